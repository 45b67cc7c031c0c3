package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.data.remote.DeadlinesPayload
import app.preferences.AppPreferences
import app.preferences.RankingSystem
import app.preferences.ThemeMode
import app.preferences.ZoneChoice
import app.startup.StartupMetadata
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Wraps one Preferences DataStore: readSettings decodes the whole AppPreferences from it, and
 * updateSettings, updateMetadata, saveCatalogueMetadata and setCountdownMilestone each write to it
 * inside a single store.edit call. The context is used only to build the default store, and any
 * other DataStore<Preferences> can be passed in its place.
 */
class SettingsRepository(
    context: Context,
    private val store: DataStore<Preferences> = SettingsFactory.create(context),
) {

    /**
     * Each key's name string is the on-disk identity of its value. Renaming one leaves the old
     * entry unread, and readSettings then falls back to that field's default.
     */
    private object PreferenceKeys {
        val language = stringPreferencesKey("language")
        val selectedDisplayFields = stringPreferencesKey("selected_display_fields")
        val timezoneMode = stringPreferencesKey("timezone_mode")
        val preferredRanking = stringPreferencesKey("preferred_ranking")
        /**
         * Holds a comma-joined list of day counts, not a single number, even though hour and
         * minute are stored as ints.
         */
        val defaultReminderDays = stringPreferencesKey("default_reminder_days")
        val defaultReminderHour = intPreferencesKey("default_reminder_hour")
        val defaultReminderMinute = intPreferencesKey("default_reminder_minute")
        val defaultReminderZone = stringPreferencesKey("default_reminder_zone")
        val defaultReminderLeadDays = intPreferencesKey("default_reminder_lead_days")
        val defaultReminderIntervalDays = intPreferencesKey("default_reminder_interval_days")
        val defaultReminderTimes = stringPreferencesKey("default_reminder_times")
        val defaultReminderPresetEnabled = booleanPreferencesKey("default_reminder_preset_enabled")
        val appNotificationsEnabled = booleanPreferencesKey("app_notifications_enabled")
        val widgetSelectionMode = stringPreferencesKey("widget_selection_mode")
        val showCcfGrade = booleanPreferencesKey("show_ccf_grade")
        val showCoreGrade = booleanPreferencesKey("show_core_grade")
        val ongoingCountdownEnabled = booleanPreferencesKey("ongoing_countdown_enabled")
        /**
         * Holds a JSON array of strings written with Json.encodeToString, unlike the comma-joined
         * lists stored under the other string keys.
         */
        val widgetSelectedConferences = stringPreferencesKey("widget_selected_conferences")
        val widgetGradeMode = stringPreferencesKey("widget_grade_mode")
        val widgetLight = booleanPreferencesKey("widget_light")
        val widgetGradeDisplay = stringPreferencesKey("widget_grade_display")
        val widgetSingleSubmissionId = stringPreferencesKey("widget_single_submission_id")
        val appearance = stringPreferencesKey("appearance")
        val lastSyncEpochSeconds = longPreferencesKey("last_sync_epoch_seconds")
        val lastSyncEtag = stringPreferencesKey("last_sync_etag")
        val lastSyncError = stringPreferencesKey("last_sync_error")
        /**
         * The startup.* keys plus lastManualRefreshAttempt are the ones observeMetadata and
         * updateMetadata map to StartupMetadata. lastSyncEtag, lastSyncEpochSeconds, lastSyncError
         * and bootstrapSchemaVersion are instead written both by updateSettings and by
         * saveCatalogueMetadata.
         */
        val localMigrationVersion = intPreferencesKey("startup.local_migration_version")
        val initializationInProgress = booleanPreferencesKey("startup.initialization_in_progress")
        val sourceImportInProgress = booleanPreferencesKey("startup.source_import_in_progress")
        val checkedBundledRevision = stringPreferencesKey("startup.checked_bundled_revision")
        val contentHash = stringPreferencesKey("startup.content_hash")
        val generatedAt = stringPreferencesKey("startup.generated_at")
        val reminderMaintenanceKey = stringPreferencesKey("startup.reminder_maintenance_key")
        val reminderMaintenanceAfter = longPreferencesKey("startup.reminder_maintenance_after")
        val bootstrapSchemaVersion = stringPreferencesKey("bootstrap_schema_version")
        val lastManualRefreshAttempt = longPreferencesKey("sync.last_manual_refresh_attempt")
    }

    /**
     * distinctUntilChanged compares decoded values with AppPreferences.equals. Writes that touch
     * only metadata or milestone keys, and so decode to an equal value, do not emit again here.
     */
    val settings: Flow<AppPreferences> = store.data.map { preferences ->
        readSettings(preferences)
    }.distinctUntilChanged()

    /**
     * Reads only the metadata keys, so it can emit fresh values while the settings flow stays
     * quiet, and the reverse.
     */
    fun observeMetadata(): Flow<StartupMetadata> = store.data.map { preferences ->
        StartupMetadata(
            localMigrationVersion = preferences[PreferenceKeys.localMigrationVersion] ?: 0,
            initializationInProgress = preferences[PreferenceKeys.initializationInProgress] ?: false,
            checkedBundledRevision = preferences[PreferenceKeys.checkedBundledRevision],
            contentHash = preferences[PreferenceKeys.contentHash],
            generatedAt = preferences[PreferenceKeys.generatedAt],
            reminderMaintenanceKey = preferences[PreferenceKeys.reminderMaintenanceKey],
            reminderMaintenanceAfter = preferences[PreferenceKeys.reminderMaintenanceAfter],
            sourceImportInProgress = preferences[PreferenceKeys.sourceImportInProgress] ?: false,
            lastManualRefreshAttempt = preferences[PreferenceKeys.lastManualRefreshAttempt],
        )
    }.distinctUntilChanged()

    /**
     * The key is built from the submission id at each call and must match the format used in
     * setCountdownMilestone. It emits null while no milestone is stored for that id.
     */
    fun observeCountdownMilestone(submissionId: String): Flow<String?> = store.data.map { preferences ->
        preferences[stringPreferencesKey("detail.countdownMilestone.$submissionId")]
    }.distinctUntilChanged()

    /**
     * Records a fetched or bundled catalogue in one edit, so observers never see the new content
     * hash together with the old sync fields.
     */
    suspend fun saveCatalogueMetadata(
        payload: DeadlinesPayload,
        etag: String? = null,
        epochSeconds: Long? = null,
        bundledRevision: String? = null,
        clearReminderKey: Boolean = true,
        resetMigration: Boolean = false,
    ) {
        store.edit { preferences ->
            preferences[PreferenceKeys.contentHash] = payload.contentHash
            preferences[PreferenceKeys.generatedAt] = payload.generatedAt
            // Cleared on every save, so any import flag left set before the call is reset once the
            // catalogue metadata is written.
            preferences[PreferenceKeys.sourceImportInProgress] = false
            // A null etag deletes any stored etag rather than keeping the previous one.
            if (etag == null) preferences.remove(PreferenceKeys.lastSyncEtag) else preferences[PreferenceKeys.lastSyncEtag] = etag
            // A sync time is written only when given, and writing it also removes the last sync
            // error.
            if (epochSeconds != null) {
                preferences[PreferenceKeys.lastSyncEpochSeconds] = epochSeconds
                preferences.remove(PreferenceKeys.lastSyncError)
            }
            // The schema version is taken from the payload only when a bundled revision is
            // recorded.
            if (bundledRevision != null) {
                preferences[PreferenceKeys.checkedBundledRevision] = bundledRevision
                preferences[PreferenceKeys.bootstrapSchemaVersion] = payload.schemaVersion
            }
            if (clearReminderKey) {
                preferences.remove(PreferenceKeys.reminderMaintenanceKey)
            }
            // This block runs after the epochSeconds block, so a call passing both epochSeconds
            // and resetMigration = true ends with no sync time stored.
            if (resetMigration) {
                preferences[PreferenceKeys.localMigrationVersion] = 1
                preferences[PreferenceKeys.initializationInProgress] = false
                preferences.remove(PreferenceKeys.lastSyncEpochSeconds)
            }
        }
    }

    suspend fun setCountdownMilestone(submissionId: String, milestone: String?) {
        store.edit { preferences ->
            val key = stringPreferencesKey("detail.countdownMilestone.$submissionId")
            if (milestone == null) preferences.remove(key) else preferences[key] = milestone
        }
    }

    /**
     * The transform receives the settings decoded from the same snapshot that is then rewritten,
     * so the read and the write form one DataStore edit. Every field is written back, so keys that
     * were absent and decoded to defaults are stored explicitly after the first update.
     */
    suspend fun updateSettings(transform: suspend (AppPreferences) -> AppPreferences) {
        store.edit { preferences ->
            val updated = transform(readSettings(preferences))
            preferences[PreferenceKeys.language] = updated.language
            // Duplicates are dropped before joining, so ["a","b","a"] is stored as "a,b". An empty
            // list is stored as "" and read back as an empty list.
            preferences[PreferenceKeys.selectedDisplayFields] = updated.selectedDisplayFields.distinct().joinToString(",")
            // readSettings decodes this format. A fixed offset of 330 is stored as "fixed:330",
            // and a named zone as "named:" followed by its id.
            preferences[PreferenceKeys.timezoneMode] = when (val zone = updated.displayTimeZone) {
                is ZoneChoice.FixedOffset -> "fixed:${zone.offsetMinutes}"
                is ZoneChoice.NamedZone -> "named:${zone.identifier}"
                ZoneChoice.AoeZone -> "aoe"
                ZoneChoice.SystemZone -> "system"
            }
            preferences[PreferenceKeys.preferredRanking] = updated.preferredRanking.name
            // An empty day list is stored as "", which readSettings reads back as the default [14,
            // 7, 3, 1, 0]. That same "" also makes defaultReminderPresetEnabled fall back to false
            // when its own key is absent.
            preferences[PreferenceKeys.defaultReminderDays] = updated.defaultReminderDaysBefore.joinToString(",")
            preferences[PreferenceKeys.defaultReminderHour] = updated.defaultReminderHour
            preferences[PreferenceKeys.defaultReminderMinute] = updated.defaultReminderMinute
            // Lead days are clamped to 0..365, and the interval is clamped to that clamped lead.
            // For example, lead 400 and interval 500 give 365 and 365, while lead -5 and interval
            // 3 give 0 and 0.
            preferences[PreferenceKeys.defaultReminderLeadDays] = updated.defaultReminderLeadDays.coerceIn(0, 365)
            preferences[PreferenceKeys.defaultReminderIntervalDays] = updated.defaultReminderIntervalDays.coerceIn(0, updated.defaultReminderLeadDays.coerceIn(0, 365))
            preferences[PreferenceKeys.defaultReminderTimes] = updated.defaultReminderTimesOfDayMinutes.joinToString(",")
            preferences[PreferenceKeys.defaultReminderPresetEnabled] = updated.defaultReminderPresetEnabled
            preferences[PreferenceKeys.appNotificationsEnabled] = updated.appNotificationsEnabled
            preferences[PreferenceKeys.widgetSelectionMode] = updated.widgetSelectionMode
            // A null is written as "", and readSettings turns a blank value back into null. The
            // next two lines use the same round trip.
            preferences[PreferenceKeys.lastSyncError] = updated.lastSyncError.orEmpty()
            preferences[PreferenceKeys.defaultReminderZone] = updated.defaultReminderZoneId.orEmpty()
            preferences[PreferenceKeys.bootstrapSchemaVersion] = updated.bootstrapSchemaVersion.orEmpty()
            preferences[PreferenceKeys.showCcfGrade] = updated.showCcfGrade
            preferences[PreferenceKeys.showCoreGrade] = updated.showCoreGrade
            preferences[PreferenceKeys.ongoingCountdownEnabled] = updated.ongoingCountdownEnabled
            // A malformed value under this key decodes to an empty list in readSettings rather
            // than failing.
            preferences[PreferenceKeys.widgetSelectedConferences] = Json.encodeToString(updated.widgetSelectedConferences)
            preferences[PreferenceKeys.widgetGradeMode] = updated.widgetGradeMode.name
            preferences[PreferenceKeys.widgetLight] = updated.widgetLight
            preferences[PreferenceKeys.widgetGradeDisplay] = updated.widgetGradeDisplay
            // The assignment inside let yields Unit, which is non-null, so the remove after ?:
            // runs only when the id is null.
            updated.widgetSingleSubmissionId?.let { preferences[PreferenceKeys.widgetSingleSubmissionId] = it }
                ?: preferences.remove(PreferenceKeys.widgetSingleSubmissionId)
            preferences[PreferenceKeys.appearance] = updated.appearance.name
            updated.lastSyncEpochSeconds?.let { preferences[PreferenceKeys.lastSyncEpochSeconds] = it }
                ?: preferences.remove(PreferenceKeys.lastSyncEpochSeconds)
            updated.lastSyncEtag?.let { preferences[PreferenceKeys.lastSyncEtag] = it }
                ?: preferences.remove(PreferenceKeys.lastSyncEtag)
        }
    }

    /**
     * Only the fields of StartupMetadata are read and rewritten. The defaults used for absent keys
     * (0 and false) must stay the same as those in observeMetadata.
     */
    suspend fun updateMetadata(transform: (StartupMetadata) -> StartupMetadata) {
        // Unlike updateSettings, this transform is not a suspend function. Keys outside
        // StartupMetadata are left untouched.
        store.edit { preferences ->
            val metadata = StartupMetadata(
                localMigrationVersion = preferences[PreferenceKeys.localMigrationVersion] ?: 0,
                initializationInProgress = preferences[PreferenceKeys.initializationInProgress] ?: false,
                checkedBundledRevision = preferences[PreferenceKeys.checkedBundledRevision],
                contentHash = preferences[PreferenceKeys.contentHash],
                generatedAt = preferences[PreferenceKeys.generatedAt],
                reminderMaintenanceKey = preferences[PreferenceKeys.reminderMaintenanceKey],
                reminderMaintenanceAfter = preferences[PreferenceKeys.reminderMaintenanceAfter],
                sourceImportInProgress = preferences[PreferenceKeys.sourceImportInProgress] ?: false,
                lastManualRefreshAttempt = preferences[PreferenceKeys.lastManualRefreshAttempt],
            )
            val updated = transform(metadata)
            preferences[PreferenceKeys.localMigrationVersion] = updated.localMigrationVersion
            preferences[PreferenceKeys.initializationInProgress] = updated.isInitializationInProgress
            preferences[PreferenceKeys.sourceImportInProgress] = updated.isSourceImportInProgress
            updated.lastManualRefreshAttempt?.let { preferences[PreferenceKeys.lastManualRefreshAttempt] = it }
                ?: preferences.remove(PreferenceKeys.lastManualRefreshAttempt)
            // A local helper that captures this edit's preferences, so a null value deletes the
            // key instead of storing an empty string.
            fun setOrRemove(key: Preferences.Key<String>, value: String?) {
                if (value == null) preferences.remove(key) else preferences[key] = value
            }
            setOrRemove(PreferenceKeys.checkedBundledRevision, updated.checkedBundledRevision)
            setOrRemove(PreferenceKeys.contentHash, updated.contentHash)
            setOrRemove(PreferenceKeys.generatedAt, updated.generatedAt)
            setOrRemove(PreferenceKeys.reminderMaintenanceKey, updated.reminderMaintenanceKey)
            updated.reminderMaintenanceAfter?.let { preferences[PreferenceKeys.reminderMaintenanceAfter] = it }
                ?: preferences.remove(PreferenceKeys.reminderMaintenanceAfter)
        }
    }

    /**
     * A pure decode of one snapshot, shared by the settings flow and updateSettings. Every absent
     * or unparsable value maps to a fixed default, so the two paths always agree.
     */
    fun readSettings(prefs: Preferences): AppPreferences {
        val language = prefs[PreferenceKeys.language].orEmpty()
        // Splitting "" yields [""], so the blank filter is what turns an empty stored value into
        // an empty list.
        val selectedFields = prefs[PreferenceKeys.selectedDisplayFields]
            ?.split(',')
            ?.filter(String::isNotBlank)
            ?.distinct()
            ?: emptyList()
        // An absent key and any unrecognised prefix both end up as SystemZone.
        val timezoneModeRaw = prefs[PreferenceKeys.timezoneMode] ?: "system"
        val displayTimeZone: ZoneChoice = when {
            timezoneModeRaw == "aoe" -> ZoneChoice.AoeZone
            timezoneModeRaw == "system" -> ZoneChoice.SystemZone
            // The offset is clamped to ±1080 minutes, the range java.time accepts. "fixed:1200"
            // reads as 1080, and "fixed:x" reads as 0.
            timezoneModeRaw.startsWith("fixed:") -> ZoneChoice.FixedOffset(
                offsetMinutes = timezoneModeRaw.removePrefix("fixed:").toIntOrNull()?.coerceIn(-18 * 60, 18 * 60) ?: 0,
            )
            // ZoneId.of throws on an unknown id, and that case falls back to SystemZone. Otherwise
            // the normalised id from ZoneId is kept, not the raw stored text.
            timezoneModeRaw.startsWith("named:") -> runCatching {
                ZoneChoice.NamedZone(ZoneId.of(timezoneModeRaw.removePrefix("named:")).id)
            }.getOrDefault(ZoneChoice.SystemZone)
            else -> ZoneChoice.SystemZone
        }
        // The stored text is the enum name written by updateSettings from preferredRanking.name.
        val preferredRanking = prefs[PreferenceKeys.preferredRanking]
            ?.let(RankingSystem::valueOf)
            ?: RankingSystem.CCF
        // Entries that are not numbers are dropped. If nothing is left, the default list is used,
        // so "x" and "" both read as [14, 7, 3, 1, 0].
        val defaultDays = prefs[PreferenceKeys.defaultReminderDays]
            ?.split(',')
            ?.mapNotNull(String::toIntOrNull)
            ?.takeIf(List<Int>::isNotEmpty)
            ?: listOf(14, 7, 3, 1, 0)
        // An absent hour and minute read as 10 and 0, which is 10:00.
        val defaultHour = prefs[PreferenceKeys.defaultReminderHour] ?: 10
        val defaultMinute = prefs[PreferenceKeys.defaultReminderMinute] ?: 0
        // A blank zone reads as null, matching the "" that updateSettings writes for a null zone.
        val defaultZoneRaw = prefs[PreferenceKeys.defaultReminderZone]?.takeIf(String::isNotBlank)
        // Lead days, interval and times of day are resolved together from the raw stored values.
        val reminderDefaults = SettingsFactory.reminderFilter(
            prefs[PreferenceKeys.defaultReminderDays],
            prefs[PreferenceKeys.defaultReminderHour],
            prefs[PreferenceKeys.defaultReminderMinute],
            prefs[PreferenceKeys.defaultReminderLeadDays],
            prefs[PreferenceKeys.defaultReminderIntervalDays],
            prefs[PreferenceKeys.defaultReminderTimes],
        )
        // For defaultReminderPresetEnabled with no stored flag, an absent days key gives true
        // (null != ""), while a stored "" gives false. For widgetSelectionMode with no stored
        // mode, it is "selected" if a non-blank conference list is stored and "all" otherwise.
        return AppPreferences(
            language = language,
            selectedDisplayFields = selectedFields,
            displayTimeZone = displayTimeZone,
            preferredRanking = preferredRanking,
            defaultReminderDaysBefore = defaultDays,
            defaultReminderHour = defaultHour,
            defaultReminderMinute = defaultMinute,
            defaultReminderZoneId = defaultZoneRaw,
            defaultReminderLeadDays = reminderDefaults.leadDays,
            defaultReminderIntervalDays = reminderDefaults.intervalDays,
            defaultReminderTimesOfDayMinutes = reminderDefaults.timesOfDayMinutes,
            defaultReminderPresetEnabled = prefs[PreferenceKeys.defaultReminderPresetEnabled]
                ?: (prefs[PreferenceKeys.defaultReminderDays] != ""),
            appNotificationsEnabled = prefs[PreferenceKeys.appNotificationsEnabled] ?: true,
            widgetSelectionMode = prefs[PreferenceKeys.widgetSelectionMode]
                ?: if (prefs[PreferenceKeys.widgetSelectedConferences].orEmpty().isNotBlank()) "selected" else "all",
            showCcfGrade = prefs[PreferenceKeys.showCcfGrade] ?: true,
            showCoreGrade = prefs[PreferenceKeys.showCoreGrade] ?: true,
            ongoingCountdownEnabled = prefs[PreferenceKeys.ongoingCountdownEnabled] ?: true,
            widgetSelectedConferences = prefs[PreferenceKeys.widgetSelectedConferences]
                ?.let { raw ->
                    runCatching {
                        // Decodes the JSON written by updateSettings. A parse failure becomes null
                        // here and then an empty list.
                        Json.decodeFromString<List<String>>(raw)
                    }.getOrNull()
                }
                ?: emptyList(),
            widgetGradeMode = prefs[PreferenceKeys.widgetGradeMode]
                ?.let(RankingSystem::valueOf)
                ?: RankingSystem.CCF,
            widgetLight = prefs[PreferenceKeys.widgetLight] ?: false,
            widgetGradeDisplay = prefs[PreferenceKeys.widgetGradeDisplay]?.takeIf { it in setOf("both", "ccf", "core") } ?: "both",
            widgetSingleSubmissionId = prefs[PreferenceKeys.widgetSingleSubmissionId]?.takeIf { it.isNotBlank() },
            appearance = prefs[PreferenceKeys.appearance]
                ?.let { runCatching { ThemeMode.valueOf(it) }.getOrDefault(ThemeMode.Light) }
                ?: ThemeMode.Light,
            lastSyncEpochSeconds = prefs[PreferenceKeys.lastSyncEpochSeconds],
            lastSyncEtag = prefs[PreferenceKeys.lastSyncEtag],
            lastSyncError = prefs[PreferenceKeys.lastSyncError]?.takeIf(String::isNotBlank),
            bootstrapSchemaVersion = prefs[PreferenceKeys.bootstrapSchemaVersion]?.takeIf(String::isNotBlank),
        )
    }
}

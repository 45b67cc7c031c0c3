package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.preferences.AppPreferences
import app.preferences.RankingSystem
import app.preferences.ThemeMode
import app.preferences.ZoneChoice
import app.startup.StartupMetadata

/** Backs the DataStore file files/datastore/bellavo_settings.preferences_pb. */
private val Context.settingsStore: DataStore<Preferences> by preferencesDataStore(name = SettingsFactory.FILE_NAME)

object SettingsFactory {
    const val FILE_NAME = "bellavo_settings"

    /**
     * The one store for the settings file. DataStore allows a single active instance per file in a
     * process, so every SettingsRepository gets this same instance whichever context it passes.
     */
    fun create(context: Context): DataStore<Preferences> = context.applicationContext.settingsStore

    data class ReminderDefaults(val leadDays: Int, val intervalDays: Int, val timesOfDayMinutes: List<Int>)

    /**
     * Resolves the custom reminder defaults from the raw stored values. Stored lead days are kept
     * within 0 to 365 and the interval within 0 to the lead days, as updateSettings stores them.
     * Where the newer keys are absent they come from the preset: the lead days from the largest
     * preset day (else 30), the interval 1, and the time from the preset hour and minute (10:00
     * when absent). Times keep the minutes of one day, distinct and sorted, at most six.
     */
    fun reminderFilter(
        daysRaw: String?,
        hour: Int?,
        minute: Int?,
        leadDays: Int?,
        intervalDays: Int?,
        timesRaw: String?,
    ): ReminderDefaults {
        val presetDays = daysRaw?.split(',')?.mapNotNull(String::toIntOrNull).orEmpty()
        val lead = (leadDays ?: presetDays.maxOrNull() ?: 30).coerceIn(0, 365)
        val times = timesRaw?.split(',')?.mapNotNull(String::toIntOrNull).orEmpty()
            .filter { it in 0 until 1440 }.distinct().sorted().take(6)
        return ReminderDefaults(
            leadDays = lead,
            intervalDays = (intervalDays ?: 1).coerceIn(0, lead),
            timesOfDayMinutes = times.ifEmpty { listOf(((hour ?: 10) * 60 + (minute ?: 0)).coerceIn(0, 1439)) },
        )
    }
}

// Kotlin passes no named arguments to Java constructors; SettingsRepository names them, so in this
// package these take the names and hand them on in the constructors' order.

internal fun StartupMetadata(
    localMigrationVersion: Int,
    initializationInProgress: Boolean,
    checkedBundledRevision: String?,
    contentHash: String?,
    generatedAt: String?,
    reminderMaintenanceKey: String?,
    reminderMaintenanceAfter: Long?,
    sourceImportInProgress: Boolean,
    lastManualRefreshAttempt: Long?,
) = app.startup.StartupMetadata(
    localMigrationVersion, initializationInProgress, checkedBundledRevision, contentHash, generatedAt,
    reminderMaintenanceKey, reminderMaintenanceAfter, sourceImportInProgress, lastManualRefreshAttempt,
)

internal fun AppPreferences(
    language: String,
    selectedDisplayFields: List<String>,
    displayTimeZone: ZoneChoice,
    preferredRanking: RankingSystem,
    defaultReminderDaysBefore: List<Int>,
    defaultReminderHour: Int,
    defaultReminderMinute: Int,
    defaultReminderZoneId: String?,
    defaultReminderLeadDays: Int,
    defaultReminderIntervalDays: Int,
    defaultReminderTimesOfDayMinutes: List<Int>,
    defaultReminderPresetEnabled: Boolean,
    appNotificationsEnabled: Boolean,
    widgetSelectionMode: String,
    showCcfGrade: Boolean,
    showCoreGrade: Boolean,
    ongoingCountdownEnabled: Boolean,
    widgetSelectedConferences: List<String>,
    widgetGradeMode: RankingSystem,
    widgetLight: Boolean,
    widgetGradeDisplay: String,
    widgetSingleSubmissionId: String?,
    appearance: ThemeMode,
    lastSyncEpochSeconds: Long?,
    lastSyncEtag: String?,
    lastSyncError: String?,
    bootstrapSchemaVersion: String?,
) = app.preferences.AppPreferences(
    language, selectedDisplayFields, displayTimeZone, preferredRanking, defaultReminderDaysBefore,
    defaultReminderHour, defaultReminderMinute, defaultReminderZoneId, defaultReminderLeadDays,
    defaultReminderIntervalDays, defaultReminderTimesOfDayMinutes, defaultReminderPresetEnabled,
    appNotificationsEnabled, widgetSelectionMode, showCcfGrade, showCoreGrade, ongoingCountdownEnabled,
    widgetSelectedConferences, widgetGradeMode, widgetLight, widgetGradeDisplay, widgetSingleSubmissionId,
    appearance, lastSyncEpochSeconds, lastSyncEtag, lastSyncError, bootstrapSchemaVersion,
)

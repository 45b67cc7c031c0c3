package app.feed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.room.withTransaction
import app.calendar.CalendarSync
import app.calendar.MilestoneCalendarPlanner
import app.calendar.model.CalendarEntry
import app.calendar.model.CalendarEntryKind
import app.conferences.ConferenceEntity
import app.conferences.ConferenceInstanceEntity
import app.conferences.ConferenceWithInstances
import app.conferences.DeadlineEventEntity
import app.conferences.InstanceWithEvents
import app.data.remote.ConferenceDto
import app.data.remote.DeadlinesPayload
import app.data.remote.DeadlinesRemoteDataSource
import app.data.remote.MilestoneDto
import app.edition.ChangeDetector
import app.edition.EventMapper
import app.edition.ExistingEditionMatcher
import app.edition.FollowedConferencePruner
import app.edition.InstanceMilestones
import app.edition.MilestoneChange
import app.edition.TagParser
import app.edition.isTrackSelected
import app.edition.localizedEntryName
import app.edition.selectedTracksOf
import app.edition.withSelectedTracks
import app.preferences.AppPreferences
import app.preferences.CustomEditionDraft
import app.preferences.ReminderConfig
import app.preferences.ThemeMode
import app.preferences.TimeZonePreference
import app.reminders.ReminderScheduler
import app.settings.SettingsRepository
import app.startup.StartupAction
import app.startup.StartupCoordinator
import app.startup.StartupMetadataChecker
import com.bellavo.app.core.data.local.BellaVoDatabase
import com.bellavo.app.platform.notifications.CountdownNotifier
import com.bellavo.app.platform.notifications.CountdownRefreshWorker
import com.bellavo.app.platform.notifications.applyNotificationPreference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.IOException
import java.time.Instant
import java.util.Locale

/**
 * Upper bound for preset reminder days.
 */
private const val MAX_REMINDERS = 365
/**
 * Ten hours in minutes, that is 10:00.
 */
private const val DEFAULT_TIME = 10 * 60

class CatalogueRepository(
    private val context: Context,
    private val database: BellaVoDatabase,
    private val preferencesStore: SettingsRepository,
    private val remoteDataSource: DeadlinesRemoteDataSource,
    private val json: Json,
    private val bundledSnapshot: BundleSources = AssetBundleSources(context, json),
    private val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val nowEpochSeconds: () -> Long = { Instant.now().epochSecond },
) {
    private var maintenanceJob: Job? = null
    private var maintenanceGeneration = 0L
    private var notificationsScheduled = false

    private val settingsFlow = preferencesStore.observeSettings()
    private val catalogueFlow = database.reminderDao().observeAllEvents()
    private val dueFlow = database.reminderDao().observeInstances()
    private val milestoneFlow = database.reminderDao().observeFollowedEvents()

    // Stays null until all five sources have emitted. Conferences are sorted by name, and upstream
    // collection stops when there are no subscribers.
    val state: StateFlow<CatalogueState?> = combine(
        observeConferences().distinctUntilChanged().map { conferences -> conferences.sortedBy { it.conference.name } },
        settingsFlow,
        catalogueFlow,
        milestoneFlow,
        dueFlow,
    ) { conferences, settings, events, followedEvents, instances ->
        CatalogueState(conferences, settings, events, followedEvents, instances)
    }.stateIn(applicationScope, SharingStarted.WhileSubscribed(), null)

    private val reminderScheduler = ReminderScheduler(context, database, preferencesStore)

    // Guards startup imports, bundled updates and remote refreshes against each other.
    private val catalogueMutex = Mutex()

    val startupCoordinator = StartupCoordinator(
        applicationScope,
        { determineStartupAction() },
        { runStartup() },
    )

    val settings: Flow<AppPreferences> get() = settingsFlow

    fun getDueFlow() = dueFlow

    fun observeConference(title: String) =
        database.reminderDao().observeConference(title)

    fun observeConferences() =
        database.reminderDao().observeConferences()

    fun observeSubmissionDraft(submissionId: String) =
        preferencesStore.observeSubmissionDraft(submissionId)

    private suspend fun determineStartupAction(): StartupAction = withContext(Dispatchers.Default) {
        StartupMetadataChecker.actionFor(
            database.reminderDao().countConferences(),
            preferencesStore.observeMetadata().first(),
        )
    }

    private suspend fun runStartup() {
        catalogueMutex.withLock {
            // Re-checked under the lock because another import may have run since the coordinator
            // first computed the action. The return inside withLock still releases the lock.
            val action = determineStartupAction()
            if (action == StartupAction.None) return
            val snapshot = if (action == StartupAction.Initialize) {
                // The flag is written before the import, so an interrupted first import stays
                // visible in stored metadata.
                preferencesStore.updateMetadata { it.copy(localMigrationVersion = 0, initializationInProgress = true) }
                bundledSnapshot.load().also { payload ->
                    validateBundledCatalogue(payload)
                    importSnapshot(payload)
                }
            } else {
                null
            }
            // Runs after the import so backfill and pruning see the freshly replaced instances.
            backfillSelectedTracks()
            pruneFollowedConferences()
            if (snapshot != null) {
                preferencesStore.saveCatalogueMetadata(
                    snapshot,
                    bundleVersion = bundledSnapshot.bundleVersion,
                    initialImport = true,
                )
            } else {
                preferencesStore.updateMetadata {
                    it.copy(localMigrationVersion = 1, initializationInProgress = false, lastSyncError = null)
                }
            }
        }
    }

    @Synchronized
    fun runDeferredMaintenance(): Job {
        // Every call bumps the generation, even when a pass is already running. The running pass
        // compares generations at its end and loops once more, so requests that arrive mid-pass
        // are folded into a single extra pass instead of starting a new job.
        maintenanceGeneration += 1L
        val current = maintenanceJob
        if (current != null && current.isActive) {
            return current
        }
        // Started lazily so the job is stored in maintenanceJob before its body can run, and the
        // body's clearing of maintenanceJob can never come before that assignment.
        val job = applicationScope.launch(start = CoroutineStart.LAZY) {
            while (true) {
                // Captured under the same monitor that runDeferredMaintenance holds, so a bump
                // after this read always triggers another loop.
                val generation = synchronized(this@CatalogueRepository) { maintenanceGeneration }
                try {
                    startupCoordinator.awaitCompletion()
                    catalogueMutex.withLock { refreshBundledCatalogue() }
                    if (!notificationsScheduled) {
                        CountdownRefreshWorker.enqueue(context)
                        notificationsScheduled = true
                    }
                    rescheduleRemindersIfNeeded()
                    val notifier = CountdownNotifier(context)
                    notifier.refresh(database.reminderDao().getAllInstances(), settings.first())
                    catalogueMutex.withLock { refreshCatalogue(false) }
                } catch (exception: CancellationException) {
                    throw exception
                } catch (exception: Exception) {
                    Log.w("BellaVoStartup", "Deferred maintenance will retry", exception)
                }
                // Run again when another request arrived while this pass was running.
                val finished = synchronized(this@CatalogueRepository) {
                    // No new request came in, so the job is cleared and the next call launches a
                    // fresh one.
                    if (generation == maintenanceGeneration) {
                        maintenanceJob = null
                        true
                    } else {
                        false
                    }
                }
                if (finished) return@launch
            }
        }
        maintenanceJob = job
        job.start()
        return job
    }

    suspend fun runRefreshCycle(force: Boolean) {
        startupCoordinator.awaitCompletion()
        // The bundled and remote updates run under one lock hold, so no other import can slip in
        // between them.
        catalogueMutex.withLock {
            refreshBundledCatalogue()
            refreshCatalogue(force)
        }
    }

    suspend fun runScheduledRefresh() {
        startupCoordinator.awaitCompletion()
        catalogueMutex.withLock {
            // Scheduled runs do not check the bundled catalogue.
            refreshCatalogue(force = false, scheduled = true)
        }
    }

    private suspend fun refreshBundledCatalogue() {
        val metadata = preferencesStore.observeMetadata().first()
        // Never applies a bundle while an import is pending, or when this bundle version was
        // already handled.
        if (metadata.sourceImportInProgress || metadata.bundleVersion == bundledSnapshot.bundleVersion) {
            return
        }
        try {
            val snapshot = bundledSnapshot.load()
            validateBundledCatalogue(snapshot)
            val currentSettings = settingsFlow.first()
            if (snapshot.contentHash == metadata.contentHash ||
                !StartupMetadataChecker.shouldApplyBundle(
                    metadata,
                    snapshot.generatedAt,
                    currentSettings.lastRefreshEpochSeconds != null,
                    currentSettings.catalogueSource,
                )
            ) {
                // The bundle is recorded as handled even when it is not applied, so it is not
                // loaded and validated again on every pass.
                preferencesStore.updateMetadata { it.copy(bundleVersion = bundledSnapshot.bundleVersion) }
                return
            }
            // The in-progress flag is written before importing. If the import fails, the flag
            // stays set, so refreshBundledCatalogue skips itself and refreshCatalogue skips the
            // version probe and ETag and treats the data as changed.
            preferencesStore.updateMetadata { it.copy(lastSyncError = null, sourceImportInProgress = true) }
            importSnapshot(snapshot)
            preferencesStore.saveCatalogueMetadata(snapshot, bundleVersion = bundledSnapshot.bundleVersion)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Log.w("BellaVoStartup", "Bundled update will retry", exception)
        }
    }

    // Accepts only schema "1.0" or "2.0", a non-empty conference list, a non-blank hash and an
    // ISO-8601 instant in generatedAt. Anything else throws IllegalArgumentException.
    private fun validateBundledCatalogue(snapshot: DeadlinesPayload) {
        if (setOf("1.0", "2.0").contains(snapshot.schemaVersion) &&
            snapshot.conferences.isNotEmpty() &&
            snapshot.contentHash.isNotBlank()
        ) {
            if (runCatching { Instant.parse(snapshot.generatedAt) }.isSuccess) {
                return
            }
        }
        throw IllegalArgumentException("Invalid bundled catalogue")
    }

    suspend fun importSnapshot(payload: DeadlinesPayload) {
        // Settings are read before the transaction. ensureActive lets cancellation stop the loop
        // between conferences, which rolls the transaction back.
        withContext(Dispatchers.Default) {
            val currentSettings = settings.first()
            database.withTransaction {
                val existing = database.reminderDao().getAllInstances()
                val instances = mutableListOf<ConferenceInstanceEntity>()
                val events = mutableListOf<DeadlineEventEntity>()
                for (conference in payload.conferences) {
                    ensureActive()
                    mergeCourse(
                        conference,
                        existing.firstOrNull { it.conference.id == conference.id },
                        instances,
                        events,
                        currentSettings,
                        true,
                    )
                }
                // The whole catalogue is replaced in the same transaction that read the existing
                // instances.
                database.reminderDao().replaceCatalogue(payload.conferences, instances, events)
            }
        }
    }

    private suspend fun backfillSelectedTracks() {
        database.withTransaction {
            for (conference in database.reminderDao().getAllInstances()) {
                // Only instances with no stored selection are touched. Instances that already have
                // a selection, including an empty one, are left alone.
                val missing = conference.instances.filter { it.instance.selectedTracksJson == null }
                database.reminderDao().updateInstances(
                    missing.map { withSelectedTracks(it.instance, selectedTracks(conference.conference, it)) },
                )
            }
        }
    }

    // An existing selection always wins. A followed instance whose milestones name no track gets
    // setOf(""), so it never ends up with an empty selection.
    private fun selectedTracks(conference: ConferenceEntity, entry: InstanceWithEvents): Set<String> =
        selectedTracksOf(entry.instance) ?: if (!entry.instance.followed) {
            emptySet()
        } else {
            InstanceMilestones(conference, entry).milestones()
                .map { it.track }
                .toSet()
                .ifEmpty { setOf("") }
        }

    private suspend fun pruneFollowedConferences() {
        val conferences = database.reminderDao().getAllInstances()
        val currentSettings = settingsFlow.first()
        val pruned = FollowedConferencePruner.prune(currentSettings.followedConferenceIds, conferences)
        // The write is skipped when nothing was pruned, so settings observers see no spurious
        // emission.
        if (currentSettings.followedConferenceIds == pruned) return
        preferencesStore.updateSettings { current -> current.copy(followedConferenceIds = pruned) }
    }

    private suspend fun refreshCatalogue(force: Boolean, scheduled: Boolean = false) {
        val currentSettings = settingsFlow.first()
        val metadata = preferencesStore.observeMetadata().first()
        val now = nowEpochSeconds()
        if (scheduled) {
            // A scheduled run that is not due clears a stale error. When it is due, the check time
            // is stored before fetching, so a failing fetch still counts as a check.
            if (!RefreshSchedule.isDue(now, metadata.lastCheckEpochSeconds, currentSettings.lastRefreshEpochSeconds)) {
                if (currentSettings.refreshError != null) {
                    preferencesStore.updateSettings { current -> current.copy(refreshError = null) }
                }
                return
            }
            preferencesStore.updateMetadata { it.copy(lastCheckEpochSeconds = now) }
        }
        val lastRefresh = currentSettings.lastRefreshEpochSeconds
        if (!scheduled && !force && !metadata.sourceImportInProgress && lastRefresh != null) {
            // Skip when the last refresh is less than five days old.
            if (now - lastRefresh in 0L..432_000L) return
        }
        val result = runCatching {
            // runCatching is inline, so the return inside it leaves refreshCatalogue. A matching
            // version hash only stamps the refresh time. The version probe is skipped when forced
            // or when an earlier import never completed, because the stored hash cannot be relied
            // on then.
            val version = if (force || metadata.sourceImportInProgress) null else remoteDataSource.fetchVersion()
            if (version != null && version.contentHash == metadata.contentHash) {
                preferencesStore.updateSettings { current ->
                    current.copy(lastRefreshEpochSeconds = nowEpochSeconds(), refreshError = null)
                }
                return
            }
            val fetched = remoteDataSource.fetchSnapshot(
                if (!force && !metadata.sourceImportInProgress && version == null) currentSettings.catalogueEtag else null,
            )
            if (version != null) {
                // The snapshot must carry the same hash and schema that the version probe
                // reported. A null payload, such as a not-modified reply, also fails this check.
                // The IOException message becomes refreshError.
                if (fetched.payload?.contentHash != version.contentHash ||
                    fetched.payload?.schemaVersion != version.schemaVersion
                ) {
                    throw IOException("Cloud data changed during the version check. Please try again later.")
                }
            }
            fetched
        }.getOrElse { error ->
            if (error is CancellationException) throw error
            preferencesStore.updateSettings { current -> current.copy(refreshError = error.message) }
            return
        }
        val payload = result.payload
        if (result.notModified || payload == null) {
            preferencesStore.updateSettings { current ->
                current.copy(lastRefreshEpochSeconds = nowEpochSeconds(), refreshError = null, catalogueEtag = result.etag)
            }
            return
        }
        val changed = force || metadata.sourceImportInProgress || payload.contentHash != metadata.contentHash
        if (!changed) {
            preferencesStore.updateSettings { current ->
                current.copy(lastRefreshEpochSeconds = nowEpochSeconds(), refreshError = null, catalogueEtag = result.etag)
            }
            return
        }
        // The same in-progress marker as the bundled import, set before the catalogue is replaced.
        preferencesStore.updateMetadata { it.copy(lastSyncError = null, sourceImportInProgress = true) }
        importSnapshot(payload)
        preferencesStore.saveCatalogueMetadata(payload, result.etag, nowEpochSeconds(), changed = changed)
        if (changed) {
            rescheduleReminders()
        }
    }

    suspend fun addCustomEdition(draft: CustomEditionDraft): Result<Unit> = runCatching {
        val currentSettings = settingsFlow.first()
        database.withTransaction {
            database.reminderDao().saveCustomEdition(draft, currentSettings)
        }
        // A scheduling failure does not fail the returned Result. Its message is stored as
        // refreshError instead.
        runCatching { rescheduleReminders() }
            .onFailure { error ->
                preferencesStore.updateSettings { current -> current.copy(refreshError = error.message) }
            }
        Unit
    }

    suspend fun findReminderFor(eventId: String): Pair<ConferenceInstanceEntity, DeadlineEventEntity>? {
        for (conference in database.reminderDao().getAllInstances()) {
            for (entry in conference.instances) {
                val event = entry.events.firstOrNull { it.id == eventId }
                if (event != null &&
                    isTrackSelected(entry.instance, event.track) &&
                    event.isUpcoming &&
                    !event.isCompleted &&
                    (event.presetEnabled || event.customEnabled || event.specificReminders.isNotEmpty())
                ) {
                    return entry.instance to event
                }
            }
        }
        return null
    }

    suspend fun findDeadlineSlot(eventId: String): Pair<String, String>? = withContext(Dispatchers.Default) {
        for (conference in database.reminderDao().getAllInstances()) {
            for (entry in conference.instances) {
                if (entry.events.any { it.id == eventId }) {
                    return@withContext conference.conference.name to entry.instance.id
                }
                val entries = InstanceMilestones(conference.conference, entry).entries()
                // Also accepts the synthetic "instanceId#entryId" id used for calendar entries
                // whose milestone has no stored event.
                if (entries.any { entry.instance.id + "#" + it.id == eventId }) {
                    return@withContext conference.conference.name to entry.instance.id
                }
            }
        }
        null
    }

    suspend fun rescheduleReminders() {
        reminderScheduler.rescheduleAll()
        syncCalendarEntries()
    }

    suspend fun rescheduleRemindersIfNeeded() {
        if (!reminderScheduler.rescheduleIfNeeded()) return
        syncCalendarEntries()
    }

    private suspend fun syncCalendarEntries() {
        // Calendar sync needs both read and write permission. Without them it returns silently,
        // and failures inside the sync are ignored.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val conferences = database.reminderDao().getAllInstances()
        val entries = conferences.flatMap { conference ->
            conference.instances.flatMap { entry ->
                InstanceMilestones(conference.conference, entry).milestones()
                    .flatMap { milestone -> MilestoneCalendarPlanner.plan(milestone.entries) }
                    .map { planned ->
                        val item = planned.entry
                        // The stored event id is preferred, matched by milestone id or by id.
                        // Otherwise the synthetic "instanceId#entryId" form is used, the same form
                        // findDeadlineSlot accepts.
                        val eventId = entry.events.firstOrNull { it.milestoneId == item.id || it.id == item.id }?.id
                            ?: (entry.instance.id + "#" + item.id)
                        CalendarEntry(
                            eventId,
                            conference.conference.name + " " + entry.instance.year,
                            conference.conference.fullName,
                            CalendarEntryKind.Deadline,
                            localizedEntryName(item.name, Locale.getDefault().language == "zh"),
                            planned.startsAt,
                            entry.instance.displayLocation,
                            planned.endsAt,
                            planned.allDay,
                            planned.reminderMinutes,
                            "bellavo://milestone/" + Uri.encode(eventId),
                        )
                    }
            }
        }
        runCatching { CalendarSync(context).sync(entries) }
    }

    suspend fun setDefaultRemindersEnabled(enabled: Boolean) {
        preferencesStore.updateSettings { current -> current.copy(defaultRemindersEnabled = enabled) }
        rescheduleReminders()
    }

    suspend fun setThemeMode(mode: ThemeMode) {
        preferencesStore.updateSettings { current -> current.copy(appearance = mode) }
    }

    suspend fun saveSubmissionDraft(submissionId: String, draft: String) {
        preferencesStore.saveSubmissionDraft(submissionId, draft)
    }

    suspend fun saveReminderTimes(
        presetDays: Int,
        presetMinute: Int,
        times: List<Int>,
        enabled: Boolean,
    ) {
        val clamped = presetDays.coerceIn(0, MAX_REMINDERS)
        // Times are minutes of the day. For example, [1500, -5, 600, 600] becomes [1439, 0, 600,
        // 600], then [0, 600, 1439]. At most six are kept, and an empty list becomes [600], which
        // is 10:00.
        val normalized = times.map { it.coerceIn(0, 1439) }.distinct().sorted().take(6)
        val list = normalized.ifEmpty { listOf(DEFAULT_TIME) }
        preferencesStore.updateSettings { current ->
            current.copy(
                reminderPresetMinute = presetMinute,
                reminderPresetDays = clamped,
                reminderTimes = list,
                remindersEnabled = enabled,
            )
        }
    }

    suspend fun setTimeZonePreference(preference: TimeZonePreference) {
        preferencesStore.updateSettings { current -> current.copy(timeZonePreference = preference) }
        rescheduleReminders()
    }

    suspend fun scheduleReminder(submissionId: String, days: Int, enabled: Boolean) {
        if (!enabled) {
            // When disabled, only the lead days are stored and no next reminder is computed.
            database.reminderDao().updateCustomLeadDays(submissionId, days)
            return
        }
        val now = Instant.now()
        val zone = settingsFlow.first().timeZonePreference.resolveZone()
        database.withTransaction {
            database.reminderDao().updateNextReminder(
                submissionId,
                now.atZone(zone).plusDays(days.toLong()).toEpochSecond(),
            )
        }
    }

    suspend fun setLastOpenedConference(conferenceId: String) {
        preferencesStore.updateSettings { current -> current.copy(lastOpenedConferenceId = conferenceId) }
    }

    suspend fun setNotificationsEnabled(enabled: Boolean) {
        applyNotificationPreference(context, enabled) {
            preferencesStore.updateSettings { current -> current.copy(appNotificationsEnabled = enabled) }
        }
    }

    suspend fun setFollowedConferences(ids: List<String>) {
        preferencesStore.updateSettings { current -> current.copy(followedConferenceIds = ids) }
    }

    suspend fun setSyncEnabled(enabled: Boolean) {
        preferencesStore.updateSettings { current -> current.copy(syncEnabled = enabled) }
    }

    suspend fun setWidgetEnabled(enabled: Boolean) {
        preferencesStore.updateSettings { current -> current.copy(widgetLight = enabled) }
    }

    suspend fun setDarkModeEnabled(enabled: Boolean) {
        preferencesStore.updateSettings { current -> current.copy(appearance = if (enabled) ThemeMode.DARK else ThemeMode.LIGHT) }
    }

    suspend fun setEventRemindersEnabled(eventId: String, enabled: Boolean) {
        val event = database.reminderDao().getEvent(eventId) ?: return
        if (!enabled) {
            database.withTransaction {
                database.reminderDao().clearReminders(eventId)
            }
            rescheduleReminders()
            return
        }
        val config = if (event.remindersCustomized) {
            var own = ReminderConfig(
                event.presetEnabled,
                event.presetDays,
                event.presetMinutesOfDay,
                event.customEnabled,
                event.customLeadDays,
                event.customIntervalDays,
                event.customTimesOfDayMinutes,
                event.exactLeadMinutes,
                event.specificReminders,
            )
            // When its own config has no reminder, custom reminders are switched on so that
            // enabling has an effect.
            if (!own.hasAnyReminder) {
                own = own.copy(customEnabled = true)
            }
            own
        } else {
            settingsFlow.first().reminderConfig(true)
        }
        updateEventReminders(eventId, config)
    }

    suspend fun setInstanceFollowed(
        conferenceId: String,
        instanceId: String,
        followed: Boolean,
        keepTracks: Boolean = false,
    ) {
        val currentSettings = settingsFlow.first()
        database.withTransaction {
            database.reminderDao().updateFollowed(
                conferenceId,
                instanceId,
                followed,
                keepTracks,
                currentSettings.reminderConfig(currentSettings.defaultRemindersEnabled),
            )
        }
        rescheduleReminders()
    }

    suspend fun updateEventReminders(eventId: String, config: ReminderConfig) {
        updateAllEventReminders(mapOf(eventId to config))
    }

    suspend fun updateAllEventReminders(configs: Map<String, ReminderConfig>) {
        // Events that no longer exist are skipped. All updates commit in one transaction, followed
        // by a single reschedule.
        database.withTransaction {
            for ((eventId, config) in configs) {
                val event = database.reminderDao().getEvent(eventId) ?: continue
                database.reminderDao().updateEvents(listOf(applyReminderSettings(event, config)))
            }
        }
        rescheduleReminders()
    }

    // Marks the event as configured and clears any dismissal, so a re-configured event is shown
    // again.
    private fun applyReminderSettings(event: DeadlineEventEntity, config: ReminderConfig): DeadlineEventEntity =
        event.copy(
            presetEnabled = config.presetEnabled,
            presetDays = config.presetDays,
            presetMinutesOfDay = config.presetMinutesOfDay,
            customEnabled = config.customEnabled,
            customLeadDays = config.customLeadDays,
            customIntervalDays = config.customIntervalDays,
            customTimesOfDayMinutes = config.customTimesOfDayMinutes,
            exactLeadMinutes = config.exactLeadMinutes,
            specificReminders = config.specificReminders,
            remindersConfigured = true,
            dismissed = false,
            dismissedAt = null,
        )

    private fun mergeCourse(
        dto: ConferenceDto,
        existing: ConferenceWithInstances?,
        instances: MutableList<ConferenceInstanceEntity>,
        events: MutableList<DeadlineEventEntity>,
        settings: AppPreferences,
        migrateLegacyMilestones: Boolean,
    ) {
        for (edition in dto.editions) {
            val match = ExistingEditionMatcher.findMatch(edition, existing?.instances ?: emptyList())
            // A matched edition keeps its instance id, follow state, notes and track selection.
            // Website and venue fall back to the stored values when the catalogue omits them.
            val instanceId = match?.instance?.id ?: ExistingEditionMatcher.newInstanceId(dto.id, edition)
            instances.add(
                ConferenceInstanceEntity(
                    instanceId,
                    dto.id,
                    edition.year,
                    edition.title,
                    edition.subtitle ?: "",
                    edition.timezone ?: "UTC+0",
                    edition.city ?: "",
                    edition.country ?: "",
                    edition.website ?: match?.instance?.website,
                    edition.venue ?: match?.instance?.venue,
                    json.encodeToString(EventMapper.milestonesOf(edition)),
                    match?.instance?.followed ?: false,
                    match?.instance?.notes,
                    match?.instance?.selectedTracksJson ?: "[]",
                    inCatalogue = true,
                ),
            )
            // Editions without milestones keep the ones stored before legacy ids were introduced.
            val mergedEdition =
                if (migrateLegacyMilestones &&
                    edition.milestones.isEmpty() &&
                    match?.instance?.milestonesJson != null &&
                    !match.instance.milestonesJson.contains("\"id\":\"legacy:") &&
                    match.instance.milestonesJson != "[]"
                ) {
                    // Undecodable stored milestones become an empty list.
                    edition.copy(
                        milestones = runCatching {
                            json.decodeFromString<List<MilestoneDto>>(match.instance.milestonesJson)
                        }.getOrDefault(emptyList()),
                    )
                } else {
                    edition
                }
            // Reference identity is true only when the legacy copy was made. In that case the
            // stored JSON is kept verbatim instead of the encoding of the empty incoming list.
            if (mergedEdition !== edition) {
                instances[instances.lastIndex] = instances.last().copy(milestonesJson = match!!.instance.milestonesJson)
            }
            val previousMilestones = match?.let { InstanceMilestones(existing!!.conference, it).milestones() } ?: emptyList()
            // A corrupt change log is treated as empty rather than failing the import.
            val previousChanges = match?.instance?.changesJson?.let { changes ->
                runCatching { json.decodeFromString<List<MilestoneChange>>(changes) }.getOrDefault(emptyList())
            } ?: emptyList()
            instances[instances.lastIndex] = instances.last().copy(
                changesJson = json.encodeToString(
                    ChangeDetector.detect(
                        previousMilestones,
                        EventMapper.milestonesOf(mergedEdition),
                        previousChanges,
                        Instant.now(),
                    ),
                ),
            )
            val editionEvents = EventMapper.eventsFor(instanceId, mergedEdition, match?.events ?: emptyList())
            instances[instances.lastIndex] =
                withSelectedTracks(instances.last(), TagParser.tracksFor(match, instances.last(), editionEvents))
            // Default reminders go only to events that are not customized, belong to a selected
            // track, are of kind Abstract or FullPaper, and are due in the future.
            events += editionEvents.map { event ->
                if (!event.remindersCustomized &&
                    isTrackSelected(instances.last(), event.track) &&
                    listOf("Abstract", "FullPaper").contains(event.kind) &&
                    event.dueEpochSeconds > Instant.now().epochSecond
                ) {
                    applyReminderSettings(event, settings.reminderConfig(settings.defaultRemindersEnabled))
                } else {
                    event
                }
            }
            // Events that vanished from the catalogue are kept but flagged.
            events += (match?.events ?: emptyList())
                .filter { previous -> editionEvents.none { it.id == previous.id } }
                .map { it.copy(status = "sourceTimeUnavailable", inCatalogue = false) }
        }
    }
}

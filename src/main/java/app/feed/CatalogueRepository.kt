/*
 * Keeps a local database of conferences, their editions and deadline events in step with a bundled
 * catalogue and a remote one, and applies the user's follow and reminder choices to it. Startup
 * runs through StartupCoordinator, and every later refresh waits for it to complete before taking
 * catalogueMutex, so only one import runs at a time. Imports merge each payload conference with
 * its stored rows in mergeCourse, then replaceCatalogue writes only changed rows, keeps custom
 * conferences and retires editions that disappeared. Follow and reminder edits update event rows
 * and then call rescheduleReminders, which also mirrors planned milestones into the device
 * calendar. Settings changes go through preferencesStore, and state combines the database and
 * settings streams for the screens.
 */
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
import app.conferences.DisplayField
import app.conferences.InstanceWithEvents
import app.conferences.copy
import app.data.remote.AcceptanceRateDto
import app.data.remote.ConferenceDto
import app.data.remote.DeadlinesPayload
import app.data.remote.DeadlinesRemoteDataSource
import app.data.remote.SubmissionEntryDto
import app.data.remote.copy
import app.edition.ChangeDetector
import app.edition.EditionBuilder
import app.edition.EditionHelpersKt.kindLabel
import app.edition.EditionProjection
import app.edition.EventMapper
import app.edition.ExistingEditionMatcher
import app.edition.FollowedConferencePruner
import app.edition.MilestoneChange
import app.edition.TagParser
import app.edition.isTrackSelected
import app.edition.selectedTracksOf
import app.edition.withSelectedTracks
import app.platform.notifications.DeadlineReminderScheduler as ReminderScheduler
import app.preferences.AppPreferences
import app.preferences.CustomEditionDraft
import app.preferences.ReminderConfig
import app.preferences.ThemeMode
import app.preferences.ZoneChoice as TimeZonePreference
import app.preferences.copy
import app.settings.SettingsRepository
import app.startup.StartupAction
import app.startup.StartupCoordinator
import app.startup.StartupMetadataChecker.INSTANCE as StartupMetadataChecker
import app.startup.copy
import com.bellavo.app.core.data.local.BellaVoDatabase
import com.bellavo.app.platform.notifications.applyNotificationPreference
import com.bellavo.app.platform.notifications.refreshCountdowns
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
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.io.IOException
import java.time.Instant
import java.util.Locale
import java.util.UUID

/**
 * Upper bound for the default reminder lead days in saveReminderTimes; the interval days are then
 * clamped to the resulting lead.
 */
private const val MAX_REMINDERS = 365
/**
 * Minutes since midnight used when saveReminderTimes receives no times: 600 gives hour 10, minute
 * 0.
 */
private const val DEFAULT_TIME = 10 * 60

class CatalogueRepository(
    private val context: Context,
    internal val database: BellaVoDatabase,
    private val preferencesStore: SettingsRepository,
    private val remoteDataSource: DeadlinesRemoteDataSource,
    private val json: Json,
    private val bundledSnapshot: BundleSources = AssetBundleSources(context, json),
    private val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    internal val nowEpochSeconds: () -> Long = { Instant.now().epochSecond },
    // The countdown notifications; the container passes them once the platform's are built.
    private val countdowns: CountdownNotifications? = null,
) {
    // The pass of deferred maintenance now running, or null when none is; read and written only
    // while holding the repository's monitor.
    private var maintenanceJob: Job? = null
    // Counts maintenance requests; a pass compares its captured value with this one at the end to
    // decide whether another request arrived meanwhile.
    private var maintenanceGeneration = 0L
    // Set after the first successful enqueue of the countdown notifications, so later maintenance
    // passes skip it; an enqueue that throws leaves it false and the next pass tries again.
    private var notificationsScheduled = false

    val settingsFlow = preferencesStore.settings
    private val followIntentsFlow = database.reminderDao().observeAllEvents()
    private val dueFlow = database.reminderDao().observeInstances()
    private val displayFieldsFlow = database.reminderDao().observeActiveReminders()

    // The stored JSON of submission entries and of milestone changes.
    private val entriesSerializer = ListSerializer(SubmissionEntryDto.Companion.serializer() as KSerializer<SubmissionEntryDto>)
    private val changesSerializer = ListSerializer(MilestoneChange.Serializer.INSTANCE as KSerializer<MilestoneChange>)

    // Stays null until all five streams have emitted, then holds one snapshot per change of any of
    // them; the conference stream drops repeated equal lists before the list is sorted by title.
    // Collection upstream runs only while the state has subscribers.
    val state: StateFlow<CatalogueState?> = combine(
        observeConferences().distinctUntilChanged().map { conferences -> conferences.sortedBy { it.conference.title } },
        settingsFlow,
        followIntentsFlow,
        displayFieldsFlow,
        dueFlow,
    ) { conferences, settings, followIntents, displayFields, instances ->
        CatalogueState(conferences, settings, followIntents, displayFields, instances)
    }.stateIn(applicationScope, SharingStarted.WhileSubscribed(), null)

    // Shares the database and settings store with this repository; rescheduleReminders and
    // rescheduleRemindersIfNeeded drive it.
    private val reminderScheduler = ReminderScheduler(context, database, preferencesStore)

    // Guards startup imports, bundled updates and remote refreshes against each other.
    private val catalogueMutex = Mutex()

    // Given the action check and the startup run as lambdas; refreshes and deferred maintenance
    // call awaitCompletion on it before touching the catalogue.
    val startupCoordinator = StartupCoordinator(
        applicationScope,
        { determineStartupAction() },
        { runStartup() },
    )

    val settings: Flow<AppPreferences> get() = settingsFlow

    // The names the screens, workers and notifications use for the settings stream and the startup.
    @JvmName("settingsFlowOf")
    fun getSettingsFlow() = settingsFlow
    fun observePreferences() = settingsFlow
    val preferences get() = settingsFlow
    val startup get() = startupCoordinator
    val snapshotState get() = startupCoordinator

    fun getDueFlow() = dueFlow

    fun observeConference(title: String) =
        database.reminderDao().observeConference(title)

    fun observeConferences() =
        database.reminderDao().observeInstances()

    fun observeSubmissionDraft(submissionId: String) =
        preferencesStore.observeCountdownMilestone(submissionId)

    // Decides from the stored conference count and the stored metadata whether startup must
    // import, migrate or do nothing.
    private suspend fun determineStartupAction(): StartupAction = withContext(Dispatchers.Default) {
        StartupMetadataChecker.determineAction(
            database.reminderDao().countConferences(),
            preferencesStore.observeMetadata().first(),
        )
    }

    // The action is decided again inside the lock, so a run that waited behind an import sees the
    // state that import left and may return with None.
    private suspend fun runStartup() {
        catalogueMutex.withLock {
            val action = determineStartupAction()
            if (action == StartupAction.None) return
            // Only Initialize imports the bundled catalogue: the metadata is first marked as
            // initialising with migration version 0, and a payload that fails validation throws
            // out of the lock without importing.
            val snapshot = if (action == StartupAction.Initialize) {
                preferencesStore.updateMetadata { it.copy(localMigrationVersion = 0, initializationInProgress = true) }
                bundledSnapshot.load().also { payload ->
                    validateBundledCatalogue(payload)
                    importSnapshot(payload)
                }
            } else {
                null
            }
            // Backfill and pruning run for every action except None, after any import, so they see
            // the imported rows.
            backfillSelectedTracks()
            pruneFollowedConferences()
            // After an import the bundled revision and payload metadata are stored with the
            // migration reset; otherwise only the migration version becomes 1 and the initialising
            // flag is cleared.
            if (snapshot != null) {
                preferencesStore.saveCatalogueMetadata(
                    snapshot,
                    bundledRevision = bundledSnapshot.bundleVersion,
                    resetMigration = true,
                )
            } else {
                preferencesStore.updateMetadata {
                    it.copy(localMigrationVersion = 1, initializationInProgress = false)
                }
            }
        }
    }

    // Returns the running job when one is active instead of starting a second one. Each call bumps
    // the generation, so a request arriving mid-pass makes that pass loop once more. Example: call
    // one sets generation 1 and launches; call two during the pass sets 2 and returns the same
    // job; the pass ends having captured 1, sees 2, and runs again; that pass captures 2, ends
    // with a match and clears maintenanceJob.
    @Synchronized
    fun runDeferredMaintenance(): Job {
        maintenanceGeneration += 1L
        val current = maintenanceJob
        if (current != null && current.isActive) {
            return current
        }
        // Started lazily and stored in maintenanceJob before start; the pass's first synchronized
        // block cannot enter until this synchronized method returns, so the job field is set
        // before any pass can clear it.
        val job = applicationScope.launch(start = CoroutineStart.LAZY) {
            while (true) {
                // The generation is captured before the pass, so a request made during the pass is
                // seen as a newer value afterwards.
                val generation = synchronized(this@CatalogueRepository) { maintenanceGeneration }
                try {
                    // Steps run in order: wait for startup, apply a newer bundled catalogue,
                    // enqueue countdowns once, reschedule reminders when needed, refresh
                    // countdowns, then try the remote catalogue without forcing.
                    startupCoordinator.awaitCompletion()
                    catalogueMutex.withLock { refreshBundledCatalogue() }
                    if (!notificationsScheduled) {
                        countdowns?.enqueue(context)
                        notificationsScheduled = true
                    }
                    rescheduleRemindersIfNeeded()
                    countdowns?.refresh(database.reminderDao().getAllInstances(), settings.first())
                    catalogueMutex.withLock { refreshCatalogue(false) }
                } catch (exception: CancellationException) {
                    throw exception
                } catch (exception: Exception) {
                    Log.w("BellaVoStartup", "Deferred maintenance will retry", exception)
                }
                // Run again when another request arrived while this pass was running.
                val finished = synchronized(this@CatalogueRepository) {
                    // Clearing maintenanceJob inside the same lock as the comparison means a later
                    // call either sees an active job and bumps the generation, or sees null and
                    // launches a fresh job.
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

    // Startup must finish first. The bundled check and the remote refresh share one lock hold, so
    // no other import can run between them.
    suspend fun runRefreshCycle(force: Boolean) {
        startupCoordinator.awaitCompletion()
        catalogueMutex.withLock {
            refreshBundledCatalogue()
            refreshCatalogue(force)
        }
    }

    // The refresh as the app runs it on every resume (not forced) and as settings run it on demand.
    suspend fun refreshRepository() = runRefreshCycle(false)
    suspend fun refreshNow() = runRefreshCycle(true)

    // Checks only the remote catalogue, and refreshCatalogue's scheduled path decides from
    // RefreshSchedule whether a fetch is due.
    suspend fun runScheduledRefresh() {
        startupCoordinator.awaitCompletion()
        catalogueMutex.withLock {
            refreshCatalogue(force = false, scheduled = true)
        }
    }

    // Skips when an import is marked in progress or this bundle version was already checked. A
    // bundle is imported only when its content hash differs from the stored one and
    // StartupMetadataChecker.isUpToDate returns true; otherwise the version is recorded as checked
    // so later passes skip loading it. Any failure other than cancellation is logged, and the
    // version stays unchecked for a later try.
    private suspend fun refreshBundledCatalogue() {
        val metadata = preferencesStore.observeMetadata().first()
        if (metadata.isSourceImportInProgress || metadata.checkedBundledRevision == bundledSnapshot.bundleVersion) {
            return
        }
        try {
            val snapshot = bundledSnapshot.load()
            validateBundledCatalogue(snapshot)
            val currentSettings = settingsFlow.first()
            if (snapshot.contentHash == metadata.contentHash ||
                !StartupMetadataChecker.isUpToDate(
                    metadata,
                    snapshot.generatedAt,
                    currentSettings.lastSyncEpochSeconds != null,
                    currentSettings.bootstrapSchemaVersion,
                )
            ) {
                preferencesStore.updateMetadata { it.copy(checkedBundledRevision = bundledSnapshot.bundleVersion) }
                return
            }
            // The in-progress flag is written before the import; while the stored metadata reports
            // an import in progress, refreshBundledCatalogue returns at once and refreshCatalogue
            // skips its version check, its etag and its five-day skip.
            preferencesStore.updateMetadata { it.copy(sourceImportInProgress = true) }
            importSnapshot(snapshot)
            preferencesStore.saveCatalogueMetadata(snapshot, bundledRevision = bundledSnapshot.bundleVersion)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Log.w("BellaVoStartup", "Bundled update will retry", exception)
        }
    }

    // Accepts only schema 1.0 or 2.0, a non-empty conference list, a non-blank content hash and a
    // generatedAt that parses as an ISO instant; anything else throws IllegalArgumentException.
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

    // Settings are read once before the transaction. Each payload conference is merged with the
    // stored conference of exactly the same title, with legacy milestone migration on, and the
    // whole catalogue is then written in the same transaction.
    suspend fun importSnapshot(payload: DeadlinesPayload) {
        withContext(Dispatchers.Default) {
            val currentSettings = settings.first()
            database.withTransaction {
                val existing = database.reminderDao().getAllInstances()
                val instances = mutableListOf<ConferenceInstanceEntity>()
                val events = mutableListOf<DeadlineEventEntity>()
                for (conference in payload.conferences) {
                    // Checked between conferences, so a cancelled import stops and the transaction
                    // is not committed.
                    ensureActive()
                    mergeCourse(
                        conference,
                        existing.firstOrNull { it.conference.title == conference.title },
                        instances,
                        events,
                        currentSettings,
                        true,
                    )
                }
                replaceCatalogue(payload, existing, instances, events, currentSettings)
            }
        }
    }

    // Writes the merged catalogue: display fields, conference rows, instances and events, keeping
    // custom conferences and retiring instances the catalogue no longer has, then applies pending
    // follows.
    private suspend fun replaceCatalogue(
        bundledOrOnline: DeadlinesPayload,
        existing: List<ConferenceWithInstances>,
        allNewInstances: MutableList<ConferenceInstanceEntity>,
        allNewEvents: MutableList<DeadlineEventEntity>,
        prefs: AppPreferences,
    ) {
        val oldConferences = existing
            .associateBy { it.conference.title }

        // Persist incoming conference display fields. The payload's categories decode as no
        // category rows, so the categories table is left as it is.
        val oldFields = database.reminderDao().fetchActiveEvents().associateBy { it.id }
        // Only display fields that differ from the stored row with the same id are written; fields
        // missing from the payload are left in place.
        database.reminderDao().saveDisplayFields(
            bundledOrOnline.displayFields.map { DisplayField(it.id, it.nameZh, it.nameEn) }
                .filter { oldFields[it.id] != it }
        )

        val allIncoming = mutableListOf<ConferenceEntity>()

        for (conf in bundledOrOnline.conferences) {
            val old = oldConferences[conf.title]
            // A refreshed conference keeps the follow flag and follow time of its stored row; a
            // new title starts unfollowed with no follow time.
            val wasFollowed = old?.conference?.isFollowed ?: false
            val followedAt = old?.conference?.followedAtEpochSeconds
            // Payload lists replace the stored JSON only when non-empty; an empty list keeps the
            // stored JSON, or "[]" for a new title. The acceptance rates below follow the same
            // rule.
            val displayJson = if (conf.displayFieldIds.isNotEmpty()) json.encodeToString(
                ListSerializer(String.serializer()),
                conf.displayFieldIds
            ) else old?.conference?.displayFieldIdsJson ?: "[]"
            val ratesJson = if (conf.acceptanceRates.isNotEmpty()) json.encodeToString(
                ListSerializer(AcceptanceRateDto.serializer()),
                conf.acceptanceRates
            ) else old?.conference?.acceptanceRatesJson ?: "[]"

            // The full name falls back to the title, and a missing series id falls back to the
            // stored one; payload conferences are never custom.
            val entity = ConferenceEntity(
                title = conf.title,
                fullName = conf.description ?: conf.title,
                sub = conf.sub,
                ccf = conf.rank?.ccf,
                core = conf.rank?.core,
                thcpl = conf.rank?.thcpl,
                dblp = conf.dblp,
                isFollowed = wasFollowed,
                followedAtEpochSeconds = followedAt,
                isCustom = false,
                seriesId = conf.seriesId ?: old?.conference?.seriesId,
                displayFieldIdsJson = displayJson,
                acceptanceRatesJson = ratesJson
            )
            allIncoming.add(entity)
        }

        // Preserve custom conferences and all their instances
        val customOld = oldConferences.values.filter { it.conference.isCustom }
        // Custom conference rows, instances and events are added unchanged, so their uids count as
        // incoming below and they are never retired.
        allIncoming.addAll(customOld.map { it.conference })
        for (customConf in customOld) {
            for (customInstance in customConf.instances) {
                allNewInstances.add(customInstance.instance)
                allNewEvents.addAll(customInstance.events)
            }
        }

        // Mark missing instances of non-custom conferences as inactive
        val incomingInstanceUids = allNewInstances.map { it.uid }.toSet()
        val nonCustomOld = oldConferences.values.filter { !it.conference.isCustom }
        for (old in nonCustomOld) {
            for (oldInstance in old.instances) {
                if (oldInstance.instance.uid in incomingInstanceUids) continue
                // Skip custom instances
                if (oldInstance.instance.instanceId.startsWith("custom:")) continue

                // Compute milestone changes against no incoming edition
                val oldContent = EditionProjection(old.conference, oldInstance).sections
                // An unreadable change history is treated as empty rather than failing the import.
                val oldMilestones = try {
                    json.decodeFromString(changesSerializer, oldInstance.instance.milestoneChangesJson)
                } catch (_: Throwable) {
                    emptyList<MilestoneChange>()
                }

                // Diffing the old sections against no entries records every milestone of the
                // edition as removed, on top of its earlier history.
                val updatedChanges = ChangeDetector.INSTANCE.diff(
                    oldContent,
                    emptyList<SubmissionEntryDto>(),
                    oldMilestones,
                    Instant.now()
                )

                // The retired edition keeps its uid and follow data but becomes inactive with an
                // empty entry list, so it stays visible with its change history.
                allNewInstances.add(
                    oldInstance.instance.copy(
                        isSourceActive = false,
                        submissionEntriesJson = "[]",
                        milestoneChangesJson = json.encodeToString(changesSerializer, updatedChanges)
                    )
                )

                // Mark events as source-time-unavailable
                allNewEvents.addAll(
                    oldInstance.events.map { event ->
                        event.copy(
                            scheduleStatus = "sourceTimeUnavailable",
                            isActive = false
                        )
                    }
                )
            }
        }

        // Get all old instances history
        val oldInstances = oldConferences.values.flatMap { it.instances }
        // Maps of the stored rows, keyed by instance uid and event id, so that only rows that
        // differ from their stored form are written below.
        val oldInstanceMap = oldInstances.associate { it.instance.uid to it.instance }
        val oldEventMap = oldInstances.flatMap { it.events }.associateBy { it.eventId }

        // Persist conferences
        val confsToFollow = allIncoming.filter { entity ->
            val old = oldConferences[entity.title]?.conference
            // A conference row is written when it is new or differs from its stored row; unchanged
            // rows are skipped.
            old != entity
        }
        database.reminderDao().suspendReminders(confsToFollow)

        // Persist instances
        val instToInsert = allNewInstances.filter { oldInstanceMap[it.uid] != it }
        // Instance rows are written the same way: only new uids or rows that differ from the
        // stored one.
        database.reminderDao().insertEvents(instToInsert)

        // Persist events
        val changedEvents = allNewEvents.filter { oldEventMap[it.eventId] != it }
        database.reminderDao().updateEvents(changedEvents)

        // Apply pending follows to their matching active instance
        for (follow in database.reminderDao().getPendingFollows()) {
            // A pending follow applies to the first active instance with the same title and year;
            // when none exists it is skipped and stays pending for a later import.
            val inst = allNewInstances.filter {
                it.isSourceActive && it.conferenceTitle == follow.conferenceTitle && it.year == follow.year
            }.firstOrNull() ?: continue
            // The selected tracks become every entry id stored on the instance; when none decode,
            // the set {""} is used, so the selection is still non-empty.
            val persistedGuids = runCatching {
                json.decodeFromString(entriesSerializer, inst.submissionEntriesJson)
                    .map { it.id }
                    .toSet()
            }.getOrDefault(emptySet())
            // Reminders are then attached only to unconfigured Abstract or FullPaper events of
            // this instance whose deadline is still ahead, using the current default schedule.
            val guidsToUse = persistedGuids.ifEmpty { setOf("") }
            database.reminderDao().insertEvents(listOf(withSelectedTracks(inst, guidsToUse)))
            // Attach reminders to open submission deadlines in the future
            val events = allNewEvents.filter { event ->
                event.instanceUid == inst.uid &&
                    !event.reminderConfigured &&
                    event.kind in listOf("Abstract", "FullPaper") &&
                    event.deadlineEpochSeconds > Instant.now().epochSecond
            }.map { event ->
                applyReminderSettings(event, prefs.toReminderSchedule(prefs.defaultReminderPresetEnabled))
            }
            database.reminderDao().updateEvents(events)
            // When the DAO returns a row for the title, it is written back with isFollowed set;
            // the pending follow is then deleted in every case that reached this point.
            database.reminderDao().deleteByInstanceUid(follow.conferenceTitle)?.let {
                database.reminderDao().suspendReminders(listOf(it.copy(isFollowed = true)))
            }
            database.reminderDao().deletePendingFollow(follow.conferenceTitle, follow.year)
        }
    }

    // Runs inside one transaction and writes only instances whose selection JSON is null; each
    // gets the selection from selectedTracks.
    private suspend fun backfillSelectedTracks() {
        database.withTransaction {
            for (conference in database.reminderDao().getAllInstances()) {
                val missing = conference.instances.filter { it.instance.followedSubmissionIdsJson == null }
                database.reminderDao().insertEvents(
                    missing.map { withSelectedTracks(it.instance, selectedTracks(conference.conference, it)) },
                )
            }
        }
    }

    // A non-null stored selection is kept. Otherwise an unfollowed instance gets an empty
    // selection, and a followed one gets every section id of its projection, or {""} when it has
    // no sections.
    private fun selectedTracks(conference: ConferenceEntity, entry: InstanceWithEvents): Set<String> =
        selectedTracksOf(entry.instance) ?: if (!entry.instance.isFollowed) {
            emptySet()
        } else {
            EditionProjection(conference, entry).sections
                .map { it.id }
                .toSet()
                .ifEmpty { setOf("") }
        }

    // The widget's conference list is passed through FollowedConferencePruner against the stored
    // conferences, and written back only when pruning changed it.
    private suspend fun pruneFollowedConferences() {
        val conferences = database.reminderDao().getAllInstances()
        val currentSettings = settingsFlow.first()
        val pruned = FollowedConferencePruner.prune(currentSettings.widgetSelectedConferences, conferences)
        if (currentSettings.widgetSelectedConferences == pruned) return
        preferencesStore.updateSettings { current -> current.copy(widgetSelectedConferences = pruned) }
    }

    // Runs under catalogueMutex, taken by every caller here. The scheduled path asks
    // RefreshSchedule whether a fetch is due; when not, it only applies ReminderClear if an error
    // is stored and returns. When due, the attempt time is stored before fetching.
    private suspend fun refreshCatalogue(force: Boolean, scheduled: Boolean = false) {
        val currentSettings = settingsFlow.first()
        val metadata = preferencesStore.observeMetadata().first()
        val now = nowEpochSeconds()
        if (scheduled) {
            if (!RefreshSchedule.isDue(now, metadata.lastManualRefreshAttempt, currentSettings.lastSyncEpochSeconds)) {
                if (currentSettings.lastSyncError != null) {
                    preferencesStore.updateSettings { ReminderClear()(it) }
                }
                return
            }
            preferencesStore.updateMetadata { it.copy(lastManualRefreshAttempt = now) }
        }
        // For a resume refresh with a previous sync: last sync at 1,000,000 and now 1,300,000
        // gives 300,000, inside 0..432,000, so it returns. A negative difference, with the clock
        // behind the stored time, does not skip.
        val lastRefresh = currentSettings.lastSyncEpochSeconds
        if (!scheduled && !force && !metadata.isSourceImportInProgress && lastRefresh != null) {
            // Skip when the last refresh is less than five days old.
            if (now - lastRefresh in 0L..432_000L) return
        }
        val result = runCatching {
            // The cheap version check is skipped when forced or while an import is marked in
            // progress, so those cases always fetch the full snapshot.
            val version = if (force || metadata.isSourceImportInProgress) null else remoteDataSource.fetchVersion()
            // The return inside runCatching leaves refreshCatalogue itself: a remote content hash
            // equal to the stored one applies ReminderTimeReset and downloads nothing.
            if (version != null && version.contentHash == metadata.contentHash) {
                preferencesStore.updateSettings { ReminderTimeReset(this)(it) }
                return
            }
            // The stored etag is sent only for a plain refresh where the version check returned
            // null; a version was already fetched, a forced refresh and a pending import all ask
            // without it.
            val fetched = remoteDataSource.fetchSnapshot(
                if (!force && !metadata.isSourceImportInProgress && version == null) currentSettings.lastSyncEtag else null,
            )
            // When a version was fetched, the snapshot must carry the same hash and schema, or it
            // changed between the two requests and the refresh fails with an IOException.
            if (version != null) {
                if (fetched.payload?.contentHash != version.contentHash ||
                    fetched.payload?.schemaVersion != version.schemaVersion
                ) {
                    throw IOException("Cloud data changed during the version check. Please try again later.")
                }
            }
            fetched
        }.getOrElse { error ->
            if (error is CancellationException) throw error
            // Any failure other than cancellation is recorded through ReminderUpdateFailure and
            // ends the refresh without touching the catalogue.
            preferencesStore.updateSettings { ReminderUpdateFailure(error)(it) }
            return
        }
        val payload = result.payload
        // A not-modified answer or an empty payload applies ReminderTimeSet; an unchanged content
        // hash on an unforced refresh applies ReminderTimeUpdate.
        if (result.notModified || payload == null) {
            preferencesStore.updateSettings { ReminderTimeSet(this, result)(it) }
            return
        }
        // Forced refreshes and pending imports re-import even when the hash matches.
        val changed = force || metadata.isSourceImportInProgress || payload.contentHash != metadata.contentHash
        if (!changed) {
            preferencesStore.updateSettings { ReminderTimeUpdate(this, result)(it) }
            return
        }
        // The import runs inside the caller's lock; the metadata, etag and sync time are stored
        // after it, and reminders are rebuilt from the new rows.
        preferencesStore.updateMetadata { it.copy(sourceImportInProgress = true) }
        importSnapshot(payload)
        preferencesStore.saveCatalogueMetadata(payload, result.etag, nowEpochSeconds(), clearReminderKey = changed)
        if (changed) {
            rescheduleReminders()
        }
    }

    // Any failure in reading settings or in the transaction becomes a failed Result; nothing is
    // written when the transaction fails.
    suspend fun saveCustomEdition(draft: CustomEditionDraft): Result<Unit> = runCatching {
        val currentSettings = settingsFlow.first()
        database.withTransaction {
            // Saves the draft as an edition, using the first conference with a matching title as
            // the base, or none. Match an existing conference by title, ignoring case and
            // surrounding whitespace.
            val existingConference = database.reminderDao().getAllInstances().firstOrNull { conference ->
                conference.conference.title.equals(draft.title.trim(), ignoreCase = true)
            }
            // EditionBuilder returns the conference row, the instance and its events built from
            // the draft, the matched conference or null, and the settings.
            val instance = EditionBuilder.INSTANCE.build(draft, existingConference, currentSettings)
            // The conference row is written before its instance and events; reminders are planned
            // after the transaction.
            database.reminderDao().suspendReminders(listOf(instance.conference))
            database.reminderDao().insertEvents(listOf(instance.instance))
            database.reminderDao().updateEvents(instance.events)
        }
        // A scheduling failure does not fail the returned Result. Its message is stored as
        // lastSyncError instead.
        runCatching { rescheduleReminders() }
            .onFailure { error ->
                preferencesStore.updateSettings { ReminderFailure(error)(it) }
            }
        Unit
    }

    // Scans every stored edition. It returns the first event with this id that is active, belongs
    // to a selected track, has its deadline still ahead and has at least one reminder kind set; an
    // event with the id that fails these checks does not stop the scan.
    suspend fun findReminderFor(eventId: String): Pair<ConferenceInstanceEntity, DeadlineEventEntity>? {
        for (conference in database.reminderDao().getAllInstances()) {
            for (entry in conference.instances) {
                val event = entry.events.firstOrNull { it.id == eventId }
                if (event != null &&
                    isTrackSelected(entry.instance, event.entryId) &&
                    event.isActive &&
                    event.deadlineEpochSeconds > Instant.now().epochSecond &&
                    (event.presetEnabled || event.customEnabled || event.exactLeadMinutes.isNotEmpty())
                ) {
                    return entry.instance to event
                }
            }
        }
        return null
    }

    // Finds the conference title and instance uid for an id that is either a stored event id or
    // the synthetic form "instanceUid#itemId", the form syncCalendarEntries gives items with no
    // stored event.
    suspend fun findDeadlineSlot(eventId: String): Pair<String, String>? = withContext(Dispatchers.Default) {
        for (conference in database.reminderDao().getAllInstances()) {
            for (entry in conference.instances) {
                if (entry.events.any { it.id == eventId }) {
                    return@withContext conference.conference.title to entry.instance.uid
                }
                val entries = EditionProjection(conference.conference, entry).items
                // Example: instance uid "u1" and item id "m3" match the id "u1#m3".
                if (entries.any { entry.instance.uid + "#" + it.id == eventId }) {
                    return@withContext conference.conference.title to entry.instance.uid
                }
            }
        }
        null
    }

    // Always runs the scheduler cleanup and then the calendar sync.
    suspend fun rescheduleReminders() {
        reminderScheduler.cleanupReminders()
        syncCalendarEntries()
    }

    // The calendar is synced only when scheduleReminders returns true.
    suspend fun rescheduleRemindersIfNeeded() {
        if (!reminderScheduler.scheduleReminders()) return
        syncCalendarEntries()
    }

    // Both calendar permissions must be granted or nothing is synced. Every section of every
    // stored edition is planned by MilestoneCalendarPlanner into calendar entries.
    private suspend fun syncCalendarEntries() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val conferences = database.reminderDao().getAllInstances()
        val entries = conferences.flatMap { conference ->
            conference.instances.flatMap { entry ->
                EditionProjection(conference.conference, entry).sections
                    .flatMap { milestone -> MilestoneCalendarPlanner.plan(milestone.milestones) }
                    .map { planned ->
                        val item = planned.entry
                        // The entry id is the stored event whose milestone id or id equals the
                        // item id, or else the synthetic "instanceUid#itemId" that
                        // findDeadlineSlot also accepts.
                        val eventId = entry.events.firstOrNull { it.milestoneId == item.id || it.id == item.id }?.id
                            ?: (entry.instance.uid + "#" + item.id)
                        // The title is the conference title and the edition year, the label is in
                        // Chinese only when the device language is "zh", and the link carries the
                        // URI-encoded entry id.
                        CalendarEntry(
                            eventId,
                            conference.conference.title + " " + entry.instance.year,
                            conference.conference.fullName,
                            CalendarEntryKind.Deadline,
                            kindLabel(item.kind, Locale.getDefault().language == "zh"),
                            planned.startsAt,
                            entry.instance.place,
                            planned.endsAt,
                            planned.allDay,
                            planned.reminderMinutes,
                            "bellavo://milestone/" + Uri.encode(eventId),
                        )
                    }
            }
        }
        // A failing calendar sync is swallowed, so reminder rescheduling never fails because of
        // the calendar.
        runCatching { CalendarSync(context).sync(entries) }
    }

    // Stores the flag and then rebuilds reminders from the stored rows.
    suspend fun setDefaultRemindersEnabled(enabled: Boolean) {
        preferencesStore.updateSettings { current -> current.copy(defaultReminderPresetEnabled = enabled) }
        rescheduleReminders()
    }

    suspend fun setThemeMode(mode: ThemeMode) {
        preferencesStore.updateSettings { current -> current.copy(appearance = mode) }
    }

    suspend fun saveSubmissionDraft(submissionId: String, draft: String) {
        preferencesStore.setCountdownMilestone(submissionId, draft)
    }

    // The lead days are clamped to 0..365, and the times are clamped to 0..1439, de-duplicated,
    // sorted and cut to six. Example: times 1500, 540, 540 and -5 become 1439, 540, 540 and 0,
    // then 0, 540 and 1439; the first is 0, giving hour 0 and minute 0. An empty list stores 600.
    suspend fun saveReminderTimes(
        leadDays: Int,
        intervalDays: Int,
        times: List<Int>,
        enabled: Boolean,
    ) {
        val clamped = leadDays.coerceIn(0, MAX_REMINDERS)
        val normalized = times.map { it.coerceIn(0, 1439) }.distinct().sorted().take(6)
        val list = normalized.ifEmpty { listOf(DEFAULT_TIME) }
        // Hour and minute come from the first time, given in minutes since midnight; the interval
        // days are kept within the lead days, so 90 with a lead of 60 stores 60.
        preferencesStore.updateSettings { current ->
            current.copy(
                defaultReminderHour = list.first() / 60,
                defaultReminderMinute = list.first() % 60,
                defaultReminderLeadDays = clamped,
                defaultReminderIntervalDays = intervalDays.coerceIn(0, clamped),
                defaultReminderTimesOfDayMinutes = list,
                defaultReminderPresetEnabled = enabled,
            )
        }
    }

    // ClipUpdate changes the stored zone and reminders are rebuilt afterwards.
    suspend fun setTimeZonePreference(preference: TimeZonePreference) {
        preferencesStore.updateSettings { ClipUpdate(preference)(it) }
        rescheduleReminders()
    }

    suspend fun scheduleReminder(conferenceTitle: String, year: Int, enabled: Boolean) {
        if (!enabled) {
            // When disabled, the pending follow of this title and year is dropped.
            database.reminderDao().deletePendingFollow(conferenceTitle, year)
            return
        }
        // The time and display zone are read before the transaction and handed to EpisodeLookup,
        // which runs inside it.
        val now = Instant.now()
        val zone = settingsFlow.first().displayTimeZone.toZoneId()
        database.withTransaction {
            EpisodeLookup(this, year, now, zone, conferenceTitle)()
        }
    }

    suspend fun setNotificationsEnabled(enabled: Boolean) {
        applyNotificationPreference(context, enabled) {
            preferencesStore.updateSettings { ReminderEnabled(enabled)(it) }
        }
    }

    suspend fun setFollowedConferences(ids: List<String>) {
        preferencesStore.updateSettings { ReminderAttach(ids)(it) }
    }

    suspend fun setWidgetEnabled(enabled: Boolean) {
        preferencesStore.updateSettings { current -> current.copy(widgetLight = enabled) }
    }

    suspend fun setDarkModeEnabled(enabled: Boolean) {
        preferencesStore.updateSettings { current -> current.copy(appearance = if (enabled) ThemeMode.Dark else ThemeMode.Light) }
    }

    // An unknown event id does nothing. Disabling clears every reminder kind but marks the event
    // configured, so later imports do not attach default reminders to it again.
    suspend fun setEventRemindersEnabled(eventId: String, enabled: Boolean) {
        val event = database.reminderDao().getEvent(eventId) ?: return
        if (!enabled) {
            database.withTransaction {
                database.reminderDao().updateEvents(listOf(event.copy(presetEnabled = false, customEnabled = false, exactLeadMinutes = emptyList(), reminderConfigured = true)))
            }
            rescheduleReminders()
            return
        }
        // A configured event keeps its own settings; when none of them is on, customEnabled is
        // turned on so enabling has an effect.
        val config = if (event.reminderConfigured) {
            var own = ReminderConfig(
                event.presetEnabled,
                event.presetDays,
                event.presetMinutesOfDay,
                event.customEnabled,
                event.customLeadDays,
                event.customIntervalDays,
                event.customTimesOfDayMinutes,
                event.reminderZoneId,
                event.exactLeadMinutes,
            )
            if (!own.hasAnyReminder) {
                own = own.copy(customEnabled = true)
            }
            own
        } else {
            // An unconfigured event gets the default schedule with the preset forced on, whatever
            // the stored default flag says.
            settingsFlow.first().toReminderSchedule(true)
        }
        updateEventReminders(eventId, config)
    }

    // Settings are read before the transaction; the default reminder schedule built from them is
    // used for events newly followed, and reminders are rebuilt after the commit.
    suspend fun setInstanceFollowed(
        conferenceId: String,
        instanceId: String,
        followed: Boolean,
        keepTracks: Boolean = false,
    ) {
        val currentSettings = settingsFlow.first()
        database.withTransaction {
            updateFollowed(
                conferenceId,
                instanceId,
                followed,
                keepTracks,
                currentSettings.toReminderSchedule(currentSettings.defaultReminderPresetEnabled),
            )
        }
        rescheduleReminders()
    }

    // Follows or unfollows one instance of the conference titled conferenceId: its track
    // selection, its events' reminders and the conference's follow flag. Unfollowing with
    // keepTracks keeps the selection for a later follow.
    private suspend fun updateFollowed(
        conferenceId: String,
        instanceUid: String,
        followed: Boolean,
        keepTracks: Boolean,
        config: ReminderConfig,
    ) {
        // Returns quietly when no conference with this exact title has an instance with this uid.
        val match = database.reminderDao().getAllInstances().firstOrNull { conference ->
            conference.conference.title == conferenceId && conference.instances.any { it.instance.uid == instanceUid }
        } ?: return
        val instance = match.instances.first { it.instance.uid == instanceUid }
        // Whether the instance was already followed before this change
        val wasFollowed = instance.instance.isFollowed
        // Following takes the stored selection, or every entry of the instance when none is stored.
        val tracks = if (!followed) emptySet() else selectedTracksOf(instance.instance)?.ifEmpty { null }
            ?: EditionProjection(match.conference, instance).sections.map { it.id }.toSet().ifEmpty { setOf("") }
        // One token per call, shared by every event this call suspends; events already suspended
        // keep their earlier token.
        val token = UUID.randomUUID().toString()
        // Unfollowing with keepTracks only clears isFollowed and keeps the stored selection;
        // otherwise the selection is rewritten, to empty when unfollowing.
        database.reminderDao().insertEvents(
            listOf(if (!followed && keepTracks) instance.instance.copy(isFollowed = false) else withSelectedTracks(instance.instance, tracks)),
        )
        // Re-following an instance that was already followed does not attach defaults again,
        // because wasFollowed is true.
        val events = instance.events.map { event ->
            if (!followed) {
                if (!event.remindersSuspendedByUnfollow) event.copy(remindersSuspendedByUnfollow = true, unfollowToken = token) else event
            } else if (!wasFollowed && event.entryId.orEmpty() in tracks && event.isActive && !event.reminderConfigured &&
                event.deadlineEpochSeconds > Instant.now().epochSecond && listOf("Abstract", "FullPaper").contains(event.kind)
            ) {
                // Default reminders are attached only to newly followed, open Abstract or FullPaper
                // events of a selected track that are not configured and whose deadline is still ahead.
                applyReminderSettings(event, config).copy(remindersSuspendedByUnfollow = false, unfollowToken = null)
            } else {
                // All other events are re-followed and their token is cleared.
                event.copy(remindersSuspendedByUnfollow = false, unfollowToken = null)
            }
        }
        database.reminderDao().updateEvents(events)
        // The conference stays followed while this or another of its instances is followed
        val conferenceFollowed = tracks.isNotEmpty() || match.instances.any { it.instance.uid != instanceUid && it.instance.isFollowed }
        // An existing follow time is kept; an unfollowed conference gets none.
        val followedAt = if (conferenceFollowed) match.conference.followedAtEpochSeconds ?: Instant.now().epochSecond else null
        // The follow time is kept when present, set to now on a first follow, and cleared when no
        // instance of the conference remains followed.
        database.reminderDao().suspendReminders(listOf(match.conference.copy(isFollowed = conferenceFollowed, followedAtEpochSeconds = followedAt)))
    }

    suspend fun updateEventReminders(eventId: String, config: ReminderConfig) {
        updateAllEventReminders(mapOf(eventId to config))
    }

    // Unknown event ids are skipped; all updates share one transaction, and reminders are rebuilt
    // once after it.
    suspend fun updateAllEventReminders(configs: Map<String, ReminderConfig>) {
        database.withTransaction {
            for ((eventId, config) in configs) {
                val event = database.reminderDao().getEvent(eventId) ?: continue
                database.reminderDao().updateEvents(listOf(applyReminderSettings(event, config)))
            }
        }
        rescheduleReminders()
    }

    // Marks the event as configured, so catalogue updates no longer apply default reminders to it.
    private fun applyReminderSettings(event: DeadlineEventEntity, config: ReminderConfig): DeadlineEventEntity =
        event.copy(
            presetEnabled = config.presetEnabled,
            presetDays = config.presetDays,
            presetMinutesOfDay = config.presetMinutesOfDay,
            customEnabled = config.customEnabled,
            customLeadDays = config.customLeadDays,
            customIntervalDays = config.customIntervalDays,
            customTimesOfDayMinutes = config.customTimesOfDayMinutes,
            reminderZoneId = config.reminderZoneId,
            exactLeadMinutes = config.exactLeadMinutes,
            reminderConfigured = true,
        )

    // Appends to the caller's lists one instance row per edition of the payload conference, plus
    // its events, reusing the uid, follow state and history of the stored edition that
    // ExistingEditionMatcher finds.
    private fun mergeCourse(
        dto: ConferenceDto,
        existing: ConferenceWithInstances?,
        instances: MutableList<ConferenceInstanceEntity>,
        events: MutableList<DeadlineEventEntity>,
        settings: AppPreferences,
        migrateLegacyMilestones: Boolean,
    ) {
        for (edition in dto.confs) {
            val match = ExistingEditionMatcher.INSTANCE.findExisting(edition, existing?.instances ?: emptyList())
            // A matched edition keeps its stored uid, so its events and reminders stay attached; a
            // new one gets the key ExistingEditionMatcher builds from the title and edition.
            val instanceId = match?.instance?.uid ?: ExistingEditionMatcher.INSTANCE.keyFor(dto.title, edition)
            instances.add(
                ConferenceInstanceEntity(
                    instanceId,
                    dto.title,
                    edition.year,
                    edition.id,
                    edition.link ?: "",
                    edition.timezone ?: "UTC+0",
                    edition.date ?: "",
                    edition.place ?: "",
                    edition.editionId ?: match?.instance?.editionId,
                    edition.sourceTimezone ?: match?.instance?.sourceTimezone,
                    json.encodeToString(entriesSerializer, EventMapper.INSTANCE.expandDto(edition)),
                    match?.instance?.isFollowed ?: false,
                    match?.instance?.lastUnfollowToken,
                    match?.instance?.followedSubmissionIdsJson ?: "[]",
                    match?.instance?.milestoneChangesJson ?: "[]",
                    true,
                ),
            )
            // Editions without milestones keep the ones stored before legacy ids were introduced.
            val mergedEdition =
                if (migrateLegacyMilestones &&
                    edition.submissionEntries.isEmpty() &&
                    match?.instance?.submissionEntriesJson != null &&
                    !match.instance.submissionEntriesJson.contains("\"id\":\"legacy:") &&
                    match.instance.submissionEntriesJson != "[]"
                ) {
                    // Stored entries that fail to decode become an empty list, so the edition then
                    // has no entries either way.
                    edition.copy(
                        submissionEntries = runCatching {
                            json.decodeFromString(entriesSerializer, match.instance.submissionEntriesJson)
                        }.getOrDefault(emptyList()),
                    )
                } else {
                    edition
                }
            // The identity check detects the branch above and puts the stored JSON back on the row
            // in place of the empty expansion.
            if (mergedEdition !== edition) {
                instances[instances.lastIndex] = instances.last().copy(submissionEntriesJson = match!!.instance.submissionEntriesJson)
            }
            // The change history diffs the stored sections against the new entries, on top of the
            // stored changes; an unmatched edition starts from empty lists.
            val previousMilestones = match?.let { EditionProjection(existing!!.conference, it).sections } ?: emptyList()
            val previousChanges = match?.instance?.milestoneChangesJson?.let { changes ->
                runCatching { json.decodeFromString(changesSerializer, changes) }.getOrDefault(emptyList())
            } ?: emptyList()
            instances[instances.lastIndex] = instances.last().copy(
                milestoneChangesJson = json.encodeToString(
                    changesSerializer,
                    ChangeDetector.INSTANCE.diff(
                        previousMilestones,
                        EventMapper.INSTANCE.expandDto(mergedEdition),
                        previousChanges,
                        Instant.now(),
                    ),
                ),
            )
            // Events are merged with the matched edition's stored events, and TagParser then
            // resolves the selected tracks from the match, the new row and these events.
            val editionEvents = EventMapper.INSTANCE.mergeEvents(instanceId, mergedEdition, match?.events ?: emptyList<DeadlineEventEntity>())
            instances[instances.lastIndex] =
                withSelectedTracks(instances.last(), TagParser.INSTANCE.resolveTagValues(match, instances.last(), editionEvents))
            // Default reminders go only to unconfigured Abstract or FullPaper events of a selected
            // track whose deadline is still ahead; configured events keep their own settings.
            events += editionEvents.map { event ->
                if (!event.reminderConfigured &&
                    isTrackSelected(instances.last(), event.entryId) &&
                    listOf("Abstract", "FullPaper").contains(event.kind) &&
                    event.deadlineEpochSeconds > Instant.now().epochSecond
                ) {
                    applyReminderSettings(event, settings.toReminderSchedule(settings.defaultReminderPresetEnabled))
                } else {
                    event
                }
            }
            // Events that vanished from the catalogue are kept but flagged.
            events += (match?.events ?: emptyList())
                .filter { previous -> editionEvents.none { it.id == previous.id } }
                .map { it.copy(scheduleStatus = "sourceTimeUnavailable", isActive = false) }
        }
    }

    // The settings screen's switches and pickers (app/settings2/SettingsScreen.kt).
    suspend fun setLanguage(code: String) {
        preferencesStore.updateSettings { current -> current.copy(language = code) }
    }

    suspend fun setShowCoreGrade(enabled: Boolean) {
        preferencesStore.updateSettings { current -> current.copy(showCoreGrade = enabled) }
    }

    suspend fun setShowCcfGrade(enabled: Boolean) {
        preferencesStore.updateSettings { current -> current.copy(showCcfGrade = enabled) }
    }

    // The names the notification workers, receivers and the exact-alarm note use: the stored
    // conferences the countdowns are planned from, the reminder maintenance (run when its inputs
    // changed), the scheduled catalogue refresh, and the countdown switch.
    val allDeadlinesFlow get() = observeConferences()
    @JvmName("allDeadlinesFlowOf")
    fun getAllDeadlinesFlow() = allDeadlinesFlow
    suspend fun refreshStateIfNeeded() = rescheduleRemindersIfNeeded()
    suspend fun refreshIfAllowed() = runScheduledRefresh()

    // Switching the countdown off removes the countdown notifications only; on, they refresh.
    suspend fun setOngoingCountdownEnabled(enabled: Boolean) {
        // The setting is written through refreshCountdowns, which receives the flag with the
        // settings update.
        refreshCountdowns(context, enabled) {
            preferencesStore.updateSettings { current -> current.copy(ongoingCountdownEnabled = enabled) }
        }
    }

    // The fields the Discover screen's field sheet applies.
    suspend fun saveFollowedFields(fields: Set<String>) {
        // The set is stored as a list in the set's iteration order.
        preferencesStore.updateSettings { current -> current.copy(selectedDisplayFields = fields.toList()) }
    }
}

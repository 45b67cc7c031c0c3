package app.feed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.conferences.Category
import app.conferences.ConferenceEntity
import app.conferences.ConferenceInstanceEntity
import app.conferences.DeadlineEventEntity
import app.conferences.DisplayField
import app.data.remote.AcceptanceRateDto
import app.data.remote.DeadlinesPayload
import app.data.remote.SubmissionEntryDto
import app.edition.ChangeDetector
import app.edition.EditionProjection
import app.edition.ItemTimeLookup
import app.edition.MilestoneChange
import app.preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.time.Instant

class CatalogueRepository(
    private val context: Context,
    private val database: CfdDatabase,
    private val dataStore: DataStore<Preferences>? = null
) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun refresh(
        prefs: AppPreferences,
        followedSources: List<SourceEntity>,
        scope: CoroutineScope
    ) {
        val payload = loadBundledPayload()
        refreshDeadlines(payload, prefs, scope)
        backfillFollowedSources(followedSources)
    }

    private suspend fun refreshDeadlines(
        bundledOrOnline: DeadlinesPayload,
        prefs: AppPreferences,
        scope: CoroutineScope
    ) {
        // Stored conferences are matched to incoming ones by title only; if two stored rows share
        // a title, the later one wins.
        val oldConferences = database.reminderDao().countEvents()
            .associateBy { it.conference.title }

        // Persist incoming conference display fields and event categories
        val oldFields = database.reminderDao().fetchActiveEvents().associateBy { it.id }
        val oldCategories = database.reminderDao().cancelReminders().associateBy { it.id }
        // Only rows that differ from the stored row by data-class equality are written, so an
        // unchanged payload writes nothing.
        database.reminderDao().saveDisplayFields(
            bundledOrOnline.displayFields.map { DisplayField(it.id, it.nameZh, it.nameEn) }
                .filter { oldFields[it.id] != it }
        )
        database.reminderDao().updateEvents(
            bundledOrOnline.categories.map { Category(it.id, it.name, it.sortOrder) }
                .filter { oldCategories[it.id] != it }
        )
        // Called with every incoming category id, not just the changed ones.
        database.reminderDao().pruneCategories(bundledOrOnline.categories.map { it.id })

        val allIncoming = mutableListOf<ConferenceEntity>()
        val allNewInstances = mutableListOf<ConferenceInstanceEntity>()
        val allNewEvents = mutableListOf<DeadlineEventEntity>()

        for (conf in bundledOrOnline.conferences) {
            val old = oldConferences[conf.title]
            val wasFollowed = old?.conference?.isFollowed ?: false
            val followedAt = old?.conference?.followedAtEpochSeconds
            // An empty incoming list keeps the previously stored JSON, and a conference with no
            // stored row gets "[]".
            val displayJson = if (conf.displayFieldIds.isNotEmpty()) json.encodeToString(
                ListSerializer(String.serializer()),
                conf.displayFieldIds
            ) else old?.conference?.displayFieldIdsJson ?: "[]"
            val ratesJson = if (conf.acceptanceRates.isNotEmpty()) json.encodeToString(
                ListSerializer(AcceptanceRateDto.serializer()),
                conf.acceptanceRates
            ) else old?.conference?.acceptanceRatesJson ?: "[]"

            val entity = ConferenceEntity(
                title = conf.title,
                fullName = conf.description ?: conf.title,
                sub = conf.sub,
                ccfLevel = conf.rank?.ccf,
                ccfSub = conf.rank?.core,
                thcplLevel = conf.rank?.thcpl,
                dblpUrl = conf.dblp,
                isFollowed = wasFollowed,
                followedAtEpochSeconds = followedAt,
                isCustom = false,
                seriesId = conf.seriesId ?: old?.conference?.seriesId,
                displayFieldIdsJson = displayJson,
                acceptanceRatesJson = ratesJson
            )
            allIncoming.add(entity)
            mergeCourse(
                conf, old, allNewInstances, allNewEvents,
                prefs, isLegacy = bundledOrOnline.schemaVersion.startsWith("1")
            )
        }

        // Preserve custom conferences and all their instances
        val customOld = oldConferences.values.filter { it.conference.isCustom }
        // Custom conferences and their instances and events are carried over as stored, so they
        // compare equal below and are not rewritten.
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
                // Unreadable stored milestone JSON is treated as no history rather than failing
                // the refresh.
                val oldMilestones = try {
                    json.decodeFromString<List<MilestoneChange>>(oldInstance.instance.milestoneChangesJson)
                } catch (_: Throwable) {
                    emptyList<MilestoneChange>()
                }

                // Diffing against an empty emitting list records every current section as gone.
                val updatedChanges = ChangeDetector.diff(
                    current = oldContent,
                    emitting = emptyList(),
                    currentMilestones = oldMilestones,
                    now = Instant.now()
                )

                // The uid is kept, so this copy replaces the stored instance; its submission
                // entries are cleared.
                allNewInstances.add(
                    oldInstance.instance.copy(
                        isSourceActive = false,
                        submissionEntriesJson = "[]",
                        milestoneChangesJson = json.encodeToString(ListSerializer(MilestoneChange.serializer()), updatedChanges)
                    )
                )

                // Mark events as source-time-unavailable
                allNewEvents.addAll(
                    oldInstance.events.map { event ->
                        event.copy(
                            scheduleStatus = "sourceTimeUnavailable",
                            isReminderScheduled = false
                        )
                    }
                )
            }
        }

        // Get all old instances history
        val oldInstances = oldConferences.values.flatMap { it.instances }
        // These maps let the writes below skip rows equal to what is already stored.
        val oldInstanceMap = oldInstances.associate { it.instance.uid to it.instance }
        val oldEventMap = oldInstances.flatMap { it.events }.associateBy { it.eventId }

        // Persist conferences
        val confsToFollow = allIncoming.filter { entity ->
            val old = oldConferences[entity.title]?.conference
            old != entity
        }
        database.reminderDao().suspendReminders(confsToFollow)

        // Persist instances
        val instToInsert = allNewInstances.filter { oldInstanceMap[it.uid] != it }
        database.reminderDao().insertEvents(instToInsert)

        // Persist events
        val evtToDelete = allNewEvents.filter { oldEventMap[it.eventId] != it }
        database.reminderDao().deleteEvents(evtToDelete)

        // Apply pending follows to their matching active instance
        for (follow in database.reminderDao().getPendingFollows()) {
            // Only an active instance with the same title and year qualifies; with none, the loop
            // continues before the pending follow is deleted, so it is tried again on the next
            // refresh.
            val inst = allNewInstances.filter {
                it.isSourceActive && it.conferenceTitle == follow.conferenceTitle && it.year == follow.year
            }.firstOrNull() ?: continue
            // Missing or unreadable entry JSON yields an empty set.
            val persistedGuids = runCatching {
                json.decodeFromString(ListSerializer(SubmissionEntryDto.serializer()), inst.submissionEntriesJson)
                    .map { it.id }
                    .toSet()
            }.getOrDefault(emptySet())
            // The lookup always receives at least one id.
            val guidsToUse = persistedGuids.ifEmpty { setOf("") }
            database.reminderDao().insertEvents(listOf(ItemTimeLookup.lookup(inst, guidsToUse)))
            // Attach reminders to open submission deadlines in the future
            val events = allNewEvents.filter { event ->
                event.instanceUid == inst.uid &&
                    !event.isReminderConfigured &&
                    event.kind in listOf("Abstract", "FullPaper") &&
                    event.deadlineEpochSeconds > Instant.now().epochSecond
            }.map { event ->
                attachReminder(event, prefs.toReminderSchedule(prefs.defaultReminderPresetEnabled))
            }
            database.reminderDao().deleteEvents(events)
            // The conference is re-saved as followed only when this call returns a row.
            database.reminderDao().deleteByInstanceUid(follow.conferenceTitle)?.let {
                database.reminderDao().suspendReminders(listOf(it.copy(isFollowed = true)))
            }
            // Removed only after its instance and events were written, so a failure above leaves
            // it pending.
            database.reminderDao().deletePendingFollow(follow.conferenceTitle, follow.year)
        }
    }
}

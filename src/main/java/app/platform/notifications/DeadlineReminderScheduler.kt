/*
 * Schedules deadline reminders by reconciling a plan computed from the local database with pending
 * WorkManager jobs and exact alarms, then writes each event's schedule status back to the
 * database. scheduleReminders builds a fingerprint of every input that can affect the plan and
 * skips work when the maintenance check declines it. Otherwise it calls cleanupReminders and
 * records the fingerprint and the earliest pending fire time. Both methods share an atomic
 * counter: each cleanup takes a new value, and any run whose value is no longer current stops
 * without writing. A shared mutex lets only one cleanup rebuild the schedule at a time.
 */
package app.platform.notifications

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.room.withTransaction
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.conferences.DeadlineEventEntity
import app.edition.ReminderScheduler.INSTANCE as ReminderTimes
import app.edition.TagDiffer.INSTANCE as TagDiffer
import app.edition.isTrackSelected as isFollowed
import app.platform.notifications.EventKeysKt.eventKey as reminderPlanKey
import app.platform.notifications.PreciseReminderScheduler.instance as ExactAlarms
import app.platform.notifications.ReminderAlarmRequest as ReminderAlarm
import app.platform.notifications.ReminderConstants.instance as ReminderConstants
import app.preferences.ReminderConfig
import app.preferences.copy
import app.settings.SettingsRepository
import app.startup.StartupMetadataChecker.INSTANCE as StartupMetadataChecker
import app.startup.copy
import com.bellavo.app.core.data.local.BellaVoDatabase
import com.bellavo.app.platform.notifications.DeadlineReminderWorker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.time.Duration
import java.time.Instant
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Reads display time zone and notification switches from the settings repository, and reads the
 * maintenance key and next fire time from its metadata. It reads reminder events from the database
 * and writes their status back there.
 */
class DeadlineReminderScheduler(
    private val context: Context,
    private val database: BellaVoDatabase,
    private val preferencesStore: SettingsRepository,
) {
    /**
     * One planned delivery of one event at one fire time. Title, edition uid and year are kept for
     * the payload, and the plan tag identifies this exact delivery across runs.
     */
    private data class Planned(
        val event: DeadlineEventEntity,
        val title: String,
        val editionUid: String,
        val year: Int,
        val fire: Instant,
        val tag: String,
    )

    /**
     * A pending status row write; next is the earliest queued fire time in epoch seconds, or null.
     */
    private data class StatusUpdate(
        val id: String,
        val status: String,
        val next: Long?,
    )

    /**
     * Returns false only when the maintenance check declines the run. Every other path returns
     * true, including the early exits that leave the fingerprint unrecorded.
     */
    suspend fun scheduleReminders(now: Instant = Instant.now()): Boolean = withContext(Dispatchers.IO) {
        /**
         * This snapshot feeds the fingerprint and is compared again after cleanup, so a
         * fingerprint built from settings that changed meanwhile is never stored.
         */
        val initialPreferences = preferencesStore.settings.first()
        val metadata = preferencesStore.observeMetadata().first()
        val zone = initialPreferences.displayTimeZone.toZoneId()
        val notificationManager = context.getSystemService(NotificationManager::class.java)!!
        val channel = notificationManager.getNotificationChannel(CHANNEL_ID)
        // Everything that can change the reminder plan goes into the maintenance fingerprint.
        val fingerprint = TagDiffer.hashFields(
            listOf(
                "1",
                context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime.toString(),
                now.atZone(zone).toLocalDate().toString(),
                zone.id,
                zone.rules.getOffset(now).toString(),
                Locale.getDefault().toLanguageTag(),
                initialPreferences.copy(
                    lastSyncEpochSeconds = null,
                    lastSyncError = null,
                    lastSyncEtag = null,
                ).toString(),
                metadata.contentHash.orEmpty(),
                NotificationManagerCompat.from(context).areNotificationsEnabled().toString(),
                channel?.importance.toString(),
                channel?.group?.let { notificationManager.getNotificationChannelGroup(it)?.isBlocked }.toString(),
                ExactAlarms.canScheduleExactAlarms(context).toString(),
                Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT, -1).toString(),
            ),
        )
        /**
         * The preferences in the fingerprint are copied with their sync fields nulled, so sync
         * bookkeeping alone does not change it. The boot count falls back to -1 when the setting
         * is absent.
         */
        if (!StartupMetadataChecker.canRunReminderMaintenance(metadata, fingerprint, now.epochSecond)) {
            return@withContext false
        }
        // The value cleanupReminders() is about to take; a later run moves the counter past it.
        val token = ReminderConstants.counter.get() + 1L
        cleanupReminders()
        /**
         * A newer cleanup has taken over, so its own run owns the metadata write.
         */
        if (token != ReminderConstants.counter.get()) return@withContext true
        val currentPreferences = preferencesStore.settings.first()
        if (initialPreferences != currentPreferences) return@withContext true
        /**
         * When the delete reports true, the run ends with the maintenance key still cleared by
         * cleanupReminders.
         */
        if (currentPreferences.appNotificationsEnabled && database.reminderDao().deleteEventsBefore(now.epochSecond)) {
            return@withContext true
        }
        /**
         * Future.get waits at most 15 seconds and throws a TimeoutException if WorkManager has not
         * answered by then.
         */
        val infos = WorkManager.getInstance(context).getWorkInfosByTag(REMINDER_WORK_TAG).get(15, TimeUnit.SECONDS)

        /**
         * Fire times are parsed back from the fire tag; tags that do not parse as a number are
         * dropped, as are times not after now.
         */
        val fires = infos.filterNot { info -> info.state.isFinished }
            .flatMap { workInfo -> workInfo.tags }
            .filter { tag ->
                tag.startsWith(FIRE_TAG_PREFIX)
            }
            .mapNotNull { tag ->
                tag.removePrefix(FIRE_TAG_PREFIX).toLongOrNull()
            }
            .filter { fire ->
                fire > now.epochSecond
            }

        /**
         * Example: pending fire tags 1700 and 1900 with now at 1800 leave only 1900, which becomes
         * the next maintenance time; with none left it is null.
         */
        val nextFire: Long? = fires.minOrNull()

        /**
         * The token is checked again inside the transform, so a cleanup started after the reads
         * above cannot have its cleared key overwritten.
         */
        preferencesStore.updateMetadata { current ->
            if (token == ReminderConstants.counter.get()) {
                current.copy(
                    reminderMaintenanceKey = fingerprint,
                    reminderMaintenanceAfter = nextFire,
                )
            } else {
                current
            }
        }
        true
    }

    /**
     * Increments the counter first and clears the maintenance key before waiting for the mutex, so
     * a concurrent scheduleReminders cannot record a fingerprint for a schedule that is being
     * rebuilt.
     */
    suspend fun cleanupReminders() {
        val token = ReminderConstants.counter.incrementAndGet()
        preferencesStore.updateMetadata { current ->
            current.copy(reminderMaintenanceKey = null)
        }
        // Calls that queued behind the mutex find a newer token and return at once, so only the
        // latest caller rebuilds the schedule.
        ReminderConstants.mutex.withLock {
            withContext(Dispatchers.IO) {
                if (token != ReminderConstants.counter.get()) return@withContext
                val preferences = preferencesStore.settings.first()
                val workManager = WorkManager.getInstance(context)
                val notificationManagerCompat = NotificationManagerCompat.from(context)
                val notificationManager = context.getSystemService(NotificationManager::class.java)!!

                // With app notifications off, exact alarms, all tagged work and any visible
                // notifications on the reminder channel are removed, and no statuses are written.
                if (!preferences.appNotificationsEnabled) {
                    ExactAlarms.cancelAll(context)
                    workManager.cancelAllWorkByTag(REMINDER_WORK_TAG).result.get(15, TimeUnit.SECONDS)
                    notificationManager.activeNotifications
                        .filter { notification -> notification.notification.channelId == CHANNEL_ID }
                        .forEach { notification -> notificationManagerCompat.cancel(notification.tag, notification.id) }
                    return@withContext
                }

                val conferences = database.reminderDao().getAllInstances()
                val activeWork = workManager.getWorkInfosByTag(REMINDER_WORK_TAG)
                    .get(15, TimeUnit.SECONDS)
                    .filterNot { info -> info.state.isFinished }
                val notificationsAllowed = notificationManagerCompat.areNotificationsEnabled()
                val channel = notificationManager.getNotificationChannel(CHANNEL_ID)
                // The channel counts as blocked when its importance is NONE or its group is
                // blocked; a missing channel is not treated as blocked.
                val channelBlocked = (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) ||
                    channel?.group?.let { group -> notificationManager.getNotificationChannelGroup(group)?.isBlocked } == true

                val now = Instant.now()
                val zoneId = preferences.displayTimeZone.toZoneId().id
                val statusUpdates = mutableListOf<StatusUpdate>()
                val planned = mutableListOf<Planned>()
                for (conference in conferences) {
                    for (instanceWithEvents in conference.instances) {
                        for (event in instanceWithEvents.events) {
                            // The checks run in priority order, and the first match sets the
                            // status. Events stopped here get no planned reminders, so they never
                            // reach the queued statuses below.
                            if (event.remindersSuspendedByUnfollow) {
                                addStatusChange(statusUpdates, event, "pausedByUnfollow")
                            } else if (!event.isActive) {
                                addStatusChange(statusUpdates, event, "sourceTimeUnavailable")
                            } else if (!isFollowed(instanceWithEvents.instance, event.entryId)) {
                                addStatusChange(statusUpdates, event, "unfollowed")
                            } else {
                                val config = ReminderConfig(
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
                                if (!config.isEnabled) {
                                    addStatusChange(statusUpdates, event, "disabled")
                                } else if (!notificationsAllowed) {
                                    addStatusChange(statusUpdates, event, "permissionDenied")
                                } else if (channelBlocked) {
                                    addStatusChange(statusUpdates, event, "channelBlocked")
                                } else {
                                    // Fire times come from the deadline, the current time, the
                                    // display time zone and the event's own reminder config.
                                    val fireTimes = ReminderTimes.computeReminders(
                                        Instant.ofEpochSecond(event.deadlineEpochSeconds),
                                        now,
                                        preferences.displayTimeZone,
                                        config,
                                    )
                                    for (fire in fireTimes) {
                                        // The plan tag is built from the event id, fire time,
                                        // deadline, reminder plan key, title, edition uid, year
                                        // and kind. Work whose tag still matches is left alone by
                                        // the diff below.
                                        val tag = PLAN_TAG_PREFIX + TagDiffer.hashFields(
                                            listOf(
                                                event.eventId,
                                                fire.epochSecond.toString(),
                                                event.deadlineEpochSeconds.toString(),
                                                reminderPlanKey(event, zoneId),
                                                conference.conference.title,
                                                instanceWithEvents.instance.uid,
                                                instanceWithEvents.instance.year.toString(),
                                                event.kind,
                                            ),
                                        )
                                        planned += Planned(
                                            event,
                                            conference.conference.title,
                                            instanceWithEvents.instance.uid,
                                            instanceWithEvents.instance.year,
                                            fire,
                                            tag,
                                        )
                                    }
                                    // Events with no fire times are absent from planned, so the
                                    // grouping at the end never overwrites this status.
                                    if (fireTimes.isEmpty()) {
                                        addStatusChange(statusUpdates, event, "noFutureTime")
                                    }
                                }
                            }
                        }
                    }
                }

                // The plan took time to build, so the token and the notifications switch are
                // checked again before anything is cancelled or enqueued.
                if (token != ReminderConstants.counter.get()) return@withContext
                if (!preferencesStore.settings.first().appNotificationsEnabled) return@withContext

                // limitToCapacity returns indexes into planned; only those reminders are enqueued,
                // and planned reminders left out can end up as capacityLimited.
                val selected = TagDiffer.limitToCapacity(planned.map { reminder -> reminder.fire }, now, 60)
                    .map { index -> planned[index] }
                // Work whose fire time has already passed is kept and its plan tag is not
                // scheduled again.
                val firedPlanTags = activeWork
                    .filter { info ->
                        val fireAt = info.tags.firstOrNull { tag -> tag.startsWith(FIRE_TAG_PREFIX) }
                            ?.removePrefix(FIRE_TAG_PREFIX)
                            ?.toLongOrNull()
                        fireAt != null && fireAt <= now.epochSecond
                    }
                    .mapNotNull { info -> info.tags.firstOrNull { tag -> tag.startsWith(PLAN_TAG_PREFIX) } }
                    .toSet()
                // The desired tags are compared with a map of each active work id to its plan tag.
                // Stale ids are cancelled and missing tags are enqueued.
                val diff = TagDiffer.diff(
                    selected.map { reminder -> reminder.tag }.toSet() + firedPlanTags,
                    activeWork.associate { info ->
                        info.id.toString() to info.tags.firstOrNull { tag -> tag.startsWith(PLAN_TAG_PREFIX) }
                    },
                )
                for (workId in diff.staleWorkIds) {
                    workManager.cancelWorkById(UUID.fromString(workId)).result.get(15, TimeUnit.SECONDS)
                }
                // Tags already present in active work start as queued; missing tags count only
                // after a successful enqueue.
                val queuedTags = selected.map { reminder -> reminder.tag }.toMutableSet()
                queuedTags.removeAll(diff.missingTags)
                val toEnqueue = selected.filter { reminder -> diff.missingTags.contains(reminder.tag) }

                // Both checks repeat for each item, so a newer cleanup or disabling notifications
                // stops enqueueing partway.
                for (reminder in toEnqueue) {
                    if (token != ReminderConstants.counter.get()) return@withContext
                    if (!preferencesStore.settings.first().appNotificationsEnabled) return@withContext
                    val result = runCatching {
                        // A fire time already in the past gets a zero delay rather than a negative
                        // one.
                        val request = OneTimeWorkRequestBuilder<DeadlineReminderWorker>()
                            .setInitialDelay(Duration.between(Instant.now(), reminder.fire).coerceAtLeast(Duration.ZERO))
                            .addTag(REMINDER_WORK_TAG)
                            .addTag(reminder.tag)
                            .addTag(FIRE_TAG_PREFIX + reminder.fire.epochSecond)
                            .setInputData(reminderInputData(reminder, zoneId))
                            .build()
                        // The unique name is built from the event id and fire second, so with
                        // REPLACE a second enqueue for the same pair replaces the earlier job.
                        workManager.enqueueUniqueWork(
                            "bellavo:" + reminder.event.eventId + ":" + reminder.fire.epochSecond,
                            ExistingWorkPolicy.REPLACE,
                            request,
                        ).result.get(15, TimeUnit.SECONDS)
                    }
                    // Cancellation is rethrown so coroutine cancellation still propagates; any
                    // other failure leaves the tag out of queuedTags.
                    result.exceptionOrNull()?.let { error ->
                        if (error is CancellationException) throw error
                    }
                    if (result.isSuccess) {
                        queuedTags += reminder.tag
                    }
                }

                // Tags returned by the exact alarm scheduler also count as queued, so either
                // delivery path can make a reminder queued.
                queuedTags += ExactAlarms.schedule(
                    context,
                    selected.map { reminder ->
                        ReminderAlarm(reminder.tag, reminder.fire, reminderInputData(reminder, zoneId))
                    },
                )

                for ((_, reminders) in planned.groupBy { reminder -> reminder.event.eventId }) {
                    val queued = reminders.filter { reminder -> queuedTags.contains(reminder.tag) }
                    val event = reminders.first().event
                    // Example: three planned, two queued gives partiallyQueued. None queued and
                    // none selected gives capacityLimited. None queued with at least one selected
                    // gives failed.
                    val status = when {
                        queued.size == reminders.size -> "queued"
                        queued.isNotEmpty() -> "partiallyQueued"
                        reminders.none { reminder -> selected.contains(reminder) } -> "capacityLimited"
                        else -> "failed"
                    }
                    // Next is the earliest queued fire time, or null when nothing for the event
                    // was queued.
                    val next = queued.minOfOrNull { reminder -> reminder.fire.epochSecond }
                    addStatusChange(statusUpdates, event, status, next)
                }

                // All status rows are written in one transaction, and only if no newer cleanup has
                // started.
                if (token == ReminderConstants.counter.get() && statusUpdates.isNotEmpty()) {
                    database.withTransaction {
                        for (update in statusUpdates) {
                            database.reminderDao().updateNextReminder(update.id, update.status, update.next)
                        }
                    }
                }
            }
        }
    }

    /**
     * The same payload goes to both WorkManager and the exact alarms, so both delivery
     * paths carry identical data.
     */
    private fun reminderInputData(reminder: Planned, zoneId: String): Data =
        Data.Builder()
            .putString("conference_title", reminder.title)
            .putString("event_id", reminder.event.eventId)
            .putString("reminder_plan", reminderPlanKey(reminder.event, zoneId))
            .putString("instance_uid", reminder.editionUid)
            .putInt("edition_year", reminder.year)
            .putString("deadline_kind", reminder.event.kind)
            .putLong("deadline_epoch_seconds", reminder.event.deadlineEpochSeconds)
            .putLong("fire_at", reminder.fire.epochSecond)
            .build()

    /**
     * Appends an update only when the status or next time differs from the stored row. Since next
     * defaults to null, the non-scheduling statuses also clear the stored next time.
     */
    private fun addStatusChange(
        updates: MutableList<StatusUpdate>,
        event: DeadlineEventEntity,
        status: String,
        next: Long? = null,
    ) {
        if (status != event.scheduleStatus || next != event.nextReminderEpochSeconds) {
            updates += StatusUpdate(event.eventId, status, next)
        }
    }

    companion object {
        private const val CHANNEL_ID = "bellavo.reminders"
        private const val REMINDER_WORK_TAG = "bellavo.deadline.reminder"
        /**
         * The fire tag carries the fire time in epoch seconds after this prefix, and both methods
         * read it back from there.
         */
        private const val FIRE_TAG_PREFIX = "bellavo.fire.v2:"
        /**
         * The plan tag carries the hash built in cleanupReminders after this prefix, and the diff
         * matches on it.
         */
        private const val PLAN_TAG_PREFIX = "bellavo.plan.v2:"
    }
}

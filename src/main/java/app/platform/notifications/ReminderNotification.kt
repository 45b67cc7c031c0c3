/*
 * Posts a deadline reminder notification from a WorkManager input payload, with the whole body
 * held under a shared mutex. postReminder reads settings and the reminder's conference and event
 * from the app repository. It drops jobs whose plan key, deadline or firing window no longer
 * match, and reminders already recorded as delivered. It then builds a localized high-priority
 * notification that opens the main activity, re-reads the event and settings, and posts and
 * records delivery only if the job is still current. Repository failures ask for a retry, and
 * every other early exit reports success.
 */
package app.platform.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.work.Data
import androidx.work.ListenableWorker
import app.edition.WindowCheck.INSTANCE as WindowCheck
import app.edition.matchesEdition
import app.resources.ReminderIcons
import com.bellavo.app.BellaVoApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import app.platform.notifications.DeliveredReminders.instance as DeliveredReminders
import app.platform.notifications.EventKeysKt.eventKey as reminderPlan
import app.platform.notifications.EventSigner.instance as EventSigner
import app.platform.notifications.LocalizationKt.withLanguage as localizedContext
import app.platform.notifications.ReminderConstants.instance as ReminderLock

// The activity the reminder tap opens, named by class name.
private const val MAIN_ACTIVITY = "com.bellavo.app.MainActivity"

internal suspend fun postReminder(
    context: Context,
    input: Data,
): ListenableWorker.Result {
    // Holding the lock for the whole body means two runs of this function cannot both pass the
    // delivered check before either one records delivery.
    ReminderLock.mutex.withLock {
        // A job with no event_id ends as success, so WorkManager does not retry a payload that can
        // never work.
        val id = input.getString("event_id") ?: return ListenableWorker.Result.success()
        val repository = (context as BellaVoApplication)
            .appComponent.repository
        val preferences = try {
            repository.settingsFlow.first()
        } catch (error: Exception) {
            // Cancellation is rethrown so it is not turned into a retry, while any other failure
            // asks WorkManager to retry.
            if (error is CancellationException) throw error
            return ListenableWorker.Result.retry()
        }
        if (!preferences.appNotificationsEnabled) return ListenableWorker.Result.success()

        val pair = try {
            repository.findReminderFor(id)
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            return ListenableWorker.Result.retry()
        } ?: return ListenableWorker.Result.success()
        val (conference, event) = pair
        // The event must also belong to the conference's edition, as judged by matchesEdition.
        if (!preferences.appNotificationsEnabled || !matchesEdition(conference, event.editionUid)) {
            return ListenableWorker.Result.success()
        }
        val selectedZone = preferences.displayTimeZone.zone

        val plan = input.getString("reminder_plan")
        // The plan key is recomputed from the current event and display zone, so a change to
        // either since scheduling makes this job obsolete.
        if (plan != reminderPlan(event, selectedZone.id)) return ListenableWorker.Result.success()
        val scheduledEpoch = input.getLong("deadline_epoch_seconds", -1L)
        val fireAt = input.getLong("fire_at", 0L)
        // The job's deadline must still equal the event's, and the current time must fall in the
        // window WindowCheck derives from that deadline and fireAt.
        if (event.deadlineEpochSeconds != scheduledEpoch ||
            !WindowCheck.isInWindow(scheduledEpoch, fireAt, Instant.now().epochSecond)
        ) {
            return ListenableWorker.Result.success()
        }

        // The fingerprint covers the id, the scheduled deadline and the plan, and a null plan is
        // signed as an empty string.
        val fingerprint = EventSigner.signature(id, 0L, scheduledEpoch, plan.orEmpty())
        if (DeliveredReminders.wasDelivered(context, fingerprint, fireAt)) return ListenableWorker.Result.success()

        val manager = NotificationManagerCompat.from(context)
        // If notifications are blocked for the whole app at system level, the job ends without a
        // retry.
        if (!manager.areNotificationsEnabled()) return ListenableWorker.Result.success()
        // With no language chosen, fall back to the system locale.
        val chinese = if (preferences.language.isBlank()) {
            context.resources.configuration.locales[0].language == "zh"
        } else {
            preferences.language.startsWith("zh")
        }
        val systemManager = context.getSystemService(NotificationManager::class.java)!!
        // Re-creating an existing channel keeps any importance the user chose, so the read below
        // reflects the user's setting, while the name follows the current language.
        systemManager.createNotificationChannel(
            NotificationChannel(
                "bellavo.reminders",
                if (chinese) "截稿提醒" else "BellaVo reminders",
                NotificationManager.IMPORTANCE_HIGH,
            ),
        )
        val channel = systemManager.getNotificationChannel("bellavo.reminders")
        if (channel?.importance == NotificationManager.IMPORTANCE_NONE) return ListenableWorker.Result.success()
        val notificationChannelGroup = channel?.group
        // A channel in a blocked group would never show, so the job ends there.
        if (channel != null && notificationChannelGroup != null &&
            systemManager.getNotificationChannelGroup(notificationChannelGroup)?.isBlocked == true
        ) {
            return ListenableWorker.Result.success()
        }

        val languageContext = localizedContext(context, preferences.language)
        // The deadline is formatted as a medium date with a short time, in the chosen zone and the
        // app-language locale.
        val localized = DateTimeFormatter
            .ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
            .withLocale(languageContext.resources.configuration.locales[0])
            .withZone(selectedZone)
            .format(Instant.ofEpochSecond(event.deadlineEpochSeconds))
        val intent = Intent().setClassName(context, MAIN_ACTIVITY)
            .setData("bellavo://milestone/${Uri.encode(event.eventId)}".toUri())
            .putExtra("conferenceTitle", conference.conferenceTitle)
            .putExtra("editionUid", conference.uid)
            .putExtra("eventId", event.eventId)
        // The request code is always 0, but the per-event data URI makes the intents differ, so
        // each event gets its own PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras for the
        // same event.
        val pending = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // Blank phase labels are dropped, so a phase "R2" with the deadline label "Abstract" gives
        // "R2 · Abstract".
        val milestoneLabel = listOfNotNull(
            event.phaseLabel?.takeIf(String::isNotBlank),
            languageContext.deadlineLabel(event.kind),
        ).joinToString(" · ")
        val notification = NotificationCompat.Builder(context, "bellavo.reminders")
            .setSmallIcon(ReminderIcons.small)
            .setAutoCancel(true)
            .setOngoing(false)
            .setContentTitle("${conference.conferenceTitle} ${conference.year} · $milestoneLabel")
            .setContentText(localized)
            .setContentIntent(pending)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        // Re-read the event and settings, as they may have changed while the notification was built.
        val latestPair = try {
            repository.findReminderFor(id)
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            return ListenableWorker.Result.retry()
        } ?: return ListenableWorker.Result.success()
        val latest = try {
            repository.settingsFlow.first()
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            return ListenableWorker.Result.retry()
        }
        // The earlier checks are repeated against the fresh data before anything is posted.
        val stillCurrent = latest.appNotificationsEnabled &&
            latestPair.second.deadlineEpochSeconds == scheduledEpoch &&
            WindowCheck.isInWindow(scheduledEpoch, fireAt, Instant.now().epochSecond) &&
            reminderPlan(latestPair.second, latest.displayTimeZone.zone.id) == plan
        if (stillCurrent) {
            try {
                // The tag is the event id with a fixed id of 0, so a later reminder for the same
                // event replaces the earlier one.
                manager.notify(event.eventId, 0, notification)
            } catch (_: SecurityException) {
                // A SecurityException ends the job as success without recording delivery.
                return ListenableWorker.Result.success()
            }
            // Delivery is recorded only after the post, so wasDelivered then blocks a repeat for
            // this fingerprint and fireAt.
            DeliveredReminders.markDelivered(
                context,
                fingerprint,
                fireAt,
                scheduledEpoch,
            )
        }
        return ListenableWorker.Result.success()
    }
}

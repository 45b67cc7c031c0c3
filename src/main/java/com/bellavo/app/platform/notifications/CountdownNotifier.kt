/*
 * Keeps one ongoing countdown notification per target chosen by ReminderPlanner, tagged with a
 * shared prefix plus its submission id so later passes can find stale ones. refreshNotifications
 * takes the shared refresh mutex, reads the latest deadlines and settings from the app's catalogue
 * and runs postCountdownNotifications. That pass checks whether countdowns may show, cancels stale
 * tags, posts each target, then schedules or cancels the next update through
 * CountdownUpdateReceiver. clearCountdowns removes all countdowns and the pending update.
 */
package com.bellavo.app.platform.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bellavo.app.BellaVoApplication
import com.bellavo.app.R
import com.bellavo.app.feed.Deadline
import com.bellavo.app.feed.bundles
import app.edition.ReminderPlanner.INSTANCE as ReminderPlanner
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.preferences.AppPreferences
import app.platform.notifications.LocalizationKt.deadlineLabel
import app.platform.notifications.LocalizationKt.withLanguage

class CountdownNotifier(private val context: Context) {

    private val compat = NotificationManagerCompat.from(context)

    /**
     * Cancels every shown notification whose tag has the countdown prefix, planned or not;
     * activeNotifications lists only this app's notifications, and untagged ones are skipped.
     */
    private fun cancelStaleCountdowns(manager: NotificationManager) {
        for (stale in manager.activeNotifications.filter { it.tag?.startsWith("bellavo.countdown:") == true }) {
            compat.cancel(stale.tag, stale.id)
        }
    }

    private suspend fun postCountdownNotifications(deadlines: List<Deadline>, settings: AppPreferences) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // A blank language setting follows the system's first locale; otherwise any stored tag
        // starting with "zh", such as "zh-TW", picks the Chinese labels.
        val isZh = if (settings.language.isBlank()) {
            context.resources.configuration.locales[0].language == "zh"
        } else {
            settings.language.startsWith("zh")
        }
        // Creating a channel whose id already exists does not reset the user's importance choice
        // but can update its name, so the label follows the current language.
        val channel = NotificationChannel(
            "bellavo.countdown.v2",
            if (isZh) "会议倒计时" else "Conference countdown",
            NotificationManager.IMPORTANCE_LOW,
        )
        manager.createNotificationChannel(channel)
        compat.cancel(1001)

        // Reads the channel back from the system, since the user may have switched it off or
        // blocked its group; the object built above holds only the requested values.
        val liveChannel = manager.getNotificationChannel("bellavo.countdown.v2")
        val blocked = liveChannel?.importance == NotificationManager.IMPORTANCE_NONE ||
            (
                liveChannel?.group?.let { groupId ->
                    manager.getNotificationChannelGroup(groupId)?.isBlocked == true
                } ?: false
            )
        // If any check fails, every countdown and the scheduled update are removed, so turning the
        // setting off or losing permission leaves nothing showing.
        val canShow = settings.ongoingCountdownEnabled && compat.areNotificationsEnabled() && !blocked
        if (!canShow) {
            cancelStaleCountdowns(manager)
            CountdownUpdateReceiver.cancelUpdates(context)
            return
        }

        val localizedContext = withLanguage(context, settings.language)
        val now = Instant.now()
        val zone = settings.displayTimeZone.toZoneId()
        // Each deadline expands into its bundles; the planner picks the targets to show at this
        // instant and zone and reports when the next refresh is due.
        val plan = ReminderPlanner.plan(deadlines.flatMap { it.bundles() }, now, zone)

        // Only countdowns outside the planned set are cancelled here; planned ones are replaced in
        // place when reposted with the same tag and id 0.
        val activeTags = plan.targets.mapTo(linkedSetOf()) { "bellavo.countdown:" + it.submissionId }
        for (staleNotification in manager.activeNotifications.filter {
            val tag = it.tag
            tag != null && tag.startsWith("bellavo.countdown:") && tag !in activeTags
        }) {
            compat.cancel(staleNotification.tag, staleNotification.id)
        }

        for (deadline in plan.targets) {
            val eventDate = Instant.ofEpochSecond(deadline.event.deadlineEpochSeconds)
            val formatter = DateTimeFormatter.ofLocalizedDateTime(
                FormatStyle.MEDIUM,
                FormatStyle.SHORT
            ).withLocale(localizedContext.resources.configuration.locales[0]).withZone(zone)
            val dateStr = formatter.format(eventDate)

            var subtitle = deadline.event.phaseLabel?.ifBlank { null } ?: ""
            val deadlineLabel = deadlineLabel(localizedContext, deadline.event.kind)
            subtitle = listOfNotNull(subtitle.ifBlank { null }, deadlineLabel).joinToString(" · ")

            var subText: String? = null
            // CCF is hidden when blank, "N" or "N/A", CORE only when blank or "N/A"; grades "A"
            // and "A*" with both switches on give "CCF A · CORE A*".
            if (settings.showCcfGrade && !deadline.ccf.isNullOrBlank() && deadline.ccf !in listOf("N", "N/A")) {
                subText = "CCF ${deadline.ccf}"
            }
            if (settings.showCoreGrade && !deadline.core.isNullOrBlank() && deadline.core != "N/A") {
                subText = if (subText.isNullOrBlank()) "CORE ${deadline.core}" else "$subText · CORE ${deadline.core}"
            }

            // Opens the activity by class name; the data URI carries the encoded event id, and the
            // extras add title, edition uid and event id.
            val eventIntent = Intent().setClassName(context, MAIN_ACTIVITY).apply {
                data = Uri.parse("bellavo://milestone/${Uri.encode(deadline.event.eventId)}")
                putExtra("conferenceTitle", deadline.conferenceTitle)
                putExtra("editionUid", deadline.editionUid)
                putExtra("eventId", deadline.event.eventId)
            }
            val pi = PendingIntent.getActivity(
                context, 0, eventIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

            val stopIntent = Intent(context, CountdownUpdateReceiver::class.java).apply {
                action = "com.bellavo.app.STOP_COUNTDOWN"
            }
            val stopPendingIntent = PendingIntent.getBroadcast(
                context,
                1001,
                stopIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

            val labelText = deadline.label.ifBlank { null }?.let { " · $it" } ?: ""
            val titleStr = "${deadline.conferenceTitle} ${deadline.year}$labelText"
            // The chronometer counts down to the deadline, and the timeout removes the
            // notification then; a deadline already past still gets a positive timeout of 1 ms
            // instead of zero or less.
            val notification = NotificationCompat.Builder(context, "bellavo.countdown.v2")
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setContentTitle(titleStr)
                .setContentText("$subtitle · $dateStr")
                .setSubText(subText)
                .setContentIntent(pi)
                .setDeleteIntent(stopPendingIntent)
                .addAction(
                    0,
                    if (isZh) "停止显示" else "Stop showing",
                    stopPendingIntent
                )
                .setShowWhen(true)
                .setUsesChronometer(true)
                .setChronometerCountDown(true)
                .setWhen(eventDate.toEpochMilli())
                .setTimeoutAfter((eventDate.toEpochMilli() - System.currentTimeMillis()).coerceAtLeast(1L))
                .build()

            // Settings changed while posting: redo the whole refresh with the latest stored values.
            val liveSettings = (context.applicationContext as BellaVoApplication).appContainer.catalogue.settingsFlow.first()
            // The restart still holds the caller's mutex; its own stale sweep handles what this
            // pass already posted, and returning skips this pass's update scheduling.
            if (liveSettings != settings) {
                postCountdownNotifications((context.applicationContext as BellaVoApplication).appContainer.catalogue.allDeadlinesFlow.first(), liveSettings)
                return
            }
            // If posting is refused with a SecurityException, all countdowns are removed and no
            // next update is scheduled.
            try {
                compat.notify("bellavo.countdown:" + deadline.submissionId, 0, notification)
            } catch (_: SecurityException) {
                cancelStaleCountdowns(manager)
                return
            }
        }

        val nextUpdate = plan.nextRefresh
        if (nextUpdate != null) {
            CountdownUpdateReceiver.scheduleUpdate(context, nextUpdate)
        } else {
            CountdownUpdateReceiver.cancelUpdates(context)
        }
    }

    fun clearCountdowns() {
        compat.cancel(1001)
        cancelStaleCountdowns(context.getSystemService(NotificationManager::class.java)!!)
        CountdownUpdateReceiver.cancelUpdates(context)
    }

    suspend fun refreshNotifications(deadlines: List<Deadline>, settings: AppPreferences) {
        // Shared with refreshCountdowns, so the two never overlap; since Mutex is not reentrant,
        // nothing called inside may take it again.
        NotificationLocks.refreshMutex.withLock {
            val app = context.applicationContext as BellaVoApplication
            val freshDeadlines = app.appContainer.catalogue.allDeadlinesFlow.first()
            val freshSettings = app.appContainer.catalogue.settingsFlow.first()
            postCountdownNotifications(freshDeadlines, freshSettings)
        }
    }

    // The app's shell calls the refresh by this name.
    suspend fun schedule(deadlines: List<Deadline>, settings: AppPreferences) = refreshNotifications(deadlines, settings)

    companion object {
        // The activity the notification tap opens, named by class name.
        private const val MAIN_ACTIVITY = "com.bellavo.app.MainActivity"
    }
}

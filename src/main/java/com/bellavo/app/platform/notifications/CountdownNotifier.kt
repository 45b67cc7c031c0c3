package com.bellavo.app.platform.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bellavo.app.MainActivity
import com.bellavo.app.BellaVoApplication
import com.bellavo.app.R
import com.bellavo.app.feed.Deadline
import app.edition.ReminderPlanner
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import o1.h_2
import o1.k_2
import app.preferences.AppPreferences
import reminders.deadlineLabel
import reminders.withLanguage

class CountdownNotifier(private val context: Context) {

    private val compat = k_2.d(context)

    private fun cancelStaleCountdowns(manager: NotificationManager) {
        // Only notifications carrying the countdown tag prefix are touched. Other notifications
        // from the app stay.
        for (stale in manager.activeNotifications.filter { it.tag?.startsWith("bellavo.countdown:") == true }) {
            compat.c(stale.tag, stale.id)
        }
    }

    private suspend fun postCountdownNotifications(deadlines: List<Deadline>, settings: AppPreferences) {
        val manager = context.getSystemService(NotificationManager::class.java)
        // A blank setting follows the system locale. A stored code such as "zh-TW" also counts as
        // Chinese.
        val isZh = if (settings.language.isBlank()) {
            context.resources.configuration.locales[0].language == "zh"
        } else {
            settings.language.startsWith("zh")
        }
        val channel = NotificationChannel(
            "bellavo.countdown.v2",
            if (isZh) "会议倒计时" else "Conference countdown",
            NotificationManager.IMPORTANCE_LOW,
        )
        // Recreating an existing channel updates its name to the current language and keeps any
        // importance the user set.
        manager.createNotificationChannel(channel)
        compat.b(1001)

        // Read the channel back from the manager, because the user may have blocked it or its
        // group since it was created.
        val liveChannel = manager.getNotificationChannel("bellavo.countdown.v2")
        val blocked = liveChannel?.importance == NotificationManager.IMPORTANCE_NONE ||
            (
                liveChannel?.group?.let { groupId ->
                    manager.getNotificationChannelGroup(groupId)?.isBlocked == true
                } ?: false
            )
        val canShow = settings.ongoingCountdownEnabled && compat.a() && !blocked
        // When nothing may be shown, leftover countdowns and the pending update are both cleared,
        // so no stale timer keeps firing.
        if (!canShow) {
            cancelStaleCountdowns(manager)
            CountdownUpdateReceiver.cancelUpdates(context)
            return
        }

        val localizedContext = withLanguage(context, settings.language)
        val now = Instant.now()
        val zone = settings.timeZone.toZoneId()
        val plan = ReminderPlanner.plan(deadlines, now, zone)

        val activeTags = plan.targets.mapTo(linkedSetOf()) { "bellavo.countdown:" + it.submissionId }
        // Only countdown tags missing from the new plan are removed. Tags still planned are
        // reposted under the same tag and replaced in place.
        for (staleNotification in manager.activeNotifications.filter {
            val tag = it.tag
            tag != null && tag.startsWith("bellavo.countdown:") && tag !in activeTags
        }) {
            compat.c(staleNotification.tag, staleNotification.id)
        }

        for (deadline in plan.targets) {
            val eventDate = Instant.ofEpochSecond(deadline.event.epochSeconds)
            val formatter = DateTimeFormatter.ofLocalizedDateTime(
                FormatStyle.MEDIUM,
                FormatStyle.SHORT
            ).withLocale(localizedContext.resources.configuration.locales[0]).withZone(zone)
            val dateStr = formatter.format(eventDate)

            var subtitle = deadline.event.location?.ifBlank { null } ?: ""
            val deadlineLabel = deadlineLabel(localizedContext, deadline.event.kind)
            subtitle = listOfNotNull(subtitle.ifBlank { null }, deadlineLabel).joinToString(" · ")

            var subText: String? = null
            // "N" and "N/A" mean no CCF grade. With both grades shown the text reads like "CCF A ·
            // CORE A*".
            if (settings.showCcfGrade && !deadline.ccf.isNullOrBlank() && deadline.ccf !in listOf("N", "N/A")) {
                subText = "CCF ${deadline.ccf}"
            }
            if (settings.showCoreGrade && !deadline.core.isNullOrBlank() && deadline.core != "N/A") {
                subText = if (subText.isNullOrBlank()) "CORE ${deadline.core}" else "$subText · CORE ${deadline.core}"
            }

            val eventIntent = Intent(context, MainActivity::class.java).apply {
                data = Uri.parse("bellavo://milestone/${Uri.encode(deadline.event.eventId)}")
                putExtra("conferenceTitle", deadline.conferenceTitle)
                putExtra("editionUid", deadline.editionUid)
                putExtra("eventId", deadline.event.eventId)
            }
            // Every event uses request code 0, but the per-event data URI keeps each PendingIntent
            // distinct, so FLAG_UPDATE_CURRENT does not overwrite another event's extras.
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

            // A blank label adds nothing. Otherwise the title reads like "Conf 2025 · Round 2".
            val labelText = deadline.label.ifBlank { null }?.let { " · $it" } ?: ""
            val titleStr = "${deadline.conferenceTitle} ${deadline.year}$labelText"
            val notification = h_2.c_2(context, "bellavo.countdown.v2")
                .q(R.drawable.ic_notification)
                .m(true)
                .n(true)
                .o(-1)
                .u(0)
                .f("event")
                .j(titleStr)
                .i("$subtitle · $dateStr")
                .r(subText)
                .h(pi)
                .k(stopPendingIntent)
                .a(
                    0,
                    if (isZh) "停止显示" else "Stop showing",
                    stopPendingIntent
                )
                .p(true)
                .t(true)
                .g(true)
                .v(eventDate.toEpochMilli())
                .s((eventDate.toEpochMilli() - System.currentTimeMillis()).coerceAtLeast(1L))
                .b()

            // Settings changed while posting: let the worker redo the whole refresh.
            val liveSettings = (context.applicationContext as BellaVoApplication).appContainer.catalogue.settingsFlow.first()
            if (liveSettings != settings) {
                CountdownRefreshWorker.enqueue(context)
                return
            }
            try {
                compat.f("bellavo.countdown:" + deadline.submissionId, 0, notification)
            } catch (_: SecurityException) {
                cancelStaleCountdowns(manager)
                return
            }
        }

        // A null nextUpdate means the plan needs no later refresh, so any scheduled one is
        // cancelled.
        val nextUpdate = plan.nextUpdate
        if (nextUpdate != null) {
            CountdownUpdateReceiver.scheduleUpdate(context, nextUpdate)
        } else {
            CountdownUpdateReceiver.cancelUpdates(context)
        }
    }

    fun clearCountdowns() {
        compat.b(1001)
        cancelStaleCountdowns(context.getSystemService(NotificationManager::class.java))
        CountdownUpdateReceiver.cancelUpdates(context)
    }

    suspend fun refreshNotifications(deadlines: List<Deadline>, settings: AppPreferences) {
        // Deadlines and settings are reread inside the shared mutex, so the post always uses the
        // latest stored values.
        NotificationLocks.refreshMutex.withLock {
            val app = context.applicationContext as BellaVoApplication
            val freshDeadlines = app.appContainer.catalogue.allDeadlinesFlow.first()
            val freshSettings = app.appContainer.catalogue.settingsFlow.first()
            postCountdownNotifications(freshDeadlines, freshSettings)
        }
    }

    companion object
}

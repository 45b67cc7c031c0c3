/*
 * Receives the refresh alarm and rebuilds the countdown notifications, or turns off the ongoing
 * countdown on the stop action. `goAsync` keeps the broadcast alive while a coroutine reads
 * deadlines and settings, and `finish` is called in `finally` on every path. If the refresh fails,
 * it falls back to the periodic worker. The companion sets and cancels a single alarm, identified
 * by one PendingIntent.
 */
package com.bellavo.app.platform.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bellavo.app.BellaVoApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.time.Instant

class CountdownUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val app = context.applicationContext as BellaVoApplication
                val repository = app.container.repository
                // The stop action only updates the setting and returns without refreshing.
                // `finally` still finishes the broadcast.
                if (intent.action == "com.bellavo.app.STOP_COUNTDOWN") {
                    repository.setOngoingCountdownEnabled(false)
                    return@launch
                }
                val notifier = CountdownNotifier(context)
                val deadlines = repository.getAllDeadlinesFlow().first()
                val settings = repository.getSettingsFlow().first()
                notifier.refreshNotifications(deadlines, settings)
            } catch (_: Exception) {
                // After a failure, the periodic worker is scheduled so that refreshes keep
                // happening without this alarm.
                CountdownRefreshWorker.schedulePeriodic(context)
            } finally {
                pendingResult.finish()
            }
        }
    }

    companion object {
        fun scheduleUpdate(context: Context, at: Instant) {
            val alarmManager = context.getSystemService(AlarmManager::class.java)!!
            // The alarm fires at least one second from now. For example, an `at` five minutes in
            // the past becomes now plus 1000 ms.
            val triggerAt = maxOf(at.toEpochMilli(), System.currentTimeMillis() + 1_000L)
            // The alarm wakes the device at a wall-clock time and may fire during idle. Because
            // the PendingIntent is the same each time, a new call replaces any alarm set earlier
            // rather than adding one.
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAt,
                buildPendingIntent(context)
            )
        }

        fun cancelUpdates(context: Context) {
            val alarmManager = context.getSystemService(AlarmManager::class.java)!!
            alarmManager.cancel(buildPendingIntent(context))
        }

        /**
         * Scheduling and cancelling must build an identical PendingIntent (same request code and
         * explicit intent), so cancelUpdates removes the alarm scheduleUpdate set. The intent carries
         * no action, so it always takes the refresh path.
         */
        private fun buildPendingIntent(context: Context): PendingIntent {
            return PendingIntent.getBroadcast(
                context,
                2001,
                Intent(context, CountdownUpdateReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}

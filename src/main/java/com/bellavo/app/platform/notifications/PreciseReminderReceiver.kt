/*
 * Handles a precise reminder broadcast: when the intent yields a payload, it posts the reminder on
 * an IO coroutine and requests a countdown refresh, keeping the broadcast alive through goAsync
 * until that work ends.
 */
package com.bellavo.app.platform.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.platform.notifications.PreciseReminderScheduler.instance as PreciseReminderScheduler
import app.platform.notifications.postReminder

class PreciseReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val payload = PreciseReminderScheduler.readPayload(intent) ?: return
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Any failure while posting or waiting for the refresh falls back to the alternative refresh path.
                try {
                    postReminder(context.applicationContext, payload)
                    // Waits at most 3 seconds for the enqueue result; a timeout or failure there,
                    // or in postReminder, queues the fallback refresh instead.
                    CountdownRefreshWorker.enqueue(context).result.get(3, TimeUnit.SECONDS)
                } catch (_: Exception) {
                    CountdownRefreshWorker.enqueueFallback(context)
                }
            } finally {
                pendingResult.finish()
            }
        }
    }
}

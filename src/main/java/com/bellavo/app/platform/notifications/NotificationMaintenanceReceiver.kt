/*
 * Handles a broadcast by making sure the periodic countdown refresh is scheduled and by asking for
 * an immediate refresh. It waits up to five seconds for the immediate enqueue to be accepted, so
 * that the broadcast does not stay open indefinitely.
 */
package com.bellavo.app.platform.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class NotificationMaintenanceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            try {
                CountdownRefreshWorker.schedulePeriodic(context)
                // `result.get` blocks this coroutine until WorkManager has recorded the one-shot
                // request, or until five seconds pass.
                CountdownRefreshWorker.enqueueImmediate(context).result.get(5, TimeUnit.SECONDS)
            } catch (e: TimeoutException) {
                // The enqueue carries on in the background; the broadcast finishes without it.
            } catch (e: InterruptedException) {
                // The interrupt flag is restored so that code further up can still see the
                // interruption.
                Thread.currentThread().interrupt()
            } finally {
                pendingResult.finish()
            }
        }
    }
}

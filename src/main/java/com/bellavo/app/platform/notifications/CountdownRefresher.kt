/*
 * Under the shared refresh mutex, runs the reminder refresh, then clears countdowns or queues
 * CountdownRefreshWorker depending on countdownEnabled.
 */
package com.bellavo.app.platform.notifications

import android.content.Context
import kotlinx.coroutines.sync.withLock

suspend fun refreshCountdowns(
    context: Context,
    countdownEnabled: Boolean,
    refreshReminders: suspend () -> Unit
) {
    NotificationLocks.refreshMutex.withLock {
        refreshReminders()
        if (!countdownEnabled) {
            CountdownNotifier(context).clearCountdowns()
        } else {
            CountdownRefreshWorker.enqueue(context)
        }
    }
}

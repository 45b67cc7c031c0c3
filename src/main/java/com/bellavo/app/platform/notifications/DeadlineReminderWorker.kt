/*
 * Posts a deadline reminder from the work's input data. Only when posting reports success does it
 * run repository state maintenance, and that step does not change the returned result.
 */
package com.bellavo.app.platform.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.bellavo.app.BellaVoApplication
import app.platform.notifications.postReminder

class DeadlineReminderWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val result = postReminder(applicationContext, inputData)
        // A failed or retried reminder skips maintenance, so the result from `postReminder` is
        // returned unchanged.
        if (result == Result.success()) {
            // Maintenance failures do not change the reminder's result.
            runCatching {
                val container = (applicationContext as BellaVoApplication).container
                container.repository.refreshStateIfNeeded()
            }
        }
        return result
    }

    companion object
}

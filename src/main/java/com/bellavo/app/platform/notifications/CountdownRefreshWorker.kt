/*
 * Refreshes countdown notifications and home-screen widgets in the background, then runs
 * repository upkeep. Each run reads one snapshot of settings and deadlines, passes it to the
 * notifier, the widget snapshot store and the widget updater, then runs one of two repository
 * refreshes. Runs come from two unique WorkManager chains: a 15-minute periodic one and an
 * immediate one-shot that sets the force flag. `enqueue` and `enqueueFallback` are aliases for
 * these two.
 */
package com.bellavo.app.platform.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.Operation
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.bellavo.app.BellaVoApplication
import kotlinx.coroutines.flow.first
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class CountdownRefreshWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return try {
            val app = appContext.applicationContext as BellaVoApplication
            val container = app.container
            // `first()` takes the current value and stops collecting, so the work does not stay
            // subscribed to the flows.
            val settings = container.repository.getSettingsFlow().first()
            val all = container.repository.getAllDeadlinesFlow().first()
            CountdownNotifier(appContext).refreshNotifications(all, settings)
            com.bellavo.app.feature.widget.WidgetSnapshotStore(appContext).updateFromBundles(all, settings)
            com.bellavo.app.feature.widget.BellaVoWidget2.updateAllWidgets(appContext)
            // Periodic runs carry no input data, so the flag defaults to false and they take
            // `refreshIfAllowed`. Only `enqueueImmediate` sets it to true.
            if (inputData.getBoolean("force_reminder_maintenance", false)) {
                container.repository.refreshStateIfNeeded()
            } else {
                container.repository.refreshIfAllowed()
            }
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Any other error ends this run as a failure with no retry.
            Result.failure()
        }
    }

    companion object {
        fun schedulePeriodic(context: Context) {
            val request = PeriodicWorkRequestBuilder<CountdownRefreshWorker>(15, TimeUnit.MINUTES).build()
            // With KEEP, an existing schedule is left as it is, so repeated calls do not restart
            // the 15-minute period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "countdown_refresh",
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }

        fun enqueueImmediate(context: Context): Operation {
            val request = OneTimeWorkRequestBuilder<CountdownRefreshWorker>()
                .setInputData(workDataOf("force_reminder_maintenance" to true))
                .build()
            // With KEEP, a new request is dropped while an earlier immediate run is still pending
            // or running.
            return WorkManager.getInstance(context).enqueueUniqueWork(
                "countdown_refresh_immediate",
                ExistingWorkPolicy.KEEP,
                request
            )
        }

        // The names the notifier, the refresher and the exact-alarm receiver start a refresh by.
        fun enqueue(context: Context): Operation = enqueueImmediate(context)

        fun enqueueFallback(context: Context) = schedulePeriodic(context)
    }
}

/*
 * Publishes generated widget-picker previews for five home-screen widget receivers, only on API 35
 * and later and only in the main app process. launchInitialization starts a delayed background job
 * that calls initializeSuspending, which runs refreshPreviews under a mutex. For each receiver,
 * refreshPreviews reads the last attempt time and last published fingerprint from a private
 * SharedPreferences file, asks PreviewChangeChecker whether to rebuild, renders a snapshot to
 * RemoteViews and hands it to AppWidgetManager. Per-receiver outcomes are counted into a Result.
 */
package app.widget.gallery

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.widget.WidgetSize
import com.bellavo.app.feature.widget.BellaVoLargeTimelineWidgetReceiver
import com.bellavo.app.feature.widget.BellaVoLightTimelineWidgetReceiver
import com.bellavo.app.feature.widget.BellaVoLightWidgetReceiver
import com.bellavo.app.feature.widget.BellaVoTimelineWidgetReceiver
import com.bellavo.app.feature.widget.BellaVoWidget2
import com.bellavo.app.feature.widget.BellaVoWidgetReceiver
import com.bellavo.app.feature.widget.buildSnapshot
import com.bellavo.app.feature.widget.heightDp
import com.bellavo.app.feature.widget.widthDp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.time.Instant
import java.time.ZoneOffset
import java.util.concurrent.CancellationException

object WidgetGalleryPreviews {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later
     * launchInitialization calls can still start jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Serializes whole refresh passes so two callers never interleave preference writes or
     * setWidgetPreview calls.
     */
    private val mutex = Mutex()

    private const val previewLimit = 5
    private const val cacheVersion = 1

    /**
     * Each receiver is paired with the WidgetSize used both to build its snapshot and to size its
     * rendered preview.
     */
    private val receivers = listOf(
        BellaVoWidgetReceiver::class.java to WidgetSize.CountdownSmall,
        BellaVoTimelineWidgetReceiver::class.java to WidgetSize.SingleMedium,
        BellaVoLargeTimelineWidgetReceiver::class.java to WidgetSize.SingleLarge,
        BellaVoLightWidgetReceiver::class.java to WidgetSize.SummaryMedium,
        BellaVoLightTimelineWidgetReceiver::class.java to WidgetSize.SummaryLarge,
    )

    /**
     * Each count is the number of receivers with that outcome in one pass, so the three add up to
     * the receiver count when a pass runs.
     */
    data class Result(
        val published: Int = 0,
        val deferred: Int = 0,
        val failed: Int = 0,
    )

    /**
     * Returns null when the API or process check fails, otherwise the launched Job; errors other
     * than cancellation are logged and swallowed.
     */
    fun launchInitialization(context: Context): Job? {
        if (Build.VERSION.SDK_INT < 35 ||
            Application.getProcessName() != context.packageName
        ) {
            return null
        }
        val appContext = context.applicationContext
        return scope.launch {
            try {
                // Waits one second before refreshing so this work does not run at the very moment
                // of the call.
                delay(1_000)
                initializeSuspending(appContext)
            } catch (error: CancellationException) {
                // Cancellation is rethrown so the job ends as cancelled instead of being logged as
                // a failure.
                throw error
            } catch (error: Exception) {
                Log.w(
                    "WidgetGalleryPreviews",
                    "Gallery initialization unavailable: ${error.javaClass.simpleName}",
                )
            }
        }
    }

    /**
     * Repeats the API and process guard for direct callers, returning an all-zero Result when it
     * fails.
     */
    suspend fun initializeSuspending(context: Context): Result {
        if (Build.VERSION.SDK_INT < 35 ||
            Application.getProcessName() != context.packageName
        ) {
            return Result()
        }
        return withContext(Dispatchers.Default) {
            mutex.withLock {
                refreshPreviews(context.applicationContext)
            }
        }
    }

    private suspend fun refreshPreviews(
        context: Context,
    ): Result {
        var published = 0
        var deferred = 0
        var failed = 0
        val manager = AppWidgetManager.getInstance(context)
        val prefs = context.getSharedPreferences(
            "bellavo_widget_gallery_previews",
            Context.MODE_PRIVATE,
        )
        val configuration = Configuration(context.resources.configuration)
        // Previews are rendered through a context built from a copy of the current configuration,
        // so locale, night mode and density match the fingerprint below.
        val previewContext = context.createConfigurationContext(configuration)
        val locale = configuration.locales[0]
        val isChinese = locale.language == "zh"
        // For example uiMode 0x21 masked with 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES, so
        // the preview is dark.
        val isDark =
            configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
        val now = Instant.now()
        val nowMillis = now.toEpochMilli()
        // Joined with | into a string such as 1|5|en-US|false|1.0|420 followed by the UTC date, so
        // any change in these inputs, or a new UTC day, alters the fingerprint.
        val fingerprint = listOf(
            cacheVersion,
            previewLimit,
            locale.toLanguageTag(),
            isDark,
            configuration.fontScale,
            configuration.densityDpi,
            now.atOffset(ZoneOffset.UTC).toLocalDate(),
        ).joinToString("|")

        for ((receiverClass, size) in receivers) {
            val provider = ComponentName(context, receiverClass)
            val key = receiverClass.simpleName
            val attemptKey = "$key.attempt"
            val fingerprintKey = "$key.fingerprint"
            try {
                // Null means this receiver has no recorded attempt yet, which a stored 0 could not
                // express.
                val lastAttempt = if (prefs.contains(attemptKey)) {
                    prefs.getLong(attemptKey, 0L)
                } else {
                    null
                }
                val hasPreview = manager
                    .getWidgetPreview(provider, null, AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN) != null
                val shouldRefresh = PreviewChangeChecker.shouldRefresh(
                    nowMillis = nowMillis,
                    lastAttemptMillis = lastAttempt,
                    storedFingerprint = prefs.getString(fingerprintKey, null),
                    currentFingerprint = fingerprint,
                    hasPreview = hasPreview,
                )
                if (!shouldRefresh) {
                    deferred += 1
                    continue
                }
                // The attempt time is saved before rendering, so a pass that throws or is rejected
                // still counts as an attempt.
                prefs.edit().putLong(attemptKey, nowMillis).apply()

                // Snapshot times use UTC, matching the UTC date in the fingerprint.
                val snapshot = buildSnapshot(
                    summary = size.isSummary,
                    isChinese = isChinese,
                    zoneId = ZoneOffset.UTC,
                    effectiveTheme = if (isDark) {
                        "dark"
                    } else {
                        "light"
                    },
                    lightTheme = !isDark,
                    now = now,
                )
                val previewRemoteViews = BellaVoWidget2.updateGlanceWidget(
                    previewContext,
                    size,
                    snapshot,
                    DpSize(size.widthDp.dp, size.heightDp.dp),
                )
                // A false result from setWidgetPreview counts as deferred, and the fingerprint is
                // left unchanged so a later pass can retry.
                if (manager.setWidgetPreview(
                        provider,
                        AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN,
                        previewRemoteViews,
                    )
                ) {
                    // The fingerprint is stored only after the preview has been accepted.
                    prefs.edit().putString(fingerprintKey, fingerprint).apply()
                    published += 1
                } else {
                    deferred += 1
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // One receiver's exception is counted and logged without stopping the loop over
                // the remaining receivers.
                failed += 1
                Log.w(
                    "WidgetGalleryPreviews",
                    "Preview unavailable for $key: ${error.javaClass.simpleName}",
                )
            }
        }
        return Result(
            published = published,
            deferred = deferred,
            failed = failed,
        )
    }
}

/*
 * Runs the caller's block under a mutex, then picks one outcome for notification access. If
 * notifications are on, it clears the dismissed flag. On Android 13 and later, the first time
 * through, it launches the system POST_NOTIFICATIONS request. Otherwise it shows the in-app follow
 * prompt. The preference flags "nativeAsked" and "followPromptDismissed" persist between calls,
 * while three MutableState flags are shared with the UI.
 */
package app.feature.browse

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.app.NotificationManagerCompat
import app.feed.CatalogueRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal suspend fun launchNotificationPermissionRequest(
    mutex: Mutex,
    block: suspend () -> Unit,
    promptEnabled: Boolean,
    context: Context,
    prefs: SharedPreferences,
    repository: CatalogueRepository,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    awaitingPermission: MutableState<Boolean>,
    settingsOpenFailed: MutableState<Boolean>,
    showFollowPrompt: MutableState<Boolean>
) {
    // The lock makes calls run one after another, so two calls can't both launch the system
    // request.
    mutex.withLock {
        // The block runs even when the prompt is disabled or a request is already pending.
        block()
        if (!promptEnabled) return@withLock
        if (awaitingPermission.value) return@withLock
        // With notifications on, clearing the dismissed flag lets the prompt show again if they
        // are later turned off.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            prefs.edit().putBoolean("followPromptDismissed", false).apply()
            return@withLock
        }
        val nativeAsked = prefs.getBoolean("nativeAsked", false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !nativeAsked) {
            val settings = repository.settingsFlow.first()
            if (settings.appNotificationsEnabled) {
                // "nativeAsked" is saved before the launch, so the system request is made at most
                // once.
                prefs.edit().putBoolean("nativeAsked", true).apply()
                awaitingPermission.value = true
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                return@withLock
            }
        }
        // Fall back to the in-app prompt once the system dialog was used or is unavailable.
        if (nativeAsked || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!prefs.getBoolean("followPromptDismissed", false)) {
                // The failure flag is reset so a new prompt starts without an old settings error.
                settingsOpenFailed.value = false
                showFollowPrompt.value = true
            }
        }
    }
}

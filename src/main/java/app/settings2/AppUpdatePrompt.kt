/*
 * Shows a prompt dialog for an available app update and, if the download link cannot be opened, an
 * error dialog. The update comes from a shared checker's flow, which is refreshed each time the
 * screen resumes. Each prompt instance polls, with its own random caller id, until the window has
 * focus and the checker grants it the lock; only then does it record the version and show the
 * dialog. Every way out of the dialog, and leaving composition, hands the lock back through
 * releaseOwner.
 */
package app.settings2

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.feature.browse.isChineseLocale
import app.history.AppUpdateManifest
import app.history.UpdateChecker
import app.history.UpdateCheckerProvider
import app.localization.composeText
import kotlinx.coroutines.delay
import java.util.UUID

@Composable
fun AppUpdatePrompt() {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val appContext = context.applicationContext
    // Kept across recompositions and rebuilt only when the application context changes.
    val checker: UpdateChecker = remember(appContext) {
        UpdateCheckerProvider.getUpdateChecker(context)
    }
    val update: AppUpdateManifest? by checker.ownerFlow.collectAsState()
    // Random per-instance id, stable across recompositions, so the lock calls can tell this prompt
    // apart from other callers.
    val callerId = remember { UUID.randomUUID().toString() }

    // Releasing on dispose means a prompt that leaves composition while holding the lock does not
    // keep it.
    DisposableEffect(checker, callerId) {
        onDispose {
            checker.releaseOwner(callerId)
        }
    }
    val isZh = isChineseLocale()

    var claimedVersion by remember { mutableStateOf<Long?>(null) }
    var downloadOpenFailed by remember { mutableStateOf(false) }
    // repeatOnLifecycle cancels the block below RESUMED and runs it again on each resume, so the
    // update is rechecked every time the screen comes back.
    LaunchedEffect(lifecycleOwner, checker) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            checker.refresh()
        }
    }

    LaunchedEffect(update, lifecycleOwner, activity) {
        // Reset first so a dialog claimed for an earlier manifest hides while the new one is
        // claimed; a null update stops here.
        claimedVersion = null
        val availableUpdate = update ?: return@LaunchedEffect
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Poll until the window has focus and this caller holds the prompt lock.
            while (true) {
                // A null activity counts as not visible, so the loop keeps waiting.
                val isVisible = activity?.hasWindowFocus() == true
                if (isVisible && checker.tryLock(callerId)) {
                    checker.updateHistory(availableUpdate.versionCode)
                    claimedVersion = availableUpdate.versionCode
                    break
                }
                // Polls every 500 ms; pausing cancels the wait and resuming starts it again.
                delay(500)
            }
        }
    }

    // The dialog needs a claim for this exact version: if update moves from versionCode 12 to 13,
    // claimedVersion is null until 13 is claimed.
    val visibleUpdate = update?.takeIf { it.versionCode == claimedVersion }
    if (visibleUpdate != null) {
        AlertDialog(
            onDismissRequest = { checker.releaseOwner(callerId) },
            title = {
                Text(if (isZh) "发现新版本 ${visibleUpdate.versionName}" else "Update ${visibleUpdate.versionName} Available")
            },
            text = {
                val notes = if (isZh) visibleUpdate.releaseNotes["zh"] else visibleUpdate.releaseNotes["en"]
                Text(notes.orEmpty().take(700))
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        val opened = runCatching {
                            // runCatching turns a failed launch, such as no app able to open the
                            // link, into isSuccess false, which raises the error dialog; the lock
                            // is released in either case.
                            context.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(visibleUpdate.downloadUrl))
                                    .addCategory(Intent.CATEGORY_BROWSABLE)
                            )
                        }.isSuccess
                        downloadOpenFailed = !opened
                        checker.releaseOwner(callerId)
                    },
                    modifier = Modifier.testTag("appUpdate.download"),
                ) {
                    Text(if (isZh) "下载 APK" else "Download APK")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { checker.releaseOwner(callerId) },
                    modifier = Modifier.testTag("appUpdate.later"),
                ) {
                    Text(composeText("appUpdate.later"))
                }
            },
        )
    }
    // Independent of the update dialog, so it stays up after that dialog is gone, until OK or
    // dismissal clears the flag.
    if (downloadOpenFailed) {
        AlertDialog(
            onDismissRequest = { downloadOpenFailed = false },
            title = { Text(if (isZh) "无法打开下载" else "Could not open download") },
            text = { Text(if (isZh) "请启用浏览器后重试。" else "Enable a browser and try again.") },
            confirmButton = { TextButton(onClick = { downloadOpenFailed = false }) { Text(composeText("common.ok")) } },
        )
    }
}

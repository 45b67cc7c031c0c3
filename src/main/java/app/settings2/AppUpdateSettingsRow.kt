/*
 * Shows a settings row that asks a shared update checker for a new version, turns the result into
 * a subtitle and a short follow-up message, and offers a dialog that opens the APK download in a
 * browser. The row collects two flows from the checker: the fetch result and the id of the pending
 * query. Each row instance keeps its own random request id, so only the row that owns the pending
 * query shows the dialog. Dismiss, cancel, confirm, a result that is not Available, and leaving
 * composition all call unlock with that id.
 */
package app.settings2

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog
import app.feature.browse.isChineseLocale
import app.history.FetchResult
import app.history.HistoryStore
import app.history.UpdateCheckerProvider
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.UUID

@Composable
fun AppUpdateSettingsRow(updateChecker: HistoryStore? = null, openUrl: ((String) -> Boolean)? = null) {
    val context = LocalContext.current
    val chinese = isChineseLocale()
    val scope = rememberCoroutineScope()
    // An injected checker is used as given; otherwise one comes from the provider and is kept
    // across recompositions.
    val checker = updateChecker ?: remember { UpdateCheckerProvider.getUpdateChecker(context) }
    val state by checker.stateFlow.collectAsState()
    val manifest = (state as? FetchResult.Available)?.manifest
    // Stays the same for the life of this composition, so it can be compared with pendingQueryFlow
    // to tell whether this row owns the pending query.
    val requestId = remember { UUID.randomUUID().toString() }
    val pendingQuery by checker.pendingQueryFlow.collectAsState()
    // Releases this row's hold on the checker when the row leaves composition, so no query stays
    // locked to a screen that is gone.
    DisposableEffect(checker, requestId) { onDispose { checker.unlock(requestId) } }
    var downloadRequested by remember { mutableStateOf(false) }
    var browserUnavailable by remember { mutableStateOf(false) }
    val checking = state is FetchResult.Checking

    // Clears any earlier browser error, then runs the check in the row's coroutine scope.
    fun checkForUpdate() {
        browserUnavailable = false; scope.launch {
            checker.submitQuery(requestId)
            // Reads the flows' current values rather than the collected state, which may not have
            // recomposed yet when submitQuery returns.
            downloadRequested =
                checker.pendingQueryFlow.value == requestId &&
                    checker.stateFlow.value is FetchResult.Available
            // Nothing will be offered for download, so this row gives up its hold at once.
            if (checker.stateFlow.value !is FetchResult.Available) checker.unlock(requestId)
        }
    }

    val subtitle = when (val s = state) {
        // Before any check the subtitle shows the installed versionName, or an empty string if it
        // is null.
        FetchResult.Idle -> context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        FetchResult.Checking -> if (chinese) "正在检查…" else "Checking…"
        is FetchResult.Available -> if (chinese) "可更新至 ${s.manifest.versionName}" else "${s.manifest.versionName} available"
        is FetchResult.UpToDate -> if (chinese) "已是最新版本" else "Up to date"
        is FetchResult.Incompatible -> if (chinese) "新版需要 Android API ${s.manifest.minSdk}" else "Update needs Android API ${s.manifest.minSdk}"
        FetchResult.Failed -> if (chinese) "检查失败 · 点击重试" else "Check failed · Tap to retry"
    }
    SettingsItem(
        icon = IconCatalog.refresh,
        title = if (chinese) "检查应用更新" else "Check App Updates",
        subtitle = subtitle,
        showChevron = false,
        loading = checking,
        testKey = "settings.app.checkUpdate",
        onClick = if (checking) null else ::checkForUpdate,
    )

    when (state) {
        is FetchResult.Available -> {
            // recordQuery makes this row the pending owner, which the dialog condition below also
            // requires before it shows.
            TextButton(
                onClick = { checker.recordQuery(requestId); downloadRequested = true },
                modifier = Modifier.testTag("settings.app.download.open").padding(horizontal = 8.dp),
            ) { Text(if (chinese) "查看新版与下载" else "View Update & Download") }
        }
        is FetchResult.Incompatible -> Text(
            if (chinese) "当前设备无法安装此版本，可以继续使用已安装的版本。" else "This device cannot install this release. You can keep using the installed version.",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp).testTag("settings.app.incompatible"), color = AppColors.textSecondary, fontSize = 12.sp,
        )
        FetchResult.Failed -> Text(
            if (chinese) "暂时无法获取应用版本信息，请检查网络后重试。当前应用和离线数据不受影响。" else "Could not load app version information. Check your connection and retry. Your installed app and offline data remain available.",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp).testTag("settings.app.error"), color = AppColors.textSecondary, fontSize = 12.sp,
        )
        else -> Unit
    }
    // Stays visible until the next check resets the flag.
    if (browserUnavailable) Text(
        if (chinese) "未找到可用浏览器，请安装或启用浏览器后重试。" else "No browser available. Install or enable a browser and retry.",
        modifier = Modifier.padding(16.dp).testTag("settings.app.browserError"), color = MaterialTheme.colorScheme.error, fontSize = 12.sp,
    )
    val target = manifest
    // Only the row whose request is pending shows the download dialog.
    if (downloadRequested && pendingQuery == requestId && target != null) {
        // Keyed on versionCode, so updateHistory runs once for each version the dialog shows, not
        // on every recomposition.
        LaunchedEffect(target.versionCode) { checker.updateHistory(target.versionCode) }
        AlertDialog(
            onDismissRequest = { downloadRequested = false; checker.unlock(requestId) },
            title = { Text(if (chinese) "发现新版本 ${target.versionName}" else "Update ${target.versionName} Available") },
            text = {
                val notes = target.releaseNotes[if (chinese) "zh" else "en"].orEmpty()
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // 1048576 is 1024 × 1024 bytes per MiB, so 15728640 bytes gives "15.0".
                    // Locale.ROOT keeps the decimal point a dot.
                    val sizeMiB = String.format(Locale.ROOT, "%.1f", target.sizeBytes / 1048576.0)
                    Text(notes)
                    Text(if (chinese) "APK · $sizeMiB MiB\n确认后将在浏览器中下载，安装由你在系统界面中确认。" else "APK · $sizeMiB MiB\nContinue to download in your browser. You confirm installation in the system interface.", color = AppColors.textSecondary, fontSize = 13.sp)
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    downloadRequested = false; checker.unlock(requestId)
                    browserUnavailable = runCatching {
                        // The dialog closes and the lock is released before the launch attempt. A
                        // false result from openUrl, or any exception such as a missing activity,
                        // becomes false through getOrDefault, and the .not() then sets
                        // browserUnavailable to true.
                        if (openUrl != null) openUrl(target.downloadUrl)
                        else { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target.downloadUrl)).addCategory(Intent.CATEGORY_BROWSABLE)); true }
                    }.getOrDefault(false).not()
                }, modifier = Modifier.testTag("settings.app.download.confirm")) { Text(if (chinese) "下载 APK" else "Download APK") }
            }, dismissButton = { TextButton(onClick = { downloadRequested = false; checker.unlock(requestId) }, modifier = Modifier.testTag("settings.app.download.cancel")) { Text(if (isChineseLocale()) "取消" else "Cancel") } },
        )
    }
}

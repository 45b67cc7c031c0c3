/*
 * Shows a card with the device model, the app's notification, widget and battery state, a hint
 * chosen by manufacturer, and buttons into system settings. querySupportState builds one
 * PlatformCapabilities snapshot whose fields are null when a probe fails. The composable keeps
 * that snapshot in state and replaces it on each resume. pickStatusText and notificationStatusText
 * turn each field into row text. startSettingsIntent opens a settings screen with fallbacks and
 * writes the shared openError flag, which the card reads to show or hide its error line.
 */
package app.settings2

import android.app.ActivityManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.core.designsystem.CardSurface
import app.feature.browse.isChineseLocale
import java.util.Locale


/**
 * The title takes all width left over through weight 1, and the value keeps its natural width at
 * the row's end, 12dp after the title.
 */
@Composable
private fun CapabilityRow(title: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
        Text(value, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Every probe has its own runCatching, so one failing probe never stops the others. This also
 * covers NoSuchMethodError on releases that lack a call (getNotificationChannel and
 * isRequestPinAppWidgetSupported need API 26, isBackgroundRestricted needs API 28) and a
 * NullPointerException when getSystemService returns null.
 */
private fun querySupportState(context: Context): PlatformCapabilities {
    val notificationManager = context.getSystemService(NotificationManager::class.java)
    val pinSupported = runCatching { AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported }.getOrNull()
    val notificationsEnabled = runCatching { NotificationManagerCompat.from(context).areNotificationsEnabled() }.getOrNull()
    // A channel that does not exist yields a null importance, and so does a failed probe, so both
    // show as "Not created yet" in notificationStatusText.
    val reminderImportance = runCatching { notificationManager!!.getNotificationChannel("bellavo.reminders")?.importance }.getOrNull()
    val countdownImportance = runCatching { notificationManager!!.getNotificationChannel("bellavo.countdown.v2")?.importance }.getOrNull()
    val ignoringBatteryOptimizations = runCatching {
        context.getSystemService(PowerManager::class.java)!!.isIgnoringBatteryOptimizations(context.packageName)
    }.getOrNull()
    val backgroundRestricted = runCatching { context.getSystemService(ActivityManager::class.java)!!.isBackgroundRestricted }.getOrNull()
    // The six values are passed by position, so their order here must follow the constructor's
    // parameter order.
    return PlatformCapabilities(pinSupported, notificationsEnabled, reminderImportance, countdownImportance, ignoringBatteryOptimizations, backgroundRestricted)
}

// Tries the requested screen, then app details, then the main settings; flags an error if none opened.
private fun startSettingsIntent(context: Context, openError: MutableState<Boolean>, intent: Intent) {
    // The requested intent comes first, so the fallbacks are used only when it cannot be resolved
    // or started.
    val candidates = listOf(
        intent,
        Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.packageName)),
        Intent("android.settings.SETTINGS"),
    )
    var opened = false
    for (candidate in candidates) {
        // A null resolveActivity means no activity handles this intent, so the loop goes on to the
        // next candidate without trying to start it.
        if (candidate.resolveActivity(context.packageManager) != null) {
            // startActivity can still throw after a successful resolve. The throw is caught and
            // counted as not opened, so the next candidate is tried.
            if (runCatching { context.startActivity(candidate); true }.getOrDefault(false)) {
                opened = true
                break
            }
        }
    }
    // A successful open also clears an error left by an earlier tap.
    openError.value = !opened
}

/**
 * A null status means the probe failed, so every row shows the same unavailable text whatever its
 * own wording.
 */
private fun pickStatusText(chinese: Boolean, status: Boolean?, whenTrue: String, whenFalse: String): String = when (status) {
    true -> whenTrue
    false -> whenFalse
    null -> if (chinese) "无法读取" else "Unavailable"
}

/**
 * Importance 0 is NotificationManager.IMPORTANCE_NONE, the blocked channel. Every other non-null
 * importance, low ones included, counts as enabled.
 */
private fun notificationStatusText(chinese: Boolean, importance: Int?): String =
    if (importance == null) (if (chinese) "尚未创建" else "Not created yet")
    else if (importance == 0) (if (chinese) "已关闭" else "Blocked")
    else if (chinese) "已开启" else "Enabled"

@Composable
fun PlatformSupportSection() {
    val context = LocalContext.current
    val useChinese = isChineseLocale()
    // Built only on the first composition, so querySupportState runs on the composing thread once.
    // Later values come from the resume refresh.
    val supportState = remember { mutableStateOf(querySupportState(context)) }
    // The open-error flag starts false and is kept across recompositions.
    val openError = remember { mutableStateOf(false) }
    // Re-read the device state whenever the screen resumes. Replaces the whole snapshot, so every
    // row reads the new values on its next read.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { supportState.value = querySupportState(context) }
    // Locale.ROOT keeps the lowercasing independent of the device language, so the substring
    // checks below match the same way on every locale.
    val lowerCase = Build.MANUFACTURER.lowercase(Locale.ROOT)
    // The first matching branch wins, and each test is a substring check. For example, "OnePlus"
    // lowercases to "oneplus" and hits the second branch, and a manufacturer matching no branch
    // gets the generic text.
    val deviceHint = when {
        "vivo" in lowerCase || "iqoo" in lowerCase -> if (useChinese) "vivo / iQOO：若提醒延迟，可在应用信息或系统电池设置中查看 BellaVo 的后台耗电、后台运行或自启动选项。名称因系统版本而异。" else "vivo / iQOO: If reminders are delayed, inspect BellaVo's background battery, background activity or autostart options in app information or battery settings. Names vary by system version."
        listOf("oppo", "oneplus", "realme").any { it in lowerCase } -> if (useChinese) "OPPO / OnePlus / realme：若提醒延迟，可在 BellaVo 的电池管理中查看后台活动限制。设置位置与名称依系统版本而异。" else "OPPO / OnePlus / realme: If reminders are delayed, inspect background activity limits in BellaVo's battery settings. The location and names vary by system version."
        "samsung" in lowerCase -> if (useChinese) "Samsung：若提醒延迟，可检查电池设置中的后台使用限制，确认 BellaVo 是否在休眠应用列表中。" else "Samsung: If reminders are delayed, check background usage limits in battery settings and whether BellaVo is listed as a sleeping app."
        "honor" in lowerCase -> if (useChinese) "Honor：若提醒延迟，可在应用启动或电池设置中查看 BellaVo 的后台运行限制。具体选项依 MagicOS 版本而异。" else "Honor: If reminders are delayed, inspect BellaVo's background activity limits in app launch or battery settings. Options vary by MagicOS version."
        "google" in lowerCase -> if (useChinese) "Google / Pixel：若提醒延迟，可在应用信息的电池选项中查看后台使用权限。" else "Google / Pixel: If reminders are delayed, inspect background battery usage in app information."
        else -> if (useChinese) "若提醒延迟，可检查应用的通知权限与后台电池限制。各设备的菜单名称可能不同。" else "If reminders are delayed, check notification permission and background battery restrictions. Menu names differ between devices."
    }
    CardSurface {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(if (useChinese) "设备与后台运行" else "Device and background activity", style = MaterialTheme.typography.titleMedium)
            // Manufacturer, a space, the model, then " · Android " and the release string.
            Text("${Build.MANUFACTURER} ${Build.MODEL} · Android ${Build.VERSION.RELEASE}", style = MaterialTheme.typography.bodySmall)
            // One snapshot is read per composition. The resume refresh writes a new value, which
            // recomposes the card and re-reads all six fields together.
            val support = supportState.value
            CapabilityRow(if (useChinese) "桌面快捷添加小组件" else "Launcher widget pinning", pickStatusText(useChinese, support.canPinWidget, if (useChinese) "支持" else "Supported", if (useChinese) "请从桌面添加" else "Add from launcher"))
            CapabilityRow(if (useChinese) "系统通知权限" else "System notifications", pickStatusText(useChinese, support.notificationsAllowed, if (useChinese) "允许" else "Allowed", if (useChinese) "未允许" else "Blocked"))
            CapabilityRow(if (useChinese) "截止提醒通知类别" else "Reminder channel", notificationStatusText(useChinese, support.reminderChannel))
            CapabilityRow(if (useChinese) "倒计时通知类别" else "Countdown channel", notificationStatusText(useChinese, support.countdownChannel))
            CapabilityRow(if (useChinese) "电池优化" else "Battery optimization", pickStatusText(useChinese, support.batteryExempt, if (useChinese) "不受优化限制" else "Exempt", if (useChinese) "由系统优化" else "System optimized"))
            // Here true means restricted, so the whenTrue text is the restricted label, reversed
            // from the other rows where true is the good state.
            CapabilityRow(if (useChinese) "系统后台限制" else "Background restriction", pickStatusText(useChinese, support.backgroundRestricted, if (useChinese) "已限制" else "Restricted", if (useChinese) "未检测到" else "Not detected"))
            Text(deviceHint, style = MaterialTheme.typography.bodySmall)
            Text(if (useChinese) "当前版本使用标准倒计时通知；尚未启用厂商胶囊或灵动岛样式。显示方式取决于设备系统，省电设置可能影响提醒与组件刷新。" else "This version uses a standard countdown notification. Manufacturer capsule or island presentation is not enabled. Appearance depends on your system. Battery restrictions may affect reminders and widget refreshes.", style = MaterialTheme.typography.bodySmall)
            // The extra names this package for the app notification screen. If that screen cannot
            // be opened, startSettingsIntent falls back to app details, then to main settings.
            TextButton(onClick = {
                startSettingsIntent(context, openError, Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.packageName))
            }) { Text(if (useChinese) "通知设置" else "Notification settings") }
            // This intent is the same as the first fallback, so a failure here goes through app
            // details twice before reaching main settings.
            TextButton(onClick = {
                startSettingsIntent(context, openError, Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.packageName)))
            }) { Text(if (useChinese) "应用信息" else "App information") }
            // This action opens the system list of battery optimization settings rather than a
            // page for this app.
            TextButton(onClick = {
                startSettingsIntent(context, openError, Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
            }) { Text(if (useChinese) "电池优化设置" else "Battery optimization settings") }
            // The error line stays through resumes, because only a later button tap writes
            // openError again.
            if (openError.value) {
                Text(if (useChinese) "无法打开系统页面，请从系统设置中查找 BellaVo。" else "Unable to open system settings. Find BellaVo in your device settings.", color = MaterialTheme.colorScheme.error)
            }
        }
    }
}

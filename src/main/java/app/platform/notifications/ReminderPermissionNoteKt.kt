/*
 * Shows a notice asking for the exact-alarm permission on Android 12 (API 31) and later, and shows
 * nothing once it is granted. The granted flag lives in remembered Compose state. It is set at
 * first composition and checked again on every resume, and when it changes the repository is
 * refreshed from a coroutine tied to this composition. The button opens this app's exact-alarm
 * settings page and then reveals a hint below the notice.
 */
package app.platform.notifications

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.core.designsystem.AppColors
import app.feature.browse.isChineseLocale
import app.feed.CatalogueRepository
import kotlinx.coroutines.launch

@Composable
fun ReminderPermissionNote(repository: CatalogueRepository) {
    // The Alarms & reminders permission and its settings action were added in API 31, so older
    // devices render nothing here.
    if (android.os.Build.VERSION.SDK_INT < 31) return

    val context = LocalContext.current
    val isChinese = isChineseLocale()
    val scope = rememberCoroutineScope()
    var granted by remember {
        // remember keeps this first check across recompositions, so afterwards only the resume
        // effect changes it.
        mutableStateOf(PreciseReminderScheduler.instance.canScheduleExactAlarms(context))
    }
    var settingsHintShown by remember { mutableStateOf(false) }

    // Re-check the exact-alarm permission each time the screen resumes.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        val now = PreciseReminderScheduler.instance.canScheduleExactAlarms(context)
        // The repository refresh runs only when the permission actually flips, for example from
        // false to true after returning from settings, so ordinary resumes start no work.
        if (now != granted) {
            scope.launch { repository.refreshStateIfNeeded() }
        }
        granted = now
    }

    // Once granted, both the notice and any hint shown earlier disappear.
    if (granted) return

    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(
            text = if (isChinese) {
                "如要精准提醒，请打开闹钟与提醒权限。"
            } else {
                "For precise reminders, allow the Alarms & reminders permission."
            },
            color = AppColors.textSecondary,
            fontSize = 12.sp,
        )
        TextButton(
            onClick = {
                runCatching {
                    // If starting this activity throws, runCatching discards the error so the
                    // click does not crash.
                    context.startActivity(
                        Intent(
                            Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                            Uri.parse("package:${context.packageName}"),
                        ),
                    )
                }
                // The hint names where to find the app, whether or not the page could be opened.
                settingsHintShown = true
            },
        ) {
            Text(
                if (isChinese) "前往系统授权" else "Open system permission settings",
            )
        }
    }
    // The hint sits outside the Column, so it carries its own padding.
    if (settingsHintShown) {
        Text(
            text = if (isChinese) {
                "请在系统设置的“闹钟与提醒”中查找 BellaVo。"
            } else {
                "Find BellaVo under Alarms & reminders in system settings."
            },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
        )
    }
}

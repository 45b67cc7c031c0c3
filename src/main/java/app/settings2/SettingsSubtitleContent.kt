package app.settings2

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.BellaVoColors
import app.preferences.AppPreferences

private class SettingsSubtitleContent(
    private val subtitle: String,
    private val prefs: AppPreferences,
    private val chinese: Boolean,
    private val context: Context,
) {
    /**
     * With no stored sync time the last-check row is left out, leaving two rows, because
     * listOfNotNull drops the null.
     */
    @Composable
    operator fun invoke() {
        val text = updateErrorSummary(subtitle, prefs, chinese)
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 10.dp),
            color = BellaVoColors.textSecondary,
            fontSize = 12.sp,
        )
    }
}

/**
 * The sync error text under the refresh row: the error, the last-check line when a sync time is
 * stored, and the offline-data line. chinese picks the labels' language.
 */
@Composable
fun updateErrorSummary(subtitle: String, prefs: AppPreferences, chinese: Boolean): String {
    val context = LocalContext.current
    // Subtitle, optional last-check line, and the offline-data line, one per row.
    return listOfNotNull(
        subtitle,
        prefs.lastSyncEpochSeconds?.let { ts ->
            val label = if (chinese) "上次检查" else "Last check"
            val timeZone = prefs.displayTimeZone.toZoneId()
            // Date formatting follows the first configured locale while label language follows
            // chinese, so the two can disagree.
            val locale = context.resources.configuration.locales[0]
            val formatted = formatLastSync(ts, timeZone, locale)
            "$label · $formatted"
        },
        if (chinese) "已保留离线数据。" else "Offline data is retained.",
    ).joinToString("\n")
}

/*
 * Column slot that draws a full-width row with the notification label on the left and a switch on
 * the right, both bound to one ReminderSettings object. The switch reads settings.enabled when
 * composed and writes the new value straight back into it. The editor's secondary constructor
 * passes the draft of its selected calendar entry, so a flip lands in that draft.
 */
package reminder.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.toggle

internal class ReminderNotificationToggle(
    private val chinese: Boolean,
    private val settings: ReminderSettings,
) : ColumnSlot {
    // The editor's call: the draft of its selected entry.
    constructor(isChinese: Boolean, calendar: CalendarEntry) : this(isChinese, calendar.draft)

    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight makes the label be measured after the switch, so a long label gets only
            // the leftover width and wraps; fill = false stops a short label from stretching.
            Text(
                text = if (chinese) "App 通知" else "App Notification",
                modifier = Modifier.weight(1.0f, fill = false),
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            toggle(
                checked = settings.enabled,
                onCheckedChange = { enabled ->
                    settings.enabled = enabled
                },
            )
        }
    }
}

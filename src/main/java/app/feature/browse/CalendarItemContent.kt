package app.feature.browse

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.periods.CalendarEntry

/**
 * Shows the account name under the calendar name, so calendars with the same name in different
 * accounts can be told apart.
 */
internal class CalendarItemContent(private val calendar: CalendarEntry) {
    @Composable
    fun render() {
        Column {
            Text(calendar.name, fontSize = 15.sp)
            Text(
                text = calendar.accountName,
                fontSize = 11.sp,
                color = AppColors.TextSecondary,
            )
        }
    }
}

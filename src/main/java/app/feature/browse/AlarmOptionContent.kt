package app.feature.browse

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AlarmOptionContent(
    private val minutes: Int,
    private val context: Context,
) {
    @Composable
    fun render() {
        // Uses the same getScheduleString as the selected row, so the item text matches the label
        // shown after picking.
        Text(getScheduleString(context,  minutes))
    }
}

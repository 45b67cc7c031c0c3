package app.feature.browse

import android.content.Context
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class AlarmMenuContent(
    private val context: Context,
    private val alarmIndex: MutableIntState,
    private val alarmExpanded: MutableState<Boolean>,
) {
    /**
     * The minute value itself is stored in alarmIndex, then the menu is closed.
     */
    fun selectAlarmOffset(minutes: Int) {
        alarmIndex.intValue = minutes
        alarmExpanded.value = false
    }

    @Composable
    fun renderItems() {
        // Offsets in minutes: none, 10, 30, 60, and 24 * 60 = 1440 for one day.
        listOf(0, 10, 30, 60, 24 * 60).forEach { minutes ->
            DropdownMenuItem(
                text = { AlarmOptionContent(minutes, context).render() },
                onClick = { selectAlarmOffset(minutes) },
            )
        }
    }
}

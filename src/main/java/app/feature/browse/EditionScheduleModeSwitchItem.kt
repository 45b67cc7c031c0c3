package app.feature.browse

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.core.designsystem.segmentedControl

@Composable
private fun modeSwitchItem(
    isCalendarMode: MutableState<Boolean>,
    context: Context,
) {
    // Order matters: index 0 is timeline and index 1 is calendar, matching selectedIndex below.
    val modes = listOf(
        getFormattedString(context, "schedule.mode.timeline"),
        getFormattedString(context, "schedule.mode.calendar"),
    )
    // Any index other than 1 selects timeline mode.
    segmentedControl(
        items = modes,
        selectedIndex = if (isCalendarMode.value) 1 else 0,
        onSelectedChange = { index ->
            isCalendarMode.value = index == 1
        },
        modifier = Modifier.fillMaxWidth(),
    )
}

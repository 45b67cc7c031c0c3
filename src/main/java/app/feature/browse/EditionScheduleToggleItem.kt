package app.feature.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import schedule.ScheduleTimelineGroups

@Composable
private fun ScheduleTimelineGroups.toggleItem(
    showPast: Boolean,
    showAllDaysExpanded: MutableState<Boolean>,
) {
    // Counted over the whole receiver and passed on as allDays.
    val allDays = countItems()
    showScheduleEntry(
        allDays = allDays,
        showAllDays = showAllDaysExpanded.value,
        showPast = showPast,
    ) { showAllDaysExpanded.toggle() }
}

/**
 * Flips the stored value, so each tap alternates between expanded and collapsed.
 */
private fun MutableState<Boolean>.toggle() {
    value = !value
}

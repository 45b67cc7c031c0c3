package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.designsystem.AppColors
import schedule.ScheduleNode
import java.time.LocalDate
import java.time.ZoneId

@Composable
private fun calendarItem(
    scheduleNodes: List<ScheduleNode>,
    selectedCalendarDate: LocalDate,
    rangeStartDate: LocalDate,
    rangeEndDate: LocalDate,
    includeHistory: Boolean,
    localeTag: MutableState<String>,
    timeZoneId: MutableState<String>,
    timeZone: ZoneId,
    onOpenNode: (String, String, String?) -> Unit,
    onOpenLink: (String, String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Both schedule views below get the same nodes, start date and showPast, so they stay in
        // step.
        showScheduleRange(
            allNodes = scheduleNodes,
            selectedDate = selectedCalendarDate,
            startDate = rangeStartDate,
            endDate = rangeEndDate,
            showPast = includeHistory,
            limited = false,
            onStartDateChange = { date -> localeTag.updateStartDate(date) },
            onEndDateChange = { date -> timeZoneId.updateEndDate(date) },
        )
        showToggle(
            showPast = includeHistory,
        )

        HorizontalDivider(
            modifier = Modifier.padding(vertical = 4.dp),
            thickness = 0.5.dp,
            color = AppColors.timelineDivider,
        )

        // Keyed on both callbacks, so clicks never reach a callback replaced by recomposition.
        val openNodeRef = remember(onOpenNode, onOpenLink) {
            EditionScheduleCalendarOpenNodeRef(onOpenNode, onOpenLink)
        }
        showCalendarSchedule(
            allNodes = scheduleNodes,
            startDate = rangeStartDate,
            zoneId = timeZone,
            showPast = includeHistory,
            limited = false,
            onNodeClick = openNodeRef::openNode,
        )
    }
}

/**
 * Stores the picked date as ISO-8601 yyyy-MM-dd text, which LocalDate.parse reads back.
 */
private fun MutableState<String>.updateStartDate(date: LocalDate) {
    value = date.toString()
}

/**
 * Uses the same ISO-8601 text form as updateStartDate.
 */
private fun MutableState<String>.updateEndDate(date: LocalDate) {
    value = date.toString()
}

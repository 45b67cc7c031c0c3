package app.feature.browse

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.conferences.DeadlineEventEntity
import app.core.designsystem.toggle
import app.localization.quantityText
import app.localization.text
import app.periods.CalendarImporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import schedule.ScheduleNode
import schedule.ScheduleTimelineItem

@Composable
private fun ScheduleFormToggle(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    compact: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the label take the spare width, keeping the toggle at the end.
        Text(label, fontSize = if (compact) 12.sp else 17.sp, modifier = Modifier.weight(1f))
        toggle(checked, onCheckedChange)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ScheduleLegend(enabled: Boolean) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
    }
}

private fun reminderLabel(context: Context, minutes: Int): String = when (minutes) {
    0 -> typedString(context, "calendarImport.atDeadline")
    60 -> typedString(
        context,
        "calendarImport.oneHourBefore"
    )
    // 1440 minutes is 24 × 60, one day. Values other than 0, 60 and 1440 use the plural minutes
    // text, e.g. 30 gives the count 30.
    1440 -> typedString(context, "calendarImport.oneDayBefore")
    else -> quantityText(context, "reminder.exactMinutes", minutes)
}

private fun typedString(context: Context, key: String, vararg args: Any): String =
    text(context, key, *args)

// Selects the active event of the node's milestone, or flags that none exists.
private fun findActiveSchedule(
    selectedEvent: MutableState<DeadlineEventEntity?>,
    missingSchedule: MutableState<Boolean>,
    node: ScheduleNode,
) {
    // Only the first active event of the node's milestone is taken. On a miss, selectedEvent keeps
    // its old value and the missing flag is never reset here.
    val active = node.submission.items.firstOrNull { it.isActive && it.milestoneId == node.fact.milestoneId }
    if (active != null) {
        selectedEvent.value = active
    } else {
        missingSchedule.value = true
    }
}

private fun startImport(
    scope: CoroutineScope,
    importExpanded: MutableState<Boolean>,
    selectedReminderMinute: MutableState<Long?>,
    context: Context,
    activeItems: MutableState<List<Any?>>,
    includePastSchedules: MutableState<Boolean>,
    selectedScheduleIndex: MutableIntState,
    exportToCalendar: MutableState<Boolean>,
    exportTimelineFallback: MutableState<Boolean>,
    milestoneItems: List<ScheduleTimelineItem>,
    showCalendarButton: MutableState<Boolean>,
    linkedMilestoneId: MutableState<Set<String>>,
    result: MutableState<String?>,
) {
    // This flag guards against a second import while one is running. It is set before launch and
    // cleared only after the result is written, so repeated taps start one job.
    if (importExpanded.value) return
    // With no reminder chosen, nothing starts and the in-flight flag stays false.
    val reminder = selectedReminderMinute.value ?: return
    importExpanded.value = true
    scope.launch {
        val outcome = runCatching {
            CalendarImporter(context).importEvents(
                activeItems.value,
                reminder,
                if (includePastSchedules.value) selectedScheduleIndex.intValue else null,
                exportToCalendar.value,
                exportTimelineFallback.value,
                !includePastSchedules.value,
            )
        }
        val message = outcome.fold(
            onSuccess = { importResult ->
                if (importResult.failed == 0) {
                    showCalendarButton.value = false
                } else {
                    linkedMilestoneId.value = milestoneItems.map { it.id }.toSet() + importResult.ids
                }
                listOf(
                    quantityText(context, "calendarImport.result.added", importResult.added),
                    quantityText(context, "calendarImport.result.updated", importResult.updated),
                    quantityText(context, "calendarImport.result.skipped", importResult.skipped),
                    quantityText(context, "calendarImport.result.failed", importResult.failed),
                ).joinToString("\n")
            },
            onFailure = { it.message ?: typedString(context, "schedule.exportFailed") },
        )
        result.value = message
        importExpanded.value = false
    }
}

package app.feature.browse

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.periods.CalendarEntry
import java.time.LocalDate

/**
 * All state is owned by the caller and passed in; this class keeps nothing of its own and only
 * reads or writes those holders.
 */
internal class ScheduleOptionsContent(
    private val context: Context,
    private val allDay: Boolean,
    private val startDate: MutableState<LocalDate>,
    private val endDate: MutableState<LocalDate>,
    private val exportPeriodMessage: MutableState<String>,
    private val calendars: MutableState<List<CalendarEntry>>,
    private val selectedCalendarId: MutableState<Long?>,
    private val calendarSheetExpanded: MutableState<Boolean>,
    private val calendarExpanded: MutableState<Boolean>,
    private val extraAlarmEnabled: MutableState<Boolean>,
    private val alarmIndex: MutableIntState,
    private val alarmExpanded: MutableState<Boolean>,
    private val overwriteEdited: MutableState<Boolean>,
    private val recreateMissing: MutableState<Boolean>,
) {
    fun openCalendarPicker() { calendarSheetExpanded.value = true }

    fun closeCalendarPicker() { calendarSheetExpanded.value = false }

    /**
     * Does not change startDate; it only sets exportPeriodMessage to the tag "exportStart" to mark
     * which bound is being picked.
     */
    fun pickExportStartDate() {
        exportPeriodMessage.value = "exportStart"
    }

    /**
     * Despite the name, this writes extraAlarmEnabled, the switch that shows or hides the alarm
     * time row.
     */
    fun setPreciseAlarmsOnly(value: Boolean) { extraAlarmEnabled.value = value }

    fun openAlarmMenu() { alarmExpanded.value = true }

    fun closeAlarmMenu() { alarmExpanded.value = false }

    fun setOverwriteEdited(value: Boolean) { overwriteEdited.value = value }

    fun setRecreateMissing(value: Boolean) { recreateMissing.value = value }

    /**
     * Does not change endDate; it only sets exportPeriodMessage to the tag "exportEnd".
     */
    fun pickExportEndDate() {
        exportPeriodMessage.value = "exportEnd"
    }

    @Composable
    fun renderOptions() {
        Column {
            Text(tr(context, "schedule.exportPreviewHelp"), color = AppColors.TextSecondary, fontSize = 12.sp, modifier = Modifier.padding(16.dp))
            ScheduleDivider()
            showDateRange(
                label = tr(context, "schedule.rangeStart"),
                value = formatScheduleDate(startDate.value, allDay),
                true,
            ) { pickExportStartDate() }
            ScheduleDivider()
            showDateRange(
                label = tr(context, "schedule.rangeEnd"),
                value = formatScheduleDate(endDate.value, allDay),
                true,
            ) { pickExportEndDate() }
            // The target calendar row is hidden entirely while the list is empty, so no picker can
            // open with nothing to choose.
            if (calendars.value.isNotEmpty()) {
                ScheduleDivider()
                Box {
                    showDateRange(
                        label = tr(context, "schedule.targetCalendar"),
                        value = calendars.value.firstOrNull { it.id == selectedCalendarId.value }?.name ?: tr(context, "calendarImport.chooseCalendar"),
                    ) { openCalendarPicker() }
                    // Placed inside the Box so the menu anchors to the calendar row. Its
                    // visibility is calendarSheetExpanded, which selectCalendar also clears.
                    DropdownMenu(
                        expanded = calendarSheetExpanded.value,
                        onDismissRequest = { closeCalendarPicker() },
                    ) {
                        CalendarMenuContent(
                            calendars = calendars,
                            selectedCalendarId = selectedCalendarId,
                            calendarSheetExpanded = calendarSheetExpanded,
                        ).renderItems()
                    }
                }
            }
            // A spinner is shown whenever calendarExpanded is true, independent of whether the
            // calendar row is present.
            if (calendarExpanded.value) {
                CircularProgressIndicator(modifier = Modifier.padding(16.dp).size(20.dp), strokeWidth = 2.dp)
            }
            ScheduleDivider()
            showSwitchRow(
                label = tr(context, "calendarImport.extraAlarm"),
                checked = extraAlarmEnabled.value,
                onCheckedChange = { setPreciseAlarmsOnly(it) },
            )
            Text(
                tr(context, "calendarImport.preciseAlarmsOnly"),
                color = AppColors.TextSecondary,
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // The alarm time row shows only while the switch is on. Turning it off leaves
            // alarmIndex unchanged.
            if (extraAlarmEnabled.value) {
                ScheduleDivider()
                Box {
                    showDateRange(
                        label = tr(context, "calendarImport.alarmTime"),
                        value = getScheduleString(context, alarmIndex.intValue),
                    ) { openAlarmMenu() }
                    DropdownMenu(
                        expanded = alarmExpanded.value,
                        onDismissRequest = { closeAlarmMenu() },
                    ) {
                        AlarmMenuContent(
                            context = context,
                            alarmIndex = alarmIndex,
                            alarmExpanded = alarmExpanded,
                        ).renderItems()
                    }
                }
            }
            ScheduleDivider()
            showSwitchRow(
                label = tr(context, "schedule.overwriteEdited"),
                checked = overwriteEdited.value,
                onCheckedChange = { setOverwriteEdited(it) },
                showDivider = true,
            )
            ScheduleDivider()
            showSwitchRow(
                label = tr(context, "schedule.recreateMissing"),
                checked = recreateMissing.value,
                onCheckedChange = { setRecreateMissing(it) },
                showDivider = true,
            )
        }
    }
}

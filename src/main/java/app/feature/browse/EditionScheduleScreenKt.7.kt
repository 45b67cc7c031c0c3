package app.feature.browse

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.calendar.CalendarRepository
import app.conferences.DeadlineEventEntity
import app.core.designsystem.AppColors
import app.preferences.ReminderConfig
import app.preferences.ReminderRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import schedule.ScheduleNode
import java.time.LocalDate

private fun clearSelectedEvent(state: MutableState<DeadlineEventEntity?>) {
    setSelectedEvent(state, null)
}

private fun setReminderMinutes(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun onRemindersChanged(
    onApply: (Boolean, suspend () -> Unit) -> Unit,
    repository: ReminderRepository,
    reminders: Map<String, ReminderConfig>,
) {
    applyReminders(onApply, repository, reminders)
}

private fun setQuery(state: MutableState<String?>, str: String?) {
    state.value = str
}

private fun readExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun getImportFeedback(state: MutableState<String?>): String? {
    return state.value
}

private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setImportFeedback(state: MutableState<String?>, str: String?) {
    state.value = str
}

private fun readExportDone(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun readMenuOpen(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setExportDone(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setMenuOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readExportAdded(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun initialFalseState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun setExportAdded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun initialState(value: Boolean): MutableState<Boolean> {
    return mutableStateOf(value)
}

private fun loadCalendars(
    scope: CoroutineScope,
    exportSheetState: MutableState<Boolean>,
    exportFinishedState: MutableState<Boolean>,
    selectedCalendarState: MutableState<Long?>,
    calendarsState: MutableState<List<CalendarRepository.DeviceCalendar>>,
    exportErrorState: MutableState<String?>,
    calendarsLoadingState: MutableState<Boolean>,
    context: Context,
) {
    setExportSheetVisible(exportSheetState, true)
    setExportFinished(exportFinishedState, false)
    setSelectedCalendarId(selectedCalendarState, null)
    setCalendars(calendarsState, emptyList())
    setExportError(exportErrorState, null)
    setCalendarsLoading(calendarsLoadingState, true)
    // The sheet opens at once with a loading state and cleared results, so nothing from an earlier
    // export shows while calendars are fetched.
    scope.launch {
        val result = runCatching { CalendarRepository(context).loadCalendars() }
        result.onSuccess { calendars ->
            setCalendars(calendarsState, calendars)
            // Prefer the last used calendar, otherwise the first one available
            val saved = calendars.firstOrNull { it.id == CalendarRepository(context).lastCalendarId }
            // Stays null when the device has no calendars.
            setSelectedCalendarId(selectedCalendarState, (saved ?: calendars.firstOrNull())?.id)
        }
        // Any failure, including one while picking the saved calendar, replaces the result with a
        // message, falling back to the localized text when the exception has none.
        result.exceptionOrNull()?.let { error ->
            setExportError(exportErrorState, error.message ?: localizedString(context, "schedule.exportFailed"))
        }
        // Runs after both success and failure, since runCatching keeps exceptions from skipping
        // it.
        setCalendarsLoading(calendarsLoadingState, false)
    }
}

private fun readEmpty(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun startExport(
    displayedMonthStart: LocalDate,
    today: LocalDate,
    context: Context,
    permissionLauncher: ActivityResultLauncher<Array<String>>,
    monthScopeState: MutableState<Boolean>,
    exportStartState: MutableState<LocalDate>,
    exportEndState: MutableState<LocalDate>,
    exportSelectionState: MutableState<Set<Long>>,
    exportAllDayState: MutableState<Boolean>,
    reminderMinutesState: MutableIntState,
    exportDoneState: MutableState<Boolean>,
    exportAddedState: MutableState<Boolean>,
    scope: CoroutineScope,
    exportSheetState: MutableState<Boolean>,
    exportFinishedState: MutableState<Boolean>,
    selectedCalendarState: MutableState<Long?>,
    calendarsState: MutableState<List<CalendarRepository.DeviceCalendar>>,
    exportErrorState: MutableState<String?>,
    calendarsLoadingState: MutableState<Boolean>,
) {
    // Month scope covers the displayed month from its first to its last day, so a 30-day month
    // ends on day 30. Otherwise the range runs from today to 90 days ahead.
    setExportStart(exportStartState, if (readMonthScope(monthScopeState)) displayedMonthStart else today)
    setExportEnd(
        exportEndState,
        if (readMonthScope(monthScopeState)) {
            displayedMonthStart.withDayOfMonth(displayedMonthStart.lengthOfMonth())
        } else {
            today.plusDays(90L)
        },
    )
    // Each export starts fresh: no events selected, timed entries, a 30-minute reminder, and the
    // done and added flags cleared.
    setExportSelection(exportSelectionState, emptySet())
    setExportAllDay(exportAllDayState, false)
    setReminderMinutes(reminderMinutesState, 30)
    setExportDone(exportDoneState, false)
    setExportAdded(exportAddedState, false)
    // Calendars can only be listed once both calendar permissions are granted
    if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED
    ) {
        loadCalendars(
            scope,
            exportSheetState,
            exportFinishedState,
            selectedCalendarState,
            calendarsState,
            exportErrorState,
            calendarsLoadingState,
            context,
        )
    } else {
        // Without both grants, calendars are not loaded here; only the permission request is made.
        permissionLauncher.launch(arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"))
    }
}

private fun setEmpty(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun openScheduleItem(
    onOpenEvent: ((String, String, String) -> Unit)?,
    onOpenEdition: (String, String) -> Unit,
    item: ScheduleNode,
) {
    // Uses the key of the only matching deadline event, else a series-scoped key
    val eventKey = item.edition.events.singleOrNull {
        // singleOrNull yields null for zero or several matches, so duplicate deadline events also
        // fall back to a key like "seriesId#deadlineKey".
        it.isDeadline && (it.deadlineKey == item.deadline.key || it.eventKey == item.deadline.key)
    }?.eventKey ?: (item.edition.series.id + "#" + item.deadline.key)
    // The event-level handler wins when present; otherwise only the conference and edition ids are
    // passed on.
    if (onOpenEvent != null) {
        onOpenEvent(item.edition.conference.id, item.edition.id, eventKey)
    } else {
        onOpenEdition(item.edition.conference.id, item.edition.id)
    }
}

private fun getSelectedEvent(state: MutableState<DeadlineEventEntity?>): DeadlineEventEntity? {
    return state.value
}

private fun applyReminders(
    onApply: (Boolean, suspend () -> Unit) -> Unit,
    repository: ReminderRepository,
    reminders: Map<String, ReminderConfig>,
) {
    // The flag is true when at least one reminder is enabled, and false for an empty map. Saving
    // is handed over as a suspend block, so onApply decides whether and when it runs.
    onApply(reminders.values.any { it.enabled }) {
        repository.saveReminders(reminders)
    }
}

private fun setSelectedEvent(state: MutableState<DeadlineEventEntity?>, event: DeadlineEventEntity?) {
    state.value = event
}

@Composable
private fun ScheduleBorderAction(
    text: String,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The 9% accent background stays the same when disabled; only the click and the text opacity
    // change.
    Row(
        modifier = Modifier
            .background(AppColors.accent().copy(alpha = 0.09f), RoundedCornerShape(8.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, with no content description, and keeps its full tint even when
        // the action is disabled.
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.accent())
        }
        Text(
            text,
            color = AppColors.accent().copy(alpha = if (enabled) 1.0f else 0.45f),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

private fun readLoading(state: MutableState<Boolean>): Boolean {
    return state.value
}

package app.feature.browse

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.periods.CalendarEntry

internal class CalendarMenuContent(
    private val calendars: MutableState<List<CalendarEntry>>,
    private val selectedCalendarId: MutableState<Long?>,
    private val calendarSheetExpanded: MutableState<Boolean>,
) {
    /**
     * Writes the id and closes the menu in one step. calendarSheetExpanded is the same state
     * ScheduleOptionsContent reads for the menu's visibility.
     */
    fun selectCalendar(calendar: CalendarEntry) {
        selectedCalendarId.value = calendar.id
        calendarSheetExpanded.value = false
    }

    @Composable
    fun renderItems() {
        // An empty list renders a menu with no items.
        calendars.value.forEach { calendar ->
            DropdownMenuItem(
                text = { CalendarItemContent(calendar).render() },
                onClick = { selectCalendar(calendar) },
            )
        }
    }
}

/*
 * Column slot that shows the reminder calendar for the given events, zone and language flag, so
 * the editor can preview reminders for the selected event.
 */
package reminder.editor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import app.conferences.DeadlineEventEntity
import java.time.ZoneId

internal class ReminderListContent(
    private val zone: ZoneId,
    private val events: List<DeadlineEventEntity>,
    private val chinese: Boolean,
    private val selectedEventId: MutableState<EventId>,
) : ColumnSlot {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Restart the calendar whenever the selected event or the time zone changes
        key(selectedEventId.value, zone.id) {
            // The surrounding key gives this call a new identity, so anything it remembers starts
            // from scratch.
            showReminderCalendar(events, zone, chinese)
        }
    }
}

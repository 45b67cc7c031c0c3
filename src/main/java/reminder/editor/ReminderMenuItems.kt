package reminder.editor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.conferences.DeadlineEventEntity

internal class ReminderMenuItems(
    private val events: List<DeadlineEventEntity>,
    private val chinese: Boolean,
    private val selectedEventId: MutableState<EventId>,
    private val eventMenuExpanded: MutableState<Boolean>,
) : ColumnSlot {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // One item per event. Choosing an item selects that event and sets eventMenuExpanded to
        // false, which closes the dropdown.
        events.forEach { event ->
            DropdownMenuItem(
                text = { ReminderMenuIcon(event, chinese)() },
                onClick = {
                    selectedEventId.value = event.eventId
                    eventMenuExpanded.value = false
                },
            )
        }
    }
}

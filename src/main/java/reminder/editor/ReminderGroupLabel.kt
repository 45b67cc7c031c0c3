package reminder.editor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.settings.sheets.reminderPlanEditor

/**
 * Slot content that passes settings.schedule to reminderPlanEditor and draws nothing else.
 */
internal class ReminderGroupLabel(
    private val settings: ReminderSettings,
) : ColumnSlot {
    // The editor's call: the draft of its selected entry.
    constructor(calendar: CalendarEntry) : this(calendar.draft)

    @Composable
    override fun invoke(scope: ColumnScope) {
        reminderPlanEditor(settings.schedule)
    }
}

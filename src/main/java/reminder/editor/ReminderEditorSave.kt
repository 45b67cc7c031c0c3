package reminder.editor

import androidx.compose.runtime.MutableState
import app.conferences.DeadlineEventEntity

/**
 * Callable that passes the captured events, both callbacks, map and unsaved-changes prompt state
 * to saveReminderEdits unchanged.
 */
internal class ReminderEditorSave(
    private val events: List<DeadlineEventEntity>,
    private val onSaved: (Set<EventId>) -> Unit,
    private val onDismiss: () -> Unit,
    private val reminderMap: Map<EventId, Long>,
    private val unsavedChangesPromptVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        saveReminderEdits(events, onSaved, onDismiss, reminderMap, unsavedChangesPromptVisible)
    }
}

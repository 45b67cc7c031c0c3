package reminder.editor

import androidx.compose.runtime.MutableState

/**
 * Callable that hands the captured map, callback and unsaved-changes prompt state to dismissSheet.
 */
internal class ReminderEditorDismiss(
    private val reminderMap: Map<EventId, Long>,
    private val onDismiss: () -> Unit,
    private val unsavedChangesPromptVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dismissSheet(reminderMap, onDismiss, unsavedChangesPromptVisible)
    }
}

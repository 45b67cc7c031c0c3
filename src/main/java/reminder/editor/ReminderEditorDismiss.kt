package reminder.editor

import androidx.compose.runtime.MutableState

/**
 * Callable that hands the captured map, callback and sheet visibility state to dismissSheet.
 */
internal class ReminderEditorDismiss(
    private val reminderMap: Map<EventId, Long>,
    private val onDismiss: () -> Unit,
    private val sheetVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dismissSheet(reminderMap, onDismiss, sheetVisible)
    }
}

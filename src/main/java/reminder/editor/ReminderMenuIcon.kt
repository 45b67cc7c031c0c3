/*
 * Slot that draws one event's kind label, in the language the flag picks; each ReminderMenuItems
 * entry uses it as its text.
 */
package reminder.editor

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.conferences.DeadlineEventEntity
import app.edition.EditionHelpersKt.kindLabel

internal class ReminderMenuIcon(
    private val event: DeadlineEventEntity,
    private val chinese: Boolean,
) : Slot {
    @Composable
    override fun invoke() {
        Text(
            text = kindLabel(event.kind, chinese),
        )
    }
}

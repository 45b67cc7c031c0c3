/*
 * Draws one schedule entry as a lazy list item from the item count of groups, the highlight flag
 * and an enabled value read from flagState through isEnabled2.
 */
package app.feature.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import schedule.ScheduleTimelineGroups

class ToggleItemContent(
    private val groups: ScheduleTimelineGroups,
    private val highlighted: Boolean,
    private val flagState: MutableState<Boolean>,
) {
    /**
     * The click lambda calls isEnabled2 again when it runs, so it negates the value at click time
     * rather than the one read during this render.
     */
    @Composable
    fun renderItem(item: LazyItemScope) {
        // The click flips the flag held in flagState
        showScheduleEntry(groups.countItems(), isEnabled2(flagState), highlighted, { setEnabled2(flagState, !isEnabled2(flagState)) })
    }
}

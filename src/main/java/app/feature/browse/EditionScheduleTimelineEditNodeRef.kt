package app.feature.browse

import androidx.compose.runtime.MutableState
import schedule.ScheduleNode

// Holds the edit state so a bound reference can be passed as an edit handler.
internal class EditionScheduleTimelineEditNodeRef(
    private val showAllDaysExpanded: MutableState<Boolean>,
    private val nodeForEdit: MutableState<ScheduleNode?>,
) {
    /**
     * Forwards the clicked node and both state holders to the shared editNode helper.
     */
    fun editNode(node: ScheduleNode) {
        editNode(showAllDaysExpanded, nodeForEdit, node)
    }
}

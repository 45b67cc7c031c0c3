/*
 * Adapts a ScheduleNode callback to editNode, forwarding the tapped node with the selected-node
 * and editing states.
 */
package app.feature.browse

import androidx.compose.runtime.MutableState
import schedule.ScheduleNode

internal class EditNodeCallback(
    private val selectedNode: MutableState<Any?>,
    private val editing: MutableState<Any?>
) : (ScheduleNode)->Unit {
    override fun invoke(p1: ScheduleNode) {
        editNode(selectedNode, editing, p1)
    }
}

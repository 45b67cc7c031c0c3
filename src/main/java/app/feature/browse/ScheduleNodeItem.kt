/*
 * Composes one day of the schedule list. It takes the day's date and nodes, builds open and edit
 * callbacks for those nodes, and passes them with the zone, flag and instant to showDayEvents.
 */
package app.feature.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import schedule.ScheduleDayGroup
import java.time.Instant
import java.time.ZoneId

internal class ScheduleNodeItem(
    private val day: ScheduleDayGroup,
    private val zone: ZoneId,
    private val flag: Boolean,
    private val instant: Instant,
    private val openAction: (Any?, Any?, Any?) -> Unit,
    private val launcher: (Any?, Any?) -> Unit,
    private val selectedNode: MutableState<Any?>,
    private val editing: MutableState<Any?>
) {
    @Composable
    fun `LazyItemScope`.Content() {
        val date = day.date
        val nodes = day.nodes
        // Rebuilt whenever openAction or launcher changes.
        val openNode = remember(openAction, launcher) {
            OpenNodeItemCallback(openAction, launcher)
        }
        // Remembered without keys, so the first EditNodeCallback persists across recompositions
        // and keeps the selectedNode and editing states it was built with.
        val editNode = remember {
            EditNodeCallback(selectedNode, editing)
        }
        showDayEvents(date, nodes, zone, flag, instant, openNode, editNode)
    }
}

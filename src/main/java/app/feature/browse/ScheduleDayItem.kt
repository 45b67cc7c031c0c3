/*
 * Renders one day group of a schedule as a lazy list item by passing the group's date and nodes,
 * the zone, the facts flag and the current instant to showDayEvents. Two lambdas route each node
 * callback: one to openNode with source and launcher, the other to editNode with nodeState and
 * editState.
 */
package app.feature.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.ZoneId
import schedule.ScheduleDayGroup

class ScheduleDayItem(
    private val group: ScheduleDayGroup,
    private val zone: ZoneId,
    private val showFacts: Boolean,
    private val now: Instant,
    private val source: Function3<Any?, Any?, Any?, Any?>,
    private val launcher: Function2<Any?, Any?, Any?>,
    private val nodeState: MutableState<Any?>,
    private val editState: MutableState<Any?>,
) {
    @Composable
    fun renderDay(item: LazyItemScope) {
        showDayEvents(group.date, group.nodes, zone, showFacts, now, { openNode(source, launcher, it) }, { editNode(nodeState, editState, it) })
    }
}

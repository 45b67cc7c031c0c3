package app.feature.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import schedule.ScheduleDayGroup
import schedule.ScheduleNode
import java.time.Instant
import java.time.ZoneId

@Composable
private fun ScheduleDayGroup.dayItem(
    zone: ZoneId,
    showPast: Boolean,
    now: Instant,
    onOpenNode: (String, String, String?) -> Unit,
    onOpenLink: (String, String) -> Unit,
    showAllDaysExpanded: MutableState<Boolean>,
    nodeForEdit: MutableState<ScheduleNode?>,
) {
    // Keyed on both callbacks, so the holder is rebuilt only when one of them changes.
    val openNodeRef = remember(onOpenNode, onOpenLink) {
        EditionScheduleOpenNodeRef(onOpenNode, onOpenLink)
    }
    // Unkeyed, so it keeps the state holders from first composition. Their values are read when
    // edit is clicked.
    val editNodeRef = remember {
        EditionScheduleEditNodeRef(showAllDaysExpanded, nodeForEdit)
    }
    showDayEvents(
        date = date,
        nodes = nodes,
        zone = zone,
        showPast = showPast,
        now = now,
        onNodeClick = openNodeRef::openNode,
        onEditClick = editNodeRef::editNode,
    )
}

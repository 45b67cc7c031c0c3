package app.feature.browse

import schedule.ScheduleNode

// Holds the screen's open callbacks so a bound reference can be passed as a node click handler.
internal class EditionScheduleCalendarOpenNodeRef(
    private val onOpenNode: (String, String, String?) -> Unit,
    private val onOpenLink: (String, String) -> Unit,
) {
    /**
     * Forwards the clicked node and both stored callbacks to the shared openNode.
     */
    fun openNode(node: ScheduleNode) {
        openNode(onOpenNode, onOpenLink, node)
    }
}

/*
 * Adapts a ScheduleNode callback to openNode, passing the open action, the launcher and the tapped
 * node.
 */
package app.feature.browse

import schedule.ScheduleNode

internal class OpenNodeCallback(
    private val openAction: (Any?, Any?, Any?)->Unit,
    private val launcher: (Any?, Any?)->Unit
) : (ScheduleNode)->Unit {
    override fun invoke(p1: ScheduleNode) {
        openNode(openAction, launcher, p1)
    }
}

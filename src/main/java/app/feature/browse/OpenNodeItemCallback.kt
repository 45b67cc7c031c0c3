/*
 * Forwards each tapped ScheduleNode to openNode, together with the held open action and launcher.
 */
package app.feature.browse

import schedule.ScheduleNode

internal class OpenNodeItemCallback(
    private val openAction: (Any?, Any?, Any?)->Unit,
    private val launcher: (Any?, Any?)->Unit
) : (ScheduleNode)->Unit {
    override fun invoke(p1: ScheduleNode) {
        openNode(openAction, launcher, p1)
    }
}

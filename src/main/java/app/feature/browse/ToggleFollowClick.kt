/*
 * A click callback that passes the opposite of wasFollowed to the follow launcher, with a deferred
 * block that schedules a reminder for that same state.
 */
package app.feature.browse

import app.conferences.ConferenceWithInstances
import app.feed.CatalogueRepository

private class ToggleFollowClick(
    private val followLauncher: (Boolean, suspend () -> Unit) -> Unit,
    private val wasFollowed: Boolean,
    private val catalogue: CatalogueRepository,
    private val conferenceWithInstances: ConferenceWithInstances,
    private val daysBefore: Int?,
) : () -> Unit {
    override fun invoke() {
        // The daysBefore!! check happens only when the block runs.
        followLauncher(!wasFollowed, { catalogue.scheduleReminder(conferenceWithInstances.conference.title, daysBefore!!, !wasFollowed) })
    }
}

/*
 * A no-argument callback that, on each call, launches a coroutine in the given scope to schedule a
 * reminder with false as its last argument, and returns without waiting.
 */
package app.feature.browse

import app.conferences.FollowIntentEntity
import app.feed.CatalogueRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class FetchAction(
    private val scope: CoroutineScope,
    private val catalogue: CatalogueRepository,
    private val followIntent: FollowIntentEntity,
) : () -> Unit {
    override fun invoke() {
        scope.launch { catalogue.scheduleReminder(followIntent.conferenceTitle, followIntent.year, false) }
    }
}

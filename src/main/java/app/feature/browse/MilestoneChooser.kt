/*
 * Binds a scope, repository and edition so callers can pick a countdown milestone by id alone;
 * each call forwards all four to chooseCountdownMilestone.
 */
package app.feature.browse

import app.feed.CatalogueRepository as PaperDueRepository
import domain.SubmissionProjection
import kotlinx.coroutines.CoroutineScope

internal class MilestoneChooser(
    private val scope: CoroutineScope,
    private val repository: PaperDueRepository,
    private val edition: SubmissionProjection,
) {
    fun chooseMilestone(id: String) {
        chooseCountdownMilestone(scope, repository, edition, id)
    }
}

package app.feature.browse

import app.core.data.repository.PaperDueRepository
import app.core.domain.SubmissionProjection
import kotlinx.coroutines.CoroutineScope

/**
 * Binds scope, repository and edition so callers pass only a milestone id.
 */
private class MilestoneChooser(
    private val scope: CoroutineScope,
    private val repository: PaperDueRepository,
    private val edition: SubmissionProjection,
) {
    fun chooseMilestone(id: String) {
        chooseCountdownMilestone(scope, repository, edition, id)
    }
}

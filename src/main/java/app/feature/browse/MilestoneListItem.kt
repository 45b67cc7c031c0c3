/*
 * Draws one reminder section in a lazy list, 18 dp below the item above. It hands the milestone,
 * the full list, the current time, zone and language flag to renderReminderSection. Choosing a
 * milestone there goes through a MilestoneChooser bound to this edition.
 */
package app.feature.browse

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.feed.CatalogueRepository as PaperDueRepository
import domain.SubmissionProjection
import app.data.remote.MilestoneDto
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope

internal class MilestoneListItem(
    private val milestone: MilestoneDto,
    private val milestones: List<MilestoneDto>,
    private val now: Instant,
    private val zone: ZoneId,
    private val isZh: Boolean,
    private val scope: CoroutineScope,
    private val repository: PaperDueRepository,
    private val edition: SubmissionProjection,
) {
    @Composable
    fun LazyItemScope.Content() {
        Box(Modifier.padding(top = 18.dp)) {
            // Keyed on its three inputs, remember keeps one chooser across recompositions and
            // builds a new one only when any of them changes.
            val chooser = remember(scope, repository, edition) { MilestoneChooser(scope, repository, edition) }
            renderReminderSection(milestone, milestones, now, zone, isZh, chooser::chooseMilestone)
        }
    }
}

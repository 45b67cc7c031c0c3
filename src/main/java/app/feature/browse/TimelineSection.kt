/*
 * Renders the timeline block of a detail screen inside a lazy list item. It shows a heading, then
 * a notice when no milestone date is still ahead, then a card whose body is
 * SubmissionTimelineContent. TimelineSection only forwards its constructor values: the shared
 * expand and scroll flags, coroutine scope, catalogue, launcher and snackbar state pass through
 * unchanged. isNextMilestonePending decides whether the notice appears by comparing each milestone
 * date with the current clock.
 */
package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.CardSurface
import app.data.remote.MilestoneDto
import domain.SubmissionProjection as Edition
import app.feed.CatalogueRepository
import app.localization.composeText
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.CoroutineScope
import java.time.Instant
import java.time.ZoneId

/**
 * The zone, instant and milestone values are forwarded exactly as given. The nullable instant and
 * milestone are handled by SubmissionTimelineContent, not here.
 */
internal class TimelineSection(
    private val edition: Edition,
    private val isChinese: Boolean,
    private val pastExpanded: MutableState<Boolean>,
    private val zone: ZoneId,
    private val instant: Instant?,
    private val milestone: MilestoneDto?,
    private val scope: CoroutineScope,
    private val catalogue: CatalogueRepository,
    private val title: String,
    private val launcher: CoroutineLauncher,
    private val snackbarState: SnackbarHostState,
    private val scrollToCurrent: MutableState<Boolean>,
) {
    /**
     * This block uses 16dp spacing and a 32dp top pad, slightly looser than the conference and
     * links sections.
     */
    @Composable
            fun LazyItemScope.Content() {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .padding(top = 32.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                        ) {
                            Text(
                                text = composeText("detail.timeline"),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                                modifier = Modifier.padding(horizontal = 4.dp),
                            )
                            // Shown when the edition's next milestone has not been updated yet.
                            if (edition.isNextMilestonePending()) {
                                // The notice text is a literal chosen by isChinese, and the
                                // secondary text color sets it apart from the heading.
                                Text(
                                    text = if (isChinese) "下一节点待更新" else "Awaiting the next milestone",
                                    fontSize = 15.sp,
                                    color = AppColors.textSecondary,
                                )
                            }
                            CardSurface {
                                // pastExpanded and scrollToCurrent are MutableState, so writes made
                                // inside the card persist in the caller's state. The title is
                                // passed as conferenceTitle.
                                SubmissionTimelineContent(
                                    edition = edition,
                                    pastExpanded = pastExpanded,
                                    isChinese = isChinese,
                                    zone = zone,
                                    instant = instant,
                                    milestone = milestone,
                                    scope = scope,
                                    catalogue = catalogue,
                                    conferenceTitle = title,
                                    launcher = launcher,
                                    snackbarState = snackbarState,
                                    scrollToCurrent = scrollToCurrent,
                                )
                            }
                        }
    }
}

/** No milestone of the edition is still ahead: its next one is not announced yet. */
private fun Edition.isNextMilestonePending(): Boolean {
    // The clock is read once, so every milestone is compared with the same moment. Because the
    // function runs on each composition, the result can change as time passes.
    val now = Instant.now()
    // For each milestone, a parsed instant takes priority and counts as ahead only if it is
    // strictly after now. Without an instant, a parsed date counts as ahead if it is today or
    // later, using the system default zone from LocalDate.now() rather than the section's zone. A
    // milestone with neither counts as not ahead. An empty milestoneDates list makes none return
    // true, so the notice shows. For example, past instants plus one date equal to today return
    // false.
    return milestoneDates.none { m ->
        m.parsedInstant?.isAfter(now) ?: m.parsedDate?.let { !it.isBefore(java.time.LocalDate.now()) } ?: false
    }
}

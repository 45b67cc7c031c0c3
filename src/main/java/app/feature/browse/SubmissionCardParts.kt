package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppPalette
import app.data.remote.MilestoneDto
import app.edition.EditionProjection
import app.edition.EditionState
import app.edition.dueDate
import app.edition.dueInstant
import java.time.Instant
import java.time.ZoneId

// What the Discover conference card (SubmissionCard, SubmissionCard.kt) reads of a BrowseEdition
// and the small pieces it calls, joined to what the app has.

/** The conference's grades and full name, as the card's header reads them. */
class CardVenue(val coreRank: String?, val ccfRank: String?, val fullName: String)

val BrowseEdition.id: String get() = uid
val BrowseEdition.followed: Boolean get() = isFollowed
val BrowseEdition.venue: CardVenue get() = CardVenue(info.coreRank, info.ccfRank, info.fullName)

/** The edition's milestones, as the feed lists them in its submission entries. */
val BrowseEdition.milestones: List<MilestoneDto> get() = EditionProjection(series.conference, entry).items

fun BrowseEdition.submissionStatus(now: Instant, zone: ZoneId): app.edition.SubmissionStatus = status(now, zone)

fun BrowseEdition.lifecycleState(now: Instant, zone: ZoneId): EditionState = phase(now, zone)

/** The first dated milestone not yet past; unless [upcomingOnly], the last one when all have passed. */
fun BrowseEdition.currentMilestone(now: Instant, upcomingOnly: Boolean, zone: ZoneId): MilestoneDto? {
    val dated = milestones.filter { dueDate(it, zone) != null }
        .sortedWith(compareBy({ dueDate(it, zone) }, { dueInstant(it) }))
    return dated.firstOrNull { !it.isPast(now, zone) } ?: if (upcomingOnly) null else dated.lastOrNull()
}

/** Outside the catalogue: the next milestone with a due instant ahead. */
fun findActiveFact(facts: List<MilestoneDto>, now: Instant, zone: ZoneId): MilestoneDto? =
    facts.filter { dueInstant(it)?.isAfter(now) == true }.minByOrNull { dueInstant(it)!! }

fun MilestoneDto.isPast(now: Instant, zone: ZoneId): Boolean = isPast(this, now, zone)

fun MilestoneDto.daysUntil(now: Instant, zone: ZoneId): Long? = daysRemaining(this, now, zone)

fun formatDate(milestone: MilestoneDto, zone: ZoneId, chinese: Boolean): String =
    formatMilestoneTime(milestone, zone, chinese)

@Composable
fun resolveColor(days: Long): Color = AppPalette.urgencyColor(days)

fun newFlagState(): MutableState<Boolean> = mutableStateOf(false)

fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun isFlagSet(state: MutableState<Boolean>): Boolean = state.value

@Composable
fun BrowseIconButtonWrapper(
    isFollowing: Boolean,
    isPending: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp,
) = FollowHeart(isFollowing, isPending, onClick, modifier = modifier, size = size)

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowWrap(horizontal: Dp, vertical: Dp, modifier: Modifier = Modifier, content: @Composable () -> Unit) =
    FlowRow(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(horizontal),
        verticalArrangement = Arrangement.spacedBy(vertical),
    ) { content() }

/** The conference's short name and the edition's year. */
@Composable
fun SubmissionCardHeadline(edition: BrowseEdition, zone: ZoneId) {
    Text(edition.info.name, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
    Text(edition.year.toString(), color = getMutedInk(), fontSize = 15.sp)
}

/** The active milestone's name and due time. */
@Composable
fun ActiveMilestoneLabel(active: MilestoneDto, zone: ZoneId, chinese: Boolean) {
    Text(nodeUiLabel(active), fontSize = 14.sp, fontWeight = FontWeight.Medium)
    Text(formatDate(active, zone, chinese), color = getMutedInk(), fontSize = 13.sp)
}

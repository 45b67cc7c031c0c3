/*
 * Renders one edition as a clickable card in one of two modes, catalogue or followed list, chosen
 * by the catalogue flag. From the edition's milestones at the given instant and zone it derives an
 * active milestone, the submission status and a closed flag. It then lays out the rank pills and
 * follow button, the headline, and either the active milestone with a day countdown or a status
 * line. Below those come the upcoming milestones and, outside catalogue mode, a collapsible list
 * of past milestones. The expand flag is saved per edition id, and closed cards are drawn
 * desaturated and faded.
 */
package app.feature.browse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.IconCatalog
import app.core.designsystem.BellaVoCard
import app.core.designsystem.BellaVoColors
import app.core.designsystem.BellaVoTypography
import app.feature.browse.BrowseEdition as Edition
import app.edition.EditionState
import app.edition.SubmissionStatus
import app.edition.dueDate
import app.edition.dueInstant
import app.localization.localizedString
import app.localization.milestoneTypeLabel
import java.time.Instant
import java.time.ZoneId

private val NullableFlagSetState = Color(4_293_893_927L)

@Composable
fun SubmissionCard(
    edition: Edition,
    now: Instant,
    zone: ZoneId,
    isChinese: Boolean,
    catalogue: Boolean,
    ccfView: Boolean,
    coreView: Boolean,
    onOpen: () -> Unit,
    onToggleFollow: () -> Unit
) {
    val facts = edition.milestones
    // Catalogue mode asks the edition for its current milestone, while followed mode picks one
    // with findActiveFact. Either result may be null, which moves the card to the status-text
    // branch further down.
    val active = if (catalogue) edition.currentMilestone(now, true, zone) else findActiveFact(facts, now, zone)
    val state = edition.submissionStatus(now, zone)
    val submissionClosed = state == SubmissionStatus.Closed
    // Closed means different things per mode. In catalogue mode only the submission status counts.
    // Otherwise the whole edition must be Finished, so a followed edition whose submissions are
    // closed still renders in colour until its lifecycle ends.
    val closed = if (catalogue) submissionClosed else edition.lifecycleState(now, zone) == EditionState.Finished
    // Keyed on edition.id so that a slot showing a different edition starts from a fresh flag
    // instead of inheriting another card's expand state.
    val expandCatalogueSchedule = rememberSaveable(edition.id) { newFlagState() }
    // Fully desaturating paint, used to grey out closed cards.
    val grayscalePaint = remember {
        Paint().apply {
            colorFilter = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
        }
    }
    val catalogCard = Modifier
        .fillMaxWidth()
        .testTag("submission.card." + edition.id)
        .alpha(if (closed) 0.82f else 1f)
        .drawWithContent {
            // saveLayer routes everything drawn before restore through grayscalePaint, so all
            // children lose their colour together. Combined with the 0.82 alpha, this makes closed
            // cards look greyed and faded. Open cards draw directly, with no extra layer.
            if (closed) {
                drawIntoCanvas { canvas ->
                    canvas.saveLayer(size.toRect(), grayscalePaint)
                    drawContent()
                    canvas.restore()
                }
            } else {
                drawContent()
            }
        }
        .clickable(onClick = onOpen)
    BellaVoCard(catalogCard) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                if (coreView) GradePill("CORE", edition.venue.coreRank)
                if (ccfView) GradePill("CCF", edition.venue.ccfRank)
                Spacer(Modifier.weight(1f))
                BrowseIconButtonWrapper(edition.followed, isChinese, onToggleFollow, modifier = Modifier.testTag("submission.follow." + edition.id), size = 32.dp)
            }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                FlowWrap(8.dp, 6.dp) { SubmissionCardHeadline(edition, zone) }
                Text(edition.venue.fullName, color = getMutedInk(), fontSize = 13.sp, maxLines = 2)
            }
            if (active != null) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    FlowWrap(8.dp, 6.dp, Modifier.weight(1f)) { ActiveMilestoneLabel(active, zone, isChinese) }
                    // In catalogue mode a countdown is tried for any active milestone. Elsewhere
                    // it is tried only when the milestone has a due instant. If daysUntil returns
                    // null, nothing is shown.
                    if (catalogue || dueInstant(active) != null) {
                        active.daysUntil(now, zone)?.let { days ->
                            Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                                Text(days.toString(), Modifier.alignByBaseline(), color = resolveColor(days), style = BellaVoTypography.numeric(32.sp))
                                Text(localizedString("countdown.dayShort"), Modifier.alignByBaseline(), color = resolveColor(days), style = BellaVoTypography.numeric(15.sp))
                            }
                        }
                    }
                }
            } else if (submissionClosed || !catalogue) {
                Text(
                    when {
                        catalogue && submissionClosed -> localizedString("catalog.submissionClosed")
                        closed -> localizedString("followed.completed")
                        else -> localizedString("catalog.awaitingNext")
                    },
                    color = getMutedInk(),
                    fontSize = 13.sp,
                    fontWeight = if (catalogue) FontWeight.Medium else FontWeight.Light
                )
            }
            // The isChinese flag chooses between the two suffix literals.
            if (!catalogue && active?.type == "fullPaper" && facts.any { it.type == "abstract" && it.isPast(now, zone) }) Text(milestoneTypeLabel("abstract") + if (isChinese) " · 已截止" else " · Passed", color = BellaVoColors.pastDue, fontSize = 12.sp)
            // In catalogue mode, for abstract and then fullPaper, the dated milestones of that
            // type are sorted by due date. The first one not yet past is taken, or else the last
            // one. For example, with abstracts due in March and May and now in April, the May one
            // is chosen; if both are past, May is still chosen. The active milestone is then
            // dropped, leaving at most two lines. In followed mode, the single earliest milestone
            // due after now, other than the active one, is shown.
            val visibleMilestones = if (catalogue) listOf("abstract", "fullPaper").mapNotNull { facts.filter { f -> f.type == it && dueDate(f, zone) != null }.sortedBy { f -> dueDate(f, zone) }.let { same -> same.firstOrNull { o -> !o.isPast(now, zone) } ?: same.lastOrNull() } }.filter { it.id != active?.id } else facts.filter { it.id != active?.id }.filter { dueInstant(it)?.isAfter(now) == true }.sortedBy { dueInstant(it) }.take(1)
            // The passed suffix is left off once submissions are closed, but past milestones still
            // take the past-due colour.
            visibleMilestones.forEach { Text(nodeUiLabel(it) + " · " + formatDate(it, zone, isChinese) + if (it.isPast(now, zone) && !submissionClosed) if (isChinese) " · 已截止" else " · Passed" else "", color = if (it.isPast(now, zone)) BellaVoColors.pastDue else getMutedInk(), fontSize = 11.sp) }
            val pastMilestones = facts.filter { dueInstant(it) != null && it.isPast(now, zone) }.sortedBy { dueInstant(it) }
            // Catalogue cards, and cards with no past dated milestones, end here without the
            // toggle row.
            if (catalogue || pastMilestones.isEmpty()) return@Column
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { setFlagState(expandCatalogueSchedule, !isFlagSet(expandCatalogueSchedule)) }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(localizedString("catalog.pastMilestones"), Modifier.weight(1f), color = getMutedInk(), fontSize = 12.sp)
                Icon(
                    if (isFlagSet(expandCatalogueSchedule)) IconCatalog.chevronUp else IconCatalog.chevronDown,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = getMutedInk()
                )
            }
            val expanded = isFlagSet(expandCatalogueSchedule)
            // Past milestones are listed oldest first, in the due-instant order of pastMilestones.
            if (expanded) pastMilestones.forEach { Text(nodeUiLabel(it) + " · " + formatDate(it, zone, isChinese), color = BellaVoColors.pastDue, fontSize = 12.sp) }
        }
    }
}

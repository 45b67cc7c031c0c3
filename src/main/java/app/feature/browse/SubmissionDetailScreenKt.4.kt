package app.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.delay
import app.conferences.DeadlineEventEntity
import app.data.remote.MilestoneDto
import app.edition.ItemTimeLookup
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog
import app.localization.milestoneKindLabel

@Composable
private fun renderTimelineNode(
    milestone: MilestoneDto,
    deadline: DeadlineEventEntity?,
    isActive: Boolean,
    isCurrent: Boolean,
    compact: Boolean,
    now: Instant,
    zone: ZoneId,
    relative: Boolean,
    previous: MilestoneDto?,
    onReminderClick: () -> Unit,
    onEditClick: () -> Unit,
    onSelectClick: () -> Unit,
    scrollIntoView: Boolean = false
) {
    val locale = LocalConfiguration.current.locales[0]
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Wait briefly for layout before scrolling this node into view
    LaunchedEffect(scrollIntoView) {
        if (scrollIntoView) {
            // The effect restarts whenever scrollIntoView changes. If it turns false within these
            // 180 ms, the coroutine is cancelled and no scroll happens.
            delay(180)
            bringIntoViewRequester.bringIntoView()
        }
    }
    // This is computed once and drives both the colours and whether the action buttons are shown.
    val past = isPast(milestone, now, zone)
    val stroke = if (isActive) AppColors.CardBorder else AppColors.TextTertiary
    val shadowTint = AppColors.TextPrimary
    val textColor = AppColors.TextSecondary
    val pastColor = if (past) AppColors.UrgencyOverdue else if (isActive) AppColors.CardBorder else AppColors.TextTertiary

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (scrollIntoView) Modifier.bringIntoViewRequester(bringIntoViewRequester) else Modifier)
            // Timeline line + dot
            .drawBehind {
                val lineX = 14.dp.toPx()
                val dotY = 22.dp.toPx()
                val lineWidth = 2.dp.toPx()
                if (compact) {
                    // The line starts at the dot's centre. Both circles are drawn afterwards, so
                    // the dot covers the line's top end.
                    drawLine(textColor, Offset(lineX, dotY), Offset(lineX, size.height), strokeWidth = lineWidth)
                }
                // A current node's dot is 1dp larger in radius. On an active node, a 2dp ring of
                // the same radius is drawn over the dot. The stroke is centred on the edge, so it
                // reaches 1dp beyond the fill.
                val radius = if (isCurrent) 6.dp.toPx() else 5.dp.toPx()
                drawCircle(color = stroke, radius = radius, center = Offset(lineX, dotY))
                if (isActive) {
                    drawCircle(
                        color = shadowTint,
                        radius = radius,
                        center = Offset(lineX, dotY),
                        style = Stroke(width = lineWidth)
                    )
                }
            }
            .padding(start = 36.dp, bottom = if (compact) 12.dp else 0.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isActive) AppColors.SelectedBackground else Color.Transparent, RoundedCornerShape(10.dp))
                .testTag("timeline.select." + milestone.id)
                .semantics { selected = isActive }
                .clickable(role = Role.Button, onClick = onSelectClick)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            if (milestone.sourceText != null && milestone.sourceText.isNotBlank()) {
                Text(
                    text = milestone.sourceText,
                    color = AppColors.TextTertiary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    Text(
                        text = milestoneKindLabel(milestone.kind),
                        modifier = Modifier.testTag("timeline.title." + milestone.id),
                        color = when {
                            isActive -> AppColors.CardBorder
                            deadline == null -> AppColors.TextMuted
                            else -> pastColor
                        },
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // A date line appears only when dateStatus is exactly "known". Any other value
                    // shows no date.
                    if (milestone.dateStatus == "known") {
                        val dateText = formatDateText(milestone, zone, relative, locale)
                        Text(
                            text = dateText,
                            color = if (past) AppColors.UrgencyOverdue else AppColors.TextTertiary,
                            fontSize = 13.sp
                        )
                    }

                    // The rebuttal range needs a previous milestone that the lookup resolves to
                    // non-null. It reads from the previous milestone's date to this one's.
                    if (milestone.kind == "rebuttal" && previous != null && ItemTimeLookup.getValue(previous) != null) {
                        val rebuttalText = formatDateText(previous, zone, relative, locale) + " → " + formatDateText(milestone, zone, relative, locale)
                        Text(text = rebuttalText, color = AppColors.TextTertiary, fontSize = 12.sp)
                    }
                }

                // Reminder and edit buttons appear only when there is a deadline and the milestone
                // is not yet past.
                if (deadline != null && !past) {
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .testTag("timeline.reminder." + milestone.id)
                            .clickable(onClick = onReminderClick)
                            .semantics {
                                contentDescription = if (relative) "Reminder" else "Deadline reminder"
                                // The state text, icon and tint all come from
                                // isDownloadable(deadline), so the spoken state matches what is
                                // drawn.
                                stateDescription = if (isDownloadable(deadline)) "On" else "Off"
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        val bellIcon = if (isDownloadable(deadline)) IconCatalog.bell else IconCatalog.bellSlash
                        Icon(
                            imageVector = bellIcon,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = if (isDownloadable(deadline)) AppColors.Accent else AppColors.TextTertiary
                        )
                    }

                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .testTag("timeline.edit." + milestone.id)
                            .clickable(onClick = onEditClick)
                            .semantics {
                                contentDescription = if (relative) "Edit" else "Edit deadline"
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = IconCatalog.squarePencil,
                            contentDescription = null,
                            modifier = Modifier.size(17.dp),
                            tint = AppColors.Accent
                        )
                    }
                }
            }
        }
    }
}

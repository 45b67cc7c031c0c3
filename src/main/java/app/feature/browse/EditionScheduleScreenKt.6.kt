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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.AppTypography
import app.core.designsystem.IconCatalog
import app.data.model.deadlineInstant
import app.localization.stringResource
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import schedule.ScheduleNode

@Composable
private fun ScheduleTimelineRow(
    node: ScheduleNode,
    zoneId: ZoneId,
    expanded: Boolean,
    now: Instant,
    onClick: () -> Unit,
    onReminderClick: () -> Unit
) {
    // Only the first enabled reminder for this milestone is used. It is null when none matches.
    val reminder = node.entry.reminders.firstOrNull { it.enabled && it.milestoneId == node.milestone.id }
    val deadline = deadlineInstant(node.milestone)
    // Null when the milestone has no deadline. Negative once the deadline has passed.
    val secondsLeft = deadline?.let { Duration.between(now, it).seconds }
    // Branch order matters: passed deadlines are caught before the under-a-minute case, and larger
    // units win. Integer division truncates, so 90_000 s shows 1 day, 7_200 s shows 2 hours and
    // 150 s shows 2 minutes.
    val countdown = secondsLeft?.let { seconds ->
        when {
            seconds <= 0L -> stringResource("schedule.nodePassed")
            seconds >= 86_400L -> "${seconds / 86_400}${stringResource("countdown.dayShort")}"
            seconds >= 3_600L -> "${seconds / 3_600}${stringResource("countdown.hourShort")}"
            seconds < 60L -> stringResource("schedule.withinMinute")
            else -> "${seconds / 60}${stringResource("countdown.minuteShort")}"
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 6.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This row takes the remaining width and the row click. The 44 dp reminder box beside it
        // is a separate tap target.
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier
                    .size(8.dp)
                    .background(parseHexColor(node.milestone.colorHex), CircleShape)
            )
            Text(
                text = deadline?.let { DateTimeFormatter.ofPattern("HH:mm").withZone(zoneId).format(it) } ?: "",
                modifier = Modifier.width(56.dp),
                color = AppColors.textSecondary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                Text(
                    text = "${node.entry.conference.acronym} ${node.entry.edition.year}",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = milestoneSubtitle(node.milestone),
                    color = AppColors.textSecondary,
                    fontSize = 12.sp
                )
                // The badge appears when any update refers to this milestone.
                if (node.entry.updates.any { it.milestoneId == node.milestone.id }) {
                    Text(
                        text = stringResource("updates.badge"),
                        color = AppColors.accent,
                        fontSize = 11.sp
                    )
                }
            }
            countdown?.let { text ->
                val countdownStyle = AppTypography.numeric(15.sp)
                Text(
                    text = text,
                    color = if (secondsLeft!! <= 0L) AppColors.textSecondary else AppColors.urgency(secondsLeft / 86_400),
                    textAlign = TextAlign.End,
                    style = countdownStyle
                )
            }
        }
        Box(
            modifier = Modifier
                .size(44.dp)
                .clickable(onClick = onReminderClick),
            contentAlignment = Alignment.Center
        ) {
            // A reminder counts as active when it is not muted and has at least one way to notify.
            val reminderActive = reminder != null && !reminder.muted &&
                (reminder.notifyAtDeadline || reminder.notifyDayBefore || reminder.customOffsets.isNotEmpty())
            Icon(
                imageVector = when {
                    // A missing deadline takes precedence over any reminder, so the bell shows as
                    // off even if a reminder exists.
                    deadline == null -> IconCatalog.bellOff
                    reminderActive -> IconCatalog.bellFilled
                    else -> IconCatalog.bell
                },
                contentDescription = stringResource("reminder.title"),
                modifier = Modifier.size(18.dp),
                tint = when {
                    // This tint order mirrors the icon order above, so icon and colour always
                    // agree.
                    deadline == null -> AppColors.textTertiary
                    reminderActive -> AppColors.accent
                    else -> AppColors.textSecondary
                }
            )
        }
    }
}

@Composable
private fun ScheduleTitle(compact: Boolean) {
    Text(
        text = stringResource("tab.schedule"),
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-0.8).sp
    )
}

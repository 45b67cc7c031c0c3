package app.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.IconCatalog
import app.core.designsystem.AppColors
import app.core.designsystem.AppComponents
import app.edition.ItemTimeLookup
import app.localization.composeText
import schedule.ScheduleNode
import java.time.ZoneId

@Composable
private fun ScheduleCalendarCard(item: ScheduleNode, zone: ZoneId, compact: Boolean, rebuttal: Boolean, onClick: () -> Unit) {
    AppComponents.Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Colored status bar on the left edge of the card
            Spacer(
                modifier = Modifier
                    .width(3.dp)
                    .height(34.dp)
                    .background(color = statusColor(item.fact.status), shape = RoundedCornerShape(2.dp)),
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(if (rebuttal) 5.dp else 4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Rebuttal titles carry a " · Rebuttal" suffix and use a lighter weight than
                // regular titles.
                Text(
                    text = "${item.conference.key.name} ${item.conference.start.title}${if (rebuttal) " · Rebuttal" else ""}",
                    fontSize = 14.sp,
                    fontWeight = if (rebuttal) FontWeight.Medium else FontWeight.SemiBold,
                )
                // In rebuttal mode with a known submission, the subtitle is the day range from
                // submission to fact. Without a submission it falls back to the plain title, even
                // in rebuttal mode.
                val subtitle = if (rebuttal && item.submission != null) {
                    "${formatDayGroup(item.submission, zone, compact)} → ${formatDayGroup(item.fact, zone, compact)}"
                } else {
                    formatTitle(item.fact)
                }
                Text(
                    text = subtitle,
                    fontSize = 12.sp,
                    color = AppColors.textSecondary,
                )
                // The day line appears only on regular cards and only when a time is found for the
                // fact. Rebuttal cards already show the day in their subtitle.
                if (!rebuttal && ItemTimeLookup.find(item.fact) != null) {
                    Text(
                        text = formatDayGroup(item.fact, zone, compact),
                        fontSize = 12.sp,
                        color = AppColors.textTertiary,
                    )
                }
            }
            // The edit icon appears only on regular cards.
            if (!rebuttal) {
                Icon(
                    IconCatalog.instance.squarePencil,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = AppColors.textTertiary,
                )
            }
        }
    }
}

@Composable
private fun ScheduleChangeLink(rebuttal: Boolean, onClick: () -> Unit) {
    // Icon and label share one click target, so tapping either calls onClick.
    Row(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            IconCatalog.instance.clockHistory,
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = AppColors.accent,
        )
        Text(
            text = composeText("updates.badge"),
            color = AppColors.accent,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

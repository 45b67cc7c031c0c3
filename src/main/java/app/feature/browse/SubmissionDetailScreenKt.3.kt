package app.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.AppTypography
import app.core.designsystem.IconCatalog
import app.data.remote.MilestoneDto
import app.edition.ItemTimeLookup
import app.edition.TimeFormatter
import app.localization.VmObservationText
import java.time.Duration
import java.time.Instant
import java.time.ZoneId

/**
 * Countdown card for one milestone, with a picker to switch among peers. peers must contain
 * milestone.id, since its label is read with getValue, which throws when the key is absent. onPick
 * receives the chosen peer's id.
 */
@Composable
private fun CountdownPanel(
    milestone: MilestoneDto,
    peers: List<MilestoneDto>,
    now: java.time.Instant,
    zone: ZoneId,
    includesTime: Boolean,
    onPick: (String) -> Unit,
) {
    val locale = LocalConfiguration.current.locales[0]
    val passed = ItemTimeLookup.resolveInstant(milestone)
    // Null when no exact instant resolves. A past instant clamps to 0 rather than going negative.
    val delta: Long? = passed?.let {
        Duration.between(now, it).seconds.coerceAtLeast(0L)
    }
    val dayDelta = daysUntil(milestone, now, zone)
    val hasPassed = isPast(milestone, now, zone)
    val urgencyColor = if (hasPassed) {
        AppColors.urgencyOverdue()
    } else {
        // Without a day count, urgency is computed as if the day were today.
        AppColors.getUrgencyLater(dayDelta ?: 0L)
    }
    val textLabel = VmObservationText.composeText("catalog.pending")
    // Keyed by id, so a duplicate id keeps only the last peer's label.
    val typeLabels = peers.associate { it.id to countdownNodeLabel(it) }
    val typeDates = peers.associate {
        // Peers without a local date show the pending text in the menu instead of a date.
        val label = if (ItemTimeLookup.localDate(it, zone) != null) {
            formatDateText(it, zone, includesTime, locale)
        } else {
            textLabel
        }
        it.id to label
    }
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .testTag("detail.countdown")
            .background(
                AppColors.cardBackground(),
                shape = RoundedCornerShape(14.dp),
            )
            .border(1.dp, AppColors.cardBorder(), RoundedCornerShape(14.dp))
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            Row(
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .testTag("detail.countdownPicker")
                    .clickable(role = Role.Button, onClick = { expanded = true }),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(modifier = Modifier.size(7.dp).background(AppColors.accent(), CircleShape))
                Text(
                    text = typeLabels.getValue(milestone.id),
                    modifier = Modifier.weight(1f, fill = false),
                    color = AppColors.accent(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                Icon(
                    IconCatalog.chevronDown(),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = AppColors.accent(),
                )
            }
            // Placed inside the same Box as the row so the menu opens anchored to the picker.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .widthIn(min = 240.dp, max = 340.dp)
                    .heightIn(max = 360.dp),
            ) {
                peers.forEach {
                    DropdownMenuItem(
                        text = {
                            Row(horizontalArrangement = Arrangement.Absolute.SpaceBetween){
                                CountdownLabelContent(typeLabels = typeLabels, peer = it, typeDates = typeDates)
                            }
                        },
                        onClick = {
                            expanded = false
                            onPick(it.id)
                        },
                        modifier = Modifier
                            .testTag("detail.countdown.option.${it.id}")
                            .semantics { selected = it.id == milestone.id },
                        leadingIcon = {CountdownStatusIcon(it, milestone)}
                    )
                }
            }
        }
        //倒计时 以及主要倒计时组件
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("detail.countdownValue")
                .semantics(mergeDescendants = true) {},
            contentAlignment = Alignment.Center,
        ) {
            // Branch order matters. A passed milestone shows the passed text even though delta
            // would be 0. The exact countdown comes before the day-only count, and pending text is
            // the fallback.
            if(hasPassed){
                Text(
                    VmObservationText.composeText("countdown.passed"),
                    color = urgencyColor,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }else if (delta !=null){
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Bottom,
                ){
                    // Days are not padded, while the other units are zero-padded to two digits.
                    // Example: delta 93784 s gives 1 day, 02 h, 03 m, 04 s, because 93784 = 86400
                    // + 2·3600 + 3·60 + 4.
                    val parts = listOf(
                        "${delta / 86400L}" to VmObservationText.composeText(if ((delta / 86400L) == 1L) "countdown.day" else "countdown.days"),
                        String.format("%02d", (delta % 86400L) / 3600L) to VmObservationText.composeText("countdown.hourShort"),
                        String.format("%02d", (delta % 3600L) / 60L) to VmObservationText.composeText("countdown.minuteShort"),
                        String.format("%02d", delta % 60L) to VmObservationText.composeText("countdown.secondShort"),
                    )
                    for ((value, unit) in parts) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            // Baseline alignment lines up the large number and the smaller unit on
                            // the same text baseline.
                            Text(
                                value,
                                modifier = Modifier.alignByBaseline(),
                                color = urgencyColor,
                                style = AppTypography.numeric(34.sp),
                            )
                            Text(
                                unit,
                                modifier = Modifier.alignByBaseline(),
                                color = urgencyColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
            }else if (dayDelta != null){
                // With only a date and zero days left, this shows the today text in the accent
                // colour rather than the urgency colour.
                if (dayDelta == 0L){
                    Text(
                        VmObservationText.composeText("schedule.today"),
                        color = AppColors.accent(),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }else{
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Bottom,
                    ){
                        Text(
                            dayDelta.toString(),
                            modifier = Modifier.alignByBaseline(),
                            color = urgencyColor,
                            style = AppTypography.numeric(34.sp),
                        )
                        Text(
                            VmObservationText.composeText(if (dayDelta == 1L) "countdown.day" else "countdown.days"),
                            modifier = Modifier.alignByBaseline(),
                            color = urgencyColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }else{
                Text(
                    VmObservationText.composeText("catalog.pending"),
                    color = AppColors.accent(),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }
        // Shows the date and time when an exact instant exists, the date alone when only a date
        // exists, and the pending text otherwise.
        val formattedDate =
            passed?.let { "${formatDateText(milestone, zone, includesTime, locale)} · ${
                TimeFormatter.formatTime(zone, it)
            }" }
                ?: (if (ItemTimeLookup.dateOf(milestone) != null) {
                    formatDateText(milestone, zone, includesTime, locale)
                } else {
                    VmObservationText.composeText("catalog.pending")
                })
        Box(
            modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                formattedDate,
                modifier = Modifier.testTag("detail.countdownDate"),
                color = AppColors.secondaryText(),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
        // The notice appears only for a rebuttal milestone with a periodId when a rebuttalStart
        // peer in the same period has already passed. The null check stops a rebuttal without a
        // period from matching peers that also have no period.
        val rebuttalLive =
            milestone.kind == "rebuttal" && milestone.periodId != null && peers.any { it.kind == "rebuttalStart"
                        && it.periodId ==milestone.periodId
                        && isPast(it, now, zone) }
        if (rebuttalLive) {
            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .border(1.dp, AppColors.cardBorder(), RoundedCornerShape(10.dp))
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(modifier = Modifier.size(7.dp).background(AppColors.accent(), CircleShape))
                Text(
                    VmObservationText.composeText("detail.rebuttalActive"),
                    color = AppColors.accent(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }

    }
}

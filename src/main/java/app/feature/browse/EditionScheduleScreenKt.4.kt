package app.feature.browse

import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog
import app.localization.composeText
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle

/**
 * Month grid of the edition schedule: the header with previous and next month controls,
 * the weekday row, and one row of day cells per week with their schedule entries.
 */
@Composable
private fun ScheduleMonthGrid(
    schedules: List<ScheduleNode>,
    month: LocalDate,
    selectedDate: LocalDate?,
    today: LocalDate,
    enabled: Boolean,
    wide: Boolean,
    onMonthChange: (LocalDate) -> Unit,
    onDateSelected: (LocalDate) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(if (wide) 16.dp else 12.dp)) {
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 44dp box gives a larger tap area around the 14dp chevron.
            Box(
                Modifier
                    .size(44.dp)
                    .clickable { goToPreviousMonth(onMonthChange, month) },
                contentAlignment = Alignment.Center
            ) {
                Icon(IconCatalog.chevronLeft, contentDescription = composeText("reminder.previousMonth"), modifier = Modifier.size(14.dp), tint = AppColors.textSecondary)
            }
            Text(
                month.format(createDateFormatter("yMMMM", LocalConfiguration.current.locales[0])),
                Modifier.weight(1f),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Box(
                Modifier
                    .size(44.dp)
                    .clickable { goToNextMonth(onMonthChange, month) },
                contentAlignment = Alignment.Center
            ) {
                Icon(IconCatalog.chevronRight, contentDescription = composeText("reminder.nextMonth"), modifier = Modifier.size(14.dp), tint = AppColors.textSecondary)
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // DayOfWeek.values() runs Monday to Sunday, the same Monday-first order that weekStart
            // uses, so the header lines up with the day columns.
            DayOfWeek.values().forEach { day ->
                Text(
                    day.getDisplayName(TextStyle.SHORT, LocalConfiguration.current.locales[0]),
                    Modifier.weight(1f),
                    fontSize = if (wide) 13.sp else 11.sp,
                    fontWeight = FontWeight.Medium,
                    color = AppColors.textTertiary,
                    textAlign = TextAlign.Center
                )
            }
        }
        HorizontalDivider(
            thickness = 0.5.dp,
            color = AppColors.timelineDivider
        )
        // Offset of month's weekday from Monday, 0 to 6. The grid treats it as the weekday of day
        // 1, so month is expected to be the first of its month.
        val weekStart = month.dayOfWeek.value - 1
        // Number of week rows, the ceiling of (days + offset) / 7. A 31-day month starting on
        // Sunday gives (31 + 6 + 6) / 7 = 6 rows. A 28-day month starting on Monday gives (28 + 0
        // + 6) / 7 = 4 rows.
        val weeks = (month.lengthOfMonth() + weekStart + 6) / 7
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // Each row has seven slots, and slot day holds day number week * 7 + day - weekStart +
            // 1, or null outside the month. With an offset of 2, slots 0 and 1 of week 0 are null
            // and slot 2 is day 1.
            repeat(weeks) { week ->
                val row = (0..6).map { day -> (week * 7 + day - weekStart + 1).takeIf { it in 1..month.lengthOfMonth() }?.let { month.withDayOfMonth(it) } }
                // Entries spanning several days that touch this week, drawn as bars under the day cells
                val bars = schedules.filter { it.start != null && it.startDate < it.date && row.any { date -> date != null && it.containsDate(date) } }.sortedBy { it.key }
                Column(
                    Modifier
                        .heightIn(min = if (wide) 92.dp else 0.dp)
                        .padding(bottom = if (wide) 8.dp else 0.dp),
                    verticalArrangement = Arrangement.spacedBy(1.dp)
                ) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        row.forEach { date ->
                            if (date == null) {
                                // Blank slots still take an equal weight, so the day columns stay
                                // aligned with the weekday header.
                                Spacer(Modifier.weight(1f))
                            } else {
                                val dayEvents = schedules.filter { it.date == date }
                                val isSelected = date == selectedDate
                                // Today gets no ring when it is also selected, so the filled
                                // selection circle is drawn alone.
                                val isToday = date == today && date != selectedDate
                                Column(
                                    Modifier
                                        .weight(1f)
                                        .heightIn(min = if (wide) 72.dp else 44.dp)
                                        .clickable { selectDate(onDateSelected, date) }
                                        .padding(vertical = 2.dp),
                                    verticalArrangement = Arrangement.spacedBy(2.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Box(
                                        Modifier
                                            .size(if (wide) 32.dp else 26.dp)
                                            .background(if (isSelected) AppColors.accent else Color.Transparent, CircleShape)
                                            .border(if (isToday) 1.dp else 0.dp, if (isToday) AppColors.textSecondary else Color.Transparent, CircleShape),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            date.dayOfMonth.toString(),
                                            fontSize = if (wide) 16.sp else 13.sp,
                                            fontWeight = if (isSelected || isToday) FontWeight.SemiBold else FontWeight.Normal,
                                            color = when {
                                                // Selection is checked first, so a selected day
                                                // keeps white text on the accent fill.
                                                isSelected -> Color.White
                                                isToday -> AppColors.textSecondary
                                                else -> AppColors.textPrimary
                                            }
                                        )
                                    }
                                    Column(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 6.dp),
                                        verticalArrangement = Arrangement.spacedBy(1.dp)
                                    ) {
                                        dayEvents.take(3).forEach { item ->
                                            Box(
                                                Modifier
                                                    .fillMaxWidth()
                                                    .height(if (wide) 16.dp else 10.dp)
                                                    .background(statusColor(item.fact.status), RoundedCornerShape(50)),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                Text(item.submission.conference.shortName + if (wide) " · " + scheduleNodeLabel(item.fact) else "", Modifier.padding(horizontal = 2.dp), color = Color.White, fontSize = if (wide) 10.sp else 8.sp, fontWeight = FontWeight.SemiBold, lineHeight = if (wide) 12.sp else 9.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                                            }
                                        }
                                        if (dayEvents.size > 3) Text("···", Modifier.align(Alignment.CenterHorizontally), color = AppColors.textTertiary, fontSize = 7.sp, fontWeight = FontWeight.SemiBold, lineHeight = 8.sp)
                                    }
                                }
                            }
                        }
                    }
                    // At most three spanning bars are drawn per week, and more are marked with the
                    // ellipsis below.
                    bars.take(3).forEach { event ->
                        val covered = row.indices.filter { index ->
                            val day = row[index]
                            day != null && event.containsDate(day)
                        }
                        // covered is never empty here, because bars only holds entries that
                        // contain a non-null date of this row.
                        val first = covered.first()
                        val last = covered.last()
                        // The bar height matches the per-day pill height in each layout mode.
                        BoxWithConstraints(Modifier.fillMaxWidth().height(if (wide) 16.dp else 10.dp)) {
                            // Seven cells share six 4dp gaps, so adding one gap gives an even cell
                            // pitch. A 340dp row gives 344 / 7, about 49.1dp per cell.
                            val cellWidth = (maxWidth + 4.dp) / 7
                            // Rounded ends only where the entry starts or ends within this week
                            val shape = RoundedCornerShape(
                                topStart = if (row[first] == event.startDate) 5.dp else 0.dp,
                                topEnd = if (row[last] == event.date) 5.dp else 0.dp,
                                bottomEnd = if (row[last] == event.date) 5.dp else 0.dp,
                                bottomStart = if (row[first] == event.startDate) 5.dp else 0.dp
                            )
                            // The 6dp start offset lines the bar up with the 6dp inner padding of
                            // the entry pills. The 16dp taken from the width is one 4dp gap plus
                            // 6dp of padding on each side. Three cells at 49.1dp give about
                            // 131.4dp. The width is clamped at zero so it never goes negative.
                            Box(
                                Modifier
                                    .offset(x = cellWidth * first + 6.dp)
                                    .width((cellWidth * (last - first + 1) - 16.dp).coerceAtLeast(0.dp))
                                    .fillMaxHeight()
                                    .background(parseColor(event.fact.status), shape),
                                contentAlignment = Alignment.Center
                            ) {
                                val label = event.submission.conference.shortName + if (wide) " · Rebuttal" else ""
                                Text(label, color = Color.White, fontSize = if (wide) 10.sp else 8.sp, fontWeight = FontWeight.SemiBold, lineHeight = if (wide) 12.sp else 9.sp, maxLines = 1)
                            }
                        }
                    }
                    if (bars.size > 3) Text("···", color = AppColors.textTertiary, fontSize = 8.sp)
                    if (wide) HorizontalDivider(Modifier.padding(top = 8.dp), thickness = 0.5.dp, color = AppColors.timelineDivider)
                }
            }
        }
    }
}

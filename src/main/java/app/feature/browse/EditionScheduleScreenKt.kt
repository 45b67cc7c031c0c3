package app.feature.browse

import android.text.format.DateFormat
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.BellaVoCard
import app.core.designsystem.BellaVoColors
import app.localization.composeText
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import schedule.ScheduleNode

/**
 * Any status not listed, including an empty or unknown one, falls back to the last color;
 * "rebuttalStart" shares the rebuttal color.
 */
private fun statusColor(status: String): Color {
    return when (status) {
        "abstract" -> Color(0xFF2878C8)
        "fullPaper" -> Color(0xFF8256C2)
        "rebuttal", "rebuttalStart" -> Color(0xFF008579)
        "reviewsReleased" -> Color(0xFFAE631F)
        else -> Color(0xFFBE4D78)
    }
}

// Builds a formatter from a skeleton, using the best pattern for the given locale.
private fun localizedFormatter(skeleton: String, locale: Locale): DateTimeFormatter {
    // getBestDateTimePattern reorders the skeleton's fields and adds separators for the locale, so
    // the same skeleton gives a different day, month and year order per locale.
    return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, skeleton), locale)
}

@Composable
private fun scheduleDateLabel(date: LocalDate, use24Hour: Boolean): String {
    // locales[0] is the first locale in the configuration's list.
    val locale = LocalConfiguration.current.locales[0]
    return date.format(localizedFormatter("yMMMd", locale))
}

@Composable
private fun scheduleDayTitle(date: LocalDate, use24Hour: Boolean): String {
    val locale = LocalConfiguration.current.locales[0]
    return date.format(localizedFormatter("yMMMEd", locale))
}

@Composable
private fun ScheduleDayGroup(
    date: LocalDate,
    items: List<ScheduleNode>,
    zoneId: ZoneId,
    use24Hour: Boolean,
    now: Instant,
    onItemClick: (ScheduleNode) -> Unit,
    onItemAction: (ScheduleNode) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(18.dp)) {
        Text(
            text = scheduleDayTitle(date, use24Hour),
            modifier = Modifier.padding(top = 6.dp),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
        )
        BellaVoCard {
            Column {
                items.forEachIndexed { index, item ->
                    // Separator between consecutive entries of the day
                    if (index > 0) {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 16.dp),
                            thickness = 0.5.dp,
                            color = BellaVoColors.divider,
                        )
                    }
                    showScheduleItem(item, zoneId, use24Hour, now, { onItemClick(item) }, { onItemAction(item) })
                }
            }
        }
    }
}

@Composable
private fun ScheduleDayList(
    items: List<ScheduleNode>,
    date: LocalDate,
    zoneId: ZoneId,
    use24Hour: Boolean,
    emphasized: Boolean,
    onItemClick: (ScheduleNode) -> Unit,
) {
    val dayItems = items.filter { it.date == date }
    // Entries with an end date that are still running on this day
    val ongoingItems = items.filter { it.end != null && it.isOngoingOn(date) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        val locale = LocalConfiguration.current.locales[0]
        Text(
            text = date.format(localizedFormatter("yMMMMd", locale)),
            fontSize = if (emphasized) 20.sp else 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // The empty-day message shows only when neither list has an entry, so a day with only
        // ongoing entries shows no message.
        if (dayItems.isEmpty() && ongoingItems.isEmpty()) {
            Text(
                text = composeText("schedule.noEvents"),
                color = BellaVoColors.secondaryText,
                fontSize = 12.sp,
            )
        }
        for (item in dayItems) {
            // Cards for entries dated this day get false here, and the ongoing cards below get
            // true.
            ScheduleCalendarCard(item, zoneId, use24Hour, false) { onItemClick(item) }
        }
        if (ongoingItems.isNotEmpty()) {
            Text(
                text = composeText("schedule.ongoing"),
                color = BellaVoColors.secondaryText,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            for (item in ongoingItems) {
                ScheduleCalendarCard(item, zoneId, use24Hour, true) { onItemClick(item) }
            }
        }
    }
}

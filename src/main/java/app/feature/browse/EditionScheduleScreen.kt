package app.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.remote.MilestoneDto
import app.core.designsystem.IconCatalog
import app.core.designsystem.AppColors
import app.edition.ItemTimeLookup
import app.localization.composeText
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import schedule.ScheduleTimelineItem

private fun formatScheduleSpan(
    item: ScheduleTimelineItem,
    zone: ZoneId,
    locale: Locale,
    singleDayText: String
): String =
    if (item.dateValue != null) {
        // LocalDate.parse expects ISO yyyy-MM-dd text and throws DateTimeParseException on
        // anything else.
        val start = LocalDate.parse(item.dateValue)
        val formatter = createDateFormatter("yMMMd", locale)
        // The end date is exclusive, so one day is subtracted to get the last day shown. An end
        // one day after the start shows as a single day. A missing end falls back to the start.
        val inclusiveEnd = item.endDateValue?.let(LocalDate::parse)?.minusDays(1) ?: start
        // A range is shown only when the inclusive end is later than the start. Equal or earlier
        // ends show the start alone.
        if (inclusiveEnd > start) {
            "${start.format(formatter)} → ${inclusiveEnd.format(formatter)} · $singleDayText"
        } else {
            "${start.format(formatter)} · $singleDayText"
        }
    } else {
        // Only timed items are formatted in the given zone. Date-only items above are not shifted,
        // so their calendar day never changes with the zone.
        val formatter = createDateFormatter("yMMMdHm", locale).withZone(zone)
        val start = formatter.format(item.instant)
        // An end instant equal to or before the start is dropped rather than shown as a backwards
        // range.
        val end = item.endInstant?.takeIf { it > item.instant }?.let(formatter::format)
        if (end == null) start else "$start → $end"
    }

private fun setSelectedIds(state: MutableState<Set<String>>, selectedIds: Set<String>) {
    state.value = selectedIds
}

@Composable
private fun MilestoneDto.scheduleFactText(zone: ZoneId, missing: Boolean): String {
    // Formatting follows the first locale in the device configuration.
    val locale = LocalConfiguration.current.locales[0]
    // The exact instant is preferred over a plain date. The pending text is used only when neither
    // is available.
    return ItemTimeLookup.instant(this)?.let { createDateFormatter("yMMMdHm", locale).withZone(zone).format(it) }
        ?: ItemTimeLookup.date(this)?.format(createDateFormatter("yMMMd", locale))
        ?: "catalog.pending".composeText()
}

@Composable
private fun ScheduleEmpty(
    isLoading: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 42.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = IconCatalog.instance.calendar,
            contentDescription = null,
            modifier = Modifier.size(38.dp),
            tint = AppColors.textTertiary,
        )
        Text(
            text = "schedule.empty.title".composeText(),
            color = AppColors.textSecondary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
private fun MilestoneDto.scheduleNodeLabel(): String {
    val key = "deadline.$kind"
    // A blank phase label is dropped so the joined text never begins with a bare separator.
    return listOfNotNull(
        phaseLabel?.ifBlank { null },
        key.composeText(),
    ).joinToString(" · ")
}

private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
private fun ScheduleFormDivider() {
    HorizontalDivider(
        modifier = Modifier.padding(start = 16.dp),
        thickness = 0.5.dp,
        color = AppColors.divider
    )
}

private fun getExpanded(state: MutableState<Boolean>): Boolean = state.value

@Composable
private fun ScheduleFormRow(
    label: String,
    value: String,
    accent: Boolean = false,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = if (accent) 64.dp else 52.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, modifier = Modifier.weight(1f), fontSize = 17.sp)
        Text(
            value,
            modifier = Modifier
                .then(
                    if (accent) Modifier
                        .background(AppColors.controlBackground, RoundedCornerShape(18.dp))
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                    else Modifier
                ),
            color = if (accent) AppColors.textPrimary else AppColors.accent,
            fontSize = 17.sp
        )
        if (!accent) {
            Icon(
                IconCatalog.instance.chevronDown,
                contentDescription = null,
                modifier = Modifier.size(11.dp),
                tint = AppColors.accent
            )
        }
    }
}

private fun getText(state: MutableState<String>): String = state.value

private fun setText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun getSelected(state: MutableState<Boolean>): Boolean = state.value

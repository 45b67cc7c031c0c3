package app.feature.browse

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.toggle
import app.localization.composeQuantityText
import app.periods.CalendarImport
import schedule.ScheduleTimelineItem
import java.time.ZoneId

internal class EditionScheduleContent(
    private val items: List<ScheduleTimelineItem>,
    private val schedules: MutableState<Map<String, CalendarImport.Entry>>,
    // Ids of the items left out of the import; an item is checked when its id is absent.
    private val selected: MutableState<Set<String>>,
    private val busy: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>,
    private val context: Context,
    private val zone: ZoneId,
) {
    // Leaves out only the unavailable items, so every other item ends up checked.
    private fun selectUnavailable() {
        applyFlags(
            selected,
            items
                .filter { readMap(schedules)[it.id]?.status == CalendarImport.Status.Unavailable }
                .map { it.id }
                .toSet(),
        )
    }

    // Leaves out every item, so nothing stays checked.
    private fun selectAll() {
        applyFlags(selected, items.map { it.id }.toSet())
    }

    private fun toggleSelection(
        item: ScheduleTimelineItem,
        checked: Boolean,
    ) {
        val status = readMap(schedules)[item.id]?.status
        // Unavailable items can never be toggled, and no item changes while busy. Because
        // selectUnavailable adds unavailable ids to the left-out set, those items stay unchecked.
        if (status == CalendarImport.Status.Unavailable || isFlagSet2(busy)) return
        val next = readSelectedIds(selected)
        // Checking removes the id from the left-out set, and unchecking adds it. For example, with
        // {a, b} left out, checking a leaves {b}.
        applyFlags(selected, if (checked) next - item.id else next + item.id)
    }

    @Composable
    fun drawContent() {
            Column {
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // This button is labelled as select-all, but it runs selectUnavailable, which
                    // checks every item except the unavailable ones.
                    TextButton(
                        onClick = { selectUnavailable() },
                        enabled = !isFlagSet2(busy) && !isEnabled(enabled),
                    ) {
                        SelectAllButton(context).drawButton()
                    }
                    TextButton(
                        onClick = { selectAll() },
                        enabled = !isFlagSet2(busy),
                    ) {
                        ClearSelectionButton(context).drawButton()
                    }
                }
                // With no items, this message replaces the rows. The header buttons, the closing
                // divider and a zero count still render.
                if (items.isEmpty()) {
                    Text(
                        text =
                            getFormattedString(
                                context,
                                "calendarImport.emptyRange",
                            ),
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(24.dp),
                        color = AppColors.mutedText(),
                        fontSize = 14.sp,
                    )
                }
                // Dividers go only between rows, so the first row has none above it.
                items.forEachIndexed { index, item ->
                    if (index > 0) HorizontalDivider()
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            Text(
                                text = item.conferenceTitle,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.f(),
                            )
                            Text(item.label, fontSize = 12.sp)
                            // The status line appears only when schedules holds an entry for this
                            // id. Items without an entry show no status.
                            readMap(schedules)[item.id]?.let { status ->
                                val statusText =
                                    when (status.status) {
                                        CalendarImport.Status.New -> getFormattedString(context, "calendarImport.status.new")
                                        CalendarImport.Status.Existing -> getFormattedString(context, "calendarImport.status.imported")
                                        CalendarImport.Status.Update -> getFormattedString(context, "calendarImport.status.update")
                                        CalendarImport.Status.Edited -> getFormattedString(context, "calendarImport.status.edited")
                                        CalendarImport.Status.Deleted -> getFormattedString(context, "calendarImport.status.deleted")
                                        CalendarImport.Status.Unavailable -> getFormattedString(context, "calendarImport.status.unavailable")
                                    }
                                Text(
                                    text = statusText,
                                    color = AppColors.mutedText(),
                                    fontSize = 11.sp,
                                )
                            }
                            // This uses the first locale in the configuration list. The all-day
                            // text is resolved here so that formatScheduleLabel receives a ready
                            // string.
                            Text(
                                text =
                                    formatScheduleLabel(
                                        item,
                                        zone,
                                        context.resources.configuration.locales[0],
                                        getFormattedString(context, "calendarImport.allDay"),
                                    ),
                                color = AppColors.mutedText(),
                                fontSize = 12.sp,
                            )
                        }
                        // The switch is on when the id is absent from the left-out set. An
                        // unavailable item's switch cannot change, because toggleSelection ignores
                        // it.
                        toggle(
                            checked = item.id !in readSelectedIds(selected),
                            onCheckedChange = {
                                toggleSelection(item, it)
                            },
                        )
                    }
                }
                HorizontalDivider()
                // This counts the checked items, meaning items whose id is absent from selected.
                // For example, with 5 items and 2 of their ids in selected, the count is 3. Ids in
                // selected that match no item do not lower the count.
                val selectedCount =
                    if (items.isEmpty()) {
                        0
                    } else {
                        items.count { it.id !in readSelectedIds(selected) }
                    }
                Text(
                    text = composeQuantityText("schedule.selectedCount", selectedCount),
                    modifier = Modifier.padding(16.dp),
                    fontSize = 12.sp,
                )
            }
        }
}

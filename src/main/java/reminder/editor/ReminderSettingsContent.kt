/*
 * Draws the reminder editor's header: an optional bold title, a row with the current event's kind
 * label, and a line with its deadline. With more than one event the row gets icons and a click
 * that sets eventMenuExpanded, opening a dropdown that ReminderMenuItems fills. Choosing an item
 * writes selectedEventId and clears the flag, and dismissing the menu clears it too. Both flags
 * are MutableState objects shared with the caller; the secondary constructor builds them as
 * HoistedState from value and callback pairs.
 */
package reminder.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.conferences.DeadlineEventEntity
import app.core.designsystem.IconCatalog
import app.core.designsystem.AppColors
import app.edition.EditionHelpersKt.kindLabel
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Label and deadline are read from event, not from selectedEventId; a menu choice only writes the
 * id, so the header shows another event only when the caller passes the matching event.
 */
internal class ReminderSettingsContent(
    private val title: String,
    private val events: List<DeadlineEventEntity>,
    private val event: DeadlineEventEntity,
    private val chinese: Boolean,
    private val zone: ZoneId,
    private val eventMenuExpanded: MutableState<Boolean>,
    private val selectedEventId: MutableState<EventId>,
) : ColumnSlot {
    // The editor's call: the menu flag and the selected event come hoisted, each as a value and
    // its change callback.
    constructor(
        initialSettingsHint: String,
        events: List<DeadlineEventEntity>,
        selectedEvent: DeadlineEventEntity,
        isChinese: Boolean,
        zoneId: ZoneId,
        eventMenuExpanded: Boolean,
        onEventMenuExpandedChange: (Boolean) -> Unit,
        selectedEventId: EventId,
        onSelectEvent: (EventId) -> Unit,
    ) : this(
        initialSettingsHint, events, selectedEvent, isChinese, zoneId,
        HoistedState(eventMenuExpanded, onEventMenuExpandedChange), HoistedState(selectedEventId, onSelectEvent),
    )

    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A blank or whitespace-only title emits no Text, so the column starts with the event
            // row and has no gap above it.
            if (title.isNotBlank()) {
                Text(
                    text = title,
                    color = AppColors.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // The row is clickable only when there is more than one event. A click sets
            // eventMenuExpanded, which opens the DropdownMenu below.
            Row(
                modifier = if (events.size > 1) {
                    // Clickable comes before the start padding, so the 12dp padding lies inside
                    // the click area; the 32dp minimum height keeps the target tall for a short
                    // label.
                    Modifier
                        .heightIn(min = 32.dp)
                        .clickable {
                            eventMenuExpanded.value = true
                        }
                        .padding(start = 12.dp)
                } else {
                    // With one or zero events the row is inert: no click, no minimum height and no
                    // padding.
                    Modifier
                },
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = kindLabel(event.kind, chinese),
                    color = AppColors.accent,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The two small stacked icons appear under the same condition as the click,
                // marking the label as a menu.
                if (events.size > 1) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Icon(
                            imageVector = IconCatalog.CalendarRefresh,
                            contentDescription = null,
                            modifier = Modifier.size(10.dp),
                            tint = AppColors.accent,
                        )
                        Icon(
                            imageVector = IconCatalog.chevronDown,
                            contentDescription = null,
                            modifier = Modifier.size(10.dp),
                            tint = AppColors.accent,
                        )
                    }
                }
                // Placed inside the row, the menu anchors to it; it is always composed but shows
                // only while eventMenuExpanded is true, and a dismiss request sets it false.
                DropdownMenu(
                    expanded = eventMenuExpanded.value,
                    onDismissRequest = {
                        eventMenuExpanded.value = false
                    },
                    content = { ReminderMenuItems(
                        events = events,
                        chinese = chinese,
                        selectedEventId = selectedEventId,
                        eventMenuExpanded = eventMenuExpanded,
                    )(this) },
                )
            }
            // Inactive events show a waiting message instead of a time, so deadlineEpochSeconds is
            // read only for active ones.
            Text(
                text = if (event.isActive) {
                    // An Instant has no zone, so withZone supplies it for the date and hour
                    // fields; both patterns use 24-hour HH, and only the English one pads month
                    // and day.
                    DateTimeFormatter.ofPattern(if (chinese) "yyyy年M月d日 HH:mm" else "yyyy/MM/dd HH:mm")
                        .withZone(zone)
                        .format(java.time.Instant.ofEpochSecond(event.deadlineEpochSeconds))
                } else {
                    if (chinese) "等待截止时间" else "Waiting for deadline"
                },
                color = AppColors.textSecondary,
                fontSize = 13.sp,
            )
        }
    }
}

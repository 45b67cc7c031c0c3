/*
 * Shows a bottom sheet for editing the reminder rules of a list of events, one selected at a time,
 * with a month calendar previewing when the selected event's rule would fire. Each event gets a
 * CalendarEntry kept across recompositions, and draft.applyTo(base) on an entry gives the rule
 * that is both previewed and saved. Closing goes through dismiss, which opens a second sheet
 * offering save, discard or cancel when any entry has changes, while Done goes through save. The
 * calendar preview is shared with showReminderCalendar, and two plain helpers repeat the dismiss
 * and save flow for callers that keep edits in a map keyed by event id.
 */
package reminder.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.ModalBottomSheetCommonHeader
import app.core.designsystem.SectionCard
import components.SectionDivider
import i18n.isChineseLocale
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import app.conferences.DeadlineEventEntity as Event
import app.preferences.ReminderConfig as ReminderRule
import app.preferences.AppPreferences
import app.preferences.ZoneChoice
import app.edition.ReminderScheduler.INSTANCE as ReminderScheduler
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog as AppIcons

/**
 * 编辑一组事件提醒设置的底部弹窗。
 *
 * 关闭时若有未保存的修改会先弹出确认；保存时把有改动的事件交给 onSave，之后调用 onDismiss。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReminderEditorSheet(
    events: List<Event>,
    initialEventId: String,
    onDismiss: () -> Unit,
    onSave: (Map<String, ReminderRule>) -> Unit,
    settings: AppPreferences = AppPreferences(),
    initialSettingsHint: String = "",
) {
    // Returns before any state is remembered, because later steps use events.first() as the
    // fallback selection, which would throw on an empty list.
    if (events.isEmpty()) return
    val isChinese = isChineseLocale()
    val zoneId = settings.reminderSettings.zoneId
    // Keyed on the list of event ids, so drafts survive recomposition and switching events; only a
    // change in that id list rebuilds the entries and drops unsaved edits. A change in settings
    // alone does not rebuild them.
    val calendars = remember(events.map { it.id }) {
        events.associate { event ->
            event.id to CalendarEntry(event, settings)
        }
    }
    // Chosen once: initialEventId if it is among events, else the first event. Later changes to
    // initialEventId are not picked up.
    var selectedEventId by remember {
        mutableStateOf(events.firstOrNull { it.id == initialEventId }?.id ?: events.first().id)
    }
    var unsavedChangesPromptVisible by remember { mutableStateOf(false) }
    var eventMenuExpanded by remember { mutableStateOf(false) }
    // Falls back to the first event when the stored id is no longer in events, so getValue below
    // always finds a key.
    val selectedEvent = events.firstOrNull { it.id == selectedEventId } ?: events.first()
    val selectedEntry = calendars.getValue(selectedEvent.id)

    // 有未保存的修改时先弹出确认，否则直接关闭
    fun dismiss() {
        // Checks every entry, not only the selected one, so an edit to an event the user has
        // switched away from still triggers the prompt.
        if (calendars.values.any { it.hasChanges }) {
            // This shows the unsaved-changes sheet below. It is a different flag from
            // eventMenuExpanded, which is only passed to ReminderSettingsContent.
            unsavedChangesPromptVisible = true
        } else {
            onDismiss()
        }
    }

    // 只保存有改动的事件；当前选中且还没有提醒的事件也一并保存
    fun save() {
        // Each map value is the full rule built by applying the entry's draft to its base. The
        // selected event is included when it has no reminder yet, even if untouched, so pressing
        // Done on it saves the rule built from its untouched draft.
        val changed = events
            .filter { event ->
                calendars.getValue(event.id).hasChanges || (event.id == selectedEvent.id && !event.hasReminder)
            }
            .associate { event ->
                event.id to calendars.getValue(event.id).draft.applyTo(calendars.getValue(event.id).base)
            }
        // onSave is skipped when nothing qualifies, but onDismiss below runs either way.
        if (changed.isNotEmpty()) {
            onSave(changed)
        }
        onDismiss()
    }

    // Swipe-down, scrim taps and back all route to dismiss, so they get the same unsaved-changes
    // check as Cancel.
    ModalBottomSheet(
        onDismissRequest = ::dismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.96f),
        ) {
            // Done stays disabled while any entry's draft is invalid, including entries for events
            // that are not currently selected.
            ModalBottomSheetCommonHeader(
                title = if (isChinese) "提醒设置" else "Reminder Settings",
                onCancel = ::dismiss,
                doneLabel = if (isChinese) "完成" else "Done",
                onDone = ::save,
                canSave = calendars.values.all { it.draft.isValid },
                cancelLabel = if (isChinese) "取消" else "Cancel",
                enableDragIndicator = true,
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp)
                    .padding(top = 16.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
            SectionCard {
                // The call returns a composable lambda, invoked with the card's receiver scope. A
                // pick goes back through onSelectEvent, which updates selectedEventId and with it
                // selectedEntry.
                ReminderSettingsContent(
                    initialSettingsHint = initialSettingsHint,
                    events = events,
                    selectedEvent = selectedEvent,
                    isChinese = isChinese,
                    zoneId = zoneId,
                    eventMenuExpanded = eventMenuExpanded,
                    onEventMenuExpandedChange = { eventMenuExpanded = it },
                    selectedEventId = selectedEvent.id,
                    onSelectEvent = { selectedEventId = it },
                )(this)
            }
            SectionCard {
                ReminderNotificationToggle(
                    isChinese = isChinese,
                    calendar = selectedEntry,
                )(this)
            }
            ReminderGroup(if (isChinese) "提醒规则" else "Reminder Rule") {
                ReminderGroupLabel(
                    calendar = selectedEntry,
                )(this)
            }
            // Recomputed on every recomposition from the current time and the draft rule, so the
            // preview follows edits before they are saved. An event without a due time has nothing
            // to preview and gets an empty list.
            val occurrences = if (selectedEvent.hasDueTime) {
                val kickoff = Instant.ofEpochSecond(selectedEvent.dueEpochSeconds)
                ReminderScheduler.occurrences(
                    kickoff = kickoff,
                    now = Instant.now(),
                    settings = settings.reminderSettings,
                    rule = selectedEntry.draft.applyTo(selectedEntry.base),
                )
            } else {
                emptyList()
            }
            ReminderGroup(if (isChinese) "提醒日历" else "Reminder Calendar") {
                // Keying on the event id discards the preview's remembered day and month when
                // another event is selected, so it reopens on that event's first occurrence rather
                // than the previous event's.
                key(selectedEvent.id) {
                    ReminderCalendarPreview(
                        occurrences = occurrences,
                        zoneId = zoneId,
                        isChinese = isChinese,
                    )
                }
            }
            }
        }
    }
    // Drawn as a second sheet over the editor. Only dismiss sets this flag, and every way out of
    // the prompt clears it.
    if (unsavedChangesPromptVisible) {
        ModalBottomSheet(
            onDismissRequest = { unsavedChangesPromptVisible = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                SectionCard {
                    Text(
                        text = if (isChinese) "修改还未保存" else "You have unsaved changes.",
                        color = AppColors.textSecondary,
                        fontSize = 13.sp,
                    )
                    // Clears the flag, then runs the same save path as Done, so onDismiss follows.
                    // It is disabled on the same validity check as Done.
                    TextButton(
                        onClick = {
                            unsavedChangesPromptVisible = false
                            save()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = calendars.values.all { it.draft.isValid },
                    ) {
                        Text(if (isChinese) "保存并退出" else "Save and Exit")
                    }
                    // Closes without calling onSave, so every draft is abandoned.
                    TextButton(
                        onClick = {
                            unsavedChangesPromptVisible = false
                            onDismiss()
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(if (isChinese) "取消修改" else "Discard the Unsaved Changes")
                    }
                }
                SectionCard {
                    // Only hides the prompt; the editor and its drafts stay as they were.
                    TextButton(
                        onClick = { unsavedChangesPromptVisible = false },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            if (isChinese) "取消" else "Cancel",
                            color = AppColors.textSecondary,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Puts a small secondary-colored title above a SectionCard and passes content straight through as
 * the card's body.
 */
@Composable
private fun ReminderGroup(
    title: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(start = 4.dp),
            color = AppColors.textSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
        SectionCard(content)
    }
}

@Composable
private fun ReminderCalendarPreview(
    occurrences: List<Instant>,
    zoneId: ZoneId,
    isChinese: Boolean,
) {
    // Starts on the day of the first occurrence in list order, or today in zoneId when there are
    // none. Because it is remembered without a key, only the first value is used, and the effect
    // below handles later changes.
    val initialDate = occurrences.firstOrNull()?.atZone(zoneId)?.toLocalDate() ?: LocalDate.now(zoneId)
    var selectedDate by remember { mutableStateOf(initialDate) }
    var month by remember { mutableStateOf(YearMonth.from(initialDate)) }
    // Occurrences falling on the same local day collapse into one entry. The set drives both the
    // day highlighting and the reset check below.
    val occurrenceDates = occurrences.map { it.atZone(zoneId).toLocalDate() }.toSet()
    // 选中的日期不再有提醒时回到第一次提醒所在的日期
    LaunchedEffect(occurrences) {
        // An empty list leaves the chosen day alone; otherwise a day that lost its reminders after
        // a rule edit jumps back to the first occurrence.
        if (occurrences.isNotEmpty() && selectedDate !in occurrenceDates) {
            selectedDate = initialDate
            month = YearMonth.from(initialDate)
        }
    }
    // English text uses the device's default locale for month and weekday names.
    val locale = if (isChinese) Locale.SIMPLIFIED_CHINESE else Locale.getDefault()
    // 每周从周日开始，计算当月第一天前的空格数
    val startOffset = (month.atDay(1).dayOfWeek.value - DayOfWeek.SUNDAY.value + 7) % 7
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = month.format(DateTimeFormatter.ofPattern(if (isChinese) "yyyy年M月" else "MMMM yyyy", locale)),
                modifier = Modifier.weight(1f),
                color = AppColors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
            // -1 draws the left chevron and moves back a month; 1 draws the right chevron and
            // moves forward.
            listOf(-1, 1).forEach { delta ->
                Box(
                    modifier = Modifier
                        .size(width = 32.dp, height = 36.dp)
                        .clickable {
                            month = month.plusMonths(delta.toLong())
                            // After a move, selects the earliest occurrence in the new month, or
                            // the month's 1st when it has none.
                            selectedDate = occurrenceDates.sorted()
                                .firstOrNull { YearMonth.from(it) == month }
                                ?: month.atDay(1)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = if (delta < 0) AppIcons.chevronLeft else AppIcons.chevronRight,
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = AppColors.accent,
                    )
                }
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp)) {
                for (offset in 0..6) {
                    // Maps column offset 0 to Sunday, since ((7 - 1 + 0) % 7) + 1 = 7, and offset
                    // 1 to Monday, since (7 % 7) + 1 = 1, matching startOffset.
                    val day = DayOfWeek.of(((DayOfWeek.SUNDAY.value - 1 + offset) % 7) + 1)
                    Text(
                        text = day.getDisplayName(TextStyle.NARROW, locale),
                        modifier = Modifier.weight(1f),
                        color = AppColors.textSecondary,
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            val cells = month.lengthOfMonth() + startOffset
            // Rounds up to whole weeks. A 31-day month starting on Saturday has 31 + 6 = 37 cells,
            // so (37 + 6) / 7 = 6 rows; a 28-day February starting on Sunday gives 4.
            repeat((cells + 6) / 7) { week ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    repeat(7) { weekday ->
                        val dayNumber = week * 7 + weekday - startOffset + 1
                        Box(
                            modifier = Modifier.weight(1f).height(36.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Leading and trailing cells outside the month stay as empty boxes so
                            // the 7 columns keep equal widths.
                            if (dayNumber in 1..month.lengthOfMonth()) {
                                val calendarDate = month.atDay(dayNumber)
                                val selected = calendarDate == selectedDate
                                val hasOccurrence = calendarDate in occurrenceDates
                                Box(
                                    modifier = Modifier
                                        .size(32.dp)
                                        .clip(CircleShape)
                                        .background(
                                            color = when {
                                                // Selection wins over occurrence, so a selected day
                                                // that has a reminder is drawn filled rather than
                                                // tinted.
                                                selected -> AppColors.accent
                                                hasOccurrence -> AppColors.accent.copy(alpha = 0.12f)
                                                else -> Color.Transparent
                                            },
                                        )
                                        .clickable { selectedDate = calendarDate },
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(
                                        text = dayNumber.toString(),
                                        color = when {
                                            selected -> Color.White
                                            hasOccurrence -> AppColors.accent
                                            else -> AppColors.textSecondary
                                        },
                                        fontSize = 13.sp,
                                        fontWeight = if (!selected && !hasOccurrence) FontWeight.Normal else FontWeight.Medium,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        SectionDivider(0)
        Text(
            text = selectedDate.format(
                DateTimeFormatter.ofPattern(if (isChinese) "M月d日 EEE" else "MMM d, EEE", locale),
            ),
            color = AppColors.textPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
        // Matches by local date in zoneId, as the highlighting does, so the list agrees with the
        // marked days. Order follows the input list.
        val selectedOccurrences = occurrences.filter { it.atZone(zoneId).toLocalDate() == selectedDate }
        if (selectedOccurrences.isEmpty()) {
            Text(
                text = if (isChinese) "当天没有提醒" else "No reminders on this day",
                color = AppColors.textSecondary,
                fontSize = 13.sp,
            )
        }
        selectedOccurrences.forEach { instant ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = AppIcons.alarm,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = AppColors.accent,
                )
                // The 24-hour time is rendered in zoneId, the same zone used to group occurrences
                // by day.
                Text(
                    text = DateTimeFormatter.ofPattern("HH:mm").withZone(zoneId).format(instant),
                    color = AppColors.accent,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

// What the calendar, Cancel and Done pieces (ReminderListContent, ReminderEditorDismiss,
// ReminderEditorSave) call; ReminderEditorSheet above does the same inline.

/** The calendar of every given event's reminders, in zone. */
@Composable
internal fun showReminderCalendar(events: List<Event>, zone: ZoneId, chinese: Boolean) {
    // Merges the saved reminderConfig of every event with a due time, not any editor draft, using
    // a named zone built from zone; events without a due time add nothing. Sorting puts the
    // earliest occurrence first, which the preview opens on, and lists each day's times in order.
    val occurrences = events.filter { it.hasDueTime }.flatMap { event ->
        ReminderScheduler.occurrences(
            kickoff = Instant.ofEpochSecond(event.dueEpochSeconds),
            now = Instant.now(),
            settings = ZoneChoice.NamedZone(zone.id),
            rule = event.reminderConfig,
        )
    }.sorted()
    ReminderCalendarPreview(occurrences = occurrences, zoneId = zone, isChinese = chinese)
}

/** Asks first when reminders were edited (reminderMap is not empty), else closes. */
internal fun dismissSheet(reminderMap: Map<EventId, Long>, onDismiss: () -> Unit, unsavedChangesPromptVisible: MutableState<Boolean>) {
    // Only whether the map is empty matters; its Long values are not read.
    if (reminderMap.isNotEmpty()) {
        unsavedChangesPromptVisible.value = true
    } else {
        onDismiss()
    }
}

/** Hands the edited events still in the list to onSaved (skipped when none), then closes. */
internal fun saveReminderEdits(
    events: List<Event>,
    onSaved: (Set<EventId>) -> Unit,
    onDismiss: () -> Unit,
    reminderMap: Map<EventId, Long>,
    unsavedChangesPromptVisible: MutableState<Boolean>,
) {
    // Hides the prompt first, so a save started from the prompt's button leaves it closed.
    unsavedChangesPromptVisible.value = false
    // Keeps ids of events still in the list that also have an entry in reminderMap. Keys for
    // events not in the list are dropped, and the set removes duplicate ids.
    val edited = events.map { it.eventId }.filter { it in reminderMap }.toSet()
    // onSaved is skipped for an empty set, while onDismiss below runs in every case.
    if (edited.isNotEmpty()) {
        onSaved(edited)
    }
    onDismiss()
}

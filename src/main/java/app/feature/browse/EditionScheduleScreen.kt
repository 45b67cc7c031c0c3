/*
 * Renders the schedule of followed editions as a day timeline or a month calendar with a day
 * agenda, and exports their deadline periods to a device calendar. EditionScheduleScreen collects
 * the repository state, derives timeline items and groups, and keeps its screen state in
 * remembered MutableStates that it hands to the EditionScheduleContent composable and to its
 * dialogs and sheets. Export runs in order: startExport resets the options and checks calendar
 * permissions, loadCalendars fills the picker, a LaunchedEffect checks each event's calendar
 * status, and startImport hands the checked events to CalendarImporter. Many small private
 * functions only forward calls or read and write one state.
 */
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
import android.text.format.DateFormat
import androidx.compose.ui.graphics.Color
import app.core.designsystem.BellaVoCard
import app.core.designsystem.BellaVoColors
import java.time.Instant
import java.time.format.DateTimeFormatter
import schedule.ScheduleNode
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.time.ZoneOffset
import schedule.ScheduleItemType
import schedule.buildTimelineGroups
import schedule.buildTimelineItems
import app.feed.CatalogueRepository
import app.periods.CalendarExporter
import app.periods.PeriodBuilder
import android.content.Context
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.MutableIntState
import app.conferences.DeadlineEventEntity
import app.core.designsystem.toggle
import app.localization.quantityText
import app.localization.text
import app.periods.CalendarImporter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.coerceAtLeast
import java.time.DayOfWeek
import java.time.format.TextStyle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.designsystem.AppTypography
import java.time.Duration
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.core.content.ContextCompat
import app.calendar.CalendarRepository
import app.preferences.ReminderConfig
import app.feed.CatalogueRepository as ReminderRepository
import app.core.designsystem.AppComponents
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.draw.shadow
import app.core.designsystem.SectionCard
import app.core.designsystem.SegmentedControl
import schedule.ScheduleTimelineGroups
import schedule.ScheduleDayGroup
import app.core.designsystem.segmentedControl
import app.core.designsystem.AppDatePickerDialog as DateSelectionDialog
import app.conferences.DeadlineEventEntity as Deadline
import app.localization.composeQuantityText as quantityString
import app.localization.composeText as stringResource
import app.localization.text as getString
import app.localization.text as getOptionalString
import app.localization.text as localizedString
import app.localization.text as localized
import app.localization.text as getFormattedString
import reminder.editor.ReminderEditorSheet as MilestoneSheet
import schedule.ScheduleTimelineItem as CalendarEvent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.testTag
import app.preferences.ZoneChoice
import kotlinx.coroutines.delay
import schedule.followedEditions
import androidx.compose.foundation.layout.RowScope
import app.core.designsystem.CardSurface
import app.edition.MilestoneChange
import schedule.ScheduleEdition
import app.localization.composeQuantityText
import androidx.compose.material3.DropdownMenu
import app.calendar.CalendarRepository.DeviceCalendar as CalendarEntry
import androidx.compose.material3.DropdownMenuItem
import schedule.ScheduleEdition as Edition
import app.edition.EditionHelpersKt.kindLabel

// The names the pieces of this file call each other and the app's parts by.
private fun createDateFormatter(skeleton: String, locale: Locale) = localizedFormatter(skeleton, locale)
/**
 * Milestone kinds map to colours through statusColor; parseColor and parseHexColor are two names
 * for that same lookup, used by the legend, the calendar bars and the timeline dots.
 */
private fun parseColor(status: String) = statusColor(status)
private fun parseHexColor(status: String) = statusColor(status)
/**
 * status is the milestone's kind string, so statusColor(item.fact.status) and
 * parseHexColor(node.milestone.kind) pick the same colour for the same kind.
 */
private val MilestoneDto.status: String get() = kind
private val MilestoneDto.milestoneId: String get() = id
/**
 * Turns the preferred display time zone into the ZoneId the screen groups and formats its dates
 * and times in.
 */
private fun ZoneChoice.zone() = toZoneId()
/**
 * Registers the resume observer through registerLifecycleObserver and returns its
 * DisposableEffectResult, so it has to be the last expression of the DisposableEffect block that
 * calls it; disposing that effect removes the observer again.
 */
private fun DisposableEffectScope.observeCalendarPermission(owner: LifecycleOwner, context: Context, sheet: MutableState<Boolean>,
    calendars: MutableState<List<CalendarRepository.DeviceCalendar>>, calendarId: MutableState<Long?>, denied: MutableState<Boolean>,
    message: MutableState<String?>) = registerLifecycleObserver(owner, context, sheet, calendars, calendarId, denied, message, this)
/**
 * Forwards to loadCalendars with its arguments in the same order; onCalendarPermissionResult calls
 * it once both calendar permissions are granted.
 */
private fun loadCalendarEvents(scope: CoroutineScope, sheet: MutableState<Boolean>, finished: MutableState<Boolean>,
    calendarId: MutableState<Long?>, calendars: MutableState<List<CalendarRepository.DeviceCalendar>>, error: MutableState<String?>,
    loading: MutableState<Boolean>, context: Context) = loadCalendars(scope, sheet, finished, calendarId, calendars, error, loading, context)
// The trivial state reads and writes the pieces call by their own names.
private fun <T> setBooleanState(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setVisibleFlag2(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setEnabledFlag(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setFlag(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setFlag2(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setItems(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setTitleState(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setExportSheetVisible(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setExportFinished(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setSelectedCalendarId(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setCalendars(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setExportError(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setCalendarsLoading(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setExportStart(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setExportEnd(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setExportSelection(state: MutableState<T>, value: T) { state.value = value }
private fun <T> setExportAllDay(state: MutableState<T>, value: T) { state.value = value }
private fun <T> readVisibleFlag(state: MutableState<T>): T = state.value
private fun <T> readCollapsedFlag(state: MutableState<T>): T = state.value
private fun <T> readFlagValue(state: MutableState<T>): T = state.value
private fun <T> readFlag(state: MutableState<T>): T = state.value
private fun <T> readMonthScope(state: MutableState<T>): T = state.value
private fun readIntState(state: MutableIntState) = state.intValue
private fun setScrollPosition(state: MutableIntState, value: Int) { state.intValue = value }
/** "Show more": shown while days are held back; it only expands. */
@Composable
private fun renderScheduleOption(hasMore: Boolean, onClick: () -> Unit) {
    if (hasMore) TextButton(onClick = onClick) { Text(composeText("schedule.showPast")) }
}
/**
 * Forwards every argument to startImport by position. Both callers pass the selected calendar id
 * where startImport reads selectedReminderMinute, and the events that were checked when Export was
 * tapped as activeItems.
 */
private fun startCalendarExport(scope: CoroutineScope, exportRequested: MutableState<Boolean>, calendarId: MutableState<Long?>,
    context: Context, events: MutableState<List<CalendarEvent>>, addReminders: MutableState<Boolean>, reminderMinutes: MutableIntState,
    replaceEdited: MutableState<Boolean>, recreateDeleted: MutableState<Boolean>, exportEvents: List<CalendarEvent>,
    sheet: MutableState<Boolean>, excluded: MutableState<Set<String>>, message: MutableState<String?>) =
    startImport(scope, exportRequested, calendarId, context, events, addReminders, reminderMinutes, replaceEdited, recreateDeleted,
        exportEvents, sheet, excluded, message)
private val AppColors.secondaryText: Color @Composable get() = textSecondary
@Composable
private fun AppColors.accent() = accent
@Composable
private fun w3.AppComponents.Card(modifier: Modifier, content: @Composable () -> Unit) = CardSurface(modifier, content = content)
private fun ItemTimeLookup.instant(milestone: MilestoneDto) = instantOf(milestone)
private fun ItemTimeLookup.date(milestone: MilestoneDto) = dateOf(milestone)
/**
 * Non-null when the milestone has either an instant or a date; ScheduleCalendarCard shows its
 * extra date line only in that case.
 */
private fun ItemTimeLookup.find(milestone: MilestoneDto): Any? = instantOf(milestone) ?: dateOf(milestone)
private fun isFlagSet2(state: MutableState<Boolean>) = state.value
private fun isEnabled(state: MutableState<Boolean>) = state.value
private fun <T> readMap(state: MutableState<Map<String, T>>) = state.value
private fun readSelectedIds(state: MutableState<Set<String>>) = state.value
private fun applyFlags(state: MutableState<Set<String>>, ids: Set<String>) { state.value = ids }
private fun tr(context: Context, key: String) = text(context, key)
/**
 * Labels an alarm offset in minutes through reminderLabel; both the alarm row's value and each
 * dropdown option use it, so they always read the same.
 */
private fun getScheduleString(context: Context, minutes: Int) = reminderLabel(context, minutes)
private fun Context.getFormattedString(key: String) = text(this, key)
/**
 * allDayText becomes the suffix that formatScheduleSpan appends to all-day spans; timed spans
 * ignore it.
 */
private fun formatScheduleLabel(item: ScheduleTimelineItem, zone: ZoneId, locale: Locale, allDayText: String) =
    formatScheduleSpan(item, zone, locale, allDayText)
private val AppColors.TextSecondary: Color @Composable get() = textSecondary
@Composable
private fun AppColors.mutedText() = textMuted
@Composable
private fun formatDayGroup(milestone: MilestoneDto, zone: ZoneId, flag: Boolean) = milestone.scheduleFactText(zone, flag)
@Composable
private fun formatTitle(milestone: MilestoneDto) = milestone.scheduleNodeLabel()
@Composable
private fun formatScheduleDate(date: LocalDate, allDay: Boolean) = scheduleDateLabel(date, allDay)
@Composable
private fun ScheduleDivider() = ScheduleFormDivider()
@Composable
private fun showDateRange(label: String, value: String, accent: Boolean = false, onClick: () -> Unit) =
    ScheduleFormRow(label, value, accent, onClick)
@Composable
private fun showSwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, showDivider: Boolean = false) =
    ScheduleFormToggle(label, checked, onCheckedChange)
/**
 * The Boolean passed as darkTheme goes on through dayItem as showPast and reaches ScheduleDayGroup
 * and ScheduleTimelineRow as use24Hour and expanded; from EditionScheduleScreen it carries the
 * device's 24-hour clock setting, which picks the HH:mm or h:mm a pattern of each row.
 */
@Composable
private fun ScheduleDayItem(day: ScheduleDayGroup, zoneId: ZoneId, darkTheme: Boolean, now: Instant,
    onNodeClick: ((String, String, String) -> Unit)?, onEditionClick: (String, String) -> Unit,
    expandedState: MutableState<Deadline?>, readState: MutableState<Boolean>) =
    day.dayItem(zoneId, darkTheme, now, onNodeClick, onEditionClick, expandedState, readState)
/**
 * toggleItem reads the past count from countItems() and flips showPast on every tap, so this one
 * row both opens and closes the past days that addTimelineItems and addScheduleItems list.
 */
@Composable
private fun ScheduleToggleItem(groups: ScheduleTimelineGroups, darkTheme: Boolean, showPast: MutableState<Boolean>) =
    groups.toggleItem(darkTheme, showPast)
@Composable
private fun ScheduleNoticeItem(darkTheme: Boolean) = noticeItem(darkTheme)
@Composable
private fun EditionScheduleModeSwitchItem(modeState: MutableState<Boolean>, context: Context) = modeSwitchItem(modeState, context)
/**
 * The !! makes a non-null selectedDate a precondition; EditionScheduleScreen always computes a
 * selected day inside the visible month, so calls coming from that screen meet it.
 */
@Composable
private fun EditionScheduleCalendarItem(entries: List<ScheduleNode>, month: LocalDate, selectedDate: LocalDate?, today: LocalDate,
    darkTheme: Boolean, visibleMonth: MutableState<String>, selectedDay: MutableState<String>, zoneId: ZoneId,
    onNodeClick: ((String, String, String) -> Unit)?, onEditionClick: (String, String) -> Unit) =
    calendarItem(entries, month, selectedDate!!, today, darkTheme, visibleMonth, selectedDay, zoneId, onNodeClick, onEditionClick)
/**
 * Used by the wide layout: the grid draws in its wide form, and its month and day callbacks store
 * the chosen LocalDate as an ISO string, the form in which the screen keeps and parses
 * visibleMonth and the selected date.
 */
@Composable
private fun ScheduleCalendar(entries: List<ScheduleNode>, month: LocalDate, selectedDate: LocalDate?, today: LocalDate,
    darkTheme: Boolean, visibleMonth: MutableState<String>, selectedDay: MutableState<String>) =
    ScheduleMonthGrid(entries, month, selectedDate, today, darkTheme, true,
        { visibleMonth.value = it.toString() }, { selectedDay.value = it.toString() })
@Composable
private fun HeaderButton(text: String, icon: ImageVector? = null, enabled: Boolean = true, onClick: () -> Unit) =
    ScheduleBorderAction(text, icon, enabled, onClick)
@Composable
private fun SettingsLink(rebuttal: Boolean, onClick: () -> Unit) = ScheduleChangeLink(rebuttal, onClick)
@Composable
private fun DayAgenda(items: List<ScheduleNode>, date: LocalDate, zoneId: ZoneId, use24Hour: Boolean, emphasized: Boolean,
    onItemClick: (ScheduleNode) -> Unit) = ScheduleDayList(items, date, zoneId, use24Hour, emphasized, onItemClick)
/**
 * openScheduleItem opens the single event through onOpen when onOpen is given, and otherwise falls
 * back to onLink with only the edition.
 */
private fun openNode(onOpen: ((String, String, String) -> Unit)?, onLink: (String, String) -> Unit, node: ScheduleNode) =
    openScheduleItem(onOpen, onLink, node)
/**
 * findActiveSchedule either sets selected, which opens the milestone reminder sheet in
 * EditionScheduleScreen, or sets dateOnly, which shows the date-only info dialog.
 */
private fun editNode(selected: MutableState<Deadline?>, dateOnly: MutableState<Boolean>, node: ScheduleNode) =
    findActiveSchedule(selected, dateOnly, node)
@Composable
private fun showDayEvents(date: LocalDate, nodes: List<ScheduleNode>, zone: ZoneId, showPast: Boolean, now: Instant,
    onNodeClick: (ScheduleNode) -> Unit, onEditClick: (ScheduleNode) -> Unit) =
    ScheduleDayGroup(date, nodes, zone, showPast, now, onNodeClick, onEditClick)
/**
 * Forwards to renderPastToggle, which shows allDays as the count and points its chevron down or
 * right by showAllDays.
 */
@Composable
private fun showScheduleEntry(allDays: Int, showAllDays: Boolean, showPast: Boolean, onClick: () -> Unit) =
    renderPastToggle(allDays, showAllDays, showPast, onClick)
@Composable
private fun showScheduleStatus(isLoading: Boolean) = ScheduleEmpty(isLoading)
@Composable
private fun showEmptyState(isLoading: Boolean) = ScheduleEmpty(isLoading)
@Composable
private fun showToggle(showPast: Boolean) = ScheduleLegend(showPast)
@Composable
private fun showCalendarSchedule(allNodes: List<ScheduleNode>, startDate: LocalDate, zoneId: ZoneId, showPast: Boolean,
    limited: Boolean, onNodeClick: (ScheduleNode) -> Unit) =
    ScheduleDayList(allNodes, startDate, zoneId, showPast, limited, onNodeClick)
@Composable
private fun showScheduleRange(allNodes: List<ScheduleNode>, selectedDate: LocalDate, startDate: LocalDate, endDate: LocalDate,
    showPast: Boolean, limited: Boolean, onStartDateChange: (LocalDate) -> Unit, onEndDateChange: (LocalDate) -> Unit) =
    ScheduleMonthGrid(allNodes, selectedDate, startDate, endDate, showPast, limited, onStartDateChange, onEndDateChange)

/** The schedule's own content padding: the bars' top inset; the lists add the bottom one themselves. */
private fun screenPadding(contentPadding: PaddingValues) = PaddingValues(top = contentPadding.calculateTopPadding())

@Composable
private fun LoadingPlaceholder(contentPadding: PaddingValues, tag: String) {
    // The test tag lets UI tests find the spinner that stands in for the screen while the
    // repository state is still null.
    Box(Modifier.fillMaxSize().padding(contentPadding).testTag(tag), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * The export sheet: handle and toolbar (Cancel, and Export for the checked events once a
 * calendar is chosen), the range, calendar, alarm and conflict options, then the checklist of
 * the range's events with their status. Export asks first when a checked event was edited or
 * deleted in the calendar.
 */
@Composable
private fun ExportSheetContent(
    use24HourClock: Boolean,
    exportEvents: List<CalendarEvent>,
    scope: CoroutineScope,
    context: Context,
    exportRequested: MutableState<Boolean>,
    showExportSheet: MutableState<Boolean>,
    excludedEventIds: MutableState<Set<String>>,
    conflictEvents: MutableState<List<CalendarEvent>>,
    exportStatuses: MutableState<Map<String, CalendarExporter.EventStatus>>,
    replaceEditedEvents: MutableState<Boolean>,
    recreateDeletedEvents: MutableState<Boolean>,
    showConflictDialog: MutableState<Boolean>,
    selectedCalendarId: MutableState<Long?>,
    addReminders: MutableState<Boolean>,
    reminderMinutes: MutableIntState,
    permissionMessage: MutableState<String?>,
    isCheckingStatus: MutableState<Boolean>,
    isLoadingCalendars: MutableState<Boolean>,
    calendars: MutableState<List<CalendarRepository.DeviceCalendar>>,
    rangeEnd: MutableState<LocalDate>,
    rangeStart: MutableState<LocalDate>,
    pendingPickerField: MutableState<String?>,
    showReminderPicker: MutableState<Boolean>,
    showCalendarPicker: MutableState<Boolean>,
    zoneId: ZoneId,
    exportError: MutableState<String?>,
    permissionPermanentlyDenied: MutableState<Boolean>,
) {
    // An event counts as checked while its id is absent from the excluded set, so an empty
    // excluded set means every listed event is checked and a full one means none is.
    val checked = exportEvents.filter { it.id !in excludedEventIds.value }
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        renderSheetHandle()
        // The last argument enables Export only with a chosen calendar, at least one checked
        // event, no import already running and no status check in progress; a disabled Export
        // keeps its place but ignores taps.
        renderSheetToolbar(
            getString(context, "schedule.exportToCalendar"),
            false,
            getString(context, "schedule.exportConfirm"),
            {
                showExportSheet.value = false
            },
            {
                // The checked events are stored before branching, so the direct export and the
                // conflict dialog both work on the list the user saw when tapping Export, even if
                // the checklist changes afterwards.
                conflictEvents.value = checked
                // Only Edited and Deleted count as conflicts; New, Update, Existing, Unavailable
                // and a missing status all go straight to startCalendarExport without the dialog.
                val conflicts = setOf(CalendarExporter.EventState.Edited, CalendarExporter.EventState.Deleted)
                if (checked.any { exportStatuses.value[it.id]?.state in conflicts }) {
                    showConflictDialog.value = true
                } else {
                    startCalendarExport(scope, exportRequested, selectedCalendarId, context, conflictEvents, addReminders,
                        reminderMinutes, replaceEditedEvents, recreateDeletedEvents, exportEvents, showExportSheet,
                        excludedEventIds, permissionMessage)
                }
            },
            selectedCalendarId.value != null && checked.isNotEmpty() && !exportRequested.value && !isCheckingStatus.value,
        )
        // The screen's picker-field state arrives as exportPeriodMessage, so the start and end
        // rows open the date dialog that EditionScheduleScreen shows for exportStart and
        // exportEnd; isLoadingCalendars drives the spinner under the calendar row.
        ScheduleOptionsContent(context, false, rangeStart, rangeEnd, pendingPickerField, calendars, selectedCalendarId,
            showCalendarPicker, isLoadingCalendars, addReminders, reminderMinutes, showReminderPicker, replaceEditedEvents,
            recreateDeletedEvents).renderOptions()
        // Shows the last error of the status check or of calendar loading in the error colour
        // above the checklist; nothing is drawn while it is null.
        exportError.value?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error, fontSize = 12.sp) }
        // The checklist reads and writes the same excluded set as the toolbar above, so a toggle
        // there changes the checked list and Export's enabled state on the next recomposition.
        EditionScheduleContent(exportEvents, exportStatuses, excludedEventIds, isCheckingStatus, exportRequested, context, zoneId)
            .drawContent()
    }
}

// The dialogs' button labels.
@Composable
private fun RowScope.PermissionConfirmLabel(flag: MutableState<Boolean>, context: Context) = ConfirmButtonText(flag, context).renderConfirmLabel(this)
@Composable
private fun RowScope.PermissionDismissLabel(context: Context) = CancelButtonText(context).renderCancelLabel(this)
@Composable
private fun RowScope.ConflictDismissLabel(context: Context) = CancelButtonText(context).renderCancelLabel(this)
@Composable
private fun RowScope.ConflictConfirmLabel(context: Context) = Text(getString(context, "calendarImport.continueImport"))
@Composable
private fun RowScope.UpdatesCloseLabel(context: Context) = Text(getString(context, "common.done"))
@Composable
private fun RowScope.DateOnlyInfoConfirmLabel(context: Context) = Text(getString(context, "common.ok"))
@Composable
private fun LabeledCheckbox(label: String, checked: Boolean, onChange: (Boolean) -> Unit) = ScheduleFormToggle(label, checked, onChange, false)

/** One observed change in the updates sheet; a tap opens its edition and closes the sheet. */
@Composable
private fun RecentUpdateRow(update: Pair<ScheduleEdition, MilestoneChange>, onOpen: (String, String) -> Unit,
    sheet: MutableState<Boolean>, zoneId: ZoneId, use24HourClock: Boolean, context: Context) {
    val (edition, change) = update
    // The sheet flag is cleared before onOpen runs, so the updates sheet closes together with the
    // navigation to the edition.
    CardSurface(Modifier.clickable {
        sheet.value = false
        onOpen(edition.conference.title, edition.id)
    }) {
        EditionItemContent(edition, zoneId, change, use24HourClock, context).Content()
    }
}

/**
 * Reads the device's 24-hour setting from the current context on each composition; the screen
 * passes the result down as the flag that picks the HH:mm or h:mm a pattern in timeline rows.
 */
@Composable
private fun rememberIs24HourClock(): Boolean = DateFormat.is24HourFormat(LocalContext.current)

/** The current instant, renewed every [intervalMillis] while shown. */
@Composable
private fun rememberOverrideSaver(repository: CatalogueRepository): (CatalogueRepository, Map<String, ReminderConfig>) -> Unit {
    // The scope belongs to the composition, so a reminder save still running is cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // Keyed on repository, so the returned lambda stays the same object across recompositions; the
    // save goes to the repo argument it is called with, which the screen passes as the same
    // repository.
    return remember(repository) { { repo, overrides -> scope.launch { repo.updateAllEventReminders(overrides) } } }
}

/**
 * Builds the span text of one export checklist row. Items with a dateValue are all-day and treat
 * endDateValue as exclusive; timed items show an arrow and end time only when the end lies after
 * the start.
 */
private fun formatScheduleSpan(
    item: ScheduleTimelineItem,
    zone: ZoneId,
    locale: Locale,
    singleDayText: String
): String =
    if (item.dateValue != null) {
        val start = LocalDate.parse(item.dateValue)
        // yMMMd is a skeleton, not a pattern: localizedFormatter asks the platform for the best
        // pattern with those fields in the given locale's order.
        val formatter = createDateFormatter("yMMMd", locale)
        // endDateValue is exclusive, so one day is taken off; with no end the span is the start
        // day alone. A start on day 10 with endDateValue on day 13 gives an inclusive end on day
        // 12 and the text start → day 12 · all-day suffix.
        val inclusiveEnd = item.endDateValue?.let(LocalDate::parse)?.minusDays(1) ?: start
        // An end on the day after the start leaves inclusiveEnd equal to start, so a one-day item
        // shows a single date followed by the suffix.
        if (inclusiveEnd > start) {
            "${start.format(formatter)} → ${inclusiveEnd.format(formatter)} · $singleDayText"
        } else {
            "${start.format(formatter)} · $singleDayText"
        }
    } else {
        // Formatting an Instant needs a zone for its date and time fields, so withZone places the
        // time in the display zone rather than the device zone.
        val formatter = createDateFormatter("yMMMdHm", locale).withZone(zone)
        val start = formatter.format(item.instant)
        // An end at or before the start is dropped, leaving only the start time; a missing end
        // does the same.
        val end = item.endInstant?.takeIf { it > item.instant }?.let(formatter::format)
        if (end == null) start else "$start → $end"
    }

private fun setSelectedIds(state: MutableState<Set<String>>, selectedIds: Set<String>) {
    state.value = selectedIds
}

@Composable
private fun MilestoneDto.scheduleFactText(zone: ZoneId, missing: Boolean): String {
    // The first configured locale decides which pattern the skeletons resolve to.
    val locale = LocalConfiguration.current.locales[0]
    // Falls back in order: the milestone's instant with date and time in zone, then its bare date,
    // then the pending text when neither is known.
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
    // A blank phaseLabel is dropped by ifBlank, leaving only the kind's label; a phaseLabel of
    // Round 2 with kind abstract gives Round 2 · followed by the text for deadline.abstract.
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
    // accent rows are the export range rows: taller, with the value on a rounded pill in primary
    // text and no chevron; other rows, such as the calendar and alarm rows, show an
    // accent-coloured value followed by a down chevron.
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

private fun setText(state: MutableState<String?>, value: String) {
    state.value = value
}

private fun getSelected(state: MutableState<Boolean>): Boolean = state.value

/**
 * Kinds without their own entry, notification included, fall to the last colour; rebuttal and
 * rebuttalStart share one so both ends of a rebuttal window match.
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
    // getBestDateTimePattern turns a skeleton such as yMMMd into the locale's own field order and
    // separators; the formatter is rebuilt on every call rather than cached.
    return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, skeleton), locale)
}

@Composable
private fun scheduleDateLabel(date: LocalDate, use24Hour: Boolean): String {
    val locale = LocalConfiguration.current.locales[0]
    return date.format(localizedFormatter("yMMMd", locale))
}

@Composable
private fun scheduleDayTitle(date: LocalDate, use24Hour: Boolean): String {
    val locale = LocalConfiguration.current.locales[0]
    // yMMMEd adds the weekday, so each day heading of the timeline names the day of the week as
    // well as the date.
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
                    // Each row gets two callbacks: tapping its body opens the item, while tapping
                    // the bell calls onItemAction, which the screen routes to the reminder sheet
                    // or the date-only dialog.
                    ScheduleTimelineRow(item, zoneId, use24Hour, now, { onItemClick(item) }, { onItemAction(item) })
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
    // dayItems are the entries whose date equals this day; ongoing ones come from isOngoingOn and
    // are only considered when they have an end.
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
        // The no-events text appears only when both lists are empty, so a day covered only by a
        // running entry shows the ongoing heading instead.
        if (dayItems.isEmpty() && ongoingItems.isEmpty()) {
            Text(
                text = composeText("schedule.noEvents"),
                color = BellaVoColors.secondaryText,
                fontSize = 12.sp,
            )
        }
        for (item in dayItems) {
            // The fourth argument is ScheduleCalendarCard's rebuttal flag: false gives the plain
            // card with label, date line and edit icon; the ongoing entries below pass true for
            // the start → end form.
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

/**
 * Schedule of the followed editions, with calendar export, the list of observed
 * updates and the milestone details sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditionScheduleScreen(
    repository: CatalogueRepository,
    innerPadding: PaddingValues,
    onOpenEdition: (String, String) -> Unit,
    onOpenEvent: ((String, String, String) -> Unit)? = null,
) {
    // The names the body below reads them by.
    val contentPadding = innerPadding
    val onOpen = onOpenEdition
    val onOpenDetails = onOpenEvent
    // collectAsState recomposes the screen on every new repository state; a null value means the
    // state has not loaded yet.
    val scheduleState = repository.state.collectAsState().value
    if (scheduleState == null) {
        LoadingPlaceholder(contentPadding, "schedule.loading")
        // The early return skips all remembered state below, so that state is only created once
        // the first non-null repository state has arrived.
        return
    }
    val preferences = scheduleState.preferences
    val use24HourClock = rememberIs24HourClock()
    // now is a remember key for the timeline groups and is compared with deadlines in the reminder
    // sheet's filter, in the exclusion of past export events and in each row's countdown.
    val now = rememberLiveNow(intervalMillis = 60_000L)
    val zoneId = preferences.displayTimeZone.zone()
    // today is the calendar date of now in the display zone, not the device zone, so the two can
    // differ around midnight.
    val today = now.atZone(zoneId).toLocalDate()
    // smallestScreenWidthDp does not change with rotation, so a device whose shorter side is at
    // least 600 dp opens in calendar mode and others in timeline mode; rememberSaveable then keeps
    // the user's later choice across recreation.
    val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600
    val showCalendar = rememberSaveable { mutableStateOf(isTablet) }
    // Dates are kept as ISO strings so rememberSaveable can store them without a custom Saver; the
    // screen parses them back with LocalDate.parse.
    val visibleMonth = rememberSaveable { mutableStateOf(today.withDayOfMonth(1).toString()) }
    val selectedDate = rememberSaveable { mutableStateOf(today.toString()) }
    // visibleMonth always holds the first day of a month, since each writer in this file passes a
    // first-of-month date, and ScheduleMonthGrid's week layout needs that. In the rule below, if
    // today is selected and the user pages to the next month, neither the stored day nor today
    // lies in it, so the month's first day is marked; paging back marks today again because
    // selectedDate itself never changed.
    val visibleMonthStart = LocalDate.parse(visibleMonth.value)
    // The selected day only counts while it lies in the visible month.
    val selectedDay = LocalDate.parse(selectedDate.value)
        .takeIf { it.withDayOfMonth(1) == visibleMonthStart }
        ?: if (today.withDayOfMonth(1) == visibleMonthStart) today else visibleMonthStart
    // Names the field the date dialog is open for: exportStart, exportEnd, or any other value for
    // the calendar's selected day; null keeps the dialog closed.
    val pendingPickerField = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val editions = scheduleState.editions
    // Rebuilt only when the editions or the display zone change; the zone is a key because
    // buildTimelineItems receives it.
    val timelineItems = remember(editions, zoneId) { buildTimelineItems(editions, zoneId) }
    // Pairs each recorded change with its edition, only for followed editions marked selected,
    // newest detectedAt first; the list feeds the updates link, shown only when the list is
    // non-empty, and the updates sheet.
    val recentUpdates = remember(editions) {
        followedEditions(editions)
            .filter { it.isSelected }
            .flatMap { edition -> edition.updates.map { edition to it } }
            .sortedByDescending { it.second.detectedAt }
    }
    val showUpdatesSheet = remember { mutableStateOf(false) }
    // Keyed on now as well, so the upcoming and past groups are rebuilt each time now changes, not
    // only when the items do.
    val timeline = remember(timelineItems, now, zoneId) { buildTimelineGroups(timelineItems, now, zoneId) }
    // Whether past days are listed; rememberSaveable keeps the choice across recreation.
    val showPastItems = rememberSaveable { mutableStateOf(false) }
    // The deadline whose reminder sheet is open; null keeps the sheet closed.
    val selectedDeadline = remember { mutableStateOf<Deadline?>(null) }
    val showDateOnlyInfo = remember { mutableStateOf(false) }
    val saveOverrides = rememberOverrideSaver(repository)
    val showExportSheet = remember { mutableStateOf(false) }
    // Starting values only: startExport overwrites the range each time an export begins, and the
    // date dialog writes it afterwards.
    val rangeStart = remember { mutableStateOf(today) }
    val rangeEnd = remember { mutableStateOf(today.plusDays(90L)) }
    // Ids left unchecked in the export checklist; each successful status check replaces the whole
    // set.
    val excludedEventIds = remember { mutableStateOf(emptySet<String>()) }
    // Set while startImport runs; it makes a second startImport return at once, disables Export
    // and the export bar, and shows the bar's spinner.
    val exportRequested = remember { mutableStateOf(false) }
    val permissionMessage = remember { mutableStateOf<String?>(null) }
    // Set when a calendar permission is refused or revoked; the message dialog then offers the
    // system app settings with a Cancel button instead of a plain Done.
    val permissionPermanentlyDenied = remember { mutableStateOf(false) }
    val conflictEvents = remember { mutableStateOf(emptyList<CalendarEvent>()) }
    // The device calendars loaded for the export sheet's picker; loadCalendars clears and refills
    // it and the resume observer empties it when a permission goes away.
    val pendingExportEvents = remember { mutableStateOf(emptyList<CalendarRepository.DeviceCalendar>()) }
    val selectedCalendarId = remember { mutableStateOf<Long?>(null) }
    // Set while loadCalendars is fetching calendars; it shows the spinner in the export options
    // and keeps the export buttons disabled.
    val isExporting = remember { mutableStateOf(false) }
    val exportError = remember { mutableStateOf<String?>(null) }
    // Calendar status per event id from the last successful status check; the checklist's status
    // lines, the conflict check and the conflict counts all read it.
    val exportStatuses = remember { mutableStateOf(emptyMap<String, CalendarExporter.EventStatus>()) }
    // True while checkStatuses runs; Export, the checklist's two buttons and every row toggle do
    // nothing meanwhile.
    val isCheckingStatus = remember { mutableStateOf(false) }
    val showReminderPicker = remember { mutableStateOf(false) }
    val addReminders = remember { mutableStateOf(false) }
    // Alarm offset in minutes before each exported event; AlarmMenuContent offers 0, 10, 30, 60
    // and 1440, and startExport resets it to 30.
    val reminderMinutes = remember { mutableIntStateOf(30) }
    val showCalendarPicker = remember { mutableStateOf(false) }
    val replaceEditedEvents = remember { mutableStateOf(false) }
    val recreateDeletedEvents = remember { mutableStateOf(false) }
    val showConflictDialog = remember { mutableStateOf(false) }

    // A remember key, so the export events, whose descriptions come from localized strings, are
    // rebuilt after a locale or other configuration change.
    val configuration = context.resources.configuration
    // Calendar events of the followed, unfinished editions within the export range.
    val exportEvents = remember(
        showExportSheet.value,
        editions,
        rangeStart.value,
        rangeEnd.value,
        zoneId,
        configuration,
    ) {
        // While the sheet is hidden the list stays empty, so periods are only built while the
        // sheet is open.
        if (!showExportSheet.value) {
            emptyList()
        } else {
            // Only followed editions marked selected contribute; PeriodBuilder turns each
            // edition's milestones into periods, and only periods overlapping the chosen range in
            // the display zone are kept. distinctBy then keeps the first event per id, so two
            // periods mapping to one id export once, and the list is ordered by start instant.
            followedEditions(editions)
                .filter { it.isSelected }
                .flatMap { edition ->
                    PeriodBuilder.INSTANCE.buildPeriods(edition.milestones)
                        .filter { it.overlaps(rangeStart.value, rangeEnd.value, zoneId) }
                        .map { period ->
                            val milestone = period.fact
                            // The event id reuses the id of the edition item that belongs to this
                            // milestone, matched either by its milestoneId or by its own id.
                            val matched = edition.items.firstOrNull {
                                it.milestoneId == milestone.id || it.id == milestone.id
                            }
                            // Without a matching item the id is edition id, #, milestone id;
                            // edition e1 and milestone m2 give e1#m2, the same composite form that
                            // openScheduleItem builds.
                            val eventId = matched?.id ?: (edition.id + "#" + milestone.id)
                            // A period with a paired start is described as Rebuttal after its
                            // phase label; other periods use the localized kind, with blank parts
                            // removed before joining.
                            val description = if (period.pairedStartId != null) {
                                listOfNotNull(milestone.phaseLabel, "Rebuttal").joinToString(" \u00b7 ")
                            } else {
                                listOfNotNull(milestone.phaseLabel, getOptionalString(context, "deadline." + milestone.kind))
                                    .filterNot { it.isBlank() }
                                    .joinToString(" \u00b7 ")
                            }
                            // The last argument is a deep link to the milestone; Uri.encode
                            // escapes the # of composite ids, which would otherwise start a URI
                            // fragment.
                            CalendarEvent(
                                eventId,
                                edition.conference.title + " " + edition.instance.year,
                                edition.conference.fullName,
                                ScheduleItemType.Deadline,
                                description,
                                period.start(),
                                edition.instance.place,
                                period.startDay,
                                period.end(),
                                period.endDay,
                                "bellavo://milestone/" + Uri.encode(eventId),
                            )
                        }
                }
                .distinctBy { it.id }
                .sortedBy { it.instant }
        }
    }

    // Restarts whenever the sheet opens or closes or the event list changes; a restart cancels the
    // check still running, so the statuses written come from the latest run.
    LaunchedEffect(showExportSheet.value, exportEvents) {
        if (!showExportSheet.value) return@LaunchedEffect
        isCheckingStatus.value = true
        // runCatching keeps a failed status check from crashing the screen; the failure is stored
        // in exportError below.
        val result = runCatching { CalendarExporter(context).checkStatuses(exportEvents) }
        result.onSuccess { statuses ->
            exportStatuses.value = statuses
            // New or changed events that already lie in the past start out excluded.
            excludedEventIds.value = exportEvents
                .filter { event ->
                    val state = statuses[event.id]?.state
                    // Only future New and Update events start checked: those two states are
                    // excluded only when already past, and every other state, or no status at all,
                    // is excluded outright. An all-day New event dated today counts as past
                    // because of the <= comparison, while a timed one stays checked until its end,
                    // or its start when it has none, passes now.
                    if (state in setOf(CalendarExporter.EventState.New, CalendarExporter.EventState.Update)) {
                        val allDayDate = event.dateValue
                        if (allDayDate != null) {
                            LocalDate.parse(allDayDate) <= today
                        } else {
                            (event.endInstant ?: event.instant) < now
                        }
                    } else {
                        true
                    }
                }
                .map { it.id }
                .toSet()
        }
        result.exceptionOrNull()?.let {
            // Cancellation is rethrown so a check cancelled by a restart of the effect is not
            // reported as an error.
            if (it is CancellationException) throw it
            exportError.value = it.message
        }
        isCheckingStatus.value = false
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the sheet flag, so the observer is re-registered each time the sheet opens or
    // closes; the observer itself only acts while the flag is set.
    DisposableEffect(lifecycleOwner, showExportSheet.value) {
        observeCalendarPermission(
            lifecycleOwner,
            context,
            showExportSheet,
            pendingExportEvents,
            selectedCalendarId,
            permissionPermanentlyDenied,
            permissionMessage,
        )
    }

    // The launcher is registered during composition, before any click can call launch on it; its
    // result map of permission to grant goes to onCalendarPermissionResult.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { grants ->
        onCalendarPermissionResult(
            context,
            scope,
            showExportSheet,
            permissionPermanentlyDenied,
            selectedCalendarId,
            pendingExportEvents,
            exportError,
            isExporting,
            permissionMessage,
            grants,
        )
    }

    // Passed on as canExport: export is offered only while some timeline item is dated today or
    // later and neither an import nor a calendar load is running.
    val scrollToUpcoming = timelineItems.any { it.date >= today } &&
        !exportRequested.value &&
        !isExporting.value

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(screenPadding(contentPadding)),
    ) {
        // Arguments go by position, and through EditionScheduleContent most of them reach
        // startExport in the same order; moving one here changes which screen state each export
        // step reads and writes.
        EditionScheduleContent(
            recentUpdates,
            use24HourClock,
            contentPadding,
            timeline,
            zoneId,
            now,
            onOpenDetails,
            onOpen,
            showPastItems,
            timelineItems,
            showCalendar,
            visibleMonth,
            today,
            selectedDate,
            scrollToUpcoming,
            visibleMonthStart,
            context,
            scope,
            permissionLauncher,
            rangeStart,
            rangeEnd,
            excludedEventIds,
            addReminders,
            reminderMinutes,
            replaceEditedEvents,
            recreateDeletedEvents,
            showExportSheet,
            permissionPermanentlyDenied,
            selectedCalendarId,
            pendingExportEvents,
            exportError,
            isExporting,
            showUpdatesSheet,
            selectedDay,
            selectedDeadline,
            showDateOnlyInfo,
            listState,
            exportRequested,
        )
    }

    // The same dialog shows permission refusals and the summary that startImport writes when an
    // import ends; clearing the message closes it.
    if (permissionMessage.value != null) {
        AlertDialog(
            onDismissRequest = { permissionMessage.value = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        if (permissionPermanentlyDenied.value) {
                            // Opens the system details page for this app, where the user can grant
                            // the refused calendar permissions again.
                            context.startActivity(
                                Intent(
                                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                                    Uri.parse("package:" + context.packageName),
                                ),
                            )
                        }
                        permissionMessage.value = null
                    },
                ) {
                    PermissionConfirmLabel(permissionPermanentlyDenied, context)
                }
            },
            dismissButton = {
                if (permissionPermanentlyDenied.value) {
                    // Cancel appears only next to Open settings; for a plain message the confirm
                    // button alone closes the dialog.
                    TextButton(onClick = { permissionMessage.value = null }) {
                        PermissionDismissLabel(context)
                    }
                }
            },
            title = { Text(getString(context, "schedule.exportToCalendar")) },
            text = { Text(permissionMessage.value ?: "") },
        )
    }

    if (showExportSheet.value) {
        // skipPartiallyExpanded opens the sheet at full height; the empty dragHandle avoids a
        // second handle, since ExportSheetContent draws its own.
        ModalBottomSheet(
            onDismissRequest = {
                showExportSheet.value = false
            },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = MaterialTheme.colorScheme.background,
            dragHandle = {},
        ) {
            // Arguments go by position into ExportSheetContent; isExporting arrives there as
            // isLoadingCalendars and pendingExportEvents as calendars.
            ExportSheetContent(
                use24HourClock,
                exportEvents,
                scope,
                context,
                exportRequested,
                showExportSheet,
                excludedEventIds,
                conflictEvents,
                exportStatuses,
                replaceEditedEvents,
                recreateDeletedEvents,
                showConflictDialog,
                selectedCalendarId,
                addReminders,
                reminderMinutes,
                permissionMessage,
                isCheckingStatus,
                isExporting,
                pendingExportEvents,
                rangeEnd,
                rangeStart,
                pendingPickerField,
                showReminderPicker,
                showCalendarPicker,
                zoneId,
                exportError,
                permissionPermanentlyDenied,
            )
        }
    }

    if (showConflictDialog.value) {
        // Counted over conflictEvents, the events checked when Export was tapped, not the whole
        // range. Example: two checked events edited in the calendar and none deleted make Continue
        // wait for the replace switch alone.
        val editedCount = conflictEvents.value.count {
            exportStatuses.value[it.id]?.state == CalendarExporter.EventState.Edited
        }
        val deletedCount = conflictEvents.value.count {
            exportStatuses.value[it.id]?.state == CalendarExporter.EventState.Deleted
        }
        AlertDialog(
            onDismissRequest = { showConflictDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showConflictDialog.value = false
                        startCalendarExport(
                            scope,
                            exportRequested,
                            selectedCalendarId,
                            context,
                            conflictEvents,
                            addReminders,
                            reminderMinutes,
                            replaceEditedEvents,
                            recreateDeletedEvents,
                            exportEvents,
                            showExportSheet,
                            excludedEventIds,
                            permissionMessage,
                        )
                    },
                    // Conflicts have to be confirmed before the export can go on.
                    enabled = (editedCount == 0 || replaceEditedEvents.value) &&
                        (deletedCount == 0 || recreateDeletedEvents.value),
                ) {
                    ConflictConfirmLabel(context)
                }
            },
            dismissButton = {
                TextButton(onClick = { showConflictDialog.value = false }) {
                    ConflictDismissLabel(context)
                }
            },
            title = { Text(getString(context, "calendarImport.conflictTitle")) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each conflict kind shows its count text and its own switch only when that
                    // kind occurs among the checked events.
                    if (editedCount > 0) {
                        Text(
                            quantityString("calendarImport.editedCount", editedCount) + "\n" +
                                getString(context, "calendarImport.editedMessage"),
                        )
                        LabeledCheckbox(
                            getString(context, "calendarImport.replaceDates"),
                            replaceEditedEvents.value,
                            { replaceEditedEvents.value = it },
                        )
                    }
                    if (deletedCount > 0) {
                        Text(
                            quantityString("calendarImport.deletedCount", deletedCount) + "\n" +
                                getString(context, "calendarImport.deletedMessage"),
                        )
                        LabeledCheckbox(
                            getString(context, "calendarImport.recreate"),
                            recreateDeletedEvents.value,
                            { recreateDeletedEvents.value = it },
                        )
                    }
                }
            },
        )
    }

    if (showUpdatesSheet.value) {
        ModalBottomSheet(onDismissRequest = { showUpdatesSheet.value = false }) {
            Column(modifier = Modifier.padding(16.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(getString(context, "updates.title"), style = MaterialTheme.typography.titleLarge)
                    TextButton(onClick = { showUpdatesSheet.value = false }) {
                        UpdatesCloseLabel(context)
                    }
                }
                Text(getString(context, "updates.observedHelp"), style = MaterialTheme.typography.bodySmall)
                // The height cap makes a long list of changes scroll inside the sheet instead of
                // growing it.
                LazyColumn(
                    modifier = Modifier.heightIn(max = 500.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(recentUpdates) { update ->
                        RecentUpdateRow(update, onOpen, showUpdatesSheet, zoneId, use24HourClock, context)
                    }
                }
            }
        }
    }

    val pickerField = pendingPickerField.value
    if (pickerField != null) {
        // Any field name other than the two export ones stands for the calendar's selected day.
        val pickerDate = when (pickerField) {
            "exportStart" -> rangeStart.value
            "exportEnd" -> rangeEnd.value
            else -> selectedDay
        }
        // Dates go out as their UTC midnight in epoch millis and come back through UTC, so both
        // directions use the same offset and a picked day maps back to the same LocalDate whatever
        // the device zone.
        DateSelectionDialog(
            pickerDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(),
            { millis ->
                val date = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                when (pickerField) {
                    "exportStart" -> rangeStart.value = date
                    "exportEnd" -> rangeEnd.value = date
                    else -> {
                        // Picking a day also moves the visible month to it, so the new day lies
                        // inside the month and is not replaced by the fallback rule.
                        selectedDate.value = date.toString()
                        visibleMonth.value = date.withDayOfMonth(1).toString()
                    }
                }
            },
            { pendingPickerField.value = null },
        )
    }

    // Shown when a tapped milestone has no active item, so there is no reminder to edit.
    if (showDateOnlyInfo.value) {
        AlertDialog(
            onDismissRequest = { showDateOnlyInfo.value = false },
            confirmButton = {
                TextButton(onClick = { showDateOnlyInfo.value = false }) {
                    DateOnlyInfoConfirmLabel(context)
                }
            },
            title = { Text(getString(context, "milestone.waitingTime")) },
            text = { Text(getString(context, "milestone.dateOnly")) },
        )
    }

    val deadline = selectedDeadline.value
    if (deadline != null) {
        // The first timeline item whose edition holds the selected deadline supplies the edition
        // for the sheet's list and title.
        val owner = timelineItems.firstOrNull { item ->
            item.edition.items.any { it.id == deadline.id }
        }
        // Upcoming milestones of the same edition, the selected one always included.
        val sheetDeadlines = owner?.edition?.items
            ?.filter {
                // Keeps active items of the six listed kinds that still lie after now; the
                // selected one is kept past or not, as long as it is active and of a listed kind.
                // If nothing is left, ifEmpty below falls back to the selected deadline alone.
                it.isActive &&
                    it.kind in setOf("abstract", "fullPaper", "reviewsReleased", "rebuttalStart", "rebuttal", "notification") &&
                    (it.deadlineEpochSeconds > now.epochSecond || it.id == deadline.id)
            }
            ?.sortedBy { it.deadlineEpochSeconds }
            ?: emptyList()
        val titleOwner = timelineItems.firstOrNull { item ->
            item.edition.items.any { it.id == deadline.id }
        }
        // The title is the conference title and year, or an empty string when no owning edition is
        // found.
        val title = titleOwner?.let { it.edition.conference.title + " " + it.edition.instance.year }
        // The sheet gets the deadlines, the id to open on, a close callback that clears the
        // selection, the preferences and a save callback that writes the reminder overrides
        // through the repository.
        MilestoneSheet(
            sheetDeadlines.ifEmpty { listOf(deadline) },
            deadline.id,
            { selectedDeadline.value = null },
            { overrides -> saveOverrides(repository, overrides) },
            preferences,
            title ?: "",
        )
    }
}

@Composable
private fun ScheduleFormToggle(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    compact: Boolean = false,
) {
    // compact only shrinks the label's font; the switch on the right keeps its size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, fontSize = if (compact) 12.sp else 17.sp, modifier = Modifier.weight(1f))
        toggle(checked, onCheckedChange)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ScheduleLegend(enabled: Boolean) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // These keys and the labels share one order: one dot-and-label row per marker.
        val labels = listOf(composeText("schedule.marker.abstract"), composeText("schedule.marker.fullPaper"),
            composeText("schedule.marker.reviews"), "Rebuttal", composeText("schedule.marker.decision"))
        listOf("abstract", "fullPaper", "reviewsReleased", "rebuttal", "notification").forEachIndexed { index, key ->
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // Dots use the same statusColor as the grid and timeline, so notification gets the
                // fallback colour and rebuttal the colour shared with rebuttalStart.
                Box(Modifier.size(6.dp).background(parseColor(key), CircleShape))
                Text(labels[index], color = AppColors.textSecondary, fontSize = 10.sp)
            }
        }
    }
}

/**
 * Three offsets have fixed texts; every other count uses the plural exactMinutes text, so the
 * menu's 10 and 30 read as minute counts.
 */
private fun reminderLabel(context: Context, minutes: Int): String = when (minutes) {
    0 -> typedString(context, "calendarImport.atDeadline")
    60 -> typedString(
        context,
        "calendarImport.oneHourBefore"
    )
    1440 -> typedString(context, "calendarImport.oneDayBefore")
    else -> quantityText(context, "reminder.exactMinutes", minutes)
}

private fun typedString(context: Context, key: String, vararg args: Any): String =
    text(context, key, *args)

// Selects the active event of the node's milestone, or flags that none exists.
private fun findActiveSchedule(
    selectedEvent: MutableState<DeadlineEventEntity?>,
    missingSchedule: MutableState<Boolean>,
    node: ScheduleNode,
) {
    // Takes the first active item for the node's milestone; an inactive item for the same
    // milestone does not count.
    val active = node.submission.items.firstOrNull { it.isActive && it.milestoneId == node.fact.milestoneId }
    if (active != null) {
        selectedEvent.value = active
    } else {
        missingSchedule.value = true
    }
}

/**
 * Runs one import at a time through CalendarImporter and reports the outcome as a message. Each
 * parameter receives by position the state passed through startCalendarExport; for example
 * selectedReminderMinute gets the selected calendar id and includePastSchedules the alarm switch.
 */
private fun startImport(
    scope: CoroutineScope,
    importExpanded: MutableState<Boolean>,
    selectedReminderMinute: MutableState<Long?>,
    context: Context,
    activeItems: MutableState<List<ScheduleTimelineItem>>,
    includePastSchedules: MutableState<Boolean>,
    selectedScheduleIndex: MutableIntState,
    exportToCalendar: MutableState<Boolean>,
    exportTimelineFallback: MutableState<Boolean>,
    milestoneItems: List<ScheduleTimelineItem>,
    showCalendarButton: MutableState<Boolean>,
    linkedMilestoneId: MutableState<Set<String>>,
    result: MutableState<String?>,
) {
    // importExpanded receives exportRequested, so a tap while an import is running returns at
    // once.
    if (importExpanded.value) return
    // Without a value here, the selected calendar id at both call sites, nothing starts and no
    // message is shown.
    val reminder = selectedReminderMinute.value ?: return
    // The flag is set before launching, so a second tap before the coroutine runs already sees it.
    importExpanded.value = true
    scope.launch {
        val outcome = runCatching {
            // The third argument is the alarm minutes only while the alarm switch is on, else
            // null; the replace and recreate switches follow, and the last argument is the alarm
            // switch negated.
            CalendarImporter(context).importEvents(
                activeItems.value,
                reminder,
                if (includePastSchedules.value) selectedScheduleIndex.intValue else null,
                exportToCalendar.value,
                exportTimelineFallback.value,
                !includePastSchedules.value,
            )
        }
        val message = outcome.fold(
            onSuccess = { importResult ->
                if (importResult.failed == 0) {
                    showCalendarButton.value = false
                } else {
                    linkedMilestoneId.value = milestoneItems.map { it.id }.toSet() + importResult.ids
                }
                listOf(
                    quantityText(context, "calendarImport.result.added", importResult.added),
                    quantityText(context, "calendarImport.result.updated", importResult.updated),
                    quantityText(context, "calendarImport.result.skipped", importResult.skipped),
                    quantityText(context, "calendarImport.result.failed", importResult.failed),
                ).joinToString("\n")
            },
            onFailure = { it.message ?: typedString(context, "schedule.exportFailed") },
        )
        // Example: 3 added, 1 updated, 0 skipped and 0 failed give four lines, one per count, and
        // the sheet closes; a thrown error shows its message or the export-failed text instead.
        result.value = message
        importExpanded.value = false
    }
}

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
    // wide selects the larger grid drawn beside the day agenda; the compact one is used inside the
    // narrow list.
    Column(verticalArrangement = Arrangement.spacedBy(if (wide) 16.dp else 12.dp)) {
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The arrows step one month from the month shown and report it through onMonthChange;
            // the grid keeps no month of its own.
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
            // The weekday row starts on Monday, matching weekStart below, which counts blank cells
            // from Monday.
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
        // month must be the first of the month: its weekday gives the number of blank cells before
        // day 1, 0 for Monday up to 6 for Sunday.
        val weekStart = month.dayOfWeek.value - 1
        // Rounds up to whole weeks. A 31-day month starting on Wednesday has 2 blank cells, and
        // (31 + 2 + 6) / 7 = 5 rows; a 28-day month starting on Monday gives exactly 4.
        val weeks = (month.lengthOfMonth() + weekStart + 6) / 7
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // Each row maps its seven columns to dates, and columns before day 1 or after the last
            // day are null and draw as empty space. With 2 leading blanks, week 0 column 0 gives 0
            // + 0 - 2 + 1 = -1, null, and column 2 gives day 1.
            repeat(weeks) { week ->
                val row = (0..6).map { day -> (week * 7 + day - weekStart + 1).takeIf { it in 1..month.lengthOfMonth() }?.let { month.withDayOfMonth(it) } }
                // Entries spanning several days that touch this week, drawn as bars under the day cells
                val bars = schedules.filter { it.start != null && it.startDate < it.date && row.any { date -> date != null && it.containsDate(date) } }.sortedBy { it.key }
                // Bars are filtered to entries that touch a non-null day of this row, so the
                // covered columns below are never empty and first() and last() cannot throw.
                Column(
                    Modifier
                        .heightIn(min = if (wide) 92.dp else 0.dp)
                        .padding(bottom = if (wide) 8.dp else 0.dp),
                    verticalArrangement = Arrangement.spacedBy(1.dp)
                ) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        row.forEach { date ->
                            if (date == null) {
                                Spacer(Modifier.weight(1f))
                            } else {
                                // An entry is listed only on the cell of its date, which for a bar
                                // is its end day, so a multi-day entry also shows a pill on the
                                // day it ends.
                                val dayEvents = schedules.filter { it.date == date }
                                val isSelected = date == selectedDate
                                // The today ring is dropped when today is the selected day, since
                                // the filled circle already marks it.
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
                                        // At most three pills per day; a fourth entry or more adds
                                        // one ellipsis line instead.
                                        dayEvents.take(3).forEach { item ->
                                            Box(
                                                Modifier
                                                    .fillMaxWidth()
                                                    .height(if (wide) 16.dp else 10.dp)
                                                    .background(statusColor(item.fact.status), RoundedCornerShape(50)),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                // The compact grid shows only the conference title
                                                // in each pill; the wide grid adds the milestone
                                                // label.
                                                Text(item.submission.conference.title + if (wide) " · " + item.fact.scheduleNodeLabel() else "", Modifier.padding(horizontal = 2.dp), color = Color.White, fontSize = if (wide) 10.sp else 8.sp, fontWeight = FontWeight.SemiBold, lineHeight = if (wide) 12.sp else 9.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                                            }
                                        }
                                        if (dayEvents.size > 3) Text("···", Modifier.align(Alignment.CenterHorizontally), color = AppColors.textTertiary, fontSize = 7.sp, fontWeight = FontWeight.SemiBold, lineHeight = 8.sp)
                                    }
                                }
                            }
                        }
                    }
                    bars.take(3).forEach { event ->
                        val covered = row.indices.filter { index ->
                            val day = row[index]
                            day != null && event.containsDate(day)
                        }
                        val first = covered.first()
                        val last = covered.last()
                        BoxWithConstraints(Modifier.fillMaxWidth().height(if (wide) 16.dp else 10.dp)) {
                            // Seven cells share the width with six 4 dp gaps, so cell plus gap is
                            // (maxWidth + 4 dp) / 7. At 340 dp that is about 49.1 dp; a bar over
                            // columns 2 to 4 starts about 104.3 dp in and is about 131.4 dp wide
                            // after the 16 dp inset, clamped at zero.
                            val cellWidth = (maxWidth + 4.dp) / 7
                            // Rounded ends only where the entry starts or ends within this week
                            val shape = RoundedCornerShape(
                                topStart = if (row[first] == event.startDate) 5.dp else 0.dp,
                                topEnd = if (row[last] == event.date) 5.dp else 0.dp,
                                bottomEnd = if (row[last] == event.date) 5.dp else 0.dp,
                                bottomStart = if (row[first] == event.startDate) 5.dp else 0.dp
                            )
                            Box(
                                Modifier
                                    .offset(x = cellWidth * first + 6.dp)
                                    .width((cellWidth * (last - first + 1) - 16.dp).coerceAtLeast(0.dp))
                                    .fillMaxHeight()
                                    .background(parseColor(event.fact.status), shape),
                                contentAlignment = Alignment.Center
                            ) {
                                val label = event.submission.conference.title + if (wide) " · Rebuttal" else ""
                                Text(label, color = Color.White, fontSize = if (wide) 10.sp else 8.sp, fontWeight = FontWeight.SemiBold, lineHeight = if (wide) 12.sp else 9.sp, maxLines = 1)
                            }
                        }
                    }
                    // Bars beyond three are summed up by one ellipsis line under the week.
                    if (bars.size > 3) Text("···", color = AppColors.textTertiary, fontSize = 8.sp)
                    if (wide) HorizontalDivider(Modifier.padding(top = 8.dp), thickness = 0.5.dp, color = AppColors.timelineDivider)
                }
            }
        }
    }
}

fun setPastNodesFlag(q0_: MutableState<Boolean>, z1: Boolean) {
    setBooleanState(q0_, z1)
}

private fun getSelectedId(q0_: MutableState<Long?>): Long? {
    return q0_.value
}

private fun goToPreviousMonth(onMonthChange: (LocalDate) -> Unit, date: LocalDate) {
    onMonthChange(date.minusMonths(1L))
}

fun isSheetExpanded(q0_: MutableState<Boolean>): Boolean {
    return readVisibleFlag(q0_)
}

private fun setSelectedId(q0_: MutableState<Long?>, l1: Long?) {
    q0_.value = l1
}

private fun goToNextMonth(onMonthChange: (LocalDate) -> Unit, date: LocalDate) {
    onMonthChange(date.plusMonths(1L))
}

fun setSheetExpanded(q0_: MutableState<Boolean>, z1: Boolean) {
    setVisibleFlag2(q0_, z1)
}

private fun getCalendarFlag(q0_: MutableState<Boolean>): Boolean {
    return q0_.value
}

private fun createMonthState(date: LocalDate): MutableState<String> {
    return mutableStateOf(date.withDayOfMonth(1).toString())
}

private fun selectDate(onDateSelected: (LocalDate) -> Unit, date: LocalDate) {
    onDateSelected(date)
}

fun isPastNodesShown(q0_: MutableState<Boolean>): Boolean {
    return readCollapsedFlag(q0_)
}

private fun setPermissionFlag(q0_: MutableState<Boolean>, z1: Boolean) {
    q0_.value = z1
}

private fun getPermissionFlag(q0_: MutableState<Boolean>): Boolean {
    return q0_.value
}

fun setCalendarVisible(q0_: MutableState<Boolean>, z1: Boolean) {
    setEnabledFlag(q0_, z1)
}

private fun createDateState(date: LocalDate): MutableState<String> {
    return mutableStateOf(date.toString())
}

private fun setSheetOpen(q0_: MutableState<Boolean>, z1: Boolean) {
    q0_.value = z1
}

@Composable
private fun renderPastToggle(count: Int, expanded: Boolean, showPast: Boolean, onClick: () -> Unit) {
    // SchedulePastToggle: the whole row is the tap target; the chevron points down while expanded is set.
    Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp).clickable(onClick = onClick).padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(composeText("schedule.pastNodes"), color = AppColors.textSecondary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.weight(1f))
        // count comes from countItems() and is shown even while the past days are collapsed.
        Text(count.toString(), color = AppColors.textSecondary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        val chevronIcon = if (expanded) IconCatalog.chevronDown else IconCatalog.chevronRight
        Icon(chevronIcon, null, Modifier.size(12.dp), tint = AppColors.textSecondary)
    }
}

fun getScheduleIndex(o0_: MutableIntState): Int {
    return readIntState(o0_)
}

/**
 * Adds a lifecycle observer that checks the permissions on each resume and returns the effect
 * result whose onDispose removes it, so the observer lives exactly as long as the effect that
 * added it.
 */
private fun registerLifecycleObserver(
    owner: LifecycleOwner, context: Context, sheet: MutableState<Boolean>, calendars: MutableState<List<CalendarRepository.DeviceCalendar>>,
    calendarId: MutableState<Long?>, denied: MutableState<Boolean>, message: MutableState<String?>, effectScope: DisposableEffectScope
): DisposableEffectResult {
    val observer = LifecycleEventObserver { lifecycleOwner, event ->
        onResumeRequestPermissions(context, sheet, calendars, calendarId, denied, message, lifecycleOwner, event)
    }
    owner.lifecycle.addObserver(observer)
    return effectScope.onDispose { owner.lifecycle.removeObserver(observer) }
}

private fun getDisplayText(q0_: MutableState<String>): String {
    return q0_.value
}

fun setScheduleIndex(o0_: MutableIntState, i1: Int) {
    setScrollPosition(o0_, i1)
}

// On resume, clears the calendar state if a calendar permission is no longer granted
private fun onResumeRequestPermissions(
    context: Context, sheet: MutableState<Boolean>, calendars: MutableState<List<CalendarRepository.DeviceCalendar>>, calendarId: MutableState<Long?>,
    denied: MutableState<Boolean>, message: MutableState<String?>,
    owner: LifecycleOwner, event: Lifecycle.Event
) {
    // Runs only on ON_RESUME and only while the sheet flag is set. A check result other than 0
    // (PERMISSION_GRANTED) for either permission is enough to reset, so revoking just one of them
    // counts.
    if (event == Lifecycle.Event.ON_RESUME && readFlagValue(sheet) &&
        (ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") != 0 ||
            ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") != 0)) {
        // Closing the sheet and clearing the calendars and selection keeps Export from aiming at a
        // calendar the app may no longer reach; the denied flag makes the message dialog offer the
        // app settings.
        setFlag(sheet, false)
        setItems(calendars, emptyList())
        setSelectedId(calendarId, null)
        setFlag2(denied, true)
        setText(message, text(context, "schedule.exportPermissionDenied"))
    }
}

private fun setDisplayText(q0_: MutableState<String>, s1: String) {
    q0_.value = s1
}

@Composable
private fun renderSheetHandle() {
    // ScheduleSheetHandle: a small rounded bar centred above the sheet's toolbar.
    Box(Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 6.dp), contentAlignment = Alignment.Center) {
        Box(Modifier.size(36.dp, 5.dp).background(AppColors.textTertiary.copy(alpha = 0.4f), RoundedCornerShape(3.dp)))
    }
}

fun setSheetTitle(q0_: MutableState<String>, s1: String) {
    setTitleState(q0_, s1)
}

private fun onCalendarPermissionResult(
    context: Context, o_: CoroutineScope, q0_: MutableState<Boolean>, q0_1: MutableState<Boolean>,
    q0_3: MutableState<Long?>, q0_4: MutableState<List<CalendarRepository.DeviceCalendar>>, q0_5: MutableState<String?>, q0_6: MutableState<Boolean>,
    q0_7: MutableState<String?>, granted: Map<String, Boolean>
) {
    // Comparing with Boolean.TRUE treats a missing key like a refusal, so both permissions have to
    // be present and granted.
    val readGranted = granted["android.permission.READ_CALENDAR"] == java.lang.Boolean.TRUE
    val writeGranted = granted["android.permission.WRITE_CALENDAR"] == java.lang.Boolean.TRUE
    if (readGranted && writeGranted) {
        // With both granted the calendars are loaded, which also opens the export sheet.
        loadCalendarEvents(o_, q0_, q0_1, q0_3, q0_4, q0_5, q0_6, context)
    } else {
        // Any refusal sets the denied flag, so the message dialog offers the app settings even
        // after a first refusal.
        setFlag2(q0_1, true)
        setText(q0_7, text(context, "schedule.exportPermissionDenied"))
    }
}

private fun getGrantedMap(q0_: MutableState<Map<String, Boolean>>): Map<String, Boolean> {
    return q0_.value
}

fun isScheduleVisible(q0_: MutableState<Boolean>): Boolean {
    return readFlag(q0_)
}

private fun getTitle(q0_: MutableState<String>): String {
    return q0_.value
}

private fun setGrantedMap(q0_: MutableState<Map<String, Boolean>>, map: Map<String, Boolean>) {
    q0_.value = map
}

@Composable
private fun renderSheetToolbar(
    title: String, unusedFlag: Boolean, confirmLabel: String, onCancel: () -> Unit, onConfirm: () -> Unit,
    confirmEnabled: Boolean = true,
) {
    // ScheduleSheetToolbar: the title centred in a 44 dp row, Cancel at the start and Done at the end. unusedFlag has no
    // effect on the row.
    Box(Modifier.fillMaxWidth().height(44.dp).padding(horizontal = 16.dp)) {
        // The 62 dp side padding keeps a long title clear of the Cancel and confirm pills, and
        // maxLines = 1 keeps it to the 44 dp row.
        Text(title, Modifier.align(Alignment.Center).padding(horizontal = 62.dp), fontSize = 17.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
        val shadowColor = Color.Black.copy(alpha = 0.08f)
        Box(
            Modifier.align(Alignment.CenterStart).height(44.dp)
                .shadow(12.dp, CircleShape, ambientColor = shadowColor, spotColor = shadowColor)
                .background(AppColors.controlBackground, CircleShape)
                .clickable(onClick = onCancel).padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(composeText("common.cancel"), color = AppColors.accent, fontSize = 17.sp)
        }
        // A disabled confirm pill keeps its place but greys its label and ignores taps.
        Box(
            Modifier.align(Alignment.CenterEnd).height(44.dp)
                .shadow(12.dp, CircleShape, ambientColor = shadowColor, spotColor = shadowColor)
                .background(AppColors.controlBackground, CircleShape)
                .clickable(enabled = confirmEnabled, onClick = onConfirm).padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterEnd,
        ) {
            Text(confirmLabel, color = if (confirmEnabled) AppColors.accent else AppColors.textTertiary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

@Composable
private fun ScheduleTimelineRow(
    node: ScheduleNode,
    zoneId: ZoneId,
    expanded: Boolean,
    now: Instant,
    onClick: () -> Unit,
    onReminderClick: () -> Unit
) {
    // The bell reflects the first active reminder item for this milestone in the row's edition;
    // without one the bell stays outlined.
    val reminder = node.entry.items.firstOrNull { it.isActive && it.milestoneId == node.milestone.id }
    val deadline = ItemTimeLookup.instantOf(node.milestone)
    // Negative once the deadline has passed, and null when the milestone has only a date, which
    // also hides the countdown.
    val secondsLeft = deadline?.let { Duration.between(now, it).seconds }
    // Picks the largest whole unit: 200 000 s gives 2 days, 5 400 s gives 1 hour, 600 s gives 10
    // minutes and 59 s the within-a-minute text; zero or less shows the passed text.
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
                    .background(parseHexColor(node.milestone.kind), CircleShape)
            )
            // expanded carries the 24-hour setting here: HH:mm on a 24-hour device, h:mm a
            // otherwise; a milestone with only a date leaves an empty slot of the same 56 dp width
            // so the columns stay aligned.
            Text(
                text = deadline?.let { DateTimeFormatter.ofPattern(if (expanded) "HH:mm" else "h:mm a").withZone(zoneId).format(it) } ?: "",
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
                    text = "${node.entry.conference.title} ${node.entry.instance.year}",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = node.milestone.scheduleNodeLabel(),
                    color = AppColors.textSecondary,
                    fontSize = 12.sp
                )
                // The updates badge appears when any recorded change of the edition names this
                // milestone.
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
                // The urgency colour takes the whole number of days left, so 36 hours left counts
                // as 1 day; a passed deadline uses the secondary text colour.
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
            val reminderActive = reminder != null && !reminder.remindersSuspendedByUnfollow &&
                (reminder.presetEnabled || reminder.customEnabled || reminder.exactLeadMinutes.isNotEmpty())
            // No time means no countdown and a crossed-out bell; otherwise a filled accent bell
            // when a reminder is active, else an outline bell.
            Icon(
                imageVector = when {
                    deadline == null -> IconCatalog.bellOff
                    reminderActive -> IconCatalog.bellFilled
                    else -> IconCatalog.bell
                },
                contentDescription = stringResource("reminder.title"),
                modifier = Modifier.size(18.dp),
                tint = when {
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

private fun clearSelectedEvent(state: MutableState<DeadlineEventEntity?>) {
    setSelectedEvent(state, null)
}

private fun setReminderMinutes(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun onRemindersChanged(
    onApply: (Boolean, suspend () -> Unit) -> Unit,
    repository: ReminderRepository,
    reminders: Map<String, ReminderConfig>,
) {
    applyReminders(onApply, repository, reminders)
}

private fun setQuery(state: MutableState<String?>, str: String?) {
    state.value = str
}

private fun readExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun getImportFeedback(state: MutableState<String?>): String? {
    return state.value
}

private fun setImportFeedback(state: MutableState<String?>, str: String?) {
    state.value = str
}

private fun readExportDone(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun readMenuOpen(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setExportDone(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setMenuOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readExportAdded(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun initialFalseState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun setExportAdded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun initialState(value: Boolean): MutableState<Boolean> {
    return mutableStateOf(value)
}

/**
 * Resets the picker state, opens the export sheet and loads the device calendars in the
 * background, selecting one when any are found.
 */
private fun loadCalendars(
    scope: CoroutineScope,
    exportSheetState: MutableState<Boolean>,
    exportFinishedState: MutableState<Boolean>,
    selectedCalendarState: MutableState<Long?>,
    calendarsState: MutableState<List<CalendarRepository.DeviceCalendar>>,
    exportErrorState: MutableState<String?>,
    calendarsLoadingState: MutableState<Boolean>,
    context: Context,
) {
    // The sheet opens at once with the spinner, before any calendar is known; exportFinishedState
    // receives the denied flag on both call paths, so a successful permission clears it here.
    setExportSheetVisible(exportSheetState, true)
    setExportFinished(exportFinishedState, false)
    setSelectedCalendarId(selectedCalendarState, null)
    setCalendars(calendarsState, emptyList())
    setExportError(exportErrorState, null)
    setCalendarsLoading(calendarsLoadingState, true)
    scope.launch {
        // Any failure is caught and stored in exportErrorState, with the export-failed text when
        // it has no message; the loading flag is cleared on both paths.
        val result = runCatching { CalendarRepository(context).loadCalendars() }
        result.onSuccess { calendars ->
            setCalendars(calendarsState, calendars)
            // Prefer the last used calendar, otherwise the first one available
            val saved = calendars.firstOrNull { it.id == CalendarRepository(context).lastCalendarId }
            // Example: with calendars 4 and 7 and a remembered id of 7, 7 is selected; with a
            // remembered id no longer listed, 4, the first, is selected; an empty list leaves the
            // selection null and Export disabled.
            setSelectedCalendarId(selectedCalendarState, (saved ?: calendars.firstOrNull())?.id)
        }
        result.exceptionOrNull()?.let { error ->
            setExportError(exportErrorState, error.message ?: localizedString(context, "schedule.exportFailed"))
        }
        setCalendarsLoading(calendarsLoadingState, false)
    }
}

private fun readEmpty(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Prepares a fresh export: sets the range, resets the checklist and options, then either loads
 * calendars or asks for the calendar permissions.
 */
private fun startExport(
    displayedMonthStart: LocalDate,
    today: LocalDate,
    context: Context,
    permissionLauncher: ActivityResultLauncher<Array<String>>,
    monthScopeState: MutableState<Boolean>,
    exportStartState: MutableState<LocalDate>,
    exportEndState: MutableState<LocalDate>,
    exportSelectionState: MutableState<Set<String>>,
    exportAllDayState: MutableState<Boolean>,
    reminderMinutesState: MutableIntState,
    exportDoneState: MutableState<Boolean>,
    exportAddedState: MutableState<Boolean>,
    scope: CoroutineScope,
    exportSheetState: MutableState<Boolean>,
    exportFinishedState: MutableState<Boolean>,
    selectedCalendarState: MutableState<Long?>,
    calendarsState: MutableState<List<CalendarRepository.DeviceCalendar>>,
    exportErrorState: MutableState<String?>,
    calendarsLoadingState: MutableState<Boolean>,
) {
    // In calendar mode the range is the displayed month from its first to its last day, for a
    // 30-day month day 1 to day 30; in timeline mode it runs from today to 90 days later.
    setExportStart(exportStartState, if (readMonthScope(monthScopeState)) displayedMonthStart else today)
    setExportEnd(
        exportEndState,
        if (readMonthScope(monthScopeState)) {
            displayedMonthStart.withDayOfMonth(displayedMonthStart.lengthOfMonth())
        } else {
            today.plusDays(90L)
        },
    )
    // Before each export the exclusions are emptied, the alarm switch is turned off with its
    // minutes back at 30, and both conflict switches are turned off.
    setExportSelection(exportSelectionState, emptySet())
    setExportAllDay(exportAllDayState, false)
    setReminderMinutes(reminderMinutesState, 30)
    setExportDone(exportDoneState, false)
    setExportAdded(exportAddedState, false)
    // Calendars can only be listed once both calendar permissions are granted
    if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED
    ) {
        loadCalendars(
            scope,
            exportSheetState,
            exportFinishedState,
            selectedCalendarState,
            calendarsState,
            exportErrorState,
            calendarsLoadingState,
            context,
        )
    } else {
        // Without both permissions the request goes out, and the sheet only opens later from
        // onCalendarPermissionResult if both are granted.
        permissionLauncher.launch(arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"))
    }
}

private fun setEmpty(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun openScheduleItem(
    onOpenEvent: ((String, String, String) -> Unit)?,
    onOpenEdition: (String, String) -> Unit,
    item: ScheduleNode,
) {
    // Uses the key of the only matching deadline event, else a series-scoped key
    val eventKey = item.edition.items.singleOrNull {
        it.milestoneId == item.deadline.id
    }?.id ?: (item.edition.id + "#" + item.deadline.id)
    // singleOrNull gives null both for no match and for several, so two items sharing one
    // milestone fall back to the composite key edition id # deadline id, the same form the export
    // uses.
    if (onOpenEvent != null) {
        onOpenEvent(item.edition.conference.title, item.edition.id, eventKey)
    } else {
        onOpenEdition(item.edition.conference.title, item.edition.id)
    }
}

private fun getSelectedEvent(state: MutableState<DeadlineEventEntity?>): DeadlineEventEntity? {
    return state.value
}

private fun applyReminders(
    onApply: (Boolean, suspend () -> Unit) -> Unit,
    repository: ReminderRepository,
    reminders: Map<String, ReminderConfig>,
) {
    // onApply learns whether any config has a reminder and receives the save as a suspend action,
    // so the caller decides when and where to run it.
    onApply(reminders.values.any { it.hasAnyReminder }) {
        repository.updateAllEventReminders(reminders)
    }
}

private fun setSelectedEvent(state: MutableState<DeadlineEventEntity?>, event: DeadlineEventEntity?) {
    state.value = event
}

@Composable
private fun ScheduleBorderAction(
    text: String,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // A disabled action keeps its tint but fades its text to 45 % and ignores taps.
    Row(
        modifier = Modifier
            .background(AppColors.accent().copy(alpha = 0.09f), RoundedCornerShape(8.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.accent())
        }
        Text(
            text,
            color = AppColors.accent().copy(alpha = if (enabled) 1.0f else 0.45f),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

private fun readLoading(state: MutableState<Boolean>): Boolean {
    return state.value
}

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
                Text(
                    text = "${item.submission.conference.title} ${item.submission.instance.year}${if (rebuttal) " · Rebuttal" else ""}",
                    fontSize = 14.sp,
                    fontWeight = if (rebuttal) FontWeight.Medium else FontWeight.SemiBold,
                )
                // The arrow form needs the start milestone; a rebuttal card without one falls back
                // to the plain label.
                val subtitle = if (rebuttal && item.start != null) {
                    "${formatDayGroup(item.start!!, zone, compact)} → ${formatDayGroup(item.fact, zone, compact)}"
                } else {
                    formatTitle(item.fact)
                }
                Text(
                    text = subtitle,
                    fontSize = 12.sp,
                    color = AppColors.textSecondary,
                )
                // The date line appears only when the milestone has an instant or a date.
                if (!rebuttal && ItemTimeLookup.find(item.fact) != null) {
                    Text(
                        text = formatDayGroup(item.fact, zone, compact),
                        fontSize = 12.sp,
                        color = AppColors.textTertiary,
                    )
                }
            }
            // The edit icon marks plain cards only; ongoing cards have none.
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

@Composable
internal fun EditionScheduleContent(
    settingsItems: List<Pair<ScheduleEdition, MilestoneChange>>,
    darkTheme: Boolean,
    contentPadding: PaddingValues,
    groups: ScheduleTimelineGroups,
    zoneId: ZoneId,
    now: Instant,
    onNodeClick: ((String, String, String) -> Unit)?,
    onEditionClick: (String, String) -> Unit,
    showPast: MutableState<Boolean>,
    entries: List<ScheduleNode>,
    isCalendarMode: MutableState<Boolean>,
    visibleMonth: MutableState<String>,
    today: LocalDate,
    selectedDay: MutableState<String>,
    canExport: Boolean,
    month: LocalDate,
    context: Context,
    scope: CoroutineScope,
    permissionLauncher: ActivityResultLauncher<Array<String>>,
    showExportDialog: MutableState<LocalDate>,
    exportCalendars: MutableState<LocalDate>,
    selectedCalendar: MutableState<Set<String>>,
    exportRangeStart: MutableState<Boolean>,
    exportedCount: MutableIntState,
    exportRangeEnd: MutableState<Boolean>,
    includeReminders: MutableState<Boolean>,
    reminderMinutes: MutableState<Boolean>,
    exportMessage: MutableState<Boolean>,
    exportError: MutableState<Long?>,
    showPermissionRationale: MutableState<List<CalendarRepository.DeviceCalendar>>,
    exportSucceeded: MutableState<String?>,
    exportedEventIds: MutableState<Boolean>,
    showSettingsSheet: MutableState<Boolean>,
    selectedDate: LocalDate?,
    expandedState: MutableState<Deadline?>,
    readState: MutableState<Boolean>,
    listState: LazyListState,
    isExporting: MutableState<Boolean>,
) {
    // Starts the calendar export with the current screen state.
    fun exportToCalendar() {
        // startExport takes its states by position; from the screen they are, in order, the
        // calendar-mode flag, range start and end, the excluded ids, the alarm switch and its
        // minutes, the replace and recreate switches, then after the scope the sheet flag, the
        // denied flag, the selected calendar id, the calendar list, the error and the
        // calendar-loading flag.
        startExport(
            month,
            today,
            context,
            permissionLauncher,
            isCalendarMode,
            showExportDialog,
            exportCalendars,
            selectedCalendar,
            exportRangeStart,
            exportedCount,
            exportRangeEnd,
            includeReminders,
            scope,
            reminderMinutes,
            exportMessage,
            exportError,
            showPermissionRationale,
            exportSucceeded,
            exportedEventIds,
        )
    }

    fun openEntry(entry: ScheduleNode) {
        openScheduleItem(onNodeClick, onEditionClick, entry)
    }

    BoxWithConstraints {
        // Side-by-side layout only on wide screens without large font scaling.
        val isWide = maxWidth >= 820.dp && LocalConfiguration.current.fontScale < 1.4f
        // Example: a 900 dp window at font scale 1.5 still gets the single-column layout, while at
        // scale 1.3 it gets the header row and side panels.
        if (isWide) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ScheduleTitle(darkTheme)
                    Spacer(Modifier.weight(1f))
                    val modeLabels = listOf(
                        localized(context, "schedule.mode.timeline"),
                        localized(context, "schedule.mode.calendar"),
                    )
                    // The segmented index maps 0 to timeline and 1 to calendar, the same mapping
                    // setCalendarMode and modeSwitchItem use.
                    val modeIndex = if (isCalendarMode.value) 1 else 0
                    SegmentedControl(
                        options = modeLabels,
                        selectedIndex = modeIndex,
                        onSelect = { index -> setCalendarMode(isCalendarMode, index) },
                        modifier = Modifier.width(220.dp),
                    )
                    if (isCalendarMode.value) {
                        // Today sets the visible month and the selection together, so the fallback
                        // rule does not replace the new selection.
                        HeaderButton(
                            text = localized(context, "share.today"),
                            onClick = { setSelectedDate(today, visibleMonth, selectedDay) },
                        )
                    }

                    HeaderButton(
                        text = localized(context, "schedule.exportToCalendar"),
                        icon = IconCatalog.calendar,
                        enabled = canExport,
                        onClick = ::exportToCalendar,
                    )
                }

                if (settingsItems.isNotEmpty()) {
                    // The link opens the updates sheet and is hidden when no changes are recorded.
                    SettingsLink(darkTheme) { setSheetVisible(showSettingsSheet) }
                }

                if (isCalendarMode.value) {
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                    ) {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                        ) {
                            SectionCard {
                                ScheduleCalendar(
                                    entries = entries,
                                    month = month,
                                    selectedDate = selectedDate,
                                    today = today,
                                    darkTheme = darkTheme,
                                    visibleMonth = visibleMonth,
                                    selectedDay = selectedDay,
                                )
                            }
                            ScheduleLegend(darkTheme)
                        }
                        Box(
                            Modifier
                                .width(0.5.dp)
                                .fillMaxHeight()
                                .background(AppColors.divider),
                        )
                        // The agenda column is 30 % of the width kept between 270 and 330 dp: 820
                        // dp gives 270, 1000 dp gives 300 and 1200 dp gives 330.
                        Column(
                            modifier = Modifier
                                .width(minOf(330.dp, maxOf(270.dp, this@BoxWithConstraints.maxWidth * 0.3f)))
                                .verticalScroll(rememberScrollState()),
                        ) {
                            // The !! needs a selected day; the screen always passes one inside the
                            // visible month.
                            DayAgenda(entries, selectedDate!!, zoneId, darkTheme, true, ::openEntry)
                        }
                    }
                } else {
                    // Timeline mode caps the list at 900 dp and centres it; its bottom padding
                    // adds the screen's bottom inset so the last day can scroll clear of it.
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .widthIn(max = 900.dp)
                            .align(Alignment.CenterHorizontally),
                        contentPadding = PaddingValues(bottom = 24.dp + contentPadding.calculateBottomPadding()),
                        verticalArrangement = Arrangement.spacedBy(18.dp),
                    ) {
                        addTimelineItems(
                            groups = groups,
                            entries = entries,
                            zoneId = zoneId,
                            darkTheme = darkTheme,
                            now = now,
                            onNodeClick = onNodeClick,
                            onEditionClick = onEditionClick,
                            expandedState = expandedState,
                            readState = readState,
                            showPast = showPast,
                        )
                    }
                }
            }
        } else {
            Column(modifier = Modifier.fillMaxSize()) {
                // The narrow list uses the screen's listState, created by rememberLazyListState,
                // so its scroll position survives recomposition and recreation.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = listState,
                    contentPadding = PaddingValues(
                        start = 20.dp,
                        top = 8.dp,
                        end = 20.dp,
                        bottom = 24.dp + contentPadding.calculateBottomPadding(),
                    ),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    addScheduleItems(
                        settingsItems = settingsItems,
                        groups = groups,
                        entries = entries,
                        darkTheme = darkTheme,
                        showSettingsSheet = showSettingsSheet,
                        isCalendarMode = isCalendarMode,
                        context = context,
                        month = month,
                        selectedDate = selectedDate,
                        today = today,
                        visibleMonth = visibleMonth,
                        selectedDay = selectedDay,
                        zoneId = zoneId,
                        onNodeClick = onNodeClick,
                        onEditionClick = onEditionClick,
                        now = now,
                        expandedState = expandedState,
                        readState = readState,
                        showPast = showPast,
                    )
                }
                // The export bar sits outside the LazyColumn, so it stays pinned below the list;
                // the list's weight(1f) gives it only the height left over after the bar. Its
                // background runs on under the floating tab bar; the bar itself stands above it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.background.copy(alpha = 0.95f))
                        .padding(bottom = contentPadding.calculateBottomPadding()),
                ) {
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = AppColors.divider.copy(alpha = 0.4f),
                    )
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 12.dp)
                            .fillMaxWidth()
                            .height(50.dp)
                            .shadow(
                                elevation = 16.dp,
                                shape = RoundedCornerShape(14.dp),
                                ambientColor = AppColors.accent.copy(alpha = 0.3f),
                                spotColor = AppColors.accent.copy(alpha = 0.3f),
                            )
                            .background(
                                AppColors.accent.copy(alpha = if (canExport) 1f else 0.45f),
                                RoundedCornerShape(14.dp),
                            )
                            .clickable(enabled = canExport, onClick = ::exportToCalendar),
                        contentAlignment = Alignment.Center,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // isExporting here is the screen's import-running flag, so the spinner
                            // replaces the calendar icon while an import runs.
                            if (isExporting.value) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(18.dp),
                                    color = Color.White,
                                    strokeWidth = 2.dp,
                                )
                            } else {
                                Icon(
                                    imageVector = IconCatalog.calendar,
                                    contentDescription = null,
                                    modifier = Modifier.size(20.dp),
                                    tint = Color.White,
                                )
                            }
                            Text(
                                text = localized(context, "schedule.exportToCalendar"),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                }
            }
        }
    }
}

private fun setCalendarMode(calendarState: MutableState<Boolean>, mode: Int) {
    calendarState.value = mode == 1
}

private fun setSelectedDate(selectedDate: LocalDate, visibleMonth: MutableState<String>, selectedDay: MutableState<String>) {
    // The month is written as a first-of-month date, keeping the invariant ScheduleMonthGrid
    // relies on.
    visibleMonth.value = selectedDate.withDayOfMonth(1).toString()
    selectedDay.value = selectedDate.toString()
}

private fun setSheetVisible(value: MutableState<Boolean>) {
    value.value = true
}

private fun LazyListScope.addTimelineItems(
    groups: ScheduleTimelineGroups,
    entries: List<ScheduleNode>,
    zoneId: ZoneId,
    darkTheme: Boolean,
    now: Instant,
    onNodeClick: ((String, String, String) -> Unit)?,
    onEditionClick: (String, String) -> Unit,
    expandedState: MutableState<Deadline?>,
    readState: MutableState<Boolean>,
    showPast: MutableState<Boolean>,
) {
    // Upcoming days come first, then the toggle row, then past days only while showPast is set.
    for (day in groups.upcoming) {
        // Keys carry a current- or past- prefix, so a date present in both lists still yields
        // unique keys, which LazyColumn requires.
        item(key = "current-${day.date}") {
            ScheduleDayItem(
                day = day,
                zoneId = zoneId,
                darkTheme = darkTheme,
                now = now,
                onNodeClick = onNodeClick,
                onEditionClick = onEditionClick,
                expandedState = expandedState,
                readState = readState,
            )
        }
    }

    if (groups.countItems() > 0) {
        item(key = "schedule.pastNodes") {
            ScheduleToggleItem(
                groups = groups,
                darkTheme = darkTheme,
                showPast = showPast,
            )
        }
    }

    if (showPast.value) {
        for (day in groups.past) {
            item(key = "past-${day.date}") {
                ScheduleDayItem(
                    day = day,
                    zoneId = zoneId,
                    darkTheme = darkTheme,
                    now = now,
                    onNodeClick = onNodeClick,
                    onEditionClick = onEditionClick,
                    expandedState = expandedState,
                    readState = readState,
                )
            }
        }
    }

    // The notice shows only when there are no entries at all, not when past days exist but are
    // collapsed.
    if (entries.isEmpty()) {
        item {
            ScheduleNoticeItem(darkTheme = darkTheme)
        }
    }
}

private fun LazyListScope.addScheduleItems(
    settingsItems: List<Pair<ScheduleEdition, MilestoneChange>>,
    groups: ScheduleTimelineGroups,
    entries: List<ScheduleNode>,
    darkTheme: Boolean,
    showSettingsSheet: MutableState<Boolean>,
    isCalendarMode: MutableState<Boolean>,
    context: Context,
    month: LocalDate,
    selectedDate: LocalDate?,
    today: LocalDate,
    visibleMonth: MutableState<String>,
    selectedDay: MutableState<String>,
    zoneId: ZoneId,
    onNodeClick: ((String, String, String) -> Unit)?,
    onEditionClick: (String, String) -> Unit,
    now: Instant,
    expandedState: MutableState<Deadline?>,
    readState: MutableState<Boolean>,
    showPast: MutableState<Boolean>,
) {
    // The narrow list scrolls its header with the content: title, updates link and mode switch
    // come before the calendar or the days.
    item {
        ScheduleTitle(darkTheme)
    }

    if (settingsItems.isNotEmpty()) {
        item {
            SettingsLink(darkTheme) { setSheetVisible(showSettingsSheet) }
        }
    }

    item {
        EditionScheduleModeSwitchItem(
            modeState = isCalendarMode,
            context = context,
        )
    }

    if (isCalendarMode.value) {
        item {
            EditionScheduleCalendarItem(
                entries = entries,
                month = month,
                selectedDate = selectedDate,
                today = today,
                darkTheme = darkTheme,
                visibleMonth = visibleMonth,
                selectedDay = selectedDay,
                zoneId = zoneId,
                onNodeClick = onNodeClick,
                onEditionClick = onEditionClick,
            )
        }
    } else {
        // Timeline mode builds the same rows with the same keys as addTimelineItems, so both
        // layouts list the days alike.
        for (day in groups.upcoming) {
            item(key = "current-${day.date}") {
                ScheduleDayItem(
                    day = day,
                    zoneId = zoneId,
                    darkTheme = darkTheme,
                    now = now,
                    onNodeClick = onNodeClick,
                    onEditionClick = onEditionClick,
                    expandedState = expandedState,
                    readState = readState,
                )
            }
        }

        if (groups.countItems() > 0) {
            item(key = "schedule.pastNodes") {
                ScheduleToggleItem(
                    groups = groups,
                    darkTheme = darkTheme,
                    showPast = showPast,
                )
            }
        }

        if (showPast.value) {
            for (day in groups.past) {
                item(key = "past-${day.date}") {
                    ScheduleDayItem(
                        day = day,
                        zoneId = zoneId,
                        darkTheme = darkTheme,
                        now = now,
                        onNodeClick = onNodeClick,
                        onEditionClick = onEditionClick,
                        expandedState = expandedState,
                        readState = readState,
                    )
                }
            }
        }

        if (entries.isEmpty()) {
            item {
                ScheduleNoticeItem(darkTheme = darkTheme)
            }
        }
    }
}

@Composable
private fun buttonItem(
    hasMoreDays: Boolean,
    showAllDays: MutableState<Boolean>,
) {
    renderScheduleOption(hasMoreDays) { showAllDays.enable() }
}

private fun MutableState<Boolean>.enable() {
    value = true
}

@Composable
private fun calendarItem(
    scheduleNodes: List<ScheduleNode>,
    selectedCalendarDate: LocalDate,
    rangeStartDate: LocalDate,
    rangeEndDate: LocalDate,
    includeHistory: Boolean,
    localeTag: MutableState<String>,
    timeZoneId: MutableState<String>,
    timeZone: ZoneId,
    onOpenNode: ((String, String, String) -> Unit)?,
    onOpenLink: (String, String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Through showScheduleRange these arguments reach ScheduleMonthGrid as month, selected day
        // and today in the compact form; month changes go to localeTag and day taps to timeZoneId
        // as ISO strings, which from the screen are the visible-month and selected-date states.
        showScheduleRange(
            allNodes = scheduleNodes,
            selectedDate = selectedCalendarDate,
            startDate = rangeStartDate,
            endDate = rangeEndDate,
            showPast = includeHistory,
            limited = false,
            onStartDateChange = { date -> localeTag.updateStartDate(date) },
            onEndDateChange = { date -> timeZoneId.updateEndDate(date) },
        )
        showToggle(
            showPast = includeHistory,
        )

        HorizontalDivider(
            modifier = Modifier.padding(vertical = 4.dp),
            thickness = 0.5.dp,
            color = AppColors.timelineDivider,
        )

        // Keyed on both callbacks, so a new callback from the caller replaces the holder while the
        // bound reference stays the same between recompositions.
        val openNodeRef = remember(onOpenNode, onOpenLink) {
            EditionScheduleCalendarOpenNodeRef(onOpenNode, onOpenLink)
        }
        // The agenda under the grid lists rangeStartDate, the selected day, with the same open
        // callback as the timeline.
        showCalendarSchedule(
            allNodes = scheduleNodes,
            startDate = rangeStartDate,
            zoneId = timeZone,
            showPast = includeHistory,
            limited = false,
            onNodeClick = openNodeRef::openNode,
        )
    }
}

private fun MutableState<String>.updateStartDate(date: LocalDate) {
    value = date.toString()
}

private fun MutableState<String>.updateEndDate(date: LocalDate) {
    value = date.toString()
}

@Composable
private fun ScheduleDayGroup.dayItem(
    zone: ZoneId,
    showPast: Boolean,
    now: Instant,
    onOpenNode: ((String, String, String) -> Unit)?,
    onOpenLink: (String, String) -> Unit,
    showAllDaysExpanded: MutableState<Deadline?>,
    nodeForEdit: MutableState<Boolean>,
) {
    val openNodeRef = remember(onOpenNode, onOpenLink) {
        EditionScheduleOpenNodeRef(onOpenNode, onOpenLink)
    }
    // Remembered without keys: the states it holds come from remember in the screen, so the same
    // objects arrive on every recomposition.
    val editNodeRef = remember {
        EditionScheduleEditNodeRef(showAllDaysExpanded, nodeForEdit)
    }
    showDayEvents(
        date = date,
        nodes = nodes,
        zone = zone,
        showPast = showPast,
        now = now,
        onNodeClick = openNodeRef::openNode,
        onEditClick = editNodeRef::editNode,
    )
}

@Composable
private fun modeSwitchItem(
    isCalendarMode: MutableState<Boolean>,
    context: Context,
) {
    val modes = listOf(
        getFormattedString(context, "schedule.mode.timeline"),
        getFormattedString(context, "schedule.mode.calendar"),
    )
    // Index 1 sets calendar mode and any other index sets timeline mode.
    segmentedControl(
        items = modes,
        selectedIndex = if (isCalendarMode.value) 1 else 0,
        onSelectedChange = { index ->
            isCalendarMode.value = index == 1
        },
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun noticeItem(
    showSyncStatus: Boolean,
) {
    showScheduleStatus(showSyncStatus)
}

@Composable
private fun statusItem(
    showEmpty: Boolean,
) {
    showEmptyState(showEmpty)
}

@Composable
private fun ScheduleDayGroup.timelineItem(
    zone: ZoneId,
    showPast: Boolean,
    now: Instant,
    onOpenNode: ((String, String, String) -> Unit)?,
    onOpenLink: (String, String) -> Unit,
    showAllDaysExpanded: MutableState<Deadline?>,
    nodeForEdit: MutableState<Boolean>,
) {
    val openNodeRef = remember(onOpenNode, onOpenLink) {
        EditionScheduleTimelineOpenNodeRef(onOpenNode, onOpenLink)
    }
    val editNodeRef = remember {
        EditionScheduleTimelineEditNodeRef(showAllDaysExpanded, nodeForEdit)
    }
    showDayEvents(
        date = date,
        nodes = nodes,
        zone = zone,
        showPast = showPast,
        now = now,
        onNodeClick = openNodeRef::openNode,
        onEditClick = editNodeRef::editNode,
    )
}

@Composable
private fun ScheduleTimelineGroups.toggleItem(
    showPast: Boolean,
    showAllDaysExpanded: MutableState<Boolean>,
) {
    // countItems() gives the number shown in the toggle row; the row is only added when it is
    // above zero.
    val allDays = countItems()
    showScheduleEntry(
        allDays = allDays,
        showAllDays = showAllDaysExpanded.value,
        showPast = showPast,
    ) { showAllDaysExpanded.toggle() }
}

private fun MutableState<Boolean>.toggle() {
    value = !value
}

// Holds the screen's open callbacks so a bound reference can be passed as a node click handler.
internal class EditionScheduleCalendarOpenNodeRef(
    private val onOpenNode: ((String, String, String) -> Unit)?,
    private val onOpenLink: (String, String) -> Unit,
) {
    fun openNode(node: ScheduleNode) {
        openNode(onOpenNode, onOpenLink, node)
    }
}

// Holds the edit state so a bound reference can be passed as an edit handler.
internal class EditionScheduleEditNodeRef(
    private val showAllDaysExpanded: MutableState<Deadline?>,
    private val nodeForEdit: MutableState<Boolean>,
) {
    fun editNode(node: ScheduleNode) {
        editNode(showAllDaysExpanded, nodeForEdit, node)
    }
}

// Holds the screen's open callbacks so a bound reference can be passed as a node click handler.
internal class EditionScheduleOpenNodeRef(
    private val onOpenNode: ((String, String, String) -> Unit)?,
    private val onOpenLink: (String, String) -> Unit,
) {
    fun openNode(node: ScheduleNode) {
        openNode(onOpenNode, onOpenLink, node)
    }
}

// Holds the edit state so a bound reference can be passed as an edit handler.
internal class EditionScheduleTimelineEditNodeRef(
    private val showAllDaysExpanded: MutableState<Deadline?>,
    private val nodeForEdit: MutableState<Boolean>,
) {
    fun editNode(node: ScheduleNode) {
        editNode(showAllDaysExpanded, nodeForEdit, node)
    }
}

// Holds the screen's open callbacks so a bound reference can be passed as a node click handler.
internal class EditionScheduleTimelineOpenNodeRef(
    private val onOpenNode: ((String, String, String) -> Unit)?,
    private val onOpenLink: (String, String) -> Unit,
) {
    fun openNode(node: ScheduleNode) {
        openNode(onOpenNode, onOpenLink, node)
    }
}

/**
 * The export checklist reads event statuses and writes the excluded-id set shared with the
 * toolbar's Export button. From ExportSheetContent, busy receives the status-check flag and
 * enabled the import-running flag.
 */
internal class EditionScheduleContent(
    private val items: List<ScheduleTimelineItem>,
    private val schedules: MutableState<Map<String, CalendarExporter.EventStatus>>,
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
                .filter { readMap(schedules)[it.id]?.status == CalendarExporter.EventState.Unavailable }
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
        // Unavailable events cannot be toggled, and no toggle changes the set while the status
        // check runs.
        if (status == CalendarExporter.EventState.Unavailable || isFlagSet2(busy)) return
        val next = readSelectedIds(selected)
        // checked true removes the id from the exclusions and false adds it; repeating the same
        // value leaves the set unchanged.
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
                    // The first button is disabled during a status check and while an import runs,
                    // the second only during a status check.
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
                                fontWeight = FontWeight.SemiBold,
                            )
                            Text(item.label, fontSize = 12.sp)
                            // Before the first successful status check there is no entry for the
                            // event, so no status line is shown.
                            readMap(schedules)[item.id]?.let { status ->
                                val statusText =
                                    when (status.status) {
                                        CalendarExporter.EventState.New -> getFormattedString(context, "calendarImport.status.new")
                                        CalendarExporter.EventState.Existing -> getFormattedString(context, "calendarImport.status.imported")
                                        CalendarExporter.EventState.Update -> getFormattedString(context, "calendarImport.status.update")
                                        CalendarExporter.EventState.Edited -> getFormattedString(context, "calendarImport.status.edited")
                                        CalendarExporter.EventState.Deleted -> getFormattedString(context, "calendarImport.status.deleted")
                                        CalendarExporter.EventState.Unavailable -> getFormattedString(context, "calendarImport.status.unavailable")
                                    }
                                Text(
                                    text = statusText,
                                    color = AppColors.mutedText(),
                                    fontSize = 11.sp,
                                )
                            }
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
                        toggle(
                            checked = item.id !in readSelectedIds(selected),
                            onCheckedChange = {
                                toggleSelection(item, it)
                            },
                        )
                    }
                }
                HorizontalDivider()
                // Counts the events whose ids are not excluded; an empty range gives 0.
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

/**
 * Renders the export options and writes them straight into the screen states it is given; nothing
 * is kept inside the object, so building a new instance on each recomposition loses no choice.
 */
internal class ScheduleOptionsContent(
    private val context: Context,
    private val allDay: Boolean,
    private val startDate: MutableState<LocalDate>,
    private val endDate: MutableState<LocalDate>,
    private val exportPeriodMessage: MutableState<String?>,
    private val calendars: MutableState<List<CalendarEntry>>,
    private val selectedCalendarId: MutableState<Long?>,
    private val calendarSheetExpanded: MutableState<Boolean>,
    private val calendarExpanded: MutableState<Boolean>,
    private val extraAlarmEnabled: MutableState<Boolean>,
    private val alarmIndex: MutableIntState,
    private val alarmExpanded: MutableState<Boolean>,
    private val overwriteEdited: MutableState<Boolean>,
    private val recreateMissing: MutableState<Boolean>,
) {
    fun openCalendarPicker() { calendarSheetExpanded.value = true }

    fun closeCalendarPicker() { calendarSheetExpanded.value = false }

    fun pickExportStartDate() {
        // Setting the field to exportStart makes EditionScheduleScreen open the date dialog on the
        // range start; the dialog's dismiss callback clears it again.
        exportPeriodMessage.value = "exportStart"
    }

    /** Writes extraAlarmEnabled, the switch that shows or hides the alarm time row. */
    fun setExtraAlarmEnabled(value: Boolean) { extraAlarmEnabled.value = value }

    fun openAlarmMenu() { alarmExpanded.value = true }

    fun closeAlarmMenu() { alarmExpanded.value = false }

    fun setOverwriteEdited(value: Boolean) { overwriteEdited.value = value }

    fun setRecreateMissing(value: Boolean) { recreateMissing.value = value }

    fun pickExportEndDate() {
        exportPeriodMessage.value = "exportEnd"
    }

    @Composable
    fun renderOptions() {
        Column {
            Text(tr(context, "schedule.exportPreviewHelp"), color = AppColors.TextSecondary, fontSize = 12.sp, modifier = Modifier.padding(16.dp))
            ScheduleDivider()
            showDateRange(
                label = tr(context, "schedule.rangeStart"),
                value = formatScheduleDate(startDate.value, allDay),
                true,
            ) { pickExportStartDate() }
            ScheduleDivider()
            showDateRange(
                label = tr(context, "schedule.rangeEnd"),
                value = formatScheduleDate(endDate.value, allDay),
                true,
            ) { pickExportEndDate() }
            // The calendar row appears only once calendars are loaded; until one is picked it
            // shows the choose-calendar text.
            if (calendars.value.isNotEmpty()) {
                ScheduleDivider()
                Box {
                    showDateRange(
                        label = tr(context, "schedule.targetCalendar"),
                        value = calendars.value.firstOrNull { it.id == selectedCalendarId.value }?.name ?: tr(context, "calendarImport.chooseCalendar"),
                    ) { openCalendarPicker() }
                    DropdownMenu(
                        expanded = calendarSheetExpanded.value,
                        onDismissRequest = { closeCalendarPicker() },
                    ) {
                        CalendarMenuContent(
                            calendars = calendars,
                            selectedCalendarId = selectedCalendarId,
                            calendarSheetExpanded = calendarSheetExpanded,
                        ).renderItems()
                    }
                }
            }
            // calendarExpanded receives the calendar-loading flag, so the spinner shows while
            // loadCalendars runs.
            if (calendarExpanded.value) {
                CircularProgressIndicator(modifier = Modifier.padding(16.dp).size(20.dp), strokeWidth = 2.dp)
            }
            ScheduleDivider()
            showSwitchRow(
                label = tr(context, "calendarImport.extraAlarm"),
                checked = extraAlarmEnabled.value,
                onCheckedChange = { setExtraAlarmEnabled(it) },
            )
            Text(
                tr(context, "calendarImport.preciseAlarmsOnly"),
                color = AppColors.TextSecondary,
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // The alarm time row exists only while the extra alarm switch is on; the chosen
            // minutes stay stored when the switch is turned off.
            if (extraAlarmEnabled.value) {
                ScheduleDivider()
                Box {
                    showDateRange(
                        label = tr(context, "calendarImport.alarmTime"),
                        value = getScheduleString(context, alarmIndex.intValue),
                    ) { openAlarmMenu() }
                    DropdownMenu(
                        expanded = alarmExpanded.value,
                        onDismissRequest = { closeAlarmMenu() },
                    ) {
                        AlarmMenuContent(
                            context = context,
                            alarmIndex = alarmIndex,
                            alarmExpanded = alarmExpanded,
                        ).renderItems()
                    }
                }
            }
            ScheduleDivider()
            showSwitchRow(
                label = tr(context, "schedule.overwriteEdited"),
                checked = overwriteEdited.value,
                onCheckedChange = { setOverwriteEdited(it) },
                showDivider = true,
            )
            ScheduleDivider()
            showSwitchRow(
                label = tr(context, "schedule.recreateMissing"),
                checked = recreateMissing.value,
                onCheckedChange = { setRecreateMissing(it) },
                showDivider = true,
            )
        }
    }
}

internal class CalendarMenuContent(
    private val calendars: MutableState<List<CalendarEntry>>,
    private val selectedCalendarId: MutableState<Long?>,
    private val calendarSheetExpanded: MutableState<Boolean>,
) {
    fun selectCalendar(calendar: CalendarEntry) {
        selectedCalendarId.value = calendar.id
        calendarSheetExpanded.value = false
    }

    @Composable
    fun renderItems() {
        calendars.value.forEach { calendar ->
            DropdownMenuItem(
                text = { CalendarItemContent(calendar).render() },
                onClick = { selectCalendar(calendar) },
            )
        }
    }
}

internal class CalendarItemContent(private val calendar: CalendarEntry) {
    @Composable
    fun render() {
        Column {
            Text(calendar.name, fontSize = 15.sp)
            Text(
                text = calendar.accountName,
                fontSize = 11.sp,
                color = AppColors.TextSecondary,
            )
        }
    }
}

internal class AlarmMenuContent(
    private val context: Context,
    private val alarmIndex: MutableIntState,
    private val alarmExpanded: MutableState<Boolean>,
) {
    fun selectAlarmOffset(minutes: Int) {
        // The field stores minutes, not a list position: choosing one day stores 1440, which
        // reminderLabel shows as the one-day text.
        alarmIndex.intValue = minutes
        alarmExpanded.value = false
    }

    @Composable
    fun renderItems() {
        listOf(0, 10, 30, 60, 24 * 60).forEach { minutes ->
            DropdownMenuItem(
                text = { AlarmOptionContent(minutes, context).render() },
                onClick = { selectAlarmOffset(minutes) },
            )
        }
    }
}

internal class AlarmOptionContent(
    private val minutes: Int,
    private val context: Context,
) {
    @Composable
    fun render() {
        Text(getScheduleString(context,  minutes))
    }
}

internal class ClearSelectionButton(private val context: Context) {
    @Composable
    fun drawButton() {
        Text(getFormattedString(context, "calendarImport.clearSelection"))
    }
}

internal class SelectAllButton(private val context: Context) {
    @Composable
    fun drawButton() {
        Text(getFormattedString(context, "calendarImport.selectAll"))
    }
}

class ConfirmButtonText(
    private val flagState: MutableState<Boolean>,
    private val context: Context,
) {
    @Composable
    fun renderConfirmLabel(scope: RowScope) {
        // The denied flag switches the label between Open settings and Done, matching the confirm
        // button's action in the permission dialog.
        Text(
            if (flagState.value) getFormattedString(context, "calendarImport.openSettings") else getFormattedString(context, "common.done"),
        )
    }
}

class CancelButtonText(private val context: Context) {
    @Composable
    fun renderCancelLabel(scope: RowScope) {
        Text(
            getFormattedString(context, "common.cancel"),
        )
    }
}

internal class EditionItemContent(
    private val edition: Edition,
    private val zone: ZoneId,
    private val change: MilestoneChange,
    private val flag: Boolean,
    private val context: Context
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            Text(
                text = edition.conference.title + " " + edition.instance.year + " " + edition.instance.dateText,
                fontWeight = FontWeight.Bold
            )
            // The kind comes from the current milestone, or the previous one when none is recorded yet
            val milestone = change.current?: change.previous
            // With neither milestone recorded the kind is empty and kindLabel receives an empty
            // string.
            Text(
                text = kindLabel(milestone?.kind.orEmpty(), flag),
                style = MaterialTheme.typography.bodySmall
            )
            // detectedAt is in epoch seconds and is shown in the display zone with a fixed numeric
            // pattern rather than a locale one.
            Text(
                text = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
                    .withZone(zone).format(
                        Instant.ofEpochSecond(change.detectedAt)
                    ),
                style = MaterialTheme.typography.labelSmall
            )
            // A missing previous milestone shows a dash; a missing current one shows the
            // not-recorded text.
            Text(
                text = "${context.getFormattedString("updates.previous")}: " +
                        (change.previous?.let { formatDayGroup(it, zone, flag) } ?: "—"),
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = "${context.getFormattedString("updates.current")}: " +
                        (change.current?.let { formatDayGroup(it, zone, flag) } ?: context.getFormattedString("updates.notRecorded")),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

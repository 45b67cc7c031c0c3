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
import schedule.CalendarEvent
import schedule.ScheduleItemType
import schedule.buildTimelineGroups
import schedule.buildTimelineItems
import app.feed.CatalogueRepository
import app.conference.Deadline
import app.i18n.quantityString
import app.milestone.MilestoneSheet
import app.periods.CalendarExporter
import app.periods.PeriodBuilder
import app.widgets.DateSelectionDialog
import android.content.Context
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.MutableIntState
import app.conferences.DeadlineEventEntity
import app.core.designsystem.toggle
import app.localization.quantityText
import app.localization.text
import app.periods.CalendarImporter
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
import A.A_2
import A.G_2
import A.H_2
import A.I_2
import I.RoundedCornerShapeKt
import I0.ComposeUiNode
import T.IconKt
import T.TextKt
import W0.FontWeight
import X.ComposablesKt
import X.Composer
import X.ComposerKt
import X.DisposableEffectResult
import X.DisposableEffectScope
import X.MutableIntState
import X.MutableState
import X.RecomposeScopeImplKt
import X.SnapshotStateKt
import X.State
import X.Updater
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import e1.dp
import e1.sp
import k0.Alignment
import k0.ComposedModifierKt
import k0.Modifier
import o0.ShadowKt
import p1.ContextCompat
import r0.Color
import app.resources.ResourceIds
import u4.O_2
import app.feed.EditionVisuals
import app.localization.IosCopyKt
import app.core.designsystem.AppTypography
import app.data.model.deadlineInstant
import app.localization.stringResource
import java.time.Duration
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.core.content.ContextCompat
import app.calendar.CalendarRepository
import app.preferences.ReminderConfig
import app.preferences.ReminderRepository
import app.core.designsystem.AppComponents
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.draw.shadow
import app.core.designsystem.AppIcons
import app.core.designsystem.SectionCard
import app.core.designsystem.SegmentedControl
import schedule.ScheduleTimelineGroups
import schedule.ScheduleDayGroup
import app.core.designsystem.segmentedControl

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

/**
 * Schedule of the followed editions, with calendar export, the list of observed
 * updates and the milestone details sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditionScheduleScreen(
    repository: CatalogueRepository,
    contentPadding: PaddingValues,
    onOpen: (String, String) -> Unit,
    onOpenDetails: ((String, String, String) -> Unit)? = null,
) {
    // Nothing below runs until the schedule state exists, and a placeholder is shown meanwhile.
    val scheduleState = repository.scheduleState.collectAsState().value
    if (scheduleState == null) {
        LoadingPlaceholder(contentPadding, "schedule.loading")
        return
    }
    val preferences = scheduleState.preferences
    val use24HourClock = rememberIs24HourClock()
    val now = rememberLiveNow(intervalMillis = 60_000L)
    val zoneId = preferences.displayTimeZone.zone()
    val today = now.atZone(zoneId).toLocalDate()
    // A smallest width of 600dp or more shows the calendar by default. Only the first composition
    // uses this value, and the user's later toggle is saved.
    val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600
    val showCalendar = rememberSaveable { mutableStateOf(isTablet) }
    // Dates are kept as ISO strings so rememberSaveable can store them without a custom saver, and
    // LocalDate.parse reads them back.
    val visibleMonth = rememberSaveable { mutableStateOf(today.withDayOfMonth(1).toString()) }
    val selectedDate = rememberSaveable { mutableStateOf(today.toString()) }
    val visibleMonthStart = LocalDate.parse(visibleMonth.value)
    // The selected day only counts while it lies in the visible month.
    val selectedDay = LocalDate.parse(selectedDate.value)
        .takeIf { it.withDayOfMonth(1) == visibleMonthStart }
        ?: if (today.withDayOfMonth(1) == visibleMonthStart) today else visibleMonthStart
    // "exportStart" and "exportEnd" open the picker for the export range. Any other non-null value
    // picks the day shown in the schedule.
    val pendingPickerField = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val editions = scheduleState.editions
    val timelineItems = remember(editions, zoneId) { buildTimelineItems(editions, zoneId) }
    // Each update is paired with its edition, taken only from selected editions and ordered newest
    // observed first.
    val recentUpdates = remember(editions) {
        editions
            .filter { it.isSelected }
            .flatMap { edition -> edition.updates.map { edition to it } }
            .sortedByDescending { it.second.observedAt }
    }
    val showUpdatesSheet = remember { mutableStateOf(false) }
    // The groups are rebuilt whenever now changes, so items move from upcoming to past without
    // user action.
    val timeline = remember(timelineItems, now, zoneId) { buildTimelineGroups(timelineItems, now, zoneId) }
    val showPastItems = rememberSaveable { mutableStateOf(false) }
    val selectedDeadline = remember { mutableStateOf<Deadline?>(null) }
    val showDateOnlyInfo = remember { mutableStateOf(false) }
    val saveOverrides = rememberOverrideSaver(repository)
    val showExportSheet = remember { mutableStateOf(false) }
    // The export range defaults to today through 90 days ahead. Plain remember resets it when the
    // activity is recreated.
    val rangeStart = remember { mutableStateOf(today) }
    val rangeEnd = remember { mutableStateOf(today.plusDays(90L)) }
    val excludedEventIds = remember { mutableStateOf(emptySet<String>()) }
    val exportRequested = remember { mutableStateOf(false) }
    val permissionMessage = remember { mutableStateOf<String?>(null) }
    val permissionPermanentlyDenied = remember { mutableStateOf(false) }
    val conflictEvents = remember { mutableStateOf(emptyList<CalendarEvent>()) }
    val pendingExportEvents = remember { mutableStateOf(emptyList<CalendarEvent>()) }
    val selectedCalendarId = remember { mutableStateOf<Long?>(null) }
    val isExporting = remember { mutableStateOf(false) }
    val exportError = remember { mutableStateOf<String?>(null) }
    val exportStatuses = remember { mutableStateOf(emptyMap<String, CalendarExporter.EventStatus>()) }
    val isCheckingStatus = remember { mutableStateOf(false) }
    val showReminderPicker = remember { mutableStateOf(false) }
    val addReminders = remember { mutableStateOf(false) }
    // Reminders default to 30 minutes and are only added when addReminders is on.
    val reminderMinutes = remember { mutableIntStateOf(30) }
    val showCalendarPicker = remember { mutableStateOf(false) }
    val replaceEditedEvents = remember { mutableStateOf(false) }
    val recreateDeletedEvents = remember { mutableStateOf(false) }
    val showConflictDialog = remember { mutableStateOf(false) }

    // The configuration is a key so that labels read from resources for the descriptions are
    // rebuilt when it changes.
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
        // While the sheet is closed no periods are built, and the status check below returns early
        // on the same flag.
        if (!showExportSheet.value) {
            emptyList()
        } else {
            // Only selected editions that are not done contribute events. distinctBy keeps the
            // first event for each id before sorting by start.
            editions
                .filter { it.isSelected && !it.isDone }
                .flatMap { edition ->
                    PeriodBuilder.buildPeriods(edition.periods)
                        .filter { it.overlaps(rangeStart.value, rangeEnd.value, zoneId) }
                        .map { period ->
                            val milestone = period.milestone
                            // A deadline matches the milestone by either its source key or its id,
                            // and the first match wins. Without a match the event gets a composed
                            // id.
                            val matched = edition.deadlines.firstOrNull {
                                it.sourceKey == milestone.key || it.id == milestone.key
                            }
                            // The fallback id joins the edition id and the milestone key, so "e1"
                            // and "abstract" give "e1#abstract". It stays the same across
                            // rebuilds, which lets the status check recognise events exported
                            // earlier.
                            val eventId = matched?.id ?: (edition.info.id + "#" + milestone.key)
                            // Rebuttal periods get a fixed "Rebuttal" suffix instead of the label
                            // looked up for the milestone kind.
                            val description = if (period.rebuttal != null) {
                                listOfNotNull(milestone.label, "Rebuttal").joinToString(" \u00b7 ")
                            } else {
                                // Blank or missing labels are dropped so the " · " separator never
                                // stands at an end or doubled.
                                listOfNotNull(milestone.label, getOptionalString(context, "deadline." + milestone.kind))
                                    .filterNot { it.isBlank() }
                                    .joinToString(" \u00b7 ")
                            }
                            // Uri.encode escapes the '#' in ids like "e1#abstract" to "%23", so
                            // the whole id stays in the link path instead of becoming a fragment.
                            CalendarEvent(
                                eventId,
                                edition.conference.acronym + " " + edition.info.year,
                                edition.conference.name,
                                ScheduleItemType.Deadline,
                                description,
                                period.start,
                                edition.info.timeZone,
                                period.allDayDate,
                                period.end,
                                period.timeZoneId,
                                "exampleapp://milestone/" + Uri.encode(eventId),
                            )
                        }
                }
                .distinctBy { it.id }
                .sortedBy { it.start }
        }
    }

    // A change to either key cancels a running check and starts a new one for the current events.
    LaunchedEffect(showExportSheet.value, exportEvents) {
        if (!showExportSheet.value) return@LaunchedEffect
        isCheckingStatus.value = true
        // A failing status check is caught so it cannot end the composition, and its message goes
        // to exportError.
        val result = runCatching { CalendarExporter(context).checkStatuses(exportEvents) }
        result.onSuccess { statuses ->
            exportStatuses.value = statuses
            // New or changed events that already lie in the past start out excluded.
            excludedEventIds.value = exportEvents
                .filter { event ->
                    val state = statuses[event.id]?.state
                    // Only events whose status is New or Update can start included. Any other
                    // state, and any id missing from the status map, starts excluded, as do New or
                    // Update events that already lie in the past.
                    if (state in setOf(CalendarExporter.EventState.New, CalendarExporter.EventState.Update)) {
                        val allDayDate = event.allDayDate
                        if (allDayDate != null) {
                            // All-day events are compared by calendar date, with today counting as
                            // past. Timed events use their end, or their start when there is no
                            // end, against the current instant.
                            LocalDate.parse(allDayDate) <= today
                        } else {
                            (event.end ?: event.start) < now
                        }
                    } else {
                        true
                    }
                }
                .map { it.id }
                .toSet()
        }
        // On failure the statuses and exclusions of the previous run are left as they were.
        result.exceptionOrNull()?.let { exportError.value = it.message }
        // The flag is cleared after both success and failure.
        isCheckingStatus.value = false
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is set up again whenever the sheet opens or closes.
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

    // The launcher is registered on every composition so the callback is in place when the
    // permission result returns.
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

    // Automatic scrolling to upcoming items is held back while an export is requested or running,
    // and when nothing is dated today or later.
    val scrollToUpcoming = timelineItems.any { it.date >= today } &&
        !exportRequested.value &&
        !isExporting.value

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(screenPadding(contentPadding)),
    ) {
        ScheduleBody(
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

    if (permissionMessage.value != null) {
        AlertDialog(
            onDismissRequest = { permissionMessage.value = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        if (permissionPermanentlyDenied.value) {
                            // After a permanent denial the system no longer shows the permission
                            // prompt, so the app's settings page is the only way to grant it.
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
                    // A separate dismiss button is offered only when the confirm button leads to
                    // settings.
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
        ModalBottomSheet(
            onDismissRequest = {
                exportRequested.value = false
                showExportSheet.value = false
            },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = MaterialTheme.colorScheme.background,
            dragHandle = {},
        ) {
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
                    // The checkbox appears only when there is something to confirm, matching the
                    // enabled condition above.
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
        val pickerDate = when (pickerField) {
            "exportStart" -> rangeStart.value
            "exportEnd" -> rangeEnd.value
            else -> selectedDay
        }
        // The dialog works in epoch millis at UTC midnight, so both directions convert at UTC.
        // Converting back through a zone west of UTC would turn midnight into the previous evening
        // and pick the day before.
        DateSelectionDialog(
            pickerDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(),
            { millis ->
                val date = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                when (pickerField) {
                    "exportStart" -> rangeStart.value = date
                    "exportEnd" -> rangeEnd.value = date
                    else -> {
                        // Moving the visible month along with the date keeps the chosen day,
                        // because a selection outside the visible month is otherwise ignored.
                        selectedDate.value = date.toString()
                        visibleMonth.value = date.withDayOfMonth(1).toString()
                    }
                }
            },
            { pendingPickerField.value = null },
        )
    }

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
        val owner = timelineItems.firstOrNull { item ->
            item.edition.deadlines.any { it.id == deadline.id }
        }
        // Upcoming milestones of the same edition, the selected one always included.
        val sheetDeadlines = owner?.edition?.details?.schedule?.deadlines
            ?.filter {
                // Timestamps are compared with epoch seconds. Past milestones are dropped, except
                // the one that was tapped.
                it.isVisible &&
                    it.type in setOf("Abstract", "FullPaper", "ReviewsReleased", "RebuttalStart", "Rebuttal", "Notification") &&
                    (it.timestamp > now.epochSecond || it.id == deadline.id)
            }
            ?.sortedBy { it.timestamp }
            ?: emptyList()
        val titleOwner = timelineItems.firstOrNull { item ->
            item.edition.deadlines.any { it.id == deadline.id }
        }
        val title = titleOwner?.let { it.edition.conference.acronym + " " + it.edition.info.year }
        // When the owning edition or its schedule cannot be found, the sheet shows just the tapped
        // deadline. The title is then empty.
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
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the label take the spare width, keeping the toggle at the end.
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
    }
}

private fun reminderLabel(context: Context, minutes: Int): String = when (minutes) {
    0 -> typedString(context, "calendarImport.atDeadline")
    60 -> typedString(
        context,
        "calendarImport.oneHourBefore"
    )
    // 1440 minutes is 24 × 60, one day. Values other than 0, 60 and 1440 use the plural minutes
    // text, e.g. 30 gives the count 30.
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
    // Only the first active event of the node's milestone is taken. On a miss, selectedEvent keeps
    // its old value and the missing flag is never reset here.
    val active = node.submission.items.firstOrNull { it.isActive && it.milestoneId == node.fact.milestoneId }
    if (active != null) {
        selectedEvent.value = active
    } else {
        missingSchedule.value = true
    }
}

private fun startImport(
    scope: CoroutineScope,
    importExpanded: MutableState<Boolean>,
    selectedReminderMinute: MutableState<Long?>,
    context: Context,
    activeItems: MutableState<List<Any?>>,
    includePastSchedules: MutableState<Boolean>,
    selectedScheduleIndex: MutableIntState,
    exportToCalendar: MutableState<Boolean>,
    exportTimelineFallback: MutableState<Boolean>,
    milestoneItems: List<ScheduleTimelineItem>,
    showCalendarButton: MutableState<Boolean>,
    linkedMilestoneId: MutableState<Set<String>>,
    result: MutableState<String?>,
) {
    // This flag guards against a second import while one is running. It is set before launch and
    // cleared only after the result is written, so repeated taps start one job.
    if (importExpanded.value) return
    // With no reminder chosen, nothing starts and the in-flight flag stays false.
    val reminder = selectedReminderMinute.value ?: return
    importExpanded.value = true
    scope.launch {
        val outcome = runCatching {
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

fun setPastNodesFlag(q0_: MutableState<Boolean>, z1: Boolean) {
    setBooleanState(q0_, z1)
}

private fun getSchedule(d1_: State<EditionVisuals>): EditionVisuals {
    return d1_.value
}

private fun getSelectedId(q0_: MutableState<Long?>): Long? {
    return q0_.value
}

private fun goToPreviousMonth(l_: (LocalDate) -> Unit, date: LocalDate) {
    // java.time clamps to the last valid day, so going back from the 31st into a 30-day month
    // lands on the 30th.
    val date1 = date.minusMonths(1L)
    l_(date1)
}

fun isSheetExpanded(q0_: MutableState<Boolean>): Boolean {
    return readVisibleFlag(q0_)
}

private fun renderEditionSchedule(
    l_: CatalogueRepository, a_: A_2, p_: Function2<*, *, *>, q_: Function3<*, *, *, *>,
    i1: Int, i2: Int, l_1: Composer, i3: Int
) {
    EditionScheduleScreen(l_, a_, p_, q_, l_1, RecomposeScopeImplKt.a(i1 or 1), i2)
}

private fun setSelectedId(q0_: MutableState<Long?>, l1: Long?) {
    q0_.value = l1
}

private fun goToNextMonth(l_: (LocalDate) -> Unit, date: LocalDate) {
    // Same clamping as goToPreviousMonth: the 31st moves to the last day of a shorter month.
    val date1 = date.plusMonths(1L)
    l_(date1)
}

fun setSheetExpanded(q0_: MutableState<Boolean>, z1: Boolean) {
    setVisibleFlag2(q0_, z1)
}

private fun getCalendarFlag(q0_: MutableState<Boolean>): Boolean {
    return q0_.value
}

private fun createMonthState(date: LocalDate): MutableState<String> {
    // Any day of a month maps to day 1 of that month, so every date in one month yields the same
    // key string.
    return SnapshotStateKt.i(date.withDayOfMonth(1).toString(), null, 2, null)
}

private fun selectDate(l_: (LocalDate) -> Unit, date: LocalDate) {
    l_(date)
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

private fun renderScheduleSheet(
    list: List<Any>, date: LocalDate, date1: LocalDate, date2: LocalDate, z1: Boolean, z2: Boolean,
    l_: (LocalDate) -> Unit, l_1: (LocalDate) -> Unit, i1: Int, l_3: Composer, i2: Int
) {
    ScheduleMonthGrid(list, date, date1, date2, z1, z2, l_, l_1, l_3, RecomposeScopeImplKt.a(i1 or 1))
}

fun setCalendarVisible(q0_: MutableState<Boolean>, z1: Boolean) {
    setEnabledFlag(q0_, z1)
}

private fun createDateState(date: LocalDate): MutableState<String> {
    // Keeps the full ISO day string, unlike createMonthState, which drops the day.
    return SnapshotStateKt.i(date.toString(), null, 2, null)
}

private fun setSheetOpen(q0_: MutableState<Boolean>, z1: Boolean) {
    q0_.value = z1
}

private fun renderPastToggle(i1: Int, z1: Boolean, z2: Boolean, a_: () -> Unit, l_: Composer, i2: Int) {
    var i3: Int = i2
    val composer: Composer = l_.z(-1534830553)
    // Merge the caller's change flags with this group's own input comparisons
    if ((i2 and 6) == 0) {
        // 4 marks the count as changed and 2 as unchanged. Each parameter owns its own bit slot in
        // these flags.
        i3 = (if (composer.j(i1)) 4 else 2) or i2
    }
    if ((i2 and 0x30) == 0) {
        i3 = i3 or (if (composer.c(z1)) 32 else 16)
    }
    if ((i2 and 0xc00) == 0) {
        i3 = i3 or (if (composer.n(a_)) 2048 else 1024)
    }
    // 0x412 is the unchanged code for i1 (2), z1 (16) and a_ (1024) with bit 0 clear. Only then
    // can the body be skipped. z2 is never compared.
    if ((i3 and 0x413) == 1042 && composer.F()) {
        composer.e()
    } else {
        if (ComposerKt.J()) {
            ComposerKt.R(-1534830553, i3, -1,
                "com.sampleco.app.feature.browse.SchedulePastToggle (EditionScheduleScreen.kt:394)")
        }
        val modifier: Modifier = Modifier
        // The 7 mask leaves the first three options at their defaults, so the false here does not
        // disable the tap target.
        val clickable = ClickableKt.f(
            SizeKt.k(SizeKt.h(modifier, 0.0f, 1, null), 44.dp, 0.0f, 2, null),
            false,
            null,
            null,
            a_,
            7,
            null
        )
        val paddingModifier = PaddingKt.k(clickable, 0.0f, 8.dp, 1, null)
        val alignment = Alignment.Companion
        val rowLayoutPolicy = RowKt.b(Arrangement.n(8.dp), alignment.i(), composer, 54)
        val compositeKeyHash = ComposablesKt.a(composer, 0)
        val localsProvider = composer.t()
        val handledModifier = ComposedModifierKt.e(composer, paddingModifier)
        val layoutCompanion = ComposeUiNode.Companion
        val layoutFactory = layoutCompanion.a()
        if (composer.P() == null) {
            ComposablesKt.c()
        }
        composer.E()
        if (composer.r()) {
            composer.C(layoutFactory)
        } else {
            composer.v()
        }
        val layoutUpdater = Updater.a(composer)
        Updater.b(layoutUpdater, rowLayoutPolicy, layoutCompanion.c())
        Updater.b(layoutUpdater, localsProvider, layoutCompanion.e())
        val keyHashSetter = layoutCompanion.b()
        // The key hash is written only on a freshly created node or when the hash differs, which
        // avoids a rewrite on every recomposition.
        if (layoutUpdater.r() || layoutUpdater.h() != compositeKeyHash) {
            layoutUpdater.D(compositeKeyHash)
            layoutUpdater.W(compositeKeyHash, keyHashSetter)
        }
        Updater.b(layoutUpdater, handledModifier, layoutCompanion.d())
        val rowScope = H_2.a
        val pastNodesLabelText = IosCopyKt.localized("schedule.pastNodes", arrayOf(), composer, 6)
        val labelTextSize = 15.sp
        val labelFontWeight = FontWeight.Companion.f()
        TextKt.b(pastNodesLabelText, null, AppColors.secondaryLabel(composer, 6), labelTextSize, null, labelFontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
        I_2.a(G_2.c(rowScope, modifier, 1.0f, false, 2, null), composer, 0)
        val countText = i1.toString()
        val countTextSize = 15.sp
        TextKt.b(countText, null, AppColors.secondaryLabel(composer, 6), countTextSize, null, FontWeight.Companion.f(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
        // The chevron points down while z1 is set and right while it is clear, matching the
        // expanded state.
        val chevronIcon = if (z1) IconCatalog.chevronDown else IconCatalog.chevronRight
        IconKt.b(chevronIcon, null, SizeKt.p(modifier, 12.dp), AppColors.secondaryLabel(composer, 6), composer, 432, 0)
        composer.N()
        if (ComposerKt.J()) {
            ComposerKt.Q()
        }
    }
    val scopeUpdate = composer.T()
    // The restart lambda passes the original i2, not the merged i3, so the rerun recomputes its
    // own change flags.
    scopeUpdate?.a { given0, given1 ->
        pastToggleContent(i1, z1, z2, a_, i2, given0 as Composer, given1 as Int)
    }
}

fun getScheduleIndex(o0_: MutableIntState): Int {
    return readIntState(o0_)
}

private fun registerLifecycleObserver(
    o_: LifecycleOwner, context: Context, q0_: MutableState<Boolean>, q0_1: MutableState<List<Any>>,
    q0_3: MutableState<Long?>, q0_4: MutableState<Boolean>, q0_5: MutableState<String>, `$this$DisposableEffect`: DisposableEffectScope
): DisposableEffectResult {
    val observer = LifecycleEventObserver { lifecycleOwner, event ->
        onResumeRequestPermissions(context, q0_, q0_1, q0_3, q0_4, q0_5, lifecycleOwner, event)
    }
    // The same observer instance is handed to the disposal result so it can be taken off this
    // lifecycle when the effect leaves.
    o_.lifecycle.a(observer)
    return LifecycleObserverRemover(o_, observer)
}

private fun getDisplayText(q0_: MutableState<String>): String {
    return q0_.value
}

private fun renderPastToggleUpdate(i1: Int, z1: Boolean, z2: Boolean, a_: () -> Unit, i2: Int, l_: Composer, i3: Int) {
    renderPastToggle(i1, z1, z2, a_, l_, RecomposeScopeImplKt.a(i2 or 1))
}

fun setScheduleIndex(o0_: MutableIntState, i1: Int) {
    setScrollPosition(o0_, i1)
}

// On resume, clears the calendar state if a calendar permission is no longer granted
private fun onResumeRequestPermissions(
    context: Context, q0_: MutableState<Boolean>, q0_1: MutableState<List<Any>>, q0_3: MutableState<Long?>,
    q0_4: MutableState<Boolean>, q0_5: MutableState<String>,
    o_: LifecycleOwner, event: Lifecycle.Event
) {
    // Runs only on ON_RESUME and only while the q0_ flag is set. A check result other than 0
    // (PERMISSION_GRANTED) for either permission is enough to reset, so revoking just one of them
    // counts.
    if (event == Lifecycle.Event.ON_RESUME && readFlagValue(q0_) &&
        (ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") != 0 ||
            ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") != 0)) {
        // Clear the flag first so a later resume with permissions still missing does not reset
        // again.
        setFlag(q0_, false)
        // Drop the loaded items and the selection together, so no selected id can point into a
        // list that is now empty.
        setItems(q0_1, emptyList())
        setSelectedId(q0_3, null)
        // Same flag and message as a refused grant in onCalendarPermissionResult, so revoking in
        // system settings looks the same as denying the request.
        setFlag2(q0_4, true)
        setText(q0_5, context.getString(ResourceIds.calendarAccessDenied))
    }
}

private fun setDisplayText(q0_: MutableState<String>, s1: String) {
    q0_.value = s1
}

private fun renderSheetHandle(l_: Composer, i1: Int) {
    val composer: Composer = l_.z(382006967)
    // With no incoming change bits there is nothing to compare, so the group can be skipped as a
    // whole.
    if (i1 == 0 && composer.F()) {
        composer.e()
    } else {
        if (ComposerKt.J()) {
            ComposerKt.R(382006967, i1, -1,
                "com.sampleco.app.feature.browse.ScheduleSheetHandle (EditionScheduleScreen.kt:481)")
        }
        val modifier: Modifier = Modifier
        val paddingModifier = PaddingKt.m(SizeKt.h(modifier, 0.0f, 1, null), 0.0f, 8.dp, 0.0f, 6.dp, 5, null)
        val alignment = Alignment.Companion
        val columnLayoutPolicy = BoxKt.g(alignment.e(), false)
        val compositeKeyHash = ComposablesKt.a(composer, 0)
        val localsProvider = composer.t()
        val handledModifier = ComposedModifierKt.e(composer, paddingModifier)
        val layoutCompanion = ComposeUiNode.Companion
        val layoutFactory = layoutCompanion.a()
        if (composer.P() == null) {
            ComposablesKt.c()
        }
        composer.E()
        if (composer.r()) {
            composer.C(layoutFactory)
        } else {
            composer.v()
        }
        val layoutUpdater = Updater.a(composer)
        Updater.b(layoutUpdater, columnLayoutPolicy, layoutCompanion.c())
        Updater.b(layoutUpdater, localsProvider, layoutCompanion.e())
        val keyHashSetter = layoutCompanion.b()
        if (layoutUpdater.r() || layoutUpdater.h() != compositeKeyHash) {
            layoutUpdater.D(compositeKeyHash)
            layoutUpdater.W(compositeKeyHash, keyHashSetter)
        }
        Updater.b(layoutUpdater, handledModifier, layoutCompanion.d())
        val boxScope = BoxScopeInstance
        BoxKt.a(
            BackgroundKt.a(
                SizeKt.q(modifier, 36.dp, 5.dp),
                Color.k(AppColors.tertiaryLabel(composer, 6), 0.4f, 0.0f, 0.0f, 0.0f, 14, null),
                RoundedCornerShapeKt.c(3.dp)
            ),
            composer,
            0
        )
        composer.N()
        if (ComposerKt.J()) {
            ComposerKt.Q()
        }
    }
    val scopeUpdate = composer.T()
    scopeUpdate?.a { given0, given1 ->
        sheetHandleContent(i1, given0 as Composer, given1 as Int)
    }
}

fun setSheetTitle(q0_: MutableState<String>, s1: String) {
    setTitleState(q0_, s1)
}

private fun onCalendarPermissionResult(
    context: Context, o_: O_2, q0_: MutableState<Boolean>, q0_1: MutableState<Boolean>,
    q0_3: MutableState<Long?>, q0_4: MutableState<Boolean>, q0_5: MutableState<Boolean>, q0_6: MutableState<Boolean>,
    q0_7: MutableState<String>, granted: Map<String, Boolean>
) {
    // Comparing with TRUE treats a missing key or a null value as not granted.
    val readGranted = granted["android.permission.READ_CALENDAR"] == java.lang.Boolean.TRUE
    val writeGranted = granted["android.permission.WRITE_CALENDAR"] == java.lang.Boolean.TRUE
    // Both permissions are required. A grant of only read or only write takes the denied path and
    // loads nothing.
    if (readGranted && writeGranted) {
        loadCalendarEvents(o_, q0_, q0_1, q0_3, q0_4, q0_5, q0_6, context)
    } else {
        setFlag2(q0_1, true)
        setText(q0_7, context.getString(ResourceIds.calendarAccessDenied))
    }
}

private fun getGrantedMap(q0_: MutableState<Map<String, Boolean>>): Map<String, Boolean> {
    return q0_.value
}

private fun renderSheetHandleUpdate(i1: Int, l_: Composer, i2: Int) {
    renderSheetHandle(l_, RecomposeScopeImplKt.a(i1 or 1))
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

private fun renderSheetToolbar(
    s1: String, z1: Boolean, s2: String, a_: () -> Unit, a_1: () -> Unit,
    z2: Boolean, l_: Composer, i1: Int, i2: Int
) {
    var i3: Int = i1
    val composer: Composer = l_.z(-1459715552)
    // A set bit in i2 marks a parameter the caller left out. Its slot is filled with the fixed
    // value (6, 0x180, 0xc00 …) so no comparison is made for it.
    if ((i2 and 1) != 0) {
        i3 = i3 or 6
    } else if ((i1 and 6) == 0) {
        i3 = (if (composer.Q(s1)) 4 else 2) or i1
    }
    if ((i2 and 4) != 0) {
        i3 = i3 or 0x180
    } else if ((i1 and 0x180) == 0) {
        i3 = i3 or (if (composer.Q(s2)) 256 else 128)
    }
    if ((i2 and 8) != 0) {
        i3 = i3 or 0xc00
    } else if ((i1 and 0xc00) == 0) {
        i3 = i3 or (if (composer.n(a_)) 2048 else 1024)
    }
    if ((i2 and 0x10) != 0) {
        i3 = i3 or 0x6000
    } else if ((i1 and 0x6000) == 0) {
        i3 = i3 or (if (composer.n(a_1)) 16384 else 8192)
    }
    // Bit 0x20 of i2 stands for z2. It is kept in a local because the default has to be applied
    // again inside the body.
    val param7Flag: Int = i2 and 0x20
    if (param7Flag != 0) {
        i3 = i3 or 0x30000
    } else if ((0x30000 and i1) == 0) {
        i3 = i3 or (if (composer.c(z2)) 131072 else 65536)
    }
    var actualEnabled: Boolean = z2
    // 0x12482 is the unchanged code for s1, s2, a_, a_1 and z2. z1 has no slot in this mask, so a
    // change to it alone never forces a rerun.
    if ((0x12483 and i3) == 74882 && composer.F()) {
        composer.e()
    } else {
        // The enabled flag defaults to true when the caller omits it
        if (param7Flag != 0) {
            actualEnabled = true
        }
        if (ComposerKt.J()) {
            ComposerKt.R(-1459715552, i3, -1,
                "com.sampleco.app.feature.browse.ScheduleSheetToolbar (EditionScheduleScreen.kt:482)")
        }
        val modifier: Modifier = Modifier
        val rowModifier = SizeKt.i(SizeKt.h(modifier, 0.0f, 1, null), 44.dp)
        val paddingModifier = PaddingKt.k(rowModifier, 16.dp, 0.0f, 2, null)
        val alignment = Alignment.Companion
        val toolbarLayoutPolicy = BoxKt.g(alignment.o(), false)
        val compositeKeyHash = ComposablesKt.a(composer, 0)
        val localsProvider = composer.t()
        val handledModifier = ComposedModifierKt.e(composer, paddingModifier)
        val layoutCompanion = ComposeUiNode.Companion
        val layoutFactory = layoutCompanion.a()
        if (composer.P() == null) {
            ComposablesKt.c()
        }
        composer.E()
        if (composer.r()) {
            composer.C(layoutFactory)
        } else {
            composer.v()
        }
        val layoutUpdater = Updater.a(composer)
        Updater.b(layoutUpdater, toolbarLayoutPolicy, layoutCompanion.c())
        Updater.b(layoutUpdater, localsProvider, layoutCompanion.e())
        val keyHashSetter = layoutCompanion.b()
        if (layoutUpdater.r() || layoutUpdater.h() != compositeKeyHash) {
            layoutUpdater.D(compositeKeyHash)
            layoutUpdater.W(compositeKeyHash, keyHashSetter)
        }
        Updater.b(layoutUpdater, handledModifier, layoutCompanion.d())
        val boxScope = BoxScopeInstance
        val toolbarTitleFontSize = 17.sp
        val titleFontWeight = FontWeight.Companion.f()
        val titleAlignedModifier = boxScope.c(modifier, alignment.e())
        // The 62 dp horizontal padding keeps the title text off the Cancel and Done boxes that
        // share this 44 dp row.
        TextKt.b(s1, PaddingKt.k(titleAlignedModifier, 62.dp, 0.0f, 2, null), 0L, toolbarTitleFontSize, null, titleFontWeight, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, i3 and 0xe or 0x30c00, 3072, 122836)
        val cancelRowModifier = SizeKt.i(boxScope.c(modifier, alignment.h()), 44.dp)
        val cancelShape = RoundedCornerShapeKt.f()
        val colorCompanion = Color.Companion
        // Ambient and spot shadow colours both use 8% alpha of the same base colour, which keeps
        // the elevation faint.
        val cancelShadowModifier = ShadowKt.b(cancelRowModifier, 12.dp, cancelShape, false,
            Color.k(colorCompanion.a(), 0.08f, 0.0f, 0.0f, 0.0f, 14, null),
            Color.k(colorCompanion.a(), 0.08f, 0.0f, 0.0f, 0.0f, 14, null), 4, null)
        // As with the toggle row, mask 7 defaults the enabled option, so Cancel is always
        // tappable.
        val cancelPaddingModifier = PaddingKt.k(
            ClickableKt.f(
                BackgroundKt.a(cancelShadowModifier, AppColors.buttonBackground(composer, 6), RoundedCornerShapeKt.f()),
                false, null, null, a_, 7, null),
            16.dp, 0.0f, 2, null)
        val cancelColumnPolicy = BoxKt.g(alignment.h(), false)
        val cancelCompositeKeyHash = ComposablesKt.a(composer, 0)
        val cancelLocalsProvider = composer.t()
        val cancelHandledModifier = ComposedModifierKt.e(composer, cancelPaddingModifier)
        val cancelLayoutFactory = layoutCompanion.a()
        if (composer.P() == null) {
            ComposablesKt.c()
        }
        composer.E()
        if (composer.r()) {
            composer.C(cancelLayoutFactory)
        } else {
            composer.v()
        }
        val cancelUpdater = Updater.a(composer)
        Updater.b(cancelUpdater, cancelColumnPolicy, layoutCompanion.c())
        Updater.b(cancelUpdater, cancelLocalsProvider, layoutCompanion.e())
        val cancelKeyHashSetter = layoutCompanion.b()
        if (cancelUpdater.r() || cancelUpdater.h() != cancelCompositeKeyHash) {
            cancelUpdater.D(cancelCompositeKeyHash)
            cancelUpdater.W(cancelCompositeKeyHash, cancelKeyHashSetter)
        }
        Updater.b(cancelUpdater, cancelHandledModifier, layoutCompanion.d())
        val cancelText = IosCopyKt.localized("common.cancel", arrayOf(), composer, 6)
        val cancelTextSize = 17.sp
        TextKt.b(cancelText, null, AppColors.accent(composer, 6), cancelTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
        composer.N()
        val doneRowModifier = SizeKt.i(boxScope.c(modifier, alignment.f()), 44.dp)
        val doneBackgroundModifier = PaddingKt.k(
            ClickableKt.f(
                BackgroundKt.a(
                    ShadowKt.b(doneRowModifier, 12.dp, RoundedCornerShapeKt.f(), false,
                        Color.k(colorCompanion.a(), 0.08f, 0.0f, 0.0f, 0.0f, 14, null),
                        Color.k(colorCompanion.a(), 0.08f, 0.0f, 0.0f, 0.0f, 14, null), 4, null),
                    AppColors.buttonBackground(composer, 6), RoundedCornerShapeKt.f()),
                actualEnabled, null, null, a_1, 6, null),
            16.dp, 0.0f, 2, null)
        val doneColumnPolicy = BoxKt.g(alignment.f(), false)
        val doneCompositeKeyHash = ComposablesKt.a(composer, 0)
        val doneLocalsProvider = composer.t()
        val doneHandledModifier = ComposedModifierKt.e(composer, doneBackgroundModifier)
        val doneLayoutFactory = layoutCompanion.a()
        if (composer.P() == null) {
            ComposablesKt.c()
        }
        composer.E()
        if (composer.r()) {
            composer.C(doneLayoutFactory)
        } else {
            composer.v()
        }
        val doneUpdater = Updater.a(composer)
        Updater.b(doneUpdater, doneColumnPolicy, layoutCompanion.c())
        Updater.b(doneUpdater, doneLocalsProvider, layoutCompanion.e())
        val doneKeyHashSetter = layoutCompanion.b()
        if (doneUpdater.r() || doneUpdater.h() != doneCompositeKeyHash) {
            doneUpdater.D(doneCompositeKeyHash)
            doneUpdater.W(doneCompositeKeyHash, doneKeyHashSetter)
        }
        Updater.b(doneUpdater, doneHandledModifier, layoutCompanion.d())
        val doneTextSize = 17.sp
        val doneFontWeight = FontWeight.Companion.f()
        // Each colour branch opens its own group key, so switching between enabled and disabled
        // does not mix their slots.
        val doneTextColor: Long = if (actualEnabled) {
            composer.R(165156189)
            AppColors.accent(composer, 6)
        } else {
            composer.R(165157059)
            // A disabled Done uses the tertiary label colour, which pairs the grey look with the
            // blocked tap.
            AppColors.tertiaryLabel(composer, 6)
        }
        composer.B()
        // Shifting right by 6 moves s2's change bits (0x180) into the first slot that the text
        // call expects.
        TextKt.b(s2, null, doneTextColor, doneTextSize, null, doneFontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, (i3 shr 6) and 14 or 0x30c00, 0, 131026)
        // Two closes are needed: one for the Done box and one for the outer toolbar box opened
        // earlier.
        composer.N()
        composer.N()
        if (ComposerKt.J()) {
            ComposerKt.Q()
        }
    }
    val scopeUpdate = composer.T()
    // The rerun receives actualEnabled, so an omitted z2 comes back as true, and the same i2 is
    // passed unchanged.
    scopeUpdate?.a { given0, given1 ->
        sheetToolbarContent(s1, z1, s2, a_, a_1, actualEnabled, i1, i2, given0 as Composer, given1 as Int)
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

private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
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
    setExportSheetVisible(exportSheetState, true)
    setExportFinished(exportFinishedState, false)
    setSelectedCalendarId(selectedCalendarState, null)
    setCalendars(calendarsState, emptyList())
    setExportError(exportErrorState, null)
    setCalendarsLoading(calendarsLoadingState, true)
    // The sheet opens at once with a loading state and cleared results, so nothing from an earlier
    // export shows while calendars are fetched.
    scope.launch {
        val result = runCatching { CalendarRepository(context).loadCalendars() }
        result.onSuccess { calendars ->
            setCalendars(calendarsState, calendars)
            // Prefer the last used calendar, otherwise the first one available
            val saved = calendars.firstOrNull { it.id == CalendarRepository(context).lastCalendarId }
            // Stays null when the device has no calendars.
            setSelectedCalendarId(selectedCalendarState, (saved ?: calendars.firstOrNull())?.id)
        }
        // Any failure, including one while picking the saved calendar, replaces the result with a
        // message, falling back to the localized text when the exception has none.
        result.exceptionOrNull()?.let { error ->
            setExportError(exportErrorState, error.message ?: localizedString(context, "schedule.exportFailed"))
        }
        // Runs after both success and failure, since runCatching keeps exceptions from skipping
        // it.
        setCalendarsLoading(calendarsLoadingState, false)
    }
}

private fun readEmpty(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun startExport(
    displayedMonthStart: LocalDate,
    today: LocalDate,
    context: Context,
    permissionLauncher: ActivityResultLauncher<Array<String>>,
    monthScopeState: MutableState<Boolean>,
    exportStartState: MutableState<LocalDate>,
    exportEndState: MutableState<LocalDate>,
    exportSelectionState: MutableState<Set<Long>>,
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
    // Month scope covers the displayed month from its first to its last day, so a 30-day month
    // ends on day 30. Otherwise the range runs from today to 90 days ahead.
    setExportStart(exportStartState, if (readMonthScope(monthScopeState)) displayedMonthStart else today)
    setExportEnd(
        exportEndState,
        if (readMonthScope(monthScopeState)) {
            displayedMonthStart.withDayOfMonth(displayedMonthStart.lengthOfMonth())
        } else {
            today.plusDays(90L)
        },
    )
    // Each export starts fresh: no events selected, timed entries, a 30-minute reminder, and the
    // done and added flags cleared.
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
        // Without both grants, calendars are not loaded here; only the permission request is made.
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
    val eventKey = item.edition.events.singleOrNull {
        // singleOrNull yields null for zero or several matches, so duplicate deadline events also
        // fall back to a key like "seriesId#deadlineKey".
        it.isDeadline && (it.deadlineKey == item.deadline.key || it.eventKey == item.deadline.key)
    }?.eventKey ?: (item.edition.series.id + "#" + item.deadline.key)
    // The event-level handler wins when present; otherwise only the conference and edition ids are
    // passed on.
    if (onOpenEvent != null) {
        onOpenEvent(item.edition.conference.id, item.edition.id, eventKey)
    } else {
        onOpenEdition(item.edition.conference.id, item.edition.id)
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
    // The flag is true when at least one reminder is enabled, and false for an empty map. Saving
    // is handed over as a suspend block, so onApply decides whether and when it runs.
    onApply(reminders.values.any { it.enabled }) {
        repository.saveReminders(reminders)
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
    // The 9% accent background stays the same when disabled; only the click and the text opacity
    // change.
    Row(
        modifier = Modifier
            .background(AppColors.accent().copy(alpha = 0.09f), RoundedCornerShape(8.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, with no content description, and keeps its full tint even when
        // the action is disabled.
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

@Composable
internal fun EditionScheduleContent(
    settingsItems: List<EventSchedule>,
    darkTheme: Boolean,
    contentPadding: PaddingValues,
    groups: ScheduleTimelineGroups,
    zoneId: ZoneId,
    now: Instant,
    onNodeClick: (String, String, Boolean) -> Unit,
    onEditionClick: (String, String) -> Unit,
    showPast: MutableState<Boolean>,
    entries: List<EventSchedule>,
    isCalendarMode: MutableState<Boolean>,
    visibleMonth: MutableState<String>,
    today: LocalDate,
    selectedDay: MutableState<String>,
    canExport: Boolean,
    month: LocalDate,
    context: Context,
    scope: CoroutineScope,
    permissionLauncher: ActivityResultLauncher<String>,
    showExportDialog: MutableState<Boolean>,
    exportCalendars: MutableState<List<String>>,
    selectedCalendar: MutableState<String?>,
    exportRangeStart: MutableState<String>,
    exportedCount: MutableIntState,
    exportRangeEnd: MutableState<String>,
    includeReminders: MutableState<Boolean>,
    reminderMinutes: MutableState<Int>,
    exportMessage: MutableState<String?>,
    exportError: MutableState<String?>,
    showPermissionRationale: MutableState<Boolean>,
    exportSucceeded: MutableState<Boolean>,
    exportedEventIds: MutableState<List<String>>,
    showSettingsSheet: MutableState<Boolean>,
    selectedDate: LocalDate?,
    expandedState: MutableState<String?>,
    readState: MutableState<Set<String>>,
    listState: LazyListState,
    isExporting: MutableState<Boolean>,
) {
    // Starts the calendar export with the current screen state.
    fun exportToCalendar() {
        // Arguments are positional and several share a type (MutableState<String> for the range
        // start and end, MutableState<String?> for calendar and messages), so a swapped pair still
        // compiles; keep this order in step with the exportScheduleToCalendar signature.
        exportScheduleToCalendar(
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

    // Wraps the shared opener so it can be passed as a function reference to DayAgenda.
    fun openEntry(entry: EventSchedule) {
        openScheduleEntry(entry, onNodeClick, onEditionClick)
    }

    // BoxWithConstraints supplies maxWidth, which both the layout choice and the agenda column
    // width below depend on.
    BoxWithConstraints {
        // Side-by-side layout only on wide screens without large font scaling.
        val isWide = maxWidth >= 820.dp && LocalConfiguration.current.fontScale < 1.4f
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
                    // The selected segment is derived from isCalendarMode on every recomposition
                    // rather than stored separately, so the two cannot disagree.
                    val modeIndex = if (isCalendarMode.value) 1 else 0
                    SegmentedControl(
                        options = modeLabels,
                        selectedIndex = modeIndex,
                        onSelect = { index -> setCalendarMode(isCalendarMode, index) },
                        modifier = Modifier.width(220.dp),
                    )
                    // The Today button only appears in calendar mode. It moves the visible month
                    // to today's month and selects today.
                    if (isCalendarMode.value) {
                        HeaderButton(
                            text = localized(context, "share.today"),
                            onClick = { setSelectedDate(today, visibleMonth, selectedDay) },
                        )
                    }

                    HeaderButton(
                        text = localized(context, "schedule.exportToCalendar"),
                        icon = AppIcons.Calendar,
                        enabled = canExport,
                        onClick = ::exportToCalendar,
                    )
                }

                // The settings link is hidden when there are no settingsItems to show in the
                // sheet.
                if (settingsItems.isNotEmpty()) {
                    SettingsLink(darkTheme) { setSheetVisible(showSettingsSheet) }
                }

                if (isCalendarMode.value) {
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                    ) {
                        // Each side has its own rememberScrollState, so the calendar and the
                        // agenda scroll independently within the shared row height.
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
                        // A hairline separator between the calendar and the agenda, stretched to
                        // the row height.
                        Box(
                            Modifier
                                .width(0.5.dp)
                                .fillMaxHeight()
                                .background(AppColors.separator),
                        )
                        Column(
                            modifier = Modifier
                                .width(minOf(330.dp, maxOf(270.dp, maxWidth * 0.3f)))
                                .verticalScroll(rememberScrollState()),
                        ) {
                            // In the wide calendar layout selectedDate must be non-null; the !!
                            // throws if calendar mode is shown before a date is selected.
                            DayAgenda(entries, selectedDate!!, zoneId, darkTheme, true, ::openEntry)
                        }
                    }
                } else {
                    // The timeline is capped at 900 dp and centred, so lines stay readable on very
                    // wide screens.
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
                // Only the narrow layout is bound to the caller's listState; the wide timeline
                // list uses its own default state, so switching layouts does not carry the scroll
                // position across.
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
                // the list's weight(1f) gives it only the height left over after the bar.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.background.copy(alpha = 0.95f)),
                ) {
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = AppColors.separator.copy(alpha = 0.4f),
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
                            if (isExporting.value) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(18.dp),
                                    color = Color.White,
                                    strokeWidth = 2.dp,
                                )
                            } else {
                                Icon(
                                    imageVector = AppIcons.Calendar,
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
    // Index 1 means calendar and every other index means timeline, so the order of modeLabels
    // above must stay timeline first, calendar second.
    calendarState.value = mode == 1
}

private fun setSelectedDate(selectedDate: LocalDate, visibleMonth: MutableState<String>, selectedDay: MutableState<String>) {
    // Both states hold LocalDate.toString() ISO strings; visibleMonth is always the first day of
    // its month, so the calendar page and the selected day move together.
    visibleMonth.value = selectedDate.withDayOfMonth(1).toString()
    selectedDay.value = selectedDate.toString()
}

/**
 * This only opens the sheet; nothing here closes it.
 */
private fun setSheetVisible(value: MutableState<Boolean>) {
    value.value = true
}

/**
 * Adds the timeline in this order: upcoming days, then the past toggle, then past days (only while
 * showPast is true), then an empty notice. Reading showPast.value here rebuilds the list whenever
 * the toggle changes.
 */
private fun LazyListScope.addTimelineItems(
    groups: ScheduleTimelineGroups,
    entries: List<EventSchedule>,
    zoneId: ZoneId,
    darkTheme: Boolean,
    now: Instant,
    onNodeClick: (String, String, Boolean) -> Unit,
    onEditionClick: (String, String) -> Unit,
    expandedState: MutableState<String?>,
    readState: MutableState<Set<String>>,
    showPast: MutableState<Boolean>,
) {
    for (day in groups.upcoming) {
        // The "current-" and "past-" prefixes keep keys distinct when a date appears in both
        // groups; LazyColumn rejects duplicate keys, so each date may appear only once within
        // upcoming and once within past.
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

    // The toggle row appears only when groups.countItems() is positive. Its fixed key keeps a
    // single toggle item across rebuilds.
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

    // The notice depends on entries being empty, not on the groups, and is appended after any day
    // items.
    if (entries.isEmpty()) {
        item {
            ScheduleNoticeItem(darkTheme = darkTheme)
        }
    }
}

/**
 * In the narrow layout the title, settings link and mode switch are list items, so they scroll
 * away with the content. The timeline branch below follows the same order and keys as
 * addTimelineItems.
 */
private fun LazyListScope.addScheduleItems(
    settingsItems: List<EventSchedule>,
    groups: ScheduleTimelineGroups,
    entries: List<EventSchedule>,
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
    onNodeClick: (String, String, Boolean) -> Unit,
    onEditionClick: (String, String) -> Unit,
    now: Instant,
    expandedState: MutableState<String?>,
    readState: MutableState<Set<String>>,
    showPast: MutableState<Boolean>,
) {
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

    // Calendar mode replaces all day items with a single unkeyed calendar item, so the timeline's
    // past toggle and empty notice do not appear there.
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

/**
 * Only ever sets true, so this button expands but never collapses. Repeat taps change nothing.
 */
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
    onOpenNode: (String, String, String?) -> Unit,
    onOpenLink: (String, String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Both schedule views below get the same nodes, start date and showPast, so they stay in
        // step.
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

        // Keyed on both callbacks, so clicks never reach a callback replaced by recomposition.
        val openNodeRef = remember(onOpenNode, onOpenLink) {
            EditionScheduleCalendarOpenNodeRef(onOpenNode, onOpenLink)
        }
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

/**
 * Stores the picked date as ISO-8601 yyyy-MM-dd text, which LocalDate.parse reads back.
 */
private fun MutableState<String>.updateStartDate(date: LocalDate) {
    value = date.toString()
}

/**
 * Uses the same ISO-8601 text form as updateStartDate.
 */
private fun MutableState<String>.updateEndDate(date: LocalDate) {
    value = date.toString()
}

@Composable
private fun ScheduleDayGroup.dayItem(
    zone: ZoneId,
    showPast: Boolean,
    now: Instant,
    onOpenNode: (String, String, String?) -> Unit,
    onOpenLink: (String, String) -> Unit,
    showAllDaysExpanded: MutableState<Boolean>,
    nodeForEdit: MutableState<ScheduleNode?>,
) {
    // Keyed on both callbacks, so the holder is rebuilt only when one of them changes.
    val openNodeRef = remember(onOpenNode, onOpenLink) {
        EditionScheduleOpenNodeRef(onOpenNode, onOpenLink)
    }
    // Unkeyed, so it keeps the state holders from first composition. Their values are read when
    // edit is clicked.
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
    // Order matters: index 0 is timeline and index 1 is calendar, matching selectedIndex below.
    val modes = listOf(
        getFormattedString(context, "schedule.mode.timeline"),
        getFormattedString(context, "schedule.mode.calendar"),
    )
    // Any index other than 1 selects timeline mode.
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
    // Thin wrapper that passes showSyncStatus straight through to the status view.
    showScheduleStatus(showSyncStatus)
}

@Composable
private fun statusItem(
    showEmpty: Boolean,
) {
    // Thin wrapper: showEmpty alone decides whether the empty state appears.
    showEmptyState(showEmpty)
}

@Composable
private fun ScheduleDayGroup.timelineItem(
    zone: ZoneId,
    showPast: Boolean,
    now: Instant,
    onOpenNode: (String, String, String?) -> Unit,
    onOpenLink: (String, String) -> Unit,
    showAllDaysExpanded: MutableState<Boolean>,
    nodeForEdit: MutableState<ScheduleNode?>,
) {
    // Keyed on both callbacks, so the holder is rebuilt only when one of them changes.
    val openNodeRef = remember(onOpenNode, onOpenLink) {
        EditionScheduleTimelineOpenNodeRef(onOpenNode, onOpenLink)
    }
    // Unkeyed, so it keeps the state holders from first composition. Their values are read when
    // edit is clicked.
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
    // Counted over the whole receiver and passed on as allDays.
    val allDays = countItems()
    showScheduleEntry(
        allDays = allDays,
        showAllDays = showAllDaysExpanded.value,
        showPast = showPast,
    ) { showAllDaysExpanded.toggle() }
}

/**
 * Flips the stored value, so each tap alternates between expanded and collapsed.
 */
private fun MutableState<Boolean>.toggle() {
    value = !value
}

// Holds the screen's open callbacks so a bound reference can be passed as a node click handler.
internal class EditionScheduleCalendarOpenNodeRef(
    private val onOpenNode: (String, String, String?) -> Unit,
    private val onOpenLink: (String, String) -> Unit,
) {
    /**
     * Forwards the clicked node and both stored callbacks to the shared openNode.
     */
    fun openNode(node: ScheduleNode) {
        openNode(onOpenNode, onOpenLink, node)
    }
}

// Holds the edit state so a bound reference can be passed as an edit handler.
internal class EditionScheduleEditNodeRef(
    private val showAllDaysExpanded: MutableState<Boolean>,
    private val nodeForEdit: MutableState<ScheduleNode?>,
) {
    /**
     * Forwards the clicked node and both state holders to the shared editNode helper.
     */
    fun editNode(node: ScheduleNode) {
        editNode(showAllDaysExpanded, nodeForEdit, node)
    }
}

// Holds the screen's open callbacks so a bound reference can be passed as a node click handler.
internal class EditionScheduleOpenNodeRef(
    private val onOpenNode: (String, String, String?) -> Unit,
    private val onOpenLink: (String, String) -> Unit,
) {
    /**
     * Forwards the clicked node and both stored callbacks to the shared openNode.
     */
    fun openNode(node: ScheduleNode) {
        openNode(onOpenNode, onOpenLink, node)
    }
}

// Holds the edit state so a bound reference can be passed as an edit handler.
internal class EditionScheduleTimelineEditNodeRef(
    private val showAllDaysExpanded: MutableState<Boolean>,
    private val nodeForEdit: MutableState<ScheduleNode?>,
) {
    /**
     * Forwards the clicked node and both state holders to the shared editNode helper.
     */
    fun editNode(node: ScheduleNode) {
        editNode(showAllDaysExpanded, nodeForEdit, node)
    }
}

// Holds the screen's open callbacks so a bound reference can be passed as a node click handler.
internal class EditionScheduleTimelineOpenNodeRef(
    private val onOpenNode: (String, String, String?) -> Unit,
    private val onOpenLink: (String, String) -> Unit,
) {
    /**
     * Forwards the clicked node and both stored callbacks to the shared openNode.
     */
    fun openNode(node: ScheduleNode) {
        openNode(onOpenNode, onOpenLink, node)
    }
}

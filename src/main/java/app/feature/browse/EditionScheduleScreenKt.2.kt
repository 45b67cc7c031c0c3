package app.feature.browse

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.time.Instant
import java.time.LocalDate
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

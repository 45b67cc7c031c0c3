package app.feature.browse

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.AppIcons
import app.core.designsystem.SectionCard
import app.core.designsystem.SegmentedControl
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import schedule.ScheduleTimelineGroups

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

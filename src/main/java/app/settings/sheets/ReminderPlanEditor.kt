package app.settings.sheets

import android.content.Context
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog
import app.localization.quantityText
import app.localization.text
import app.settings2.SettingsDivider
import app.settings2.SettingsNavigationBar
import app.settings2.leadDaysLabel
import app.settings2.repeatIntervalLabel

// Editor for a reminder plan: lead time, repeat interval, daily count and daily times, each edited
// in a bottom sheet.

/**
 * Lists the plan as rows, each of which opens a bottom sheet with a wheel. Wheel values are held
 * in local state and reach the plan only through Done. Dismissing or cancelling discards them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun reminderPlanEditor(plan: ReminderSchedule) {
    val context = LocalContext.current
    // null means no row sheet is open; otherwise the value is "lead", "interval" or "count".
    var showSheetFor by remember { mutableStateOf<String?>(null) }
    // Buffer for the lead, interval or count wheel, seeded with the plan's current value when a
    // row is tapped.
    var editing by remember { mutableIntStateOf(0) }
    // Zero-based position in the times list of the time being edited, or null when no time row
    // is open.
    var editingIndex by remember { mutableStateOf<Int?>(null) }
    // The time picker shows 10:00 until a time row is tapped, which then sets hour and minute to
    // the tapped time.
    var pickerHour by remember { mutableIntStateOf(10) }
    var pickerMinute by remember { mutableIntStateOf(0) }
    // Seeds the wheel buffer with the plan's current value, then sets the key, which opens that
    // row's sheet.
    fun applyStep(rowKey: String, value: Int) {
        editing = value
        showSheetFor = rowKey
    }

    // Closes whichever sheet is open without touching the plan.
    fun clearSelection() {
        showSheetFor = null
        editingIndex = null
    }

    @Suppress("UNCHECKED_CAST")
    val times = plan.times as List<Int>
    Column {
        PlanRow(
            text(context, "settings.reminders.advanceStart"),
            leadDaysLabel(context, plan.leadDays),
            "reminder.plan.lead",
        ) { applyStep("lead", plan.leadDays) }
        // Repeat interval
        PlanRow(text(context, "settings.reminders.repeat"), repeatIntervalLabel(context, plan.intervalDays)) {
            applyStep("interval", plan.intervalDays)
        }
        // Daily reminder count; the count is both the plural quantity and the format argument.
        PlanRow(
            text(context, "reminder.dailyCount"),
            quantityText(context, "reminder.dailyCountFormat", times.size, times.size),
        ) { applyStep("count", times.size) }
        // Daily reminder times. index addresses the times list; the label shows it one-based.
        times.forEachIndexed { index, minutes ->
            // Minutes of the day as HH:MM, e.g. 545 becomes 09:05.
            PlanRow(text(context, "reminder.timeIndex", index + 1), "%02d:%02d".format(minutes / 60, minutes % 60)) {
                // Splits minutes of the day: 545 gives hour 9 and minute 5. Setting the index
                // opens the time sheet for that row.
                pickerHour = minutes / 60
                pickerMinute = minutes % 60
                editingIndex = index
            }
        }
        // Any invalid plan shows the duplicate-times message. No other cause has its own wording.
        if (!plan.isValid) {
            Text(text(context, "reminder.duplicateTimes"), Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error)
        }
    }
    val editingKey = showSheetFor
    // The sheet opens when either a row key or a time index is set. Every close path clears both.
    if (editingKey != null || editingIndex != null) {
        val title = when (editingKey) {
            "lead" -> text(context, "settings.reminders.advanceStart")
            "count" -> text(context, "reminder.dailyCount")
            "interval" -> text(context, "settings.reminders.repeat")
            else -> text(context, "settings.dailyReminderTime")
        }
        ModalBottomSheet(
            onDismissRequest = ::clearSelection,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = MaterialTheme.colorScheme.background,
        ) {
            // Sheet body: a 320dp column with the navigation bar, followed by a row holding
            // either one wheel or the hour and minute wheels.
            Column(Modifier.fillMaxWidth().height(320.dp)) {
                // Cancel drops the buffered value and closes the sheet; Done writes it into the
                // plan, then closes the sheet.
                SettingsNavigationBar(
                    title,
                    ::clearSelection,
                    text(context, "common.done"),
                    {
                        when (editingKey) {
                            "count" -> plan.generateTimes(editing)
                            "interval" -> plan.intervalDays = editing
                            "lead" -> {
                                // The repeat interval may not exceed the new lead time.
                                plan.leadDays = editing
                                plan.intervalDays = plan.intervalDays.coerceAtMost(editing)
                            }
                            else -> editingIndex?.let { position ->
                                // Minutes of the day: 7:30 is stored as 7 * 60 + 30 = 450.
                                plan.times = plan.times.toMutableList().also { it[position] = pickerHour * 60 + pickerMinute }
                            }
                        }
                        clearSelection()
                    },
                    backLabel = text(context, "common.cancel"),
                    centerTitle = true,
                )
                Row(
                    Modifier.fillMaxWidth().weight(1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A single wheel for the lead / repeat / count rows; hour and minute wheels for
                    // a time row.
                    if (editingKey != null) {
                        // Lead runs 0 to 365, interval runs 0 to the plan's current lead, and the
                        // count 1 to 6.
                        val range = when (editingKey) {
                            "lead" -> 0..365
                            "interval" -> 0..plan.leadDays
                            else -> 1..6
                        }
                        val labelFor: (Int) -> String = when (editingKey) {
                            "lead" -> { n -> leadDaysLabel(context, n) }
                            "interval" -> { n -> repeatIntervalLabel(context, n) }
                            else -> { n -> quantityText(context, "reminder.dailyCountFormat", n, n) }
                        }
                        // Writes only to the buffer. Nothing reaches the plan until Done.
                        NumberWheel(editing, range, labelFor, { editing = it }, Modifier.width(240.dp).testTag("reminder.number.picker"))
                    } else {
                        // Hours run 0 to 23 and minutes 0 to 59; each time wheel is 100dp wide.
                        NumberWheel(pickerHour, 0..23, { "%02d".format(it) }, { pickerHour = it }, Modifier.width(100.dp))
                        Text(":", color = AppColors.textPrimary)
                        NumberWheel(pickerMinute, 0..59, { "%02d".format(it) }, { pickerMinute = it }, Modifier.width(100.dp))
                    }
                }
            }
        }
    }
}

/** A full-width clickable row, at least 52dp high: label, value, chevron, then a divider. */
@Composable
private fun PlanRow(primaryLabel: String, trailingValue: String, testTag: String = "", onClick: () -> Unit) {
    Column {
        Row(
            Modifier.fillMaxWidth().testTag(testTag).clickable(onClick = onClick).heightIn(min = 52.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(primaryLabel, Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 15.sp)
            // Tabular figures keep the values aligned.
            Text(
                trailingValue,
                color = AppColors.accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle(fontFeatureSettings = "tnum"),
            )
            Icon(IconCatalog.chevronDown, null, Modifier.size(10.dp), tint = AppColors.textTertiary)
        }
        // The divider sits under the row, inside the outer column.
        SettingsDivider(16)
    }
}

/**
 * A scroll-wheel number picker for [range], showing each value through [labelFor], exposed to
 * accessibility services as a progress range they can read and set.
 */
@Composable
private fun NumberWheel(value: Int, range: IntRange, labelFor: (Int) -> String, onValueChange: (Int) -> Unit, modifier: Modifier) {
    AndroidView(
        factory = { context -> createPicker(range, labelFor, value, onValueChange, context) },
        modifier = modifier.height(190.dp).semantics {
            progressBarRangeInfo = ProgressBarRangeInfo(value.toFloat(), range.first.toFloat()..range.last.toFloat())
            // The requested float is truncated toward zero, e.g. 3.9 gives 3.
            setProgress { onValueChange(it.toInt().coerceIn(range)); true }
        },
        // Pushes a value changed outside the view into the picker. After the user scrolls, the
        // buffer already holds the picker's value, so the check skips a redundant setValue.
        update = { picker -> if (picker.value != value) picker.value = value.coerceIn(range) },
    )
}

/**
 * Builds the platform wheel. Bounds are set before the labels: one label per value in range, the
 * count NumberPicker expects for its bounds. Its values are the range's own numbers.
 */
private fun createPicker(range: IntRange, labelFor: (Int) -> String, value: Int, onValueChange: (Int) -> Unit, context: Context): NumberPicker =
    NumberPicker(context).apply {
        minValue = range.first
        maxValue = range.last
        // No wrap-around from the last value back to the first.
        wrapSelectorWheel = false
        // Keeps the picker's text field from taking focus.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        displayedValues = range.map(labelFor).toTypedArray()
        // The initial value is set only after bounds and labels are in place.
        this.value = value.coerceIn(range)
        setOnValueChangedListener { _, _, newValue -> onValueChange(newValue) }
    }

package app.core.designsystem

import android.content.Context
import android.widget.EditText
import android.widget.NumberPicker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Hosts an Android NumberPicker running from 0 to maxValue. The view is built once by
 * createClockWheelPicker and refreshed with value and textColor by updateClockWheelPicker;
 * onValueChange receives each new selection.
 */
@Composable
private fun ClockWheel(maxValue: Int, value: Int, textColor: Int, onValueChange: (Int) -> Unit) {
    AndroidView(
        // The factory keeps the maxValue and onValueChange captured when the view is built.
        factory = { context -> createClockWheelPicker(maxValue, onValueChange, context) },
        modifier = Modifier.width(105.dp).height(210.dp),
        update = { picker -> updateClockWheelPicker(value, textColor, picker) },
    )
}

/**
 * Builds the wheel. The range always starts at 0, so it has maxValue + 1 entries: 24 for hours,
 * 60 for minutes.
 */
private fun createClockWheelPicker(maxValue: Int, onValueChange: (Int) -> Unit, context: Context): NumberPicker {
    val numberPicker = NumberPicker(context)
    numberPicker.minValue = 0
    numberPicker.maxValue = maxValue
    // Wrapping lets the wheel roll from the last entry back to 0, for example 59 to 00 on the
    // minute wheel.
    numberPicker.wrapSelectorWheel = true
    numberPicker.setFormatter { number -> formatTwoDigits(number) }
    // Only newValue reaches onValueChange; oldValue is dropped.
    numberPicker.setOnValueChangedListener { _, _, newValue -> onValueChange(newValue) }
    return numberPicker
}

/**
 * Pushes the current value and text styling onto an existing picker. It runs on each update, not
 * only on creation.
 */
private fun updateClockWheelPicker(value: Int, textColor: Int, p: NumberPicker) {
    // The value is written only when it differs. An update that echoes the value the listener just
    // reported then leaves the wheel where the user put it.
    if (p.value != value) {
        p.value = value
    }
    // Style the picker's inner text fields. Every EditText child gets the color and a 22 sp size.
    // Children of other types are left untouched.
    for (index in 0 until p.childCount) {
        (p.getChildAt(index) as? EditText)?.let { editText ->
            editText.setTextColor(textColor)
            editText.textSize = 22.0f
        }
    }
}

/**
 * Bottom sheet holding a date picker. Done reports the selected date in millis, if any, and always
 * closes the sheet; Cancel only closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppDatePickerDialog(initialDateMillis: Long, onDateSelected: (Long) -> Unit, onDismiss: () -> Unit) {
    // Only the first configured locale is checked, and only for the language "zh". Every other
    // language gets the English labels.
    val isChinese = LocalConfiguration.current.locales.get(0).language == "zh"
    val datePickerState = rememberDatePickerState(initialSelectedDateMillis = initialDateMillis)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.background,
    ) {
        PickerSheetHeader(if (isChinese) "选择日期" else "Date", onDismiss) {
            // With no date selected, onDateSelected is not called, but the sheet is still
            // dismissed.
            datePickerState.selectedDateMillis?.let { onDateSelected(it) }
            onDismiss()
        }
        DatePicker(
            state = datePickerState,
            modifier = Modifier.fillMaxWidth(),
            title = null,
            headline = null,
            showModeToggle = false,
            colors = DatePickerDefaults.colors(
                containerColor = MaterialTheme.colorScheme.background,
                selectedDayContainerColor = AppColors.accent,
                todayDateBorderColor = AppColors.accent,
            ),
        )
    }
}

/** The date picker sheet under the name the custom-conference sheet uses. */
@Composable
fun IosDatePickerDialog(initialDateMillis: Long, onDateSelected: (Long) -> Unit, onDismiss: () -> Unit) =
    AppDatePickerDialog(initialDateMillis, onDateSelected, onDismiss)

/**
 * Bottom sheet with an hour wheel (0–23) and a minute wheel (0–59). Done reports hour then minute
 * and closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTimePickerDialog(initialHour: Int, initialMinute: Int, onTimeSelected: (Int, Int) -> Unit, onDismiss: () -> Unit) {
    val isChinese = LocalConfiguration.current.locales.get(0).language == "zh"
    // The hour holder is created once, with no key. A later initialHour is therefore not applied
    // while this dialog stays in composition. The minute holder follows the same rule.
    var hour by remember { mutableIntStateOf(initialHour.coerceIn(0, 23)) }
    var minute by remember { mutableIntStateOf(initialMinute.coerceIn(0, 59)) }
    val textColor = AppColors.textPrimary.toArgb()
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.background,
    ) {
        PickerSheetHeader(if (isChinese) "提醒时间" else "Reminder Time", onDismiss) {
            // Hour and minute are read when Done is tapped, so the latest wheel positions are
            // sent, in that order.
            onTimeSelected(hour, minute)
            onDismiss()
        }
        Row(
            modifier = Modifier.fillMaxWidth().height(230.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ClockWheel(23, hour, textColor) { hour = it }
            Text(":", color = AppColors.textPrimary, fontSize = 23.sp)
            // 59 makes the minute wheel end at 59.
            ClockWheel(59, minute, textColor) { minute = it }
        }
    }
}

/** The time picker sheet under the name the custom-conference sheet uses. */
@Composable
fun IosTimePickerDialog(initialHour: Int, initialMinute: Int, onTimeSelected: (Int, Int) -> Unit, onDismiss: () -> Unit) =
    AppTimePickerDialog(initialHour, initialMinute, onTimeSelected, onDismiss)

/**
 * Header row of a picker sheet: Cancel on one side, the title in the middle, Done on the other.
 * Each button runs only its own callback.
 */
@Composable
private fun PickerSheetHeader(title: String, onCancel: () -> Unit, onDone: () -> Unit) {
    val isChinese = LocalConfiguration.current.locales.get(0).language == "zh"
    Box(modifier = Modifier.fillMaxWidth().height(48.dp)) {
        TextButton(onClick = onCancel, modifier = Modifier.align(Alignment.CenterStart)) {
            Text(if (isChinese) "取消" else "Cancel", color = AppColors.accent, fontSize = 16.sp)
        }
        Text(title, Modifier.align(Alignment.Center), fontSize = 17.sp, fontWeight = FontWeight.Normal)
        TextButton(onClick = onDone, modifier = Modifier.align(Alignment.CenterEnd)) {
            Text(if (isChinese) "完成" else "Done", color = AppColors.accent, fontSize = 16.sp)
        }
    }
}

/**
 * Pads to at least two digits: 7 becomes "07" and 42 stays "42". Larger values print in full.
 */
private fun formatTwoDigits(value: Int): String = String.format("%02d", value)

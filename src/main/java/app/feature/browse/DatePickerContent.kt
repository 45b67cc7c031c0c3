/*
 * Lays out a padded, top-aligned column holding a schedule range picker, and wires the picker's
 * start and end callbacks to write the picked date, as text, into the two state holders passed in.
 * The constructor values are stored as fields and forwarded unchanged to showScheduleRange.
 */
package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate

internal class DatePickerContent(
    private val days: List<Any?>,
    private val minDate: LocalDate,
    private val maxDate: LocalDate,
    private val selectedDate: LocalDate,
    private val enabled: Boolean,
    private val startText: MutableState<Any?>,
    private val endText: MutableState<Any?>
) {
    @Composable
    fun Content() {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
            // Picked dates are stored as their ISO text
            val onStartPicked = remember(startText) {
                { date: LocalDate -> setStartDateText(startText, date.toString()) }
            }
            // Keyed on endText, so the same lambda is reused across recompositions until a
            // different state object arrives. LocalDate.toString yields yyyy-MM-dd text.
            val onEndPicked = remember(endText) {
                { date: LocalDate -> setEndDateText(endText, date.toString()) }
            }
            // The two remembered lambdas fill the picker's start and end callback slots, in that
            // order.
            showScheduleRange(days, minDate, maxDate, selectedDate, enabled, true, onStartPicked, onEndPicked)
        }
    }
}

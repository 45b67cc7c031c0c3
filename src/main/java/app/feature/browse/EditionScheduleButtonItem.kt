package app.feature.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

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

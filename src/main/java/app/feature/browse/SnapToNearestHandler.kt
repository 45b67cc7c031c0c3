package app.feature.browse

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.data.remote.AcceptanceRateDto
import kotlin.math.abs

// On tap, maps the horizontal tap position across the inset track onto the range spanned
// by the first and last items, then stores the value of the item nearest to that point.
internal fun snapToNearest(
    density: Density,
    list: List<AcceptanceRateDto>,
    state: MutableIntState,
): PointerInputEventHandler = PointerInputEventHandler {
    // Throws on an empty list. Taps within the inset clamp to the end items. With an inset of 20
    // px, a width of 240 px and a tap at x = 120, the fraction is 100/200 = 0.5, so values 0 to 10
    // give a target of 5.
    detectTapGestures(onTap = { offset ->
        val thresholdPx = with(density) { 20.dp.toPx() } // inset at each end of the track
        val target = list.first().value +
            ((offset.x - thresholdPx) / (size.width - thresholdPx * 2)).coerceIn(0f, 1f) *
            (list.last().value - list.first().value)
        val nearest = list.minBy { abs(it.value - target) }
        setSelectedValue(state, nearest.value)
    })
}

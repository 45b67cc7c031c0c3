package app.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.remote.AcceptanceRateDto
import app.localization.text
import app.model.DetailSelection
import app.core.designsystem.CardSurface as AppCard
import app.core.designsystem.AppColors
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first

private fun applyLayerValue(value: Float, scope: GraphicsLayerScope) {
    scope.d(value)
}

private fun setStateTrue(state: MutableState<Boolean>) {
    setEnabledValue(state, true)
}

private fun setStateFalse(state: MutableState<Boolean>) {
    setEnabledValue(state, false)
}

private fun disableState(state: MutableState<Boolean>) {
    setLoadingValue(state, false)
}

private fun disablePressState(state: MutableState<DetailSelection?>) {
    setSelectionValue(state, null)
}

@Composable
private fun AcceptanceRateChart(rates: List<AcceptanceRateDto>, hero: Boolean, onSelect: (Int) -> Unit) {
    // Keeps the first entry for each year, then drops rates that are null, NaN, infinite or
    // outside 0..1. NaN fails every comparison, so the MAX_VALUE bound removes it along with
    // infinities.
    val sorted = rates.distinctBy { it.year }.filter { it.rate != null && abs(it.rate) <= Double.MAX_VALUE && it.rate in 0.0..1.0 }.sortedBy { it.year }
    // With no valid year, nothing is drawn. This also keeps maxOf below from throwing on an empty
    // list.
    if (sorted.isEmpty()) return
    // Keyed on rates, so a new input list resets the saved selection.
    val selectedYear = rememberSaveable(rates) { createFirstItemState(sorted) }
    // If the saved year is not among the filtered years, the latest year is shown instead.
    val selected = sorted.firstOrNull { it.year == getValue(selectedYear) } ?: sorted.last()
    // The filter above removed nulls, so the non-null assertion cannot fail here.
    val topRate = sorted.maxOf { it.rate!! }
    // Rounds the top rate up to a tidy axis maximum, e.g. 0.52 gives 0.6 and 0.9 gives 1.0.
    val axisTop = when {
        topRate <= 0.45 -> 0.5
        topRate <= 0.55 -> 0.6
        topRate <= 0.75 -> 0.8
        else -> 1.0.toDouble()
    }
    val step = if (axisTop <= 0.6) 0.1 else 0.2
    // roundToInt absorbs float error, since 0.6 / 0.1 is slightly under 6. For example, axisTop
    // 0.8 with step 0.2 gives ticks 0, 0.2, 0.4, 0.6 and 0.8.
    val tickCount = (axisTop / step).roundToInt()
    val ticks = (0..tickCount).map { it * step }

    val accent = AppColors.accent
    val divider = AppColors.divider
    val gridLine = AppColors.gridLine
    val secondaryText = AppColors.secondaryText
    val barFill = AppColors.barFill
    val barHighlight = AppColors.barHighlight
    val density = LocalDensity.current

    val scrollState = rememberScrollState()
    // Once the chart is wider than its viewport, scroll to the most recent years.
    LaunchedEffect(sorted) {
        val size = sorted.size
        val animated = size > 1
        if (animated) {
            // maxValue stays 0 until the content is measured wider than the viewport. If it never
            // is, this waits until the effect is cancelled.
            val end = snapshotFlow { scrollState.maxValue }.first { it > 0 }
            scrollState.scrollTo(end)
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 20.dp).padding(top = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(text("detail.acceptanceRate"), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(
                if (sorted.size == 1) sorted.first().year.toString()
                else "${sorted.first().year} \u2013 ${sorted.last().year}",
                color = secondaryText,
                fontSize = 13.sp
            )
        }
        AppCard {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 8.dp)) {
                BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(220.dp)) {
                    AcceptanceRateChartContent(sorted, secondaryText, density, divider, ticks, axisTop, scrollState, hero, selectedYear, accent, barFill, barHighlight, gridLine)
                }
                showDetailSeparator()
                Row(modifier = Modifier.padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Missing counts show an em dash. %,d groups digits using the default locale.
                    val stats = listOf(
                        text("detail.acceptanceRate.yearLabel") to selected.year.toString(),
                        text("detail.acceptanceRate.submittedLabel") to (selected.submitted?.let { String.format("%,d", it) } ?: "\u2014"),
                        text("detail.acceptanceRate.acceptedLabel") to (selected.accepted?.let { String.format("%,d", it) } ?: "\u2014"),
                    )
                    stats.forEachIndexed { index, (label, value) ->
                        if (index > 0) {
                            // The thin divider goes only between stats, never before the first
                            // one.
                            Spacer(Modifier.width(0.5.dp).height(36.dp).background(divider))
                        }
                        Column(
                            modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            Text(label, color = secondaryText, fontSize = 12.sp)
                            Text(value, fontSize = 21.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                        }
                    }
                }
            }
        }
    }
}

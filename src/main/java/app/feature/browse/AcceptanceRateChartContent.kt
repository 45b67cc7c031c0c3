/*
 * Draws a line chart of yearly acceptance rates in Compose, with a fixed y-axis label column
 * beside a plot that scrolls sideways. AcceptanceRateChart works out the scale once (maxRate and
 * the three levels from gridValues) and passes it to both canvases: drawGridAndYLabels draws the
 * axis column, and the plot canvas draws the rest. Both canvases have the same height and the same
 * top and bottom insets, so a rate lands at the same height in each. A tap on the plot is mapped
 * back to a year, and the nearest item's year is stored in the selected-year state, which may come
 * from the caller. The next draw shows that point larger, with its value in a bubble.
 */
package app.feature.browse

import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.remote.AcceptanceRateDto as ApplicantStats
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Expects a non-empty list sorted by ascending year. first() and last() supply the year range, and
 * first() throws on an empty list.
 */
@Composable
private fun AcceptanceRateChart(
    items: List<ApplicantStats>,
    scrollState: ScrollState,
    isChinese: Boolean,
    selection: androidx.compose.runtime.MutableIntState? = null,
) {
    val lineColor = MaterialTheme.colorScheme.tertiary
    val barColor = MaterialTheme.colorScheme.tertiaryContainer
    val selectedColor = MaterialTheme.colorScheme.primary
    val textColor = MaterialTheme.colorScheme.onSurface
    val labelColor = MaterialTheme.colorScheme.onSurfaceVariant
    val gridColor = MaterialTheme.colorScheme.outlineVariant
    // maxRate is the largest positive rate, or 1.0 when there is none. The 0.01 floor keeps yFor
    // from dividing by zero. For rates 0.12 and 0.3, maxRate is 0.3 and the grid levels are 0.3,
    // 0.15 and 0.
    val positiveRates = items.mapNotNull(ApplicantStats::acceptanceRate).filter { it > 0.0 }
    val maxRate = (positiveRates.maxOrNull() ?: 1.0).coerceAtLeast(0.01)
    val gridLevels = gridValues(maxRate)
    val density = LocalDensity.current
    // A caller-supplied state lets the surrounding detail read the selection. Otherwise a local
    // state starts at the last item's year, and because remember has no keys it keeps that value
    // when items change.
    var selectedYear by (selection ?: remember { mutableIntStateOf(items.last().year) })

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // The 36dp axis column is taken off the width. Year spacing aims for four gaps across the
        // visible plot, with 48dp as the minimum, plus 20dp of padding on each side. With maxWidth
        // 360dp, the viewport is 324dp and spacing is (324-40)/4 = 71dp. Ten years then give
        // 750dp, so the plot scrolls.
        val rowViewportWidth = maxWidth - 36.dp
        val yearSpacing = maxOf(48.dp, (rowViewportWidth - 40.dp) / 4)
        val chartHeight = 220.dp
        val minimumChartWidth = rowViewportWidth
        val calculatedWidth = yearSpacing * (items.last().year - items.first().year) + 40.dp
        val chartWidth = maxOf(minimumChartWidth, calculatedWidth)

        Row {
            // This canvas shares chartHeight with the plot, so its 34dp and 38dp insets meet the
            // plot's baseline and top.
            Canvas(Modifier.width(36.dp).height(chartHeight)) {
                drawGridAndYLabels(
                    gridColor = gridColor,
                    gridValues = gridLevels,
                    labelColor = labelColor,
                    density = density,
                    maxRate = maxRate,
                )
            }
            // The weighted box takes the remaining row width, and only the plot inside it scrolls.
            Box(Modifier.weight(1f).horizontalScroll(scrollState)) {
                Canvas(
                    modifier = Modifier
                        .width(chartWidth)
                        .height(chartHeight)
                        .semantics {
                            // The spoken description depends on the locale flag and does not read
                            // out any values.
                            contentDescription = if (isChinese) {
                                "历史录用率趋势，点击年份查看数量"
                            } else {
                                "Acceptance rate trend. Select a year to view counts."
                            }
                        }
                        .pointerInput(items, chartWidth) {
                            // The pointerInput keys make the tap handler restart with fresh items
                            // and width, because the handler captures both.
                            detectTapGestures { offset ->
                                val first = items.first().year
                                val last = items.last().year
                                // With a single year there is no span to divide by. xFor centres
                                // that point.
                                if (last == first) return@detectTapGestures
                                // Reverses xFor. With years 2015 to 2025, a width of 750dp and a
                                // tap at 385dp, normalized is (385-20)/710 = 0.514. That gives an
                                // offset of 5.14, rounded to 5, so the tap selects 2020.
                                val startX = with(density) { 20.dp.toPx() }
                                val endX = size.width - startX
                                val normalized = ((offset.x - startX) / (endX - startX)).coerceIn(0f, 1f)
                                val tappedYear = first + (normalized * (last - first)).roundToInt()
                                // Picks the item nearest the computed year, because the list may
                                // skip years. On a tie, minByOrNull keeps the earlier item in the
                                // list.
                                val selected = items.minByOrNull { stat -> abs(stat.year - tappedYear) }
                                if (selected != null) selectedYear = selected.year
                            }
                        },
                ) {
                    // The 34dp bottom inset leaves room for the year labels drawn 21dp below the
                    // baseline. The 38dp top inset leaves room for the bubble above the highest
                    // point.
                    val plotBottom = size.height - 34.dp.toPx()
                    val plotTop = 38.dp.toPx()
                    val horizontalPadding = 20.dp.toPx()

                    fun xFor(year: Int): Float {
                        val firstYear = items.first().year
                        val lastYear = items.last().year
                        val yearSpan = lastYear - firstYear
                        val fraction = if (yearSpan == 0) 0.5f else (year - firstYear).toFloat() / yearSpan
                        return horizontalPadding + (size.width - 2 * horizontalPadding) * fraction
                    }

                    // Maps a rate linearly so that 0 sits on plotBottom and maxRate sits on
                    // plotTop. With maxRate 0.3, a rate of 0.15 lands halfway between them.
                    fun yFor(rate: Double): Float = plotBottom - (plotBottom - plotTop) * (rate / maxRate).toFloat()
                    // The zero level is skipped because the solid baseline below replaces it.
                    gridLevels.filter { it > 0.0 }.forEach { rate ->
                        val y = yFor(rate)
                        drawLine(
                            gridColor.copy(alpha = 0.65f),
                            Offset(0f, y),
                            Offset(size.width, y),
                            0.75.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(3.dp.toPx(), 3.dp.toPx())),
                        )
                    }

                    drawLine(
                        gridColor,
                        Offset(0f, plotBottom),
                        Offset(size.width, plotBottom),
                        0.75.dp.toPx(),
                    )
                    val linePath = Path()
                    // Years without a rate are skipped here and in the point loop: they have
                    // no point to draw.
                    items.filter { it.acceptanceRate != null }.forEachIndexed { index, stat ->
                        val x = xFor(stat.year)
                        val y = yFor(stat.acceptanceRate!!)
                        // index counts the filtered list, so the first item with a rate always
                        // starts the path, even if earlier years had none.
                        if (index == 0) linePath.moveTo(x, y) else linePath.lineTo(x, y)
                    }

                    drawPath(
                        path = linePath,
                        color = lineColor,
                        style = Stroke(width = 1.8.dp.toPx()),
                    )

                    // One native Paint is reused for every label. The selected branch changes its
                    // size and typeface and resets both afterwards, so later labels draw at 11sp
                    // in the default face.
                    val canvasPaint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
                        textSize = with(density) { 11.sp.toPx() }
                        textAlign = android.graphics.Paint.Align.CENTER
                    }
                    items.filter { it.acceptanceRate != null }.forEach { stat ->
                        val x = xFor(stat.year)
                        val y = yFor(stat.acceptanceRate!!)
                        val selected = stat.year == selectedYear
                        drawLine(
                            color = gridColor,
                            start = Offset(x, plotBottom),
                            end = Offset(x, plotBottom + 4.dp.toPx()),
                            strokeWidth = 0.75.dp.toPx(),
                        )
                        // A filled disc is drawn first and a ring in the line colour goes over it.
                        // The selected point is larger and filled with the line colour.
                        drawCircle(
                            color = if (selected) lineColor else barColor,
                            radius = if (selected) 5.dp.toPx() else 3.dp.toPx(),
                            center = Offset(x, y),
                        )
                        drawCircle(
                            color = lineColor,
                            radius = if (selected) 4.25.dp.toPx() else 2.25.dp.toPx(),
                            center = Offset(x, y),
                            style = Stroke(width = 1.5.dp.toPx()),
                        )
                        // Formats the rate as a percentage with one decimal, using Locale.ROOT so
                        // the decimal mark is a dot, then drops a trailing ".0". 0.25 becomes
                        // "25%" and 0.123 becomes "12.3%".
                        val rate = "${String.format(java.util.Locale.ROOT, "%.1f", stat.acceptanceRate!! * 100).removeSuffix(".0")}%"
                        canvasPaint.color = labelColor.toArgb()
                        drawContext.canvas.nativeCanvas.drawText(stat.year.toString(), x, plotBottom + 21.dp.toPx(), canvasPaint)
                        if (selected) {
                            canvasPaint.textSize = with(density) { 12.sp.toPx() }
                            canvasPaint.typeface = Typeface.create("sans-serif", Typeface.BOLD)
                            // The bubble is at least 42dp wide, or the text width plus 8dp on each
                            // side, whichever is larger.
                            val bubbleWidth = maxOf(42.dp.toPx(), canvasPaint.measureText(rate) + 16.dp.toPx())
                            val bubbleHeight = 26.dp.toPx()
                            // Keep the bubble fully inside the canvas horizontally.
                            val bubbleCenterX = x.coerceIn(
                                bubbleWidth / 2 + 1,
                                size.width - bubbleWidth / 2 - 1,
                            )
                            // The bubble centre sits 25dp above the point. It never goes above
                            // 15dp, so with the 13dp half-height its top edge stays 2dp inside the
                            // canvas.
                            val bubbleCenterY = maxOf(
                                15.dp.toPx(),
                                y - 25.dp.toPx(),
                            )
                            drawRoundRect(
                                color = selectedColor,
                                topLeft = Offset(bubbleCenterX - bubbleWidth / 2, bubbleCenterY - bubbleHeight / 2),
                                size = androidx.compose.ui.geometry.Size(bubbleWidth, bubbleHeight),
                                cornerRadius = CornerRadius(7.dp.toPx(), 7.dp.toPx()),
                            )
                            // The 8dp-wide, 5dp-tall tail is placed at the point's x, not the
                            // bubble's centre, so it still points at the point when the bubble has
                            // been shifted sideways.
                            val tail = Path().apply {
                                moveTo(x - 4.dp.toPx(), bubbleCenterY + bubbleHeight / 2)
                                lineTo(x + 4.dp.toPx(), bubbleCenterY + bubbleHeight / 2)
                                lineTo(x, bubbleCenterY + bubbleHeight / 2 + 5.dp.toPx())
                                close()
                            }
                            drawPath(tail, selectedColor)
                            canvasPaint.color = android.graphics.Color.WHITE
                            // ascent is negative and descent positive, so subtracting half their
                            // sum centres the text vertically on bubbleCenterY.
                            drawContext.canvas.nativeCanvas.drawText(
                                rate,
                                bubbleCenterX,
                                bubbleCenterY - (canvasPaint.ascent() + canvasPaint.descent()) / 2,
                                canvasPaint,
                            )
                            canvasPaint.typeface = Typeface.DEFAULT
                            canvasPaint.textSize = with(density) { 11.sp.toPx() }
                        } else {
                            canvasPaint.color = textColor.toArgb()
                            // Unselected values are drawn 15dp above their point in the normal
                            // text colour.
                            drawContext.canvas.nativeCanvas.drawText(rate, x, y - 15.dp.toPx(), canvasPaint)
                        }
                    }
                }
            }
        }
    }
}

/**
 * plotHeight is size.height minus 72dp, which equals plotBottom minus plotTop (34dp plus 38dp).
 * Its mapping therefore matches yFor on the plot canvas. Labels are right-aligned 7dp from the
 * edge beside 3dp ticks and rounded to whole percents: a maxRate of 0.305 shows "31%" and its half
 * shows "15%".
 */
private fun DrawScope.drawGridAndYLabels(
    gridColor: Color,
    gridValues: List<Double>,
    labelColor: Color,
    density: Density,
    maxRate: Double,
) {
    val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
        color = labelColor.toArgb()
        textSize = with(density) { 11.sp.toPx() }
        textAlign = android.graphics.Paint.Align.RIGHT
    }
    val plotBottom = size.height - 34.dp.toPx()
    val plotHeight = size.height - 72.dp.toPx()
    val axisX = size.width - 1.dp.toPx()
    val plotTop = 38.dp.toPx()
    drawLine(gridColor, Offset(axisX, plotTop), Offset(axisX, plotBottom), 0.75.dp.toPx())
    gridValues.forEach { rate ->
        val y = plotBottom - (rate / maxRate).toFloat() * plotHeight
        drawLine(
            gridColor,
            Offset(size.width - 4.dp.toPx(), y),
            Offset(size.width - 1.dp.toPx(), y),
            0.75.dp.toPx(),
        )
        drawContext.canvas.nativeCanvas.drawText("${(rate * 100).roundToInt()}%", size.width - 7.dp.toPx(), y - (paint.ascent() + paint.descent()) / 2, paint)
    }
}

/**
 * The three levels are the top of the scale, its midpoint and the baseline, in that order.
 */
private fun gridValues(maxRate: Double): List<Double> = listOf(maxRate, maxRate * 0.5, 0.0)

/**
 * Reads the rate property of the data class imported under the name ApplicantStats, which the
 * chart treats as the acceptance rate.
 */
private val ApplicantStats.acceptanceRate: Double? get() = rate

/** The detail's chart drawing (AcceptanceRateChart in the detail draws the title and the year's counts around it). */
@Composable
internal fun AcceptanceRateChartContent(
    sorted: List<ApplicantStats>,
    secondaryText: Color,
    density: Density,
    divider: Color,
    ticks: List<Double>,
    axisTop: Double,
    scrollState: ScrollState,
    hero: Boolean,
    selectedYear: androidx.compose.runtime.MutableIntState,
    accent: Color,
    barFill: Color,
    barHighlight: Color,
    gridLine: Color,
) = AcceptanceRateChart(sorted, scrollState, isChineseLocale(), selectedYear)

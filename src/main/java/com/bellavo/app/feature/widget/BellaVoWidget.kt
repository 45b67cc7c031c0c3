/*
 * Renders the app's home-screen widgets with Glance, for every WidgetSize, from a WidgetData
 * snapshot. WidgetContent resolves theme, language, scale, font scale and the current instant into
 * one WidgetRenderContext, builds the event list, trims it to the available height with fitToSize,
 * then hands it to the layout chosen by size. The shared pieces (rows, countdowns, grade chips,
 * footers) read all styling from that context, and each tap target starts MainActivity through
 * milestoneIntent or scheduleIntent. Rounded shapes and countdown numbers are drawn into bitmaps
 * and remembered by the inputs that change their pixels.
 */
package com.bellavo.app.feature.widget

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.text.TextPaint
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.compose
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.updateAll
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.unit.ColorProvider
import com.bellavo.app.R
import com.bellavo.app.feature.widget.WidgetSnapshotStore.ConferenceEvent
import com.bellavo.app.feature.widget.WidgetSnapshotStore.WidgetSnapshot as WidgetData
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.min
import app.widget.WidgetCountdown
import app.widget.WidgetPalette
import app.widget.WidgetSize
import app.localization.quantityText
import app.localization.text

/**
 * The home-screen widget of one WidgetSize (a null size is the small countdown). A placed widget
 * draws the stored snapshot and follows each new one; with data given (previews) it draws that
 * data at the data's own generation time.
 */
open class BellaVoWidget(
    private val size: WidgetSize? = null,
    private val data: WidgetData? = null,
) : GlanceAppWidget() {
    // The content scales its design size to the exact size the host gives.
    override val sizeMode: SizeMode = SizeMode.Exact

    // The widget keeps no Glance state of its own: it reads WidgetSnapshotStore.
    override val stateDefinition: GlanceStateDefinition<*>? = null

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val store = WidgetSnapshotStore(context)
        val initial = data ?: store.loadSnapshot()
        provideContent {
            val snapshot = if (data != null) data else remember { store.observeSnapshot() }.collectAsState(initial).value
            WidgetContent(snapshot, size ?: WidgetSize.CountdownSmall, data != null)
        }
    }
}

// The four sized widgets under the names updateAllWidgets refreshes them by.
typealias CountdownWidget = SingleMediumWidget
typealias SingleEventWidget = SingleLargeWidget
typealias SummaryWidget = SummaryMediumWidget
typealias ScheduleWidget = SummaryLargeWidget

// The activity the tap intents open, named by class name.
private const val MAIN_ACTIVITY = "com.bellavo.app.MainActivity"

/**
 * What every piece of a widget reads its styling from: the palette, the localized context and
 * language, the grade source, the instant countdowns are measured from, the layout scale and the
 * clamped font scale.
 */
private class WidgetRenderContext(
    val palette: WidgetPalette,
    val context: Context,
    val chinese: Boolean,
    val gradeSource: String,
    val now: Instant,
    val scale: Float,
    val fontScale: Float,
) {
    fun dp(value: Float): Dp = (value * scale).dp

    // Text is drawn at the clamped font scale: the system scale that sp applies is divided out.
    fun textStyle(size: Float, color: Int? = null, bold: Boolean = false): TextStyle = TextStyle(
        color = ColorProvider(Color(color ?: palette.labelColor)),
        fontSize = (size * scale * fontScale / context.resources.configuration.fontScale).sp,
        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
    )

    fun string(key: String): String = text(context, key)

    fun plural(key: String, count: Int): String = quantityText(context, key, count)
}

@Composable
private fun WidgetContent(data: WidgetData, size: WidgetSize, preview: Boolean) {
    val context = LocalContext.current
    val available = LocalSize.current
    // Dark mode applies when themeMode is "dark", or when it is "system" and the device is in
    // night mode; any other value renders light.
    val systemDark = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    val dark = data.themeMode == "dark" || (data.themeMode == "system" && systemDark)
    val language = data.language
    // A non-blank saved language wins, so "zh-Hant" counts as Chinese even on an English device;
    // only a blank setting falls back to the device's first locale.
    val chinese = if (language.isBlank()) {
        context.resources.configuration.locales[0].language == "zh"
    } else {
        language.startsWith("zh")
    }
    // Floor for the layout scale; on one device manufacturer the floor is 0.85 instead of 0.55, so
    // the widget shrinks less there.
    val minScale = if (Build.MANUFACTURER.equals("vivo", ignoreCase = true)) 0.85f else 0.55f
    // Scale is the tighter of the width and height ratios to the design size, never above 1. For
    // example, 150 by 300 available against a 170 by 170 design gives min(0.88, min(1.76, 1)) =
    // 0.88, then the floor is applied.
    val scale = min(available.width.value / size.designWidth, min(available.height.value / size.designHeight, 1f))
        .coerceAtLeast(minScale)
    // Previews with a generation time use that fixed instant, so their countdowns stay the same
    // however long after generation they are drawn.
    val now = if (preview && data.generatedAt > 0L) Instant.ofEpochSecond(data.generatedAt) else Instant.now()
    // The localized context is rebuilt only when the context or saved language changes, and
    // setLocale on a copied Configuration leaves the original context untouched.
    val localizedContext = remember(context, data.language) {
        if (data.language.isBlank()) {
            context
        } else {
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(Locale.forLanguageTag(data.language))
            context.createConfigurationContext(configuration)
        }
    }
    // System font scale clamped to 0.5..1.15; fitToSize uses the same value, so the rows it
    // budgets match the text that is drawn.
    val fontScale = context.resources.configuration.fontScale.coerceAtLeast(0.5f).coerceAtMost(1.15f)
    val rc = WidgetRenderContext(WidgetPalette(!data.lightAppearance, dark), localizedContext, chinese, data.gradeSource, now, scale, fontScale)
    // The visible list is trimmed to what fits in the widget's height, minus the outer padding.
    val presentation = fitToSize(buildPresentation(data, size, rc.now), size, available.height.value / scale - 32f, fontScale)
    // The background bitmap is only redrawn when the palette colour or the widget's size changes.
    val background = remember(rc.palette.background, available) {
        roundedRectBitmap(rc.palette.background, available.width.value, available.height.value, 24f)
    }
    Column(
        GlanceModifier.fillMaxSize()
            .background(ImageProvider(background), ContentScale.FillBounds)
            .appWidgetBackground()
            .padding(rc.dp(16f))
    ) {
        // A null primary selects the empty state, whatever size was requested.
        if (presentation.primary == null) {
            EmptyWidget(data, rc)
        } else {
            when (size) {
                WidgetSize.CountdownSmall -> SmallWidget(presentation.primary, rc)
                WidgetSize.SingleMedium, WidgetSize.SingleLarge -> TimelineWidget(presentation, size.isLarge, rc)
                WidgetSize.SummaryMedium -> SummaryMediumWidget(presentation, rc)
                WidgetSize.SummaryLarge -> SummaryLargeWidget(presentation, rc)
            }
        }
    }
}

@Composable
private fun ColumnScope.SmallWidget(event: ConferenceEvent, rc: WidgetRenderContext) {
    Column(GlanceModifier.fillMaxSize().clickable(actionStartActivity(milestoneIntent(LocalContext.current, event)))) {
        Identity(event, 17f, rc)
        Spacer(GlanceModifier.defaultWeight())
        Countdown(event, 48f, rc, false)
        Spacer(GlanceModifier.height(rc.dp(3f)))
        Text(deadlineLabel(event, rc), style = rc.textStyle(11f, bold = true), maxLines = 1)
        Spacer(GlanceModifier.height(rc.dp(3f)))
        Text(formatDate(event, rc), style = rc.textStyle(10f, rc.palette.mutedColor), maxLines = 1)
    }
}

@Composable
private fun ColumnScope.TimelineWidget(presentation: WidgetPresentation, large: Boolean, rc: WidgetRenderContext) {
    val primary = presentation.primary ?: return
    if (large) {
        Identity(primary, 21f, rc)
        Spacer(GlanceModifier.height(rc.dp(7f)))
        Text(rc.string("widget.timeline"), style = rc.textStyle(10f, rc.palette.mutedColor), maxLines = 1)
    } else {
        Row(GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(displayName(primary), GlanceModifier.defaultWeight(), rc.textStyle(16f, bold = true), maxLines = 1)
            Spacer(GlanceModifier.width(rc.dp(6f)))
            Grades(primary, rc, true)
        }
    }
    Spacer(GlanceModifier.height(rc.dp(if (large) 7f else 5f)))
    Column(GlanceModifier.fillMaxWidth()) {
        presentation.visible.forEachIndexed { index, event ->
            Column(GlanceModifier.fillMaxWidth()) {
                NodeRow(event, primary, large, true, rc)
                if (index != presentation.visible.lastIndex) {
                    RowSeparator(rc, 2f)
                }
            }
        }
    }
    // The footer appears only when fitToSize or the presentation left events out, and it links to
    // the primary event's milestone.
    if (presentation.earlier > 0 || presentation.later > 0) {
        Spacer(GlanceModifier.height(rc.dp(if (large) 7f else 5f)))
        MoreFooter(presentation.earlier, presentation.later, false, rc, milestoneIntent(LocalContext.current, primary))
    }
}

@Composable
private fun ColumnScope.SummaryMediumWidget(presentation: WidgetPresentation, rc: WidgetRenderContext) {
    presentation.visible.forEachIndexed { index, event ->
        NodeRow(event, presentation.primary, false, false, rc)
        if (index != presentation.visible.lastIndex) {
            RowSeparator(rc, 2f)
        }
    }
    if (presentation.later > 0) {
        Spacer(GlanceModifier.height(rc.dp(5f)))
        MoreFooter(0, presentation.later, true, rc, scheduleIntent(LocalContext.current))
    }
}

@Composable
private fun ColumnScope.SummaryLargeWidget(presentation: WidgetPresentation, rc: WidgetRenderContext) {
    val primary = presentation.primary ?: return
    Row(
        GlanceModifier.fillMaxWidth()
            .padding(vertical = rc.dp(4f))
            .clickable(actionStartActivity(milestoneIntent(LocalContext.current, primary))),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(GlanceModifier.defaultWeight()) {
            Identity(primary, 17f, rc)
            Spacer(GlanceModifier.height(rc.dp(3f)))
            Text(deadlineWithDate(primary, rc), style = rc.textStyle(10f, rc.palette.mutedColor), maxLines = 1)
        }
        Spacer(GlanceModifier.width(rc.dp(10f)))
        Countdown(primary, 46f, rc)
    }
    Spacer(GlanceModifier.height(rc.dp(8f)))
    Separator(rc)
    Spacer(GlanceModifier.height(rc.dp(8f)))
    // Removing the primary is why fitToSize grants this size one extra slot: the header uses it,
    // and the remaining rows still fill the height budget.
    val others = presentation.visible.filter { it != primary }.take(4)
    val later = presentation.later + presentation.visible.count { it != primary } - others.size
    Column(GlanceModifier.fillMaxWidth()) {
        others.forEachIndexed { index, event ->
            Column(GlanceModifier.fillMaxWidth()) {
                NodeRow(event, primary, false, true, rc)
                if (index != others.lastIndex) {
                    RowSeparator(rc, 2f)
                }
            }
        }
    }
    Spacer(GlanceModifier.defaultWeight())
    Row(
        GlanceModifier.fillMaxWidth().clickable(actionStartActivity(scheduleIntent(LocalContext.current))),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (later > 0) {
            Text(moreLabel(later, true, rc), style = rc.textStyle(9f, rc.palette.mutedColor), maxLines = 1)
        }
        Spacer(GlanceModifier.defaultWeight())
        Text(rc.string("widget.viewAll"), style = rc.textStyle(9f, rc.palette.mutedColor), maxLines = 1)
    }
}

@Composable
private fun NodeRow(event: ConferenceEvent, primary: ConferenceEvent?, large: Boolean, showDot: Boolean, rc: WidgetRenderContext) {
    Row(
        GlanceModifier.fillMaxWidth().clickable(actionStartActivity(milestoneIntent(LocalContext.current, event))),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showDot) {
            val countdown = countdownLabel(event, rc)
            // Only the primary event, and only while it is upcoming, gets an urgency colour; every
            // other row's dot uses the inactive colour. A missing day count is treated as 0.
            val dotColor = if (event == primary && countdown.upcoming) {
                rc.palette.urgencyColor(countdown.days ?: 0L)
            } else {
                rc.palette.inactiveColor
            }
            // Remembered per colour, so rows that share a dot colour reuse the same bitmap within
            // one composition.
            val dot = remember(dotColor) { roundedRectBitmap(dotColor, 5f, 5f, 2.5f) }
            Box(GlanceModifier.size(rc.dp(5f)).background(ImageProvider(dot))) {}
            Spacer(GlanceModifier.width(rc.dp(7f)))
        }
        Column(GlanceModifier.defaultWeight()) {
            Text(displayName(event), style = rc.textStyle(if (large) 13f else 12f, bold = true), maxLines = 1)
            Text(
                if (showDot) deadlineWithDate(event, rc) else deadlineLabel(event, rc),
                style = rc.textStyle(10f, rc.palette.mutedColor),
                maxLines = 1
            )
        }
        Spacer(GlanceModifier.width(rc.dp(7f)))
        Countdown(event, if (large) 24f else 21f, rc)
    }
}

@Composable
private fun Countdown(event: ConferenceEvent, size: Float, rc: WidgetRenderContext, bold: Boolean = true) {
    val countdown = countdownLabel(event, rc)
    val color = countdown.days?.takeIf { countdown.upcoming }?.let { rc.palette.urgencyColor(it) } ?: rc.palette.mutedColor
    val context = LocalContext.current
    Row(verticalAlignment = Alignment.Bottom) {
        // A unit means a numeric count. Labels with no unit, such as today, ended or pending, go
        // through the Text branch.
        if (countdown.unit != null) {
            // Numbers are drawn into a bitmap so they can use the app's tabular font.
            val scale = rc.scale
            val text = countdown.text
            val fontScale = rc.fontScale
            // The key holds every input that changes the pixels, so the bitmap is redrawn only
            // when the text, size, font scale, colour, scale or weight changes.
            val bitmap = remember(text, size, fontScale, color, scale, bold) {
                renderTextBitmap(context, countdown.text, size * rc.fontScale, color, bold, scale)
            }
            val density = context.resources.displayMetrics.density
            // The content description is spoken as a pluralised day count; the Long is clamped to
            // Int.MAX_VALUE before toInt so a huge value cannot wrap negative.
            val description = countdown.days?.let {
                rc.plural("widget.daysCount", it.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
            } ?: countdown.text
            Image(
                ImageProvider(bitmap),
                description,
                GlanceModifier.size((bitmap.width / density).dp, (bitmap.height / density).dp),
                ContentScale.Fit
            )
        } else {
            // Word labels are capped: 25 for today, 22 when the requested size is at least 40,
            // otherwise 12. For example, "ended" at size 48 is drawn at 22.
            val cap = if (countdown.upcoming && countdown.days == 0L) 25f else if (size >= 40f) 22f else 12f
            Text(countdown.text, style = rc.textStyle(min(size, cap), color, countdown.upcoming), maxLines = 1)
        }
        val unit = countdown.unit
        if (unit != null) {
            Spacer(GlanceModifier.width(rc.dp(3f)))
            Text(
                unit,
                GlanceModifier.padding(bottom = rc.dp(0.12f * size)),
                rc.textStyle((size / 4f).coerceIn(9f, 12f), rc.palette.mutedColor),
                maxLines = 1
            )
        }
    }
}

@Composable
private fun Identity(event: ConferenceEvent, size: Float, rc: WidgetRenderContext) {
    Text(displayName(event), style = rc.textStyle(size, bold = true), maxLines = 1)
    if (gradesFor(event, rc.gradeSource).isNotEmpty()) {
        Spacer(GlanceModifier.height(rc.dp(4f)))
        Grades(event, rc)
    }
}

@Composable
private fun Grades(event: ConferenceEvent, rc: WidgetRenderContext, compact: Boolean = false) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        gradesFor(event, rc.gradeSource).forEachIndexed { index, grade ->
            if (index > 0) {
                Spacer(GlanceModifier.width(rc.dp(4f)))
            }
            val fontSize = if (compact) 8f else 9f
            // The chip is remembered by label and dark mode; its colour comes from grade.level.
            val chip = remember(grade.label, rc.palette.dark) {
                roundedRectBitmap(rc.palette.chipBackground(grade.level), grade.label.length * fontSize * 0.65f + 8f, fontSize + 4f, 4f)
            }
            Text(
                grade.label,
                GlanceModifier.background(ImageProvider(chip), ContentScale.FillBounds)
                    .padding(horizontal = rc.dp(4f), vertical = rc.dp(2f)),
                rc.textStyle(fontSize, rc.palette.chipText(grade.level), true),
                maxLines = 1
            )
        }
    }
}

@Composable
private fun RowSeparator(rc: WidgetRenderContext, space: Float) {
    Column(GlanceModifier.fillMaxWidth()) {
        Spacer(GlanceModifier.height(rc.dp(space)))
        Separator(rc)
        Spacer(GlanceModifier.height(rc.dp(space)))
    }
}

@Composable
private fun Separator(rc: WidgetRenderContext) {
    // A hairline of 0.5 scaled dp across the full width, in the palette's separator colour.
    Box(GlanceModifier.fillMaxWidth().height(rc.dp(0.5f)).background(Color(rc.palette.separatorColor))) {}
}

@Composable
private fun MoreFooter(earlier: Int, later: Int, conferences: Boolean, rc: WidgetRenderContext, intent: Intent) {
    Row(GlanceModifier.fillMaxWidth().clickable(actionStartActivity(intent)), verticalAlignment = Alignment.CenterVertically) {
        if (earlier > 0) {
            Text(rc.plural("widget.earlierCount", earlier), style = rc.textStyle(9f, rc.palette.mutedColor), maxLines = 1)
        }
        Spacer(GlanceModifier.defaultWeight())
        if (later > 0) {
            Text(moreLabel(later, conferences, rc), style = rc.textStyle(9f, rc.palette.mutedColor), maxLines = 1)
        }
        Spacer(GlanceModifier.width(rc.dp(6f)))
        Text("\u2197", style = rc.textStyle(11f, rc.palette.mutedColor), maxLines = 1)
    }
}

@Composable
private fun ColumnScope.EmptyWidget(data: WidgetData, rc: WidgetRenderContext) {
    Spacer(GlanceModifier.defaultWeight())
    Column(GlanceModifier.fillMaxWidth().clickable(actionStartActivity(scheduleIntent(LocalContext.current)))) {
        Image(
            ImageProvider(R.drawable.widget_empty_icon),
            null,
            GlanceModifier.size(rc.dp(23f)),
            colorFilter = ColorFilter.tint(ColorProvider(Color(rc.palette.mutedColor)))
        )
        Spacer(GlanceModifier.height(rc.dp(8f)))
        val waiting = data.pendingCount > 0 || data.events.any { it.kind == "pending" }
        val message = rc.string(
            when {
                data.error != null -> "widget.noDates"
                waiting -> "widget.waitingDates"
                data.followedCount > 0 -> "widget.noUpcoming"
                else -> "widget.noFollowed"
            }
        )
        // Up to five lines are allowed here because this message, unlike every other text here,
        // may wrap.
        Text(message, style = rc.textStyle(12f, rc.palette.mutedColor).copy(fontWeight = FontWeight.Medium), maxLines = 5)
    }
    Spacer(GlanceModifier.defaultWeight())
}

/**
 * The font size is sp times density times the layout scale, so the bitmap is in device pixels.
 * Tabular figures keep every digit the same width, so the number's width does not change as it
 * counts down.
 */
private fun renderTextBitmap(context: Context, text: String, size: Float, color: Int, bold: Boolean, scale: Float): Bitmap {
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    paint.typeface = ResourcesCompat.getFont(context, if (bold) R.font.widget_bold else R.font.widget_regular)
    paint.textSize = size * context.resources.displayMetrics.density * scale
    paint.color = color
    paint.fontFeatureSettings = "tnum"
    val bounds = Rect()
    paint.getTextBounds(text, 0, text.length, bounds)
    val density = context.resources.displayMetrics.density
    val textWidth = paint.measureText(text)
    // The 2 dp margin is split: a 1 dp inset on the left and top comes from the draw origin,
    // leaving 1 dp on the right and bottom.
    val margin = 2 * density
    val bitmap = Bitmap.createBitmap(
        (textWidth + margin).toInt().coerceAtLeast(1),
        (bounds.height() + margin).toInt().coerceAtLeast(1),
        Bitmap.Config.ARGB_8888
    )
    // bounds.top is negative (above the baseline), so a baseline at density - bounds.top puts the
    // tallest glyph 1 dp below the top edge.
    Canvas(bitmap).drawText(text, density, density - bounds.top, paint)
    return bitmap
}

/**
 * Without a deadline, a date label is used when there is one, with a date-only note unless
 * compact; otherwise it is pending. With a deadline, the format is the locale's best pattern for
 * month and day (and 24-hour time unless compact) in the event's zone.
 */
private fun formatDate(event: ConferenceEvent, rc: WidgetRenderContext, compact: Boolean = false): String {
    event.dateLabel?.takeIf { event.deadline <= 0L }?.let {
        return it + (if (compact) "" else " \u00b7 " + rc.string("widget.dateOnly"))
    }
    if (event.deadline <= 0L) {
        return rc.string("widget.datePending")
    }
    val locale = rc.context.resources.configuration.locales[0]
    val pattern = DateFormat.getBestDateTimePattern(locale, if (compact) "MMMd" else "MMMdHHmm")
    // A zone id that fails to parse falls back to UTC instead of throwing.
    val zone = runCatching { ZoneId.of(event.timeZone) }.getOrDefault(ZoneId.of("UTC"))
    return DateTimeFormatter.ofPattern(pattern, locale).withZone(zone).format(Instant.ofEpochSecond(event.deadline))
}

/**
 * A blank short name falls back to the full name. The year is appended only if the name does not
 * already contain it: "Conf" with 24 becomes "Conf 24", while "Conf24" is left as is.
 */
private fun displayName(event: ConferenceEvent): String {
    var name = event.shortName?.takeUnless { it.isBlank() } ?: event.name
    event.year?.let { year ->
        if (!name.contains(year.toString())) {
            name = "$name $year"
        }
    }
    return name
}

/**
 * Small countdowns and empty lists pass through unchanged. For example, SingleMedium at font scale
 * 1 with a height of 200 gives rows of 40.5 and capacity (200 - 26 - 22) / 40.5 = 3. With the
 * primary at index 5 of 8 and not showsFromStart, 3 are skipped, indices 3 to 5 are shown, earlier
 * grows by 3 and later grows by 2.
 */
private fun fitToSize(presentation: WidgetPresentation, size: WidgetSize, height: Float, fontScale: Float): WidgetPresentation {
    if (size == WidgetSize.CountdownSmall || presentation.visible.isEmpty()) {
        return presentation
    }
    val rowHeight = (if (size.isLarge) 38f else 36f) * fontScale + (if (size.isLarge) 8.5f else 4.5f)
    val header = when (size) {
        WidgetSize.SingleMedium -> 26f * fontScale
        WidgetSize.SingleLarge -> 69f * fontScale
        WidgetSize.SummaryLarge -> 103f * fontScale
        else -> 0f
    }
    // Capacity is at least 1 even when the header alone exceeds the height, so the primary always
    // has a slot.
    val capacity = ((height - header - fontScale * 22f) / rowHeight).toInt().coerceAtLeast(1) +
        (if (size == WidgetSize.SummaryLarge) 1 else 0)
    // A primary missing from the list gives -1, which is clamped to 0 so the window starts at the
    // top.
    val primaryIndex = presentation.visible.indexOf(presentation.primary).coerceAtLeast(0)
    // Scroll the window so the primary event stays visible.
    val skipped = if (!size.showsFromStart && primaryIndex >= capacity) primaryIndex - capacity + 1 else 0
    val shown = presentation.visible.drop(skipped).take(capacity)
    return presentation.copy(
        visible = shown,
        earlier = presentation.earlier + skipped,
        later = presentation.later + presentation.visible.size - skipped - shown.size
    )
}

/**
 * The deep-link target is tried in order: the milestone key, then the deadline id prefixed with
 * "editionUid#" when there is an edition, then the event id. Blank values are skipped, and with
 * none the intent carries no data URI.
 */
private fun milestoneIntent(context: Context, event: ConferenceEvent): Intent {
    val intent = Intent().setClassName(context, MAIN_ACTIVITY)
    val target = event.milestoneKey?.takeUnless { it.isBlank() }
        ?: event.deadlineId?.takeUnless { it.isBlank() }?.let { id -> event.editionUid?.let { "$it#$id" } ?: id }
        ?: event.id.takeUnless { it.isBlank() }
    if (target != null) {
        intent.data = Uri.parse("bellavo://milestone/" + Uri.encode(target))
    }
    intent.putExtra("conferenceTitle", event.conferenceTitle)
    intent.putExtra("editionUid", event.editionUid)
    intent.putExtra("eventId", target)
    // The flags start MainActivity in a task from the widget's non-activity context, and an
    // existing instance is brought forward instead of being stacked.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    return intent
}

private fun deadlineLabel(event: ConferenceEvent, rc: WidgetRenderContext): String {
    // Kind is matched without case, in both underscore and joined spellings. Pending returns its
    // label at once, and any kind not listed maps to "other".
    val kind = when (event.kind.lowercase(Locale.ROOT)) {
        "fullpaper", "full_paper" -> "fullPaper"
        "reviews_released", "reviewsreleased" -> "reviewsReleased"
        "rebuttal" -> "rebuttal"
        "pending" -> return rc.string("widget.datePending")
        "camera_ready", "cameraready" -> "cameraReady"
        "rebuttal_start", "rebuttalstart" -> "rebuttalStart"
        "notification" -> "notification"
        "abstract" -> "abstract"
        else -> "other"
    }
    // Events whose id starts with "preview-" use sample strings for the kinds listed; the rest
    // share the normal deadline keys.
    val key = if (event.id.startsWith("preview-")) {
        when (kind) {
            "fullPaper" -> "widget.sample.paper"
            "rebuttal" -> "widget.sample.rebuttal"
            "rebuttalStart" -> "widget.sample.rebuttalSubmission"
            "notification" -> "widget.sample.notification"
            "abstract" -> "widget.sample.abstract"
            "cameraReady" -> "widget.sample.cameraReady"
            else -> "deadline.$kind"
        }
    } else {
        "deadline.$kind"
    }
    // A non-blank custom label goes in front of the kind, joined with a middle dot; without one,
    // only the kind label is returned.
    return listOfNotNull(event.customLabel?.takeUnless { it.isBlank() }, rc.string(key)).joinToString(" \u00b7 ")
}

private fun countdownLabel(event: ConferenceEvent, rc: WidgetRenderContext): WidgetCountdown {
    // The word in the result comes from the localized strings: the day unit, today, pending when
    // there is neither a deadline nor a date label, and ended otherwise.
    val countdown = countdownFor(event, rc.now, rc.chinese)
    if (countdown.unit != null) {
        return countdown.copy(unit = rc.string("widget.daysShort"))
    }
    if (countdown.upcoming && countdown.days == 0L) {
        return countdown.copy(text = rc.string("widget.today"))
    }
    return if (event.deadline <= 0L && event.dateLabel == null) {
        countdown.copy(text = rc.string("widget.datePending"))
    } else {
        countdown.copy(text = rc.string("widget.ended"))
    }
}

private fun moreLabel(count: Int, conferences: Boolean, rc: WidgetRenderContext): String =
    rc.plural(if (conferences) "widget.moreConferences" else "widget.laterCount", count)

/**
 * Produces the Glance output for a BellaVoWidget at an explicit DpSize, so no placed widget
 * instance is needed.
 */
suspend fun composeWidget(context: Context, size: WidgetSize, data: WidgetData, dpSize: DpSize) =
    BellaVoWidget(size, data).compose(context, size = dpSize)

/**
 * The corner radius is doubled along with the bitmap, so the shape keeps its proportions when it
 * is drawn back at the requested size.
 */
private fun roundedRectBitmap(color: Int, width: Float, height: Float, radius: Float): Bitmap {
    // Drawn at twice the requested size for sharper edges.
    val bitmap = Bitmap.createBitmap(
        (width * 2f).toInt().coerceAtLeast(1),
        (height * 2f).toInt().coerceAtLeast(1),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    val corner = radius * 2f
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = color
    canvas.drawRoundRect(rect, corner, corner, paint)
    return bitmap
}

/**
 * Opens MainActivity on the schedule tab, both through the deep-link URI and through the rootTab
 * extra, with the same task flags as milestoneIntent.
 */
private fun scheduleIntent(context: Context): Intent {
    val intent = Intent().setClassName(context, MAIN_ACTIVITY)
    intent.data = Uri.parse("bellavo://schedule")
    intent.putExtra("rootTab", "Schedule")
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    return intent
}

/**
 * The compact date drops the time and the date-only note, so the combined line stays short enough
 * for one line.
 */
private fun deadlineWithDate(event: ConferenceEvent, rc: WidgetRenderContext): String =
    deadlineLabel(event, rc) + " \u00b7 " + formatDate(event, rc, true)

/**
 * Refreshes every widget type in turn, so a data change reaches all widgets on the home screen
 * whatever their size.
 */
suspend fun updateAllWidgets(context: Context) {
    BellaVoWidget().updateAll(context)
    CountdownWidget().updateAll(context)
    SingleEventWidget().updateAll(context)
    SummaryWidget().updateAll(context)
    ScheduleWidget().updateAll(context)
}

// BellaVoApp calls updateAllWidgets by this name.
suspend fun updateBellaVoWidgets(context: Context) = updateAllWidgets(context)

/**
 * The names the notification worker, the widget gallery and the settings preview reach these
 * functions by.
 */
object BellaVoWidget2 {
    suspend fun updateAllWidgets(context: Context) = com.bellavo.app.feature.widget.updateAllWidgets(context)

    suspend fun updateGlanceWidget(context: Context, size: WidgetSize, data: WidgetData, dpSize: DpSize) =
        composeWidget(context, size, data, dpSize)
}

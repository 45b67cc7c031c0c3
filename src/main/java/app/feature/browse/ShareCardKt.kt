/*
 * Turns one conference edition's submission milestones into something the user can share, either
 * as plain text or as a rendered PNG card. buildShareData keeps only the deadline kinds the card
 * shows, orders them by time, labels them, and builds a SubmissionShareData with a built-in
 * bilingual text. buildShareText can then rebuild the text, labels and localized strings from app
 * resources on a copy of that data. renderCard reads that data to paint the card in fixed layout
 * units. shareCard either sends the text or renders, saves and hands off the image. formatDeadline
 * and countdownLabel serve both the text and the card, so the two show the same dates and
 * countdowns.
 */
package app.feature.browse

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.compose.ui.graphics.asAndroidPath
import androidx.core.content.FileProvider
import androidx.core.graphics.withSave
import app.data.remote.MilestoneDto
import domain.SubmissionProjection as Edition
import app.edition.ItemTimeLookup
import app.edition.kindLabel
import app.edition.zoneLabel
import app.feature.browse.ShareIconPaths as IconPaths
import app.localization.DateLocalizer
import app.localization.text
import app.preferences.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Returns a copy of data with text, localized, labels and conferenceDate rebuilt through
 * text(context, key), and all other fields kept. The localized map travels in that copy so
 * renderCard can read its keys; when a key is absent, renderCard falls back to hardcoded Chinese
 * or English strings.
 */
fun buildShareText(context: Context, data: SubmissionShareData) =
    run {
        // Each key maps to itself as the lookup key, so the map's keys are the same strings
        // renderCard later asks for.
        val labelKeys = listOf(
            "share.milestones",
            "share.remaining",
            "share.lessThanDay",
            "share.today",
            "share.passed",
            "catalog.pending",
            "countdown.dayShort",
        )
        // The generation time is formatted in data.zone and its hour-minute colon is swapped for
        // the full-width '：'. The zone label is passed as the second format argument of the
        // share.generatedAt string.
        val localized = labelKeys.associateWith { text(context, it) } +
            ("share.generatedAt" to text(
                context,
                "share.generatedAt",
                DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm")
                    .withZone(data.zone)
                    .format(data.generatedAt)
                    .replace(':', '：'),
                zoneLabel(data.zone, data.generatedAt),
            ))
        // Builds labels keyed by milestone id, and a later node with a duplicate id overwrites an
        // earlier one. abstract and fullPaper use a ".schedule" variant key. A non-blank phase
        // label goes first, so a phase of "Round 2" with kind text "Rebuttal" gives "Round 2 ·
        // Rebuttal".
        val labels = data.nodes.associate { node ->
            val labelKey = if (node.kind in setOf("abstract", "fullPaper")) {
                "deadline.${node.kind}.schedule"
            } else {
                "deadline.${node.kind}"
            }
            node.id to listOfNotNull(
                node.phaseLabel?.takeIf(String::isNotBlank),
                text(context, labelKey),
            ).joinToString(" · ")
        }
        // Uses the first locale in the device configuration; a null date stays null, which drops
        // the dates line below and the calendar item on the card.
        val conferenceDate = data.conferenceDate?.let { value ->
            DateLocalizer.localize(
                value,
                context.resources.configuration.locales[0],
            )
        }
        buildString {
            // The subtitle is added after " · " only when it is not blank.
            appendLine("📄 ${data.title}${data.subtitle.takeIf(String::isNotBlank)?.let { " · $it" }.orEmpty()}")
            data.nodes.forEach { node ->
                val iconLabel = labels[node.id]
                // Passing the localized pending label makes undated milestones read in the app
                // language rather than the built-in fallback.
                val deadline = formatDeadline(node, data.zone, data.zhVariant, localized["catalog.pending"])
                appendLine("📅 $iconLabel: $deadline")
            }
            // Each of these three lines is written only when its value is non-null.
            conferenceDate?.let { appendLine("🗓️ ${text(context, "detail.meetingDates")}: $it") }
            data.venue?.let { appendLine("📍 ${text(context, "detail.meetingLocation")}: $it") }
            data.website?.let { appendLine("🔗 $it") }
            appendLine()
            appendLine(text(context, "share.sharedVia"))
            append("📱 ${text(context, "share.getApp")}: https://app-download.example/")
        }.let { description ->
            data.copy(
                text = description,
                localized = localized,
                labels = labels,
                conferenceDate = conferenceDate,
            )
        }
    }

/**
 * Paints the card into a new ARGB_8888 bitmap. Every coordinate below is in layout units, because
 * the canvas is scaled once by previewScale. A y cursor walks down the card, and the rows drawn on
 * the way must match the height SubmissionShareLayout computed from the node count, the subtitle
 * flag and the extra height. The caller owns the returned bitmap and must recycle it, as shareCard
 * does.
 */
fun renderCard(
    data: SubmissionShareData,
    style: ThemeMode,
    exportScale: Float = 3f,
): Bitmap =
    run {
        val palette = PosterPalette(style)
        // The full name wraps to as many lines as it needs across the 656-unit content width, with
        // 4 units of extra spacing per line.
        val heading = buildLayout(
            palette,
            data.fullName,
            22f,
            656f,
            palette.onSurface,
            400,
            Int.MAX_VALUE,
            4f,
        )
        // The heading gets at least 44 units; only the part above 44 reaches the layout as extra
        // height.
        val headingHeight = maxOf(44f, heading.height + 4f)
        // Empty strings are dropped so no icon is drawn beside blank text. The first element of
        // each pair picks the icon in drawIcon.
        val metaItems = listOfNotNull(
            data.conferenceDate?.takeIf { it.isNotEmpty() }?.let { "calendar" to it },
            data.venue?.takeIf { it.isNotEmpty() }?.let { "location" to it },
        )
        // Two items split the width: 2 × 309.5 plus the 37-unit gap gives 656, the same as the
        // single-column width.
        val metaColumnWidth = if (metaItems.size > 1) {
            309.5f
        } else {
            656f
        }
        // Each value's text width leaves room for the 26-unit icon and a 12-unit gap.
        val metaLayouts = metaItems.map { (_, value) ->
            buildLayout(
                palette,
                value,
                20f,
                metaColumnWidth - 26f - 12f,
                palette.onSurface,
                400,
                Int.MAX_VALUE,
                0f,
            )
        }
        // Sized by the tallest value; with no meta items the result is still the 44-unit minimum.
        val metaHeight = maxOf(44f, metaLayouts.maxOfOrNull { it.height + 4f } ?: 0f)
        // The extra height adds up the overflows. For example, a heading layout 80 tall gives
        // headingHeight 84 and 40 extra; a subtitle adds 36; meta at 44 adds 0. That is 76 units
        // more than the base height.
        val layout = SubmissionShareLayout(
            data.nodes.size,
            data.subtitle.isNotEmpty(),
            maxOf(0f, headingHeight - 44f) +
                (if (data.subtitle.isNotEmpty()) 36f else 0f) +
                maxOf(0f, metaHeight - 44f),
        )

        // Cap the bitmap by its longest edge and by its total pixel count
        val previewScale = minOf(
            exportScale.coerceIn(0.25f, 3f),
            minOf(
                16384f / layout.height,
                sqrt(2.4e7f / (layout.width * layout.height)),
            ),
        )
        // For a hypothetical 720 by 2000 layout, the edge cap is 8.19 and the pixel cap is
        // sqrt(2.4e7 / 1.44e6) ≈ 4.08, so the default 3 wins and the bitmap is 2160 by 6000.
        val bitmap = Bitmap.createBitmap(
            ceil(layout.width * previewScale).toInt(),
            ceil(layout.height * previewScale).toInt(),
            Bitmap.Config.ARGB_8888,
        )
        // Scaling the canvas once lets every later draw call use layout units regardless of export
        // size.
        val canvas = Canvas(bitmap).apply { scale(previewScale, previewScale) }
        canvas.drawColor(palette.primary)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Draws the brand mark from its shared paths: it is moved to (32, 33.5), scaled down, and
        // shifted by the paths' own origin. The final rectangle is clipped to the detail path.
        // withSave restores both matrix and clip, so nothing after this block is clipped.
        canvas.withSave {
            translate(32f, 33.5f)
            scale(0.06626506f, 0.06691919f)
            translate(-321f, -155f)
            paint.style = Paint.Style.FILL
            paint.color = palette.surfaceVariant
            drawPath(IconPaths.outline.asAndroidPath(), paint)
            paint.color = palette.disabled
            drawPath(IconPaths.innerContour.asAndroidPath(), paint)
            paint.color = palette.surfaceVariant
            drawPath(IconPaths.secondaryContour.asAndroidPath(), paint)
            clipPath(IconPaths.detail.asAndroidPath())
            paint.color = palette.disabled
            drawRect(700f, 884f, 870f, 932f, paint)
        }

        // The baseline is offset by half of ascent plus descent (ascent is negative), which
        // centres the text vertically on y = 60.
        val brandPaint = createPaint(palette, 30f, palette.surface, 900).apply { letterSpacing = -0.8f / 30f }
        canvas.drawText(
            "BellaVo",
            85f,
            60f - (brandPaint.ascent() + brandPaint.descent()) / 2f,
            brandPaint,
        )
        // Grade pills are placed right to left from x = 688, in reversed order so the first grade
        // in the list ends up leftmost. Each pill is the text width plus 24 units (12 of padding
        // per side), with an 8-unit gap.
        var barX = 688f
        data.grades.asReversed().forEach { grade ->
            val labelPaint = createPaint(palette, 17f, Color.WHITE, 900)
            val width = labelPaint.measureText(grade) + 24f
            val height = labelPaint.descent() - labelPaint.ascent() + 16f
            // The colour is keyed on the text after the first space, so "CCF A" picks the "A"
            // colour and "CORE A*" the "A*" colour. A string without a space is compared whole,
            // and any unmatched grade gets the grey fallback.
            val color = when (grade.substringAfter(' ')) {
                "A*" -> 0xFFC9911A.toInt()
                "A" -> 0xFFA52A2A.toInt()
                "B" -> 0xFF1E3A8A.toInt()
                else -> 0xFF64748B.toInt()
            }
            paint.style = Paint.Style.FILL
            paint.color = color
            canvas.drawRoundRect(
                barX - width,
                60f - height / 2f,
                barX,
                height / 2f + 60f,
                10f,
                10f,
                paint,
            )
            canvas.drawText(
                grade,
                barX - width + 12f,
                60f - (labelPaint.ascent() + labelPaint.descent()) / 2f,
                labelPaint,
            )
            barX -= width + 8f
        }

        // letterSpacing is in ems, so dividing by the font size keeps the tightening at a constant
        // -1.5 units for any title size.
        val titleFontSize = SubmissionShareLayout.titleTextSize(data.title)
        val titlePaint = createPaint(palette, titleFontSize, palette.surface, 900).apply {
            letterSpacing = -1.5f / titleFontSize
        }
        val suffixPaint = createPaint(palette, titleFontSize, palette.surface, 300).apply {
            letterSpacing = -1.5f / titleFontSize
        }
        // The year follows the acronym after a space, drawn in a light weight; an empty year draws
        // nothing.
        val suffix = " ${data.year}".takeIf { data.year.isNotEmpty() }.orEmpty()
        // Shrinks acronym and year together to fit 656 units. A combined width of 820 gives a
        // scale of 0.8. coerceAtLeast(1f) keeps the division finite when both strings are empty.
        val scale = minOf(
            1f,
            656f /
                (titlePaint.measureText(data.acronym) + suffixPaint.measureText(suffix))
                    .coerceAtLeast(1f),
        )
        canvas.withSave {
            translate(32f, 154f)
            scale(scale, scale)
            // Centres the text on the translated origin, which is y = 154 before scaling.
            val baseline = -(titlePaint.ascent() + titlePaint.descent()) / 2f
            drawText(data.acronym, 0f, baseline, titlePaint)
            drawText(suffix, titlePaint.measureText(data.acronym), baseline, suffixPaint)
        }
        // The wrapped full name starts at y = 202, and the y cursor begins below its reserved
        // height.
        heading.draw(canvas, 32f, 202f)

        var y = 202f + headingHeight
        // Draws the subtitle as a pill 38 units tall; a radius of 19 makes its ends fully round.
        // The pill width is capped at 656, and the text gets 16 units of padding per side.
        // drawFittedText shrinks any text that is still wider.
        if (data.subtitle.isNotEmpty()) {
            val pillPaint = createPaint(
                palette,
                20f,
                if (style == ThemeMode.Dark) palette.surfaceVariant else palette.surface,
                600,
            )
            val width = minOf(
                656f,
                pillPaint.measureText(data.subtitle) + 32f,
            )
            val scheduleTop = y
            paint.style = Paint.Style.FILL
            paint.color = palette.shadow
            canvas.drawRoundRect(
                32f,
                scheduleTop,
                width + 32f,
                scheduleTop + 38f,
                19f,
                19f,
                paint,
            )
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 0.8f
            // Keeps the outline's RGB but forces its alpha to 0xA6, giving a partly transparent
            // border.
            paint.color = (palette.outline and 0x00FFFFFF) or 0xA6000000.toInt()
            canvas.drawRoundRect(
                32f,
                scheduleTop,
                width + 32f,
                scheduleTop + 38f,
                19f,
                19f,
                paint,
            )
            drawFittedText(
                canvas,
                palette,
                data.subtitle,
                48f,
                scheduleTop + 19f,
                20f,
                width - 32f,
                pillPaint.color,
                600,
            )
            // Advances past the 38-unit pill and an 18-unit gap, matching the 36 units added to
            // the layout height.
            y += 56f
        }
        // Each meta column centres its 26-unit icon within metaHeight and starts its text 38 units
        // to the right. The second column starts at 32 + 309.5 + 37 = 378.5. The divider sits 18
        // units past the first column, near the middle of the 37-unit gap, and spans the icon
        // height.
        metaItems.forEachIndexed { index, (icon, _) ->
            val columnX = index * (metaColumnWidth + 37f) + 32f
            val iconY = y + (metaHeight - 26f) / 2f
            drawIcon(canvas, icon, columnX, iconY, 26f, palette.onSurface)
            metaLayouts[index].draw(canvas, columnX + 38f, (metaHeight - metaLayouts[index].height) / 2f + y)
            if (index == 0 && metaItems.size > 1) {
                canvas.strokeRule(palette, paint, columnX + metaColumnWidth + 18f, iconY, columnX + metaColumnWidth + 18f, y + (metaHeight + 26f) / 2f, palette.outline, 1f)
            }
        }
        // Leaves a 40-unit gap below the meta row.
        y += metaHeight + 40f
        paint.style = Paint.Style.FILL
        paint.color = palette.disabled
        // A 9-unit-wide rounded accent bar sits left of the milestones heading.
        canvas.drawRoundRect(
            32f,
            y + 2f,
            41f,
            y + 34f,
            4.5f,
            4.5f,
            paint,
        )
        // The fallbacks apply when data did not pass through buildShareText, so localized lacks
        // the key.
        val milestoneText = data.localized["share.milestones"]
            ?: if (data.zhVariant) "关键节点" else "Key milestones"
        canvas.drawTextBlock(
            palette,
            milestoneText,
            55f,
            y,
            30f,
            palette.surface,
            700,
            656f,
            1,
        )
        val miniTitlePaint = createPaint(palette, 30f, palette.surface, 700)
        // The rule starts 14 units after the heading text. That text is measured with the same
        // size and weight it was drawn with, so the rule never overlaps it; it runs to x = 688.
        val ruleStart = miniTitlePaint.measureText(milestoneText) + 55f + 14f
        canvas.strokeRule(
            palette,
            paint,
            ruleStart,
            y + 18f,
            688f,
            y + 18f,
            (palette.disabled and 0x00FFFFFF) or 0xA6000000.toInt(),
            1f,
        )
        y += 60f

        // With no milestones, a single pending line takes the place of the rows.
        if (data.nodes.isEmpty()) {
            canvas.drawTextBlock(
                palette,
                data.localized["catalog.pending"] ?: if (data.zhVariant) "日期待定" else "Date pending",
                32f,
                y,
                24f,
                palette.onSurface,
                400,
                656f,
                1,
            )
        }
        // Each row is 105 units tall with its centre at 52.5. The timeline spine at x = 63 is
        // drawn in two halves, so the first row has no segment above its circle and the last none
        // below.
        data.nodes.forEachIndexed { index, item ->
            val rowCenter = 52.5f + y
            if (index > 0) canvas.strokeRule(palette, paint, 63f, y, 63f, rowCenter, palette.outline, 1f)
            if (index < data.nodes.lastIndex) canvas.strokeRule(palette, paint, 63f, rowCenter, 63f, y + 105f, palette.outline, 1f)
            paint.style = Paint.Style.FILL
            paint.color = palette.shadow
            canvas.drawCircle(63f, rowCenter, 31f, paint)
            drawIcon(canvas, item.kind, 48.43f, rowCenter - 14.57f, 29.14f, palette.surface)

            val textLabel = data.labels[item.id].orEmpty()
            // The label starts at 28 and drops by 1 while it is taller than two lines or 67 units,
            // stopping once the size is 18.2 or less. The smallest size reached is therefore 18,
            // after ten steps.
            var labelSize = 28f
            var labelLayout = buildLayout(palette, textLabel, labelSize, 343.4f, palette.surface, 700, Int.MAX_VALUE, 0f)
            // Shrink the label until it fits in two lines
            while ((labelLayout.lineCount > 2 || labelLayout.height > 67f) && labelSize > 18.2f) {
                labelSize -= 1f
                labelLayout = buildLayout(palette, textLabel, labelSize, 343.4f, palette.surface, 700, Int.MAX_VALUE, 0f)
            }
            // Rebuilt with a two-line cap, so a label that is still too long at size 18 gets an
            // ellipsis.
            val fittedLabel = buildLayout(palette, textLabel, labelSize, 343.4f, palette.surface, 700, 2, 0f)
            val deadline = formatDeadline(item, data.zone, data.zhVariant, data.localized["catalog.pending"])
            val dateLabelPaint = createPaint(palette, 20f, palette.surface, 400)
            val dateHeight = dateLabelPaint.descent() - dateLabelPaint.ascent()
            // The label and date form one block centred on rowCenter with a 5.775-unit gap. The
            // date's centre line is the block's bottom minus half the date height.
            val totalHeight = fittedLabel.height + 5.775f + dateHeight
            fittedLabel.draw(canvas, 110f, rowCenter - totalHeight / 2f)
            drawFittedText(
                canvas,
                palette,
                deadline,
                110f,
                totalHeight / 2f + rowCenter - dateHeight / 2f,
                20f,
                343.4f,
                palette.onSurface,
                400,
            )
            // The divider splits the text column from the countdown column, which runs from 469.4
            // to 688; countdown text is capped at 201.6 wide inside it.
            val countdownX = 469.4f
            canvas.strokeRule(
                palette,
                paint,
                countdownX,
                rowCenter - 31.5f,
                countdownX,
                rowCenter + 31.5f,
                palette.outline,
                1f,
            )

            val itemInstant = ItemTimeLookup.instantFor(item)
            // Whole days left from the exact time, else from the calendar date
            val remainingDays = itemInstant
                ?.let { Duration.between(data.generatedAt, it).seconds.takeIf { seconds -> seconds >= 86_400L }?.div(86_400L) }
                ?: ItemTimeLookup.dateFor(item)
                    ?.let { ChronoUnit.DAYS.between(data.generatedAt.atZone(data.zone).toLocalDate(), it).takeIf { days -> days > 0L } }
            when {
                // With an exact time, whole days are floored: 3 days 5 hours is 277,200 s, which
                // gives 3. When the exact time is under a day away or already past, the elvis
                // falls through to the calendar date, if there is one, and a positive calendar-day
                // difference is used instead.
                remainingDays != null -> {
                    // The colour of all three countdown parts comes from the palette for that day
                    // count.
                    val highlight = palette.pillColorFor(remainingDays)
                    val parts = listOf(
                        Triple(data.localized["share.remaining"] ?: if (data.zhVariant) "还剩" else "in", 20f, 500),
                        Triple(remainingDays.toString(), 64f, 700),
                        Triple(data.localized["countdown.dayShort"] ?: if (data.zhVariant) "天" else "d", 22.4f, 500),
                    )
                    val paints = parts.map { createPaint(palette, it.second, highlight, it.third) }
                    // The width counts the three texts plus 12 for the two 6-unit gaps. The scale
                    // shrinks the group to fit 201.6 units, and the group is right-aligned at x =
                    // 688.
                    val width = paints.indices.sumOf { paints[it].measureText(parts[it].first).toDouble() }.toFloat() + 12f
                    val scale = minOf(1f, 201.6f / width)
                    val right = 688f
                    canvas.withSave {
                        translate(right - width * scale, rowCenter)
                        scale(scale, scale)
                        val baseline = -(paints[1].ascent() + paints[1].descent()) / 2f
                        var pen = 0f
                        parts.forEachIndexed { partIndex, part -> drawText(part.first, pen, baseline, paints[partIndex]); pen += paints[partIndex].measureText(part.first) + 6f }
                    }
                }
                else -> {
                    // With no positive day count, countdownLabel gives "Today", "< 1 day", "Ended"
                    // or pending text. The label is highlighted while the exact time is still
                    // ahead or the date is today in data.zone.
                    val label = countdownLabel(item, data.generatedAt, data.zone, data.zhVariant, data.localized)
                    val active = itemInstant?.isAfter(data.generatedAt) == true ||
                        ItemTimeLookup.dateFor(item) == data.generatedAt.atZone(data.zone).toLocalDate()
                    val labelPaint = createPaint(palette, 30f, if (active) palette.highlight else palette.onSurface, 600)
                    // Shrinks the font in proportion so the label fits 201.6 units, with no lower
                    // bound.
                    if (labelPaint.measureText(label) > 201.6f) labelPaint.textSize *= 201.6f / labelPaint.measureText(label)
                    canvas.drawText(
                        label,
                        688f - labelPaint.measureText(label),
                        rowCenter - (labelPaint.ascent() + labelPaint.descent()) / 2f,
                        labelPaint,
                    )
                }
            }
            // A thin separator runs under every row but the last, starting at the text column.
            if (index < data.nodes.lastIndex) {
                canvas.strokeRule(
                    palette,
                    paint,
                    110f,
                    y + 105f,
                    688f,
                    y + 105f,
                    palette.outline,
                    0.7f,
                )
            }
            y += 105f
        }

        // The footer's vertical centre is 14 units below this line, which lies 60 units above the
        // layout bottom. websiteRight is where the 20-unit globe icon starts: the website text,
        // its 8-unit gap and the icon are subtracted from the right margin.
        val branding = layout.height - 32f - 28f
        val brandingPaint = createPaint(palette, 18f, palette.onSurface, 400)
        val websiteRight = layout.width - 32f - 20f - 8f - brandingPaint.measureText("www.app-site.example")
        // The generated-at text may use the width up to 16 units before the globe icon;
        // drawFittedText shrinks it if needed.
        drawFittedText(
            canvas,
            palette,
            data.localized["share.generatedAt"] ?: formatCountdownAsOf(data.generatedAt, data.zone, data.zhVariant),
            32f,
            14f + branding,
            18f,
            websiteRight - 32f - 16f,
            palette.onSurface,
            400,
        )
        // The icon's top is at branding + 4, so the 20-unit icon is centred on branding + 14, the
        // same line as the footer text.
        drawIcon(canvas, "globe", websiteRight, branding + 8f / 2f, 20f, palette.onSurface)
        drawFittedText(
            canvas,
            palette,
            "www.app-site.example",
            websiteRight + 20f + 8f,
            14f + branding,
            18f,
            200f,
            palette.onSurface,
            400,
        )
        // The bitmap is returned unrecycled; recycling is the caller's job.
        bitmap
    }

/**
 * StaticLayout draws from the canvas origin, so the canvas is translated to (x, y) inside a
 * save/restore.
 */
private fun Canvas.drawLayout(layout: StaticLayout, x: Float, y: Float) {
    withSave {
        translate(x, y)
        layout.draw(this)
    }
}

/**
 * Draws one line of text centred vertically on centerY and shrinks it to fit maxWidth, but never
 * below half its size. At size 20, text 500 wide with a max of 343.4 drops to about 13.7; text 800
 * wide floors at 10 and may still overflow.
 */
private fun drawFittedText(
    canvas: Canvas,
    palette: PosterPalette,
    text: String,
    x: Float,
    centerY: Float,
    size: Float,
    maxWidth: Float,
    color: Int,
    weight: Int,
) {
    val paint = createPaint(palette, size, color, weight)
    if (paint.measureText(text) > maxWidth) paint.textSize *= maxOf(0.5f, maxWidth / paint.measureText(text))
    canvas.drawText(text, x, centerY - (paint.ascent() + paint.descent()) / 2f, paint)
}

/**
 * Icons are drawn on a 28-by-28 grid scaled to size, so the 1.8 stroke scales with them. Any kind
 * not listed, including "calendar", gets the calendar glyph.
 */
private fun drawIcon(
    canvas: Canvas,
    kind: String,
    x: Float,
    y: Float,
    size: Float,
    color: Int,
) {
    canvas.withSave {
        translate(x, y)
        val iconScale = size / 28f
        scale(iconScale, iconScale)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            strokeWidth = 1.8f
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        when (kind) {
            "abstract", "fullPaper" -> {
                val path = Path().apply {
                    moveTo(6f, 3f); lineTo(17f, 3f); lineTo(23f, 9f); lineTo(23f, 25f); lineTo(6f, 25f); close()
                    moveTo(17f, 3f); lineTo(17f, 9f); lineTo(23f, 9f)
                }
                drawPath(path, paint)
                drawLine(10f, 14f, 19f, 14f, paint)
                drawLine(10f, 19f, 19f, 19f, paint)
            }
            "rebuttalStart", "rebuttal", "reviewsReleased" -> {
                val path = Path().apply {
                    moveTo(6f, 5f); lineTo(23f, 5f); quadTo(25f, 5f, 25f, 8f); lineTo(25f, 18f)
                    quadTo(25f, 21f, 22f, 21f); lineTo(12f, 21f); lineTo(6f, 25f); lineTo(6f, 21f)
                    quadTo(3f, 21f, 3f, 18f); lineTo(3f, 8f); quadTo(3f, 5f, 6f, 5f)
                }
                drawPath(path, paint)
                if (kind == "reviewsReleased") {
                    drawLine(8f, 10f, 20f, 10f, paint)
                    drawLine(8f, 15f, 18f, 15f, paint)
                }
            }
            "globe" -> {
                drawCircle(14f, 14f, 11f, paint)
                drawOval(9f, 3f, 19f, 25f, paint)
                drawLine(3f, 14f, 25f, 14f, paint)
            }
            "notification" -> {
                drawCircle(14f, 14f, 11f, paint)
                val path = Path().apply { moveTo(8f, 14f); lineTo(12f, 18f); lineTo(20f, 10f) }
                drawPath(path, paint)
            }
            "location" -> {
                drawOval(5f, 20f, 23f, 26f, paint)
                val path = Path().apply {
                    moveTo(14f, 22f); cubicTo(8f, 15f, 6f, 11f, 7f, 7f)
                    cubicTo(9f, -1f, 20f, -1f, 21f, 7f); cubicTo(22f, 11f, 20f, 15f, 14f, 22f); close()
                }
                drawPath(path, paint)
                drawCircle(14f, 8f, 2.5f, paint)
            }
            else -> {
                drawRoundRect(3f, 5f, 25f, 25f, 3f, 3f, paint)
                drawLine(3f, 11f, 25f, 11f, paint)
                drawLine(9f, 2f, 9f, 8f, paint)
                drawLine(19f, 2f, 19f, 8f, paint)
            }
        }
    }
}

/**
 * The width is truncated to an Int and kept at least 1. Text past maxLines ends with an ellipsis.
 * setIncludePad(false) makes the height follow the font's line metrics, and extraSpacing is added
 * to each line.
 */
private fun buildLayout(
    palette: PosterPalette,
    text: String,
    size: Float,
    width: Float,
    color: Int,
    weight: Int,
    maxLines: Int,
    extraSpacing: Float,
) =
    StaticLayout.Builder.obtain(text, 0, text.length, createPaint(palette, size, color, weight), width.toInt().coerceAtLeast(1))
        .setIncludePad(false)
        .setLineSpacing(extraSpacing, 1f)
        .setMaxLines(maxLines)
        .setEllipsize(TextUtils.TruncateAt.END)
        .build()

/**
 * Mutates the shared paint's colour, stroke width and style; renderCard sets FILL again before its
 * next fill.
 */
private fun Canvas.strokeRule(
    palette: PosterPalette,
    paint: Paint,
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
    color: Int,
    width: Float,
) {
    paint.color = color
    paint.strokeWidth = width
    paint.style = Paint.Style.STROKE
    drawLine(startX, startY, endX, endY, paint)
}

/**
 * The weight goes through Typeface.create(family, weight, italic), so values such as 300, 600 and
 * 900 select those weights of the sans-serif family where the platform has them.
 */
private fun createPaint(
    palette: PosterPalette,
    size: Float,
    color: Int,
    weight: Int,
) =
    TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textSize = size
        typeface = Typeface.create(Typeface.SANS_SERIF, weight, false)
    }

/**
 * Places the layout's top-left corner at (x, y), unlike drawText, which positions by baseline.
 */
private fun Canvas.drawTextBlock(
    palette: PosterPalette,
    text: String,
    x: Float,
    y: Float,
    size: Float,
    color: Int,
    weight: Int,
    maxWidth: Float,
    maxLines: Int,
) {
    buildLayout(palette, text, size, maxWidth, color, weight, maxLines, 0f).draw(this, x, y)
}

private fun StaticLayout.draw(
    canvas: Canvas,
    x: Float,
    y: Float,
) =
    canvas.drawLayout(this, x, y)

/**
 * An exact instant gives "yyyy.MM.dd HH:mm (zone label)" in the given zone. A date-only milestone
 * gives its ISO date with dots, so yyyy-MM-dd becomes yyyy.MM.dd. Without either, it returns
 * pendingLabel, then the built-in Chinese or English text.
 */
fun formatDeadline(
    fact: MilestoneDto,
    zone: ZoneId,
    zhVariant: Boolean,
    pendingLabel: String? = null,
): String {
    val instant = ItemTimeLookup.instantFor(fact)
    return when {
        instant != null -> "${DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm").withZone(zone).format(instant)} (${zoneLabel(zone, instant)})"
        else -> ItemTimeLookup.dateFor(fact)?.toString()?.replace('-', '.')
            ?: pendingLabel
            ?: if (zhVariant) "日期待定" else "Date pending"
    }
}

/**
 * Builds the footer text used when no localized generatedAt string exists. The hour-minute colon
 * becomes '：' and the zone label follows after "•".
 */
fun formatCountdownAsOf(
    now: Instant,
    zone: ZoneId,
    zhVariant: Boolean,
): String =
    "${if (zhVariant) "倒计时截至" else "Countdown as of"} ${
        DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm").withZone(zone).format(now)
            .replace(':', '：')
    }•${zoneLabel(zone, now)}"

/**
 * Entries in copy override the built-in strings key by key. A date-only milestone counts calendar
 * days in zone: negative gives the passed text, zero gives today, and positive gives "Nd". An
 * exact time counts seconds: zero or fewer is passed, under 86,400 is less than a day, and
 * otherwise the days are floored, so 129,600 s shows as 1.
 */
fun countdownLabel(
    fact: MilestoneDto,
    now: Instant,
    zone: ZoneId,
    zhVariant: Boolean,
    copy: Map<String, String>,
): String {
    fun local(key: String, zh: String, en: String) =
        copy[key] ?: if (zhVariant) zh else en

    return when (val instant = ItemTimeLookup.instantFor(fact)) {
        null -> ItemTimeLookup.dateFor(fact)?.let { date ->
            when (val days = java.time.temporal.ChronoUnit.DAYS.between(now.atZone(zone).toLocalDate(), date)) {
                in Long.MIN_VALUE..-1L -> local("share.passed", "已结束", "Ended")
                0L -> local("share.today", "今天", "Today")
                else -> "$days${local("countdown.dayShort", "天", "d")}"
            }
        } ?: local("catalog.pending", "日期待定", "Date pending")
        else -> {
            val seconds = Duration.between(now, instant).seconds
            when {
                seconds <= 0L -> local("share.passed", "已结束", "Ended")
                seconds < 86_400L -> local("share.lessThanDay", "不足1天", "< 1 day")
                else -> "${seconds / 86_400}${local("countdown.dayShort", "天", "d")}"
            }
        }
    }
}

/**
 * The text-only path sends data.text with no file. Otherwise, on the IO dispatcher, it prunes old
 * images, renders the card, and writes a PNG under cacheDir/shared. getUriForFile needs a
 * FileProvider declared with the "<package>.sharefiles" authority covering that folder, or it
 * throws. check throws IllegalStateException if compress returns false, and the exception leaves
 * this function.
 */
suspend fun shareCard(
    context: Context,
    data: SubmissionShareData,
    style: ThemeMode,
    textOnly: Boolean = false,
) {
    if (textOnly) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, data.text)
            .putExtra(Intent.EXTRA_SUBJECT, data.title)
        context.startActivity(Intent.createChooser(send, text(context, "share.title")))
        return
    }
    val uri = withContext(Dispatchers.IO) {
        // Only files named with the "submission-" prefix are pruned; other files in the folder are
        // left alone.
        val sharedDir = File(context.cacheDir, "shared").apply { mkdirs() }
        // Drop share images older than a week
        sharedDir.listFiles()
            ?.filter { it.name.startsWith("submission-") && it.lastModified() < System.currentTimeMillis() - 7L * 86_400_000L }
            ?.forEach { it.delete() }
        // createTempFile adds a unique part to the name, so repeated shares never overwrite each
        // other's image.
        val file = File.createTempFile("submission-", ".png", sharedDir)
        // recycle in finally frees the bitmap's pixels even when writing or compressing throws.
        renderCard(data, style).apply {
            try {
                FileOutputStream(file).use { output ->
                    check(compress(Bitmap.CompressFormat.PNG, 100, output))
                }
            } finally {
                recycle()
            }
        }
        FileProvider.getUriForFile(context, "${context.packageName}.sharefiles", file)
    }
    val send = Intent(Intent.ACTION_SEND)
        .setType("image/png")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // Putting the uri in clipData lets FLAG_GRANT_READ_URI_PERMISSION reach the app chosen in the
    // chooser.
    send.clipData = ClipData.newUri(context.contentResolver, data.title, uri)
    // The text and subject ride along for targets that read them next to the image.
    send.putExtra(Intent.EXTRA_TEXT, data.text)
        .putExtra(Intent.EXTRA_SUBJECT, data.title)
    context.startActivity(Intent.createChooser(send, text(context, "share.title")))
}

/**
 * Keeps six deadline kinds and sorts them by instantIn, with undated milestones last through
 * Instant.MAX and ties broken by id. The text is built from hardcoded Chinese or English strings;
 * buildShareText can later replace it. localized stays at its default here, so renderCard uses its
 * fallbacks unless the data is passed through buildShareText.
 */
fun buildShareData(
    card: Edition,
    zone: ZoneId,
    zhVariant: Boolean,
    preferences: AppPreferences,
    now: Instant = Instant.now(),
): SubmissionShareData {
    val nodes = card.milestones.filter {
        it.kind in setOf(
            "abstract",
            "fullPaper",
            "reviewsReleased",
            "rebuttalStart",
            "rebuttal",
            "notification",
        )
    }.sortedWith(
        compareBy<MilestoneDto> { ItemTimeLookup.instantIn(it, zone) ?: Instant.MAX }
            .thenBy { it.id },
    )
    // The phase label comes first and blank parts are dropped, so a null phase gives just
    // "Abstract Deadline".
    val labels = nodes.associate { item ->
        val base = when (item.kind) {
            "abstract" -> if (zhVariant) "摘要提交" else "Abstract Deadline"
            "fullPaper" -> if (zhVariant) "全文提交" else "Full Paper Deadline"
            else -> kindLabel(item.kind, zhVariant)
        }
        item.id to listOfNotNull(item.phaseLabel, base).filter(String::isNotBlank).joinToString(" · ")
    }
    // The title is the acronym plus year, with a space between them.
    val title = "${card.conference.acronym} ${card.details.year}"
    val subtitle = card.subtitleIn(zone)
    val meta = listOf(card.details.conferenceDate, card.details.venue).filter(String::isNotBlank)
    // A grade is kept only when its preference is on and cleanGrade leaves a value. The "CORE "
    // and "CCF " prefixes are the part renderCard strips with substringAfter(' ') to pick a
    // colour.
    val grades = listOfNotNull(
        card.conference.coreGrade.cleanGrade().takeIf { preferences.showCoreGrade }?.let { "CORE $it" },
        card.conference.ccfGrade.cleanGrade().takeIf { preferences.showCcfGrade }?.let { "CCF $it" },
    )
    return SubmissionShareData(
        title = title,
        subtitle = subtitle,
        fullName = card.conference.fullName,
        metadata = meta,
        grades = grades,
        nodes = nodes,
        labels = labels,
        zone = zone,
        zhVariant = zhVariant,
        generatedAt = now,
        text = buildString {
            appendLine("📄 $title${subtitle.takeIf(String::isNotBlank)?.let { " · $it" }.orEmpty()}")
            nodes.forEach { item ->
                val label = labels[item.id]
                val deadline = formatDeadline(item, zone, zhVariant)
                appendLine("📅 $label: $deadline")
            }
            if (card.details.conferenceDate.isNotBlank()) appendLine("🗓️ ${if (zhVariant) "会议日期" else "Conference dates"}: ${card.details.conferenceDate}")
            if (card.details.venue.isNotBlank()) appendLine("📍 ${if (zhVariant) "举办地点" else "Location"}: ${card.details.venue}")
            if (card.details.website.isNotBlank()) appendLine("🔗 ${card.details.website}")
            appendLine()
            appendLine(if (zhVariant) "通过 BellaVo 分享" else "Shared via BellaVo")
            append("📱 ${if (zhVariant) "下载 BellaVo" else "Get BellaVo"}: https://app-download.example/")
        },
        acronym = card.conference.acronym,
        year = card.details.year.toString(),
        conferenceDate = card.details.conferenceDate.takeIf(String::isNotBlank),
        venue = card.details.venue.takeIf(String::isNotBlank),
        website = card.details.website.takeIf(String::isNotBlank),
    )
}

/**
 * Trims the grade and returns null for empty text or for "N" or "N/A" in any case, since the
 * comparison uses uppercase in Locale.ROOT.
 */
private fun String?.cleanGrade(): String? = this
    ?.trim()
    ?.takeIf { it.isNotEmpty() && it.uppercase(Locale.ROOT) !in setOf("N", "N/A") }

// The names the card gives the edition, the time lookups, the layout and the brand paths.

/** The brand mark's paths (IconPaths' instance), under the names the card draws them by. */
object ShareIconPaths {
    /**
     * Each access reads IconPaths.instance again, so the card always draws from whatever that
     * instance currently holds.
     */
    val outline get() = app.icons.IconPaths.instance.outline
    val innerContour get() = app.icons.IconPaths.instance.innerContour
    val secondaryContour get() = app.icons.IconPaths.instance.secondaryContour
    val detail get() = app.icons.IconPaths.instance.detail
}

/**
 * Holds the conference values the card reads; the grades stay nullable until cleanGrade filters
 * them.
 */
private class ShareConference(val acronym: String, val fullName: String, val coreGrade: String?, val ccfGrade: String?)

/**
 * Holds the edition's year and display strings; empty strings stand for missing values and are
 * dropped by isNotBlank checks.
 */
private class ShareDetails(val year: Int, val conferenceDate: String, val venue: String, val website: String)

private val Edition.milestones: List<MilestoneDto> get() = milestoneDates

/**
 * The conference title becomes the acronym, and a null full name becomes an empty string.
 */
private val Edition.conference: ShareConference
    get() = projection.conference.let { ShareConference(it.title, it.fullName.orEmpty(), it.core, it.ccf) }

/**
 * Null edition fields become empty strings, which the blank checks in buildShareData then leave
 * out.
 */
private val Edition.details: ShareDetails
    get() = ShareDetails(edition.year, edition.dateText.orEmpty(), edition.place.orEmpty(), edition.link.orEmpty())

/** The submission entries' round names ("Round 2"), blank for a lone entry. */
private fun Edition.subtitleIn(zone: ZoneId): String =
    projection.sections.mapNotNull { it.roundLabel?.takeIf(String::isNotBlank) }.joinToString(" / ")

/**
 * instantFor and dateFor give these lookups the names the card code calls.
 */
private fun ItemTimeLookup.instantFor(milestone: MilestoneDto): Instant? = instantOf(milestone)
private fun ItemTimeLookup.dateFor(milestone: MilestoneDto): java.time.LocalDate? = dateOf(milestone)
/**
 * A date-only milestone sorts as the start of the next day in zone, placing it after exact times
 * on its own date.
 */
private fun ItemTimeLookup.instantIn(milestone: MilestoneDto, zone: ZoneId): Instant? =
    instantOf(milestone) ?: dateOf(milestone)?.plusDays(1)?.atStartOfDay(zone)?.toInstant()

private val SubmissionShareLayout.width: Float get() = contentWidth
/**
 * computeHeight runs again on each read of this property.
 */
private val SubmissionShareLayout.height: Float get() = computeHeight()


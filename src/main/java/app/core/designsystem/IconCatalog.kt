/*
 * Builds the app's outline and solid icons as Compose ImageVectors from SVG-style path strings,
 * all on one 24-unit grid. Each icon property makes a single buildIcon call with a stroke path, a
 * fill path, a stroke width and a mirroring flag, and passes an empty string for a layer it does
 * not draw. The alias getters further down return vectors already built here, so they add no
 * construction work. Under the shared rules of buildIcon, fill always lies beneath stroke, fills
 * use the even-odd rule and strokes have round ends.
 */
package app.core.designsystem

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * Holds every icon, built once when the object initializes, so the first access pays for building
 * all of them. Java reads the icons through INSTANCE (or [instance]) and getters.
 */
object IconCatalog {
    /** The name Java callers and some Kotlin callers read the catalogue under. */
    @JvmField
    val instance: IconCatalog = this

    /**
     * A stroke-only icon: the empty third argument means buildIcon adds no fill layer. The 2.0
     * width is in viewport units, so it scales with the size the icon is drawn at.
     */
    val search = buildIcon(
        "Search",
        "M10.3 3.4a6.9 6.9 0 1 0 0 13.8 6.9 6.9 0 0 0 0-13.8M15.4 15.4l5.3 5.3",
        "",
        2.0f,
        false,
    )
    /**
     * Plus and close share a 1.9 stroke, so the two crosses carry the same visual weight when
     * shown side by side.
     */
    val plus = buildIcon("Plus", "M12 4.3v15.4M4.3 12h15.4", "", 1.9f, false)
    val xMark = buildIcon("Close", "M5.5 5.5l13 13M18.5 5.5l-13 13", "", 1.9f, false)
    /**
     * A fill-only icon, so its 1.75 stroke width is never read. With the even-odd rule, any area
     * covered by two of its subpaths is left unpainted.
     */
    val closeCircle = buildIcon(
        "CloseCircle",
        "",
        "M12 2a10 10 0 1 0 0 20 10 10 0 0 0 0-20M7.6 6.6L12 11l4.4-4.4 1 1L13 12l4.4 4.4-1 1L12 13l-4.4 4.4-1-1L11 12 6.6 7.6z",
        1.75f,
        false,
    )
    /**
     * autoMirror is true only for the two horizontal chevrons in this object. In a right-to-left
     * layout they are drawn flipped, so a chevron meant to point to the end still points to the
     * end.
     */
    val chevronRight = buildIcon("ChevronRight", "M8.5 4.5l7.5 7.5-7.5 7.5", "", 2.1f, true)
    val chevronLeft = buildIcon("ChevronLeft", "M15.5 4.5L8 12l7.5 7.5", "", 2.1f, true)
    /**
     * Vertical chevrons keep autoMirror off because a horizontal flip would not change their
     * direction.
     */
    val chevronDown = buildIcon("ChevronDown", "M4.5 8.5l7.5 7 7.5-7", "", 2.0f, false)
    val chevronUp = buildIcon("ChevronUp", "M4.5 15.5l7.5-7 7.5 7", "", 2.0f, false)
    /**
     * The outline heart and the solid heart below are separate paths, not one path drawn two ways,
     * so editing one shape leaves the other unchanged.
     */
    val heart = buildIcon(
        "Heart",
        "M12 20.6S3 15.1 3 8.8a4.9 4.9 0 0 1 9-2.6 4.9 4.9 0 0 1 9 2.6c0 6.3-9 11.8-9 11.8Z",
        "",
        1.8f,
        false,
    )
    /**
     * Fill-only, so the 1.75 width has no effect. The same holds for every icon whose stroke path
     * is empty.
     */
    val heartFilled = buildIcon(
        "HeartFilled",
        "",
        "M12 21S2.4 15.2 2.4 8.7A5.4 5.4 0 0 1 12 5.3a5.4 5.4 0 0 1 9.6 3.4C21.6 15.2 12 21 12 21Z",
        1.75f,
        false,
    )
    /**
     * The bell icons use the thinner 1.5 stroke, which keeps their detailed outlines from looking
     * heavy at small sizes.
     */
    val bell = buildIcon(
        "Bell",
        "M5.1 17.3c1.5-1.7 1.7-4 1.7-7.2 0-3 1.9-5.1 5.2-5.1s5.2 2.1 5.2 5.1c0 3.2.2 5.5 1.7 7.2H5.1ZM9.8 20c.7 1.4 3.7 1.4 4.4 0M10.5 4.8V3.5c0-1 3-1 3 0v1.3",
        "",
        1.5f,
        false,
    )
    val bellFilled = buildIcon(
        "BellFilled",
        "",
        "M10.5 4.1v-1a1.5 1.5 0 0 1 3 0v1c3 .5 4.8 2.7 4.8 6.2 0 3.8.3 5.5 1.6 7 .4.5.1 1.2-.6 1.2H4.7c-.7 0-1-.7-.6-1.2 1.3-1.5 1.6-3.2 1.6-7 0-3.5 1.8-5.7 4.8-6.2ZM9.6 20a2.5 2.5 0 0 0 4.8 0Z",
        1.75f,
        false,
    )
    val bellSlash = buildIcon(
        "BellSlash",
        "M8.7 5.7A6 6 0 0 1 12 4.8c3.3 0 5.2 2.2 5.2 5.2 0 1.9 0 3.5.4 4.9M6.8 9.2c0 3.9-.1 6.2-1.7 8.1h11.8M9.8 20c.7 1.4 3.7 1.4 4.4 0M10.5 4.7V3.5c0-1 3-1 3 0v1.2M3 3l18 18",
        "",
        1.5f,
        false,
    )
    /**
     * bellBadge is the only icon here with both a stroke and a fill path. buildIcon paints the
     * fill first, so any stroke line crossing the solid badge is drawn on top of it.
     */
    val bellBadge = buildIcon(
        "BellBadge",
        "M5.1 17.3c1.5-1.7 1.7-4 1.7-7.2 0-3 1.9-5.1 5.2-5.1M17.2 10.5c0 3.2.2 5.1 1.7 6.8H5.1M9.8 20c.7 1.4 3.7 1.4 4.4 0",
        "M18 2a3.7 3.7 0 1 0 0 7.4A3.7 3.7 0 0 0 18 2Z",
        1.5f,
        false,
    )
    val clock = buildIcon(
        "Clock",
        "M12 2.6a9.4 9.4 0 1 0 0 18.8 9.4 9.4 0 0 0 0-18.8M12 6.4v6.1H8.3",
        "",
        1.65f,
        false,
    )
    /**
     * Stroke-only at 1.8, the same width as heart and waveRight.
     */
    val refresh = buildIcon(
        "Refresh",
        "M19.9 8.2A8.4 8.4 0 1 0 20.2 15M20 3.3v5.6h-5.6",
        "",
        1.8f,
        false,
    )
    val clockHistory = buildIcon(
        "ClockHistory",
        "M3.8 8.2a8.7 8.7 0 1 1-.3 7.1M3.4 3.7v5h5M12 7v5.2l3.4 2.1",
        "",
        1.65f,
        false,
    )
    val globe = buildIcon(
        "Globe",
        "M12 2.5a9.5 9.5 0 1 0 0 19 9.5 9.5 0 0 0 0-19M2.7 12h18.6M4.4 6.7h15.2M4.4 17.3h15.2M12 2.5C6.2 7 6.2 17 12 21.5M12 2.5c5.8 4.5 5.8 14.5 0 19",
        "",
        1.4f,
        false,
    )
    val sun = buildIcon(
        "Sun",
        "M12 7a5 5 0 1 0 0 10 5 5 0 0 0 0-10M12 1v2M12 21v2M1 12h2M21 12h2M4.2 4.2l1.5 1.5M18.3 18.3l1.5 1.5M4.2 19.8l1.5-1.5M18.3 5.7l1.5-1.5",
        "",
        1.5f,
        false,
    )
    val waveRight = buildIcon(
        "WaveRight",
        "M6 8.5a5 5 0 0 1 0 7M10.5 5a10 10 0 0 1 0 14M15 1.5a15 15 0 0 1 0 21",
        "",
        1.8f,
        false,
    )
    /**
     * Fill-only. Its closed subpaths are drawn as one path, so they all share a single even-odd
     * fill.
     */
    val threeRectangles = buildIcon(
        "ThreeRectangles",
        "",
        "M2 4.2A1.7 1.7 0 0 1 3.7 2.5h6.6A1.7 1.7 0 0 1 12 4.2v4.6a1.7 1.7 0 0 1-1.7 1.7H3.7A1.7 1.7 0 0 1 2 8.8ZM2 15.2a1.7 1.7 0 0 1 1.7-1.7h6.6a1.7 1.7 0 0 1 1.7 1.7v4.6a1.7 1.7 0 0 1-1.7 1.7H3.7A1.7 1.7 0 0 1 2 19.8ZM14 4.2a1.7 1.7 0 0 1 1.7-1.7h4.6A1.7 1.7 0 0 1 22 4.2v15.6a1.7 1.7 0 0 1-1.7 1.7h-4.6a1.7 1.7 0 0 1-1.7-1.7Z",
        1.75f,
        false,
    )
    val tagFilled = buildIcon(
        "TagFilled",
        "",
        "M12.7 3H21v8.3c0 .6-.2 1.2-.6 1.6l-8 8a2 2 0 0 1-2.8 0l-6.5-6.5a2 2 0 0 1 0-2.8l8-8A2.3 2.3 0 0 1 12.7 3ZM17 5.8a1.3 1.3 0 1 0 0 2.6 1.3 1.3 0 0 0 0-2.6Z",
        1.75f,
        false,
    )
    val infoCircleFilled = buildIcon(
        "InfoCircleFilled",
        "",
        "M12 1.8a10.2 10.2 0 1 0 0 20.4 10.2 10.2 0 0 0 0-20.4M11 10h2v7h-2ZM12 6a1.2 1.2 0 1 0 0 2.4A1.2 1.2 0 0 0 12 6Z",
        1.75f,
        false,
    )
    /**
     * Sliders are made only of straight line segments, so the round caps from buildIcon are what
     * give their ends a rounded look.
     */
    val sliders = buildIcon(
        "Sliders",
        "M3 6h8M15 6h6M3 12h3M10 12h11M3 18h12M19 18h2M11 3v6M6 9v6M15 15v6",
        "",
        1.6f,
        false,
    )
    val squarePencil = buildIcon(
        "SquarePencil",
        "M13.3 4H5a2 2 0 0 0-2 2v13a2 2 0 0 0 2 2h13a2 2 0 0 0 2-2v-8.3M9 15l1-4L19.2 1.8a1.4 1.4 0 0 1 2 2L12 13Z M17.6 3.4l3 3",
        "",
        1.55f,
        false,
    )
    val calendar = buildIcon(
        "Calendar",
        "M5 4h14a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2V6a2 2 0 0 1 2-2ZM7 2v4M17 2v4M3 9h18M7 13h.1M12 13h.1M17 13h.1M7 17h.1M12 17h.1M17 17h.1",
        "",
        1.6f,
        false,
    )
    val calendarPlus = buildIcon(
        "CalendarPlus",
        "M5 4h14a2 2 0 0 1 2 2v6M11 22H5a2 2 0 0 1-2-2V6a2 2 0 0 1 2-2M7 2v4M17 2v4M3 9h18M17.5 13v9M13 17.5h9",
        "",
        1.6f,
        false,
    )
    val location = buildIcon(
        "Location",
        "M12 22s7-7.3 7-13a7 7 0 1 0-14 0c0 5.7 7 13 7 13ZM12 6.5a2.5 2.5 0 1 0 0 5 2.5 2.5 0 0 0 0-5Z",
        "",
        1.6f,
        false,
    )
    val squareArrowUp = buildIcon(
        "SquareArrowUp",
        "M7.7 6.3 12 2l4.3 4.3M12 2v13M7.5 9H5a2 2 0 0 0-2 2v9a2 2 0 0 0 2 2h14a2 2 0 0 0 2-2v-9a2 2 0 0 0-2-2h-2.5",
        "",
        1.6f,
        false,
    )
    val arrowUpRight = buildIcon("ArrowUpRight", "M7 3h14v14M21 3 3 21", "", 1.6f, false)
    /**
     * At 2.2, checkmark has the widest stroke in the catalogue.
     */
    val checkmark = buildIcon("Checkmark", "M4.5 12.5l5 5L20 5", "", 2.2f, false)
    /**
     * An unfilled ring: the path only appears because it is stroked, since the fill argument is
     * empty.
     */
    val circle = buildIcon("Circle", "M12 2a10 10 0 1 0 0 20 10 10 0 0 0 0-20", "", 1.4f, false)
    val checkCircleFilled = buildIcon(
        "CheckCircleFilled",
        "",
        "M12 1.5a10.5 10.5 0 1 0 0 21 10.5 10.5 0 0 0 0-21M5.9 11.7l1.5-1.4 3 3.3 6.1-6.7 1.6 1.5-7.7 8.3Z",
        1.75f,
        false,
    )
    val book = buildIcon(
        "Book",
        "M12 5c-3-2-6-2-10-.8v15c4-1.2 7-1.2 10 .8M12 5c3-2 6-2 10-.8v15c-4-1.2-7-1.2-10 .8ZM12 5v15",
        "",
        1.5f,
        false,
    )
    val bubble = buildIcon(
        "Bubble",
        "M5 3h14a3 3 0 0 1 3 3v9a3 3 0 0 1-3 3h-7l-6 4v-4H5a3 3 0 0 1-3-3V6a3 3 0 0 1 3-3Z",
        "",
        1.5f,
        false,
    )
    /** Envelope for the feedback row of the about page. */
    val envelope = buildIcon(
        "Envelope",
        "M4 5h16a2 2 0 0 1 2 2v10a2 2 0 0 1-2 2H4a2 2 0 0 1-2-2V7a2 2 0 0 1 2-2ZM2.6 6.4 12 13l9.4-6.6",
        "",
        1.5f,
        false,
    )
    /**
     * At 1.35, handRaised has the thinnest stroke in the catalogue, which offsets the many
     * segments packed into its path.
     */
    val handRaised = buildIcon(
        "HandRaised",
        "M6 13V7.5a1.5 1.5 0 0 1 3 0v4M9 11.5v-8a1.5 1.5 0 0 1 3 0v8M12 11V2.5a1.5 1.5 0 0 1 3 0V11M15 11V5a1.5 1.5 0 0 1 3 0v10l2-3c1.2-1.8 3.4-.4 2.3 1.4L18 21c-.8 1.2-2.1 2-4.3 2H11c-2.5 0-4.1-1.6-5.1-3.1L2 14c-1.2-1.8.7-3.2 2-1.8l2 2.1",
        "",
        1.35f,
        false,
    )
    val downloadCircle = buildIcon(
        "DownloadCircle",
        "M12 2a10 10 0 1 0 0 20 10 10 0 0 0 0-20M12 6v11M7.5 12.5 12 17l4.5-4.5",
        "",
        1.6f,
        false,
    )
    val questionCircle = buildIcon(
        "QuestionCircle",
        "M12 2a10 10 0 1 0 0 20 10 10 0 0 0 0-20M8.8 8c.1-3.3 6.9-3.3 6.5.3-.2 2.5-3.3 2.5-3.3 5M12 17h.01",
        "",
        1.6f,
        false,
    )

    /**
     * Returns the same Globe instance as globe, so the two results are equal by reference.
     */
    val globeIcon: ImageVector get() = globe

    // Names callers give icons of the catalogue.
    val heartFill: ImageVector get() = heartFilled
    /**
     * These aliases are getters that return the existing vectors. Nothing new is built, and each
     * alias is the same object as its target.
     */
    val bellOff: ImageVector get() = bellSlash
    val backButton: ImageVector get() = chevronLeft
    val pin: ImageVector get() = location
    val alarm: ImageVector get() = clock

    /** Callers name a calendar-refresh icon the catalogue lacks: a plain rounded square stands in. */
    val CalendarRefresh = buildIcon("CalendarRefresh", "M5 5h14v14H5Z", "", 1.6f, false)

    // Builds a 24x24 icon; the fill path is drawn first, then the stroke path, each only when non-empty.
    private fun buildIcon(name: String, strokePath: String, fillPath: String, strokeWidth: Float, autoMirror: Boolean): ImageVector {
        // Kept at 24 to match the two 24f viewport arguments and the 0..24 coordinates used by
        // every path in this object.
        val size = 24f
        // The 24 dp default size matches the 24 by 24 viewport, so one path unit maps to one dp
        // when the icon is drawn at its default size.
        val builder = ImageVector.Builder(name, size.dp, size.dp, 24f, 24f, autoMirror = autoMirror)
        // An empty fill string is skipped, so a stroke-only icon gets no fill path.
        if (fillPath.isNotEmpty()) {
            // The fill goes in before the stroke, so when an icon has both, the stroke is drawn
            // over the fill. EvenOdd leaves areas covered by two subpaths unpainted.
            builder.addPath(addPathNodes(fillPath), pathFillType = PathFillType.EvenOdd, fill = SolidColor(Color.Black))
        }
        // Stroke paths are added only when non-empty. This is the only place where strokeWidth is
        // used.
        if (strokePath.isNotEmpty()) {
            // Round caps and joins give open line ends and corners a rounded finish. The stroke
            // width is measured in the same 24-unit space as the path.
            builder.addPath(
                addPathNodes(strokePath),
                stroke = SolidColor(Color.Black),
                strokeLineWidth = strokeWidth,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            )
        }
        // The finished vector is stored in the calling property, so each icon is built once when
        // the object initialises.
        return builder.build()
    }
}

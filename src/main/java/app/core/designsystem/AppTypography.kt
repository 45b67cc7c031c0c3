package app.core.designsystem

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.resources.FontResources

/**
 * Typography styles of the app: the one style screens read ([displayLarge]) and the tabular-number
 * styles ([numeric]).
 */
object AppTypography {

    /**
     * Only the numeric styles use this family, while displayLarge keeps the default family.
     */
    private val fontFamily = FontFamily(
        Font(FontResources.REGULAR, FontWeight.Normal),
        Font(FontResources.MEDIUM, FontWeight.Medium),
        Font(FontResources.SEMI_BOLD, FontWeight.SemiBold),
    )

    /**
     * The same TextStyle object on every read. displayLarge is the only style here whose letter
     * spacing is not 0 sp.
     */
    val displayLarge = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.8).sp,
    )

    /**
     * Tabular-numeral style in the app font family with the given size and weight. The "tnum"
     * OpenType feature gives digits equal advance widths, so figures line up in columns and don't
     * shift width as values change. A new TextStyle is built on every call, and nothing is cached.
     * For example, 15 sp with weight omitted gives the small numeric style.
     */
    fun numeric(fontSize: TextUnit, weight: FontWeight = FontWeight.SemiBold): TextStyle = TextStyle(
        fontSize = fontSize,
        fontWeight = weight,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        letterSpacing = 0.sp,
    )
}

/*
 * Defines the app's text styles as static TextStyle values and builds tabular-number styles on
 * demand. Most styles use FontFamily.Companion.a(). The numeric styles and tabularStyle use
 * fontFamily, built from three font resources, plus the OpenType "tnum" feature, so every digit
 * takes the same width and columns of figures line up. AppTheme provides the single instance
 * through TypographyLocals. Callers read getDisplayLarge or call tabularStyle, directly or through
 * tabularStyleDefault, which can substitute a default weight.
 */
package app.core.designsystem;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.ui.unit.TextUnitKt;

import app.resources.FontResources;

import kotlin.jvm.internal.Intrinsics;

/**
 * Typography styles of the app.
 */
public final class AppTypography {

    /**
     * This is the object AppTheme hands to the typography local. The private constructor means
     * this class creates no other instance.
     */
    public static final AppTypography instance = new AppTypography();

    private AppTypography() {
    }

    /**
     * Pairs the REGULAR, MEDIUM and SEMI_BOLD font resources each with a weight. It must stay
     * declared above the numeric styles that read it, since static fields initialize in textual
     * order and Java rejects a forward reference from a later initializer.
     */
    private static final FontFamily fontFamily = FontFamilyKt.FontFamily(
            W0.p_2.b(FontResources.REGULAR, FontWeight.Companion.f(), 0, 0, 12, null),
            W0.p_2.b(FontResources.MEDIUM, FontWeight.Companion.b(), 0, 0, 12, null),
            W0.p_2.b(FontResources.SEMI_BOLD, FontWeight.Companion.c(), 0, 0, 12, null)
    );

    /**
     * Returns the one static style, so every caller receives the same TextStyle object.
     */
    public final TextStyle getDisplayLarge() {
        return displayLarge;
    }

    /**
     * TextStyle arguments are positional: the second is the size in sp, the third the weight, the
     * sixth the family, the seventh the font-feature string and the eighth the letter spacing. At
     * 32 sp this is the largest FontFamily.Companion.a() style. It and amountDisplay are the only
     * ones whose letter spacing comes from TextUnitKt.d rather than 0 sp.
     */
    private static final TextStyle displayLarge = new TextStyle(
            0L,
            TextUnitKt.getSp(32),
            FontWeight.Companion.c(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.d(-0.8),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    /**
     * headlineMedium (22 sp), titleLarge (18), titleMedium (17) and bodyLarge (16) all use weight
     * b and 0 sp spacing, and differ only in size.
     */
    private static final TextStyle headlineMedium = new TextStyle(
            0L,
            TextUnitKt.getSp(22),
            FontWeight.Companion.b(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    private static final TextStyle titleLarge = new TextStyle(
            0L,
            TextUnitKt.getSp(18),
            FontWeight.Companion.b(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    private static final TextStyle titleMedium = new TextStyle(
            0L,
            TextUnitKt.getSp(17),
            FontWeight.Companion.b(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    /**
     * bodyLarge and labelLarge are both 16 sp and differ only in weight (b versus e).
     */
    private static final TextStyle bodyLarge = new TextStyle(
            0L,
            TextUnitKt.getSp(16),
            FontWeight.Companion.b(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    private static final TextStyle labelLarge = new TextStyle(
            0L,
            TextUnitKt.getSp(16),
            FontWeight.Companion.e(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    /**
     * bodyMedium and bodySmall are both 15 sp and differ only in weight (e versus b), so size
     * alone does not tell them apart.
     */
    private static final TextStyle bodyMedium = new TextStyle(
            0L,
            TextUnitKt.getSp(15),
            FontWeight.Companion.e(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    private static final TextStyle bodySmall = new TextStyle(
            0L,
            TextUnitKt.getSp(15),
            FontWeight.Companion.b(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    /**
     * At 13 sp this is smaller than labelSmall, which is 14 sp.
     */
    private static final TextStyle labelMedium = new TextStyle(
            0L,
            TextUnitKt.getSp(13),
            FontWeight.Companion.e(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    /**
     * labelSmall and captionLarge are both 14 sp, with weights f and d.
     */
    private static final TextStyle labelSmall = new TextStyle(
            0L,
            TextUnitKt.getSp(14),
            FontWeight.Companion.f(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    private static final TextStyle captionLarge = new TextStyle(
            0L,
            TextUnitKt.getSp(14),
            FontWeight.Companion.d(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    /**
     * At 12 sp with weight f, its spacing comes from TextUnitKt.d with 0.8, where displayLarge
     * passes -0.8.
     */
    private static final TextStyle amountDisplay = new TextStyle(
            0L,
            TextUnitKt.getSp(12),
            FontWeight.Companion.f(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.d(0.8),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    /**
     * overlineText and captionText are both 11 sp and differ only in weight (f versus b).
     */
    private static final TextStyle overlineText = new TextStyle(
            0L,
            TextUnitKt.getSp(11),
            FontWeight.Companion.f(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    private static final TextStyle captionText = new TextStyle(
            0L,
            TextUnitKt.getSp(11),
            FontWeight.Companion.b(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    /**
     * The smallest static style, at 10 sp.
     */
    private static final TextStyle micro = new TextStyle(
            0L,
            TextUnitKt.getSp(10),
            FontWeight.Companion.b(),
            null,
            null,
            FontFamily.Companion.a(),
            null,
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);

    /**
     * Tabular-number styles in the app font family.
     */
    private static final TextStyle numericLarge = new TextStyle(
            0L,
            TextUnitKt.getSp(28),
            FontWeight.Companion.c(),
            null,
            null,
            fontFamily,
            "tnum",
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16776985, null);

    /**
     * At 34 sp this is larger than numericLarge's 28 sp. All three numeric styles share weight c,
     * fontFamily and "tnum", and differ only in size.
     */
    private static final TextStyle numericMedium = new TextStyle(
            0L,
            TextUnitKt.getSp(34),
            FontWeight.Companion.c(),
            null,
            null,
            fontFamily,
            "tnum",
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16776985, null);

    /**
     * The same 15 sp as bodyMedium and bodySmall, but in fontFamily with tabular digits.
     */
    private static final TextStyle numericSmall = new TextStyle(
            0L,
            TextUnitKt.getSp(15),
            FontWeight.Companion.c(),
            null,
            null,
            fontFamily,
            "tnum",
            TextUnitKt.getSp(0),
            null,
            null,
            null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16776985, null);

    /**
     * Tabular-numeral style in the app font family with the given size and weight.
     */
    public static TextStyle tabularStyleDefault(
            AppTypography appTypography,
            long fontSize,
            FontWeight weight,
            int mask,
            Object defaultEnum) {
        // Mask bit value 2 replaces the passed weight with FontWeight.Companion.c(), the weight of
        // the static numeric styles. Example: mask = 2 yields weight c whatever was passed, while
        // mask = 0 keeps the caller's weight. fontSize is always used as passed.
        if ((mask & 2) != 0) {
            weight = FontWeight.Companion.c();
        }
        return appTypography.tabularStyle(fontSize, weight);
    }

    /**
     * Builds a fresh TextStyle on every call, with spacing fixed at 0 sp and the same family and
     * "tnum" setting as the numeric styles. Only fontSize and weight vary.
     */
    public final TextStyle tabularStyle(long fontSize, FontWeight weight) {
        // A null weight fails here with an exception instead of producing a style.
        Intrinsics.checkNotNullParameter(weight, "weight");
        return new TextStyle(
                0L,
                fontSize,
                weight,
                null,
                null,
                fontFamily,
                "tnum",
                TextUnitKt.getSp(0),
                null,
                null,
                null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16776985, null);
    }
}

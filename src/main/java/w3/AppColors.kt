package w3

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.edition.DeadlineWindow
import app.edition.WindowClassifier
import java.util.Locale

/**
 * Theme colours used across the app. Getters that are composable follow the theme; the plain
 * getters return one fixed value whatever the theme.
 *
 * Callers name this one object `app.core.designsystem.AppColors`, `BellaVoColors` and `AppPalette`
 * (type aliases in app/core/designsystem/DesignSystemNames.kt).
 */
object AppColors {

    /**
     * Needs no composer because it ignores the theme; use [darkHeader] where dark mode should
     * differ.
     */
    val header = Color(0xFF1A3A5C)
    val urgencyOverdue = Color(0xFFEF9F27)
    private val gradeA = Color(0xFFC9911A)
    private val gradeB = Color(0xFFA52A2A)
    private val gradeC = Color(0xFF1E3A8A)
    private val gradeD = Color(0xFF475569)
    val pastDue = Color(0xFF94A3B8)

    /**
     * Always the light-mode value. urgency() swaps in a different colour when the theme is dark.
     */
    val urgencyWithinThreeDays = Color(0xFFE24B4A)
    private val urgencyWithinSevenDays = Color(0xFFEF6C00)
    private val urgencyWithinThirtyDays = Color(0xFFBA7517)
    val urgencyLater = Color(0xFF888780)

    /** The "on" track of the toggle: a fixed colour, read without a composer. */
    val toggleOnTrack: Color get() = header

    val card: Color @Composable get() = MaterialTheme.colorScheme.surface

    val textPrimary: Color @Composable get() = MaterialTheme.colorScheme.onSurface

    val textSecondary: Color @Composable get() = MaterialTheme.colorScheme.onSurfaceVariant

    val textTertiary: Color @Composable get() = MaterialTheme.colorScheme.outline

    val background: Color @Composable get() = MaterialTheme.colorScheme.background

    // The scheme's secondary: it stands out on the navy header bar and on the cards alike.
    val accent: Color @Composable get() = MaterialTheme.colorScheme.secondary

    // Dark mode is recognised by the theme's background colour.
    private val dark: Boolean @Composable get() = MaterialTheme.colorScheme.background == Color(0xFF07111F)

    // In light mode this returns the same value as header; only dark mode swaps it.
    val darkHeader: Color @Composable get() = if (dark) Color(0xFF0A1526) else header

    /** Muted text and icons (placeholders, unselected tabs): the tertiary text colour. */
    val textMuted: Color @Composable get() = textTertiary

    // These values match divider exactly, but the two are kept apart, so changing one leaves the
    // other as it is.
    val controlBackground: Color @Composable get() =
        if (dark) Color.White.copy(alpha = 0.08f) else Color.Black.copy(alpha = 0.05f)

    /** The background of a text field: the control background. */
    val fieldBackground: Color @Composable get() = controlBackground

    val switchTrack: Color @Composable get() = if (dark) Color(0xFF393943) else Color(0xFFE5E5EA)

    /** The "off" track of the toggle. */
    val toggleOffTrack: Color @Composable get() = switchTrack

    // Both branches set only base and alpha, and one shared call builds the result. For example,
    // the dark theme gives White at alpha 0.09.
    val cardBorder: Color @Composable get() =
        if (dark) Color.White.copy(alpha = 0.09f) else Color.Black.copy(alpha = 0.06f)

    val divider: Color @Composable get() =
        if (dark) Color.White.copy(alpha = 0.08f) else Color.Black.copy(alpha = 0.05f)

    val timelineDivider: Color @Composable get() = if (dark) Color(0xFF46566B) else Color(0xFFCCD4DE)

    val textQuaternary: Color @Composable get() = if (dark) Color(0xFF5D6B82) else Color(0xFFBBBBBB)

    val detailStageBackground: Color @Composable get() = if (dark) Color(0xFF1B2B3E) else Color(0xFFEEF3F8)

    val detailStageAccent: Color @Composable get() = if (dark) Color(0xFF8AB4E5) else Color(0xFF173F5F)

    /**
     * Matching ignores case through Locale.ROOT, so "a*" matches "A*" whatever the device locale.
     * Null, empty or unlisted grades, such as "D" or " A", all fall through to pastDue. Field
     * names run one step behind the grades: "A*" gets gradeA and "A" gets gradeB.
     */
    fun gradeColor(grade: String?): Color = when (grade?.uppercase(Locale.ROOT)) {
        "A" -> gradeB
        "A*" -> gradeA
        "B" -> gradeC
        "C" -> gradeD
        else -> pastDue
    }

    /**
     * Only the four windows below are handled; [days] is a count of days, as WindowClassifier
     * takes it.
     */
    @Composable
    fun urgency(days: Long): Color = when (WindowClassifier.windowOf(days)) {
        DeadlineWindow.WithinThreeDays -> if (dark) Color(0xFFFF6B6B) else urgencyWithinThreeDays
        DeadlineWindow.WithinSevenDays -> if (dark) Color(0xFFF59E0B) else urgencyWithinSevenDays
        DeadlineWindow.WithinThirtyDays -> if (dark) Color(0xFFD8A23A) else urgencyWithinThirtyDays
        DeadlineWindow.Later -> if (dark) Color(0xFF8D99AE) else urgencyLater
    }

    // The widget settings' segmented control and sample notification (app/settings2/WidgetsSettingsKt.kt).
    val selectedBackground: Color @Composable get() = if (dark) Color(0xFF636366) else Color.White
    val brandTint: Color @Composable get() = accent
    // The detail screen's header bar (SubmissionDetailScreen.2.kt).
    val headerBackground: Color @Composable get() = darkHeader
}

package app.core.designsystem

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

// The app's colour and typography theme. Both colour schemes are built once, when the file's class
// loads. The scheme initialisers below read these colour values, so they stay above lightColors and
// darkColors.
private val primaryColor = Color(0xFF1A3A5C)

// primaryContainerColor, secondaryColor and errorColor are passed to both schemes, so changing
// one changes light and dark together.
private val primaryContainerColor = Color(0xFF0F2439)
private val backgroundColor = Color(0xFFF8F7F5)
private val surfaceColor = Color(0xFFFFFFFF)
private val onSurfaceColor = Color(0xFF1A1A1A)
private val errorColor = Color(0xFFE24B4A)
private val secondaryColor = Color(0xFFEF9F27)

private val lightColors = lightColorScheme(
    primary = primaryColor,
    onPrimary = Color.White,
    primaryContainer = primaryContainerColor,
    onPrimaryContainer = Color.White,
    secondary = secondaryColor,
    secondaryContainer = Color(0xFFE6EDF2),
    onSecondaryContainer = primaryColor,
    background = backgroundColor,
    onBackground = onSurfaceColor,
    surface = surfaceColor,
    onSurface = onSurfaceColor,
    surfaceVariant = Color(0xFFEEF3F8),
    onSurfaceVariant = Color(0xFF888888),
    error = errorColor,
    outline = Color(0xFFAAAAAA),
)

private val darkColors = darkColorScheme(
    primary = Color(0xFF5B9DE8),
    onPrimary = primaryContainerColor,
    primaryContainer = primaryContainerColor,
    onPrimaryContainer = Color.White,
    secondary = secondaryColor,
    secondaryContainer = Color(0xFF263F59),
    onSecondaryContainer = Color(0xFFDDE9F5),
    background = Color(0xFF07111F),
    onBackground = Color(0xFFF4F7FB),
    surface = Color(0xFF101B2D),
    onSurface = Color(0xFFF4F7FB),
    surfaceVariant = Color(0xFF1B2B3E),
    onSurfaceVariant = Color(0xFFA8B4C7),
    error = errorColor,
    outline = Color(0xFF748198),
)

/**
 * App theme.
 *
 * @param darkTheme  Whether to use the dark theme. If omitted, the system setting is used.
 * @param content    The content.
 */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // The scheme is chosen on each composition, so flipping darkTheme swaps the whole scheme
    // without rebuilding it.
    val colorScheme = if (darkTheme) darkColors else lightColors
    // Content nested below sees AppTypography through TypographyLocals and a content colour taken
    // from the chosen scheme.
    CompositionLocalProvider(
        TypographyLocals.getTypographyLocal() provides AppTypography,
        LocalContentColor provides colorScheme.onBackground,
    ) {
        // Only the colour scheme is passed here. App text styles reach content through
        // TypographyLocals rather than through MaterialTheme.
        MaterialTheme(colorScheme) {
            // Re-provides LocalTextStyle from the style in effect at this depth, with letter spacing
            // and line height reset to Unspecified.
            CompositionLocalProvider(
                LocalTextStyle provides LocalTextStyle.current.copy(
                    letterSpacing = TextUnit.Unspecified,
                    lineHeight = TextUnit.Unspecified,
                ),
            ) {
                content()
            }
        }
    }
}

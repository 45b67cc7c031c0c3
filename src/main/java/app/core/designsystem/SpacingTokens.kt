package app.core.designsystem

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Corner shapes; only the 14dp one, the card shape, is read (by CardSurface). */
object SpacingTokens {
    val cardShape = RoundedCornerShape(14.dp)
}

package w3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core.designsystem.SpacingTokens

/**
 * The app's card. Callers name it `CardSurface`, `AppComponents.CardSurface`, `BellaVoComponents`
 * and `SectionCard` (app/core/designsystem/DesignSystemNames.kt).
 */
object AppComponents {

    /**
     * Draws a card with a custom shadow and a thin border around content. modifier, cornerRadius
     * and content may each be omitted.
     */
    @Composable
    fun CardSurface(modifier: Modifier = Modifier, cornerRadius: Dp = 14.dp, content: @Composable () -> Unit) {
        // The default 14dp radius uses the shared card shape.
        val shape = if (cornerRadius == 14.dp) SpacingTokens.cardShape else RoundedCornerShape(cornerRadius)
        // Card elevation is 0dp; the depth comes from the 3dp shadow modifier, and the border is
        // 0.5dp wide.
        Card(
            modifier = modifier.shadow(
                3.dp,
                shape,
                ambientColor = Color.Black.copy(alpha = 0.04f),
                spotColor = Color.Black.copy(alpha = 0.04f),
            ),
            shape = shape,
            colors = CardDefaults.cardColors(containerColor = AppColors.card),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = BorderStroke(0.5.dp, AppColors.cardBorder),
        ) {
            // The ColumnScope receiver is not passed on, so content cannot use column-scoped
            // modifiers.
            content()
        }
    }
}

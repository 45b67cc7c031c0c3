package app.core.designsystem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// The names callers give the colours object (w3/AppColors.kt), the card (w3/AppComponents.kt) and
// the typography (AppTypography.kt): each is built once, under one name.
typealias AppColors = w3.AppColors
typealias BellaVoColors = w3.AppColors
typealias AppPalette = w3.AppColors
typealias AppComponents = w3.AppComponents
typealias BellaVoComponents = w3.AppComponents
typealias BellaVoTypography = AppTypography

@Composable
fun CardSurface(modifier: Modifier = Modifier, cornerRadius: Dp = 14.dp, content: @Composable () -> Unit) =
    w3.AppComponents.CardSurface(modifier, cornerRadius, content)

@Composable
fun SectionCard(content: @Composable ColumnScope.() -> Unit) = w3.AppComponents.CardSurface { Column(content = content) }

@Composable
fun BellaVoCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) =
    w3.AppComponents.CardSurface(modifier, content = content)

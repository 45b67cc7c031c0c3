package app.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors

// Kotlin of BrowseElements.java's IosFilterPill (IosBrowseElements.kt), under the name its callers
// (RankFilterRow, RangeFilterRow) use.

/** A selectable filter pill whose text shrinks (down to 75%) to fit its width. */
@Composable
fun FilterPill(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    labelSize: TextUnit = 12.sp,
) {
    // The 44 dp size rule comes before the background, so the background fills the resulting
    // size.
    val background = if (selected) AppColors.accent else AppColors.controlBackground
    // Clickable wraps the background before the 4 dp inset, so the whole pill stays tappable
    // and only its content is inset.
    BoxWithConstraints(
        modifier
            .heightIn(min = 44.dp)
            .background(background, CircleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp)
            .semantics {
                role = Role.Button
                this.selected = selected
            },
        contentAlignment = Alignment.Center,
    ) {
        // Rough text width: characters above Latin-1 count as a full em, the rest as 0.58 em
        var ems = 0.0
        for (char in label) {
            ems += if (char > '\u00ff') 1.0 else 0.58
        }
        val density = LocalDensity.current
        val estimatedWidth = ems.toFloat() * labelSize.value * density.fontScale
        // Shrink the font down to 75% when the estimate exceeds the available width
        val fitted = labelSize.value * (maxWidth.value / estimatedWidth.coerceAtLeast(1f)).coerceIn(0.75f, 1f)
        // Only exactly 12 sp gets a single line and the heavier weight.
        val single = labelSize == 12.sp
        Text(
            label,
            color = if (selected) Color.White else AppColors.textPrimary,
            fontSize = fitted.sp,
            fontWeight = if (single) FontWeight.SemiBold else FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = if (single) 1 else 2,
        )
    }
}

package app.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppPalette
import app.localization.text

@Composable
private fun SheetHeading(
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    actionEnabled: Boolean,
    topPadded: Boolean,
    onAction: () -> Unit
) {
    // Padding is applied twice so the 16 dp sides always hold while the top inset depends on
    // topPadded; without it the row sits flush with the content above.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = if (topPadded) 16.dp else 0.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both pills share one fill, chosen only by topPadded.
        val buttonFill = if (topPadded) AppPalette.raisedFill else AppPalette.insetFill
        // clickable comes before padding, so the tap area and circle background include the 16 dp
        // sides; heightIn keeps it at least 44 dp tall.
        Box(
            modifier = Modifier
                .heightIn(min = 44.dp)
                .background(buttonFill, CircleShape)
                .clickable(onClick = onBack)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(subtitle, color = getContentAccent(), fontSize = 17.sp)
        }
        // weight(1f) gives the title the width both pills leave; it is screen-centered only when
        // the pills are equally wide.
        Text(
            title,
            modifier = Modifier.weight(1f),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        Box(
            modifier = Modifier
                .heightIn(min = 44.dp)
                .background(buttonFill, CircleShape)
                .clickable(onClick = onAction)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text("common.done"),
                color = getContentAccent(),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Composable
private fun cardUrgency(urgency: Long): Color = AppPalette.urgencyColor(urgency)

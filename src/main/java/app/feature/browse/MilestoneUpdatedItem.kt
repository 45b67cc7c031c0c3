/*
 * Shows a tappable, pale accent-tinted pill saying the milestone times were updated, in Chinese or
 * English. Tapping it sets the shared state to true; the state's owner decides what follows, and
 * nothing here sets it back to false.
 */
package app.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.IconCatalog
import app.core.designsystem.BellaVoColors

internal class MilestoneUpdatedItem(
    private val state: MutableState<Boolean>,
    private val isZh: Boolean,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Modifier order matters: the first paddings place the pill, the background and click area
        // then cover only the pill, and the last padding sits inside them to give the icon and
        // text room within the circle shape.
        Row(
            Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp)
                .background(BellaVoColors.highlight.copy(alpha = 0.12f), CircleShape)
                .clickable { state.value = true }
                .padding(horizontal = 10.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description, so the text beside it carries the meaning.
            Icon(IconCatalog.clockHistory, null, Modifier.size(13.dp), tint = BellaVoColors.accent)
            Text(
                if (isZh) "时间更新" else "Milestone updated",
                color = BellaVoColors.accent,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * highlight is a private alias for the accent colour whose Composable getter limits it to
 * composition; at 12% alpha it gives the pill's pale fill.
 */
private val BellaVoColors.highlight: androidx.compose.ui.graphics.Color @Composable get() = accent

/*
 * Draws the leading mark of a picker option: a tinted checkmark when the milestone's id matches
 * the current one, otherwise an empty spacer of the same 18 dp.
 */
package app.feature.browse

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.designsystem.IconCatalog
import app.core.designsystem.BellaVoColors
import app.data.remote.MilestoneDto

internal class CountdownStatusIcon(
    private val milestone: MilestoneDto,
    private val current: MilestoneDto,
) {
    @Composable
    fun Content() {
        if (milestone.id == current.id) {
            Icon(IconCatalog.checkmark, null, Modifier.size(18.dp), tint = BellaVoColors.detailStageAccent)
        } else {
            // The spacer matches the icon's size, so checked and unchecked options keep their
            // labels aligned.
            Spacer(Modifier.size(18.dp))
        }
    }
}

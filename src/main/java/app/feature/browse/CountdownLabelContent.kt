/*
 * Renders one option of the countdown picker as two stacked texts, the milestone's label above its
 * smaller, secondary-coloured date. The internal function of the same name builds the private
 * class from its arguments and calls Content straight away.
 */
package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.BellaVoColors
import app.data.remote.MilestoneDto
import androidx.compose.material3.Text

private class CountdownLabelContent(
    private val labels: Map<String, String>,
    private val milestone: MilestoneDto,
    private val dates: Map<String, String>,
) {
    @Composable
    fun Content() {
        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            // getValue throws if the milestone's id is missing, so both maps must hold an entry
            // for every milestone offered in the picker.
            Text(labels.getValue(milestone.id), fontSize = 14.sp)
            Text(dates.getValue(milestone.id), color = BellaVoColors.textSecondary, fontSize = 12.sp)
        }
    }
}

/** The countdown picker's option: the milestone's label over its date. */
@Composable
internal fun CountdownLabelContent(peer: MilestoneDto, typeLabels: Map<String, String>, typeDates: Map<String, String>) =
    CountdownLabelContent(labels = typeLabels, milestone = peer, dates = typeDates).Content()

/*
 * Renders one category's rank chips as a row: an "All" chip first, then one chip per option. The
 * CCF category reads and writes draftRanks, and every other category uses draftRegions. The chips
 * toggle members of that set, and "All" empties it. This makes the selection a multi-select in
 * which an empty set means no rank filter.
 */
package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.composeText

@Composable
internal fun RankFilterRow(
    isChinese: Boolean,
    category: String,
    options: List<String>,
    draftRanks: MutableState<Set<String>>,
    draftRegions: MutableState<Set<String>>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val title = if (isChinese) "$category 等级" else "$category Rank"
        Text(text = title, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The empty string is put in front as the "All" chip, so options themselves should not
            // contain an empty string.
            for (level in listOf("") + options) {
                // CCF chips read and write draftRanks. Every other category shares
                // draftRegions.
                val activeSet = if (category == "CCF") draftRanks.value else draftRegions.value
                val label = if (level.isEmpty()) {
                    composeText("browse.chip.all")
                } else if (level == "N") {
                    composeText("filter.unranked")
                } else {
                    level
                }
                // "All" shows as selected exactly when the set is empty, so it and the other chips
                // are never selected together.
                FilterPill(
                    label = label,
                    selected = if (level.isEmpty()) activeSet.isEmpty() else level in activeSet,
                    onClick = {
                        val nextSet = if (level.isEmpty()) emptySet() else {
                            // Toggling builds a new set instead of mutating the old one, so
                            // assigning it is seen as a state change. For example, {A} plus a tap
                            // on B gives {A, B}, and a tap on A then gives {B}.
                            if (level in activeSet) activeSet - level else activeSet + level
                        }
                        // CCF 使用单独的状态，其余分类共用另一个状态
                        if (category == "CCF") {
                            draftRanks.value = nextSet
                        } else {
                            draftRegions.value = nextSet
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .testTag("browse.filter.$category.$level"),
                )
            }
        }
    }
}

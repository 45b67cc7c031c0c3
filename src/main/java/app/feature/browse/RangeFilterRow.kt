/*
 * Shows a titled row of four equal-width pills that pick a day range, held in selectedDays, where
 * 0 means no limit. Each pill is selected when selectedDays equals its own count. Tapping a pill
 * writes that count, so exactly one pill is highlighted whenever the state holds one of the listed
 * values.
 */
package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.composeText

@Composable
internal fun RangeFilterRow(
    isChinese: Boolean,
    selectedDays: MutableIntState,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val label = composeText("filter.range")
        Text(text = label, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 0 gets the localized "all" label and every other count gets a formatted label, e.g.
            // 30 gives "Within 30 days" in English.
            val options = listOf(0, 7, 30, 90)
            options.forEach { days ->
                val optionLabel = if (days == 0) {
                    composeText("browse.chip.all")
                } else {
                    if (isChinese) "${days}天内" else "Within $days days"
                }
                // If selectedDays holds a count not in options, no pill shows as selected, and a
                // tap replaces it with that pill's count.
                FilterPill(
                    label = optionLabel,
                    selected = selectedDays.intValue == days,
                    onClick = { selectedDays.intValue = days },
                    modifier = Modifier.weight(1f),
                    labelSize = 15.sp,
                )
            }
        }
    }
}

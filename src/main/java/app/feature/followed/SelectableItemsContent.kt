/*
 * Draws a tappable list of display fields as a multi-select. Each row flips its field's key in a
 * set that the caller owns, and a circle mark shows whether the key is in the set. Because
 * membership is checked by DisplayField.key, rows that share a key appear selected together and
 * toggle together. The caller can read the selection straight from fieldSet.
 */
package app.feature.followed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.conferences.DisplayField

internal class SelectableItemsContent(
    private val items: State<List<DisplayField>>,
    private val fieldSet: MutableState<Set<String>>,
    private val showLocalized: Boolean
) {

    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Reading items.value and fieldSet.value here makes the column recompose when either
            // changes. A divider goes before every row except the first, so an empty list draws
            // nothing.
            items.value.forEachIndexed { index, item ->
                if (index > 0) renderSheetRowDividerPublic()
                // clickable comes before padding, so the padded area is part of the tap target.
                // The 56 dp minimum height keeps one-line rows tall.
                Row(modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 56.dp).clickable { toggleSelection(item, fieldSet) }.padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    val label = if (showLocalized) item.localizedLabel() else item.label()
                    // Weight 1 lets the label take all leftover width, which pushes the mark to
                    // the trailing edge.
                    Text(text = label, modifier = Modifier.weight(1.0f), fontSize = 17.sp)
                    renderCircleMarkPublic(fieldSet.value.contains(item.key))
                }
            }
        }
    }

    fun toggleSelection(item: DisplayField, fieldSet: MutableState<Set<String>>) {
        // A new set is assigned instead of mutating the old one, because only assignment notifies
        // the state. Example: {a} tapped on b becomes {a, b}, and tapping b again gives {a}.
        fieldSet.value = if (fieldSet.value.contains(item.key)) fieldSet.value - item.key else fieldSet.value + item.key
    }
}

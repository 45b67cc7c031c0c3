/*
 * Draws a clickable header row for completed followed items, with a chevron showing whether the
 * section is open. The caller holds and shares the expanded state. A click flips it through the
 * file-level helpers, and because the icon reads the same state during composition, the row
 * redraws with the other chevron after each click.
 */
package app.feature.browse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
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
import app.localization.composeText

internal class FollowedCompletedItem(
    private val expanded: MutableState<Boolean>,
) {
    /**
     * Takes the state as a parameter and flips it through isExpanded and setExpanded, so every
     * reader sees one value.
     */
    private fun toggleExpanded(state: MutableState<Boolean>) {
        setExpanded(state, !isExpanded(state))
    }

    @Composable
    fun LazyItemScope.drawFollowedItem() {
        // The 44dp minimum height keeps the tap target at least that tall even when the text is
        // shorter.
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp).clickable(onClick = { toggleExpanded(expanded) }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = composeText("followed.completed"),
                modifier = Modifier.weight(1f),
                color = getMutedInk(),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Shows a down chevron when expanded and a right chevron when collapsed. For example,
            // a click on a collapsed row sets the state to true, and this then picks the down
            // chevron.
            Icon(
                if (isExpanded(expanded)) IconCatalog.chevronDown else IconCatalog.chevronRight,
                null,
                Modifier.size(13.dp),
                getMutedInk(),
            )
        }
    }
}

private fun isExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

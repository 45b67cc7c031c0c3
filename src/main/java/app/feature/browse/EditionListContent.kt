/*
 * Shows categories as a scrollable list of toggle rows, sorted by descending count and then by
 * key. EditionListContent only hosts a LazyColumn and hands the work to coreEditionList, which
 * adds one row per category. Selection is a set of category keys in a MutableState owned by the
 * caller. A tap swaps in a new set with that key added or removed, so the caller sees the change
 * and the rows recompose.
 */
package app.feature.browse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.conferences.Category
import app.core.designsystem.IconCatalog
import app.core.designsystem.AppColors

/**
 * A category missing from itemCounts counts as 0, so it sorts after every counted category.
 */
@Composable
internal fun EditionListContent(
    items: List<Category>,
    itemCounts: Map<String, Int>,
    useShortLabel: Boolean,
    selected: MutableState<Set<String>>
) {
    LazyColumn {
        coreEditionList(
            items = items,
            itemCounts = itemCounts,
            useShortLabel = useShortLabel,
            selected = selected,
        )
    }
}

private fun LazyListScope.coreEditionList(
    items: List<Category>,
    itemCounts: Map<String, Int>,
    useShortLabel: Boolean,
    selected: MutableState<Set<String>>
) {
    // Most counted editions first, ties ordered by key.
    val ordered = items.sortedWith(
        compareByDescending<Category> { itemCounts[it.key()] ?: 0 }
            .thenBy { it.key() }
    )
    // The row key comes from the category alone, so a row keeps its identity when a count change
    // reorders the list; two categories with the same key would break the list's unique-key rule.
    items(
        count = ordered.size,
        key = { itemKey(it, ordered[it]) }
    ) { index ->
        val item = ordered[index]
        val itemId = item.key()
        // Reading selected.value here ties each row to the selection state, so a toggle redraws
        // the check marks.
        val isSelected = selected.value.contains(itemId)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // A new set is assigned instead of changing the old one, because only
                    // assignment notifies the state; tapping "b" turns {"a"} into {"a","b"}, and
                    // tapping "a" then leaves {"b"}.
                    val s = selected.value
                    selected.value = if (s.contains(itemId)) s - itemId else s + itemId
                }
                .padding(horizontal = 16.dp, vertical = 6.dp)
                .heightIn(min = 44.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The weight makes the label take the free width, which keeps the icon at the row's
            // end.
            Text(
                text = if (useShortLabel) item.shortName() else item.name(),
                modifier = Modifier.weight(1f),
                color = AppColors.textPrimary,
                fontSize = 17.sp,
            )
            Icon(
                imageVector = if (isSelected) IconCatalog.checkCircleFilled else IconCatalog.circle,
                contentDescription = null,
                modifier = Modifier.size(21.dp),
                tint = if (isSelected) contentAccent() else AppColors.textTertiary,
            )
        }
        // Dividers go only between rows: with three rows they follow indices 0 and 1, and none
        // follows the last.
        if (index != ordered.lastIndex) {
            HorizontalDivider(
                modifier = Modifier.padding(start = 16.dp),
                thickness = 0.5.dp,
                color = AppColors.divider,
            )
        }
    }
}

/**
 * The index is ignored, so the key depends only on the category.
 */
private fun itemKey(index: Int, c: Category): String = c.key()

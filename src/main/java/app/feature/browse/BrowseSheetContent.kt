/*
 * Builds the browse filter sheet: a header with clear and apply actions above a card holding the
 * edition list. The edition list writes into fieldSet, which acts as a staged selection that
 * nothing outside the sheet reads. Clearing only empties that staged set. Applying copies it into
 * selectionState, collapses the panel and then syncs it to the repository in a coroutine on the
 * caller's scope.
 */
package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.designsystem.CardSurface
import app.feed.CatalogueRepository
import app.localization.composeText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.BrowseSheetContent(
    isChinese: Boolean,
    scope: CoroutineScope,
    repository: CatalogueRepository,
    fieldSet: MutableState<Set<String>>,
    selectionState: MutableState<Set<String>>,
    panelExpanded: MutableState<Boolean>,
    items: List<String>,
    labelMap: Map<String, String?>,
) {
    // The column takes 92% of the height its parent offers, not the full height.
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(0.92f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both header actions work on the staged fieldSet, so clearing can be undone by picking
        // again before applying.
        SheetHeader(
            title = composeText("fields.title"),
            clearLabel = composeText("browse.grade.clear"),
            onClear = { fieldSet.clearFilters() },
            isChinese = isChinese,
            true,
            onApply = { fieldSet.applyFilters(scope, selectionState, panelExpanded, repository) },
        )
        CardSurface(modifier = Modifier.padding(20.dp)) {
            // Selections made here change only fieldSet; the committed selectionState stays as it
            // was until apply runs.
            EditionListContent(
                editions = items,
                editionNames = labelMap,
                isChinese = isChinese,
                selectedEditions = fieldSet,
            )
        }
    }
}

/** Resets selected editions in the staged browse filter sheet. */
private fun MutableState<Set<String>>.clearFilters() {
    // Only the staged set is emptied; selectionState and the repository keep the last applied
    // selection until apply runs again.
    value = emptySet()
}

/** Commits the staged sheet selection, closes the panel and hands the selection to the repository. */
private fun MutableState<Set<String>>.applyFilters(
    scope: CoroutineScope,
    selectionState: MutableState<Set<String>>,
    panelExpanded: MutableState<Boolean>,
    repository: CatalogueRepository,
) {
    // The staged set is read once, so the UI state and the coroutine both get this same snapshot
    // even if fieldSet changes before the sync runs.
    val selected = value
    selectionState.value = selected
    panelExpanded.value = false
    // The state updates above happen first, so the panel closes without waiting for the repository
    // call to finish.
    scope.launch {
        repository.syncSelection(selected)
    }
}

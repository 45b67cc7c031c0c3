/*
 * Saves the selected categories through the repository as a list, in the set's iteration order.
 */
package app.feature.browse

import app.conferences.Category
import app.feed.CatalogueRepository

internal suspend fun syncSelectionCoroutine(
    repository: CatalogueRepository,
    selected: Set<Category>
) {
    repository.saveDeadlines(selected.toList())
}

/*
 * Suspends until the repository's refreshStateIfNeeded call returns; nothing else happens here.
 */
package app.feature.browse

import app.feed.CatalogueRepository

internal suspend fun resetFollowPrompt(
    repository: CatalogueRepository
) {
    repository.refreshStateIfNeeded()
}

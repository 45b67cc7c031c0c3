/*
 * Suspend wrapper that asks the catalogue to refresh its state, with no arguments.
 */
package app.settings2

import app.feed.CatalogueRepository

private class SuspendCallNoArgs(
    private val catalogue: CatalogueRepository,
) {
    suspend operator fun invoke() {
        catalogue.refreshStateIfNeeded()
    }
}

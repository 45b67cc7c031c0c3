/*
 * Wraps one suspend call that refreshes the catalogue and notifies, always with false.
 */
package app.settings2

import app.feed.CatalogueRepository

private class SuspendCallFalse(
    private val catalogue: CatalogueRepository,
) {
    suspend operator fun invoke() {
        catalogue.refreshAndNotify(false)
    }
}

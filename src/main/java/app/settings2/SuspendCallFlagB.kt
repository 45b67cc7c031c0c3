/*
 * Suspend wrapper that passes the stored enabled flag to the catalogue's sync setting.
 */
package app.settings2

import app.feed.CatalogueRepository

private class SuspendCallFlagB(
    private val catalogue: CatalogueRepository,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        catalogue.setSyncEnabled(enabled)
    }
}

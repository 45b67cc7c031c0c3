/*
 * Suspend wrapper that passes the stored enabled flag to the catalogue's widget setting.
 */
package app.settings2

import app.feed.CatalogueRepository

private class SuspendCallFlagA(
    private val catalogue: CatalogueRepository,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        catalogue.setWidgetEnabled(enabled)
    }
}

/*
 * Suspend wrapper that hands the stored ZoneChoice to the catalogue's applyUserChange call.
 */
package app.settings2

import app.feed.CatalogueRepository
import app.preferences.ZoneChoice

private class SuspendCallWithArg(
    private val catalogue: CatalogueRepository,
    private val zone: ZoneChoice,
) {
    suspend operator fun invoke() {
        catalogue.applyUserChange(zone)
    }
}

/*
 * Suspend wrapper that passes the stored ThemeMode to the catalogue's saveSettings call.
 */
package app.settings2

import app.feed.CatalogueRepository
import app.preferences.ThemeMode

private class SuspendCallWithTarget(
    private val catalogue: CatalogueRepository,
    private val mode: ThemeMode,
) {
    suspend operator fun invoke() {
        catalogue.saveSettings(mode)
    }
}

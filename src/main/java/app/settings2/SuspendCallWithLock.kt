package app.settings2

import androidx.compose.runtime.MutableState
import app.feed.CatalogueRepository

private class SuspendCallWithLock(
    private val catalogue: CatalogueRepository,
    private val checking: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // Flag is raised for the duration of the refresh and always cleared afterwards.
        checking.value = true
        try {
            // Always a forced refresh, whatever value other callers would pass.
            catalogue.runRefreshCycle(force = true)
        } finally {
            checking.value = false
        }
    }
}

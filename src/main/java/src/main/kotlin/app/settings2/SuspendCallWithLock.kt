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
            // Notifications are fixed on here, whatever value other callers would pass for them.
            catalogue.runRefreshCycle(notificationsEnabled = true)
        } finally {
            checking.value = false
        }
    }
}

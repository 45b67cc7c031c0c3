/*
 * Runs one catalogue refresh, picked by reading expanded at the moment it is invoked, then clears
 * inProgress; this class never sets inProgress to true.
 */
package app.settings2

import androidx.compose.runtime.MutableState
import app.feed.CatalogueRepository

private class SuspendCallWithGuard(
    private val catalogue: CatalogueRepository,
    private val enabled: Boolean,
    private val expanded: MutableState<Boolean>,
    private val inProgress: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        try {
            // An expanded panel refreshes and notifies; otherwise only the state is refreshed.
            if (expanded.value) {
                catalogue.refreshAndNotify(enabled)
            } else {
                catalogue.refreshStateIfNeeded()
            }
        } finally {
            // This runs in finally, so inProgress drops even when the refresh throws or the
            // coroutine is cancelled.
            inProgress.value = false
        }
    }
}

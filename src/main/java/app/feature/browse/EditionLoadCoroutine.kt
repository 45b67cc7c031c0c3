package app.feature.browse

import androidx.compose.runtime.MutableState
import app.feed.CatalogueRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

// Runs the catalogue maintenance and shows the last sync error; the loading flag is cleared in every case.
suspend fun editionLoadCoroutine(
    catalogue: CatalogueRepository,
    chineseLocale: Boolean,
    loading: MutableState<Boolean>,
    errorText: MutableState<String?>,
) {
    // Set before the try so the finally block always has a matching reset.
    loading.value = true
    try {
        // Waits for the pass, so the error read below is the one it stored.
        catalogue.runDeferredMaintenance().join()
        // A successful run replaces any earlier message with the stored last sync error, which may
        // be null and so clears it.
        errorText.value =
            catalogue.settingsFlow
                .first()
                .lastSyncError
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // A null exception message falls back to a retry hint in the chosen locale.
        errorText.value =
            error.message
                ?: if (chineseLocale) "请稍后重试" else "Please try again later"
    } finally {
        loading.value = false
    }
}

package app.feed

import app.preferences.AppPreferences

private class ReminderTimeReset(
    private val repository: CatalogueRepository,
) {
    /**
     * Refreshes the sync time and clears the error; the stored etag is kept.
     */
    suspend operator fun invoke(settings: AppPreferences): AppPreferences = settings.copy(
        lastSyncEpochSeconds = repository.preferencesStore.lastSyncEpochSeconds(),
        lastSyncError = null,
    )
}

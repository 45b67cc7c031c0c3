/*
 * Stamps the repository's current time as the last sync and clears the last error, leaving the
 * stored tag untouched.
 */
package app.feed

import app.preferences.AppPreferences
import app.preferences.copy

internal class ReminderTimeReset(
    private val repository: CatalogueRepository,
) {
    suspend operator fun invoke(settings: AppPreferences): AppPreferences = settings.copy(
        lastSyncEpochSeconds = repository.nowEpochSeconds(),
        lastSyncError = null,
    )
}

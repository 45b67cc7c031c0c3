/*
 * Stamps the repository's current time and clears the last error. The remote tag replaces the
 * stored one only when it is non-null; otherwise the old tag stays.
 */
package app.feed

import app.data.remote.DeadlinesRemoteDataSource
import app.preferences.AppPreferences
import app.preferences.copy

internal class ReminderTimeUpdate(
    private val repository: CatalogueRepository,
    private val remote: DeadlinesRemoteDataSource.RemoteResult,
) {
    suspend operator fun invoke(settings: AppPreferences): AppPreferences = settings.copy(
        lastSyncEpochSeconds = repository.nowEpochSeconds(),
        lastSyncEtag = remote.etag ?: settings.lastSyncEtag,
        lastSyncError = null,
    )
}

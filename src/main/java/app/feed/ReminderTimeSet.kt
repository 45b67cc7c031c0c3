/*
 * Records a successful sync by stamping the repository's current time, storing the remote result's
 * tag and clearing the last error.
 */
package app.feed

import app.data.remote.DeadlinesRemoteDataSource
import app.preferences.AppPreferences
import app.preferences.copy

internal class ReminderTimeSet(
    private val repository: CatalogueRepository,
    private val remote: DeadlinesRemoteDataSource.RemoteResult,
) {
    suspend operator fun invoke(settings: AppPreferences): AppPreferences = settings.copy(
        lastSyncEpochSeconds = repository.nowEpochSeconds(),
        lastSyncEtag = remote.etag,
        lastSyncError = null,
    )
}

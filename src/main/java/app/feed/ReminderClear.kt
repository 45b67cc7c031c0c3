package app.feed

import app.preferences.AppPreferences

private class ReminderClear {
    /**
     * Clears only the error; sync time and etag stay unchanged.
     */
    suspend operator fun invoke(settings: AppPreferences): AppPreferences = settings.copy(
        lastSyncError = null,
    )
}

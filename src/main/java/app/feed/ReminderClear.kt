/*
 * Copies the preferences with the last sync error cleared, leaving other fields unchanged.
 */
package app.feed

import app.preferences.AppPreferences
import app.preferences.copy

internal class ReminderClear {
    suspend operator fun invoke(settings: AppPreferences): AppPreferences = settings.copy(
        lastSyncError = null,
    )
}

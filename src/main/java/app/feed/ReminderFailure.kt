/*
 * Stores the scheduling failure's message as the last sync error, falling back to fixed text when
 * null.
 */
package app.feed

import app.preferences.AppPreferences
import app.preferences.copy

internal class ReminderFailure(
    private val error: Throwable,
) {
    suspend operator fun invoke(settings: AppPreferences): AppPreferences = settings.copy(
        lastSyncError = error.message ?: "Reminder scheduling failed",
    )
}

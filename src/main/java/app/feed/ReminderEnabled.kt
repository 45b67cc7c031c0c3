/*
 * Copies the preferences with the app notification switch set to the constructor's flag.
 */
package app.feed

import app.preferences.AppPreferences
import app.preferences.copy

internal class ReminderEnabled(
    private val enabled: Boolean,
) {
    suspend operator fun invoke(settings: AppPreferences): AppPreferences = settings.copy(
        appNotificationsEnabled = enabled,
    )
}

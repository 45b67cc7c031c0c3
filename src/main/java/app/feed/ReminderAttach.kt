/*
 * Replaces the widget conference selection in a copy of the preferences with the constructor's
 * list.
 */
package app.feed

import app.preferences.AppPreferences
import app.preferences.copy

internal class ReminderAttach(
    private val additions: List<String>,
) {
    suspend operator fun invoke(settings: AppPreferences): AppPreferences = settings.copy(
        widgetSelectedConferences = additions,
    )
}

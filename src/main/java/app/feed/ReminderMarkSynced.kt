/*
 * Copies the preferences with the last digested tag field set to the constructor's reminder
 * config.
 */
package app.feed

import app.preferences.AppPreferences
import app.preferences.ReminderConfig

private class ReminderMarkSynced(
    private val reminder: ReminderConfig,
) {
    suspend operator fun invoke(settings: AppPreferences): AppPreferences = settings.copy(
        lastDigestedEtag = reminder,
    )
}

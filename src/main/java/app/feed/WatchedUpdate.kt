/*
 * Copies preferences, replacing showOnlyWatched with the flag passed at construction.
 */
package app.feed

import app.preferences.AppPreferences

internal class WatchedUpdate(private val enabled: Boolean) {
    operator fun invoke(prefs: AppPreferences): AppPreferences = prefs.copy(showOnlyWatched = enabled)
}

/*
 * Copies preferences, replacing showOnlyFavorites with the flag passed at construction.
 */
package app.feed

import app.preferences.AppPreferences

internal class FavoriteUpdate(private val enabled: Boolean) {
    operator fun invoke(prefs: AppPreferences): AppPreferences = prefs.copy(showOnlyFavorites = enabled)
}

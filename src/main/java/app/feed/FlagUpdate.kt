/*
 * Copies preferences, setting hideTba to the flag passed at construction.
 */
package app.feed

import app.preferences.AppPreferences

internal class FlagUpdate(private val flag: Boolean) {
    operator fun invoke(prefs: AppPreferences): AppPreferences = prefs.copy(hideTba = flag)
}

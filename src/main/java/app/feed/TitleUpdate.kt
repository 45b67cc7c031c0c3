/*
 * Copies preferences, replacing selectedTitle with the title passed at construction.
 */
package app.feed

import app.preferences.AppPreferences

internal class TitleUpdate(private val title: String) {
    operator fun invoke(prefs: AppPreferences): AppPreferences = prefs.copy(selectedTitle = title)
}

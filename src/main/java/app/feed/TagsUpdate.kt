/*
 * Copies preferences, storing the given tags as a set, so duplicate tags collapse.
 */
package app.feed

import app.preferences.AppPreferences

internal class TagsUpdate(private val tags: List<String>) {
    operator fun invoke(prefs: AppPreferences): AppPreferences = prefs.copy(selectedTags = tags.toSet())
}

/*
 * Copies preferences, replacing showOnlyDownloaded with the flag passed at construction.
 */
package app.feed

import app.preferences.AppPreferences

internal class DownloadUpdate(private val enabled: Boolean) {
    operator fun invoke(prefs: AppPreferences): AppPreferences = prefs.copy(showOnlyDownloaded = enabled)
}

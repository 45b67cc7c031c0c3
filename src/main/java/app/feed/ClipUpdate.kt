package app.feed

import app.preferences.AppPreferences
import app.preferences.copy
import app.preferences.ZoneChoice

internal class ClipUpdate(private val zone: ZoneChoice) {
    /**
     * Only displayTimeZone changes; every other field is copied from prefs.
     */
    operator fun invoke(prefs: AppPreferences): AppPreferences = prefs.copy(displayTimeZone = zone)
}

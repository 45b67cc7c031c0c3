package app.feed

import app.preferences.AppPreferences

/**
 * minutesList must not be empty, since first() throws; requested minutes are clamped to
 * 0..maxMinutes, so 90 with max 60 stores 60.
 */
internal class PlaybackMinutesUpdate(private val requestedMinutes: Int, private val maxMinutes: Int, private val minutesList: List<Int>, private val enabled: Boolean) {
    // Hour and minute come from the first entry, given in minutes since midnight
    operator fun invoke(prefs: AppPreferences): AppPreferences = prefs.copy(
        hour = minutesList.first() / 60,
        minute = minutesList.first() % 60,
        maxLookbackMinutes = maxMinutes,
        lastPlaybackMinutes = requestedMinutes.coerceIn(0, maxMinutes),
        playbackMinutesList = minutesList,
        enabled = enabled
    )
}

/*
 * Checks how toReminderSchedule cleans the stored reminder lead, interval and times of day. prefs
 * fixes every other AppPreferences constructor argument.
 */
package app.preferences

import org.junit.Assert.assertEquals
import org.junit.Test

class AppPreferencesTest {
    private fun prefs(lead: Int, interval: Int, times: List<Int>) = AppPreferences(
        "", emptyList(), ZoneChoice.SystemZone, RankingSystem.CCF, emptyList(), 10, 0, null, lead, interval, times,
        true, true, "all", true, true, true, emptyList(), RankingSystem.CCF, false, "both", null, ThemeMode.Light,
        null, null, null, null,
    )

    @Test
    fun reminderScheduleClampsFiltersAndFallsBack() {
        // Lead 400 -> 365, interval capped by it; times in 0..1439, distinct, sorted, at most six.
        assertEquals(
            ReminderConfig(false, listOf(14, 7, 3, 1, 0), 600, true, 365, 365, listOf(0, 1, 2, 3, 4, 600), null, emptyList()),
            prefs(400, 500, listOf(1500, 720, 600, 720, -5, 0, 1, 2, 3, 4)).toReminderSchedule(true),
        )
        // A lead of −2 becomes 0 and the interval of 10 follows it down to 0. 1440 is out of
        // range, and the list left empty falls back to 600.
        val fallback = prefs(-2, 10, listOf(1440)).toReminderSchedule(false)
        assertEquals(listOf(0, 0, 600), listOf(fallback.customLeadDays, fallback.customIntervalDays) + fallback.customTimesOfDayMinutes)
        assertEquals(false, fallback.hasAnyReminder)
    }
}

package app.calendar

import android.content.Context
import android.provider.CalendarContract.Calendars

/**
 * The device's calendars the user may add events to, and the one the last export wrote to.
 * Needs the calendar permissions.
 */
class CalendarRepository(private val context: Context) {
    data class DeviceCalendar(val id: Long, val name: String, val accountName: String)

    fun loadCalendars(): List<DeviceCalendar> {
        val calendars = mutableListOf<DeviceCalendar>()
        context.contentResolver.query(
            Calendars.CONTENT_URI,
            arrayOf(Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME, Calendars.ACCOUNT_NAME),
            "${Calendars.VISIBLE} = 1 AND ${Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
            arrayOf(Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
            "${Calendars.IS_PRIMARY} DESC",
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                calendars += DeviceCalendar(cursor.getLong(0), cursor.getString(1).orEmpty(), cursor.getString(2).orEmpty())
            }
        }
        return calendars
    }

    var lastCalendarId: Long?
        get() = store(context).getLong(LAST_CALENDAR, -1L).takeIf { it >= 0 }
        set(value) = store(context).edit().putLong(LAST_CALENDAR, value ?: -1L).apply()

    internal companion object {
        private const val LAST_CALENDAR = "lastCalendarId"

        /** Where the export keeps what it wrote: the last calendar, and per event its row and values. */
        fun store(context: Context) = context.getSharedPreferences("calendar_export", Context.MODE_PRIVATE)
    }
}

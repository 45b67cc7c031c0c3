package app.calendar

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import android.provider.CalendarContract.Calendars
import app.calendar.model.CalendarEntry
import java.util.TimeZone

/**
 * Keeps the app's deadlines in the device calendar: each entry becomes one event of the first
 * visible calendar the user may edit, found again by its deep link; events the app wrote before
 * that no entry names any more are deleted. Needs the calendar permissions.
 */
class CalendarSync(private val context: Context) {
    fun sync(entries: List<CalendarEntry>) {
        val resolver = context.contentResolver
        val calendarId = resolver.query(
            Calendars.CONTENT_URI,
            arrayOf(Calendars._ID),
            "${Calendars.VISIBLE} = 1 AND ${Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
            arrayOf(Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
            "${Calendars.IS_PRIMARY} DESC",
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else null } ?: return
        // The app's events, by deep link.
        val written = mutableMapOf<String, Long>()
        resolver.query(
            Events.CONTENT_URI,
            arrayOf(Events._ID, Events.CUSTOM_APP_URI),
            "${Events.CUSTOM_APP_PACKAGE} = ? AND ${Events.DELETED} = 0",
            arrayOf(context.packageName),
            null,
        )?.use { cursor -> while (cursor.moveToNext()) cursor.getString(1)?.let { written[it] = cursor.getLong(0) } }
        for (entry in entries) write(calendarId, entry, written.remove(entry.deepLink))
        for (eventId in written.values) {
            resolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null)
        }
    }

    /**
     * Writes one entry into the calendar: over the event [eventId] when given, else as a new event
     * with the entry's alarm. Returns the event's id, or null when the provider refused it.
     */
    fun write(calendarId: Long, entry: CalendarEntry, eventId: Long?): Long? {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(Events.CALENDAR_ID, calendarId)
            put(Events.TITLE, entry.title + " · " + entry.label)
            put(Events.DESCRIPTION, entry.description)
            put(Events.EVENT_LOCATION, entry.location)
            put(Events.DTSTART, entry.startsAt)
            put(Events.DTEND, entry.endsAt)
            put(Events.ALL_DAY, if (entry.allDay) 1 else 0)
            put(Events.EVENT_TIMEZONE, if (entry.allDay) "UTC" else TimeZone.getDefault().id)
            put(Events.CUSTOM_APP_PACKAGE, context.packageName)
            put(Events.CUSTOM_APP_URI, entry.deepLink)
        }
        if (eventId != null) {
            resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), values, null, null)
            return eventId
        }
        val inserted = resolver.insert(Events.CONTENT_URI, values) ?: return null
        entry.reminderMinutes?.let { minutes ->
            resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
                put(Reminders.EVENT_ID, ContentUris.parseId(inserted))
                put(Reminders.MINUTES, minutes)
                put(Reminders.METHOD, Reminders.METHOD_ALERT)
            })
        }
        return ContentUris.parseId(inserted)
    }
}

package app.calendar.model

/** What a calendar event stands for. */
enum class CalendarEntryKind { Deadline }

/**
 * One event the app keeps in the device calendar. Times are epoch milliseconds; an all-day event
 * runs from UTC midnight to the next. reminderMinutes, when set, adds a calendar alarm that many
 * minutes before the start. deepLink opens the milestone in the app and identifies the event.
 */
data class CalendarEntry(
    val id: String,
    val title: String,
    val description: String,
    val kind: CalendarEntryKind,
    val label: String,
    val startsAt: Long,
    val location: String,
    val endsAt: Long,
    val allDay: Boolean,
    val reminderMinutes: Int?,
    val deepLink: String,
)

package app.periods

import android.content.Context
import android.net.Uri
import android.provider.CalendarContract.Events
import app.calendar.CalendarRepository
import app.calendar.CalendarSync
import app.calendar.model.CalendarEntry
import app.calendar.model.CalendarEntryKind
import java.time.LocalDate
import java.time.ZoneOffset
import schedule.ScheduleTimelineItem

/** The name the export is run by. */
typealias CalendarImporter = CalendarExporter

/**
 * Exports schedule events into a device calendar through Android's calendar provider, writing
 * each with [CalendarSync]. It remembers, per event id, the calendar row it wrote and the times
 * and title it wrote there, so a later export can tell which events are new, unchanged, changed
 * by the app's data (Update), changed in the calendar by the user (Edited) or deleted there.
 * Needs the calendar permissions.
 */
class CalendarExporter(private val context: Context) {
    enum class EventState { New, Existing, Update, Edited, Deleted, Unavailable }

    data class EventStatus(val state: EventState) {
        val status: EventState get() = state
    }

    data class ImportResult(val added: Int, val updated: Int, val skipped: Int, val failed: Int, val ids: Set<String>)

    private val store = CalendarRepository.store(context)

    private fun entry(item: ScheduleTimelineItem, reminderMinutes: Int?): CalendarEntry {
        val day = item.dateValue?.let(LocalDate::parse)
        // An all-day event runs from UTC midnight of its first day to that of the day after its
        // (exclusive) end.
        val startsAt = day?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli() ?: item.instant.toEpochMilli()
        val endsAt = if (day != null) {
            (item.endDateValue?.let(LocalDate::parse) ?: day.plusDays(1)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        } else {
            (item.endInstant ?: item.instant).toEpochMilli()
        }
        return CalendarEntry(item.id, item.conferenceTitle, item.conferenceFullName, CalendarEntryKind.Deadline, item.label,
            startsAt, item.place.orEmpty(), endsAt, day != null, reminderMinutes,
            item.deepLink ?: "bellavo://milestone/" + Uri.encode(item.id))
    }

    /** What identifies an event's content: title, start and end. */
    private fun fingerprint(entry: CalendarEntry) = "${entry.title} · ${entry.label}|${entry.startsAt}|${entry.endsAt}"

    /** The calendar row written for [id] and its content then, if any. */
    private fun record(id: String): Pair<Long, String>? =
        store.getString("event:$id", null)?.let { it.substringBefore('/').toLong() to it.substringAfter('/') }

    /** The row's current content, or null when it is gone. */
    private fun current(rowId: Long): String? = context.contentResolver.query(
        Events.CONTENT_URI,
        arrayOf(Events.TITLE, Events.DTSTART, Events.DTEND),
        "${Events._ID} = ? AND ${Events.DELETED} = 0",
        arrayOf(rowId.toString()),
        null,
    )?.use { cursor -> if (cursor.moveToFirst()) "${cursor.getString(0)}|${cursor.getLong(1)}|${cursor.getLong(2)}" else null }

    private fun stateOf(item: ScheduleTimelineItem): EventState {
        val (rowId, written) = record(item.id) ?: return EventState.New
        val now = current(rowId) ?: return EventState.Deleted
        return when {
            now != written -> EventState.Edited
            fingerprint(entry(item, null)) != written -> EventState.Update
            else -> EventState.Existing
        }
    }

    fun checkStatuses(events: List<ScheduleTimelineItem>): Map<String, EventStatus> =
        events.associate { it.id to EventStatus(stateOf(it)) }

    /**
     * Writes [events] into the calendar [calendarId]: new ones are added, changed ones updated,
     * unchanged ones skipped; events the user edited are only overwritten with [replaceEdited],
     * and events deleted in the calendar only added again with [recreateDeleted]. New events get
     * an alarm [reminderMinutes] before them when given ([noAlarm] then false). The result
     * counts each outcome and names the events that failed.
     */
    fun importEvents(
        events: List<ScheduleTimelineItem>,
        calendarId: Long,
        reminderMinutes: Int?,
        replaceEdited: Boolean,
        recreateDeleted: Boolean,
        noAlarm: Boolean,
    ): ImportResult {
        val writer = CalendarSync(context)
        var added = 0
        var updated = 0
        var skipped = 0
        val failed = mutableSetOf<String>()
        for (item in events) {
            val state = stateOf(item)
            val entry = entry(item, reminderMinutes.takeUnless { noAlarm })
            val rowId = record(item.id)?.first
            val target = when (state) {
                EventState.New -> null
                EventState.Update -> rowId
                EventState.Edited -> if (replaceEdited) rowId else { skipped++; continue }
                EventState.Deleted -> if (recreateDeleted) null else { skipped++; continue }
                else -> { skipped++; continue }
            }
            val written = runCatching { writer.write(calendarId, entry, target) }.getOrNull()
            if (written == null) {
                failed += item.id
                continue
            }
            store.edit().putString("event:${item.id}", "$written/${fingerprint(entry)}").apply()
            if (target == null) added++ else updated++
        }
        CalendarRepository(context).lastCalendarId = calendarId
        return ImportResult(added, updated, skipped, failed.size, failed)
    }
}

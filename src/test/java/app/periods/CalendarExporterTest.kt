/*
 * Drives CalendarExporter against a stub calendar content provider and reads the written rows back
 * through the content resolver. Events are found again by their custom app URI: the test edits and
 * deletes rows by that URI, and checkStatuses then reports Edited and Deleted. checkStatuses
 * classifies each timeline item against the calendar as New, Existing, Edited, Deleted or Update.
 * importEvents writes the events and returns added, updated, failed and skipped counts; its last
 * three arguments decide whether edited and deleted events are skipped or written again.
 */
package app.periods

import android.content.ContentValues
import android.provider.CalendarContract.Events
import androidx.test.core.app.ApplicationProvider
import app.calendar.CalendarRepository
import app.periods.CalendarExporter.EventState
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import schedule.ScheduleItemType
import schedule.ScheduleTimelineItem
import stubs.CalendarProviderStub

@RunWith(RobolectricTestRunner::class)
class CalendarExporterTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Registering the stub under the calendar authority lets CalendarRepository and the exporter
     * reach it through the ordinary content resolver.
     */
    private val calendar = Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarProviderStub.AUTHORITY)

    /**
     * Every item shares title, subtitle, type and location; only the id, the time and the URI
     * built from the id differ.
     */
    private fun event(id: String, at: String) = ScheduleTimelineItem(id, "DBCONF 2027", "Conference on Data Management",
        ScheduleItemType.Deadline, "Full paper", Instant.parse(at), "Vienna", null, null, null, "bellavo://milestone/$id")

    @Test
    fun exportWritesNewEventsThenTellsEditedDeletedAndUpdatedOnesApart() {
        val work = calendar.addCalendar("Work", "me@example.com", true)
        assertEquals(listOf("Work"), CalendarRepository(context).loadCalendars().map { it.name })
        val exporter = CalendarExporter(context)
        val paper = event("p", "2027-03-01T23:59:59Z")
        val notice = event("n", "2027-05-10T23:59:59Z")
        // Before any export there is no event for "p", so it is New.
        assertEquals(EventState.New, exporter.checkStatuses(listOf(paper))["p"]?.state)

        // The first export adds both items and records the chosen calendar as the repository's
        // last one.
        val result = exporter.importEvents(listOf(paper, notice), work, 30, false, false, false)
        assertEquals(listOf(2, 0, 0), listOf(result.added, result.updated, result.failed))
        assertEquals(work, CalendarRepository(context).lastCalendarId)
        // Rows are ordered by _ID, so the first row is the paper event, inserted first. Its title
        // joins the item's name and subtitle with a middle dot.
        context.contentResolver.query(Events.CONTENT_URI, arrayOf(Events.TITLE, Events.CUSTOM_APP_URI), null, null, Events._ID)!!.use {
            it.moveToFirst()
            assertEquals(listOf("DBCONF 2027 · Full paper", "bellavo://milestone/p"), listOf(it.getString(0), it.getString(1)))
        }

        // The user moves one event and deletes the other; the app's own date for the first changes too.
        context.contentResolver.update(Events.CONTENT_URI, ContentValues().apply { put(Events.DTSTART, 0L) }, "${Events.CUSTOM_APP_URI} = ?", arrayOf("bellavo://milestone/p"))
        context.contentResolver.delete(Events.CONTENT_URI, "${Events.CUSTOM_APP_URI} = ?", arrayOf("bellavo://milestone/n"))
        // The app's own time for "p" moves a week later while the calendar copy was also changed,
        // and that combination is reported as Edited.
        val moved = event("p", "2027-03-08T23:59:59Z")
        assertEquals(mapOf("p" to EventState.Edited, "n" to EventState.Deleted), exporter.checkStatuses(listOf(moved, notice)).mapValues { it.value.state })

        // Without confirmation both are skipped; confirmed, the edit is overwritten and the deleted one added again.
        assertEquals(2, exporter.importEvents(listOf(moved, notice), work, null, false, false, true).skipped)
        val confirmed = exporter.importEvents(listOf(moved, notice), work, null, true, true, true)
        assertEquals(listOf(1, 1), listOf(confirmed.added, confirmed.updated))
        // After the overwrite the calendar holds the moved time, so that item is Existing. The
        // older item time now differs from an event the user did not touch, and that is reported
        // as Update.
        assertEquals(EventState.Existing, exporter.checkStatuses(listOf(moved))["p"]?.state)
        assertEquals(EventState.Update, exporter.checkStatuses(listOf(paper))["p"]?.state)
    }
}

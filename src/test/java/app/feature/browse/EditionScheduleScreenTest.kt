/*
 * Robolectric UI tests for the Schedule tab and what it leads to. They cover the timeline of
 * followed milestones, the month calendar and its day agenda, and opening the detail or reminder
 * sheet from a node. They also cover a date-only milestone, the updates link after a feed change,
 * and calendar export. The same rule chain starts the feed before the activity, and follow() marks
 * editions followed through the repository instead of through the UI. serve() rewrites the feed's
 * files and refreshes, so later screens reflect the edited snapshot. Waits use compose.waitUntil
 * on node counts, with the main clock left running.
 */
package app.feature.browse

import android.Manifest
import android.content.pm.PackageManager
import android.provider.CalendarContract.Events
import android.text.format.DateFormat
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bellavo.app.MainActivity
import com.bellavo.app.SampleFeed
import com.bellavo.app.StubFeedStart
import java.nio.file.Files
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.CalendarProviderStub

@RunWith(RobolectricTestRunner::class)
class EditionScheduleScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val feed = StubFeedStart()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(feed).around(compose)

    /**
     * Each pair is a conference title and an edition uid, and each is followed in turn on the
     * calling thread.
     */
    private fun follow(vararg editions: Pair<String, String>) = runBlocking {
        editions.forEach { (title, uid) -> feed.repository.setInstanceFollowed(title, uid, true) }
    }

    /** The feed serves [snapshot] from now on, and the repository refreshes from it. */
    private fun serve(snapshot: String) {
        // Deleting the compressed copy leaves the rewritten plain file as the only snapshot in the
        // folder.
        Files.deleteIfExists(feed.folder.resolve("deadlines.min.json.gz"))
        Files.writeString(feed.folder.resolve("deadlines.min.json"), snapshot)
        // The meta carries schema 2.0 and a new content hash. The repository tests show a 1.0
        // schema is rejected and an unchanged feed changes no data.
        Files.writeString(feed.folder.resolve("deadlines.meta.json"), """{"schema_version":"2.0","content_hash":"changed"}""")
        runBlocking { feed.repository.refreshNow() }
    }

    /**
     * Returns 0 instead of failing when no node shows the text.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /**
     * Throws a timeout after 10 s if the text never appears.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { count(text) > 0 }

    private fun openSchedule() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("navigation.Schedule")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("navigation.Schedule").performClick()
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun timelineListsFollowedDeadlinesWithCountdownAndTogglesPastOnesAfterTheEmptyState() {
        openSchedule()
        // The empty state is checked before anything is followed, so it proves the timeline starts
        // empty.
        waitFor("Nothing scheduled")
        follow("AICONF" to "AICONF#aiconf26", "DBCONF" to "DBCONF#dbconf27")
        // Two DBCONF 2027 nodes, one per milestone, show that the follows have reached the
        // timeline.
        compose.waitUntil(10_000) { count("DBCONF 2027") == 2 }
        // Upcoming deadlines show a countdown in days and a bell; the past edition's stay folded.
        val days = Duration.between(Instant.now(), SampleFeed.instant("2027-03-01T23:59:59Z")).seconds / 86_400
        compose.onNodeWithText("${days}d").assertExists()
        // Exactly two bells are expected, matching DBCONF's two upcoming milestones, while the
        // folded past ones add none.
        assertEquals(2, compose.onAllNodesWithContentDescription("Reminders").fetchSemanticsNodes().size)
        compose.onNodeWithText("Past milestones").performClick()
        // Unfolding shows all three of AICONF 2026's past milestones.
        compose.waitUntil(5_000) { count("AICONF 2026") == 3 }
    }

    @Test
    @Config(qualifiers = "w1000dp-h800dp")
    fun calendarShowsThePickedDaysAgendaAndTodayReturns() {
        follow("DBCONF" to "DBCONF#dbconf27")
        // In this wide layout, Schedule is matched as a selectable item, so other text reading
        // "Schedule" is ignored.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Schedule") and isSelectable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Schedule") and isSelectable()).performClick()
        waitFor("Calendar")
        compose.onNodeWithText("Calendar").performClick()
        val today = LocalDate.now()
        // The picked day is always different from today. On the 17th it picks the 1st, and on the
        // 1st it picks the 2nd.
        val picked = today.withDayOfMonth(if (today.dayOfMonth == 1) 2 else 1)
        // The title uses the locale's best pattern for year, full month and day, so it matches
        // whatever the agenda header shows in the default locale.
        fun title(date: LocalDate) = date.format(DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yMMMMd"), Locale.getDefault()))
        compose.onNodeWithText(title(today)).assertExists()
        // The first node with that day number is tapped.
        compose.onAllNodesWithText(picked.dayOfMonth.toString())[0].performClick()
        compose.onNodeWithText(title(picked)).assertExists()
        // The picked day is expected to have no DBCONF milestone, so its agenda shows the empty
        // text.
        compose.onNodeWithText("No events").assertExists()
        compose.onNodeWithText("Today").performClick()
        compose.onNodeWithText(title(today)).assertExists()
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun aNodeOpensItsEditionsDetailAtTheMilestoneAndTheBellItsReminders() {
        follow("DBCONF" to "DBCONF#dbconf27")
        openSchedule()
        compose.waitUntil(10_000) { count("DBCONF 2027") == 2 }
        // Index 0 is the earlier of DBCONF's two milestones, the full-paper deadline.
        compose.onAllNodesWithText("DBCONF 2027")[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("detail.countdown")).fetchSemanticsNodes().isNotEmpty() }
        // The picker's label sits on a descendant, so it is searched in the unmerged tree.
        compose.onNodeWithTag("detail.countdownPicker", useUnmergedTree = true).assert(hasAnyDescendant(hasText("Full Paper", substring = true)))
        compose.onNodeWithText("CCF\u2013A").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        // Back returns to the timeline, shown by both bells being present again.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Reminders").fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithContentDescription("Reminders")[0].performClick()
        // The lead-time tag shows that the bell opened the reminder plan rather than the detail.
        compose.waitUntil(5_000) { compose.onAllNodes(hasTestTag("reminder.plan.lead")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun aDateOnlyMilestoneShowsOnItsDayInTheTimelineAndTheGridAndItsBellShowsTheDateOnlyNotice() {
        // The feed gives DBCONF's notification only a date, under an id no event was ever made for.
        serve(Files.readString(feed.folder.resolve("deadlines.min.json")).replace(
            SampleFeed.shift("\"id\":\"notification\",\"kind\":\"notification\",\"time_state\":\"known\",\"precision\":\"instant\",\"instant_utc\":\"2027-05-10T23:59:59Z\""),
            SampleFeed.shift("\"id\":\"decision\",\"kind\":\"notification\",\"time_state\":\"known\",\"precision\":\"date\",\"date_value\":\"2027-05-10\"")))
        // The edition is followed after serve(), so it is followed in the rewritten snapshot.
        follow("DBCONF" to "DBCONF#dbconf27")
        openSchedule()
        compose.waitUntil(10_000) { count("DBCONF 2027") == 2 }
        // Index 1 is the bell of the later milestone, the date-only notification.
        compose.onAllNodesWithContentDescription("Reminders")[1].performClick()
        waitFor("Only the date is known for this milestone.")
        compose.onNodeWithText("OK").performClick()
        // The month grid marks the notification's day (May 10 in the sample) with DBCONF; picking the day lists the notification.
        val notification = LocalDate.parse(SampleFeed.shift("2027-05-10"))
        compose.onNodeWithText("Calendar").performClick()
        // One tap per month between now and the notification's month, so two taps from March to
        // May. A negative count means no taps.
        repeat(ChronoUnit.MONTHS.between(YearMonth.now(), YearMonth.from(notification)).toInt()) {
            compose.onNodeWithContentDescription("Next month").performClick()
        }
        compose.onNodeWithText("DBCONF").assertExists()
        // The first node with that day number is tapped, as in the calendar test.
        compose.onAllNodesWithText(notification.dayOfMonth.toString())[0].performClick()
        waitFor("Notification")
        compose.onNodeWithText("DBCONF 2027").assertExists()
    }

    @Test
    fun theUpdatesLinkOpensTheRecentChanges() {
        follow("DBCONF" to "DBCONF#dbconf27")
        // The feed moves DBCONF's paper deadline by a week; the refresh records the change.
        serve(Files.readString(feed.folder.resolve("deadlines.min.json")).replace(SampleFeed.shift("2027-03-01T23:59:59Z"), SampleFeed.shift("2027-03-08T23:59:59Z")))
        openSchedule()
        waitFor("Updated")
        // The first Updated link is tapped when more than one is shown.
        compose.onAllNodesWithText("Updated")[0].performClick()
        waitFor("Date changes")
    }

    @Test
    fun exportAsksForCalendarAccessThenWritesEventsLinkingBackToTheMilestone() {
        // setupContentProvider registers CalendarProviderStub at its authority, so the export's
        // resolver calls land there.
        val calendar = Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarProviderStub.AUTHORITY)
        // A single calendar is added, which is what lets the sheet preselect it.
        calendar.addCalendar("Work", "me@example.com", true)
        follow("DBCONF" to "DBCONF#dbconf27")
        openSchedule()
        waitFor("DBCONF 2027")
        compose.onNodeWithText("Export to Calendar").performClick()
        val activity = compose.activity
        // The shadow records the permission request instead of showing a dialog, so the test waits
        // until one is recorded.
        compose.waitUntil(5_000) { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Both permissions are requested together, read first, then write.
        assertEquals(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), request.requestedPermissions.toList())
        // Granting in the shadow application makes later permission checks pass. The result
        // callback is then delivered by hand, because no dialog will answer.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // The sheet picks the only calendar; the paper deadline within 90 days starts checked.
        waitFor("Work")
        // Export can only be tapped once it is enabled, after a calendar and an event are
        // selected.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Export") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Export").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("1 event added", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The rows are read back through the same resolver, so they come from the registered
        // calendar provider.
        activity.contentResolver.query(Events.CONTENT_URI, arrayOf(Events.TITLE, Events.CUSTOM_APP_URI), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertTrue(it.getString(0), it.getString(0).startsWith("DBCONF 2027"))
            // Each event's custom app URI is a deep link back to the milestone.
            assertTrue(it.getString(1), it.getString(1).startsWith("bellavo://milestone/"))
        }
    }
}

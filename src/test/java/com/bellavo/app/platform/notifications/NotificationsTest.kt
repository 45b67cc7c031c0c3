/*
 * Exercises reminder scheduling, exact alarms, calendar writes, reminder notifications and the
 * ongoing countdown through the application's own container under Robolectric. Before each test
 * the WorkManager singleton is cleared and exact alarms are allowed. repository() then copies the
 * sample feed, optionally swaps in a snapshot with deadlines hours away, and serves it from
 * StubFeedServer through the feed-URL property. It also resets the settings and refreshes. Tests
 * read outcomes from pending work, the shadow AlarmManager, active notifications and provider
 * rows, and await pumps the main looper until a condition holds.
 */
package com.bellavo.app.platform.notifications

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract.Events
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.feed.CatalogueRepository
import app.platform.notifications.EventKeysKt
import app.preferences.AppPreferences
import app.preferences.ReminderConfig
import app.preferences.copy
import com.bellavo.app.BellaVoApplication
import com.bellavo.app.R
import com.bellavo.app.SampleFeed
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import stubs.CalendarProviderStub
import stubs.StubFeedServer

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app = ApplicationProvider.getApplicationContext<BellaVoApplication>()
    private var server: StubFeedServer? = null

    @Before
    fun freshWorkManager() {
        // WorkManager keeps one instance per process; each test's application starts its own.
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            // Nulls WorkManagerImpl's private static instances so getInstance initialises again
            // for this test's application; a renamed field makes getDeclaredField throw
            // NoSuchFieldException.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // Makes canScheduleExactAlarms report true, so the exact alarms the tests count show up in
        // alarms().
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @After
    fun stop() {
        server?.stop()
        System.clearProperty("bellavo.feed.url")
    }

    /** The application's repository after the first-run startup and a refresh from the stub feed: the moved sample, or the given snapshot. */
    private fun repository(snapshot: String? = null): CatalogueRepository = runBlocking {
        val feed = SampleFeed.copy()
        if (snapshot != null) {
            Files.delete(feed.resolve("deadlines.min.json.gz"))
            Files.writeString(feed.resolve("deadlines.min.json"), snapshot)
            Files.writeString(feed.resolve("deadlines.meta.json"), """{"schema_version":"2.0","content_hash":"near"}""")
        }
        server = StubFeedServer.start(feed, 0)
        System.setProperty("bellavo.feed.url", server!!.baseUrl() + "deadlines.min.json.gz")
        // Settings stay stored across tests: start from the defaults (English as the test's locale).
        app.container.settingsRepository.updateSettings { AppPreferences().copy(language = "en") }
        // The repository is returned only after startup and the refresh, so every test begins from
        // the served feed.
        app.container.repository.also { repository ->
            repository.startup.awaitCompletion()
            // The first run imports the bundled snapshot, dated as on 2026-12-17; the refresh brings the moved feed.
            if (snapshot != null) repository.refreshNow() else repository.refreshRepository()
        }
    }

    /**
     * isFinished covers succeeded, failed and cancelled work, which WorkManager keeps in its
     * database; filtering leaves only reminders still pending.
     */
    private fun reminderWork() = WorkManager.getInstance(app).getWorkInfosByTag("bellavo.deadline.reminder").get().filterNot { it.state.isFinished }
    private fun alarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    private fun shown() = app.getSystemService(NotificationManager::class.java)!!.activeNotifications.toList()
    /**
     * A notification posted without a tag has a null tag; orEmpty excludes it instead of throwing.
     */
    private fun countdowns() = shown().filter { it.tag.orEmpty().startsWith("bellavo.countdown:") }
    /**
     * A missing extra gives the string "null", since toString on a null CharSequence? returns
     * that.
     */
    private fun Notification.line(key: String) = extras.getCharSequence(key).toString()

    private fun paper(repository: CatalogueRepository) = runBlocking {
        // single throws unless there is exactly one DBCONF conference, one instance and one paper
        // milestone.
        repository.observeConferences().first().single { it.conference.title == "DBCONF" }.instances.single().events.single { it.milestoneId == "paper" }
    }

    /** Lets broadcasts and background work run until [done]. */
    private fun await(done: () -> Boolean) {
        // Polls for up to 10 s: each pass idles the main looper so queued broadcasts run, then
        // sleeps 20 ms for worker threads; check then fails with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The sample snapshot with DBCONF's paper due in [paperIn] (two hours) and AICONF's abstract in three hours. */
    private fun nearSnapshot(paperIn: Duration = Duration.ofHours(2)): String {
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        // Each search key goes through the same SampleFeed.shift as the file so it matches the
        // shifted text; a key that no longer occurs leaves that deadline unchanged.
        return SampleFeed.shift(Files.readString(Path.of("stubs/feed/deadlines.min.json"))).replace(SampleFeed.shift("stub-2026-12-01"), "near")
            .replace(SampleFeed.shift("2027-03-01T23:59:59Z"), now.plus(paperIn).toString())
            .replace(SampleFeed.shift("2027-01-19T11:59:59Z"), now.plus(Duration.ofHours(3)).toString())
    }

    /**
     * Positional rule; the final 60 matches the fire time the tests expect, deadline − 3,600 s,
     * which is 60 minutes before.
     */
    private val exactHourBefore = ReminderConfig(false, emptyList(), 600, false, 0, 1, emptyList(), null, listOf(60))

    @Test
    fun followingSchedulesRemindersAndUnfollowingCancelsThem() = runBlocking {
        val repository = repository()
        repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true)
        val work = reminderWork()
        assertTrue(work.isNotEmpty())
        // Each reminder is queued as work and set as an exact alarm for the receiver.
        assertEquals(work.size, alarms().size)
        // The alarm's PendingIntent targets PreciseReminderReceiver; the notification milestone
        // reports disabled while the paper is queued.
        assertEquals(PreciseReminderReceiver::class.java.name, shadowOf(alarms().first().operation).savedIntent.component?.className)
        assertEquals(listOf("queued", "disabled"), listOf(paper(repository).scheduleStatus, repository.observeConferences().first()
            .single { it.conference.title == "DBCONF" }.instances.single().events.single { it.milestoneId == "notification" }.scheduleStatus))

        repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", false)
        // Unfollowing cancels every pending work item and alarm and marks the paper
        // pausedByUnfollow.
        assertEquals(listOf(0, 0), listOf(reminderWork().size, alarms().size))
        assertEquals("pausedByUnfollow", paper(repository).scheduleStatus)
    }

    @Test
    fun editingAMilestonesRemindersChangesWhatIsScheduled() = runBlocking {
        val repository = repository()
        repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true)
        val before = reminderWork().map { it.id }
        repository.updateAllEventReminders(mapOf(paper(repository).id to exactHourBefore))
        // Only the exact reminder an hour before the deadline is left, replacing the default ones.
        val fire = paper(repository).deadlineEpochSeconds - 3600
        val work = reminderWork().single()
        // A new work id shows the edit replaced the queued reminders instead of keeping an old
        // request.
        assertTrue(work.id !in before)
        assertTrue("bellavo.fire.v2:$fire" in work.tags)
        assertEquals(fire * 1000, alarms().single().triggerAtMs)
        assertEquals(fire, paper(repository).nextReminderEpochSeconds)
    }

    @Test
    fun aReminderWhoseTimeHasComeIsKeptWhenTheRemindersAreScheduledAgain() = runBlocking {
        // With the paper due in one hour and three seconds, its hour-before reminder fires three
        // seconds after scheduling; the four-second sleep passes that time.
        val repository = repository(nearSnapshot(Duration.ofHours(1).plusSeconds(3)))
        repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true)
        repository.updateAllEventReminders(mapOf(paper(repository).id to exactHourBefore))
        val work = reminderWork().single()
        // Its fire time passes before the work has run; a new scheduling pass leaves it queued.
        Thread.sleep(4_000)
        repository.rescheduleReminders()
        // The same work id means the due reminder was neither cancelled nor enqueued again.
        assertEquals(listOf(work.id), reminderWork().map { it.id })
    }

    @Test
    fun followedDeadlinesReturnToTheCalendarAfterTheirEventsWereDeletedThere() = runBlocking {
        // Registers CalendarProviderStub under the calendar authority so the app's calendar calls
        // reach its in-memory tables; a writable primary calendar is added next.
        val calendar = Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarProviderStub.AUTHORITY)
        calendar.addCalendar("Work", "me@example.com", true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val repository = repository()
        repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true)
        // Reads CUSTOM_APP_URI of the rows whose deleted flag is 0, the rows a calendar app would
        // still show.
        fun shownInCalendar() = app.contentResolver.query(Events.CONTENT_URI, arrayOf(Events.CUSTOM_APP_URI), "${Events.DELETED} = 0", null, null)!!
            .use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList() }
        val written = shownInCalendar()
        // The # in the milestone id is percent-encoded as %23 in the URI.
        assertTrue("bellavo://milestone/DBCONF%23dbconf27%23paper" in written)
        // Deleted in the calendar app: the provider keeps the rows, flagged deleted, until its next sync.
        app.contentResolver.update(Events.CONTENT_URI, ContentValues().apply { put(Events.DELETED, 1) }, null, null)
        repository.rescheduleReminders()
        // Both lists are sorted because the provider returns rows in no set order; equal lists
        // mean each deleted event was written again.
        assertEquals(written.sorted(), shownInCalendar().sorted())
    }

    @Test
    fun aDueReminderPostsOneNotificationThatOpensItsMilestone() = runBlocking {
        val repository = repository()
        repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true)
        repository.updateAllEventReminders(mapOf(paper(repository).id to exactHourBefore))
        val event = paper(repository)
        val zone = repository.settings.first().displayTimeZone.toZoneId()
        // The payload the scheduler gives the alarm and the work, due now.
        val payload = Data.Builder().putString("event_id", event.id).putString("reminder_plan", EventKeysKt.eventKey(event, zone.id))
            .putLong("deadline_epoch_seconds", event.deadlineEpochSeconds).putLong("fire_at", Instant.now().epochSecond).build()
        app.sendBroadcast(Intent(app, PreciseReminderReceiver::class.java).putExtra("payload", payload.toByteArray()))
        await { shown().isNotEmpty() }

        val posted = shown().single()
        // The notification is tagged with the event id, posted on the reminders channel, and
        // titled with conference, year and milestone.
        assertEquals(listOf<Any?>(event.id, "bellavo.reminders", "DBCONF 2027 · Full paper"),
            listOf(posted.tag, posted.notification.channelId, posted.notification.line(Notification.EXTRA_TITLE)))
        // The body text is the deadline formatted as a medium date and short time, in the default
        // locale and the display zone.
        assertEquals(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).withLocale(Locale.getDefault()).withZone(zone)
            .format(Instant.ofEpochSecond(event.deadlineEpochSeconds)), posted.notification.line(Notification.EXTRA_TEXT))
        val tap = shadowOf(posted.notification.contentIntent).savedIntent
        // Tapping opens MainActivity on the milestone link and passes the event id.
        assertEquals(listOf("com.bellavo.app.MainActivity", "bellavo://milestone/DBCONF%23dbconf27%23paper", event.id),
            listOf(tap.component?.className, tap.dataString, tap.getStringExtra("eventId")))

        // Dismissed, then the same reminder's work runs: it is not posted again.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        val run = OneTimeWorkRequestBuilder<DeadlineReminderWorker>().setInputData(payload).build()
        WorkManager.getInstance(app).enqueue(run).result.get()
        await { WorkManager.getInstance(app).getWorkInfoById(run.id).get()?.state?.isFinished == true }
        // The worker run with the same payload posts nothing, so a reminder delivered by both the
        // alarm and the work appears once, even after dismissal.
        assertEquals(emptyList<Any>(), shown())
    }

    @Test
    fun countdownShowsTheNearestDeadlinesAndStopShowingRemovesOnlyIt() = runBlocking {
        val repository = repository(nearSnapshot())
        repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true)
        // The refresh alarm fires.
        fun refresh() = app.sendBroadcast(Intent(app, CountdownUpdateReceiver::class.java))
        refresh()
        // Only DBCONF is followed, so one countdown shows; AICONF joins once it is followed.
        await { countdowns().size == 1 }
        val paper = countdowns().single().notification
        assertEquals(listOf("DBCONF 2027", true, "Stop showing"),
            listOf(paper.line(Notification.EXTRA_TITLE), paper.flags and Notification.FLAG_ONGOING_EVENT != 0, paper.actions.single().title))
        assertTrue(paper.line(Notification.EXTRA_TEXT).startsWith("Full paper · "))

        repository.setInstanceFollowed("AICONF", "AICONF#aiconf27", true)
        refresh()
        await { countdowns().size == 2 }
        // Sorting by when puts DBCONF's two-hour deadline before AICONF's three-hour one.
        assertEquals(listOf("DBCONF 2027", "AICONF 2027"), countdowns().sortedBy { it.notification.`when` }.map { it.notification.line(Notification.EXTRA_TITLE) })
        assertTrue(alarms().any { shadowOf(it.operation).savedIntent.component?.className == CountdownUpdateReceiver::class.java.name })

        // A reminder is showing too; "Stop showing" leaves it and the app's notifications on.
        app.getSystemService(NotificationManager::class.java)!!.notify("reminder", 0,
            Notification.Builder(app, "bellavo.reminders").setSmallIcon(R.drawable.ic_notification).build())
        // Sends the Stop showing action; only the countdowns go, and the settings turn off just
        // the countdown.
        paper.actions.single().actionIntent.send()
        await { countdowns().isEmpty() }
        assertEquals(listOf("reminder"), shown().map { it.tag })
        val settings = repository.settings.first()
        assertEquals(listOf(true, false), listOf(settings.appNotificationsEnabled, settings.ongoingCountdownEnabled))
    }

    @Test
    fun afterABootTheMaintenanceReceiverBringsTheCountdownBackThroughItsWorker() = runBlocking {
        val repository = repository(nearSnapshot())
        repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true)
        // An implicit boot broadcast reaches every receiver registered for the action, including
        // the maintenance receiver.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        await { countdowns().size == 1 }
        assertEquals("DBCONF 2027", countdowns().single().notification.line(Notification.EXTRA_TITLE))
        // The periodic refresh is scheduled too.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("countdown_refresh").get().single().state in
            listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
    }
}

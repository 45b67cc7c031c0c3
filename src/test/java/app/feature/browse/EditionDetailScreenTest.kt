/*
 * Robolectric UI tests that drive the main activity into the edition detail screen and check what
 * it shows and writes. They open the detail from a Discover card or from the Schedule, turn on
 * reminders and follow, read the acceptance-rate chart, and share or save the poster. A rule chain
 * starts the feed before the activity launches, so each test begins on the same sample catalogue.
 * Because the detail's countdown keeps the UI busy, a helper pauses the main clock and steps it
 * frame by frame. Several assertions read the application's repository directly to confirm what a
 * tap stored.
 */
package app.feature.browse

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.bellavo.app.BellaVoApplication
import com.bellavo.app.MainActivity
import com.bellavo.app.StubFeedStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onNodeWithContentDescription
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.MediaStoreStub
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Every test runs under a tall 411dp-wide window, so the detail's rows stay on screen without
 * scrolling.
 */
@RunWith(RobolectricTestRunner::class)
class EditionDetailScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /** Before each launch: the stub feed, a fresh WorkManager, default settings. */
    private val feed = StubFeedStart()

    /**
     * The outer rule applies first and is torn down last, so the feed is in place before the
     * activity is created and outlives it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(feed).around(compose)

    /**
     * A tag wins when both arguments are given, and text matches as a substring. onAllNodes
     * returns false on no match instead of failing. With neither argument, text!! throws.
     */
    private fun exists(tag: String? = null, text: String? = null) =
        compose.onAllNodes(if (tag != null) hasTestTag(tag) else hasText(text!!, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** The detail's clock ticks every second: from here frames are stepped by hand; rendering and saving run on IO threads. */
    private fun stepUntil(check: () -> Boolean) {
        // Once switched off, auto-advance stays off for the rest of the test, so later waits also
        // depend on frames being stepped.
        compose.mainClock.autoAdvance = false
        // There are up to 300 rounds of one frame plus a 50 ms sleep, about 15 s of wall time. The
        // sleep gives the IO threads time to finish rendering or saving.
        for (i in 0 until 300) {
            compose.mainClock.advanceTimeByFrame()
            if (check()) return
            Thread.sleep(50)
        }
        // After the loop the condition gets one last chance. If it is still false, kotlin's check
        // throws IllegalStateException with "timed out".
        check(check()) { "timed out" }
    }

    /** Launches on Discover and opens DBCONF 2027 by tapping its conference card. */
    private fun openDbconf() {
        // Plain waitUntil still works here because the clock is not paused until stepUntil runs.
        compose.waitUntil(10_000) { exists(tag = "navigation.Discover") }
        // The card tag joins the conference title and the edition uid, so each edition's card is
        // addressed on its own.
        compose.waitUntil(10_000) { exists(tag = "submission.card.DBCONF#dbconf27") }
        compose.onNodeWithTag("submission.card.DBCONF#dbconf27").performClick()
        stepUntil { exists(tag = "detail.list") }
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    fun anEditionOpenedFromDiscoverShowsItsDetailAndBackReturnsToTheList() {
        // openDbconf leaves the main clock paused, so every later wait in this test uses
        // stepUntil.
        openDbconf()
        stepUntil { exists(text = "Vienna, Austria") }
        compose.onNodeWithText("Conference on Data Management").assertExists()
        // Index 0 is used because the date text appears on more than one node.
        compose.onAllNodesWithText("June 14-18, 2027")[0].assertExists()
        // Its milestones: the countdown to the next one, and the timeline with each milestone.
        compose.onNodeWithTag("detail.countdown").assertExists()
        // The select tags sit inside merged semantics nodes, so they are only found in the
        // unmerged tree.
        compose.onNodeWithTag("timeline.select.paper", useUnmergedTree = true).assertExists()
        compose.onNodeWithTag("timeline.select.notification", useUnmergedTree = true).assertExists()
        Espresso.pressBack()
        // The detail must be gone before the card is checked, so the assertion runs against the
        // Discover list and not the detail.
        stepUntil { !exists(tag = "detail.list") }
        compose.onNodeWithTag("submission.card.DBCONF#dbconf27").assertExists()
    }

    /**
     * This getter is evaluated on each access, reaching the repository through the running
     * activity's application container.
     */
    private val repository get() = (compose.activity.application as BellaVoApplication).appContainer.repository

    /**
     * Blocks on the first emission of DBCONF. The !! fails if the conference is missing, and first
     * throws NoSuchElementException if its first edition has no event with that milestone id.
     */
    private fun dbconfEvent(milestoneId: String) = runBlocking {
        repository.observeConference("DBCONF").first()!!.instances.first().events.first { it.milestoneId == milestoneId }
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDetailFollowsTheEditionTurnsOnAMilestoneReminderAndSavesItsRule() {
        openDbconf()
        stepUntil { exists(tag = "timeline.reminder.paper") }
        // The bell turns the milestone's reminder on and says so in a snackbar.
        compose.onNodeWithTag("timeline.reminder.paper").performClick()
        stepUntil { exists(text = "Reminder enabled. Edit to adjust the rule.") }
        // Either a preset or a custom reminder counts as turned on.
        dbconfEvent("paper").let { assertTrue(it.presetEnabled || it.customEnabled) }
        // Edit opens the reminder sheet; Done stores the rule through the repository.
        assertFalse(dbconfEvent("notification").reminderConfigured)
        compose.onNodeWithTag("timeline.edit.notification").performClick()
        stepUntil { exists(text = "Reminder Settings") }
        compose.onNodeWithText("Done").performClick()
        // This polls the repository, not the UI, until the stored event reports a configured
        // reminder.
        stepUntil { dbconfEvent("notification").reminderConfigured }
        // Follow comes last: following attaches default reminders to the open paper deadlines.
        compose.onNodeWithContentDescription("Follow").performClick()
        // The flag is read from the stored edition, not from the icon, before the pixels are
        // checked.
        stepUntil { runBlocking { repository.observeConference("DBCONF").first()!!.instances.first().instance.isFollowed } }
        // The header's checkmark shows the followed state in the accent, not in the header's navy.
        val bounds = compose.onNodeWithContentDescription("Follow").fetchSemanticsNode().boundsInWindow
        // Each step draws the whole decor view into a fresh ARGB bitmap. The native graphics mode
        // on this test is what makes view.draw produce real pixels to read.
        stepUntil {
            // The scan passes if any single pixel inside the button's bounds equals the colour
            // exactly. The Long literal's toInt() yields the same signed Int that getPixel returns
            // for that ARGB value.
            val screen = compose.activity.window.decorView.let { view ->
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            }
            (bounds.left.toInt() until bounds.right.toInt()).any { x ->
                (bounds.top.toInt() until bounds.bottom.toInt()).any { y -> screen.getPixel(x, y) == 0xFFEF9F27.toInt() }
            }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    fun theAcceptanceRateChartSpansTheYearsWithARateAndShowsTheSelectedYearsCounts() {
        // This test leaves the clock running, so plain waitUntil is enough until the card is
        // tapped.
        compose.waitUntil(10_000) { exists(tag = "navigation.Discover") }
        compose.waitUntil(10_000) { exists(tag = "submission.card.AICONF#aiconf27") }
        compose.onNodeWithTag("submission.card.AICONF#aiconf27").performClick()
        // AICONF's 2025 entry has counts but no rate: the chart leaves it out.
        stepUntil { exists(text = "2024 \u2013 2026") }
        // The count is matched with its grouping comma, as the chart formats it.
        compose.onNodeWithText("9,862").assertExists()
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    fun aMilestoneOpenedFromTheScheduleIsTheOneTheDetailCountsDownToAndHighlights() {
        compose.waitUntil(10_000) { exists(tag = "navigation.Discover") }
        // The edition is followed through the repository rather than the UI, so the Schedule lists
        // its milestones without a visit to the detail.
        runBlocking { repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true) }
        compose.onNodeWithTag("navigation.Schedule").performClick()
        // The two nodes are DBCONF 2027's two milestones, listed in time order.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("DBCONF 2027").fetchSemanticsNodes().size == 2 }
        // The later of DBCONF's two milestones, the notification, not the next one to come.
        compose.onAllNodesWithText("DBCONF 2027")[1].performClick()
        stepUntil { exists(tag = "timeline.select.notification") }
        // Being selected proves the detail took the tapped milestone rather than its default of
        // the next one to come.
        compose.onNodeWithTag("timeline.select.notification").assertIsSelected()
        compose.onNodeWithTag("timeline.select.paper").assertIsNotSelected()
    }

    /** Opens DBCONF 2027's share sheet from the detail's header. */
    private fun openShareSheet() {
        openDbconf()
        compose.onNodeWithContentDescription("Share").performClick()
        // This waits on the preview tag, which appears once the card image has been rendered off
        // the main thread.
        stepUntil { exists(tag = "share.preview") }
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    fun shareSendsTheCardAsAPngThroughTheAppsFileProvider() {
        openShareSheet()
        compose.onNodeWithTag("share.send").performClick()
        // The shadow records started activities instead of launching them, so the chooser can be
        // inspected.
        val activity = shadowOf(compose.activity)
        // peekNextStartedActivity does not consume the intent, and nextStartedActivity then takes
        // it off the queue.
        stepUntil { activity.peekNextStartedActivity() != null }
        val chooser = activity.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The send intent is carried inside the chooser under EXTRA_INTENT, and !! fails the test
        // if it is missing.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The authority must be the app's own FileProvider authority, or the receiving app could
        // not open the URI.
        assertEquals("com.bellavo.app.sharefiles", stream.authority)
        // Some non-empty file named with the submission- prefix must exist in the cache's shared
        // folder.
        assertTrue(File(compose.activity.cacheDir, "shared").listFiles()!!.any { it.name.startsWith("submission-") && it.length() > 0 })
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    fun saveToPhotosWritesThePosterPngIntoPicturesBellaVo() {
        // Registering MediaStoreStub under the MediaStore authority gives the save's resolver
        // calls a provider to reach in the test.
        Robolectric.buildContentProvider(MediaStoreStub::class.java).create(MediaStore.AUTHORITY)
        openShareSheet()
        compose.onNodeWithTag("share.save").performClick()
        stepUntil { exists(text = "Saved") }
        // The album folder sits under the external storage's Pictures directory.
        val album = File(Environment.getExternalStorageDirectory(), "${Environment.DIRECTORY_PICTURES}/BellaVo")
        // single() fails if the album has no file or more than one, so exactly one poster must be
        // written.
        val poster = album.listFiles()!!.single()
        assertTrue(poster.name, poster.name.startsWith("BellaVo-DBCONF-2027-") && poster.name.endsWith(".png"))
        // The PNG signature.
        assertEquals(listOf(0x89, 0x50, 0x4E, 0x47), poster.readBytes().take(4).map { it.toInt() and 0xFF })
    }
}

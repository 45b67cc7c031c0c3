package app.feature.browse

import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.assertContentDescriptionEquals
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.work.WorkManager
import app.preferences.copy
import com.bellavo.app.BellaVoApplication
import com.bellavo.app.MainActivity
import java.time.Duration
import java.time.Instant
import com.bellavo.app.SampleFeed
import com.bellavo.app.StubFeedStart
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Discover and Following, from the app's start on the stub feed (AICONF 2026/2027, DBCONF 2027). */
@RunWith(RobolectricTestRunner::class)
class EditionBrowseScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /** Before each launch: the stub feed, a fresh WorkManager, default settings. */
    private val feed = StubFeedStart()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(feed).around(compose)

    private val container get() = (compose.activity.application as BellaVoApplication).appContainer

    private fun waitFor(text: String, present: Boolean = true) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun tab(name: String) = compose.onNodeWithTag("navigation.$name").performClick()

    @Test
    fun discoverSearchesByYearAndATapOpensTheEdition() {
        waitFor("DBCONF")
        // A year in the query keeps only editions of that year: DBCONF has only a 2027 edition.
        compose.onNodeWithTag("browse.search.toggle").performClick()
        compose.onNodeWithTag("browse.search").performTextInput("2026")
        waitFor("DBCONF", present = false)
        compose.onNodeWithTag("browse.search").performTextInput("x")
        waitFor("No conferences")
        compose.onNodeWithTag("browse.search").performTextClearance()
        compose.onNodeWithTag("browse.search").performTextInput("2027")
        waitFor("DBCONF")
        // The year's match list shows the conference above its edition card; the card opens the edition.
        compose.onNodeWithTag("submission.card.DBCONF#dbconf27").performClick()
        waitFor("Vienna, Austria")
    }

    @Test
    fun discoverDrawsEachEditionAsAConferenceCardWithGradesAndTheActiveMilestonesCountdown() {
        waitFor("DBCONF")
        // DBCONF 2027's next milestone is its full paper deadline; the card counts the days to it.
        val days = Duration.between(Instant.now(), SampleFeed.instant("2027-03-01T23:59:59Z")).toDays()
        compose.onNodeWithTag("submission.card.DBCONF#dbconf27")
            .assert(hasText("CCF\u2013A"))
            .assert(hasText("CORE A"))
            .assert(hasText("Conference on Data Management"))
            .assert(hasText("Full Paper"))
            .assert(hasText(days.toString()))
    }

    @Test
    fun discoverFilterSheetAppliesRankAndRangeAndTheStatusMenuSwitchesTabs() {
        waitFor("DBCONF")
        // The filter sheet edits drafts; Done applies the CORE A* rank: DBCONF (CORE A) goes.
        // On the open tab a day range shows a preview of its cutoff date; Reset clears the drafts.
        compose.onNodeWithTag("browse.filter").performClick()
        compose.onNodeWithText("Within 90 days").performClick()
        compose.onNodeWithTag("browse.filter.cutoff").assertExists()
        compose.onNodeWithText("Reset").performClick()
        compose.onNodeWithTag("browse.filter.cutoff").assertDoesNotExist()
        compose.onNodeWithTag("browse.filter.CORE.A*").performClick()
        compose.onNodeWithText("Done").performClick()
        waitFor("DBCONF", present = false)
        compose.onNodeWithText("AICONF").assertExists()
        // The status menu: on All the range no longer applies and the sort menu shows.
        compose.onNodeWithText("Open for submissions").performClick()
        compose.onNodeWithText("All").performClick()
        waitFor("Open for submissions", present = false)
        compose.onNodeWithText("By deadline").assertExists()
    }

    @Test
    fun theHeartFollowsItsOwnEditionAndOffersTheNotificationPrompt() {
        waitFor("DBCONF")
        val app = compose.activity.application
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val prefs = app.getSharedPreferences("bellavo.notification.permissions", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("nativeAsked", true).commit()
        compose.onNodeWithTag("submission.follow.AICONF#aiconf27").performClick()
        // Notifications are off and the system dialog was asked before: the in-app prompt shows.
        waitFor("Turn on notifications")
        compose.onNodeWithText("Later").performClick()
        assertTrue(prefs.getBoolean("followPromptDismissed", false))
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasTestTag("submission.follow.AICONF#aiconf27") and hasContentDescription("Unfollow"))
                .fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithTag("submission.follow.DBCONF#dbconf27").assertContentDescriptionEquals("Follow")
        tab("Following")
        waitFor("AICONF")
        compose.onNodeWithText("DBCONF").assertDoesNotExist()
    }

    private fun pull() =
        compose.onNodeWithTag("submission.card.AICONF#aiconf27").performTouchInput { swipeDown(startY = top, endY = top + 400f, durationMillis = 400) }

    /** Waits for the start's refresh to stamp the sync, then dates it six days back: within five days a pull skips the feed. */
    private fun lastSyncSixDaysAgo() {
        compose.waitUntil(10_000) { runBlocking { feed.settings.settings.first().lastSyncEpochSeconds } != null }
        runBlocking { feed.settings.updateSettings { it.copy(lastSyncEpochSeconds = it.lastSyncEpochSeconds!! - 6 * 86_400) } }
    }

    @Test
    fun pullingDiscoverDownRefreshesTheCatalogueFromTheFeed() {
        waitFor("Conference on Data Management")
        // The feed renames DBCONF in a new version; only a refresh brings the new name.
        val snapshot = Files.readString(feed.folder.resolve("deadlines.min.json")).replace("Conference on Data Management", "Conference on Data Systems")
            .replace(SampleFeed.shift("stub-2026-12-01"), "renamed")
        lastSyncSixDaysAgo()
        Files.delete(feed.folder.resolve("deadlines.min.json.gz"))
        Files.writeString(feed.folder.resolve("deadlines.min.json"), snapshot)
        Files.writeString(feed.folder.resolve("deadlines.meta.json"), """{"schema_version":"2.0","content_hash":"renamed"}""")
        pull()
        waitFor("Conference on Data Systems")
    }

    @Test
    fun pullingDiscoverDownRunsTheMaintenanceAndAnUnchangedFeedAnswers304() {
        waitFor("DBCONF")
        val countdownWork = { WorkManager.getInstance(compose.activity).getWorkInfosForUniqueWork("countdown_refresh").get() }
        assertTrue(countdownWork().isEmpty())
        // After the start's refresh, Settings' Refresh now stores the feed's ETag; with no version
        // file the next refresh asks with it.
        lastSyncSixDaysAgo()
        runBlocking { feed.repository.refreshNow() }
        lastSyncSixDaysAgo()
        Files.delete(feed.folder.resolve("deadlines.meta.json"))
        pull()
        compose.waitUntil(10_000) { feed.server.notModified.get() == 1 }
        assertTrue(countdownWork().isNotEmpty())
    }

    @Test
    fun followingUnfollowCanBeUndone() {
        waitFor("DBCONF")
        runBlocking {
            container.repository.startup.awaitCompletion()
            container.repository.setInstanceFollowed("AICONF", "AICONF#aiconf27", true)
        }
        tab("Following")
        waitFor("AICONF")
        // AICONF 2027 has deadlines ahead: it stands under the Current heading.
        compose.onNodeWithText("Current").assertExists()
        compose.onNodeWithText("Unfollow").performClick()
        waitFor("AICONF", present = false)
        compose.onNodeWithText("Undo").performClick()
        waitFor("AICONF")
    }

    @Test
    fun addingACustomConferenceShowsTheBuildersMessageThenSavesItUnderFollowingAndSchedule() {
        // Following shows its add button once the catalogue's first state is in.
        waitFor("DBCONF")
        tab("Following")
        compose.onNodeWithTag("followed.add").performClick()
        waitFor("Add conference")
        compose.onNodeWithText("Save").performClick()
        waitFor("Enter a conference name.")
        compose.onNodeWithText("OK").performClick()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("MYCONF")
        compose.onNodeWithText("Fields").performClick()
        waitFor("Artificial Intelligence")
        compose.onNodeWithText("Artificial Intelligence").performClick()
        compose.onNodeWithText("Done").performClick()
        // A milestone's time turned back on opens the time picker.
        compose.onNodeWithText("Add milestone").performScrollTo().performClick()
        waitFor("Abstract")
        compose.onNodeWithText("Abstract").performClick()
        compose.onNode(isToggleable()).performClick()
        compose.onNode(isToggleable()).performClick()
        waitFor("Reminder Time")
        compose.onAllNodesWithText("Done").onLast().performClick()
        waitFor("Reminder Time", present = false)
        compose.onAllNodesWithText("Done").onLast().performClick()
        compose.onNodeWithText("Save").performClick()
        waitFor("Add conference", present = false)
        waitFor("MYCONF")
        // Its milestone reaches the Schedule.
        tab("Schedule")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("MYCONF", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun discoverFieldSheetListsTheFeedsFieldsWithCountsAndKeepsTheChosenFieldsConferences() {
        waitFor("DBCONF")
        compose.onNodeWithText("All fields").performClick()
        waitFor("Databases (1)")
        compose.onNodeWithText("Artificial Intelligence (1)").assertExists()
        compose.onNodeWithText("Databases (1)").performClick()
        compose.onNodeWithText("Apply").performClick()
        waitFor("AICONF", present = false)
        compose.onNodeWithText("DBCONF").assertExists()
        compose.waitUntil(5_000) { runBlocking { feed.settings.settings.first().selectedDisplayFields } == listOf("db") }
    }

    @Test
    fun followingSaysItIsEmptyOnlyWhileNothingIsFollowed() {
        waitFor("DBCONF")
        tab("Following")
        waitFor("No followed conferences")
        runBlocking { container.repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true) }
        waitFor("DBCONF")
        compose.onNodeWithText("No followed conferences").assertDoesNotExist()
    }

    @Test
    fun yearSearchListsOnlyConferencesTheFeedStillListsAndItsRowOpensThatYearsEdition() {
        waitFor("DBCONF")
        // The feed drops DBCONF; after a refresh only AICONF has an edition in 2027.
        val snapshot = Files.readString(feed.folder.resolve("deadlines.min.json"))
        val dropped = snapshot.substringBefore(",\n{\"title\":\"DBCONF\"") + "]}"
        Files.delete(feed.folder.resolve("deadlines.min.json.gz"))
        Files.writeString(feed.folder.resolve("deadlines.min.json"), dropped)
        Files.writeString(feed.folder.resolve("deadlines.meta.json"), """{"schema_version":"2.0","content_hash":"dropped"}""")
        runBlocking { container.repository.refreshNow() }
        waitFor("DBCONF", present = false)
        compose.onNodeWithTag("browse.search.toggle").performClick()
        compose.onNodeWithTag("browse.search").performTextInput("2027")
        waitFor("AICONF")
        compose.onNodeWithText("DBCONF").assertDoesNotExist()
        // The year row (the conference's title above the cards) opens AICONF 2027's detail.
        compose.onAllNodesWithText("AICONF").onFirst().performClick()
        waitFor("Montreal, Canada")
    }
}

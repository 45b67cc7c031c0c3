package app.feature.browse

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.feed.CatalogueRepository
import com.bellavo.app.BellaVoApplication
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubFeedServer

@RunWith(RobolectricTestRunner::class)
class EditionBrowseScreenTest {
    private val compose = createComposeRule()
    private var server: StubFeedServer? = null

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @After
    fun stop() {
        server?.stop()
        System.clearProperty("bellavo.feed.url")
    }

    /** The application's repository on the stub feed, after the first-run import. */
    private fun repository(): CatalogueRepository = runBlocking {
        server = StubFeedServer.start(Path.of("stubs/feed"), 0)
        System.setProperty("bellavo.feed.url", server!!.baseUrl() + "deadlines.min.json.gz")
        ApplicationProvider.getApplicationContext<BellaVoApplication>().appContainer.repository
            .also { it.startup.awaitCompletion() }
    }

    private fun waitFor(text: String, present: Boolean = true) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present
    }

    @Test
    fun discoverListsEditionsSearchesByYearAndOpensOnTap() {
        val repository = repository()
        var opened: Pair<String, String>? = null
        compose.setContent { EditionBrowseScreen(repository, PaddingValues(), { t, u -> opened = t to u }, false) }
        waitFor("DBCONF")
        // A year in the query keeps only editions of that year: DBCONF has only a 2027 edition.
        compose.onNodeWithTag("browse.search.toggle").performClick()
        compose.onNodeWithTag("browse.search").performTextInput("2026")
        waitFor("DBCONF", present = false)
        compose.onNodeWithTag("browse.search").performTextClearance()
        compose.onNodeWithTag("browse.search").performTextInput("2027")
        waitFor("DBCONF")
        // The year's match list shows the conference above its edition row; the row opens the edition.
        compose.onNodeWithText("2027-03-01", substring = true).performClick()
        assertEquals("DBCONF" to "DBCONF#dbconf27", opened)
    }

    @Test
    fun followingListsFollowedEditionsAndUnfollowCanBeUndone() {
        val repository = repository()
        runBlocking { repository.setInstanceFollowed("AICONF", "AICONF#aiconf27", true) }
        compose.setContent { EditionBrowseScreen(repository, PaddingValues(), { _, _ -> }, true) }
        waitFor("AICONF")
        compose.onNodeWithText("DBCONF").assertDoesNotExist()
        compose.onNodeWithText("Unfollow").performClick()
        waitFor("AICONF", present = false)
        compose.onNodeWithText("Undo").performClick()
        waitFor("AICONF")
    }
}

package app.feature.browse

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.core.app.ApplicationProvider
import app.core.designsystem.AppTheme
import app.feed.CatalogueRepository
import com.bellavo.app.BellaVoApplication
import android.text.format.DateFormat
import java.nio.file.Path
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.robolectric.annotation.Config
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
class EditionScheduleScreenTest {
    private val compose = createComposeRule()
    private val server = StubFeedServer.start(Path.of("stubs/feed"), 0)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @After
    fun stop() {
        server.stop()
        System.clearProperty("bellavo.feed.url")
    }

    /** The application's repository on the stub feed, after its first-run startup, with [follow] followed. */
    private fun repository(vararg follow: Pair<String, String>): CatalogueRepository = runBlocking {
        System.setProperty("bellavo.feed.url", server.baseUrl() + "deadlines.min.json.gz")
        val repository = ApplicationProvider.getApplicationContext<BellaVoApplication>().container.repository
        repository.startup.awaitCompletion()
        follow.forEach { (title, uid) -> repository.setInstanceFollowed(title, uid, true) }
        repository
    }

    private fun show(repository: CatalogueRepository, opened: MutableList<String> = mutableListOf()) = compose.setContent {
        AppTheme(darkTheme = false) {
            EditionScheduleScreen(repository, PaddingValues(), { title, uid -> opened += "$title|$uid" }, { title, uid, event -> opened += "$title|$uid|$event" })
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun timelineListsFollowedDeadlinesWithCountdownAndTogglesPastOnes() {
        show(repository("AICONF" to "AICONF#aiconf26", "DBCONF" to "DBCONF#dbconf27"))
        compose.waitUntil(10_000) { compose.onAllNodesWithText("DBCONF 2027").fetchSemanticsNodes().size == 2 }
        // Upcoming deadlines show a countdown in days and a bell; the past edition's stay folded.
        val days = Duration.between(Instant.now(), Instant.parse("2027-03-01T23:59:59Z")).seconds / 86_400
        compose.onNodeWithText("${days}d").assertExists()
        assertEquals(2, compose.onAllNodesWithContentDescription("Reminders").fetchSemanticsNodes().size)
        compose.onNodeWithText("Past milestones").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("AICONF 2026").fetchSemanticsNodes().size == 3 }
    }


    @Test
    fun nothingFollowedShowsTheEmptyState() {
        show(repository())
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Nothing scheduled").fetchSemanticsNodes().isNotEmpty() }
    }
}

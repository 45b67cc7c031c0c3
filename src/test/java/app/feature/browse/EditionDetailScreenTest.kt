package app.feature.browse

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasTestTag
import androidx.test.core.app.ApplicationProvider
import app.core.designsystem.AppTheme
import app.feed.CatalogueRepository
import com.bellavo.app.BellaVoApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubFeedServer
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class EditionDetailScreenTest {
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

    private fun repository(): CatalogueRepository = runBlocking {
        server = StubFeedServer.start(Path.of("stubs/feed"), 0)
        System.setProperty("bellavo.feed.url", server!!.baseUrl() + "deadlines.min.json.gz")
        ApplicationProvider.getApplicationContext<BellaVoApplication>().appContainer.repository
            .also { it.startup.awaitCompletion() }
    }

    private fun show(uid: String, highlight: String? = null) {
        val repository = repository()
        compose.mainClock.autoAdvance = false
        compose.setContent {
            AppTheme(darkTheme = false) {
                EditionDetailScreen("AICONF", uid, repository, PaddingValues(), highlight, onBack = {})
            }
        }
        // The detail's clock ticks forever: step frames by hand while the database answers.
        for (i in 0 until 100) {
            compose.mainClock.advanceTimeByFrame()
            if (compose.onAllNodes(hasTestTag("detail.summary")).fetchSemanticsNodes().isNotEmpty()) break
            Thread.sleep(50)
        }
    }

    @Test
    fun opensTheEditionByUidWithItsHeaderAndTheDeepLinkedMilestone() {
        show("AICONF#aiconf27", highlight = "paper")
        compose.onNodeWithText("Conference on Artificial Intelligence").assertExists()
        compose.onNodeWithText("Montreal, Canada").assertExists()
        compose.onNodeWithText("August 2-6, 2027").assertExists()
        compose.onNodeWithText("CCF\u2013A").assertExists()
        compose.onNodeWithTag("detail.current").assertExists()
    }
}

/*
 * Launches MainActivity under Robolectric, with the stub feed started first. The tests check the
 * landing tab over the bundled editions, switching tabs by tap, and the side rail that a wide
 * screen gets. StubFeedStart awaits the startup and refreshes the repository before the activity
 * opens, so each test begins with data in place.
 */
package com.bellavo.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.platform.app.InstrumentationRegistry
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import app.startup.StartupState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /** Before each launch: the stub feed, a fresh WorkManager, default settings. */
    private val feed = StubFeedStart()

    /**
     * The feed rule is outermost, so its before runs ahead of the compose rule's launch and its
     * after runs once that rule has finished.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(feed).around(compose)

    private val repository get() = compose.activity.let { (it.application as BellaVoApplication).appContainer.repository }

    /**
     * Either tag counts as the navigation being shown.
     */
    private fun awaitTabs() = compose.waitUntil(10_000) {
        compose.onAllNodesWithTagExists("navigation.Discover") || compose.onAllNodesWithTagExists("navigation.capsule")
    }


    @Test
    fun launchesPastTheSplashOntoDiscoverOverTheBundledEditions() {
        awaitTabs()
        assertEquals(StartupState.Ready, repository.startup.state.value)
        // The repository state stays null until the catalogue is read, so it is awaited before its
        // editions are compared.
        compose.waitUntil(10_000) { repository.state.value != null }
        assertEquals(listOf("AICONF", "DBCONF"), repository.state.value!!.editions.map { it.conference.title })
        listOf("Discover", "Following", "Schedule", "Settings").forEach { compose.onNodeWithTag("navigation.$it").assertExists() }
        compose.onNodeWithTag("navigation.Discover").assertIsSelected()
    }

    @Test
    fun aTapOnEachTabSwitchesToIt() {
        awaitTabs()
        // Discover comes last because it starts selected, so only switching back to it shows that
        // its tap works.
        listOf("Following", "Schedule", "Settings", "Discover").forEach {
            compose.onNodeWithTag("navigation.$it").performClick()
            compose.onNodeWithTag("navigation.$it").assertIsSelected()
        }
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp")
    fun aSideRailReplacesTheBottomBarWhenWide() {
        // Waits on a label's text rather than a tag, then requires that the capsule is absent.
        compose.waitUntil(10_000) { compose.onAllNodesWithTextExists("Following") }
        compose.onNodeWithTag("navigation.capsule").assertDoesNotExist()
        // isSelectable narrows the match to the navigation item among the nodes whose text is
        // Schedule.
        compose.onNode(hasText("Schedule") and isSelectable()).performClick()
        compose.onNode(hasText("Schedule") and isSelectable()).assertIsSelected()
    }
}

/**
 * fetchSemanticsNodes returns an empty list instead of failing when nothing matches, so these
 * helpers can serve as polling conditions in waitUntil.
 */
private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTagExists(tag: String) =
    onAllNodes(androidx.compose.ui.test.hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty()

private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextExists(text: String) =
    onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()

package app.settings2

import android.app.Application
import android.content.ComponentName
import android.graphics.drawable.ColorDrawable
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.core.designsystem.AppTheme
import java.nio.file.Path
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubFeedServer

@RunWith(RobolectricTestRunner::class)
class SettingsInformationTest {
    private val compose = createComposeRule()

    // createComposeRule launches androidx.activity.ComponentActivity, which the app's manifest
    // doesn't declare: register it with Robolectric's package manager before the launch.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            // Robolectric's package manager has no icon for the app until one is set.
            shadowOf(app.packageManager).setApplicationIcon(app.packageName, ColorDrawable())
        }
    }).around(compose)

    @Test
    fun aboutShowsAHelpTopicsBodyWhenTappedAndTheLicenceFromAssets() {
        var closed = false
        compose.setContent { AppTheme(darkTheme = false) { SettingsPage("about", PaddingValues(), null) { closed = true } } }
        compose.onNodeWithText("Help").performScrollTo().performClick()
        compose.onNodeWithText("Widgets").performClick()
        // The widgets topic reads its body from BundleSources and adds the device card.
        compose.onNodeWithText("Long-press an empty area of your home screen", substring = true).assertExists()
        compose.onNodeWithText("Device and background activity").assertExists()
        // Back walks a topic up to the help index, then to about, and only then closes.
        compose.onNodeWithTag("settings.back").performClick()
        compose.onNodeWithText("Reminders").assertExists()
        compose.onNodeWithTag("settings.back").performClick()
        assertTrue(!closed)
        compose.onNodeWithText("Font License").performScrollTo().performClick()
        compose.onNodeWithText("SIL Open Font License", substring = true).assertExists()
        compose.onNodeWithTag("settings.back").performClick()
        compose.onNodeWithTag("settings.back").performClick()
        assertTrue(closed)
    }

    @Test
    fun updateRowShowsTheAvailableVersionAfterCheck() {
        val server = StubFeedServer.start(Path.of("stubs/feed"), 0)
        try {
            System.setProperty("bellavo.update.url", server.baseUrl() + "app-update.json")
            compose.setContent { AppTheme(darkTheme = false) { Column { AppUpdateSettingsRow() } } }
            compose.onNodeWithTag("settings.app.checkUpdate").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("1.1.0 available").fetchSemanticsNodes().isNotEmpty() }
            // The row that asked owns the pending query, so its download dialog opens.
            compose.onNodeWithText("Update 1.1.0 Available").assertExists()
        } finally {
            server.stop()
        }
    }
}

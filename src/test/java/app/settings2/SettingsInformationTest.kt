/*
 * Runs the real MainActivity against a stub feed and drives the About area of settings: help
 * topics, the font licence, the feedback mail and the update check. The rule chain fixes the
 * order: the stub feed starts first, then the package manager gets an app icon, and only then is
 * the activity launched. freshChecker clears the update preferences file and the provider's
 * cachedChecker field. The update test calls it before the check and again in finally, so later
 * tests do not see this test's checker.
 */
package app.settings2

import android.graphics.drawable.ColorDrawable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.history.UpdateCheckerProvider
import com.bellavo.app.BellaVoApplication
import com.bellavo.app.MainActivity
import com.bellavo.app.StubFeedStart
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Tall enough that every row lies above the floating tab bar, which would take the taps.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SettingsInformationTest {
    /**
     * Launched by the chain below, not as a rule by itself.
     */
    private val compose = createAndroidComposeRule<MainActivity>()
    private val feed = StubFeedStart()

    // Robolectric's package manager has no icon for the app until one is set.
    private val icon = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<BellaVoApplication>()
            shadowOf(app.packageManager).setApplicationIcon(app.packageName, ColorDrawable())
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(feed).around(icon).around(compose)

    /**
     * Polls for up to ten seconds until any node shows exactly this text.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openAbout() {
        // The navigation tab may not be composed yet when the activity starts, so its tag is
        // awaited before the first click.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("navigation.Settings")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("navigation.Settings").performClick()
        compose.onNodeWithTag("settings.about.open").performScrollTo().performClick()
    }

    @Test
    fun aboutShowsAHelpTopicsBodyWhenTappedAndTheLicenceFromAssets() {
        openAbout()
        compose.onNodeWithText("Help").performScrollTo().performClick()
        compose.onNodeWithText("Widgets").performClick()
        // The widgets topic reads its body from BundleSources and adds the device card.
        compose.onNodeWithText("Long-press an empty area of your home screen", substring = true).assertExists()
        compose.onNodeWithText("Device and background activity").assertExists()
        // Back walks a topic up to the help index, then to about, and only then closes.
        compose.onNodeWithTag("settings.back").performClick()
        compose.onNodeWithText("Reminders").assertExists()
        compose.onNodeWithTag("settings.back").performClick()
        // Two backs from the topic lead to About, where the licence row is.
        compose.onNodeWithText("Font License").performScrollTo().performClick()
        compose.onNodeWithText("SIL Open Font License", substring = true).assertExists()
        compose.onNodeWithTag("settings.back").performClick()
        compose.onNodeWithTag("settings.back").performClick()
        // After four backs (topic to help, help to About, licence to About, About closed) the row
        // that opens About is visible again.
        compose.onNodeWithTag("settings.about.open").assertExists()
    }

    @Test
    fun feedbackMailIsAddressedToSupportWithTheSubjectAndBody() {
        openAbout()
        compose.onNodeWithText("Feedback").performScrollTo().performClick()
        // The first text field takes the subject and the second the body.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Widget")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Hi\nthere")
        compose.onNodeWithText("Open Mail").performScrollTo().performClick()
        val mail = shadowOf(compose.activity).nextStartedActivity.data.toString()
        // The first 58 characters cover the mailto address, subject and body, with the body's
        // newline encoded as %0A; anything the intent adds after that is not compared.
        assertEquals("mailto:support@mail.example?subject=Widget&body=Hi%0Athere", mail.take(58))
    }

    @Test
    fun anUpdateOnTheStubsManifestIsPromptedAndShownByTheCheckRow() {
        // Set before the checker is reset and the activity recreated, so the new checker is
        // created with the stub's URL in place.
        System.setProperty("bellavo.update.url", feed.server.baseUrl() + "app-update.json")
        try {
            // The checker is one per process and checks once a day: it starts afresh, and the
            // recreated activity's prompt checks the stub's manifest.
            freshChecker()
            compose.activityRule.scenario.recreate()
            waitFor("Update 1.1.0 Available")
            // Dismissing the prompt with Later leaves the settings tab free to tap.
            compose.onNodeWithTag("appUpdate.later").performClick()
            openAbout()
            compose.onNodeWithTag("settings.app.checkUpdate").performScrollTo().performClick()
            // The check row shows its own wording, "1.1.0 available", not the prompt's title.
            waitFor("1.1.0 available")
        } finally {
            System.clearProperty("bellavo.update.url")
            freshChecker()
        }
    }

    private fun freshChecker() {
        val app = ApplicationProvider.getApplicationContext<BellaVoApplication>()
        // commit writes synchronously, so the preferences are empty before the activity is
        // recreated.
        app.getSharedPreferences("bellavo_app_updates", 0).edit().clear().commit()
        // The null receiver in set works because the field is static, and reflection ignores the
        // receiver for static fields.
        UpdateCheckerProvider::class.java.getDeclaredField("cachedChecker").apply { isAccessible = true }.set(null, null)
    }
}

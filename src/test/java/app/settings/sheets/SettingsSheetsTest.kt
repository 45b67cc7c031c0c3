/*
 * Tests the settings sheets one composable at a time, each hosted in AppTheme with callbacks that
 * record what the sheet reports. Rows are found by test tag or by English label, so renaming
 * either breaks these tests. The time zone tests show that a stored alias preselects its catalogue
 * zone and that a search result can appear as another zone's row. The reminder page test turns
 * wheel pickers through SetProgress and checks that Done stays disabled while a time is repeated.
 */
package app.settings.sheets

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.core.designsystem.AppTheme
import app.preferences.AppPreferences
import app.preferences.RankingSystem
import app.preferences.ThemeMode
import app.preferences.ZoneChoice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsSheetsTest {
    /**
     * Not a rule on its own: it runs inside the chain below, after the activity has been
     * registered.
     */
    private val compose = createComposeRule()

    // createComposeRule launches androidx.activity.ComponentActivity, which the app's manifest
    // doesn't declare: register it with Robolectric's package manager before the launch.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun languagePickReportsItsCode() {
        var picked: String? = null
        // With no language code passed, the system row is the selected one.
        compose.setContent { AppTheme(darkTheme = false) { LanguagePickerSheet("", {}, { picked = it }) } }
        compose.onNodeWithTag("settings.language.system").assertIsSelected()
        // The French row lies below the visible part of the sheet, so it is scrolled into view
        // before the click.
        compose.onNodeWithTag("settings.language.option.fr").performScrollTo().performClick()
        assertEquals("fr", picked)
    }

    @Test
    fun appearancePickReportsTheMode() {
        var picked: ThemeMode? = null
        compose.setContent { AppTheme(darkTheme = false) { AppearancePickerSheet(ThemeMode.System, {}, { picked = it }) } }
        compose.onNodeWithText("Dark").performClick()
        assertEquals(ThemeMode.Dark, picked)
    }

    @Test
    fun timeZonePickReportsANamedZoneAndAnAliasPreselectsItsZone() {
        var picked: ZoneChoice? = null
        compose.setContent {
            AppTheme(darkTheme = false) { TimeZonePickerSheet(ZoneChoice.NamedZone("Asia/Calcutta"), {}, { picked = it }) }
        }
        // The stored alias resolves through the catalogue to Kolkata, shown as the current zone.
        compose.onNodeWithTag("timezone.city.Asia/Kolkata").performScrollTo().assertIsSelected()
        compose.onNodeWithTag("timezone.city.Asia/Tokyo").performScrollTo().performClick()
        assertEquals(ZoneChoice.NamedZone("Asia/Tokyo"), picked)
    }

    @Test
    fun searchShowsAZoneUnderItsGroupAndNoResultsFollowsTheLanguageNotTheTheme() {
        compose.setContent { AppTheme(darkTheme = true) { TimeZonePickerSheet(ZoneChoice.SystemZone, {}, {}) } }
        // Detroit shares New York's country and offsets, so New York's row stands for it.
        compose.onNode(hasSetTextAction()).performTextReplacement("Detroit")
        compose.onNodeWithTag("timezone.city.America/New_York").assertExists()
        compose.onNodeWithTag("timezone.city.America/Detroit").assertDoesNotExist()
        compose.onNode(hasSetTextAction()).performTextReplacement("zzzz")
        // No zone matches "zzzz". The message is checked in English under the dark theme.
        compose.onNodeWithText("No results").assertExists()
    }

    @Test
    fun defaultRemindersDoneOnlyForAValidPlanAndReturnsTheEditedPlan() {
        var saved: List<Any>? = null
        // The page opens with lead 3, interval 1 and times 540 and 600, that is 09:00 and 10:00.
        val prefs = AppPreferences(
            "", emptyList(), ZoneChoice.SystemZone, RankingSystem.CCF, emptyList(), 10, 0, null, 3, 1, listOf(540, 600),
            true, true, "all", true, true, true, emptyList(), RankingSystem.CCF, false, "both", null, ThemeMode.Light,
            null, null, null, null,
        )
        compose.setContent {
            AppTheme(darkTheme = false) {
                DefaultReminderSettingsPage(prefs, PaddingValues(), {}, { lead, repeat, times, preset ->
                    saved = listOf(lead, repeat, times, preset)
                })
            }
        }
        // The time editor's wheels expose ProgressBarRangeInfo. Index 0 acts as the hour wheel,
        // since setting it to 9 turns 10:00 into 09:00.
        val wheels = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)
        // Time 2 moved to 09:00 holds the same time twice: the plan is invalid and Done is off.
        compose.onNodeWithText("10:00").performScrollTo().performClick()
        compose.onAllNodes(wheels)[0].performSemanticsAction(SemanticsActions.SetProgress) { it(9f) }
        // While an editor is open the page's Done is also on screen, so onLast picks the editor's.
        compose.onAllNodesWithText("Done").onLast().performClick()
        compose.onNodeWithText("Each time can be used only once.").assertExists()
        compose.onNodeWithText("Done").assertIsNotEnabled()
        // Lead 5, then time 2 to 11:00: valid again, and Done hands back the edited plan.
        compose.onNodeWithTag("reminder.plan.lead").performScrollTo().performClick()
        compose.onNodeWithTag("reminder.number.picker").performSemanticsAction(SemanticsActions.SetProgress) { it(5f) }
        compose.onAllNodesWithText("Done").onLast().performClick()
        // Both times now read 09:00; index 1 is the second time row.
        compose.onAllNodesWithText("09:00")[1].performScrollTo().performClick()
        compose.onAllNodes(wheels)[0].performSemanticsAction(SemanticsActions.SetProgress) { it(11f) }
        compose.onAllNodesWithText("Done").onLast().performClick()
        compose.onNodeWithText("Done").assertIsEnabled().performClick()
        // The callback gets lead 5, the unchanged interval 1, times 540 and 660 (09:00 and 11:00),
        // and the preset flag on.
        assertEquals(listOf(5, 1, listOf(540, 660), true), saved)
    }
}

/*
 * Compose UI tests of ReminderEditorSheet for a single deadline event, checking its preview texts
 * and the config map handed to the save callback. The rule chain registers ComponentActivity with
 * the shadow package manager before the compose rule launches it. prefs carry the default plan.
 * event(configured) either keeps the event's own switched-off rule or makes the sheet start from
 * those defaults.
 */
package reminder.editor

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.conferences.DeadlineEventEntity
import app.core.designsystem.AppTheme
import app.preferences.AppPreferences
import app.preferences.RankingSystem
import app.preferences.ReminderConfig
import app.preferences.ThemeMode
import app.preferences.ZoneChoice
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderEditorSheetTest {
    /**
     * Not annotated as a rule itself; the chain below wraps it so that the activity registration
     * runs first.
     */
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // createComposeRule launches ComponentActivity, which Robolectric resolves only once
            // the package manager lists it.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    // Reminders are planned in UTC; defaults: lead 5, repeat 2, one time at 08:00.
    private val prefs = AppPreferences(
        "", emptyList(), ZoneChoice.NamedZone("UTC"), RankingSystem.CCF, emptyList(), 10, 0, null, 5, 2, listOf(480),
        false, true, "all", true, true, true, emptyList(), RankingSystem.CCF, false, "both", null, ThemeMode.Light,
        null, null, null, null,
    )
    /**
     * Ten days ahead, so a lead of up to five days still falls in the future.
     */
    private val deadlineDay = LocalDate.now(ZoneOffset.UTC).plusDays(10)

    // A full-paper deadline at 23:00 UTC whose own rule (lead 3, daily at 21:15) is switched off.
    private fun event(configured: Boolean) = DeadlineEventEntity(
        "e1", "i1", "FullPaper", deadlineDay.atTime(23, 0).toEpochSecond(ZoneOffset.UTC), null, false, listOf(7),
        600, false, 3, 1, listOf(1275), null, null, null, null, null, "notScheduled", true, emptyList(), null,
        configured, false, null,
    )

    /**
     * Matches the preview's day headers: month abbreviation, day of month and weekday, in the
     * default locale.
     */
    private fun dayLabel(date: LocalDate) = date.format(DateTimeFormatter.ofPattern("MMM d, EEE", Locale.getDefault()))

    @Test
    fun switchingOnAndShorteningTheLeadPreviewsTheFireTimesAndDoneSavesTheRule() {
        var saved: Map<String, ReminderConfig>? = null
        var dismissed = false
        compose.setContent {
            AppTheme(darkTheme = false) {
                ReminderEditorSheet(listOf(event(configured = true)), "e1", { dismissed = true }, { saved = it }, prefs)
            }
        }
        // With the rule off, the preview has no fire times for the day.
        compose.onNodeWithText("No reminders on this day").assertExists()
        compose.onNode(isToggleable()).performClick()
        // Lead 3 -> 2: the first reminder falls two days before the deadline, daily at 21:15.
        compose.onNodeWithTag("reminder.plan.lead").performScrollTo().performClick()
        compose.onNodeWithTag("reminder.number.picker").performSemanticsAction(SemanticsActions.SetProgress) { it(2f) }
        // Both the picker and the sheet show Done; onLast picks the picker's, which leaves one
        // Done for the sheet afterwards.
        compose.onAllNodesWithText("Done").onLast().performClick()
        compose.onNodeWithText(dayLabel(deadlineDay.minusDays(2))).assertExists()
        // The plan's time row and the preview's fire time.
        compose.onAllNodesWithText("21:15").assertCountEquals(2)
        compose.onNodeWithText("Done").performClick()
        // The expected rule keeps the event's values 7, 600, 1 and 1275, with the switch now true
        // and lead 2.
        val rule = ReminderConfig(false, listOf(7), 600, true, 2, 1, listOf(1275), null, emptyList())
        assertEquals(mapOf("e1" to rule), saved)
        assertTrue(dismissed)
    }

    @Test
    fun anEventWithoutRemindersStartsFromTheDefaultsAndCancelAsksBeforeDroppingAnEdit() {
        var saved: Map<String, ReminderConfig>? = null
        compose.setContent {
            AppTheme(darkTheme = false) {
                ReminderEditorSheet(listOf(event(configured = false)), "e1", {}, { saved = it }, prefs)
            }
        }
        // 08:00 is the 480 minutes in prefs (8 × 60), shown because the event is unconfigured.
        compose.onNodeWithText("08:00").assertExists()
        compose.onNode(isToggleable()).performClick()
        // The toggle made an unsaved change, so Cancel asks first, and Save and Exit then saves.
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("You have unsaved changes.").assertExists()
        compose.onNodeWithText("Save and Exit").performClick()
        // Named arguments: the prefs' lead 5, interval 2 and 08:00, with the other fields at their
        // defaults.
        val defaults = ReminderConfig(customEnabled = true, customLeadDays = 5, customIntervalDays = 2, customTimesOfDayMinutes = listOf(480))
        assertEquals(mapOf("e1" to defaults), saved)
    }
}

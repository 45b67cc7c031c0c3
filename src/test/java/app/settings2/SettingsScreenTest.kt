/*
 * Drives the settings screen of the real MainActivity on a stub feed and checks both what the
 * screen shows and what the repository stores. openSettings waits for the settings tab, taps it,
 * then waits for the refresh row. stored reads the first value of the repository's settings flow,
 * and awaitStored polls that read for up to five seconds, since stored values change only after
 * the screen's write completes. The tests cover notification permission, default reminders,
 * appearance, zone and language, grade switches on an edition page, manual refresh, and widget
 * appearance.
 */
package app.settings2

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
import app.preferences.AppPreferences
import app.preferences.ThemeMode
import app.preferences.copy
import app.preferences.ZoneChoice
import com.bellavo.app.MainActivity
import com.bellavo.app.StubFeedStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

// Tall enough that every row lies above the floating tab bar, which would take the taps.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SettingsScreenTest {
    /**
     * The activity is launched inside the feed rule, so the feed is already up when the app
     * starts.
     */
    private val compose = createAndroidComposeRule<MainActivity>()
    private val feed = StubFeedStart()

    // The feed rule also puts the stored settings back to their defaults before and after each test.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(feed).around(compose)

    private fun openSettings() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("navigation.Settings")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("navigation.Settings").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("settings.data.refresh")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Each call blocks the test thread for one read of the current stored settings.
     */
    private fun stored() = runBlocking { feed.repository.settings.first() }

    private fun awaitStored(check: (AppPreferences) -> Boolean) = compose.waitUntil(5_000) { check(stored()) }

    @Test
    fun notificationsToggleAsksOnceThenOpensSystemSettingsAndCountdownAndAlarmNoteFollow() {
        val activity = compose.activity
        // With notifications disabled and exact alarms unavailable, the toggle starts off and the
        // exact-alarm note is shown.
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        openSettings()
        val toggle = compose.onNodeWithTag("settings.notifications.toggle").assertIsOff()
        toggle.performClick()
        compose.waitUntil(5_000) { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // The first tap asks for exactly one permission, POST_NOTIFICATIONS.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Denied: the next tap opens the app's notification settings instead of asking again.
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The toggles stay disabled until the repository has taken the answer.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("settings.notifications.toggle") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        toggle.performClick()
        compose.waitUntil(10_000) {
            // Each nextStartedActivity call removes the intent it returns, so the sequence drains
            // started intents until null. The wait repeats until the notification settings intent
            // appears.
            generateSequence { shadowOf(activity).nextStartedActivity }.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS }
        }
        // The same request object shows that the second tap asked for no new permission.
        assertSame(request, shadowOf(activity).lastRequestedPermission)
        // Allowed there: back on the screen the toggle shows on, and turning it off is stored.
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        // Pausing and resuming the activity lets the screen see the changed system setting, so the
        // toggle now reads on.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        toggle.assertIsOn().performClick()
        awaitStored { !it.appNotificationsEnabled }
        // The second toggleable node is the ongoing countdown switch.
        compose.onAllNodes(isToggleable())[1].assertIsOn().performClick()
        awaitStored { !it.ongoingCountdownEnabled }
        // Without exact alarms the note sends the user to the system page, naming the app.
        compose.onNodeWithText("Open system permission settings").performScrollTo().performClick()
        compose.onNodeWithText("Find BellaVo under Alarms & reminders in system settings.").assertExists()
    }

    @Test
    fun defaultRemindersPageSavesLeadAndRepeatDaysInTheirPlaces() {
        openSettings()
        compose.onNodeWithTag("settings.defaults.open").performScrollTo().performClick()
        compose.onNodeWithTag("reminder.plan.lead").performScrollTo().performClick()
        // The lead row opens a number picker, set to 5 here. The first Done closes the picker, and
        // the page's Done saves and goes back.
        compose.onNodeWithTag("reminder.number.picker").performSemanticsAction(SemanticsActions.SetProgress) { it(5f) }
        compose.onAllNodesWithText("Done").onLast().performClick()
        compose.onNodeWithText("Done").performClick()
        awaitStored { it.defaultReminderLeadDays == 5 }
        val stored = stored()
        // The fields left alone keep their defaults: interval 1, one time at 600 minutes (10:00),
        // and the preset on.
        assertEquals(listOf(1, listOf(600), true), listOf(stored.defaultReminderIntervalDays, stored.defaultReminderTimesOfDayMinutes, stored.defaultReminderPresetEnabled))
        // After saving, the screen is back on the settings list, where the defaults row is visible
        // again.
        compose.onNodeWithTag("settings.defaults.open").assertExists()
    }

    @Test
    fun appearanceTimeZoneAndLanguageAreStoredAndApplied() {
        openSettings()
        compose.onNodeWithTag("settings.appearance.open").performScrollTo().performClick()
        compose.onNodeWithText("Dark").performClick()
        awaitStored { it.appearance == ThemeMode.Dark }
        compose.onNodeWithTag("settings.timezone.open").performScrollTo().performClick()
        compose.onNodeWithTag("timezone.city.Asia/Tokyo").performScrollTo().performClick()
        awaitStored { it.displayTimeZone == ZoneChoice.NamedZone("Asia/Tokyo") }
        // The zone row now shows Tokyo's offset, UTC+09:00.
        compose.onNodeWithText("UTC+09:00", substring = true).assertExists()
        // The language is applied to the app's locales (which recreates the activity).
        compose.onNodeWithTag("settings.language.open").performScrollTo().performClick()
        compose.onNodeWithTag("settings.language.option.fr").performScrollTo().performClick()
        awaitStored { it.language == "fr" }
        // Polled because the locale change recreates the activity and completes after the stored
        // write.
        compose.waitUntil(5_000) { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "fr" }
    }

    @Test
    fun gradeTogglesHideTheGradesOnTheEditionsHeader() {
        openSettings()
        // The switches after notifications and countdown: CORE, then CCF.
        compose.onAllNodes(isToggleable())[2].performScrollTo().performClick()
        compose.onAllNodes(isToggleable())[3].performScrollTo().performClick()
        awaitStored { !it.showCoreGrade && !it.showCcfGrade }
        // An edition opened from the schedule shows neither grade (both show by default).
        runBlocking { feed.repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true) }
        compose.onNodeWithTag("navigation.Schedule").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("DBCONF 2027").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("DBCONF 2027")[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("detail.countdown")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Conference on Data Management").assertExists()
        // Checked with the en dash between CCF and its grade, as the header writes it.
        compose.onNodeWithText("CCF\u2013A").assertDoesNotExist()
        compose.onNodeWithText("CORE A").assertDoesNotExist()
    }

    @Test
    fun refreshNowStampsTheSyncAndShowsTheErrorWhenTheFeedIsGone() {
        openSettings()
        // An old stamp, so the refresh's new one tells even within the startup sync's second.
        runBlocking { feed.settings.updateSettings { it.copy(lastSyncEpochSeconds = 1L) } }
        compose.onNodeWithTag("settings.data.refresh").performScrollTo().performClick()
        // The wait stops on either a new stamp or an error, then requires no error, so a failed
        // first refresh shows up here rather than as a timeout.
        awaitStored { it.lastSyncEpochSeconds != 1L || it.lastSyncError != null }
        assertEquals(null, stored().lastSyncError)
        // Waits until "Checking…" is gone, so the first refresh has finished before the server
        // stops.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Checking…").fetchSemanticsNodes().isEmpty() }
        // With the server stopped, the next refresh cannot reach the feed and stores an error.
        feed.server.stop()
        compose.onNodeWithTag("settings.data.refresh").performClick()
        awaitStored { it.lastSyncError != null }
        compose.onNodeWithText("Update failed").assertExists()
        compose.onNodeWithText("Offline data is retained.", substring = true).assertExists()
    }

    @Test
    fun widgetAppearanceSetsTheWidgetsLookNotTheAppTheme() {
        openSettings()
        compose.onNodeWithTag("settings.widgets.open").performScrollTo().performClick()
        compose.onNodeWithText("Light").performScrollTo().performClick()
        awaitStored { it.widgetLight }
        // The app theme stays at the AppPreferences default, so the widget's Light option did not
        // change it.
        assertEquals(AppPreferences().appearance, stored().appearance)
        compose.onNodeWithText("add BellaVo", substring = true).assertExists()
        // With no single conference chosen, the Small preview shows the sample's deadlines.
        compose.waitUntil(10_000) { "NeurIPS" in previewTexts() }
        assertFalse("No upcoming deadlines" in previewTexts())
    }

    // The previews are the screen's only Android views with text.
    private fun previewTexts(view: View = compose.activity.window.decorView): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString("\n") { previewTexts(view.getChildAt(it)) }
        else -> ""
    }
}

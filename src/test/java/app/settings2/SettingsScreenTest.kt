package app.settings2

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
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
import androidx.test.core.app.ApplicationProvider
import app.core.designsystem.AppTheme
import app.feed.CatalogueRepository
import app.preferences.AppPreferences
import app.preferences.ThemeMode
import app.preferences.ZoneChoice
import com.bellavo.app.BellaVoApplication
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubFeedServer

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()
    private val server = StubFeedServer.start(Path.of("stubs/feed"), 0)

    // The compose rule launches androidx.activity.ComponentActivity, which the app's manifest
    // doesn't declare; the feed is the stub's.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            System.setProperty("bellavo.feed.url", server.baseUrl() + "deadlines.min.json.gz")
        }
    }).around(compose)

    @After
    fun stop() {
        server.stop()
        System.clearProperty("bellavo.feed.url")
    }

    private val repository: CatalogueRepository by lazy {
        ApplicationProvider.getApplicationContext<BellaVoApplication>().appContainer.repository
            .also { runBlocking { it.startupCoordinator.awaitCompletion() } }
    }

    /** The settings tab over the repository's stored settings, as the app shows it. */
    private fun showSettings(onOpenWidgets: () -> Unit = {}) = compose.setContent {
        val prefs by repository.settings.collectAsState(null)
        AppTheme(darkTheme = false) { if (prefs != null) SettingsScreen(repository, PaddingValues(), prefs, onOpenWidgets) }
    }

    private val CHECKING = "Checking…"

    private fun awaitStored(check: (AppPreferences) -> Boolean) =
        compose.waitUntil(5_000) { check(runBlocking { repository.settings.first() }) }


    @Test
    fun defaultRemindersPageSavesLeadAndRepeatDaysInTheirPlaces() {
        showSettings()
        compose.onNodeWithTag("settings.defaults.open").performScrollTo().performClick()
        compose.onNodeWithTag("reminder.plan.lead").performScrollTo().performClick()
        compose.onNodeWithTag("reminder.number.picker").performSemanticsAction(SemanticsActions.SetProgress) { it(5f) }
        compose.onAllNodesWithText("Done").onLast().performClick()
        compose.onNodeWithText("Done").performClick()
        awaitStored { it.defaultReminderLeadDays == 5 }
        val stored = runBlocking { repository.settings.first() }
        assertEquals(listOf(1, listOf(600), true), listOf(stored.defaultReminderIntervalDays, stored.defaultReminderTimesOfDayMinutes, stored.defaultReminderPresetEnabled))
        compose.onNodeWithTag("settings.defaults.open").assertExists()
    }

    @Test
    fun displayPickersAndGradeTogglesAreStoredAndShown() {
        var widgetsOpened = false
        showSettings { widgetsOpened = true }
        compose.onNodeWithTag("settings.widgets.open").performScrollTo().performClick()
        assertEquals(true, widgetsOpened)
        compose.onNodeWithTag("settings.language.open").performScrollTo().performClick()
        compose.onNodeWithTag("settings.language.option.fr").performScrollTo().performClick()
        awaitStored { it.language == "fr" }
        compose.onNodeWithText("Français").assertExists()
        compose.onNodeWithTag("settings.appearance.open").performScrollTo().performClick()
        compose.onNodeWithText("Dark").performClick()
        awaitStored { it.appearance == ThemeMode.Dark }
        compose.onNodeWithTag("settings.timezone.open").performScrollTo().performClick()
        compose.onNodeWithTag("timezone.city.Asia/Tokyo").performScrollTo().performClick()
        awaitStored { it.displayTimeZone == ZoneChoice.NamedZone("Asia/Tokyo") }
        compose.onNodeWithText("UTC+09:00", substring = true).assertExists()
        // The switches after notifications and countdown: CORE, then CCF.
        compose.onAllNodes(isToggleable())[2].performScrollTo().performClick()
        compose.onAllNodes(isToggleable())[3].performScrollTo().performClick()
        awaitStored { !it.showCoreGrade && !it.showCcfGrade }
    }

    @Test
    fun refreshNowStampsTheSyncAndShowsTheErrorWhenTheFeedIsGone() {
        showSettings()
        val before = runBlocking { repository.settings.first() }.lastSyncEpochSeconds
        compose.onNodeWithTag("settings.data.refresh").performScrollTo().performClick()
        awaitStored { it.lastSyncEpochSeconds != null && it.lastSyncEpochSeconds != before || it.lastSyncError != null }
        assertEquals(null, runBlocking { repository.settings.first() }.lastSyncError)
        compose.waitUntil(5_000) { compose.onAllNodesWithText(CHECKING).fetchSemanticsNodes().isEmpty() }
        server.stop()
        compose.onNodeWithTag("settings.data.refresh").performClick()
        awaitStored { it.lastSyncError != null }
        compose.onNodeWithText("Update failed").assertExists()
        compose.onNodeWithText("Offline data is retained.", substring = true).assertExists()
    }

    @Test
    fun widgetAppearanceSetsTheWidgetsLookNotTheAppTheme() {
        compose.setContent { AppTheme(darkTheme = false) { WidgetsSettingsScreen(PaddingValues(), repository) } }
        compose.onNodeWithText("Light").performScrollTo().performClick()
        awaitStored { it.widgetLight }
        assertEquals(ThemeMode.Light, runBlocking { repository.settings.first() }.appearance)
        compose.onNodeWithText("add BellaVo", substring = true).assertExists()
    }
}

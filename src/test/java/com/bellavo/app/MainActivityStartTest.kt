package com.bellavo.app

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.impl.WorkManagerImpl
import app.preferences.AppPreferences
import app.preferences.ThemeMode
import app.preferences.copy
import com.bellavo.app.core.data.local.BellaVoDatabase
import com.bellavo.app.feature.widget.BellaVoWidgetReceiver
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubFeedServer

/** The app started the way Android starts it: deep links, a failed first startup, saved settings, a placed widget. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    private val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<BellaVoApplication>()

    /** Before each launch: the stub feed. */
    private val feed = object : ExternalResource() {
        lateinit var server: StubFeedServer
        override fun before() {
            server = StubFeedServer.start(SampleFeed.copy(), 0)
            System.setProperty("bellavo.feed.url", server.baseUrl() + "deadlines.min.json.gz")
        }
        override fun after() {
            server.stop()
            System.clearProperty("bellavo.feed.url")
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(feed).around(compose)

    /** Settings stay stored across tests: each test starts from, and leaves, the defaults in English. */
    @Before
    @After
    fun defaultSettings() = runBlocking {
        app.container.settingsRepository.updateSettings { AppPreferences().copy(language = "en") }
    }

    @Before
    fun freshWorkManager() {
        // WorkManager keeps one instance per process; each test's application starts its own (widget sessions run in it).
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    private fun exists(tag: String? = null, text: String? = null) =
        compose.onAllNodes(if (tag != null) hasTestTag(tag) else hasText(text!!)).fetchSemanticsNodes().isNotEmpty()

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun aMilestoneLinkOpensItsEditionsDetailAtThatMilestone() {
        // The detail's clock ticks every second: frames are stepped by hand.
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, Uri.parse("bellavo://milestone/AICONF%23aiconf27%23paper")).setClass(app, MainActivity::class.java),
        )
        for (i in 0 until 400) {
            compose.mainClock.advanceTimeByFrame()
            // Once the start's refresh has brought the feed (the bundled snapshot is dated as on 2026-12-17).
            if (exists(tag = "timeline.select.paper") && runBlocking { app.container.settingsRepository.settings.first().lastSyncEpochSeconds } != null) break
            Thread.sleep(50)
        }
        compose.onAllNodesWithText("Montreal, Canada").onFirst().assertExists()
        compose.onNodeWithTag("timeline.select.paper").assertIsSelected()
    }

    @Test
    fun aScheduleLinkHandedToTheRunningActivityOpensSchedule() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(15_000) { exists(tag = "navigation.Discover") }
        // singleTop: a widget's or notification's tap reaches the running activity through onNewIntent.
        scenario.onActivity {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse("bellavo://schedule")))
        }
        compose.waitUntil(5_000) { compose.onAllNodes(hasTestTag("navigation.Schedule") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aFailedFirstStartupShowsRetryAndRetryRecovers() {
        // The database can't be opened while a directory stands in its place.
        val database = app.getDatabasePath(BellaVoDatabase.NAME).apply { mkdirs() }
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(15_000) { exists(text = "Retry") }
        compose.onNodeWithText("Couldn't load the conference data.").assertExists()
        // The splash no longer holds the screen (it would cancel the draw), so the failure and Retry are seen.
        scenario.onActivity { assertFalse(it.window.decorView.viewTreeObserver.dispatchOnPreDraw()) }

        database.deleteRecursively()
        compose.onNodeWithText("Retry").performClick()
        compose.waitUntil(15_000) { exists(tag = "navigation.Discover") }
        compose.onNodeWithTag("navigation.Discover").assertIsSelected()
    }

    @Test
    fun savedAppearanceSwitchesTheThemeAndSavedLanguageIsAppliedByARecreate() {
        var created = 0
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { if (activity is MainActivity) created++ }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(15_000) { exists(tag = "navigation.Discover") }
        fun lightBars() = WindowCompat.getInsetsController(scenario.activity.window, scenario.activity.window.decorView).isAppearanceLightStatusBars
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertTrue(lightBars())

        runBlocking { app.container.repository.setThemeMode(ThemeMode.Dark) }
        compose.waitUntil(5_000) { !lightBars() }

        runBlocking { app.container.repository.setLanguage("zh-Hans") }
        // The recreate is posted to the main looper.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); created == 2 }
        assertEquals("zh-Hans", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun aPlacedWidgetIsDrawnByItsReceiverAndUpdatedByTheAppWhenTheCatalogueChanges() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val receiver = ComponentName(app, BellaVoWidgetReceiver::class.java)
        // Placed on the home screen at its declared minimum size (170dp, at this density 170px).
        widgets.addBoundWidget(1, AppWidgetProviderInfo().apply { provider = receiver; minWidth = 170; minHeight = 170 })
        // Android asks the receiver to draw the widget just placed.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1)))
        // The widget's Glance session composes on the main looper, pacing its frames with delays.
        fun shown(): List<String> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return widgets.getViewFor(1)?.let(::texts).orEmpty()
        }
        compose.waitUntil(15_000) { "No followed conferences" in shown() }

        ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(15_000) { exists(tag = "navigation.Discover") }
        runBlocking { app.container.repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true) }
        compose.waitUntil(15_000) { "DBCONF 2027" in shown() }
    }
}

private fun texts(view: View): List<String> =
    listOfNotNull((view as? TextView)?.text?.toString()) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())

private val ActivityScenario<MainActivity>.activity: MainActivity
    get() {
        lateinit var current: MainActivity
        onActivity { current = it }
        return current
    }

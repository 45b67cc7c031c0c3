package com.bellavo.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.StubFeedServer

/**
 * README's start command: starts the stub feed, launches MainActivity, waits for startup, prints
 * the texts on screen and saves a screenshot to target/start.png. Not a test (its name matches no
 * test pattern): run it with -Dtest=StartLauncher.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        lateinit var server: StubFeedServer
        override fun before() {
            server = StubFeedServer.start(SampleFeed.copy(), 0)
            System.setProperty("bellavo.feed.url", server.baseUrl() + "deadlines.min.json.gz")
        }
        override fun after() = server.stop()
    }).around(compose)

    @Test
    fun start() {
        // Until the start's refresh has brought the feed (the bundled snapshot is dated as on 2026-12-17).
        compose.waitUntil(30_000) {
            compose.onAllNodes(hasTestTag("navigation.capsule")).fetchSemanticsNodes().isNotEmpty() &&
                runBlocking { (compose.activity.application as BellaVoApplication).container.settingsRepository.settings.first().lastSyncEpochSeconds } != null
        }
        compose.waitForIdle()
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        println("On screen:")
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  $it") }
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath} (${bitmap.width}x${bitmap.height})")
    }
}

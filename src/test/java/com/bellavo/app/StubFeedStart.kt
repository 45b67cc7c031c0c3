package com.bellavo.app

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.feed.CatalogueRepository
import app.preferences.AppPreferences
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import stubs.StubFeedServer

/**
 * Around each launch of MainActivity: the stub feed, a fresh WorkManager, and the stored settings
 * at their defaults before and after. Settings live in one process-wide DataStore, so what one test class chose
 * (a language, a theme) would otherwise reach the next class's activity.
 */
class StubFeedStart : ExternalResource() {
    lateinit var server: StubFeedServer

    /** A copy of stubs/feed that the server reads on each request, so a test may change the feed. */
    lateinit var folder: Path

    public override fun before() {
        resetSettings()
        // WorkManager keeps one instance per process; each test's application starts its own.
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        folder = Files.createTempDirectory("feed")
        Files.list(Path.of("stubs/feed")).use { files -> files.forEach { Files.copy(it, folder.resolve(it.fileName)) } }
        server = StubFeedServer.start(folder, 0)
        System.setProperty("bellavo.feed.url", server.baseUrl() + "deadlines.min.json.gz")
    }

    public override fun after() {
        server.stop()
        System.clearProperty("bellavo.feed.url")
        resetSettings()
    }

    private fun resetSettings() = runBlocking {
        settings.updateSettings { AppPreferences() }
        // The applied language is process-wide too; set while no activity runs, it recreates none.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    /** The stored settings. */
    val settings get() = ApplicationProvider.getApplicationContext<BellaVoApplication>().container.settingsRepository

    /** The application's repository once its first-run startup is over. */
    val repository: CatalogueRepository
        get() = ApplicationProvider.getApplicationContext<BellaVoApplication>().appContainer.repository
            .also { runBlocking { it.startup.awaitCompletion() } }
}

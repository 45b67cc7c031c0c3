package com.bellavo.app

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.feed.CatalogueRepository
import app.preferences.AppPreferences
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.zip.GZIPOutputStream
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
        folder = SampleFeed.copy()
        server = StubFeedServer.start(folder, 0)
        System.setProperty("bellavo.feed.url", server.baseUrl() + "deadlines.min.json.gz")
        // The first run imports the bundled snapshot, dated as on 2026-12-17; the refresh brings the moved feed.
        runBlocking { repository.refreshRepository() }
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

/**
 * The sample feed as the tests serve it: its dates (each yyyy-MM-dd, in instants and the content hash too) moved by the
 * whole days from 2026-12-17 to the day of the run, so its deadlines lie as far ahead as they did on 2026-12-17.
 */
object SampleFeed {
    val shiftDays: Long = ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 17), LocalDate.now(ZoneOffset.UTC))

    fun shift(text: String): String =
        Regex("""\d{4}-\d{2}-\d{2}""").replace(text) { LocalDate.parse(it.value).plusDays(shiftDays).toString() }

    fun instant(sampleInstant: String): Instant = Instant.parse(shift(sampleInstant))

    /** A copy of stubs/feed with its dates moved; the .gz snapshot is made from the moved plain one. */
    fun copy(): Path = Files.createTempDirectory("feed").also { folder ->
        Files.list(Path.of("stubs/feed")).use { files ->
            files.filter { !it.toString().endsWith(".gz") }.forEach { Files.writeString(folder.resolve(it.fileName), shift(Files.readString(it))) }
        }
        GZIPOutputStream(Files.newOutputStream(folder.resolve("deadlines.min.json.gz"))).use { it.write(Files.readAllBytes(folder.resolve("deadlines.min.json"))) }
    }
}

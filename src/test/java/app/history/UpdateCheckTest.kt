/*
 * Tests the update check end to end, then the store beneath it. checkAgainst serves a folder's
 * app-update.json from a stub server and points the checker at it through a system property. It
 * then awaits one query and returns the checker's state, stopping the server even when the query
 * throws. The second test builds HistoryStore directly, with a clock fixed at 1000 and a fetch
 * that counts its calls.
 */
package app.history

import androidx.test.core.app.ApplicationProvider
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubFeedServer

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @get:Rule val temp = TemporaryFolder()
    private val feed = Path.of("stubs/feed/app-update.json")

    private fun checkAgainst(folder: Path): FetchResult {
        val server = StubFeedServer.start(folder, 0)
        try {
            System.setProperty("bellavo.update.url", server.baseUrl() + "app-update.json")
            val checker = UpdateCheckerProvider.getUpdateChecker(ApplicationProvider.getApplicationContext())
            runBlocking { checker.submitQuery("settings-row") }
            // submitQuery runs inside runBlocking, so the state read here is the outcome of this
            // query.
            return checker.stateFlow.value
        } finally {
            server.stop()
        }
    }

    @Test
    fun reportsTheStubsNewerVersionAndNoneWhenCurrent() {
        // The stub manifest's versionCode 6 is reported as Available, while a copy lowered to 5
        // must come back UpToDate.
        assertEquals(6L, (checkAgainst(feed.parent) as FetchResult.Available).manifest.versionCode)
        val current = temp.newFolder().toPath()
        // The replace matches only the compact form, with no space after the colon. If the stub
        // file were reformatted, the copy would keep 6 and the UpToDate assertion would fail.
        Files.writeString(current.resolve("app-update.json"), Files.readString(feed).replace("\"versionCode\":6", "\"versionCode\":5"))
        assertTrue(checkAgainst(current) is FetchResult.UpToDate)
    }

    @Test
    fun refreshOffersAnUpdateAndDoesNotCheckAgainWithinADay() = runBlocking {
        val manifest = Json.decodeFromString(AppUpdateManifest.Serializer.INSTANCE, Files.readString(feed)) as AppUpdateManifest
        var fetches = 0
        val store = HistoryStore(5L, 35, now = { 1_000L }, fetch = { fetches++; manifest })
        store.refresh()
        assertEquals(manifest, store.ownerFlow.value)
        // Both refreshes read the clock at 1000. After releaseOwner, the second refresh therefore
        // falls within the same day and must not call fetch again, leaving fetches at 1.
        store.releaseOwner()
        store.refresh()
        assertEquals(1, fetches)
    }
}

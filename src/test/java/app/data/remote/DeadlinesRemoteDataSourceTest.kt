/*
 * Runs DeadlinesRemoteDataSource against stub feed servers that serve a folder of files. Each test
 * starts its own server over either the bundled stubs/feed folder or a temporary folder, and the
 * @After hook stops every server started. The tests cover the version file, the gzip snapshot with
 * conditional requests, the fallback to the plain snapshot, and refusal of another schema.
 */
package app.data.remote

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.StubFeedServer

class DeadlinesRemoteDataSourceTest {
    private val servers = mutableListOf<StubFeedServer>()

    @After
    fun stop() = servers.forEach(StubFeedServer::stop)

    private fun source(folder: Path): DeadlinesRemoteDataSource {
        val server = StubFeedServer.start(folder, 0).also(servers::add)
        // The source is pointed at the gzip snapshot; the lenient Json lets feed keys that the
        // DTOs lack pass.
        return DeadlinesRemoteDataSource(OkHttpClient(), Json { ignoreUnknownKeys = true }, server.baseUrl() + "deadlines.min.json.gz")
    }

    private fun folder(vararg files: Pair<String, String>): Path = Files.createTempDirectory("feed").also { dir ->
        files.forEach { (name, text) -> Files.writeString(dir.resolve(name), text) }
    }

    @Test
    fun fetchesMetaAndSnapshotThenNotModifiedWithTheStoredEtag() = runBlocking {
        val source = source(Path.of("stubs/feed"))
        assertEquals(DeadlinesRemoteDataSource.Version("2.0", "stub-2026-12-01"), source.fetchVersion())
        val first = source.fetchSnapshot(null)
        assertEquals("stub-2026-12-01", first.payload!!.contentHash)
        assertTrue(first.etag!!.startsWith("v2-gzip:\""))
        val second = source.fetchSnapshot(first.etag)
        // Sent the stored etag, the second fetch has no payload, keeps the same etag and reports
        // notModified.
        assertEquals(DeadlinesRemoteDataSource.RemoteResult(null, first.etag, true), second)
    }

    @Test
    fun fallsBackToPlainSnapshotWhenTheGzipIsMissing() = runBlocking {
        val snapshot = Files.readString(Path.of("stubs/feed/deadlines.min.json"))
        val source = source(folder("deadlines.min.json" to snapshot))
        // The folder has no meta file, so fetchVersion returns null rather than throwing.
        assertNull(source.fetchVersion())
        // A stale gzip etag does not stop the plain fallback from returning a full payload, which
        // now carries the plain prefix.
        val result = source.fetchSnapshot("v2-gzip:\"old\"")
        assertEquals("stub-2026-12-01", result.payload!!.contentHash)
        assertTrue(result.etag!!.startsWith("v2:\""))
        // The plain endpoint's etag goes to the plain endpoint, which answers 304.
        assertTrue(source.fetchSnapshot(result.etag).notModified)
    }

    @Test
    fun refusesAnotherSchema() {
        val snapshot = Files.readString(Path.of("stubs/feed/deadlines.min.json")).replace("\"schema_version\":\"2.0\"", "\"schema_version\":\"1.0\"")
        val source = source(folder(
            "deadlines.meta.json" to """{"schema_version":"1.0","content_hash":"h1"}""",
            "deadlines.min.json" to snapshot,
        ))
        // Schema 1.0 is refused with IOException, both from the meta file and from the snapshot.
        assertThrows(IOException::class.java) { runBlocking { source.fetchVersion() } }
        assertThrows(IOException::class.java) { runBlocking { source.fetchSnapshot(null) } }
    }
}

/*
 * Robolectric tests for the catalogue repository as the application builds it, fed by a local feed
 * server. repository() starts a server on a free port, puts its compressed snapshot's address in a
 * system property, and waits for the first-run startup. stop() shuts every server and clears the
 * property after each test. The tests cover the first import, a refresh that merges a moved
 * deadline and records the change, an unchanged feed, schema and network failures, and following,
 * unfollowing and saving a custom edition.
 */
package app.feed

import androidx.test.core.app.ApplicationProvider
import app.edition.MilestoneChange
import app.preferences.CustomEditionDraft
import app.preferences.CustomMilestoneDraft
import com.bellavo.app.BellaVoApplication
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubFeedServer

@RunWith(RobolectricTestRunner::class)
class CatalogueRepositoryTest {
    /**
     * Every server started during a test is kept here so stop() can shut it down.
     */
    private val servers = mutableListOf<StubFeedServer>()
    /**
     * The path is relative to the working directory, the same sample the default server serves.
     */
    private val sample = Files.readString(Path.of("stubs/feed/deadlines.min.json"))

    @After
    fun stop() {
        servers.forEach(StubFeedServer::stop)
        // Clearing the property keeps one test's server address from leaking into the next.
        System.clearProperty("bellavo.feed.url")
    }

    /** The repository as the application builds it, its feed the stub serving [feed], after the first-run startup. */
    private fun repository(feed: Path = Path.of("stubs/feed")): CatalogueRepository = runBlocking {
        // Port 0 lets the server choose any free port, and baseUrl() reports it.
        val server = StubFeedServer.start(feed, 0).also(servers::add)
        System.setProperty("bellavo.feed.url", server.baseUrl() + "deadlines.min.json.gz")
        val app = ApplicationProvider.getApplicationContext<BellaVoApplication>()
        // Waiting for startup means the first-run import has finished before any test reads state.
        app.container.repository.also { it.startup.awaitCompletion() }
    }

    /**
     * The temporary folder holds a plain snapshot and its meta, with no compressed copy.
     */
    private fun feed(snapshot: String, meta: String) = Files.createTempDirectory("feed").also { dir ->
        Files.writeString(dir.resolve("deadlines.min.json"), snapshot)
        Files.writeString(dir.resolve("deadlines.meta.json"), meta)
    }

    /**
     * Editions are keyed by conference title, and a repeated title would keep only the last one.
     */
    private suspend fun CatalogueRepository.conferences() = observeConferences().first().associateBy { it.conference.title }

    @Test
    fun firstRunImportsTheBundledSnapshotIntoTheStateStream() = runBlocking {
        // filterNotNull skips the empty initial state and waits for the first imported one.
        val state = repository().state.filterNotNull().first()
        assertEquals(listOf("AICONF", "DBCONF"), state.editions.map { it.conference.title })
        // The uids are sorted, so the order the repository lists them in does not matter.
        assertEquals(listOf("AICONF#aiconf26", "AICONF#aiconf27"), state.editions[0].instances.map { it.instance.uid }.sorted())
        // Event ids join the edition uid and the milestone id.
        assertEquals(listOf("DBCONF#dbconf27#notification", "DBCONF#dbconf27#paper"), state.editions[1].instances.single().events.map { it.id }.sorted())
    }

    @Test
    fun refreshMergesAChangedSnapshotAndRecordsTheChange() = runBlocking {
        // Both the hash token and the paper deadline are moved, the deadline by exactly one week.
        val moved = sample.replace("stub-2026-12-01", "stub-2026-12-15").replace("2027-03-01T23:59:59Z", "2027-03-08T23:59:59Z")
        val repository = repository(feed(moved, """{"schema_version":"2.0","content_hash":"stub-2026-12-15"}"""))
        repository.refreshRepository()
        val instance = repository.conferences().getValue("DBCONF").instances.single()
        assertEquals(Instant.parse("2027-03-08T23:59:59Z").epochSecond, instance.events.single { it.milestoneId == "paper" }.deadlineEpochSeconds)
        @Suppress("UNCHECKED_CAST")
        val changes = Json.decodeFromString(ListSerializer(MilestoneChange.Serializer.INSTANCE as KSerializer<MilestoneChange>), instance.instance.milestoneChangesJson)
        // There is exactly one change, and its current value carries the moved instant.
        assertEquals(listOf("paper" to "2027-03-08T23:59:59Z"), changes.map { it.milestoneId to it.current?.instantUtc })
        assertEquals(null, repository.settings.first().lastSyncError)
    }

    @Test
    fun unchangedFeedOnlyStampsTheSyncTime() = runBlocking {
        val repository = repository()
        val before = repository.conferences()
        repository.refreshRepository()
        val settings = repository.settings.first()
        // The sync time is stamped even though no data changed.
        assertNotNull(settings.lastSyncEpochSeconds)
        assertEquals(null, settings.lastSyncError)
        assertEquals(before, repository.conferences())
    }

    @Test
    fun wrongSchemaOrUnreachableFeedKeepsTheDataAndRecordsTheError() = runBlocking {
        // The meta declares schema 1.0, which the refresh must reject.
        val repository = repository(feed(sample, """{"schema_version":"1.0","content_hash":"other"}"""))
        val before = repository.conferences()
        repository.refreshRepository()
        val schemaError = repository.settings.first().lastSyncError
        // Stopping every server and clearing the list makes the next refresh unreachable and keeps
        // stop() from stopping them twice.
        servers.onEach(StubFeedServer::stop).clear()
        repository.refreshNow()
        val unreachableError = repository.settings.first().lastSyncError
        // The error message names the rejected version.
        assertTrue(schemaError, schemaError!!.contains("1.0"))
        // The unreachable error must be recorded, and it must differ from the schema error.
        assertTrue(unreachableError != null && unreachableError != schemaError)
        // Neither failure changed the stored catalogue.
        assertEquals(before, repository.conferences())
    }

    @Test
    fun followsAndUnfollowsAnEditionAndAddsACustomOne() = runBlocking {
        val repository = repository()
        repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true)
        val followed = repository.conferences().getValue("DBCONF")
        val paper = followed.instances.single().events.single { it.milestoneId == "paper" }
        // Following an edition also marks its conference followed.
        assertEquals(listOf(true, true), listOf(followed.conference.isFollowed, followed.instances.single().instance.isFollowed))
        // Default reminders go to the open full-paper deadline.
        assertEquals(paper.deadlineEpochSeconds > Instant.now().epochSecond, paper.reminderConfigured)

        repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", false)
        val unfollowed = repository.conferences().getValue("DBCONF")
        // Unfollowing clears both flags and marks every event's reminders as suspended, not
        // deleted.
        assertEquals(listOf(false, false, true), listOf(unfollowed.conference.isFollowed,
            unfollowed.instances.single().instance.isFollowed, unfollowed.instances.single().events.all { it.remindersSuspendedByUnfollow }))

        // Every field is the same except the title, so the two saves differ only in the conference
        // name.
        fun draft(title: String) = CustomEditionDraft("my27", "my", title, "My Conference", 2027, setOf("ai"), "Oslo", "https://my.example",
            "Europe/Oslo", listOf(CustomMilestoneDraft("fullPaper", LocalDate.of(2027, 2, 1))), LocalDate.of(2027, 6, 1), LocalDate.of(2027, 6, 3))
        assertTrue(repository.saveCustomEdition(draft("MYCONF")).isSuccess)
        // A blank title fails with the message shown to the user, and no edition is stored.
        assertEquals("Enter a conference name.", repository.saveCustomEdition(draft(" ")).exceptionOrNull()?.message)
        // This waits on the state stream until the custom conference appears.
        val custom = repository.state.filterNotNull().first { state -> state.editions.any { it.conference.title == "MYCONF" } }
        // The custom edition's uid joins its title and edition id, giving "MYCONF#my27".
        assertEquals(listOf("MYCONF#my27"), custom.editions.single { it.conference.isCustom }.instances.map { it.instance.uid })
    }
}

/*
 * Checks the schedule timeline built from two followed editions of the sample feed served by
 * StubFeedServer. The feed-URL property is set before the application's repository is first
 * reached, and the follows are awaited through the state flow. buildTimelineItems and then
 * buildTimelineGroups turn the editions into keyed items and into day groups around a fixed
 * instant.
 */
package schedule

import androidx.test.core.app.ApplicationProvider
import com.bellavo.app.BellaVoApplication
import java.nio.file.Path
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubFeedServer

@RunWith(RobolectricTestRunner::class)
class ScheduleTimelineTest {
    /**
     * Each test instance starts its own server; stop() shuts it down and clears the property.
     */
    private val server = StubFeedServer.start(Path.of("stubs/feed"), 0)

    @After
    fun stop() {
        server.stop()
        System.clearProperty("bellavo.feed.url")
    }

    @Test
    fun followedEditionsGiveDayGroupsSplitIntoUpcomingAndPast() = runBlocking {
        System.setProperty("bellavo.feed.url", server.baseUrl() + "deadlines.min.json.gz")
        val repository = ApplicationProvider.getApplicationContext<BellaVoApplication>().container.repository
        repository.startup.awaitCompletion()
        repository.setInstanceFollowed("AICONF", "AICONF#aiconf26", true)
        repository.setInstanceFollowed("DBCONF", "DBCONF#dbconf27", true)
        // Follows reach the state asynchronously, so this waits for a state in which both editions
        // are followed.
        val editions = repository.state.filterNotNull().first { state -> state.editions.count { c -> c.instances.any { it.instance.isFollowed } } == 2 }.editions

        val nodes = buildTimelineItems(editions, ZoneOffset.UTC)
        assertEquals(listOf("AICONF#aiconf26#abstract", "AICONF#aiconf26#paper", "AICONF#aiconf26#notification",
            "DBCONF#dbconf27#paper", "DBCONF#dbconf27#notification"), nodes.map { it.key })

        // The fixed instant keeps the split independent of today; upcoming days ascend, and past
        // days run most recent first.
        val groups = buildTimelineGroups(nodes, Instant.parse("2026-12-16T00:00:00Z"), ZoneOffset.UTC)
        assertEquals(listOf(LocalDate.of(2027, 3, 1), LocalDate.of(2027, 5, 10)), groups.upcoming.map { it.date })
        assertEquals(listOf(LocalDate.of(2026, 4, 30), LocalDate.of(2026, 1, 27), LocalDate.of(2026, 1, 20)), groups.past.map { it.date })
        assertEquals(3, groups.countItems())
    }
}

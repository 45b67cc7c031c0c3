/*
 * Walks one incoming edition through the merge steps against stored data. It finds the stored
 * edition the incoming one matches, merges its milestones into the stored events, resolves which
 * entries the follow tags now point to, and diffs milestones into a capped change history that
 * also round-trips through JSON. Each step takes the previous one's output: the matched
 * InstanceWithEvents goes into mergeEvents, and the merged events go into resolveTagValues.
 */
package app.edition

import app.conferences.ConferenceInstanceEntity
import app.conferences.DeadlineEventEntity
import app.conferences.InstanceWithEvents
import app.data.remote.ConferenceInstanceDto
import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class CatalogueMergeTest {
    private val now = Instant.parse("2026-01-01T00:00:00Z")

    /**
     * Builds an edition with an abstract in phase p1 at the given instant, a timed full paper
     * deadline and a date-only notification. Changing abstractAt is how the diff below sees a
     * moved milestone.
     */
    private fun edition(abstractAt: String) = Json.decodeFromString(ConferenceInstanceDto.Companion.serializer(), """
        {"year":2026,"id":"ai26","edition_id":"ai26","submission_entries":[{"id":"main","phases":[{"id":"p1","label":"Cycle 1"}],"milestones":[
          {"id":"abstract","kind":"abstract","time_state":"known","precision":"instant","instant_utc":"$abstractAt","phase_id":"p1","source_text":"Abstracts due"},
          {"id":"paper","kind":"fullPaper","time_state":"known","precision":"instant","instant_utc":"2026-01-27T11:59:59Z"},
          {"id":"notify","kind":"notification","time_state":"known","precision":"date","date_value":"2026-04-30"}]}]}""") as ConferenceInstanceDto

    /**
     * The uid joins sub and edition id with #; entriesJson and followedIds are JSON text.
     */
    private fun instance(editionId: String, entriesJson: String, followedIds: String?) =
        ConferenceInstanceEntity("AI#$editionId", "AI", 2026, editionId, "", "UTC", "", "", editionId, null, entriesJson, true, null, followedIds, "[]", true)

    @Test
    fun mergesIncomingEditionIntoStoredEventsTracksAndHistory() {
        val incoming = edition("2026-01-20T11:59:59Z")
        val stored = DeadlineEventEntity("AI#ai26#old", "AI#ai26", "Abstract", 0L, null, true, listOf(3), 600, false, 10, 1, listOf(540),
            "abstract", "old", null, null, null, "scheduled", true, emptyList(), null, true, false, null)
        val existing = InstanceWithEvents(instance("ai26", """[{"id":"old"}]""", """["old"]"""), listOf(stored))
        // Of the two candidates only the ai26 one matches, and the same object is returned.
        val match = ExistingEditionMatcher.INSTANCE.findExisting(incoming, listOf(InstanceWithEvents(instance("ai25", "[]", null), emptyList()), existing))
        assertSame(existing, match)
        assertEquals("AI#ai26", ExistingEditionMatcher.INSTANCE.keyFor("AI", incoming))

        // The abstract takes over the stored event (id, reminders) with the new deadline, entry and the
        // label of its phase; the paper is new; the date-only notification makes no event.
        val events = EventMapper.INSTANCE.mergeEvents("AI#ai26", incoming, existing.events)
        assertEquals(listOf("AI#ai26#old", "AI#ai26#paper"), events.map { it.id })
        // The stored event keeps presetEnabled true while taking the incoming epoch seconds, entry
        // main and phase label Cycle 1.
        assertEquals(listOf<Any?>(Instant.parse("2026-01-20T11:59:59Z").epochSecond, true, "main", "Cycle 1"),
            listOf(events[0].deadlineEpochSeconds, events[0].presetEnabled, events[0].entryId, events[0].phaseLabel))
        // The new paper event gets kind FullPaper and has presets off.
        assertEquals(listOf("FullPaper", false), listOf(events[1].kind, events[1].presetEnabled))

        // The followed entry "old" is gone from the incoming data: its event now lies in "main".
        assertEquals(setOf("main"), TagParser.INSTANCE.resolveTagValues(existing, instance("ai26", """[{"id":"main"}]""", null), events))

        // A moved abstract is recorded; the oldest of 200 earlier changes drops out.
        val earlier = List(200) { MilestoneChange("m$it", "main", 1L, null, null) }
        // The old entries put the abstract on the 20th and the new ones on the 22nd, so one change
        // is detected.
        val history = ChangeDetector.INSTANCE.diff(incoming.submissionEntries, edition("2026-01-22T11:59:59Z").submissionEntries, earlier, now)
        val change = history.last() as MilestoneChange
        // 200 earlier changes plus 1 new one are capped to 200: m0 drops, m1 comes first, and the
        // new change comes last, stamped with now.
        assertEquals(listOf<Any?>(200, "m1", "abstract", "main", now.epochSecond, "2026-01-22T11:59:59Z"),
            listOf(history.size, (history.first() as MilestoneChange).milestoneId, change.milestoneId, change.entryId, change.detectedAt, change.current?.instantUtc))
        // With nothing to compare, diff hands back the earlier list itself, not a new list.
        assertSame(earlier, ChangeDetector.INSTANCE.diff(emptyList<Any>(), incoming.submissionEntries, earlier, now))
        @Suppress("UNCHECKED_CAST")
        val serializer = ListSerializer(MilestoneChange.Serializer.INSTANCE as KSerializer<MilestoneChange>)
        assertEquals(listOf(change), Json.decodeFromString(serializer, Json.encodeToString(serializer, listOf(change))))
    }
}

/*
 * Checks reminder fire times for one deadline, and the planner that picks which deadlines to
 * surface soon. computeReminders joins preset, custom and exact-lead times, drops those before now
 * or after the deadline, and merges duplicates. plan leaves out archived and ineligible bundles
 * and inactive or unsupported events, then orders the rest, caps them at three and sets the next
 * refresh.
 */
package app.edition

import app.conferences.ConferenceEntity
import app.conferences.ConferenceInstanceEntity
import app.conferences.DeadlineEventEntity
import app.preferences.ReminderConfig
import app.preferences.ZoneChoice
import java.time.Instant
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RemindersTest {
    @Test
    fun fireTimesJoinPresetCustomAndExactLeadsOncePerMinute() {
        // 23:59 in Tokyo; presets at 10:00 on days 7, 1 and 0 before, custom 10:00 and 20:00 from 2 days before.
        val deadline = Instant.parse("2030-03-10T14:59:00Z")
        // Preset leads are 0, 7, 1, 400 and -1 days; custom runs from 2 days before at 20:00 and
        // 10:00; exact leads are 30, 0 and -5 minutes.
        val config = ReminderConfig(true, listOf(0, 7, 1, 400, -1), 600, true, 2, 1, listOf(1200, 600), null, listOf(30, 0, -5))
        val times = ReminderScheduler.INSTANCE.computeReminders(deadline, Instant.parse("2030-03-08T02:00:00Z"), ZoneChoice.NamedZone("Asia/Tokyo"), config)
        // Now is 11:00 in Tokyo on the 8th, so that day's 10:00 and the 7-day and 400-day presets
        // are already past. The 1-day and 0-day presets fall on custom times and appear once. The
        // -1 day preset and the -5 minute lead land after the deadline, so the exact leads leave
        // 14:29 and 14:59.
        assertEquals(listOf("2030-03-08T11:00:00Z", "2030-03-09T01:00:00Z", "2030-03-09T11:00:00Z", "2030-03-10T01:00:00Z",
            "2030-03-10T11:00:00Z", "2030-03-10T14:29:00Z", "2030-03-10T14:59:00Z").map(Instant::parse), times)
        // Exact leads fire whatever the two flags say.
        assertEquals(listOf("2030-03-10T14:29:00Z", "2030-03-10T14:59:00Z").map(Instant::parse),
            ReminderScheduler.INSTANCE.computeReminders(deadline, Instant.EPOCH, ZoneChoice.AoeZone, config.copy(presetEnabled = false, customEnabled = false)))
    }

    private val now = Instant.parse("2030-01-01T00:00:00Z")

    private fun bundle(id: String, hours: Long, kind: String = "Abstract", eligible: Boolean = true, archived: Boolean = false): TopicBundle {
        val conference = ConferenceEntity("C$id", "Conf $id", "AI", "A", null, null, null, true, null, false, null, "[]", "[]")
        val instance = ConferenceInstanceEntity("C$id#e", "C$id", 2030, "e", "", "UTC", "", "", "e", null, "[]", true, null, null, "[]", true)
        fun event(suffix: String, at: Long, eventKind: String, active: Boolean = true) = DeadlineEventEntity("C$id#$suffix", instance.uid, eventKind,
            now.epochSecond + at, null, false, emptyList(), 600, false, 0, 1, emptyList(), null, null, null, null, null, "notScheduled", active, emptyList(), null, false, false, null)
        // The nearer inactive event and the unsupported kind never count.
        val events = listOf(event("x", hours * 3600, kind), event("y", 60, "Abstract", active = false), event("z", 120, "Other"))
        return TopicBundle(id, id, conference, instance, events, "Round $id", true, eligible, archived)
    }

    @Test
    fun planShowsAtMostThreeTargetsDueWithinEightHours() {
        // Bundles f and g are left out as archived and not eligible, and e is beyond eight hours.
        val plan = ReminderPlanner.INSTANCE.plan(listOf(bundle("a", 2), listOf(bundle("c", 1), bundle("b", 1)), bundle("d", 3), bundle("e", 10),
            bundle("f", 1, archived = true), bundle("g", 1, eligible = false)), now, ZoneOffset.UTC)
        // Nearest first, equal deadlines by submission id; d is beyond the three.
        assertEquals(listOf("b", "c", "a"), plan.targets.map { it.submissionId })
        assertEquals(listOf<Any?>("Cb", "Cb#e", 2030, "Round b", "A", "Cb#x"), plan.targets[0].let { listOf(it.conferenceTitle, it.editionUid, it.year, it.label, it.ccf, it.event.id) })
        // With targets shown, the next refresh is one minute after now.
        assertEquals(now.plusSeconds(60), plan.nextRefresh)
        // With nothing due, the plan refreshes when the nearest later deadline comes within 8 hours.
        val later = ReminderPlanner.INSTANCE.plan(listOf(bundle("e", 10), bundle("h", 30)), now, ZoneOffset.UTC)
        // e is due in 10 hours, so it comes within 8 hours two hours from now.
        assertEquals(listOf(0, now.plusSeconds(2 * 3600)), listOf(later.targets.size, later.nextRefresh))
        // With no bundles there is no refresh time.
        assertNull(ReminderPlanner.INSTANCE.plan(emptyList<TopicBundle>(), now, ZoneOffset.UTC).nextRefresh)
    }
}

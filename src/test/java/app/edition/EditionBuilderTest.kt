/*
 * Feeds CustomEditionDraft values to EditionBuilder.build with fixed preferences and a fixed now.
 * It then checks either the built conference, instance and events or the IllegalArgumentException
 * message of each invalid draft. The draft helper gives a valid default, and each refusal case
 * changes one field of it. The last two cases first build the default and wrap it as the existing
 * conference, so the series check and the duplicate-year check have something to compare with.
 */
package app.edition

import app.conferences.ConferenceWithInstances
import app.conferences.InstanceWithEvents
import app.preferences.AppPreferences
import app.preferences.CustomEditionDraft
import app.preferences.CustomMilestoneDraft
import app.preferences.RankingSystem
import app.preferences.ThemeMode
import app.preferences.ZoneChoice
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class EditionBuilderTest {
    private val prefs = AppPreferences(
        "", emptyList(), ZoneChoice.SystemZone, RankingSystem.CCF, emptyList(), 10, 0, null, 5, 1, listOf(540),
        true, true, "all", true, true, true, emptyList(), RankingSystem.CCF, false, "both", null, ThemeMode.Light,
        null, null, null, null,
    )
    /**
     * Set before every 2030 milestone, so all events count as upcoming.
     */
    private val now = Instant.parse("2030-01-01T00:00:00Z")

    /**
     * Every milestone is at 23:59; timed false makes it date-only.
     */
    private fun ms(kind: String, date: String, timed: Boolean = true) =
        CustomMilestoneDraft(kind, LocalDate.parse(date), LocalTime.of(23, 59), timed)

    /**
     * The milestones are listed out of kind order so that the sorting shows. The fields hold nlp
     * and ai, the zone is Asia/Tokyo and the meeting runs July 14 to 18.
     */
    private fun draft(
        title: String = "Conf", year: Int = 2030, link: String = "https://conf.example", end: LocalDate? = LocalDate.of(2030, 7, 18),
        milestones: List<CustomMilestoneDraft> = listOf(ms("fullPaper", "2030-03-08"), ms("abstract", "2030-03-01"), ms("notification", "2030-05-01", false)),
    ) = CustomEditionDraft("c30", "conf", title, "Conference", year, setOf("nlp", "ai"), "Tokyo", link, "Asia/Tokyo", milestones, LocalDate.of(2030, 7, 14), end)

    private fun build(d: CustomEditionDraft, existing: ConferenceWithInstances? = null) = EditionBuilder.INSTANCE.build(d, existing, prefs, now)

    @Test
    fun buildsConferenceInstanceAndEventsFromDraft() {
        val built = build(draft())
        // The uid joins the title and the edition id, and the date text spans both meeting dates.
        assertEquals(listOf("Conf", "AI", "Conf#c30", "July 14, 2030 - July 18, 2030", "c30/main"),
            listOf(built.conference.title, built.conference.sub, built.instance.uid, built.instance.dateText, built.entryId))
        // Milestones sort by kind; 23:59 in Tokyo is 14:59 UTC; the date-only notification makes no event.
        assertEquals(listOf("Conf#c30#c30/main/abstract", "Conf#c30#c30/main/fullPaper"), built.events.map { it.id })
        assertEquals(Instant.parse("2030-03-01T14:59:00Z").epochSecond, built.events[0].deadlineEpochSeconds)
        // Upcoming events take the reminder schedule of the preferences.
        val event = built.events[1]
        assertEquals(listOf(true, 5, listOf(540), true), listOf(event.customEnabled, event.customLeadDays, event.customTimesOfDayMinutes, event.reminderConfigured))
    }

    @Test
    fun refusesInvalidDraftsWithTheirMessages() {
        fun refusal(d: CustomEditionDraft, existing: ConferenceWithInstances? = null) =
            assertThrows(IllegalArgumentException::class.java) { build(d, existing) }.message
        // A title of only spaces counts as empty.
        assertEquals("Enter a conference name.", refusal(draft(title = " ")))
        // 2201 is one past the upper bound.
        assertEquals("Year must be between 1900 and 2200.", refusal(draft(year = 2201)))
        assertEquals("Each milestone type may only appear once.", refusal(draft(milestones = listOf(ms("abstract", "2030-03-01"), ms("abstract", "2030-03-02")))))
        assertEquals("Abstract deadline must not be after the full paper deadline.",
            refusal(draft(milestones = listOf(ms("abstract", "2030-03-09"), ms("fullPaper", "2030-03-08")))))
        assertEquals("Choose both meeting dates.", refusal(draft(end = null)))
        assertEquals("Meeting end must not be before its start.", refusal(draft(end = LocalDate.of(2030, 7, 13))))
        // A link with no scheme is refused.
        assertEquals("Enter a valid http or https website.", refusal(draft(link = "conf.example")))
        val built = build(draft())
        val existing = ConferenceWithInstances(built.conference, listOf(InstanceWithEvents(built.instance, built.events)))
        // Against the existing Conf, a different title fails the series check.
        assertEquals("Series does not match the conference name.", refusal(draft(title = "Other"), existing))
        // The padded lower-case title passes the series check here and is stopped as a duplicate
        // year instead.
        assertEquals("This conference year already exists.", refusal(draft(title = " conf "), existing))
    }
}

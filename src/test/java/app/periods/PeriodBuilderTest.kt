/*
 * Tests how PeriodBuilder turns milestone records into periods and how WindowClassifier buckets a
 * day count. fact fills only what these tests vary, marking the time form "instant" when an
 * instant is given and "date" otherwise. The period test checks which facts survive, how a
 * rebuttal start folds into the rebuttal that shares its period key, and how overlap with a day
 * range is counted.
 */
package app.periods

import app.data.remote.MilestoneDto
import app.edition.DeadlineWindow
import app.edition.WindowClassifier
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test

class PeriodBuilderTest {
    private fun fact(id: String, kind: String, instant: String? = null, date: String? = null, period: String? = null) =
        MilestoneDto(id, kind, null, "known", if (instant != null) "instant" else "date", null, instant, date, null, null, null, null, null, null, period, null, false)

    @Test
    fun buildsPeriodsFoldingRebuttalStartIntoRebuttal() {
        val periods = PeriodBuilder.INSTANCE.buildPeriods(listOf(
            fact("rb", "rebuttal", "2030-05-07T00:00:00Z", period = "e/rebuttal"),
            fact("rs", "rebuttalStart", "2030-05-01T00:00:00Z", period = "e/rebuttal"),
            fact("ab", "abstract", date = "2030-03-01"),
            // A repeated id drops both facts; an unlisted kind drops its fact.
            fact("dup", "fullPaper", "2030-04-01T00:00:00Z"), fact("dup", "notification", "2030-04-02T00:00:00Z"),
            fact("cr", "cameraReady", "2030-06-01T00:00:00Z"),
        ))
        // The earlier abstract comes first although it was listed after the rebuttal. rs is folded
        // into rb, both dup facts are gone and cameraReady is dropped.
        assertEquals(listOf("ab", "rb"), periods.map { it.fact.id })
        val (day, rebuttal) = periods
        // A date-only fact spans its whole day: it starts at midnight UTC and ends at the next
        // midnight, so endDay is the following day.
        assertEquals(listOf<Any?>(Instant.parse("2030-03-01T00:00:00Z"), Instant.parse("2030-03-02T00:00:00Z"), "2030-03-01", "2030-03-02"),
            listOf(day.start(), day.end(), day.startDay, day.endDay))
        // The folded rebuttal runs from the start fact's instant to the rebuttal's own instant and
        // keeps rs as pairedStartId.
        assertEquals(listOf<Any?>(Instant.parse("2030-05-01T00:00:00Z"), Instant.parse("2030-05-07T00:00:00Z"), "rs"),
            listOf(rebuttal.start(), rebuttal.end(), rebuttal.pairedStartId))
        // The end day is exclusive; an instant period counts days in the zone given.
        fun d(text: String) = LocalDate.parse(text)
        // The abstract's day overlaps a range ending on that day, but not one starting on its end
        // day. A one-day range inside the rebuttal overlaps it. The rebuttal ends at midnight UTC,
        // which is 22:00 the previous day at UTC−2, so a range starting on the UTC end day misses
        // it in that zone.
        assertEquals(listOf(true, false, true, false), listOf(day.overlaps(d("2030-02-20"), d("2030-03-01"), ZoneOffset.UTC),
            day.overlaps(d("2030-03-02"), d("2030-03-05"), ZoneOffset.UTC), rebuttal.overlaps(d("2030-05-03"), d("2030-05-03"), ZoneOffset.UTC),
            rebuttal.overlaps(d("2030-05-07"), d("2030-05-08"), ZoneOffset.ofHours(-2))))
    }

    @Test
    fun windowsBucketDayCountsInclusively() {
        // −1 and 31 both go to Later. Each bound (3, 7, 30) belongs to the smaller bucket, so 4 is
        // the first day of WithinSevenDays.
        assertEquals(
            listOf(DeadlineWindow.Later, DeadlineWindow.WithinThreeDays, DeadlineWindow.WithinSevenDays, DeadlineWindow.WithinSevenDays,
                DeadlineWindow.WithinThirtyDays, DeadlineWindow.Later),
            listOf(-1L, 3L, 4L, 7L, 30L, 31L).map(WindowClassifier::windowOf),
        )
    }
}

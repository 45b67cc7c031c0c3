/*
 * Records a follow intent for one conference title and year, after EditionDatesKt.isLatestYear
 * confirms that year for the matching instance; the intent is stamped with the supplied instant in
 * epoch seconds.
 */
package app.feed

import app.conferences.FollowIntentEntity
import app.edition.EditionDatesKt
import java.time.Instant
import java.time.ZoneId

internal class EpisodeLookup(private val repository: CatalogueRepository, private val year: Int, private val now: Instant, private val zone: ZoneId, private val conferenceTitle: String) {
    // Stores a follow intent only when the conference's latest edition matches the given year
    suspend operator fun invoke() {
        // Takes the first instance whose conference title matches exactly, so later instances with
        // the same title are never checked.
        val match = repository.database.reminderDao().getAllInstances().firstOrNull { it.conference.title == conferenceTitle }
        if (match != null && EditionDatesKt.isLatestYear(match, year, now, zone)) {
            repository.database.reminderDao().insertFollowIntent(FollowIntentEntity(conferenceTitle, year, now.epochSecond))
        }
    }
}

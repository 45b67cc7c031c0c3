package app.edition

import app.data.remote.MilestoneDto
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

// The names the Discover conference card (app/feature/browse/SubmissionCard.kt) reads a
// milestone's due time and an edition's submission state under.

/** Open: a deadline ahead; Pending: no deadline known yet; Closed: every deadline passed. */
typealias SubmissionStatus = app.feature.browse.BrowseStatus

/** The milestone's deadline as an instant, when the feed gives a time. */
fun dueInstant(milestone: MilestoneDto): Instant? = milestone.parsedInstant

/** The milestone's deadline day in [zone]: the day of its instant, or its date when it has no time. */
fun dueDate(milestone: MilestoneDto, zone: ZoneId): LocalDate? =
    milestone.parsedInstant?.atZone(zone)?.toLocalDate() ?: milestone.parsedDate

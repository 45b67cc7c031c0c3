package app.edition

import app.data.remote.MilestoneDto
import java.time.Instant
import java.time.LocalDate

/** When a milestone falls: its instant when it has a known time, or its day when only the date is known. */
object ItemTimeLookup {
    @JvmStatic
    fun instantOf(milestone: MilestoneDto): Instant? = milestone.parsedInstant

    @JvmStatic
    fun dateOf(milestone: MilestoneDto): LocalDate? = milestone.parsedDate
}

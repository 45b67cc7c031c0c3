package app.calendar

import app.data.remote.MilestoneDto
import java.time.ZoneOffset

/**
 * Where each milestone falls in a calendar: a milestone known to the instant is a moment (start
 * and end alike), one known only to the day an all-day event; one without a known time has no
 * place. No calendar alarm is planned: the app's own reminders notify.
 */
object MilestoneCalendarPlanner {
    data class Planned(
        val entry: MilestoneDto,
        val startsAt: Long,
        val endsAt: Long,
        val allDay: Boolean,
        val reminderMinutes: Int?,
    )

    fun plan(milestones: List<MilestoneDto>): List<Planned> = milestones.mapNotNull { milestone ->
        val instant = milestone.parsedInstant
        val date = milestone.parsedDate
        when {
            instant != null -> Planned(milestone, instant.toEpochMilli(), instant.toEpochMilli(), false, null)
            date != null -> {
                val start = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                Planned(milestone, start, date.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), true, null)
            }
            else -> null
        }
    }
}

package schedule

import app.conferences.ConferenceEntity
import app.conferences.ConferenceInstanceEntity
import app.conferences.ConferenceWithInstances
import app.conferences.DeadlineEventEntity
import app.data.remote.MilestoneDto
import app.data.remote.SubmissionEntryDto
import app.edition.ItemTimeLookup
import app.edition.MilestoneChange
import app.edition.isTrackSelected
import app.periods.PeriodBuilder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * A followed edition as the schedule shows it: its conference, the edition, the followed
 * deadlines (one event per milestone of the followed tracks, with their reminder settings), the
 * milestones of those tracks and the observed changes to them.
 */
data class ScheduleEdition(
    val conference: ConferenceEntity,
    val instance: ConferenceInstanceEntity,
    val items: List<DeadlineEventEntity>,
    val milestones: List<MilestoneDto>,
    val updates: List<MilestoneChange>,
) {
    val id: String get() = instance.uid

    /** Followed: the schedule holds only followed editions. */
    val isSelected: Boolean get() = instance.isFollowed
}

private val json = Json { ignoreUnknownKeys = true }
private val entriesSerializer = ListSerializer(SubmissionEntryDto.Companion.serializer() as KSerializer<SubmissionEntryDto>)
private val changesSerializer = ListSerializer(MilestoneChange.Serializer.INSTANCE as KSerializer<MilestoneChange>)

/** The day a milestone falls on in the zone: its instant's day, or its date when only the date is known. */
private fun dayOf(milestone: MilestoneDto, zone: ZoneId): LocalDate? =
    ItemTimeLookup.instantOf(milestone)?.atZone(zone)?.toLocalDate() ?: ItemTimeLookup.dateOf(milestone)

/** The followed editions of the catalogue, each with the milestones of its followed tracks. */
fun followedEditions(editions: List<ConferenceWithInstances>): List<ScheduleEdition> =
    editions.flatMap { bundle ->
        bundle.instances.filter { it.instance.isFollowed }.map { edition ->
            val instance = edition.instance
            val milestoneIds = edition.events.map { it.milestoneId }.toSet()
            val entries = runCatching { json.decodeFromString(entriesSerializer, instance.submissionEntriesJson) }
                .getOrDefault(emptyList())
            val changes = runCatching { json.decodeFromString(changesSerializer, instance.milestoneChangesJson) }
                .getOrDefault(emptyList())
            // Every milestone of a followed track: one known only by its date has no event, and
            // the periods keep those with a time or a date.
            val milestones = entries.filter { isTrackSelected(instance, it.id) }.flatMap { it.milestones }
            ScheduleEdition(bundle.conference, instance, edition.events, milestones, changes.filter { it.milestoneId in milestoneIds })
        }
    }

/**
 * One node per milestone period of the followed editions (a rebuttal with its start as one
 * span), ordered by day, then by time.
 */
fun buildTimelineItems(editions: List<ConferenceWithInstances>, zone: ZoneId): List<ScheduleNode> =
    followedEditions(editions).flatMap { edition ->
        PeriodBuilder.INSTANCE.buildPeriods(edition.milestones).mapNotNull { period ->
            val date = dayOf(period.fact, zone) ?: return@mapNotNull null
            val start = edition.milestones.firstOrNull { it.id == period.pairedStartId }
            ScheduleNode(edition, period.fact, date, start, start?.let { dayOf(it, zone) } ?: date)
        }
    }.sortedWith(compareBy<ScheduleNode>({ it.date }, { ItemTimeLookup.instantOf(it.fact) ?: Instant.MAX }, { it.key }))

/**
 * Groups the nodes by day: days with a node still to come are upcoming (soonest first), days whose
 * nodes are all due are past (latest first).
 */
fun buildTimelineGroups(items: List<ScheduleNode>, now: Instant, zone: ZoneId): ScheduleTimelineGroups {
    val days = items.groupBy { it.date }.map { (date, nodes) -> ScheduleDayGroup(date, nodes) }
    val (past, upcoming) = days.partition { day -> day.nodes.all { it.isDue(now, zone) } }
    return ScheduleTimelineGroups(upcoming.sortedBy { it.date }, past.sortedByDescending { it.date })
}

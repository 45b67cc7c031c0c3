package domain

import app.conferences.ConferenceInstanceEntity
import app.conferences.ConferenceWithInstances
import app.conferences.DeadlineEventEntity
import app.data.remote.MilestoneDto
import app.edition.EditionHelpersKt
import app.edition.EditionProjection
import app.edition.MilestoneChange
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * One edition as the detail screen shows it: the conference with one of its instances, and the
 * milestone the screen follows (trackKey: a milestone id from a deep link, or the edition's uid).
 */
class SubmissionProjection(val projection: EditionProjection, val trackKey: String) {
    val id: String get() = projection.details.uid
    val edition: ConferenceInstanceEntity get() = projection.details
    val isFollowed: Boolean get() = projection.details.isFollowed

    /** An edition the feed no longer carries. */
    val isArchived: Boolean get() = !projection.details.isSourceActive

    /** The edition's milestones, in the order the projection builds them. */
    val milestoneDates: List<MilestoneDto> get() = projection.items
    val deadlineEvents: List<DeadlineEventEntity> get() = projection.data.events
    val record: Record get() = Record(EditionHelpersKt.getJson().encodeToString(milestonesSerializer, milestoneDates))

    /** The milestone changes this device observed; none when the stored list can't be read. */
    val changes: List<MilestoneChange> by lazy {
        runCatching { EditionHelpersKt.getJson().decodeFromString(changesSerializer, edition.milestoneChangesJson) }
            .getOrDefault(emptyList())
    }

    /** The stored form of the milestones. */
    class Record(val milestonesJson: String)

    private companion object {
        @Suppress("UNCHECKED_CAST")
        val milestonesSerializer = ListSerializer(MilestoneDto.Serializer.INSTANCE as KSerializer<MilestoneDto>)
        @Suppress("UNCHECKED_CAST")
        val changesSerializer = ListSerializer(MilestoneChange.Serializer.INSTANCE as KSerializer<MilestoneChange>)
    }
}

/** Every instance of every conference, one projection each. */
fun toSubmissionProjections(conferences: List<ConferenceWithInstances>): List<SubmissionProjection> =
    conferences.flatMap { conference ->
        conference.instances.map { SubmissionProjection(EditionProjection(conference.conference, it), it.instance.uid) }
    }

/** "Abstract: 1 Mar 2026 → 8 Mar 2026 (seen 2 Feb 2026, 10:00)". */
fun MilestoneChange.describe(zone: ZoneId, zh: Boolean, locale: Locale): String {
    val format = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).withLocale(locale).withZone(zone)
    fun MilestoneDto?.show(): String =
        this?.parsedInstant?.let(format::format) ?: this?.parsedDate?.toString() ?: if (zh) "待定" else "pending"
    val name = EditionHelpersKt.kindLabel((current ?: previous)?.kind ?: "", zh)
    val seen = format.format(java.time.Instant.ofEpochSecond(detectedAt))
    return "$name: ${previous.show()} → ${current.show()} (" + (if (zh) "发现于 " else "seen ") + "$seen)"
}

package app.edition

import app.conferences.ConferenceEntity
import app.conferences.ConferenceInstanceEntity
import app.conferences.DeadlineEventEntity
import java.time.ZoneId

/**
 * One submission entry of an edition, with that entry's events: what countdowns and token search
 * work over. key names the bundle, submissionId the entry; isPrimary marks the main entry,
 * isEligible one that may show a countdown, isArchived one whose edition is over.
 */
data class TopicBundle(
    val key: String,
    val submissionId: String,
    val conference: ConferenceEntity,
    val instance: ConferenceInstanceEntity,
    val events: List<DeadlineEventEntity>,
    private val label: String,
    val isPrimary: Boolean,
    val isEligible: Boolean,
    val isArchived: Boolean,
) {
    val edition: Edition get() = Edition(instance.uid, conference.title, conference.ccf, conference.core)

    val editionRef: EditionRef get() = EditionRef(instance.uid, instance.year)

    /** The entry's name shown after the edition ("Round 2"), blank for a lone entry; a name reads the same in every zone. */
    fun getLabel(zone: ZoneId): String = label
}

/** Which edition a bundle belongs to. */
data class EditionRef(val editionUid: String, val year: Int)

package com.bellavo.app.feed

import app.conferences.ConferenceWithInstances
import app.edition.EditionProjection
import app.edition.TopicBundle
import app.edition.isTrackSelected

/** What the countdown notifications and the widgets read: the stored conferences with their editions. */
typealias Deadline = ConferenceWithInstances

/**
 * The conference's submission entries as countdown bundles: one per entry of each edition, with
 * that entry's events. An entry is named by its edition and its id, so entries of different
 * editions stay apart; it may show a countdown while its track is followed, and is archived once
 * its edition left the catalogue. A lone entry carries no label.
 */
fun Deadline.bundles(): List<TopicBundle> = instances.flatMap { edition ->
    val entries = edition.events.groupBy { it.entryId.orEmpty() }
    val sections = EditionProjection(conference, edition).sections.associateBy { it.id }
    entries.map { (entryId, events) ->
        val section = sections[entryId]
        TopicBundle(
            edition.instance.uid + "#" + entryId,
            edition.instance.uid + "#" + entryId,
            conference,
            edition.instance,
            events,
            if (entries.size > 1) section?.roundLabel ?: section?.track ?: entryId else "",
            section?.isMainTrack ?: true,
            isTrackSelected(edition.instance, entryId),
            !edition.instance.isSourceActive,
        )
    }
}

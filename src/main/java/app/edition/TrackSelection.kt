package app.edition

import app.conferences.ConferenceInstanceEntity
import app.conferences.ConferenceWithInstances
import app.conferences.copy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

// A followed instance's selected tracks are the ids of the submission entries the user follows,
// stored as a JSON list in followedSubmissionIdsJson; "" stands for events that name no entry.

/** The stored track selection; null when none is stored or it can't be read. */
fun selectedTracksOf(instance: ConferenceInstanceEntity): Set<String>? = BundleSources.entryIds(instance)

/**
 * Whether the instance is followed and this track among its selected ones. A followed instance
 * with no stored selection follows every track.
 */
fun isTrackSelected(instance: ConferenceInstanceEntity, track: String?): Boolean =
    instance.isFollowed && selectedTracksOf(instance)?.contains(track.orEmpty()) != false

/** The instance following exactly these tracks: followed when there is at least one. */
fun withSelectedTracks(instance: ConferenceInstanceEntity, tracks: Set<String>): ConferenceInstanceEntity =
    instance.copy(
        isFollowed = tracks.isNotEmpty(),
        followedSubmissionIdsJson = EditionHelpersKt.getJson().encodeToString(ListSerializer(String.serializer()), tracks.sorted()),
    )

/** Drops the followed conference titles the catalogue no longer holds, keeping the others' order. */
object FollowedConferencePruner {
    fun prune(followed: List<String>, conferences: List<ConferenceWithInstances>): List<String> {
        val titles = conferences.mapTo(HashSet()) { it.conference.title }
        return followed.filter { it in titles }
    }
}

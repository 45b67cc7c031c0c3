package app.edition

import app.conferences.ConferenceInstanceEntity
import app.data.remote.MilestoneDto
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import java.time.Instant

/** Reads bundles, and what the edition code needs from instances and milestones, for the edition code. */
object BundleSources {
    /** The milestone's instant; null unless its time is known to the instant. */
    @JvmStatic
    fun resolveInstant(milestone: MilestoneDto): Instant? = milestone.parsedInstant

    /** The bundles of a list that holds bundles or groups of bundles, in order. */
    @JvmStatic
    fun flatten(bundles: List<*>): List<TopicBundle> =
        bundles.flatMap { if (it is Iterable<*>) it.map { bundle -> bundle as TopicBundle } else listOf(it as TopicBundle) }

    @JvmStatic
    fun topicsOf(bundles: List<TopicBundle>): Iterable<TopicBundle> = flatten(bundles)

    /** The followed submission entry ids stored on the instance; null when none are stored or they can't be read. */
    @JvmStatic
    fun entryIds(instance: ConferenceInstanceEntity): Set<String>? = instance.followedSubmissionIdsJson?.let { json ->
        runCatching { EditionHelpersKt.getJson().decodeFromString(ListSerializer(String.serializer()), json).toSet() }.getOrNull()
    }
}

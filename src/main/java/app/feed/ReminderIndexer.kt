/*
 * Replaces stored reminder events for the given token states and marks affected conferences
 * followed. A first pass deletes each token's old events and groups custom-enabled instance ids by
 * full name. A second pass inserts new events for conferences whose instances match those names.
 */
package app.feed

import app.edition.ItemTimeLookup
import app.preferences.UserReminderState
import java.time.Instant

private class ReminderIndexer(
    private val states: Map<String, UserReminderState>,
    private val repository: CatalogueRepository,
) {
    suspend operator fun invoke() {
        val enabledEventsByConference = mutableMapOf<String, MutableSet<String>>()
        states.forEach { (token, state) ->
            val instance = repository.database.reminderDao().findByUnfollowToken(token) ?: return@forEach
            val events = listOf(repository.buildEvents(instance, state))
            repository.database.reminderDao().deleteInstances(events)
            if (state.isCustomEnabled()) {
                // Ids are grouped in a set by full name, so repeated ids collapse; a null id is
                // stored as an empty string.
                enabledEventsByConference.getOrPut(instance.fullName) { mutableSetOf() }
                    .add(instance.instanceUid ?: "")
            }
        }
        // All deletions finish before any insertion, so no later state undoes an insert made here.
        val conferences = repository.database.reminderDao().getAllInstances()
        conferences.forEach { conference ->
            val enabledInstances = conference.instances
                .filter { instance -> enabledEventsByConference.containsKey(instance.instance.fullName) }
            if (enabledInstances.isEmpty()) return@forEach
            repository.database.reminderDao().insertEvents(
                primaryEvents = enabledInstances.map { instance ->
                    ItemTimeLookup.lookup(
                        instance.instance,
                        repository.reminderTimes(conference.conference, instance) +
                            enabledEventsByConference.getValue(instance.instance.fullName),
                    )
                },
            )
            // Keeps an existing follow time and sets the current time only when none is recorded.
            val updated = conference.conference.copy(
                isFollowed = true,
                followedAtEpochSeconds = conference.conference.followedAtEpochSeconds
                    ?: Instant.now().epochSecond,
            )
            repository.database.reminderDao().updateEvents(listOf(updated))
        }
    }
}

package app.feed

import app.edition.ItemTimeLookup
import app.preferences.AppPreferences
import java.time.Instant
import java.util.UUID

internal class TagMembershipUpdate(private val repository: CatalogueRepository, private val tag: String?, private val shouldTag: Boolean, private val instanceUid: String?, private val applyToPastYears: Boolean, private val prefs: AppPreferences) {
    suspend operator fun invoke() {
        // Returns without changes when no conference has an instance with instanceUid.
        val match = repository.database.reminderDao().getAllInstances().firstOrNull { conference -> conference.instances.any { it.instance.uid == instanceUid } } ?: return
        // match was chosen because it holds this uid, so first() finds it.
        val instance = match.instances.first { it.instance.uid == instanceUid }
        val tags = repository.getTagsForInstance(match.conference, instance).toMutableSet()
        // Whether the tag was already present before this change
        val wasTagged = tags.contains(tag ?: "")
        if (shouldTag) tags.add(tag ?: "") else tags.remove(tag ?: "")
        // One token is shared by every event unfollowed in this call.
        val token = UUID.randomUUID().toString()
        repository.database.reminderDao().updateInstances(listOf(ItemTimeLookup.withTags(instance.instance, tags)))
        val events = instance.events
            .asSequence()
            .filter { it.tag == tag || (tag == null && it.tag == null) }
            .map { event ->
                if (!shouldTag) {
                    // Events that are already unfollowed keep their earlier token.
                    if (!event.isUnfollowed) event.copy(isUnfollowed = true, unfollowToken = token) else event
                } else if (!applyToPastYears && wasTagged || event.unfollowToken == null) {
                    // Reminders are scheduled only for newly tagged, open, reminder-enabled
                    // Abstract or FullPaper events whose deadline is still ahead.
                    if (!wasTagged && !event.isDone && event.hasReminder && event.deadline > Instant.now().epochSecond && listOf("Abstract", "FullPaper").contains(event.type)) {
                        repository.scheduleReminders(event, prefs.reminderOffsets(prefs.reminderMinutes))
                    } else {
                        event
                    }
                } else {
                    // All other tagged events are re-followed and their token is cleared.
                    event.copy(isUnfollowed = false, unfollowToken = null)
                }
            }
            .toList()
        repository.database.reminderDao().updateEvents(events)
        // The conference stays active while this instance has tags or another instance is followed
        val isActive = if (tags.isEmpty()) {
            match.instances.any { it.instance.uid != instanceUid && it.instance.isFollowed }
        } else {
            true
        }
        // An existing lastActiveAt is kept; inactive conferences get a null activeSince.
        val activeSince = if (isActive) match.conference.lastActiveAt ?: Instant.now().epochSecond else null
        repository.database.reminderDao().updateConferences(listOf(match.conference.copy(isActive = isActive, activeSince = activeSince)))
    }
}

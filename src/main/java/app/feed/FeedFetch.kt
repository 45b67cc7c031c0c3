package app.feed

internal class FeedFetch(private val repository: CatalogueRepository, private val uid: String) {
    // Marks the event found by its unfollow token as unfollowed; returns null when no event has that token
    suspend operator fun invoke(): Unit? {
        val event = repository.database.reminderDao().findByUnfollowToken(uid) ?: return null
        // Both flags are set together, and only this one event is written back.
        val updated = listOf(
            event.copy(
                isUnfollowConfirmed = true,
                isUnfollowed = true
            )
        )
        repository.database.reminderDao().updateEvents(updated)
        // Unit means found and updated, while null means no event matched.
        return Unit
    }
}

package app.conferences

import kotlinx.coroutines.flow.Flow

/**
 * The DAO of the six tables, implemented by ConferenceDaoImpl. Its suspend functions are the
 * Java methods there that take a trailing Continuation; Flow functions return streams instead of
 * single results.
 */
interface ReminderDao {
    /** All conferences ordered by title, each with its instances and their deadline events. */
    fun observeInstances(): Flow<List<ConferenceWithInstances>>

    suspend fun getPendingFollows(): List<FollowIntentEntity>

    fun observeConference(conferenceTitle: String): Flow<ConferenceWithInstances?>

    /** The follow intents ordered by year. */
    fun observeAllEvents(): Flow<List<FollowIntentEntity>>

    /** The categories ordered by sub. */
    fun observeFollowedEvents(): Flow<List<Category>>

    /** The display fields ordered by id. */
    fun observeActiveReminders(): Flow<List<DisplayField>>

    /** The display fields, unordered. */
    suspend fun fetchActiveEvents(): List<DisplayField>

    suspend fun getEvent(eventId: String): DeadlineEventEntity?

    /**
     * nextReminderEpochSeconds is nullable, matching the entity field.
     */
    suspend fun updateNextReminder(eventId: String, scheduleStatus: String, nextReminderEpochSeconds: Long?)

    suspend fun deletePendingFollow(conferenceTitle: String, year: Int)

    /** The categories, unordered. */
    suspend fun cancelReminders(): List<Category>

    /** Deletes every category whose sub is not in the list. */
    suspend fun pruneCategories(subs: List<String>)

    /** Upserts conferences. */
    suspend fun suspendReminders(conferences: List<ConferenceEntity>)

    /** The conference row with this title, without its instances. */
    suspend fun deleteByInstanceUid(title: String): ConferenceEntity?

    /** Deletes these deadline events. */
    suspend fun deleteInstances(events: List<DeadlineEventEntity>)

    suspend fun getAllInstances(): List<ConferenceWithInstances>

    suspend fun countConferences(): Int

    /** Upserts conference instances. */
    suspend fun insertEvents(instances: List<ConferenceInstanceEntity>)

    /** Upserts deadline events. */
    suspend fun updateEvents(events: List<DeadlineEventEntity>)

    suspend fun saveCategories(categories: List<Category>)

    suspend fun saveDisplayFields(fields: List<DisplayField>)

    suspend fun insertFollowIntent(followIntent: FollowIntentEntity)

    /**
     * Whether an active event whose reminder failed has its deadline after epochSeconds (the same
     * unit as deadlineEpochSeconds).
     */
    suspend fun deleteEventsBefore(epochSeconds: Long): Boolean
}

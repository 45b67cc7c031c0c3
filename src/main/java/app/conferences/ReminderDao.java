/*
 * Declares the data operations for conference instances, deadline events, reminders and follow
 * intents. Methods returning Flow take no Continuation, while every other method takes a trailing
 * Continuation and returns Object. The bulk methods take raw List parameters, so element types are
 * not checked by this interface.
 */
package app.conferences;

import X3.Continuation;
import x4.Flow;

import java.util.List;

public interface ReminderDao {
    Flow observeInstances();

    Object getAllInstances(Continuation continuation);

    Flow observeInstance(String instanceUid);

    Flow observeAllEvents();

    Flow observeFollowedEvents();

    Flow observeActiveReminders();

    Object fetchActiveEvents(Continuation continuation);

    Object findByUnfollowToken(String unfollowToken, Continuation continuation);

    /**
     * nextReminderEpochSeconds is a boxed Long, so null can be passed, matching the nullable field
     * of the same name in DeadlineEventEntity.
     */
    Object updateNextReminder(String eventId, String scheduleStatus, Long nextReminderEpochSeconds,
            Continuation continuation);

    Object updateCustomLeadDays(String eventId, int customLeadDays, Continuation continuation);

    Object cancelReminders(Continuation continuation);

    Object markRemindersSuspended(List eventIds, Continuation continuation);

    Object suspendReminders(List eventIds, Continuation continuation);

    Object deleteByInstanceUid(String instanceUid, Continuation continuation);

    Object deleteInstances(List instanceUids, Continuation continuation);

    Object countEvents(Continuation continuation);

    Object deleteAll(Continuation continuation);

    Object insertEvents(List events, Continuation continuation);

    Object updateEvents(List events, Continuation continuation);

    Object deleteEvents(List events, Continuation continuation);

    Object insertFollowIntent(FollowIntentEntity followIntent, Continuation continuation);

    Object deleteEventsBefore(long epochSeconds, Continuation continuation);
}

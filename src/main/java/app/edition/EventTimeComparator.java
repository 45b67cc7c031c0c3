package app.edition;

import java.util.Comparator;

import W3.a_2;

import app.conferences.DeadlineEventEntity;

/**
 * Compares by deadline only; ReminderPlanner wraps it to settle ties.
 */
public final class EventTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return a_2.d(((DeadlineEventEntity) obj).getDeadlineEpochSeconds(), ((DeadlineEventEntity) obj2).getDeadlineEpochSeconds());
    }
}

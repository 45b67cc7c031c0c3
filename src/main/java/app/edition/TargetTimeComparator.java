package app.edition;

import java.util.Comparator;

import W3.a_2;

/**
 * Compares by event deadline only; ties need a further comparator.
 */
public final class TargetTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return a_2.d(((ReminderPlanner.Target) obj).getEvent().getDeadlineEpochSeconds(), ((ReminderPlanner.Target) obj2).getEvent().getDeadlineEpochSeconds());
    }
}

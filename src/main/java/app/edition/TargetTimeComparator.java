/*
 * Comparator that orders reminder targets by their event's deadline epoch seconds, earliest first;
 * ReminderPlanner wraps it in TargetTieBreakComparator.
 */
package app.edition;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TargetTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((ReminderPlanner.Target) obj).getEvent().getDeadlineEpochSeconds(), ((ReminderPlanner.Target) obj2).getEvent().getDeadlineEpochSeconds());
    }
}

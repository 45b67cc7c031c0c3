/*
 * Comparator that applies a wrapped comparator and breaks its ties by submission id, so reminder
 * targets sharing a deadline always sort in the same order.
 */
package app.edition;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TargetTieBreakComparator implements Comparator {
    final Comparator delegate;

    public TargetTieBreakComparator(Comparator comparator) {
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.delegate.compare(obj, obj2);
        return compare == 0 ? ComparisonsKt.compareValues(((ReminderPlanner.Target) obj).getSubmissionId(), ((ReminderPlanner.Target) obj2).getSubmissionId()) : compare;
    }
}

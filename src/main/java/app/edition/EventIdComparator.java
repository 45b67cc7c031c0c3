/*
 * Comparator that orders by a wrapped comparator and breaks its ties by event id, with Kotlin's
 * compareValues putting a null id first, so a chosen minimum does not depend on input order.
 */
package app.edition;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.conferences.DeadlineEventEntity;

public final class EventIdComparator implements Comparator {
    final Comparator delegate;

    public EventIdComparator(Comparator comparator) {
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.delegate.compare(obj, obj2);
        return compare == 0 ? ComparisonsKt.compareValues(((DeadlineEventEntity) obj).getEventId(), ((DeadlineEventEntity) obj2).getEventId()) : compare;
    }
}

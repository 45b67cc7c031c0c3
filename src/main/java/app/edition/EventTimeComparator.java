/*
 * Comparator that orders deadline events by deadline epoch seconds, earliest first; it is the
 * inner comparator when ReminderPlanner picks each bundle's next event.
 */
package app.edition;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.conferences.DeadlineEventEntity;

public final class EventTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((DeadlineEventEntity) obj).getDeadlineEpochSeconds(), ((DeadlineEventEntity) obj2).getDeadlineEpochSeconds());
    }
}

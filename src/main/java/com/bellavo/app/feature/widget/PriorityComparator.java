/*
 * Breaks ties left by the wrapped comparator using each event's source order. A nonzero result
 * from the wrapped comparator is returned unchanged, and compareValues puts a null source order
 * first.
 */
package com.bellavo.app.feature.widget;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import com.bellavo.app.feature.widget.WidgetSnapshotStore.ConferenceEvent;

public final class PriorityComparator implements Comparator {
    final Comparator comparator;
    
    public PriorityComparator(final Comparator comparator) {
        this.comparator = comparator;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        final int compare = this.comparator.compare(o, o2);
        if (compare == 0) {
            return ComparisonsKt.compareValues((Comparable)((ConferenceEvent)o).getSourceOrder(), (Comparable)((ConferenceEvent)o2).getSourceOrder());
        }
        return compare;
    }
}

/*
 * Breaks ties left by the wrapped comparator using event ids. Any nonzero inner result is returned
 * as is, and compareValues puts a null id before any other.
 */
package com.bellavo.app.feature.widget;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import com.bellavo.app.feature.widget.WidgetSnapshotStore.ConferenceEvent;

public final class TitleComparator implements Comparator {
    final Comparator comparator;
    
    public TitleComparator(final Comparator comparator) {
        this.comparator = comparator;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        final int compare = this.comparator.compare(o, o2);
        if (compare == 0) {
            return ComparisonsKt.compareValues((Comparable)((ConferenceEvent)o).getId(), (Comparable)((ConferenceEvent)o2).getId());
        }
        return compare;
    }
}

/*
 * Sorts events by resolved deadline, earliest first. An event without a deadline becomes
 * Instant.MAX, so it sorts after every dated event and ties with other undated ones.
 */
package com.bellavo.app.feature.widget;

import java.time.Instant;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import com.bellavo.app.feature.widget.WidgetSnapshotStore.ConferenceEvent;

public final class DeadlineComparator implements Comparator {
    @Override
    public final int compare(final Object o, final Object o2) {
        Instant max;
        // A null here means the event has neither a positive epoch nor a parsable date.
        if ((max = TimelineWidgetKt.deadlineInstant((ConferenceEvent)o)) == null) {
            max = Instant.MAX;
        }
        Instant max2;
        if ((max2 = TimelineWidgetKt.deadlineInstant((ConferenceEvent)o2)) == null) {
            max2 = Instant.MAX;
        }
        return ComparisonsKt.compareValues((Comparable)max, (Comparable)max2);
    }
}

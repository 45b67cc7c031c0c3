/*
 * Immutable result of buildPresentation: the primary event, the rows to draw, and three counts
 * that place those rows within the full list. before is the index of the first shown row, after is
 * the number of rows beyond the window, and total is the full list length. For results built by
 * buildPresentation, before + rows.size() + after equals total. equals, hashCode and toString
 * cover all five fields in the same order.
 */
package com.bellavo.app.feature.widget;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.bellavo.app.feature.widget.WidgetSnapshotStore.ConferenceEvent;

public final class WidgetPresentation {
    private final ConferenceEvent primary;
    private final List rows;
    /**
     * Index in the full list of the first shown row; it is 0 for summary sizes.
     */
    private final int before;
    /**
     * Rows remaining after the shown window, never negative.
     */
    private final int after;
    /**
     * Length of the full deduplicated summary list, or of the primary's group, before windowing.
     */
    private final int total;
    
    public WidgetPresentation(final ConferenceEvent primary, final List list, final int before, final int after, final int total) {
        this.primary = primary;
        this.rows = list;
        this.before = before;
        this.after = after;
        this.total = total;
    }
    
    /**
     * Bits 0x4, 0x8 and 0x10 of n4 replace before, after and total with 0. The summary branch of
     * buildPresentation passes 4, so its before is always 0 while its after and total are kept.
     */
    public WidgetPresentation(final ConferenceEvent primary, final List list, final int n, final int n2, final int n3, final int n4, final DefaultConstructorMarker defaultConstructorMarker) {
        this(primary, list, (n4 & 0x4) != 0x0 ? 0 : n, (n4 & 0x8) != 0x0 ? 0 : n2, (n4 & 0x10) != 0x0 ? 0 : n3);
    }
    
    /**
     * Each set bit of n keeps the current value of one field, from 0x1 for primary through 0x10
     * for total. Mask 0x1E therefore takes only primary from the arguments.
     */
    public static WidgetPresentation copy$default(final WidgetPresentation widgetPresentation, ConferenceEvent primary, List rows, int before, int after, int total, final int n, final Object o) {
        if ((n & 0x1) != 0x0) {
            primary = widgetPresentation.primary;
        }
        if ((n & 0x2) != 0x0) {
            rows = widgetPresentation.rows;
        }
        if ((n & 0x4) != 0x0) {
            before = widgetPresentation.before;
        }
        if ((n & 0x8) != 0x0) {
            after = widgetPresentation.after;
        }
        if ((n & 0x10) != 0x0) {
            total = widgetPresentation.total;
        }
        return widgetPresentation.copy(primary, rows, before, after, total);
    }
    
    public final WidgetPresentation copy(final ConferenceEvent conferenceEvent, final List list, final int n, final int n2, final int n3) {
        return new WidgetPresentation(conferenceEvent, list, n, n2, n3);
    }
    
    public final int getAfter() {
        return this.after;
    }
    
    public final int getBefore() {
        return this.before;
    }
    
    public final ConferenceEvent getPrimary() {
        return this.primary;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WidgetPresentation)) {
            return false;
        }
        final WidgetPresentation widgetPresentation = (WidgetPresentation)o;
        // rows are compared with List.equals, so two presentations whose lists hold equal elements
        // in the same order are equal even when the list instances differ.
        return Intrinsics.areEqual((Object)this.primary, (Object)widgetPresentation.primary) && Intrinsics.areEqual((Object)this.rows, (Object)widgetPresentation.rows) && this.before == widgetPresentation.before && this.after == widgetPresentation.after && this.total == widgetPresentation.total;
    }
    
    public final List getRows() {
        return this.rows;
    }

    public final int getTotal() {
        return this.total;
    }
    
    @Override
    public int hashCode() {
        int hashCode;
        if (this.primary == null) {
            hashCode = 0;
        }
        else {
            hashCode = this.primary.hashCode();
        }
        // Uses the standard 31-based combination over the same fields as equals. A null primary
        // contributes 0, while rows is dereferenced directly and so must not be null.
        return (((hashCode * 31 + this.rows.hashCode()) * 31 + Integer.hashCode(this.before)) * 31 + Integer.hashCode(this.after)) * 31 + Integer.hashCode(this.total);
    }
    
    @Override
    public String toString() {
        final ConferenceEvent primary = this.primary;
        final List rows = this.rows;
        final int before = this.before;
        final int after = this.after;
        final int total = this.total;
        final StringBuilder sb = new StringBuilder();
        sb.append("WidgetPresentation(primary=");
        sb.append((Object)primary);
        sb.append(", rows=");
        sb.append((Object)rows);
        sb.append(", before=");
        sb.append(before);
        sb.append(", after=");
        sb.append(after);
        sb.append(", total=");
        sb.append(total);
        sb.append(")");
        return sb.toString();
    }
}

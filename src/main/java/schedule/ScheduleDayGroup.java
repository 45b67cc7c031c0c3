/*
 * Value type that groups schedule nodes under one calendar date, with equals, hashCode and
 * toString over both fields.
 */
package schedule;

import java.time.LocalDate;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleDayGroup {
    private final LocalDate date;
    private final List<ScheduleNode> nodes;

    public ScheduleDayGroup(LocalDate date, List<ScheduleNode> nodes) {
        // A null date or null list is rejected here; the list is stored as passed, so later
        // changes to it show through this group.
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(nodes, "nodes");
        this.date = date;
        this.nodes = nodes;
    }

    public final LocalDate getDate() {
        return this.date;
    }

    public final List<ScheduleNode> getNodes() {
        return this.nodes;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleDayGroup)) return false;
        ScheduleDayGroup that = (ScheduleDayGroup) other;
        if (!Intrinsics.areEqual(this.date, that.date)) return false;
        if (!Intrinsics.areEqual(this.nodes, that.nodes)) return false;
        return true;
    }

    public int hashCode() {
        // Combines the two fields as 31 * date hash + list hash, which matches the fields equals
        // compares.
        return (this.date.hashCode() * 31) + this.nodes.hashCode();
    }

    public String toString() {
        LocalDate localDate = this.date;
        List<ScheduleNode> list = this.nodes;
        return "ScheduleDayGroup(date=" + localDate + ", nodes=" + list + ")";
    }
}

/*
 * Holds day groups split into upcoming and past lists, stored as passed; countItems totals the
 * nodes in past groups only.
 */
package schedule;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTimelineGroups {
    private final List<ScheduleDayGroup> past;
    private final List<ScheduleDayGroup> upcoming;

    /**
     * Takes upcoming first, then past; both are List<ScheduleDayGroup>, so swapped arguments would
     * compile and silently swap the lists.
     */
    public ScheduleTimelineGroups(List<ScheduleDayGroup> upcoming, List<ScheduleDayGroup> past) {
        Intrinsics.checkNotNullParameter(upcoming, "upcoming");
        Intrinsics.checkNotNullParameter(past, "past");
        this.upcoming = upcoming;
        this.past = past;
    }

    public final List<ScheduleDayGroup> getPast() {
        return this.past;
    }

    // number of nodes across all past day groups
    public final int countItems() {
        // For past groups holding 2 and 3 nodes the result is 5; an empty past list gives 0, and
        // upcoming groups are never counted.
        Iterator<ScheduleDayGroup> it = this.past.iterator();
        int i = 0;
        while (it.hasNext()) {
            i += it.next().getNodes().size();
        }
        return i;
    }

    public final List<ScheduleDayGroup> getUpcoming() {
        return this.upcoming;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleTimelineGroups)) return false;
        ScheduleTimelineGroups that = (ScheduleTimelineGroups) other;
        if (!Intrinsics.areEqual(this.upcoming, that.upcoming)) return false;
        if (!Intrinsics.areEqual(this.past, that.past)) return false;
        return true;
    }

    public int hashCode() {
        // Combined as 31 * upcoming hash + past hash, so swapping the lists changes the hash.
        return (this.upcoming.hashCode() * 31) + this.past.hashCode();
    }

    public String toString() {
        List<ScheduleDayGroup> list = this.upcoming;
        List<ScheduleDayGroup> list2 = this.past;
        return "ScheduleTimelineGroups(upcoming=" + list + ", past=" + list2 + ")";
    }
}

/*
 * A schedule entry that ties an edition to a milestone, with the day it falls on and, for a span,
 * an opening milestone and a start date. isDue decides whether the milestone has passed: it uses
 * an exact instant when ItemTimeLookup gives one and otherwise compares whole days in a zone.
 * containsDate and isOngoingOn test a day against the range from startDate to date. Several
 * getters return the same two fields under other names, and equality covers all five fields.
 */
package schedule;

import app.edition.ItemTimeLookup;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import kotlin.jvm.internal.Intrinsics;

import app.data.remote.MilestoneDto;

public final class ScheduleNode {
    private final LocalDate date;
    private final MilestoneDto fact;
    private final ScheduleEdition submission;
    private final MilestoneDto start;
    /**
     * Required even when start is null; containsDate uses it as the lower bound in every case.
     */
    private final LocalDate startDate;

    public ScheduleNode(ScheduleEdition submission, MilestoneDto fact, LocalDate date, MilestoneDto start, LocalDate startDate) {
        Intrinsics.checkNotNullParameter(submission, "submission");
        Intrinsics.checkNotNullParameter(fact, "fact");
        Intrinsics.checkNotNullParameter(date, "date");
        // start is the only field left unchecked and may be null.
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        this.submission = submission;
        this.fact = fact;
        this.date = date;
        this.start = start;
        this.startDate = startDate;
    }

    public final LocalDate getDate() {
        return this.date;
    }

    public final MilestoneDto getFact() {
        return this.fact;
    }

    public final String getKey() {
        // Joins the edition id and the milestone id with "#"; for example, ids a1 and m2 give
        // "a1#m2".
        return this.submission.getId() + "#" + this.fact.getId();
    }

    public final MilestoneDto getStart() {
        return this.start;
    }

    public final LocalDate getStartDate() {
        return this.startDate;
    }

    public final ScheduleEdition getSubmission() {
        return this.submission;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleNode)) return false;
        ScheduleNode that = (ScheduleNode) other;
        if (!Intrinsics.areEqual(this.submission, that.submission)) return false;
        if (!Intrinsics.areEqual(this.fact, that.fact)) return false;
        if (!Intrinsics.areEqual(this.date, that.date)) return false;
        if (!Intrinsics.areEqual(this.start, that.start)) return false;
        if (!Intrinsics.areEqual(this.startDate, that.startDate)) return false;
        return true;
    }

    public final boolean isDue(Instant now, ZoneId zone) {
        Intrinsics.checkNotNullParameter(now, "now");
        Intrinsics.checkNotNullParameter(zone, "zone");
        Instant factInstant = ItemTimeLookup.instantOf(this.fact);
        if (factInstant != null) {
            // Due at the exact instant too: an instant equal to now counts as due.
            return factInstant.compareTo(now) <= 0;
        }
        // without an exact time, only days before today count as due
        LocalDate today = now.atZone(zone).toLocalDate();
        // A milestone dated day D is not due at any time on D in the given zone, only from D+1 on.
        return this.date.compareTo(today) < 0;
    }

    public final boolean containsDate(LocalDate day) {
        Intrinsics.checkNotNullParameter(day, "day");
        // Inclusive at both ends: startDate <= day <= date.
        return day.compareTo(this.startDate) >= 0 && day.compareTo(this.date) <= 0;
    }

    public int hashCode() {
        // Folds the fields with multiplier 31 in the order equals checks them; a null start
        // contributes 0.
        int result = ((((this.submission.hashCode() * 31) + this.fact.hashCode()) * 31) + this.date.hashCode()) * 31;
        MilestoneDto milestoneDto = this.start;
        return ((result + (milestoneDto == null ? 0 : milestoneDto.hashCode())) * 31) + this.startDate.hashCode();
    }

    public String toString() {
        ScheduleEdition edition = this.submission;
        MilestoneDto milestoneDto = this.fact;
        LocalDate localDate = this.date;
        MilestoneDto startMilestone = this.start;
        LocalDate localDate2 = this.startDate;
        return "ScheduleNode(submission=" + edition + ", fact=" + milestoneDto + ", date=" + localDate + ", start=" + startMilestone + ", startDate=" + localDate2 + ")";
    }

    // The names the schedule screen reads the node by: the milestone (deadline) and its edition
    // (entry).
    public final MilestoneDto getMilestone() {
        return this.fact;
    }

    public final MilestoneDto getDeadline() {
        return this.fact;
    }

    public final ScheduleEdition getEntry() {
        return this.submission;
    }

    public final ScheduleEdition getEdition() {
        return this.submission;
    }

    /**
     * The last day of a span (a rebuttal opened by its start); null for a single-day milestone.
     */
    public final LocalDate getEnd() {
        return this.start != null ? this.date : null;
    }

    /**
     * True on the days a span runs before its last day, from its start on.
     */
    public final boolean isOngoingOn(LocalDate day) {
        Intrinsics.checkNotNullParameter(day, "day");
        // Unlike containsDate, the last day is excluded: on day == date containsDate is true but
        // this is false, and a node without start is never ongoing.
        return this.start != null && day.compareTo(this.startDate) >= 0 && day.compareTo(this.date) < 0;
    }
}

/*
 * Turns a list of milestone facts into time periods sorted by start. Only facts with a unique
 * non-blank id, one of six kinds and a readable time are kept. Each rebuttal is joined to its one
 * earlier matching rebuttal start, which supplies the start while the rebuttal supplies the end.
 * Starts consumed this way are removed from the result. Periods carry exact instants or
 * whole-UTC-day bounds, and overlaps tests them against a range of days.
 */
package app.periods;

import kotlin.collections.CollectionsKt;
import kotlin.collections.GroupingKt;
import kotlin.collections.SetsKt;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.chrono.ChronoLocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

import app.data.remote.MilestoneDto;

import app.edition.ItemTimeLookup;

public final class PeriodBuilder {

    @NotNull
    public static final PeriodBuilder INSTANCE = new PeriodBuilder();

    private PeriodBuilder() {
    }

    /**
     * Primary sort key for the result. A null Period throws before start is read.
     */
    private static Comparable startOf(Period it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.start();
    }

    /**
     * Tie-breaker sort key, so periods with equal starts come out ordered by fact id.
     */
    private static Comparable factIdOf(Period it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getFact().getId();
    }

    @NotNull
    public final List<Period> buildPeriods(@NotNull List<MilestoneDto> facts) {
        Intrinsics.checkNotNullParameter(facts, "facts");
        // Only these kinds can become periods. Any other kind is dropped even if it has a time.
        Set<String> periodKinds = SetsKt.setOf("abstract", "fullPaper", "reviewsReleased", "rebuttalStart", "rebuttal", "notification");
        // Counts every input fact per id, blank ids included, so the uniqueness test below sees
        // all copies.
        Map<String, Integer> countsById = GroupingKt.eachCount(new FactKeyIterable(facts));
        List<MilestoneDto> list = facts;
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            MilestoneDto milestoneDto = (MilestoneDto) obj;
            if (StringsKt.isBlank(milestoneDto.getId())) {
                continue;
            } else {
                Integer num = (Integer) countsById.get(milestoneDto.getId());
                // A repeated id drops every fact that carries it, not just the extra ones. With
                // two facts of id X the count is 2, and both fail here.
                if (num == null || num.intValue() != 1 || !periodKinds.contains(milestoneDto.getKind())) {
                    continue;
                } else if (ItemTimeLookup.instantOf(milestoneDto) == null && ItemTimeLookup.dateOf(milestoneDto) == null) {
                    continue;
                } else {
                    arrayList.add(obj);
                }
            }
        }
        List list2 = arrayList;
        // Holds the ids of rebuttal starts folded into a rebuttal's period. A start matched by
        // several rebuttals is stored only once.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterable iterable = list2;
        Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Object obj2 : iterable) {
            MilestoneDto milestoneDto2 = (MilestoneDto) obj2;
            // Stays null unless exactly one start qualifies. A null here makes the fact its own
            // start.
            MilestoneDto milestoneDto3 = null;
            // A rebuttal is paired with the single matching rebuttal start that does not begin after it.
            if (Intrinsics.areEqual(milestoneDto2.getKind(), "rebuttal") && milestoneDto2.getPeriodId() != null) {
                Iterable<MilestoneDto> iterable2 = (Iterable) list2;
                boolean found = false;
                for (MilestoneDto obj4 : iterable2) {
                    // A candidate must be a rebuttalStart with the same period, phase and
                    // precision as the rebuttal.
                    if (Intrinsics.areEqual(obj4.getKind(), "rebuttalStart") && Intrinsics.areEqual(obj4.getPeriodId(), milestoneDto2.getPeriodId()) && Intrinsics.areEqual(obj4.getPhaseId(), milestoneDto2.getPhaseId()) && Intrinsics.areEqual(obj4.getPrecision(), milestoneDto2.getPrecision())) {
                        // Instants are compared first, and dates are tried only when either side
                        // lacks an instant. A start equal to the rebuttal counts as before it.
                        Boolean startsBefore = null;
                        Instant instant = ItemTimeLookup.instantOf(obj4);
                        if (instant != null) {
                            Instant instant2 = ItemTimeLookup.instantOf(milestoneDto2);
                            if (instant2 != null) {
                                startsBefore = Boolean.valueOf(instant.compareTo(instant2) <= 0);
                            }
                        }
                        if (startsBefore == null) {
                            LocalDate date = ItemTimeLookup.dateOf(obj4);
                            if (date != null) {
                                LocalDate date2 = ItemTimeLookup.dateOf(milestoneDto2);
                                if (date2 != null) {
                                    startsBefore = Boolean.valueOf(date.compareTo(date2) <= 0);
                                }
                            }
                        }
                        // A candidate is rejected when the two facts have no comparable pair of
                        // times.
                        boolean matches = startsBefore != null && startsBefore.booleanValue();
                        if (matches) {
                            // A second qualifying start makes the pairing ambiguous. For example,
                            // two starts both before the rebuttal leave it unpaired and keep both
                            // as their own periods.
                            if (found) {
                                milestoneDto3 = null;
                                break;
                            }
                            milestoneDto3 = obj4;
                            found = true;
                        }
                    }
                }
            }
            MilestoneDto milestoneDto4 = milestoneDto3;
            if (milestoneDto4 != null) {
                linkedHashSet.add(milestoneDto4.getId());
            }
            // Supplies the start time: the paired start, or else the fact itself. An unpaired fact
            // therefore yields a single-point period with instants, or a one-day period with
            // dates.
            MilestoneDto milestoneDto5 = milestoneDto4 == null ? milestoneDto2 : milestoneDto4;
            Period period;
            // Precision is read from the fact, and matching guarantees that a paired start shares
            // it. A fact marked date must give a date here, or checkNotNull throws.
            if (Intrinsics.areEqual(milestoneDto2.getPrecision(), "date")) {
                // Date-only facts cover whole UTC days; the end day is exclusive.
                LocalDate startDate = ItemTimeLookup.dateOf(milestoneDto5);
                Intrinsics.checkNotNull(startDate);
                LocalDate lastDate = ItemTimeLookup.dateOf(milestoneDto2);
                Intrinsics.checkNotNull(lastDate);
                // Example: a start on day D and a rebuttal on day D+3 give endDay D+4, so the
                // period covers four full days.
                LocalDate endDate = lastDate.plusDays(1L);
                ChronoLocalDateTime startOfDay = startDate.atStartOfDay();
                ZoneOffset offset = ZoneOffset.UTC;
                Instant startInstant = startOfDay.toInstant(offset);
                Intrinsics.checkNotNullExpressionValue(startInstant, "toInstant(...)");
                Instant endInstant = endDate.atStartOfDay().toInstant(offset);
                Intrinsics.checkNotNullExpressionValue(endInstant, "toInstant(...)");
                String startDay = startDate.toString();
                String endDay = endDate.toString();
                // startDay and endDay are ISO day strings, and they are always set together, which
                // overlaps relies on.
                period = new Period(milestoneDto2, startInstant, endInstant, startDay, endDay, milestoneDto4 != null ? milestoneDto4.getId() : null);
            } else {
                // Any other precision, null included, needs instants on both facts, or
                // checkNotNull throws.
                Instant startInstant = ItemTimeLookup.instantOf(milestoneDto5);
                Intrinsics.checkNotNull(startInstant);
                Instant endInstant = ItemTimeLookup.instantOf(milestoneDto2);
                Intrinsics.checkNotNull(endInstant);
                period = new Period(milestoneDto2, startInstant, endInstant, null, null, milestoneDto4 != null ? milestoneDto4.getId() : null);
            }
            arrayList2.add(period);
        }
        // Drops periods whose own fact is a consumed start. Since ids are unique after filtering,
        // this removes exactly those starts and never a rebuttal.
        Iterable<Period> iterable4 = (List) arrayList2;
        final Collection arrayList3 = new ArrayList();
        for (Object obj5 : iterable4) {
            Period period = (Period) obj5;
            if (!linkedHashSet.contains(period.getFact().getId())) {
                arrayList3.add(obj5);
            }
        }
        // Sorts by start instant, then by fact id, into a new list separate from the input.
        return CollectionsKt.sortedWith((Iterable) arrayList3, ComparisonsKt.compareBy(value -> startOf((Period) value), value -> factIdOf((Period) value)));
    }

    /**
     * One fact's time span. When pairedStartId is set, the start comes from that paired start; the
     * end always comes from fact.
     */
    public static final class Period {

        @NotNull
        private final MilestoneDto fact;

        @NotNull
        private final Instant start;

        @NotNull
        private final Instant end;

        /**
         * Set only for date-precision periods. endDay is exclusive: it is the day after the last
         * covered day.
         */
        @Nullable
        private final String startDay;

        @Nullable
        private final String endDay;

        @Nullable
        private final String pairedStartId;

        public Period(@NotNull MilestoneDto fact, @NotNull Instant start, @NotNull Instant end, @Nullable String startDay, @Nullable String endDay, @Nullable String pairedStartId) {
            Intrinsics.checkNotNullParameter(fact, "fact");
            Intrinsics.checkNotNullParameter(start, "start");
            Intrinsics.checkNotNullParameter(end, "end");
            this.fact = fact;
            this.start = start;
            this.end = end;
            this.startDay = startDay;
            this.endDay = endDay;
            this.pairedStartId = pairedStartId;
        }

        @NotNull
        public final MilestoneDto getFact() {
            return this.fact;
        }

        @NotNull
        public final Instant start() {
            return this.start;
        }

        @NotNull
        public final Instant end() {
            return this.end;
        }

        @Nullable
        public final String getStartDay() {
            return this.startDay;
        }

        @Nullable
        public final String getEndDay() {
            return this.endDay;
        }

        @Nullable
        public final String getPairedStartId() {
            return this.pairedStartId;
        }

        /**
         * Tests overlap with the inclusive day range from through through. Day-based periods
         * compare their day strings and ignore zone, while instant periods compare against the
         * range bounds converted to instants in zone.
         */
        public final boolean overlaps(@NotNull LocalDate from, @NotNull LocalDate through, @NotNull ZoneId zone) {
            Intrinsics.checkNotNullParameter(from, "from");
            Intrinsics.checkNotNullParameter(through, "through");
            Intrinsics.checkNotNullParameter(zone, "zone");
            if (this.startDay != null) {
                // endDay is exclusive, so a period of days D to D+4 overlaps a range starting on
                // D+3 but not one starting on D+4.
                return LocalDate.parse(this.startDay).compareTo(through) <= 0 && LocalDate.parse(this.endDay).compareTo(from) > 0;
            }
            // The end check is inclusive, so a point period exactly at midnight of from still
            // overlaps. One exactly at midnight after through does not.
            return this.start.compareTo(through.plusDays(1L).atStartOfDay(zone).toInstant()) < 0 && this.end.compareTo(from.atStartOfDay(zone).toInstant()) >= 0;
        }

        @NotNull
        @Override
        public String toString() {
            return "Period(fact=" + this.fact + ", start=" + this.start + ", end=" + this.end + ", startDay=" + this.startDay + ", endDay=" + this.endDay + ", pairedStartId=" + this.pairedStartId + ")";
        }

        @Override
        public int hashCode() {
            // Combines all six fields with the usual 31 multiplier, with null strings counting as
            // 0. These are the same fields equals compares.
            int hash = ((((this.fact.hashCode() * 31) + this.start.hashCode()) * 31) + this.end.hashCode()) * 31;
            String str = this.startDay;
            int hash2 = (hash + (str == null ? 0 : str.hashCode())) * 31;
            String str2 = this.endDay;
            int hash3 = (hash2 + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.pairedStartId;
            return hash3 + (str3 != null ? str3.hashCode() : 0);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Period)) {
                return false;
            }
            Period period = (Period) other;
            return Intrinsics.areEqual(this.fact, period.fact) && Intrinsics.areEqual(this.start, period.start) && Intrinsics.areEqual(this.end, period.end) && Intrinsics.areEqual(this.startDay, period.startDay) && Intrinsics.areEqual(this.endDay, period.endDay) && Intrinsics.areEqual(this.pairedStartId, period.pairedStartId);
        }
    }
}

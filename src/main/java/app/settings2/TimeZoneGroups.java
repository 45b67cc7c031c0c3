/*
 * Collapses a list of (zone id, country) pairs into groups of zones that share a country and
 * behave the same from a given instant until five years later. It then maps every kept zone id to
 * one representative of its group. Each zone gets an OffsetRules fingerprint of sampled offsets
 * and recorded transitions. That fingerprint, together with the country, forms a CountryGroup used
 * as a hash-map key, so the equals and hashCode of both nested classes decide which zones merge.
 * Representatives are chosen by rank in a fixed seed list, then alphabetically.
 */
package app.settings2;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class TimeZoneGroups {
    // Groups zones that share a country and the same offsets and transitions over the next five years,
    // and maps every zone to one representative of its group.
    public static final Map groupZones(List records, Instant now) {

        Intrinsics.checkNotNullParameter(records, "records");

        Intrinsics.checkNotNullParameter(now, "now");

        // Five calendar years are added on the UTC date-time rather than a fixed count of days, so
        // the horizon follows the calendar.
        Instant horizon = now.atZone(ZoneOffset.UTC).plusYears(5).toInstant();

        // Position in this list is a priority rank: index 0 for Asia/Shanghai, 1 for
        // America/Argentina/Buenos_Aires and so on. Lower ranks are preferred as representatives.
        List seedZoneIds = CollectionsKt.listOf("Asia/Shanghai", "America/Argentina/Buenos_Aires", "Europe/London", "Europe/Paris", "Europe/Berlin", "Europe/Moscow", "Europe/Rome", "Europe/Madrid", "Europe/Lisbon", "Europe/Kyiv", "Europe/Kaliningrad", "Europe/Samara", "Asia/Yekaterinburg", "Asia/Omsk", "Asia/Novosibirsk", "Asia/Irkutsk", "Asia/Yakutsk", "Asia/Vladivostok", "Asia/Magadan", "Asia/Kamchatka", "America/New_York", "America/Chicago", "America/Denver", "America/Los_Angeles", "America/Phoenix", "America/Anchorage", "Pacific/Honolulu", "America/Toronto", "America/Winnipeg", "America/Edmonton", "America/Vancouver", "America/Halifax", "America/St_Johns", "America/Sao_Paulo", "America/Manaus", "America/Rio_Branco", "America/Mexico_City", "America/Tijuana", "America/Cancun", "America/Bogota", "America/Santiago", "America/Punta_Arenas", "Asia/Tokyo", "Asia/Kolkata", "Asia/Seoul", "Asia/Jakarta", "Asia/Makassar", "Asia/Jayapura", "Asia/Almaty", "Asia/Tashkent", "Asia/Ho_Chi_Minh", "Australia/Sydney", "Australia/Brisbane", "Australia/Adelaide", "Australia/Darwin", "Australia/Perth", "Africa/Cairo", "Africa/Johannesburg", "Pacific/Auckland");

        Iterable iterable = CollectionsKt.withIndex(seedZoneIds);

        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10)), 16);

        LinkedHashMap orderDestination = new LinkedHashMap(capacity);

        for (IndexedValue element : (Iterable<IndexedValue>) iterable) {
            Pair entry = TuplesKt.to(element.getValue(), Integer.valueOf(element.getIndex()));

            orderDestination.put(entry.getFirst(), entry.getSecond());
        }

        Map orderResult = orderDestination;

        // Insertion-ordered map from CountryGroup to its zone ids, so groups and their members
        // keep the order in which the records arrive.
        Map groups = new LinkedHashMap();

        Iterator it = records.iterator();

        while (it.hasNext()) {
            Pair pair = (Pair) it.next();

            String zoneId = (String) pair.component1();

            String country = (String) pair.component2();

            // Asia/Urumqi is dropped entirely and gets no entry in the result.
            if (Intrinsics.areEqual(zoneId, "Asia/Urumqi")) {
                continue;
            }

            Object rulesResult;

            // Any failure to resolve the id, such as an unknown or malformed name, becomes null
            // and the record is skipped, so it has no entry either.
            try {
                rulesResult = ZoneId.of(zoneId).getRules();
            } catch (Throwable th) {
                rulesResult = null;
            }

            ZoneRules rules = (ZoneRules) rulesResult;

            if (rules == null) {
                continue;
            }

            // The fingerprint starts with the offsets in seconds at now and at the horizon. The 60
            // samples below bring it to 62 integers, which are compared in order.
            List list = CollectionsKt.mutableListOf(Integer.valueOf(rules.getOffset(now).getTotalSeconds()), Integer.valueOf(rules.getOffset(horizon).getTotalSeconds()));

            // Sample the offset every 30 days, capped at the horizon.
            Iterator it2 = new IntRange(1, 60).iterator();

            while (it2.hasNext()) {
                int months = ((IntIterator) it2).nextInt();

                // Step k lands k × 30 days after now, so the last step is 1800 days out, short of
                // the five-year horizon of at least 1825 days. The horizon's own offset is already
                // the second entry.
                Instant stepInstant = now.plus(months * 30L, ChronoUnit.DAYS);

                Intrinsics.checkNotNullExpressionValue(stepInstant, "plus(...)");

                ZoneOffset totalSeconds = rules.getOffset((Instant) ComparisonsKt.minOf(horizon, stepInstant));

                list.add(totalSeconds.getTotalSeconds());
            }

            List arrayList = new ArrayList();

            Instant transitionSearchAfter = now;
            
            // Collects at most 64 transitions after now. Each search restarts one second past the
            // last recorded instant, and a null from nextTransition ends the loop early.
            for (int i = 0; i < 64; i++) {
                ZoneOffsetTransition transition = rules.nextTransition(transitionSearchAfter);

                if (transition == null) break;

                // A transition beyond the horizon is not recorded and the search point is not
                // advanced. The remaining passes, up to 64, then meet the same transition again
                // and record nothing.
                if (transition.getInstant().compareTo(transitionSearchAfter) <= 0 || transition.getInstant().compareTo(horizon) > 0) {
                    continue;
                }

                // Each transition is recorded as (epoch second, offset after in seconds). Pair
                // equality is by value, so zones with identical transition times and offsets
                // compare equal.
                Object totalSeconds2 = TuplesKt.to(transition.getInstant().getEpochSecond(), transition.getOffsetAfter().getTotalSeconds());

                arrayList.add(totalSeconds2);

                transitionSearchAfter = transition.getInstant().plusSeconds(1);
            }

            // A blank country falls back to the zone id itself, so such a zone can share a group
            // only with repeated records of the same id.
            if (StringsKt.isBlank(country)) {
                country = zoneId;
            }

            OffsetRules offsetRules = new OffsetRules(list, arrayList);

            CountryGroup group = new CountryGroup(country, offsetRules);

            // Lookup is by value: records with an equal country and equal OffsetRules land in the
            // same list, which is created the first time that group appears.
            Object zonesInGroup = groups.get(group);

            if (zonesInGroup == null) {
                zonesInGroup = new ArrayList();

                groups.put(group, (List) zonesInGroup);
            }

            ((List) zonesInGroup).add(zoneId);
        }

        Map representatives = MapsKt.createMapBuilder();

        Iterator it4 = groups.values().iterator();

        while (it4.hasNext()) {
            List zones = (List) it4.next();

            Intrinsics.checkNotNull(zones);

            // Zones from the seed list come first, in its order; the rest go last.
            Comparator byOrder = new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    // Seed ids compare by rank. An id missing from the seed list counts as
                    // Integer.MAX_VALUE, so any seed id beats it and two unseeded ids tie.
                    Object obj3 = orderResult.get(obj);
                    if (obj3 == null) {
                        obj3 = Integer.MAX_VALUE;
                    }
                    Object objCompareValues = orderResult.get(obj2);
                    if (objCompareValues == null) {
                        return ComparisonsKt.compareValues((Integer) obj3, Integer.MAX_VALUE);
                    }
                    return ComparisonsKt.compareValues((Integer) obj3, (Integer) objCompareValues);
                }
            };

            // Ties fall back to string order. For a group holding Europe/Paris (rank 3) and
            // Europe/Berlin (rank 4), Paris wins; for two unseeded ids, the alphabetically smaller
            // one wins. Each list holds at least one id, so the result is never null.
            String representative = (String) CollectionsKt.minWithOrNull(zones, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    int compare = byOrder.compare(obj, obj2);
                    return compare == 0 ? ComparisonsKt.compareValues((String) obj, (String) obj2) : compare;
                }
            });

            // Every member, including the representative itself, maps to the chosen id.
            for (String zoneId2 : (Iterable<String>) zones) {
                representatives.put(zoneId2, representative);
            }
        }

        return MapsKt.build(representatives);
    }

    /**
     * Behaviour fingerprint of one zone. Two fingerprints are equal only when both the offset
     * samples and the transition pairs match element by element and in order. hashCode combines
     * both list hashes.
     */
    private static final class OffsetRules {
        private final List offsets;

        private final List transitions;

        public OffsetRules(List offsets, List transitions) {
            Intrinsics.checkNotNullParameter(offsets, "offsets");

            Intrinsics.checkNotNullParameter(transitions, "transitions");

            this.offsets = offsets;

            this.transitions = transitions;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof OffsetRules)) {
                return false;
            }

            OffsetRules rules = (OffsetRules) other;

            if (!Intrinsics.areEqual(this.offsets, rules.offsets)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.transitions, rules.transitions)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return (this.offsets.hashCode() * 31) + this.transitions.hashCode();
        }

        @Override
        public String toString() {
            List list = this.offsets;

            List list2 = this.transitions;

            return "Rules(offsets=" + list + ", transitions=" + list2 + ")";
        }
    }

    /**
     * Grouping key that pairs a country with a fingerprint. It is equal only when both parts are
     * equal, so zones in different countries never merge, even with identical rules.
     */
    private static final class CountryGroup {
        private final String country;

        private final OffsetRules rules;

        public CountryGroup(String country, OffsetRules rules) {
            Intrinsics.checkNotNullParameter(country, "country");

            Intrinsics.checkNotNullParameter(rules, "rules");

            this.country = country;

            this.rules = rules;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CountryGroup)) {
                return false;
            }
            CountryGroup group = (CountryGroup) other;
            if (!Intrinsics.areEqual(this.country, group.country)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.rules, group.rules)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return (this.country.hashCode() * 31) + this.rules.hashCode();
        }

        @Override
        public String toString() {
            String str = this.country;

            OffsetRules offsetRules = this.rules;

            return "Group(country=" + str + ", rules=" + offsetRules + ")";
        }
    }
}

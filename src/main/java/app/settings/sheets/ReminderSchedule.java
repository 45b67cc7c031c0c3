/*
 * Keeps the reminder settings under edit in three Compose MutableState values with structural
 * equality, so composable readers update when a value changes. The constructor clamps and filters
 * a ReminderConfig into these values, and the setters store values as given. isValid checks the
 * combined rules, and toConfig builds a new ReminderConfig from the current state.
 */
package app.settings.sheets;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.preferences.ReminderConfig;

/**
 * Editable reminder schedule: the lead days, a repeat interval of at most as many days and
 * one to six distinct minute-of-day times.
 */
public final class ReminderSchedule {

    private final MutableState leadDays;

    private final MutableState intervalDays;

    /**
     * Minutes after midnight in entry order; duplicates from the config survive construction, so
     * isValid can be false right away.
     */
    private final MutableState times;

    public ReminderSchedule(ReminderConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.leadDays = SnapshotStateKt.mutableStateOf(Integer.valueOf(RangesKt.coerceIn(config.getCustomLeadDays(), 0, 365)), SnapshotStateKt.structuralEqualityPolicy());
        // The intervalDays bound reads leadDays, so leadDays must be assigned first.
        this.intervalDays = SnapshotStateKt.mutableStateOf(Integer.valueOf(RangesKt.coerceIn(config.getCustomIntervalDays(), 0, getLeadDays())), SnapshotStateKt.structuralEqualityPolicy());
        Iterable customTimesOfDayMinutes = config.getCustomTimesOfDayMinutes();
        Collection arrayList = new ArrayList();
        for (Object element$iv$iv : customTimesOfDayMinutes) {
            int it = ((Number) element$iv$iv).intValue();
            // Keeps 0..1439, e.g. [30, 1500, -5, 90] becomes [30, 90]; only the first six are
            // kept, and an empty result becomes [600].
            if (it >= 0 && it < 1440) {
                arrayList.add(element$iv$iv);
            }
        }
        Collection filtered = CollectionsKt.take(arrayList, 6);
        this.times = SnapshotStateKt.mutableStateOf(filtered.isEmpty() ? CollectionsKt.listOf(Integer.valueOf(600)) : filtered, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final ReminderConfig toConfig(boolean enabled) {
        int leadDays = getLeadDays();
        int intervalDays = getIntervalDays();
        // Sorted for the config, e.g. [900, 480] becomes [480, 900], while firstTime reads the
        // unsorted list and gives 900, or 600 when the list is empty.
        List times = CollectionsKt.sorted(getTimes());
        List presetDays = CollectionsKt.listOf(Integer.valueOf(getLeadDays()));
        Integer firstTime = (Integer) CollectionsKt.firstOrNull(getTimes());
        return new ReminderConfig(false, presetDays, firstTime != null ? firstTime.intValue() : 600, enabled, leadDays, intervalDays, times, null, null, 385, null);
    }

    public final int getIntervalDays() {
        return ((Number) this.intervalDays.getValue()).intValue();
    }

    public final int getLeadDays() {
        return ((Number) this.leadDays.getValue()).intValue();
    }

    public final List getTimes() {
        return (List) this.times.getValue();
    }

    public final boolean isValid() {
        // The distinct check rejects repeats such as [600, 600].
        int size = getTimes().size();
        // size < 7 caps the list at six entries, and intervalDays must lie between 0 and leadDays
        // inclusive.
        return 1 <= size && size < 7 && CollectionsKt.distinct(getTimes()).size() == getTimes().size() && getIntervalDays() >= 0 && getIntervalDays() <= getLeadDays();
    }

    public final void generateTimes(int count) {
        // count is clamped to 1..6, and existing times are kept up to that many, e.g. count 2 on
        // [600, 780, 960] gives [600, 780].
        List mutableList = CollectionsKt.toMutableList(CollectionsKt.take(getTimes(), RangesKt.coerceIn(count, 1, 6)));
        while (mutableList.size() < RangesKt.coerceIn(count, 1, 6)) {
            Integer lastOrNull = (Integer) CollectionsKt.lastOrNull(mutableList);
            // Each added time is 180 minutes after the previous one, starting from 420 when the
            // list is empty so the first is 600, and wraps at 1440. For example, [600] with count
            // 3 gives [600, 780, 960], and 1380 is followed by 120.
            int last = ((lastOrNull != null ? lastOrNull.intValue() : 420) + 180) % 1440;
            // Occupied minutes are skipped one at a time.
            while (mutableList.contains(Integer.valueOf(last))) {
                last = (last + 1) % 1440;
            }
            mutableList.add(Integer.valueOf(last));
        }
        setTimes(mutableList);
    }

    /**
     * No clamping here; isValid reports an interval outside 0..leadDays.
     */
    public final void setIntervalDays(int i) {
        this.intervalDays.setValue(Integer.valueOf(i));
    }

    public final void setLeadDays(int i) {
        this.leadDays.setValue(Integer.valueOf(i));
    }

    public final void setTimes(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.times.setValue(list);
    }
}

package app.settings.sheets;

import X.q0_2;
import X.s1_2;

import i4.t_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.preferences.ReminderConfig;

/**
 * Editable reminder schedule: an interval in days, an offset within it and
 * one to six distinct minute-of-day times.
 */
public final class ReminderSchedule {

    private final q0_2 intervalDays;

    private final q0_2 offset;

    private final q0_2 times;

    public ReminderSchedule(ReminderConfig config) {
        t_2.e(config, "config");
        this.intervalDays = s1_2.i(Integer.valueOf(o4.g_2.m(config.getCustomLeadDays(), 0, 365)), null, 2, null);
        // The offset bound reads intervalDays, so intervalDays must be assigned first.
        this.offset = s1_2.i(Integer.valueOf(o4.g_2.m(config.getCustomIntervalDays(), 0, getIntervalDays())), null, 2, null);
        Iterable customTimesOfDayMinutes = config.getCustomTimesOfDayMinutes();
        Collection arrayList = new ArrayList();
        for (Object element$iv$iv : customTimesOfDayMinutes) {
            int it = ((Number) element$iv$iv).intValue();
            // Keeps minutes within one day, 0 to 1439 (1440 = 24 × 60); only out-of-range values
            // are dropped here.
            if (it >= 0 && it < 1440) {
                arrayList.add(element$iv$iv);
            }
        }
        Collection filtered = T3.t_2.C0(arrayList, 6);
        // With no usable time, the list falls back to a single 600, i.e. 10:00.
        this.times = s1_2.i(filtered.isEmpty() ? T3.t_2.e(Integer.valueOf(600)) : filtered, null, 2, null);
    }

    public final ReminderConfig toConfig(boolean enabled) {
        int intervalDays = getIntervalDays();
        int offset = getOffset();
        List times = T3.t_2.z0(getTimes());
        List presetDays = T3.t_2.e(Integer.valueOf(getIntervalDays()));
        Integer firstTime = (Integer) T3.t_2.p0(getTimes());
        // An empty list gives the same 600 fallback as the constructor.
        return new ReminderConfig(false, presetDays, firstTime != null ? firstTime.intValue() : 600, enabled, intervalDays, offset, times, null, null, 385, null);
    }

    public final int getOffset() {
        return ((Number) this.offset.getValue()).intValue();
    }

    public final int getIntervalDays() {
        return ((Number) this.intervalDays.getValue()).intValue();
    }

    public final List getTimes() {
        return (List) this.times.getValue();
    }

    public final boolean isValid() {
        int size = getTimes().size();
        // size < 7 caps the list at six entries, and offset must lie between 0 and intervalDays
        // inclusive.
        return 1 <= size && size < 7 && T3.t_2.W(getTimes()).size() == getTimes().size() && getOffset() >= 0 && getOffset() <= getIntervalDays();
    }

    public final void generateTimes(int count) {
        List mutableList = T3.t_2.K0(T3.t_2.C0(getTimes(), o4.g_2.m(count, 1, 6)));
        while (mutableList.size() < o4.g_2.m(count, 1, 6)) {
            Integer lastOrNull = (Integer) T3.t_2.m0(mutableList);
            // Each new time is 180 minutes after the last and wraps at midnight, so 1380 gives
            // 120. From an empty list, the seed 420 yields 600.
            int last = ((lastOrNull != null ? lastOrNull.intValue() : 420) + 180) % 1440;
            // Steps forward one minute past any taken time. With fewer than 1440 entries a free
            // minute exists, so the loop ends.
            while (mutableList.contains(Integer.valueOf(last))) {
                last = (last + 1) % 1440;
            }
            mutableList.add(Integer.valueOf(last));
        }
        setTimes(mutableList);
    }

    public final void setOffset(int i) {
        this.offset.setValue(Integer.valueOf(i));
    }

    public final void setIntervalDays(int i) {
        this.intervalDays.setValue(Integer.valueOf(i));
    }

    public final void setTimes(List list) {
        t_2.e(list, "<set-?>");
        this.times.setValue(list);
    }
}

/*
 * Builds the sorted reminder instants for one deadline from three configured sources: preset day
 * offsets at one minute of day, a repeating daily schedule of times of day, and exact minute leads
 * before the deadline. Each source keeps only candidates strictly after now and no later than the
 * deadline, resolved in the zone given by the caller's setting. computeReminders merges the
 * sources through a map keyed by epoch minute, so insertion order decides which source wins a
 * shared minute, then sorts what survives.
 */
package app.edition;

import app.preferences.ReminderConfig;
import app.preferences.ZoneChoice;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import kotlin.collections.CollectionsKt;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ReminderScheduler {
   public static final ReminderScheduler INSTANCE = new ReminderScheduler();

   private ReminderScheduler() {
   }

   // Clamps the minute of day to 0..1439 and resolves it on the given date in the zone.
   private final Instant minuteInstant(LocalDate date, int minuteOfDay, ZoneId zone) {
      // Out-of-range values are pulled to the nearest bound rather than rejected: 1500 becomes
      // 1439 (23:59) and -5 becomes 0 (00:00).
      int minutes = RangesKt.coerceIn(minuteOfDay, 0, 1439);
      // atZone resolves local times in a daylight-saving gap or overlap by the java.time rules, so
      // a reminder set inside a skipped hour lands later by the length of the gap.
      return LocalDateTime.of(date, LocalTime.of(minutes / 60, minutes % 60))
         .atZone(zone)
         .truncatedTo(ChronoUnit.MINUTES)
         .toInstant();
   }

   // Keeps only the first instant seen for each epoch minute.
   private static final void addUniqueMinute(LinkedHashMap<Long, Instant> reminders, Instant instant) {
      // The key is whole epoch minutes, so 10:00:00 and 10:00:30 collide and only the
      // earlier-inserted instant survives; exact-lead instants keep the deadline's seconds and can
      // still collide with a minute-aligned preset or custom time.
      reminders.putIfAbsent(instant.getEpochSecond() / 60L, instant);
   }

   private final List<Instant> collectOffsetTimes(Instant deadline, Instant now, ZoneId zone, ReminderConfig config) {
      ZonedDateTime deadlineTime = deadline.atZone(zone);
      Iterable daysBefore = config.getPresetDays();
      Collection validDays = new ArrayList();

      for (Object day : daysBefore) {
         int dayCount = ((Number)day).intValue();
         if (dayCount >= 0 && dayCount < 366) {
            validDays.add(day);
         }
      }

      // Offsets outside 0..365 were dropped above, not clamped; descending day counts give
      // ascending dates, so days [1, 7, 1] become [7, 1], seven days before and then one.
      Iterable sortedDays = CollectionsKt.sortedDescending(CollectionsKt.distinct(validDays));
      ArrayList times = new ArrayList();

      for (Object day : sortedDays) {
         LocalDate date = deadlineTime.toLocalDate().minusDays((long)((Number)day).intValue());
         Instant candidate = INSTANCE.minuteInstant(date, config.getPresetMinutesOfDay(), zone);
         // A day-0 reminder whose minute falls after the deadline time, or any time at or before
         // now, is skipped.
         if (candidate == null || !candidate.isAfter(now) || candidate.isAfter(deadline)) {
            candidate = null;
         }

         if (candidate != null) {
            times.add(candidate);
         }
      }

      return times;
   }

   private final List<Instant> collectDailyTimes(Instant deadline, Instant now, ZoneId zone, ReminderConfig config) {
      ZonedDateTime deadlineTime = deadline.atZone(zone);
      // The first day is the deadline's local date minus the lead clamped to 0..365; the loop then
      // runs up to and including the deadline's own date.
      LocalDate date = deadlineTime.toLocalDate().minusDays((long)RangesKt.coerceIn(config.getCustomLeadDays(), 0, 365));
      LocalDate lastDate = deadlineTime.toLocalDate();
      ArrayList times = new ArrayList();

      while (!date.isAfter(lastDate)) {
         Iterator minutes = CollectionsKt.sorted(CollectionsKt.distinct(config.getCustomTimesOfDayMinutes())).iterator();

         while (minutes.hasNext()) {
            int minuteOfDay = ((Number)minutes.next()).intValue();
            Instant candidate = INSTANCE.minuteInstant(date, minuteOfDay, zone);
            if (candidate != null && (!candidate.isAfter(now) || candidate.isAfter(deadline))) {
               candidate = null;
            }

            if (candidate != null) {
               times.add(candidate);
            }
         }

         // Without this exit a non-positive interval would never advance the date; lead 3 with
         // interval 2 visits D-3 and D-1, while interval 0 visits only D-3.
         if (config.getCustomIntervalDays() <= 0) {
            break;
         }

         date = date.plusDays((long)config.getCustomIntervalDays());
      }

      return times;
   }

   /**
    * The result is in time order; of two sources in one minute the first (preset, custom, exact)
    * is kept. Exact leads are always applied, whatever the enabled flags say.
    */
   public final List<Instant> computeReminders(Instant deadline, Instant now, ZoneChoice timeZoneSetting, ReminderConfig config) {
      Intrinsics.checkNotNullParameter(deadline, "deadline");
      Intrinsics.checkNotNullParameter(now, "now");
      Intrinsics.checkNotNullParameter(timeZoneSetting, "timeZoneSetting");
      Intrinsics.checkNotNullParameter(config, "config");
      ZoneId zone = timeZoneSetting.toZoneId();
      LinkedHashMap<Long, Instant> reminders = new LinkedHashMap<>();
      Iterator iterator;
      ArrayList filtered;
      Object element;
      byte accepted;
      if (config.getPresetEnabled()) {
         iterator = this.collectOffsetTimes(deadline, now, zone, config).iterator();

         while (iterator.hasNext()) {
            addUniqueMinute(reminders, (Instant)iterator.next());
         }
      }

      if (config.getCustomEnabled()) {
         iterator = this.collectDailyTimes(deadline, now, zone, config).iterator();

         while (iterator.hasNext()) {
            addUniqueMinute(reminders, (Instant)iterator.next());
         }
      }

      Iterable source = CollectionsKt.distinct(config.getExactLeadMinutes());
      filtered = new ArrayList();
      iterator = source.iterator();

      while (iterator.hasNext()) {
         element = iterator.next();
         if (((Number)element).intValue() >= 0) {
            accepted = 1;
         } else {
            accepted = 0;
         }

         if (accepted != 0) {
            filtered.add(element);
         }
      }

      source = (Iterable)filtered;
      filtered = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
      iterator = source.iterator();

      while (iterator.hasNext()) {
         // The int lead is widened to long before multiplying by 60, so large leads cannot
         // overflow; a lead of 0 yields the deadline itself.
         filtered.add((Object)deadline.minusSeconds((long)((Number)iterator.next()).intValue() * 60L));
      }

      source = (Iterable)filtered;
      filtered = new ArrayList();
      iterator = source.iterator();

      while (iterator.hasNext()) {
         element = iterator.next();
         Instant candidate = (Instant)element;
         if (candidate.isAfter(now) && !candidate.isAfter(deadline)) {
            accepted = 1;
         } else {
            accepted = 0;
         }

         if (accepted != 0) {
            filtered.add(element);
         }
      }

      Iterator exactTimes = ((List)filtered).iterator();

      while (exactTimes.hasNext()) {
         addUniqueMinute(reminders, (Instant)exactTimes.next());
      }

      Collection values = reminders.values();
      Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
      return CollectionsKt.sorted(values);
   }
}

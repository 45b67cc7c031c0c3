/*
 * Turns stored conference events into what the widgets display: countdown labels, date strings,
 * grade badges, canned preview snapshots, and a WidgetPresentation that picks a primary event and
 * a window of rows for each WidgetSize. Every time comparison goes through resolveInstant and
 * isUpcoming, which share one rule. A positive deadlineEpochSeconds wins; otherwise the ISO date
 * in dateValue is read at start of day in the event's zone, with UTC when that zone id fails. All
 * sorting uses the one static comparator, so summary and single layouts order events the same way.
 */
package com.bellavo.app.feature.widget;

import com.bellavo.app.feature.widget.WidgetSnapshotStore.ConferenceEvent;
import com.bellavo.app.feature.widget.WidgetSnapshotStore.WidgetSnapshot;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.ChronoZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import app.widget.WidgetCountdown;
import app.widget.WidgetGrade;
import app.widget.WidgetSize;

public abstract class TimelineWidgetKt {

    // Orders by deadline (undated last), then by source order, then by id.
    private static final Comparator comparator;

    static {
        final DeadlineComparator deadlineComparator = new DeadlineComparator();
        final PriorityComparator priorityComparator = new PriorityComparator(deadlineComparator);
        // Each wrapper calls its inner comparator first, so the outer id comparison runs only when
        // deadline and source order both tie.
        comparator = new TitleComparator(priorityComparator);
    }

    /**
     * Exposes resolveInstant to DeadlineComparator. A null result means the event has neither a
     * positive epoch deadline nor a parsable date.
     */
    public static final Instant deadlineInstant(final ConferenceEvent conferenceEvent) {
        return resolveInstant(conferenceEvent);
    }

    /**
     * Reads dateValue as an ISO yyyy-MM-dd date. A null value or any parse failure, such as month
     * 13, yields null instead of throwing, and callers treat that as undated.
     */
    private static final LocalDate parseDate(final ConferenceEvent conferenceEvent) {
        final String dateValue = conferenceEvent.getDateValue();
        LocalDate localDate = null;
        if (dateValue != null) {
            try {
                localDate = LocalDate.parse(dateValue);
            } catch (final Throwable e) {
                localDate = null;
            }
        }
        return localDate;
    }

    /**
     * Chooses the identity used to collapse events into one row: the submission id, else the
     * edition uid, else the title, taking the first that is non-null. Two events with different
     * submission ids therefore stay separate groups even when they share an edition.
     */
    private static final String groupKey(final ConferenceEvent conferenceEvent) {
        String s = conferenceEvent.getSubmissionId();
        if (s == null) {
            if ((s = conferenceEvent.getEditionUid()) == null) {
                s = conferenceEvent.getTitle();
            }
        }
        return s;
    }

    /**
     * Epoch seconds take priority only when strictly positive, so 0 or below counts as unset and
     * falls through to the date string. A date-only event resolves to midnight at the start of its
     * date in its display zone; for example, a date in a UTC+8 zone becomes 16:00 UTC on the
     * previous day.
     */
    private static final Instant resolveInstant(final ConferenceEvent conferenceEvent) {
        Instant instant;
        if (conferenceEvent.getDeadlineEpochSeconds() > 0L) {
            instant = Instant.ofEpochSecond(conferenceEvent.getDeadlineEpochSeconds());
        } else {
            final LocalDate parseDate = parseDate(conferenceEvent);
            if (parseDate != null) {
                final ChronoZonedDateTime time = parseDate.atStartOfDay(resolveZone(conferenceEvent));
                if (time != null) {
                    return time.toInstant();
                }
            }
            instant = null;
        }
        return instant;
    }

    /**
     * Preview data. With summary set, four conferences get one deadline each and there is no selected
     * submission. Otherwise one conference gets six milestones and is selected. All deadlines lie
     * 9 to 30 days after instant, so every event counts as upcoming.
     */
    public static final WidgetSnapshot buildSnapshot(final boolean summary, final boolean isChinese, final ZoneId zoneId, final String effectiveTheme, final boolean lightTheme, final Instant instant) {
        // daysAhead grows along each list, so both lists are already in deadline order. Summary
        // mode uses four distinct conference names.
        final List list = summary ? CollectionsKt.listOf((Object[]) new ConferenceEvent[] { createEvent(instant, zoneId, "abstract", 9L, "NeurIPS"), createEvent(instant, zoneId, "rebuttal", 12L, "ICLR"), createEvent(instant, zoneId, "fullPaper", 18L, "ICML"), createEvent(instant, zoneId, "fullPaper", 21L, "CVPR") }) : CollectionsKt.listOf((Object[]) new ConferenceEvent[] { createEvent(instant, zoneId, "abstract", 9L, "NeurIPS"), createEvent(instant, zoneId, "fullPaper", 12L, "NeurIPS"), createEvent(instant, zoneId, "rebuttalStart", 15L, "NeurIPS"), createEvent(instant, zoneId, "rebuttal", 18L, "NeurIPS"), createEvent(instant, zoneId, "notification", 24L, "NeurIPS"), createEvent(instant, zoneId, "cameraReady", 30L, "NeurIPS") });
        String value;
        if (isChinese) {
            value = "zh-Hans";
        } else {
            value = "en";
        }
        final String s2 = value;
        String s3;
        // Only the single-conference preview names a selected submission. That sends
        // buildPresentation down its selected-submission path instead of the eligibility filter.
        if (summary) {
            s3 = null;
        } else {
            s3 = "preview-NeurIPS";
        }
        int fontScale;
        if (summary) {
            fontScale = 4;
        } else {
            fontScale = 1;
        }
        return new WidgetSnapshot(list, s2, effectiveTheme, lightTheme, "both", s3, fontScale, 0, instant.getEpochSecond(), null);
    }

    /**
     * The deadline is instant plus daysAhead whole days; daysAhead = 9 adds 777600 s. The id is lowercased with
     * Locale.ROOT, so "NeurIPS" gives "preview-neurips-2026" in every device locale.
     */
    private static final ConferenceEvent createEvent(final Instant instant, final ZoneId zoneId, final String kind, final long daysAhead, final String conferenceName) {
        final String string = conferenceName + " 2026";
        // plusSeconds counts fixed 86400-second days on the UTC timeline, so a daylight-saving
        // change in zoneId can move the local clock time of the deadline by an hour.
        final long epochSecond = instant.plusSeconds(86400L * daysAhead).getEpochSecond();
        final String string2 = conferenceName.toLowerCase(Locale.ROOT);
        final StringBuilder sb = new StringBuilder("preview-");
        sb.append(string2);
        sb.append("-2026");
        final String id = sb.toString();
        // The zone id string is stored on the event, so resolveZone later renders and compares the
        // preview in that same zone.
        final String zone = zoneId.getId();
        return new ConferenceEvent(string, kind, epochSecond, null, id, conferenceName, null, "", zone, "preview-" + conferenceName + "-" + kind, "preview-" + conferenceName, kind, conferenceName, 2026, "A", "A*", true, true, null, null, null, 0);
    }

    /**
     * Applies the default conference name when mask bit 0x10, the fifth parameter, is set.
     */
    static ConferenceEvent createEvent$default(final Instant instant, final ZoneId zoneId, final String s, final long n, String string, final int n2, final Object o) {
        if ((n2 & 0x10) != 0x0) {
            string = "NeurIPS";
        }
        return createEvent(instant, zoneId, s, n, string);
    }

    /**
     * A timed deadline counts only while it is strictly after instant, so a deadline equal to now
     * is already past. A date-only deadline counts through the whole of its date, compared against
     * today's local date in the event's zone, so it is still upcoming late in the evening of that
     * day. An event with neither is never upcoming.
     */
    private static final boolean isUpcoming(final ConferenceEvent conferenceEvent, final Instant instant) {
        boolean b = true;
        if (conferenceEvent.getDeadlineEpochSeconds() > 0L) {
            b = (Instant.ofEpochSecond(conferenceEvent.getDeadlineEpochSeconds()).compareTo(instant) > 0 && b);
        } else {
            final LocalDate parseDate = parseDate(conferenceEvent);
            b = (parseDate != null && parseDate.compareTo(instant.atZone(resolveZone(conferenceEvent)).toLocalDate()) >= 0 && b);
        }
        return b;
    }

    /**
     * chinese selects the Chinese labels. The undated check must come before the upcoming check, because
     * isUpcoming is false for undated events and they would otherwise show "Ended".
     */
    public static final WidgetCountdown countdownLabel(final ConferenceEvent conferenceEvent, final Instant instant, final boolean chinese) {
        if (resolveInstant(conferenceEvent) == null) {
            String value;
            if (chinese) {
                value = "日期待定";
            } else {
                value = "Date pending";
            }
            return new WidgetCountdown(value, null, null, false);
        }
        if (!isUpcoming(conferenceEvent, instant)) {
            String value2;
            if (chinese) {
                value2 = "已结束";
            } else {
                value2 = "Ended";
            }
            return new WidgetCountdown(value2, null, null, false);
        }
        long n;
        if (conferenceEvent.getDeadlineEpochSeconds() > 0L) {
            // Remaining seconds are floored to whole days, then raised to at least 1: 200000 s
            // gives 2, 90000 s gives 1, and 3600 s also gives 1. A timed deadline therefore never
            // reads 0 or Today.
            n = RangesKt.coerceAtLeast((conferenceEvent.getDeadlineEpochSeconds() - instant.getEpochSecond()) / 86400L, 1L);
        } else {
            // Date-only events count calendar days from today's date in the event's zone to the
            // deadline date. isUpcoming has already ensured the result is 0 or more.
            n = ChronoUnit.DAYS.between(instant.atZone(resolveZone(conferenceEvent)).toLocalDate(), parseDate(conferenceEvent));
        }
        String value3;
        // Only a date-only deadline that falls on today's local date gets the Today label, with a
        // count of 0.
        if (conferenceEvent.getDeadlineEpochSeconds() <= 0L && n == 0L) {
            if (chinese) {
                value3 = "今天";
            } else {
                value3 = "Today";
            }
            return new WidgetCountdown(value3, null, 0L, true);
        }
        final String string = String.valueOf(n);
        String s;
        if (chinese) {
            s = "天";
        } else {
            s = "d";
        }
        // Example: with 5 days left in English this yields "5" with unit "d" and a numeric count
        // of 5.
        return new WidgetCountdown(string, s, n, true);
    }

    /**
     * chinese selects the Chinese pattern and locale. compact drops the time and the date-only suffix. Timed
     * deadlines are rendered in the event's zone, with UTC as the fallback.
     */
    public static final String formatDate(final ConferenceEvent conferenceEvent, final boolean chinese, final boolean compact) {
        if (conferenceEvent.getDeadlineEpochSeconds() > 0L) {
            // Picks one of four patterns: Chinese month/day characters or English short month
            // names, each with a 24-hour HH:mm time unless compact. The text is localized through
            // Locale.SIMPLIFIED_CHINESE or Locale.ENGLISH, whatever the device locale is.
            final DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern((String) (chinese ? (compact ? "M\u6708d\u65e5" : "M\u6708d\u65e5 HH:mm") : (compact ? "MMM d" : "MMM d HH:mm")), (Locale) (chinese ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH));
            final String format = Instant.ofEpochSecond(conferenceEvent.getDeadlineEpochSeconds()).atZone(resolveZone(conferenceEvent)).format(ofPattern);
            return format;
        }
        // Without a positive epoch, a parsable dateValue prints in ISO yyyy-MM-dd form via
        // LocalDate.toString, followed by the date-only suffix unless compact.
        final LocalDate parseDate = parseDate(conferenceEvent);
        if (parseDate != null) {
            String value;
            if (compact) {
                value = "";
            }
            else if (chinese) {
                value = " · 仅日期";
            }
            else {
                value = " · date-only";
            }
            final StringBuilder sb = new StringBuilder();
            sb.append(parseDate);
            sb.append(value);
            return sb.toString();
        }
        // Events with neither a positive epoch nor a parsable date fall back to the same pending
        // text that countdownLabel uses.
        if (chinese) {
            return "日期待定";
        }
        return "Date pending";
    }

    /**
     * Forces compact to false when mask bit 0x4, the third parameter, is set.
     */
    public static /* synthetic */ String formatDate$default(final ConferenceEvent conferenceEvent, final boolean b, boolean b2, final int n, final Object o) {
        if ((n & 0x4) != 0x0) {
            b2 = false;
        }
        return formatDate(conferenceEvent, b, b2);
    }

    /**
     * Produces at most two badges, CCF before CORE, chosen by the mode string s. "both" allows
     * both, "ccf" or "core" allows one, and any other value yields an empty list. Explicit
     * ccfGrade and coreGrade values win; the combined grade string is consulted only for the one
     * that is null.
     */
    public static final List extractBadges(final ConferenceEvent conferenceEvent, final String s) {
        final String grade = conferenceEvent.getGrade();
        List parts;
        if (grade != null) {
            // Splits on the first space only (limit 2), so "CCF A" gives ["CCF", "A"] and "CCF B
            // extra" gives ["CCF", "B extra"]. A grade with no space gives one part and no
            // fallback badge.
            parts = StringsKt.split(grade, new char[] { ' ' }, false, 2);
        }
        else {
            parts = null;
        }
        String s3 = conferenceEvent.getCcfGrade();
        if (s3 == null) {
            if (parts != null) {
                List ccfParts;
                // The prefix test ignores case, so "ccf A" also yields a CCF grade of "A". A pair
                // whose prefix is CORE yields nothing here.
                if (parts.size() == 2 && StringsKt.startsWith((String) parts.get(0), "CCF", true)) {
                    ccfParts = parts;
                }
                else {
                    ccfParts = null;
                }
                if (ccfParts != null) {
                    s3 = (String) ccfParts.get(1);
                }
                else {
                    s3 = null;
                }
            }
            else {
                s3 = null;
            }
        }
        String s5 = conferenceEvent.getCoreGrade();
        if (s5 == null) {
            if (parts != null) {
                // parts is set to null when it is not a CORE pair. The CCF value was already
                // taken, so this does not change it.
                if (parts.size() != 2 || !StringsKt.startsWith((String) parts.get(0), "CORE", true)) {
                    parts = null;
                }
                if (parts != null) {
                    s5 = (String) parts.get(1);
                }
                else {
                    s5 = null;
                }
            }
            else {
                s5 = null;
            }
        }
        final List mutableList = CollectionsKt.createListBuilder();
        // A grade that is whitespace-only after the fallback is dropped rather than shown as an
        // empty badge.
        if (CollectionsKt.listOf((Object[]) new String[] { "both", "ccf" }).contains(s) && s3 != null) {
            if (StringsKt.isBlank(s3)) {
                s3 = null;
            }
            if (s3 != null) {
                mutableList.add(new WidgetGrade("CCF", s3));
            }
        }
        if (CollectionsKt.listOf((Object[]) new String[] { "both", "core" }).contains(s) && s5 != null) {
            String s8 = null;
            if (!StringsKt.isBlank(s5)) {
                s8 = s5;
            }
            if (s8 != null) {
                mutableList.add(new WidgetGrade("CORE", s8));
            }
        }
        // The builder's result is returned as a read-only list.
        return CollectionsKt.build(mutableList);
    }

    /**
     * Summary sizes show one row per group key: upcoming events first, then undated ones, both
     * drawn only from events that pass both eligibility flags. Dated events already past are
     * dropped entirely. Other sizes show the group of the chosen primary event.
     */
    public static final WidgetPresentation buildPresentation(final WidgetSnapshot conferenceSnapshot, final WidgetSize widgetSize, final Instant instant) {
        if (widgetSize.isSummary()) {
            final Iterable items = conferenceSnapshot.getItems();
            final ArrayList<ConferenceEvent> list = new ArrayList<ConferenceEvent>();
            for (final Object item : items) {
                final ConferenceEvent next = (ConferenceEvent) item;
                // An event must pass both eligibility flags before it is considered for either the
                // upcoming part or the undated part.
                if (next.isSummaryEligible() && next.isAutomaticEligible()) {
                    list.add(next);
                }
            }
            final ArrayList<ConferenceEvent> upcoming = new ArrayList<ConferenceEvent>();
            for (final ConferenceEvent next : list) {
                if (isUpcoming(next, instant)) {
                    upcoming.add(next);
                }
            }
            // Sorting before deduplication means each group is represented by its earliest
            // upcoming deadline.
            final List sorted = CollectionsKt.sortedWith(upcoming, TimelineWidgetKt.comparator);
            final HashSet<String> set = new HashSet<String>();
            final ArrayList<ConferenceEvent> list2 = new ArrayList<ConferenceEvent>();
            for (final Object item : sorted) {
                final ConferenceEvent next2 = (ConferenceEvent) item;
                // HashSet.add returns false for a key seen before, so later events of the same
                // group are skipped. A null key is kept once, like any other key.
                if (set.add(groupKey(next2))) {
                    list2.add(next2);
                }
            }
            // Seeding this set with the upcoming groups, in order, stops an undated event of a
            // group that already has an upcoming row from adding a second row.
            final LinkedHashSet<String> set2 = new LinkedHashSet<String>();
            for (final ConferenceEvent next : list2) {
                set2.add(groupKey(next));
            }
            final ArrayList<ConferenceEvent> undated = new ArrayList<ConferenceEvent>();
            for (final ConferenceEvent next : list) {
                // Dated events whose deadline has passed are neither upcoming nor undated, so they
                // never appear in summary rows.
                if (resolveInstant(next) == null) {
                    undated.add(next);
                }
            }
            // Every undated event maps to Instant.MAX in DeadlineComparator, so this ordering
            // falls to source order and then id.
            final List sorted2 = CollectionsKt.sortedWith(undated, TimelineWidgetKt.comparator);
            final ArrayList<ConferenceEvent> list3 = new ArrayList<ConferenceEvent>();
            for (final Object item : sorted2) {
                final ConferenceEvent next3 = (ConferenceEvent) item;
                if (set2.add(groupKey(next3))) {
                    list3.add(next3);
                }
            }
            final List plus = CollectionsKt.plus((Collection) list2, (Iterable) list3);
            int intValue;
            // Example: seven groups on a non-large summary size give three rows, after = 4 and
            // total = 7. The primary is the first row, or null when there are none.
            if (widgetSize.isLarge()) {
                intValue = 5;
            }
            else {
                intValue = 3;
            }
            // Mask 4 sets before to 0. The after count is the number of groups beyond the limit,
            // clamped so it never goes negative.
            return new WidgetPresentation((ConferenceEvent) CollectionsKt.firstOrNull(plus), CollectionsKt.take(plus, intValue), 0, RangesKt.coerceAtLeast(plus.size() - intValue, 0), plus.size(), 4, null);
        }
        final String selectedSubmissionId = conferenceSnapshot.getSelectedSubmissionId();
        final ArrayList filtered;
        // A selected submission keeps all of its events, past ones included, and skips both
        // eligibility flags.
        if (selectedSubmissionId != null) {
            final Iterable iterable = conferenceSnapshot.getItems();
            filtered = new ArrayList();
            for (final Object next4 : iterable) {
                if (Intrinsics.areEqual(((ConferenceEvent) next4).getSubmissionId(), selectedSubmissionId)) {
                    filtered.add(next4);
                }
            }
        }
        else {
            final Iterable iterable2 = conferenceSnapshot.getItems();
            final ArrayList<ConferenceEvent> list4 = new ArrayList<ConferenceEvent>();
            for (final Object item : iterable2) {
                final ConferenceEvent next5 = (ConferenceEvent) item;
                // Without a selection, past dated events are dropped and only automatic
                // eligibility is required.
                if (next5.isAutomaticEligible() && (isUpcoming(next5, instant) || resolveInstant(next5) == null)) {
                    list4.add(next5);
                }
            }
            filtered = list4;
        }
        final List sorted4 = CollectionsKt.sortedWith(filtered, TimelineWidgetKt.comparator);
        // Primary: first upcoming, else first undated, else the last one.
        ConferenceEvent conferenceEvent = null;
        for (final Object item : sorted4) {
            if (isUpcoming((ConferenceEvent) item, instant)) {
                conferenceEvent = (ConferenceEvent) item;
                break;
            }
        }
        // The last-element fallback is reached only when every remaining event is past-dated,
        // which only the selected path allows. Ascending order makes that the most recent past
        // deadline; an empty list leaves the primary null.
        if (conferenceEvent == null) {
            for (final Object item : sorted4) {
                if (resolveInstant((ConferenceEvent) item) == null) {
                    conferenceEvent = (ConferenceEvent) item;
                    break;
                }
            }
            if (conferenceEvent == null) {
                conferenceEvent = (ConferenceEvent) CollectionsKt.lastOrNull(sorted4);
            }
        }
        // Rows are every sorted event sharing the primary's group key. A null key matches
        // other null keys.
        final ArrayList<ConferenceEvent> list5 = new ArrayList<ConferenceEvent>();
        // Rows keep the sorted order, so on the selected path the past events of the primary's
        // group come before it.
        for (final Object item : sorted4) {
            final ConferenceEvent next7 = (ConferenceEvent) item;
            String value;
            if (conferenceEvent != null) {
                value = groupKey(conferenceEvent);
            }
            else {
                value = null;
            }
            if (Intrinsics.areEqual(groupKey(next7), value)) {
                list5.add(next7);
            }
        }
        int intValue2;
        // Row limits are 6 for large sizes, 1 for CountdownSmall and 3 otherwise. isLarge is
        // checked first.
        if (widgetSize.isLarge()) {
            intValue2 = 6;
        }
        else if (widgetSize == WidgetSize.CountdownSmall) {
            intValue2 = 1;
        }
        else {
            intValue2 = 3;
        }
        int coerceIn;
        // The window moves only for a selected submission whose rows exceed the limit. Single-row
        // sizes and the unselected path always start at row 0.
        if (selectedSubmissionId != null && list5.size() > intValue2 && intValue2 > 1) {
            // Start the window one row before the first upcoming (or else undated) entry.
            int upcomingIndex = -1;
            int index = 0;
            for (final ConferenceEvent next : list5) {
                if (isUpcoming(next, instant)) {
                    upcomingIndex = index;
                    break;
                }
                index++;
            }
            int anchor;
            if (upcomingIndex >= 0) {
                anchor = upcomingIndex;
            }
            else {
                int undatedIndex = -1;
                int index2 = 0;
                for (final ConferenceEvent next : list5) {
                    if (resolveInstant(next) == null) {
                        undatedIndex = index2;
                        break;
                    }
                    index2++;
                }
                if (undatedIndex >= 0) {
                    anchor = undatedIndex;
                }
                else {
                    // With no upcoming or undated row, anchoring past the end pushes the window to
                    // the last rows.
                    anchor = list5.size();
                }
            }
            // Example: 10 rows, limit 3 and the first upcoming row at index 4 give start 3,
            // showing rows 3 to 5 with 3 before and 4 after. Index 0 clamps -1 up to 0, and anchor
            // 10 clamps 9 down to 7.
            coerceIn = RangesKt.coerceIn(anchor - 1, 0, list5.size() - intValue2);
        }
        else {
            coerceIn = 0;
        }
        List list6;
        if (widgetSize == WidgetSize.CountdownSmall) {
            // CountdownSmall shows just the primary, or nothing when there is none, regardless of
            // the group rows.
            list6 = CollectionsKt.listOfNotNull(conferenceEvent);
        }
        else {
            list6 = CollectionsKt.take(CollectionsKt.drop(list5, coerceIn), intValue2);
        }
        // after counts the rows left beyond the window, e.g. 10 - 3 - 3 = 4 in the example above.
        // total is the full group size, not the number of rows shown.
        return new WidgetPresentation(conferenceEvent, list6, coerceIn, RangesKt.coerceAtLeast(list5.size() - coerceIn - list6.size(), 0), list5.size());
    }

    /**
     * Falls back to UTC when the display zone id is null, unknown or malformed, since ZoneId.of
     * throws in each case and any Throwable is caught. A valid id such as "Europe/Paris" is used
     * as is.
     */
    private static final ZoneId resolveZone(final ConferenceEvent conferenceEvent) {
        ZoneId zone;
        try {
            zone = ZoneId.of(conferenceEvent.getDisplayZoneId());
        }
        catch (final Throwable e) {
            zone = null;
        }
        final ZoneId of = ZoneId.of("UTC");
        if (zone == null) {
            zone = of;
        }
        return zone;
    }
}

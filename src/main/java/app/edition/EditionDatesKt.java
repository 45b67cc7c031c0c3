/*
 * Derives the year a conference's next edition is expected in. lastEditionYear walks the active
 * instances and stops at the first that is not custom and for which hasConcreteDate returns false,
 * then proposes the year after it. isLatestYear accepts a year only if it equals that proposal and
 * no instance has it yet. hasConcreteDate combines a parsed date window, patterns over the date
 * text and full-paper deadlines taken from submission entries or events.
 */
package app.edition;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.conferences.ConferenceInstanceEntity;
import app.conferences.ConferenceWithInstances;
import app.conferences.DeadlineEventEntity;
import app.conferences.InstanceWithEvents;
import app.data.remote.SubmissionEntryDto;
import app.data.remote.MilestoneDto;

import dates.DateRanges;


public abstract class EditionDatesKt {
    /**
     * Built with the same jsonOptions body as the codec in EditionHelpersKt; only hasConcreteDate
     * uses it.
     */
    private static final Json json = JsonKt.Json(Json.Default, options -> jsonOptions(options));

    public static final Integer lastEditionYear(ConferenceWithInstances conferenceWithInstances, Instant instant, ZoneId zoneId) {
        Intrinsics.checkNotNullParameter(conferenceWithInstances, "<this>");
        Intrinsics.checkNotNullParameter(instant, "now");
        Intrinsics.checkNotNullParameter(zoneId, "zone");
        int currentYear = instant.atZone(zoneId).getYear();
        // The comparator passes the second instance's year to compareValues before the first's;
        // sortedWith applies it to the instance list before the walk.
        Comparator comparator$iv = new Comparator() {
            @Override
            public final int compare(Object t, Object t2) {
                return ComparisonsKt.compareValues(((InstanceWithEvents) t2).getInstance().getYear(), ((InstanceWithEvents) t).getInstance().getYear());
            }
        };
        Iterator iterator = CollectionsKt.sortedWith(conferenceWithInstances.getInstances(), comparator$iv).iterator();
        Object latest = null;
        while (iterator.hasNext()) {
            InstanceWithEvents candidate = (InstanceWithEvents) iterator.next();
            if (!candidate.getInstance().isSourceActive()) {
                continue;
            }
            // The uid is the edition id, or the instance id when that is null. A "custom:" prefix
            // on it, or an instance id of exactly "custom", rules the instance out without calling
            // hasConcreteDate.
            String uid = candidate.getInstance().getEditionId();
            if (uid == null) {
                uid = candidate.getInstance().getInstanceId();
            }
            boolean concrete = StringsKt.startsWith(uid, "custom:", false) || Intrinsics.areEqual(candidate.getInstance().getInstanceId(), "custom") || hasConcreteDate(candidate, instant, zoneId);
            if (!concrete) {
                latest = candidate;
                break;
            }
        }
        InstanceWithEvents instanceWithEvents = (InstanceWithEvents) latest;
        if (instanceWithEvents != null) {
            ConferenceInstanceEntity conferenceInstanceEntity = instanceWithEvents.getInstance();
            // Example: with current year Y, a picked instance from Y-1 gives Y. One from Y-2 gives
            // Y-1, which is below Y, so null is returned.
            if (conferenceInstanceEntity != null && conferenceInstanceEntity.getYear() + 1 >= currentYear) {
                return Integer.valueOf(conferenceInstanceEntity.getYear() + 1);
            }
        }
        return null;
    }

    public static final boolean isLatestYear(ConferenceWithInstances conferenceWithInstances, int year, Instant instant, ZoneId zoneId) {
        Intrinsics.checkNotNullParameter(conferenceWithInstances, "<this>");
        Intrinsics.checkNotNullParameter(instant, "now");
        Intrinsics.checkNotNullParameter(zoneId, "zone");
        Integer last = lastEditionYear(conferenceWithInstances, instant, zoneId);
        if (last == null || year != last.intValue()) {
            return false;
        }
        List instances = conferenceWithInstances.getInstances();
        // Example: with proposal Y and instances for Y-1 and Y-2, the result is true; an existing
        // instance for Y makes it false.
        for (Object element : instances) {
            if (((InstanceWithEvents) element).getInstance().getYear() == year) {
                return false;
            }
        }
        return true;
    }

    // False for a current or upcoming edition whose date window has not passed yet; otherwise
    // true unless both the date text and the full-paper deadline are concrete.
    public static final boolean hasConcreteDate(InstanceWithEvents instanceWithEvents, Instant instant, ZoneId zoneId) {
        Intrinsics.checkNotNullParameter(instanceWithEvents, "<this>");
        Intrinsics.checkNotNullParameter(instant, "now");
        Intrinsics.checkNotNullParameter(zoneId, "zone");
        LocalDate today = instant.atZone(zoneId).toLocalDate();
        Pair window = DateRanges.parseRange(instanceWithEvents.getInstance().getDateText());
        boolean pastWindow = false;
        if (window != null) {
            LocalDate deadline = (LocalDate) window.getFirst();
            LocalDate end = (LocalDate) window.getSecond();
            // The window counts as past only when its end is not before its first date and is
            // strictly before today, so a window ending today is not past.
            if (end.compareTo(deadline) >= 0 && end.compareTo(today) < 0) {
                pastWindow = true;
            }
        }
        if (instanceWithEvents.getInstance().getYear() >= today.getYear() && !pastWindow) {
            return false;
        }
        String dateText = instanceWithEvents.getInstance().getDateText();
        // hasYear looks for a standalone four-digit year starting 19, 20 or 21; monthDay for an
        // English month name or abbreviation followed by a day, as "Sep. 12"; fullDate for a
        // numeric year-month-day with - or /, or the 年月日 form; dayMonth for a day or day range
        // before a month, as "12–14 September".
        boolean hasYear = new Regex("\\b(?:19|20|21)\\d{2}\\b").containsMatchIn(dateText);
        boolean monthDay = new Regex("\\b(?:jan(?:uary)?|feb(?:ruary)?|mar(?:ch)?|apr(?:il)?|may|jun(?:e)?|jul(?:y)?|aug(?:ust)?|sep(?:t(?:ember)?)?|oct(?:ober)?|nov(?:ember)?|dec(?:ember)?)\\.?\\s+\\d{1,2}(?!\\d)", RegexOption.IGNORE_CASE).containsMatchIn(dateText);
        boolean fullDate = new Regex("\\d{4}[-/]\\d{1,2}[-/]\\d{1,2}|\\d{4}年\\d{1,2}月\\d{1,2}日").containsMatchIn(dateText);
        boolean dayMonth = new Regex("\\b\\d{1,2}(?:\\s*[-–—]\\s*\\d{1,2})?\\s+(?:jan(?:uary)?|feb(?:ruary)?|mar(?:ch)?|apr(?:il)?|may|jun(?:e)?|jul(?:y)?|aug(?:ust)?|sep(?:t(?:ember)?)?|oct(?:ober)?|nov(?:ember)?|dec(?:ember)?)\\b", RegexOption.IGNORE_CASE).containsMatchIn(dateText);
        // && binds tighter than ||, so a numeric full date counts alone, while "Sep 12-14" also
        // needs a standalone year somewhere in the text.
        boolean hasDate = hasYear && (monthDay || dayMonth) || fullDate;
        Object parsed;
        try {
            Json codec = json;
            String source = instanceWithEvents.getInstance().getSubmissionEntriesJson();
            codec.getSerializersModule();
            parsed = (List) codec.decodeFromString(new ArrayListSerializer(SubmissionEntryDto.Companion.serializer()), source);
        } catch (Throwable t) {
            parsed = ResultKt.createFailure(t);
        }
        List fallback = CollectionsKt.emptyList();
        List entries = (List) (parsed instanceof Result.Failure ? fallback : parsed);
        boolean hasFullPaperDeadline;
        if (!entries.isEmpty()) {
            // Every submission entry needs a known full-paper milestone
            hasFullPaperDeadline = true;
            outer:
            for (Object entry : entries) {
                Iterable milestones = ((SubmissionEntryDto) entry).getMilestones();
                for (Object element : milestones) {
                    MilestoneDto it = (MilestoneDto) element;
                    // A milestone qualifies with kind "fullPaper", time state "known", and either
                    // an instant from BundleSources.resolveInstant or precision "date" with a date
                    // value. One qualifying milestone moves the check on to the next entry, so a
                    // single entry without one makes the flag false.
                    if (Intrinsics.areEqual(it.getKind(), "fullPaper") && Intrinsics.areEqual(it.getTimeState(), "known") && (BundleSources.resolveInstant(it) != null || Intrinsics.areEqual(it.getPrecision(), "date") && it.getDateValue() != null)) {
                        continue outer;
                    }
                }
                hasFullPaperDeadline = false;
                break;
            }
        } else {
            hasFullPaperDeadline = false;
            // Without entries, one active event of kind "FullPaper" is enough; this is the event
            // spelling, not the milestone one.
            for (Object element : instanceWithEvents.getEvents()) {
                DeadlineEventEntity event = (DeadlineEventEntity) element;
                if (event.isActive() && Intrinsics.areEqual(event.getKind(), "FullPaper")) {
                    hasFullPaperDeadline = true;
                    break;
                }
            }
        }
        return !(hasDate && hasFullPaperDeadline);
    }

    private static final Unit jsonOptions(JsonBuilder $this$Json) {
        Intrinsics.checkNotNullParameter($this$Json, "$this$Json");
        $this$Json.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }
}

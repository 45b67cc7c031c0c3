/*
 * Turns a conference instance from the remote payload into deadline events for one edition.
 * expandDto yields the instance's submission entries and builds them from timeline rows when none
 * are given. mergeEvents flattens those entries to entry–milestone pairs and keeps only
 * unambiguous milestones with a known instant deadline. For each one it reuses an identifiable
 * existing event or creates a new one. toKind maps milestone kinds to event kinds, and parseEpoch
 * reads deadline strings; KindTimeSource also calls both through INSTANCE.
 */
package app.edition;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.GroupingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.conferences.DeadlineEventEntity;
import app.data.remote.ConferenceInstanceDto;
import app.data.remote.MilestoneDto;
import app.data.remote.ReviewPhaseDto;
import app.data.remote.SubmissionEntryDto;
import app.data.remote.TimelineEntryDto;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class EventMapper {
    public static final EventMapper INSTANCE = new EventMapper();

    private EventMapper() {
    }

    /**
     * Returns the instance's submission entries when there are any; otherwise it builds one entry
     * per timeline row, in row order.
     */
    public final List<SubmissionEntryDto> expandDto(ConferenceInstanceDto dto) {
        Intrinsics.checkNotNullParameter(dto, "dto");
        if (!dto.getSubmissionEntries().isEmpty()) {
            return dto.getSubmissionEntries();
        }
        // older payloads only carry a timeline; turn each row into a submission entry
        Iterable timeline = dto.getTimeline();
        ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(timeline, 10));
        int i = 0;
        for (Object next : timeline) {
            int nextIndex = i + 1;
            // Guards the row index against wrapping past Integer.MAX_VALUE.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            TimelineEntryDto timelineEntryDto = (TimelineEntryDto) next;
            // Entry ids come from the instance id and the row position, so instance c1, row 0
            // gives legacy:c1:0. Expanding the same payload again therefore reproduces the same
            // ids.
            String entryId = "legacy:" + dto.getId() + ":" + i;
            Iterable candidates = CollectionsKt.listOf(new Pair[]{TuplesKt.to("abstract", timelineEntryDto.getAbstract()), TuplesKt.to("fullPaper", timelineEntryDto.getFullPaper()), TuplesKt.to("rebuttal", timelineEntryDto.getRebuttal()), TuplesKt.to("notification", timelineEntryDto.getNotification())});
            String comment = timelineEntryDto.getComment();
            // Only timeline columns that hold a value become milestones, so a row with all four
            // empty yields an entry with no milestones.
            ArrayList present = new ArrayList();
            for (Object candidate : candidates) {
                if (((Pair) candidate).getSecond() != null) {
                    present.add(candidate);
                }
            }
            ArrayList milestones = new ArrayList(CollectionsKt.collectionSizeOrDefault(present, 10));
            for (Object candidate : present) {
                Pair pair = (Pair) candidate;
                String kindKey = (String) pair.component1();
                String rawValue = (String) pair.component2();
                Long parseEpoch = INSTANCE.parseEpoch(rawValue);
                // The milestone id is the entry id plus the kind key, for example
                // legacy:c1:0:abstract. The time state is known when parseEpoch reads the value,
                // tbd when the upper-cased value is TBD or TBA, and unparseable otherwise.
                // Precision instant and the ISO instant string are set only for a parsed value,
                // and mergeEvents requires both.
                milestones.add(new MilestoneDto(entryId + ":" + kindKey, kindKey, rawValue, parseEpoch != null ? "known" : CollectionsKt.contains(CollectionsKt.listOf(new String[]{"TBD", "TBA"}), rawValue != null ? rawValue.toUpperCase(Locale.ROOT) : null) ? "tbd" : "unparseable", parseEpoch != null ? "instant" : null, null, parseEpoch != null ? Instant.ofEpochSecond(parseEpoch.longValue()).toString() : null, null, null, null, null, null, null, null, null, rawValue, false, 98208, null));
            }
            entries.add(new SubmissionEntryDto(entryId, null, false, null, i, comment, null, milestones, 78, null));
            i = nextIndex;
        }
        return entries;
    }

    /**
     * Builds the event list for edition uid, reusing events from existing where possible. Each
     * existing event is claimed by at most one milestone. Existing events that no milestone claims
     * are left out of the returned list, so the caller receives a full replacement rather than a
     * delta.
     */
    public final List<DeadlineEventEntity> mergeEvents(String uid, ConferenceInstanceDto dto, List existing) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(dto, "dto");
        Intrinsics.checkNotNullParameter(existing, "existing");
        Iterable entries = expandDto(dto);
        ArrayList pairs = new ArrayList();
        for (Object next : entries) {
            SubmissionEntryDto submissionEntryDto = (SubmissionEntryDto) next;
            Iterable milestones = submissionEntryDto.getMilestones();
            Collection entryPairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(milestones, 10));
            for (Object element : milestones) {
                entryPairs.add(TuplesKt.to(submissionEntryDto, (MilestoneDto) element));
            }
            CollectionsKt.addAll(pairs, entryPairs);
        }
        // Counts pairs per milestone id; an id that occurs more than once is treated as ambiguous
        // and produces no event.
        Map idCounts = GroupingKt.eachCount(new UidSource(pairs));
        Collection legacyPairs = new ArrayList();
        for (Object next : pairs) {
            if (INSTANCE.parseEpoch(((MilestoneDto) ((Pair) next).getSecond()).getLegacyDeadline()) != null) {
                legacyPairs.add(next);
            }
        }
        // Counts pairs that carry a readable legacy deadline, keyed by mapped kind and legacy
        // epoch. Only a key with a count of 1 may be used to adopt an unlinked event.
        Map legacyCounts = GroupingKt.eachCount(new KindTimeSource(legacyPairs));
        // Event ids already reused in this call, so two milestones never take the same existing
        // event.
        Set claimedIds = new LinkedHashSet();
        ArrayList result = new ArrayList();
        for (Object next : pairs) {
            Pair pair = (Pair) next;
            SubmissionEntryDto submissionEntryDto = (SubmissionEntryDto) pair.component1();
            MilestoneDto milestoneDto = (MilestoneDto) pair.component2();
            String kind = INSTANCE.toKind(milestoneDto.getKind());
            DeadlineEventEntity deadlineEventEntity = null;
            // Skips a milestone whose kind toKind does not know or that is flagged for identity
            // review.
            if (kind != null && !milestoneDto.getIdentityNeedsReview()) {
                String id = milestoneDto.getId();
                Object count = idCounts.get(id);
                if (count == null) {
                    count = 0;
                }
                // Only a milestone with a unique id, a known time state and instant precision gets
                // an event. TBD values, unreadable values and an instant string parseEpoch cannot
                // read are all left out.
                if (((Number) count).intValue() == 1 && Intrinsics.areEqual(milestoneDto.getPrecision(), "instant") && Intrinsics.areEqual(milestoneDto.getTimeState(), "known")) {
                    Long deadlineEpoch = INSTANCE.parseEpoch(milestoneDto.getInstantUtc());
                    if (deadlineEpoch != null) {
                        long deadlineEpochSeconds = deadlineEpoch.longValue();
                        // the one unclaimed existing event already linked to this milestone; none if several are
                        DeadlineEventEntity linked = null;
                        boolean found = false;
                        for (Object candidate : existing) {
                            DeadlineEventEntity event = (DeadlineEventEntity) candidate;
                            if (Intrinsics.areEqual(event.getMilestoneId(), id) && !claimedIds.contains(event.getEventId())) {
                                if (found) {
                                    linked = null;
                                    break;
                                }
                                found = true;
                                linked = event;
                            }
                        }
                        // otherwise an unlinked event with the same kind and legacy deadline, if that key is unique
                        Long legacyEpoch = INSTANCE.parseEpoch(milestoneDto.getLegacyDeadline());
                        Integer legacyCount;
                        DeadlineEventEntity matched;
                        // Two Abstract milestones with the same legacy deadline give a count of 2
                        // here, so neither of them adopts an event through the legacy key.
                        if (legacyEpoch != null && (legacyCount = (Integer) legacyCounts.get(TuplesKt.to(kind, legacyEpoch))) != null && legacyCount.intValue() == 1) {
                            ArrayList legacyMatches = new ArrayList();
                            for (Object candidate : existing) {
                                DeadlineEventEntity event = (DeadlineEventEntity) candidate;
                                if (event.getMilestoneId() == null && Intrinsics.areEqual(event.getKind(), kind) && event.getDeadlineEpochSeconds() == legacyEpoch.longValue() && !claimedIds.contains(event.getEventId())) {
                                    legacyMatches.add(candidate);
                                }
                            }
                            // singleOrNull gives null when no unclaimed event matches or when
                            // several do, so an ambiguous legacy match is not used.
                            matched = (DeadlineEventEntity) CollectionsKt.singleOrNull(legacyMatches);
                        } else {
                            matched = null;
                        }
                        // A direct milestone link takes priority over a legacy match when both are
                        // found.
                        if (linked != null) {
                            matched = linked;
                        }
                        if (matched != null) {
                            String eventId = matched.getEventId();
                            // An event without an id is reused but not recorded as claimed.
                            if (eventId != null) {
                                claimedIds.add(eventId);
                            }
                        }
                        if (matched != null) {
                            // The phase label falls back to the first phase whose id equals the
                            // milestone's phase id.
                            String phaseLabel = milestoneDto.getPhaseLabel();
                            if (phaseLabel == null) {
                                ReviewPhaseDto phase = null;
                                for (Object candidate : submissionEntryDto.getPhases()) {
                                    if (Intrinsics.areEqual(((ReviewPhaseDto) candidate).getId(), milestoneDto.getPhaseId())) {
                                        phase = (ReviewPhaseDto) candidate;
                                        break;
                                    }
                                }
                                phaseLabel = phase != null ? phase.getLabel() : null;
                            }
                            // Reuses the matched event through copy, setting the new deadline, the
                            // entry's comment, the milestone and entry ids, the phase label and
                            // the period id.
                            deadlineEventEntity = DeadlineEventEntity.copy$default(matched, null, null, null, deadlineEpochSeconds, submissionEntryDto.getComment(), false, null, 0, false, 0, 0, null, id, submissionEntryDto.getId(), phaseLabel, milestoneDto.getPeriodId(), null, null, true, null, null, false, false, null, 16453607, null);
                        }
                        if (deadlineEventEntity == null) {
                            String phaseLabel = milestoneDto.getPhaseLabel();
                            if (phaseLabel == null) {
                                ReviewPhaseDto phase = null;
                                for (Object candidate : submissionEntryDto.getPhases()) {
                                    if (Intrinsics.areEqual(((ReviewPhaseDto) candidate).getId(), milestoneDto.getPhaseId())) {
                                        phase = (ReviewPhaseDto) candidate;
                                        break;
                                    }
                                }
                                phaseLabel = phase != null ? phase.getLabel() : null;
                            }
                            List presetDays = CollectionsKt.listOf(new Integer[]{14, 7, 3, 1, 0});
                            // Nothing could be adopted, so this creates a new event whose id is
                            // uid, then #, then the milestone id (for example ed1#m7). It uses the
                            // fixed preset day list 14, 7, 3, 1, 0 and the other values given
                            // here.
                            deadlineEventEntity = new DeadlineEventEntity(uid + "#" + id, uid, kind, deadlineEpochSeconds, submissionEntryDto.getComment(), false, presetDays, 600, false, 10, 1, CollectionsKt.listOf(9 * 60), id, submissionEntryDto.getId(), phaseLabel, milestoneDto.getPeriodId(), null, null, false, null, null, false, false, null, 16711680, null);
                        }
                    }
                }
            }
            if (deadlineEventEntity != null) {
                result.add(deadlineEventEntity);
            }
        }
        return result;
    }

    public final String toKind(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        // The match is exact and case-sensitive, so any other key gives null, including one that
        // differs only in case.
        switch (raw) {
            case "fullPaper":
                return "FullPaper";
            case "rebuttal":
                return "Rebuttal";
            case "rebuttalStart":
                return "RebuttalStart";
            case "reviewsReleased":
                return "ReviewsReleased";
            case "notification":
                return "Notification";
            case "abstract":
                return "Abstract";
            default:
                break;
        }
        return null;
    }

    /**
     * Reads str as epoch seconds. It first tries an ISO-8601 instant with a zone (ending in Z or
     * an offset), then an ISO local date-time taken as UTC. Null input, or text neither parser
     * accepts, gives null, because any exception thrown while parsing is caught.
     */
    public final Long parseEpoch(String str) {
        Long epoch = null;
        if (str != null) {
            Object result;
            try {
                result = Instant.parse(str).getEpochSecond();
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            epoch = (Long) (result instanceof Result.Failure ? null : result);
            if (epoch == null) {
                // fall back to a local date-time with a space separator, read as UTC
                Object fallback;
                try {
                    // Every space is replaced with T, so yyyy-MM-dd HH:mm becomes
                    // yyyy-MM-ddTHH:mm. A string with extra spaces still fails to parse and gives
                    // null.
                    fallback = LocalDateTime.parse(StringsKt.replace(str, " ", "T", false)).toInstant(ZoneOffset.UTC).getEpochSecond();
                } catch (Throwable th) {
                    fallback = ResultKt.createFailure(th);
                }
                epoch = (Long) (fallback instanceof Result.Failure ? null : fallback);
            }
        }
        return epoch;
    }
}

package app.edition;

import S3.u_2;
import S3.v_2;
import S3.z_2;

import T3.K_2;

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
     * Submission entries are returned as given whenever there are any; only otherwise is the
     * timeline converted, so the two sources are never mixed.
     */
    public final List expandDto(ConferenceInstanceDto dto) {
        i4.t_2.e(dto, "dto");
        if (!dto.getSubmissionEntries().isEmpty()) {
            return dto.getSubmissionEntries();
        }
        // older payloads only carry a timeline; turn each row into a submission entry
        Iterable timeline = dto.getTimeline();
        ArrayList entries = new ArrayList(T3.t_2.x(timeline, 10));
        int i = 0;
        for (Object next : timeline) {
            int nextIndex = i + 1;
            if (i < 0) {
                T3.t_2.w();
            }
            TimelineEntryDto timelineEntryDto = (TimelineEntryDto) next;
            // Ids derive from row position: row 2 of dto "abc" gives entry "legacy:abc:2" and
            // milestones such as "legacy:abc:2:fullPaper". Reordering timeline rows changes the
            // ids.
            String entryId = "legacy:" + dto.getId() + ":" + i;
            Iterable candidates = T3.t_2.p(new S3.s_2[]{z_2.a("abstract", timelineEntryDto.getAbstract()), z_2.a("fullPaper", timelineEntryDto.getFullPaper()), z_2.a("rebuttal", timelineEntryDto.getRebuttal()), z_2.a("notification", timelineEntryDto.getNotification())});
            String comment = timelineEntryDto.getComment();
            ArrayList present = new ArrayList();
            for (Object candidate : candidates) {
                if (((S3.s_2) candidate).d() != null) {
                    present.add(candidate);
                }
            }
            ArrayList milestones = new ArrayList(T3.t_2.x(present, 10));
            for (Object candidate : present) {
                S3.s_2 pair = (S3.s_2) candidate;
                String kindKey = (String) pair.a();
                String rawValue = (String) pair.b();
                Long parseEpoch = INSTANCE.parseEpoch(rawValue);
                // Time state is "known" when the raw value parses, else "tbd" for TBD or TBA in
                // any letter case, else "unparseable". Precision and the UTC instant are set only
                // when it parses. Locale.ROOT keeps the uppercasing independent of the device
                // locale.
                milestones.add(new MilestoneDto(entryId + ":" + kindKey, kindKey, rawValue, parseEpoch != null ? "known" : T3.t_2.U(T3.t_2.p(new String[]{"TBD", "TBA"}), rawValue != null ? rawValue.toUpperCase(Locale.ROOT) : null) ? "tbd" : "unparseable", parseEpoch != null ? "instant" : null, null, parseEpoch != null ? Instant.ofEpochSecond(parseEpoch.longValue()).toString() : null, null, null, null, null, null, null, null, null, rawValue, false, 98208, null));
            }
            entries.add(new SubmissionEntryDto(entryId, null, false, null, i, comment, null, milestones, 78, null));
            i = nextIndex;
        }
        return entries;
    }

    /**
     * Builds events for one edition uid, reusing events from existing where a match is found. Each
     * milestone yields at most one event.
     */
    public final List mergeEvents(String uid, ConferenceInstanceDto dto, List existing) {
        i4.t_2.e(uid, "uid");
        i4.t_2.e(dto, "dto");
        i4.t_2.e(existing, "existing");
        Iterable entries = expandDto(dto);
        ArrayList pairs = new ArrayList();
        for (Object next : entries) {
            SubmissionEntryDto submissionEntryDto = (SubmissionEntryDto) next;
            Iterable milestones = submissionEntryDto.getMilestones();
            Collection entryPairs = new ArrayList(T3.t_2.x(milestones, 10));
            for (Object element : milestones) {
                entryPairs.add(z_2.a(submissionEntryDto, (MilestoneDto) element));
            }
            T3.t_2.B(pairs, entryPairs);
        }
        Map idCounts = K_2.a(new UidSource(pairs));
        Collection legacyPairs = new ArrayList();
        for (Object next : pairs) {
            if (INSTANCE.parseEpoch(((MilestoneDto) ((S3.s_2) next).d()).getLegacyDeadline()) != null) {
                legacyPairs.add(next);
            }
        }
        Map legacyCounts = K_2.a(new KindTimeSource(legacyPairs));
        // Ids of existing events already reused in this call. Both lookups below check them, so
        // two milestones never take over the same event.
        Set claimedIds = new LinkedHashSet();
        ArrayList result = new ArrayList();
        for (Object next : pairs) {
            S3.s_2 pair = (S3.s_2) next;
            SubmissionEntryDto submissionEntryDto = (SubmissionEntryDto) pair.a();
            MilestoneDto milestoneDto = (MilestoneDto) pair.b();
            String kind = INSTANCE.toKind(milestoneDto.getKind());
            DeadlineEventEntity deadlineEventEntity = null;
            // A milestone whose kind has no mapping, or whose identity needs review, produces no
            // event.
            if (kind != null && !milestoneDto.getIdentityNeedsReview()) {
                String id = milestoneDto.getId();
                Object count = idCounts.get(id);
                if (count == null) {
                    count = 0;
                }
                // Only a milestone whose id occurs exactly once, with known time state and instant
                // precision, produces an event. An id missing from the counts reads as 0.
                if (((Number) count).intValue() == 1 && i4.t_2.a(milestoneDto.getPrecision(), "instant") && i4.t_2.a(milestoneDto.getTimeState(), "known")) {
                    // An instantUtc that fails to parse also drops the milestone.
                    Long parseEpoch = INSTANCE.parseEpoch(milestoneDto.getInstantUtc());
                    if (parseEpoch != null) {
                        long longValue = parseEpoch.longValue();
                        // the one unclaimed existing event already linked to this milestone; none if several are
                        DeadlineEventEntity linked = null;
                        boolean found = false;
                        for (Object candidate : existing) {
                            DeadlineEventEntity event = (DeadlineEventEntity) candidate;
                            if (i4.t_2.a(event.getMilestoneId(), id) && !claimedIds.contains(event.getEventId())) {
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
                        // The legacy fallback applies only when no other incoming milestone shares
                        // this kind and legacy deadline. Only events with no milestone link and an
                        // exactly equal deadline qualify.
                        if (legacyEpoch != null && (legacyCount = (Integer) legacyCounts.get(z_2.a(kind, legacyEpoch))) != null && legacyCount.intValue() == 1) {
                            ArrayList legacyMatches = new ArrayList();
                            for (Object candidate : existing) {
                                DeadlineEventEntity event = (DeadlineEventEntity) candidate;
                                if (event.getMilestoneId() == null && i4.t_2.a(event.getKind(), kind) && event.getDeadlineEpochSeconds() == legacyEpoch.longValue() && !claimedIds.contains(event.getEventId())) {
                                    legacyMatches.add(candidate);
                                }
                            }
                            matched = (DeadlineEventEntity) T3.t_2.y0(legacyMatches);
                        } else {
                            matched = null;
                        }
                        // A link by milestone id takes precedence over a legacy match.
                        if (linked != null) {
                            matched = linked;
                        }
                        if (matched != null) {
                            String eventId = matched.getEventId();
                            if (eventId != null) {
                                claimedIds.add(eventId);
                            }
                        }
                        if (matched != null) {
                            // The phase label falls back to the first phase whose id equals the
                            // milestone's source text.
                            String phaseLabel = milestoneDto.getPhaseLabel();
                            if (phaseLabel == null) {
                                ReviewPhaseDto phase = null;
                                for (Object candidate : submissionEntryDto.getPhases()) {
                                    if (i4.t_2.a(((ReviewPhaseDto) candidate).getId(), milestoneDto.getSourceText())) {
                                        phase = (ReviewPhaseDto) candidate;
                                        break;
                                    }
                                }
                                phaseLabel = phase != null ? phase.getLabel() : null;
                            }
                            // The matched event is reused with the milestone's deadline, the entry
                            // comment, the milestone and entry ids, the phase label and the
                            // period.
                            deadlineEventEntity = DeadlineEventEntity.copy$default(matched, null, null, null, longValue, submissionEntryDto.getComment(), false, null, 0, false, 0, 0, null, id, submissionEntryDto.getId(), phaseLabel, milestoneDto.getPeriodId(), null, null, true, null, null, false, false, null, 16453607, null);
                        }
                        if (deadlineEventEntity == null) {
                            String phaseLabel = milestoneDto.getPhaseLabel();
                            if (phaseLabel == null) {
                                ReviewPhaseDto phase = null;
                                for (Object candidate : submissionEntryDto.getPhases()) {
                                    if (i4.t_2.a(((ReviewPhaseDto) candidate).getId(), milestoneDto.getSourceText())) {
                                        phase = (ReviewPhaseDto) candidate;
                                        break;
                                    }
                                }
                                phaseLabel = phase != null ? phase.getLabel() : null;
                            }
                            List listOf = T3.t_2.p(new Integer[]{14, 7, 3, 1, 0});
                            // A new event's id joins uid and milestone id, so "u1" and "m1" give
                            // "u1#m1", the same on every merge of that milestone.
                            deadlineEventEntity = new DeadlineEventEntity(uid + "#" + id, uid, kind, longValue, submissionEntryDto.getComment(), false, listOf, 600, false, 10, 1, T3.t_2.e(9 * 60), id, submissionEntryDto.getId(), phaseLabel, milestoneDto.getPeriodId(), null, null, false, null, null, false, false, null, 16711680, null);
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

    /**
     * Unmapped raw kinds give null, and mergeEvents skips them.
     */
    public final String toKind(String raw) {
        i4.t_2.e(raw, "raw");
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
     * Returns epoch seconds, or null for null input or when neither form parses. A date with no
     * time of day parses in neither form.
     */
    public final Long parseEpoch(String str) {
        Long epoch = null;
        if (str != null) {
            Object result;
            try {
                result = u_2.b(Instant.parse(str).getEpochSecond());
            } catch (Throwable th) {
                result = u_2.b(v_2.a(th));
            }
            epoch = (Long) (u_2.g(result) ? null : result);
            if (epoch == null) {
                // fall back to a local date-time with a space separator, read as UTC
                Object fallback;
                try {
                    fallback = u_2.b(LocalDateTime.parse(r4.r_2.I(str, " ", "T", false, 4, null)).toInstant(ZoneOffset.UTC).getEpochSecond());
                } catch (Throwable th) {
                    fallback = u_2.b(v_2.a(th));
                }
                epoch = (Long) (u_2.g(fallback) ? null : fallback);
            }
        }
        return epoch;
    }
}

/*
 * Pairs one conference with one of its instances and derives display values from the pair: a date
 * window parsed from the instance's date text, submission entries decoded from the instance's JSON
 * with missing milestone phase labels filled in, a flat milestone list, and the conference's
 * display field ids. Each derived value is built by a static helper at the bottom, passed to
 * lazy in the constructor and read back through getValue in its getter. The milestone list is
 * built from getSections and falls back to the instance's deadline events. Equality considers only
 * the conference and the instance.
 */
package app.edition;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.conferences.ConferenceEntity;
import app.conferences.ConferenceInstanceEntity;
import app.conferences.DeadlineEventEntity;
import app.conferences.InstanceWithEvents;
import app.data.remote.MilestoneDto;
import app.data.remote.ReviewPhaseDto;
import app.data.remote.SubmissionEntryDto;

import dates.DateRanges;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class EditionProjection {
    private final ConferenceEntity conference;
    private final InstanceWithEvents data;
    private final Lazy window;
    private final Lazy sections;
    private final Lazy items;
    private final Lazy submissions;

    /**
     * Both arguments pass through checkNotNullParameter under their names. The four holders are created only
     * after both fields are assigned, because every helper reads conference or data through this.
     */
    public EditionProjection(ConferenceEntity conference, InstanceWithEvents instanceWithEvents) {
        Intrinsics.checkNotNullParameter(conference, "conference");
        Intrinsics.checkNotNullParameter(instanceWithEvents, "data");
        this.conference = conference;
        this.data = instanceWithEvents;
        this.window = LazyKt.lazy(() -> window_delegate$lambda$0(this));
        this.sections = LazyKt.lazy(() -> sections_delegate$lambda$3(this));
        this.items = LazyKt.lazy(() -> items_delegate$lambda$7(this));
        this.submissions = LazyKt.lazy(() -> submissions_delegate$lambda$8(this));
    }

    public final ConferenceEntity getConference() {
        return this.conference;
    }

    public final InstanceWithEvents getData() {
        return this.data;
    }

    public final List<SubmissionEntryDto> getSections() {
        return (List) this.sections.getValue();
    }

    public final List<MilestoneDto> getItems() {
        return (List) this.items.getValue();
    }

    public final List<String> getSubmissions() {
        return (List) this.submissions.getValue();
    }

    public final String getLabel() {
        return getDetails().getUid();
    }

    public final ConferenceInstanceEntity getDetails() {
        return this.data.getInstance();
    }

    public final Pair getWindow() {
        return (Pair) this.window.getValue();
    }

    @Override
    public String toString() {
        return "EditionProjection(conference=" + this.conference + ", data=" + this.data + ")";
    }

    @Override
    public int hashCode() {
        // Hashes only the two constructor inputs, matching equals; the derived lists all come from
        // those two inputs.
        return (Objects.hashCode(this.conference) * 31) + Objects.hashCode(this.data);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof EditionProjection)) {
                return false;
            }
            EditionProjection other = (EditionProjection) obj;
            if (!Intrinsics.areEqual(this.conference, other.conference) || !Intrinsics.areEqual(this.data, other.data)) {
                return false;
            }
            return true;
        }
        return true;
    }

    private static final Pair window_delegate$lambda$0(EditionProjection this$0) {
        // Returned exactly as DateRanges.parseRange yields it for the instance's date text;
        // hasConcreteDate reads the same kind of value as a pair of LocalDate.
        return DateRanges.parseRange(this$0.getDetails().getDateText());
    }

    private static final List sections_delegate$lambda$3(EditionProjection this$0) {
        Object entries;
        try {
            // Any Throwable from decoding is caught and wrapped with createFailure, so malformed or absent
            // JSON never escapes getSections.
            Json json = EditionHelpersKt.getJson();
            String source = this$0.getDetails().getSubmissionEntriesJson();
            json.getSerializersModule();
            entries = (List) json.decodeFromString(new ArrayListSerializer(SubmissionEntryDto.Companion.serializer()), source);
        } catch (Throwable th) {
            entries = ResultKt.createFailure(th);
        }
        List fallback = CollectionsKt.emptyList();
        // When the outcome is a failure, the empty fallback list is walked instead of the
        // decoded list.
        Iterable $this$map$iv = (Iterable) (entries instanceof Result.Failure ? fallback : entries);
        Collection destination$iv$iv = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
        for (Object item$iv$iv : $this$map$iv) {
            SubmissionEntryDto submission = (SubmissionEntryDto) item$iv$iv;
            // Only the milestone list of each entry is rebuilt, and it keeps its order and length.
            Iterable milestones = submission.getMilestones();
            Collection destination$iv$iv2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(milestones, 10));
            for (Object item$iv$iv2 : milestones) {
                MilestoneDto m = (MilestoneDto) item$iv$iv2;
                // A milestone that already has a phase label keeps it, even when its phase id
                // names a phase.
                if (m.getPhaseLabel() == null && m.getPhaseId() != null) {
                    // Fill in the missing phase label from the review phase the milestone points at
                    Iterator it = submission.getPhases().iterator();
                    Object obj;
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        // The first phase whose id equals the phase id wins; for phase id
                        // "p2" and phases p1, p2, the label of p2 is used.
                        if (Intrinsics.areEqual(((ReviewPhaseDto) obj).getId(), m.getPhaseId())) {
                            break;
                        }
                    }
                    ReviewPhaseDto phase = (ReviewPhaseDto) obj;
                    // With no matching phase, null goes where the label would, so the milestone is
                    // still copied but gains no label.
                    m = MilestoneDto.copy$default(m, null, null, null, null, null, null, null, null, null, null, null, null, phase != null ? phase.getLabel() : null, null, null, null, false, 126975, null);
                }
                destination$iv$iv2.add(m);
            }
            List milestones2 = (List) destination$iv$iv2;
            destination$iv$iv.add(SubmissionEntryDto.copy$default(submission, null, null, false, null, 0, null, null, milestones2, 127, null));
        }
        return (List) destination$iv$iv;
    }

    private static final List items_delegate$lambda$7(EditionProjection this$0) {
        // Decoded entries take priority: if any exist, the milestones of all entries are joined in
        // entry order and the events are ignored.
        if (!this$0.getSections().isEmpty()) {
            Collection collection = this$0.getSections();
            Collection result = new ArrayList();
            for (Object element : collection) {
                CollectionsKt.addAll(result, ((SubmissionEntryDto) element).getMilestones());
            }
            return (List) result;
        }
        // With no entries, milestones are made from the instance's events, and inactive events are
        // dropped before mapping.
        Iterable collection$iv = this$0.data.getEvents();
        Collection destination$iv$iv = new ArrayList();
        Iterator it = collection$iv.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object element$iv$iv = it.next();
            DeadlineEventEntity it2 = (DeadlineEventEntity) element$iv$iv;
            if (it2.isActive()) {
                destination$iv$iv.add(element$iv$iv);
            }
        }
        Iterable $this$map$iv = (List) destination$iv$iv;
        Collection destination$iv$iv2 = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
        for (Object item$iv$iv : $this$map$iv) {
            DeadlineEventEntity e = (DeadlineEventEntity) item$iv$iv;
            String kind;
            // PascalCase event kinds map to the camelCase kinds that milestones use, which is the
            // spelling hasConcreteDate tests for; any unlisted kind becomes "other".
            switch (e.getKind()) {
                case "ReviewsReleased":
                    kind = "reviewsReleased";
                    break;
                case "Rebuttal":
                    kind = "rebuttal";
                    break;
                case "CameraReady":
                    kind = "cameraReady";
                    break;
                case "ConferenceDate":
                    kind = "conferenceDate";
                    break;
                case "FullPaper":
                    kind = "fullPaper";
                    break;
                case "RebuttalStart":
                    kind = "rebuttalStart";
                    break;
                case "Notification":
                    kind = "notification";
                    break;
                case "Abstract":
                    kind = "abstract";
                    break;
                default:
                    kind = "other";
                    break;
            }
            // The id prefers the event's milestone id over its event id. The epoch-second deadline
            // is rendered by Instant.toString as ISO-8601 text in UTC ending in Z.
            destination$iv$iv2.add(new MilestoneDto(e.getMilestoneId() != null ? e.getMilestoneId() : e.getEventId(), kind, null, "known", "instant", null, Instant.ofEpochSecond(e.getDeadlineEpochSeconds()).toString(), null, null, null, null, null, null, null, null, null, false, 130980, null));
        }
        return (List) destination$iv$iv2;
    }

    private static final List submissions_delegate$lambda$8(EditionProjection this$0) {
        Object fields;
        try {
            Json json = EditionHelpersKt.getJson();
            // Read from the conference, not the instance, so every edition of one conference
            // yields the same list; failures are caught and replaced as in the sections helper.
            String source = this$0.conference.getDisplayFieldIdsJson();
            json.getSerializersModule();
            fields = (List) json.decodeFromString(new ArrayListSerializer(StringSerializer.INSTANCE), source);
        } catch (Throwable th) {
            fields = ResultKt.createFailure(th);
        }
        List fallback = CollectionsKt.emptyList();
        return (List) (fields instanceof Result.Failure ? fallback : fields);
    }
}

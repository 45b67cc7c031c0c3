/*
 * Compares two snapshots of submission entries milestone by milestone and appends a
 * MilestoneChange for each milestone that was added, removed or altered to a running history. Each
 * snapshot is flattened into a map from milestone id to its entry id and milestone. The two key
 * sets are merged, and keyFields decides whether a milestone differs. The result is the old
 * history followed by the new changes, capped at the newest 200.
 */
package app.edition;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import app.data.remote.MilestoneDto;
import app.data.remote.SubmissionEntryDto;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ChangeDetector {
    public static final ChangeDetector INSTANCE = new ChangeDetector();

    private ChangeDetector() {
    }

    /**
     * Reduces a milestone to the eight fields whose change counts as a modification, so changes to
     * any other field are not logged. A null milestone gives null, so a missing side never equals
     * a present one and shows up as an addition or removal.
     */
    private static final List keyFields(MilestoneDto milestoneDto) {
        if (milestoneDto != null) {
            return CollectionsKt.listOf(new String[]{milestoneDto.getKind(), milestoneDto.getTimeState(), milestoneDto.getPrecision(), milestoneDto.getInstantUtc(), milestoneDto.getDateValue(), milestoneDto.getPeriodId(), milestoneDto.getSourceText(), milestoneDto.getDecisionScope()});
        }
        return null;
    }

    public final List<MilestoneChange> diff(List previous, List current, List history, Instant now) {
        Intrinsics.checkNotNullParameter(previous, "previous");
        Intrinsics.checkNotNullParameter(current, "current");
        Intrinsics.checkNotNullParameter(history, "history");
        Intrinsics.checkNotNullParameter(now, "now");
        // With no previous snapshot there is nothing to compare against, so the first load returns
        // the history unchanged and logs no changes.
        if (previous.isEmpty()) {
            return history;
        }
        // milestone id -> (submission entry id, milestone)
        Iterable previousEntries = previous;
        ArrayList previousPairs = new ArrayList();
        for (Object next : previousEntries) {
            SubmissionEntryDto submissionEntryDto = (SubmissionEntryDto) next;
            Iterable milestones = submissionEntryDto.getMilestones();
            Collection entryPairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(milestones, 10));
            for (Object element : milestones) {
                MilestoneDto milestoneDto = (MilestoneDto) element;
                entryPairs.add(TuplesKt.to(milestoneDto.getId(), TuplesKt.to(submissionEntryDto.getId(), milestoneDto)));
            }
            CollectionsKt.addAll(previousPairs, entryPairs);
        }
        // toMap keeps the last pair for a repeated milestone id, so a duplicate id within one
        // snapshot is compared only through its last occurrence.
        Map previousMap = MapsKt.toMap(previousPairs);
        Iterable currentEntries = current;
        ArrayList currentPairs = new ArrayList();
        for (Object next : currentEntries) {
            SubmissionEntryDto submissionEntryDto = (SubmissionEntryDto) next;
            Iterable milestones = submissionEntryDto.getMilestones();
            Collection entryPairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(milestones, 10));
            for (Object element : milestones) {
                MilestoneDto milestoneDto = (MilestoneDto) element;
                entryPairs.add(TuplesKt.to(milestoneDto.getId(), TuplesKt.to(submissionEntryDto.getId(), milestoneDto)));
            }
            CollectionsKt.addAll(currentPairs, entryPairs);
        }
        Map currentMap = MapsKt.toMap(currentPairs);
        // Each id appears once here, and because at least one map holds it, at least one of the
        // two pairs below is non-null.
        Iterable union = (Iterable) SetsKt.plus(previousMap.keySet(), (Iterable) currentMap.keySet());
        Collection changes = new ArrayList();
        for (Object next : union) {
            String milestoneId = (String) next;
            Pair previousPair = (Pair) previousMap.get(milestoneId);
            Pair currentPair = (Pair) currentMap.get(milestoneId);
            MilestoneChange milestoneChange = null;
            if (!Intrinsics.areEqual(keyFields(previousPair != null ? (MilestoneDto) previousPair.getSecond() : null), keyFields(currentPair != null ? (MilestoneDto) currentPair.getSecond() : null))) {
                String entryId;
                // The entry id comes from the current snapshot and falls back to the previous one
                // when the milestone was removed or its current entry id is null.
                if (currentPair == null || (entryId = (String) currentPair.getFirst()) == null) {
                    Intrinsics.checkNotNull(previousPair);
                    entryId = (String) previousPair.getFirst();
                }
                // All changes from one call share this timestamp, in whole seconds.
                long epochSecond = now.getEpochSecond();
                MilestoneDto before = previousPair != null ? (MilestoneDto) previousPair.getSecond() : null;
                MilestoneDto after = currentPair != null ? (MilestoneDto) currentPair.getSecond() : null;
                milestoneChange = new MilestoneChange(milestoneId, entryId, epochSecond, before, after);
            }
            if (milestoneChange != null) {
                changes.add(milestoneChange);
            }
        }
        // Appends the new changes after the history and keeps only the last 200. For example, 195
        // history items plus 10 changes give 205, and the 5 oldest are dropped.
        return CollectionsKt.takeLast(CollectionsKt.plus(history, changes), 200);
    }
}

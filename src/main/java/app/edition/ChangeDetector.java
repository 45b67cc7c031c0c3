package app.edition;

import S3.z_2;

import T3.S_2;
import T3.Z_2;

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
     * Only these fields count as a change; other milestone fields may differ without producing a
     * MilestoneChange. A null milestone gives null, so an added or removed milestone also differs.
     */
    private static final List keyFields(MilestoneDto milestoneDto) {
        if (milestoneDto != null) {
            return T3.t_2.p(new String[]{milestoneDto.getKind(), milestoneDto.getTimeState(), milestoneDto.getPrecision(), milestoneDto.getInstantUtc(), milestoneDto.getDateValue(), milestoneDto.getPeriodId(), milestoneDto.getSourceText(), milestoneDto.getDecisionScope()});
        }
        return null;
    }

    /**
     * previous and current hold SubmissionEntryDto lists; milestones are matched by id across all
     * entries, not by position within an entry.
     */
    public final List diff(List previous, List current, List history, Instant now) {
        i4.t_2.e(previous, "previous");
        i4.t_2.e(current, "current");
        i4.t_2.e(history, "history");
        i4.t_2.e(now, "now");
        // With no previous snapshot nothing is compared and history comes back unchanged, so the
        // first load records no changes.
        if (previous.isEmpty()) {
            return history;
        }
        // milestone id -> (submission entry id, milestone)
        Iterable previousEntries = previous;
        ArrayList previousPairs = new ArrayList();
        for (Object next : previousEntries) {
            SubmissionEntryDto submissionEntryDto = (SubmissionEntryDto) next;
            Iterable milestones = submissionEntryDto.getMilestones();
            Collection entryPairs = new ArrayList(T3.t_2.x(milestones, 10));
            for (Object element : milestones) {
                MilestoneDto milestoneDto = (MilestoneDto) element;
                entryPairs.add(z_2.a(milestoneDto.getId(), z_2.a(submissionEntryDto.getId(), milestoneDto)));
            }
            T3.t_2.B(previousPairs, entryPairs);
        }
        Map previousMap = S_2.r(previousPairs);
        Iterable currentEntries = current;
        ArrayList currentPairs = new ArrayList();
        for (Object next : currentEntries) {
            SubmissionEntryDto submissionEntryDto = (SubmissionEntryDto) next;
            Iterable milestones = submissionEntryDto.getMilestones();
            Collection entryPairs = new ArrayList(T3.t_2.x(milestones, 10));
            for (Object element : milestones) {
                MilestoneDto milestoneDto = (MilestoneDto) element;
                entryPairs.add(z_2.a(milestoneDto.getId(), z_2.a(submissionEntryDto.getId(), milestoneDto)));
            }
            T3.t_2.B(currentPairs, entryPairs);
        }
        Map currentMap = S_2.r(currentPairs);
        Iterable union = (Iterable) Z_2.j(previousMap.keySet(), (Iterable) currentMap.keySet());
        Collection changes = new ArrayList();
        for (Object next : union) {
            String milestoneId = (String) next;
            S3.s_2 previousPair = (S3.s_2) previousMap.get(milestoneId);
            S3.s_2 currentPair = (S3.s_2) currentMap.get(milestoneId);
            MilestoneChange milestoneChange = null;
            if (!i4.t_2.a(keyFields(previousPair != null ? (MilestoneDto) previousPair.d() : null), keyFields(currentPair != null ? (MilestoneDto) currentPair.d() : null))) {
                String entryId;
                // The entry id comes from the current side, or from the previous side when the
                // milestone was removed or its current entry id is null.
                if (currentPair == null || (entryId = (String) currentPair.c()) == null) {
                    i4.t_2.b(previousPair);
                    entryId = (String) previousPair.c();
                }
                // Every change from one call carries the same whole-second timestamp.
                long epochSecond = now.getEpochSecond();
                MilestoneDto before = previousPair != null ? (MilestoneDto) previousPair.d() : null;
                MilestoneDto after = currentPair != null ? (MilestoneDto) currentPair.d() : null;
                milestoneChange = new MilestoneChange(milestoneId, entryId, epochSecond, before, after);
            }
            if (milestoneChange != null) {
                changes.add(milestoneChange);
            }
        }
        return T3.t_2.D0(T3.t_2.u0(history, changes), 200);
    }
}

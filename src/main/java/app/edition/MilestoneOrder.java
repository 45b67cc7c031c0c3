package app.edition;

import app.preferences.CustomMilestoneDraft;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/** Orders milestones by the position of their kind in the default kind list. */
public final class MilestoneOrder implements Comparator<Object> {

    /**
     * Kinds missing from the default list get index -1 and sort first. Equal kinds keep their
     * draft order under Stream.sorted.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(
            CustomMilestoneDraft.Companion.getDefaultKinds().indexOf(((CustomMilestoneDraft) o1).getKind()),
            CustomMilestoneDraft.Companion.getDefaultKinds().indexOf(((CustomMilestoneDraft) o2).getKind())
        );
    }
}

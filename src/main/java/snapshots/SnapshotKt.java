package snapshots;

import semantics.SemanticsModifierKt;

import ui.Modifier;

public abstract class SnapshotKt {
    /**
     * Wraps the modifier in a semantics block whose body is ReadObserver.INSTANCE.
     */
    public static final Modifier observeReads(Modifier modifier) {
        return SemanticsModifierKt.semantics$default(modifier, false, ReadObserver.INSTANCE, 1, null);
    }
}

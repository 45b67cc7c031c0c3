/*
 * Adds a semantics modifier that applies ReadObserver's selectable-group marking, with false
 * passed for merging descendants.
 */
package snapshots;

import androidx.compose.ui.semantics.SemanticsModifierKt;

import androidx.compose.ui.Modifier;

public abstract class SnapshotKt {
    public static final Modifier observeReads(Modifier modifier) {
        return SemanticsModifierKt.semantics(modifier, false, ReadObserver.INSTANCE);
    }
}

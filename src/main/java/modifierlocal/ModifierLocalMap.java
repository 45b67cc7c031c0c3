/*
 * A scope that provides exactly one key, keeping its value in snapshot MutableState under
 * structural equality, so putting a value equal to the current one is not a change.
 */
package modifierlocal;

import androidx.compose.ui.internal.InlineClassHelperKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class ModifierLocalMap extends ModifierLocalScope {
    /**
     * Matched by reference identity, not equals, so only this exact holder instance is provided.
     */
    private final ModifierLocalHolder key;
    private final MutableState state;

    public ModifierLocalMap(ModifierLocalHolder modifierLocalHolder) {
        super(null);
        this.key = modifierLocalHolder;
        // Starts as null until put is called.
        this.state = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    private final Object getState() {
        return this.state.getValue();
    }

    private final void setState(Object obj) {
        this.state.setValue(obj);
    }

    @Override
    public boolean containsProvider(ModifierLocalHolder modifierLocalHolder) {
        return modifierLocalHolder == this.key;
    }

    @Override
    public Object provide(ModifierLocalHolder key) {
        boolean matches = key == this.key;
        // provide and put throw IllegalStateException for any other key; read calls
        // containsProvider before provide, so it never hits this.
        if (!matches) {
            InlineClassHelperKt.throwIllegalStateException("Check failed.");
        }
        // Yields null when nothing has been put.
        Object state = getState();
        return state == null ? null : state;
    }

    public void put(ModifierLocalHolder key, Object obj) {
        boolean matches = key == this.key;
        if (!matches) {
            InlineClassHelperKt.throwIllegalStateException("Check failed.");
        }
        setState(obj);
    }
}

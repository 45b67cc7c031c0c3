/*
 * Source of modifier-local values: containsProvider says whether a key is supplied here, and
 * provide returns that key's value.
 */
package modifierlocal;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ModifierLocalScope {
    public ModifierLocalScope(DefaultConstructorMarker marker) {
        this();
    }

    public abstract boolean containsProvider(ModifierLocalHolder modifierLocalHolder);

    public abstract Object provide(ModifierLocalHolder modifierLocalHolder);

    private ModifierLocalScope() {
    }
}

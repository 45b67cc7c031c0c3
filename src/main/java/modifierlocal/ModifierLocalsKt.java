/*
 * Builds scopes: empty returns the shared empty scope, and ofPair returns a single-key
 * ModifierLocalMap.
 */
package modifierlocal;

import kotlin.Pair;

public abstract class ModifierLocalsKt {
    public static final ModifierLocalScope empty() {
        return EmptyModifierLocalScope.INSTANCE;
    }

    public static final ModifierLocalScope ofPair(Pair<ModifierLocalHolder, ? extends Object> keyPair) {
        // The pair's first element serves as both the map's key and the put key, so the identity
        // check in put passes.
        ModifierLocalMap scope = new ModifierLocalMap((ModifierLocalHolder) keyPair.getFirst());
        scope.put((ModifierLocalHolder) keyPair.getFirst(), keyPair.getSecond());
        return scope;
    }
}

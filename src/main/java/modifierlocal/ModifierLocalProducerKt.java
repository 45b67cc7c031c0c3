/*
 * Creates a new ModifierLocalProducer key on each call, so two calls give keys that never match.
 */
package modifierlocal;

import kotlin.jvm.functions.Function0;

public abstract class ModifierLocalProducerKt {
    public static final ModifierLocalProducer fromProducer(Function0 producer) {
        return new ModifierLocalProducer(producer);
    }
}

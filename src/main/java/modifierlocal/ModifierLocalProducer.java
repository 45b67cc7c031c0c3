/*
 * Concrete key type: a ModifierLocalHolder built from a default-value producer.
 */
package modifierlocal;

import kotlin.jvm.functions.Function0;

public final class ModifierLocalProducer extends ModifierLocalHolder {
    public ModifierLocalProducer(Function0 producer) {
        super(producer, null);
    }
}

/*
 * Base key type for modifier locals: it holds the Function0 whose result read returns when no
 * ancestor provides the key.
 */
package modifierlocal;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ModifierLocalHolder {
    private final Function0 producer;

    public ModifierLocalHolder(Function0 producer, DefaultConstructorMarker marker) {
        this(producer);
    }

    public final Function0 getProducer() {
        return this.producer;
    }

    private ModifierLocalHolder(Function0 producer) {
        this.producer = producer;
    }
}

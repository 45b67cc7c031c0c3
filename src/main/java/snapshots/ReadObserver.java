package snapshots;

import functions.Function1;

import jvm.Lambda;

import semantics.SemanticsPropertiesKt;
import semantics.SemanticsPropertyReceiver;

import stdlib.Unit;

/**
 * Stateless one-argument lambda, shared as a single instance. Each call applies a semantics
 * property to its receiver.
 */
final class ReadObserver extends Lambda implements Function1<Object, Unit> {

    public static final ReadObserver INSTANCE = new ReadObserver();

    ReadObserver() {
        super(1);
    }

    public final void observe(SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.applyProperty(receiver);
    }

    @Override
    public Unit invoke(Object obj) {
        // Any argument that is not a SemanticsPropertyReceiver throws ClassCastException here.
        observe((SemanticsPropertyReceiver) obj);
        return Unit.INSTANCE;
    }
}

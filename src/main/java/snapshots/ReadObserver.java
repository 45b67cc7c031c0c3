/*
 * Singleton semantics block that marks its receiver as a selectable group: invoke casts the
 * argument to SemanticsPropertyReceiver and applies selectableGroup.
 */
package snapshots;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;

final class ReadObserver extends Lambda<Unit> implements Function1<Object, Unit> {

    /**
     * Holds no state, so one shared instance serves every semantics modifier built by
     * observeReads.
     */
    public static final ReadObserver INSTANCE = new ReadObserver();

    ReadObserver() {
        super(1);
    }

    public final void observe(SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.selectableGroup(receiver);
    }

    @Override
    public Unit invoke(Object obj) {
        // An argument of any other type throws ClassCastException here.
        observe((SemanticsPropertyReceiver) obj);
        return Unit.INSTANCE;
    }
}

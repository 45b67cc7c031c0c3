package app.resource;

import androidx.collection.MutableIntObjectMap;

// Holds state that is only reset under this object's lock.
public final class GuardedState {
    private final MutableIntObjectMap state = new MutableIntObjectMap();

    public final void reset() {
        synchronized (this) {
            // state.clear() runs only while this object's monitor is held.
            state.clear();
        }
    }
}

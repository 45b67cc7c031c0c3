package app.resource;

import S3.K_2;

import q.J_2;

// Holds state that is only reset under this object's lock.
public final class GuardedState {
    private final J_2 state = new J_2(0, 1, null);

    public final void reset() {
        synchronized (this) {
            // state.g() runs only while this object's monitor is held.
            state.g();
            K_2 unit = K_2.a;
        }
    }
}

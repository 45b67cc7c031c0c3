/*
 * Counts holds taken on a guard: tryAcquire adds one hold only while the closed flag is false and
 * reports whether it did, and release gives one back. Both run under the guard's monitor, so the
 * closed check and the increment happen together.
 */
package app.filelock;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CloseGuard {
    private final Function0 closeAction;
    private final AtomicInteger holds;
    private final AtomicBoolean closed;

    public CloseGuard(Function0 closeAction) {
        Intrinsics.checkNotNullParameter(closeAction, "closeAction");
        this.closeAction = closeAction;
        this.holds = new AtomicInteger(0);
        this.closed = new AtomicBoolean(false);
    }

    private final boolean isClosed() {
        return this.closed.get();
    }

    public final boolean tryAcquire() {
        synchronized (this) {
            boolean open = !isClosed();
            if (open) {
                this.holds.incrementAndGet();
            }
            return open;
        }
    }

    public final void release() {
        synchronized (this) {
            this.holds.decrementAndGet();
            if (this.holds.get() < 0) {
                // Reached when release is called more often than tryAcquire succeeded; the count
                // has already dropped below zero by then.
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }
}

/*
 * Arms a timeout for each token that, after timeoutMillis, asks the WorkLauncher to stop that work
 * with reason 3, and lets callers disarm it first. startTimeout stores the runnable under lock
 * before handing it to the RunnableScheduler. cancelTimeout removes it under lock and cancels it
 * after the lock is released. A fired runnable stays in the map until cancelTimeout is called for
 * its token.
 */
package app.work;

import androidx.work.RunnableScheduler;

import androidx.work.impl.WorkLauncher;
import androidx.work.impl.StartStopToken;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class WorkTimeoutTracker {

    private final WorkLauncher launcher;

    private final Object lock;

    private final RunnableScheduler runnableScheduler;

    private final Map<StartStopToken, Runnable> scheduledRunnables;
    private final long timeoutMillis;

    public WorkTimeoutTracker(RunnableScheduler runnableScheduler, WorkLauncher launcher) {
        // Delegates with mask 4, so the 0L here is replaced by the default timeout of 5,400,000
        // ms.
        this(runnableScheduler, launcher, 0L, 4, null);
    }

    // Bit 4 of the mask selects the default timeout of 90 minutes
    public WorkTimeoutTracker(RunnableScheduler runnableScheduler, WorkLauncher launcher, long timeoutMillis, int mask, DefaultConstructorMarker marker) {
        this(runnableScheduler, launcher, (mask & 4) != 0 ? TimeUnit.MINUTES.toMillis(90L) : timeoutMillis);
    }

    /**
     * timeoutMillis is stored as given, with no range check, and every later startTimeout passes
     * it straight to scheduleWithDelay.
     */
    public WorkTimeoutTracker(RunnableScheduler runnableScheduler, WorkLauncher launcher, long timeoutMillis) {
        Intrinsics.checkNotNullParameter(runnableScheduler, "runnableScheduler");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        this.runnableScheduler = runnableScheduler;
        this.launcher = launcher;
        this.timeoutMillis = timeoutMillis;
        this.lock = new Object();
        this.scheduledRunnables = new LinkedHashMap();
    }

    public final void cancelTimeout(StartStopToken token) {
        Intrinsics.checkNotNullParameter(token, "token");
        Runnable runnable;
        synchronized (this.lock) {
            // Only the map access is locked; a token with no armed timeout yields null, and the
            // method then does nothing.
            runnable = this.scheduledRunnables.remove(token);
        }
        if (runnable != null) {
            this.runnableScheduler.cancel(runnable);
        }
    }

    public final void startTimeout(final StartStopToken token) {
        Intrinsics.checkNotNullParameter(token, "token");
        Runnable runnable = () -> stopWorkOnTimeout(this, token);
        synchronized (this.lock) {
            // A second startTimeout for the same token replaces the stored runnable without
            // cancelling the earlier one, so only the newest can later be cancelled through this
            // tracker.
            this.scheduledRunnables.put(token, runnable);
        }
        this.runnableScheduler.scheduleWithDelay(this.timeoutMillis, runnable);
    }

    private static final void stopWorkOnTimeout(WorkTimeoutTracker tracker, StartStopToken token) {
        // Runs when the delay elapses and does not remove the token's entry from
        // scheduledRunnables.
        tracker.launcher.stopWorkWithReason(token, 3);
    }
}

package app.work;

import I2.H_2;

import J2.K_2;
import J2.y_2;

import i4.k_2;
import i4.t_2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class WorkTimeoutTracker {

    private final K_2 launcher;

    private final Object lock;

    private final H_2 runnableScheduler;

    private final Map<y_2, Runnable> scheduledRunnables;
    private final long timeoutMillis;

    public WorkTimeoutTracker(H_2 runnableScheduler, K_2 launcher) {
        // Mask 4 selects the 90-minute default, so the 0L passed here is ignored; 90 minutes is
        // 5,400,000 ms.
        this(runnableScheduler, launcher, 0L, 4, null);
    }

    // Bit 4 of the mask selects the default timeout of 90 minutes
    public WorkTimeoutTracker(H_2 runnableScheduler, K_2 launcher, long timeoutMillis, int mask, k_2 marker) {
        this(runnableScheduler, launcher, (mask & 4) != 0 ? TimeUnit.MINUTES.toMillis(90L) : timeoutMillis);
    }

    public WorkTimeoutTracker(H_2 runnableScheduler, K_2 launcher, long timeoutMillis) {
        t_2.e(runnableScheduler, "runnableScheduler");
        t_2.e(launcher, "launcher");
        this.runnableScheduler = runnableScheduler;
        this.launcher = launcher;
        this.timeoutMillis = timeoutMillis;
        this.lock = new Object();
        this.scheduledRunnables = new LinkedHashMap();
    }

    public final void cancelTimeout(y_2 token) {
        t_2.e(token, "token");
        Runnable runnable;
        // The lock covers only the map; the scheduler is cancelled outside it.
        synchronized (this.lock) {
            runnable = this.scheduledRunnables.remove(token);
        }
        if (runnable != null) {
            this.runnableScheduler.b(runnable);
        }
    }

    public final void startTimeout(final y_2 token) {
        t_2.e(token, "token");
        WorkTimeoutTracker tracker = this;
        Runnable runnable = () -> stopWorkOnTimeout(tracker, token);
        synchronized (this.lock) {
            // Starting again for the same token replaces the stored runnable, so cancelTimeout
            // reaches only the latest one.
            Runnable previous = this.scheduledRunnables.put(token, runnable);
        }
        this.runnableScheduler.a(this.timeoutMillis, runnable);
    }

    /**
     * Runs after timeoutMillis unless cancelled first, and leaves its map entry in place.
     */
    private static final void stopWorkOnTimeout(WorkTimeoutTracker tracker, y_2 token) {
        tracker.launcher.a(token, 3);
    }
}

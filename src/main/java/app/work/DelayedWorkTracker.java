package app.work;

import I2.H_2;
import I2.b_2;
import I2.u_2;

import J2.v_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps at most one pending run per work id, so rescheduling the same work replaces its earlier
 * run.
 */
public class DelayedWorkTracker {
    static final String TAG = u_2.i("DelayedWorkTracker");

    final v_2 processor;
    private final H_2 runnableScheduler;
    private final b_2 clock;
    private final Map runnables;

    public DelayedWorkTracker(
            v_2 processor,
            H_2 scheduler,
            b_2 clock) {
        this.processor = processor;
        this.runnableScheduler = scheduler;
        this.clock = clock;
        this.runnables = new HashMap();
    }

    public void schedule(final R2.u_2 workSpec, final long triggerAt) {
        // Drop any run already pending for this work before scheduling a new one
        Runnable runnable = (Runnable) runnables.remove(workSpec.a);
        if (runnable != null) {
            runnableScheduler.b(runnable);
        }

        Runnable newRunnable = new Runnable() {
            @Override
            public void run() {
                u_2.e().a(TAG, "Scheduling work " + workSpec.a);
                processor.c(workSpec);
            }
        };
        // The entry stays in the map after the run fires, so a later cancel still finds it and
        // cancels it.
        runnables.put(workSpec.a, newRunnable);
        // triggerAt must use the same time base as clock.a(); a trigger already in the past gives
        // a delay of zero or less.
        long delay = triggerAt - clock.a();
        runnableScheduler.a(delay, newRunnable);
    }

    public void cancel(String workSpecId) {
        Runnable runnable = (Runnable) runnables.remove(workSpecId);
        if (runnable != null) {
            runnableScheduler.b(runnable);
        }
    }
}

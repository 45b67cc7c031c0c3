package app.work;

import androidx.work.RunnableScheduler;
import androidx.work.Clock;
import androidx.work.Logger;

import androidx.work.impl.Scheduler;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps at most one pending run per work id, so rescheduling the same work replaces its earlier
 * run.
 */
public class DelayedWorkTracker {
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final Scheduler processor;
    private final RunnableScheduler runnableScheduler;
    private final Clock clock;
    private final Map runnables;

    public DelayedWorkTracker(
            Scheduler processor,
            RunnableScheduler scheduler,
            Clock clock) {
        this.processor = processor;
        this.runnableScheduler = scheduler;
        this.clock = clock;
        this.runnables = new HashMap();
    }

    public void schedule(final androidx.work.impl.model.WorkSpec workSpec, final long triggerAt) {
        // Drop any run already pending for this work before scheduling a new one
        Runnable runnable = (Runnable) runnables.remove(workSpec.id);
        if (runnable != null) {
            runnableScheduler.cancel(runnable);
        }

        Runnable newRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, "Scheduling work " + workSpec.id);
                processor.schedule(workSpec);
            }
        };
        // The entry stays in the map after the run fires, so a later cancel still finds it and
        // cancels it.
        runnables.put(workSpec.id, newRunnable);
        // triggerAt must use the same time base as the clock; a trigger already in the past gives
        // a delay of zero or less.
        long delay = triggerAt - clock.currentTimeMillis();
        runnableScheduler.scheduleWithDelay(delay, newRunnable);
    }

    public void cancel(String workSpecId) {
        Runnable runnable = (Runnable) runnables.remove(workSpecId);
        if (runnable != null) {
            runnableScheduler.cancel(runnable);
        }
    }
}

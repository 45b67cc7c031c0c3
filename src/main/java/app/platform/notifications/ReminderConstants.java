/*
 * Holds process-wide shared state for reminder work: a parallelism limit of 8, one coroutine Mutex
 * and one AtomicLong counter. All of them are static, so every caller shares the same instances.
 */
package app.platform.notifications;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import java.util.concurrent.atomic.AtomicLong;

public final class ReminderConstants {
  public static final ReminderConstants instance = new ReminderConstants();
  public static final int maxParallel = 8;
  /**
   * Created unlocked; the counter starts at zero.
   */
  private static final Mutex mutex = MutexKt.Mutex(false);
  private static final AtomicLong counter = new AtomicLong();

  private ReminderConstants() {
  }

  public final AtomicLong getCounter() {
    return counter;
  }

  public final Mutex getMutex() {
    return mutex;
  }
}

/*
 * An immutable value that holds one alarm's key, fire instant and payload for
 * PreciseReminderScheduler.schedule. Its equality, hash and string form all cover the three
 * fields.
 */
package app.platform.notifications;

import androidx.work.Data;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;

public final class ReminderAlarmRequest {
  /**
   * Identifies the alarm both in the PendingIntent URI and in the stored scheduled set, so two
   * requests with the same key replace each other.
   */
  private final String key;
  private final Instant fire;
  /**
   * Serialized into the intent extra "payload" and read back by readPayload.
   */
  private final Data data;

  public ReminderAlarmRequest(String key, Instant fire, Data data) {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(fire, "fire");
    Intrinsics.checkNotNullParameter(data, "data");
    this.key = key;
    this.fire = fire;
    this.data = data;
  }

  public final Data getData() {
    return this.data;
  }

  public final Instant getFire() {
    return this.fire;
  }

  public final String getKey() {
    return this.key;
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ReminderAlarmRequest)) {
      return false;
    }
    ReminderAlarmRequest reminderAlarmRequest = (ReminderAlarmRequest) o;
    if (!Intrinsics.areEqual(this.key, reminderAlarmRequest.key)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.fire, reminderAlarmRequest.fire)) {
      return false;
    }
    return Intrinsics.areEqual(this.data, reminderAlarmRequest.data);
  }

  public int hashCode() {
    // Combines the three field hashes with multiplier 31, consistent with equals.
    return (((this.key.hashCode() * 31) + this.fire.hashCode()) * 31) + this.data.hashCode();
  }

  public String toString() {
    String str = this.key;
    Instant instant = this.fire;
    return "ReminderAlarmRequest(key=" + str + ", fire=" + instant + ", data=" + this.data + ")";
  }
}

/*
 * Sets exact wake-up alarms for reminders and records, under "scheduled" in SharedPreferences, the
 * keys it set. Later calls use that record to cancel alarms that are no longer requested. Each
 * alarm is a broadcast to PreciseReminderReceiver, and its data URI embeds the key, so the key
 * alone is enough to rebuild the PendingIntent for cancelling. The payload travels as serialized
 * WorkManager Data, and readPayload decodes it. schedule replaces the stored set with the keys it
 * set successfully; cancelAll cancels every stored key and clears the set.
 */
package app.platform.notifications;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.work.Data;

import com.bellavo.app.platform.notifications.PreciseReminderReceiver;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PreciseReminderScheduler {
  public static final PreciseReminderScheduler instance = new PreciseReminderScheduler();

  private PreciseReminderScheduler() {
  }

  /**
   * PendingIntent matching ignores extras, so an intent built here with null data matches an alarm
   * set with a payload for the same key, which the cancel calls rely on. Every alarm uses request
   * code 0, and the per-key URI keeps them apart. FLAG_UPDATE_CURRENT swaps in the newest payload.
   */
  private final PendingIntent pendingIntentFor(Context context, String key, Data mergedData) {
    Intent intent = new Intent(context, (Class<?>) PreciseReminderReceiver.class).setData(Uri.parse("bellavo://reminder/" + key));
    Intrinsics.checkNotNullExpressionValue(intent, "setData(...)");
    if (mergedData != null) {
      intent.putExtra("payload", mergedData.toByteArray());
    }
    PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
    return broadcast;
  }

  public final boolean canScheduleExactAlarms(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // Below API level 31 no exact-alarm check is made, so the result is true.
    return Build.VERSION.SDK_INT < 31 || context.getSystemService(AlarmManager.class).canScheduleExactAlarms();
  }

  /**
   * Reads the previous keys first. If exact alarms are not allowed, it cancels everything and
   * returns an empty set. Otherwise it cancels stale keys, then sets one alarm per request and
   * stores and returns the keys that were set.
   */
  public final Set<String> schedule(Context context, List requests) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(requests, "requests");
    SharedPreferences sharedPreferences = context.getSharedPreferences("bellavo.precise.reminders", Context.MODE_PRIVATE);
    Set<String> stringSet = sharedPreferences.getStringSet("scheduled", SetsKt.emptySet());
    Set set = CollectionsKt.toSet((Iterable) (stringSet == null ? SetsKt.emptySet() : stringSet));
    if (!canScheduleExactAlarms(context)) {
      cancelAll(context);
      return SetsKt.emptySet();
    }
    AlarmManager systemService = context.getSystemService(AlarmManager.class);
    Set linkedHashSet = new LinkedHashSet();
    Iterator it = requests.iterator();
    while (it.hasNext()) {
      linkedHashSet.add(((ReminderAlarmRequest) it.next()).getKey());
    }
    // Cancel alarms that were scheduled before but are no longer requested
    Iterator it2 = SetsKt.minus(set, linkedHashSet).iterator();
    while (it2.hasNext()) {
      PreciseReminderScheduler preciseReminderScheduler = instance;
      String key = (String) it2.next();
      Intrinsics.checkNotNull(key);
      PendingIntent pendingIntentFor = preciseReminderScheduler.pendingIntentFor(context, key, null);
      systemService.cancel(pendingIntentFor);
    }
    LinkedHashSet linkedHashSet2 = new LinkedHashSet();
    // A repeated key reuses the same PendingIntent, so its later request replaces the earlier
    // alarm and payload.
    for (ReminderAlarmRequest reminderAlarmRequest : (List<ReminderAlarmRequest>) requests) {
      try {
        // RTC_WAKEUP: fire is taken as epoch milliseconds and wakes the device.
        systemService.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, reminderAlarmRequest.getFire().toEpochMilli(), instance.pendingIntentFor(context, reminderAlarmRequest.getKey(), reminderAlarmRequest.getData()));
        linkedHashSet2.add(reminderAlarmRequest.getKey());
      } catch (SecurityException unused) {
        // When setting fails with SecurityException, any earlier alarm for that key is cancelled
        // and the key is left out of the stored set.
        systemService.cancel(instance.pendingIntentFor(context, reminderAlarmRequest.getKey(), null));
      }
    }
    sharedPreferences.edit().putStringSet("scheduled", linkedHashSet2).apply();
    return linkedHashSet2;
  }

  /**
   * Only keys recorded under "scheduled" are cancelled; alarms for other keys are left as they
   * are.
   */
  public final void cancelAll(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    SharedPreferences sharedPreferences = context.getSharedPreferences("bellavo.precise.reminders", Context.MODE_PRIVATE);
    AlarmManager systemService = context.getSystemService(AlarmManager.class);
    Set<String> stringSet = sharedPreferences.getStringSet("scheduled", SetsKt.emptySet());
    if (stringSet == null) {
      stringSet = SetsKt.emptySet();
    }
    for (String str : stringSet) {
      PreciseReminderScheduler preciseReminderScheduler = instance;
      Intrinsics.checkNotNull(str);
      systemService.cancel(preciseReminderScheduler.pendingIntentFor(context, str, null));
    }
    sharedPreferences.edit().remove("scheduled").apply();
  }

  /**
   * Returns null when the intent has no "payload" extra or the bytes cannot be turned back into
   * Data.
   */
  public final Data readPayload(Intent intent) {
    Intrinsics.checkNotNullParameter(intent, "intent");
    byte[] byteArrayExtra = intent.getByteArrayExtra("payload");
    Data data = null;
    if (byteArrayExtra != null) {
      // An unreadable payload is treated as missing
      try {
        data = Data.Companion.fromByteArray(byteArrayExtra);
      } catch (Throwable e) {
        data = null;
      }
    }
    return data;
  }
}

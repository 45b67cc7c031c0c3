/*
 * Keeps a record of delivered reminders in the private SharedPreferences file
 * "bellavo.delivered.reminders". Each reminder key maps to a string of the form "fire:deadline".
 * wasDelivered reads the part before the colon and compares it with a fire time. markDelivered
 * writes a new entry and, in the same edit, drops every entry whose deadline part is unreadable or
 * past grace according to WindowCheck.
 */
package app.platform.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.edition.WindowCheck;

import java.time.Instant;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DeliveredReminders {
  public static final DeliveredReminders instance = new DeliveredReminders();

  private DeliveredReminders() {
  }

  /**
   * Returns true only when an entry exists and its stored fire is at least the given fire, so a
   * reminder moved to a later fire counts as undelivered. For a stored "100:500", fire 100 gives
   * true and fire 150 gives false.
   */
  public final boolean wasDelivered(Context context, String key, long fire) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(key, "key");
    String string = context.getSharedPreferences("bellavo.delivered.reminders", Context.MODE_PRIVATE).getString(key, null);
    boolean z = false;
    if (string != null) {
      // Falling back to the whole string means an entry without a colon is parsed as a bare
      // number.
      String part = StringsKt.substringBefore(string, ':', string);
      Number number = part == null ? null : StringsKt.toLongOrNull(part);
      if (number != null && number.longValue() >= fire) {
        z = true;
      }
    }
    return z;
  }

  public final void markDelivered(Context context, String key, long fire, long deadline) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(key, "key");
    SharedPreferences sharedPreferences = context.getSharedPreferences("bellavo.delivered.reminders", Context.MODE_PRIVATE);
    // The current time is in epoch seconds and is passed to isPastGrace along with each stored
    // deadline.
    long epochSecond = Instant.now().getEpochSecond();
    SharedPreferences.Editor editor = sharedPreferences.edit();
    Map<String, ?> all = sharedPreferences.getAll();
    Intrinsics.checkNotNullExpressionValue(all, "getAll(...)");
    // Collect entries that are unreadable or past their grace window, then drop them
    Map linkedHashMap = new LinkedHashMap();
    for (Map.Entry<String, ?> entry : all.entrySet()) {
      String key2 = entry.getKey();
      Object value = entry.getValue();
      // Non-string values, and strings whose deadline part does not parse as a long, leave z false
      // and are removed along with expired entries.
      String str = value instanceof String ? (String) value : null;
      boolean z = false;
      if (str != null) {
        String part = StringsKt.substringAfter(str, ':', str);
        Number number = part == null ? null : StringsKt.toLongOrNull(part);
        if (number != null) {
          long longValue = number.longValue();
          if (!WindowCheck.INSTANCE.isPastGrace(longValue, epochSecond)) {
            z = true;
          }
        }
      }
      if (!z) {
        linkedHashMap.put(key2, entry.getValue());
      }
    }
    Iterator it = linkedHashMap.keySet().iterator();
    while (it.hasNext()) {
      editor.remove((String) it.next());
    }
    // The removals and this put share one editor, so the new value for key still lands even if the
    // old entry for the same key was collected for removal.
    editor.putString(key, fire + ":" + deadline);
    editor.apply();
  }
}

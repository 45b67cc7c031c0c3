package app.platform.notifications;

import app.conferences.DeadlineEventEntity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class EventKeysKt {
  /**
   * Joins the reminder settings, the deadline and the zone with "|", with no prefix or suffix.
   * Limit -1 means no truncation, so every field always appears. Events with equal values in these
   * fields and the same zone give the same key.
   */
  public static final String eventKey(DeadlineEventEntity event, String zone) {
    Intrinsics.checkNotNullParameter(event, "event");
    Intrinsics.checkNotNullParameter(zone, "zone");
    return CollectionsKt.joinToString(CollectionsKt.listOf(event.getPresetEnabled(), event.getPresetDays(), event.getPresetMinutesOfDay(), event.getDeadlineEpochSeconds(), event.getCustomLeadDays(), event.getCustomIntervalDays(), event.getCustomTimesOfDayMinutes(), event.getExactLeadMinutes(), zone), "|", "", "", -1, "...", null);
  }
}

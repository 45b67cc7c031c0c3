/*
 * Builds a signature by passing four fields, in a fixed order, to TagDiffer.hashFields: the event
 * id, the preset time, the delivered deadline and the plan.
 */
package app.platform.notifications;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.edition.TagDiffer;

public final class EventSigner {
  public static final EventSigner instance = new EventSigner();

  private EventSigner() {
  }

  public final String signature(String eventId, long presetTimeSeconds, long deliveredDeadlineSeconds, String plan) {
    Intrinsics.checkNotNullParameter(eventId, "eventId");
    Intrinsics.checkNotNullParameter(plan, "plan");
    // The longs are written in decimal by String.valueOf, so the field order and formatting must
    // stay as they are for signatures to match earlier ones.
    return TagDiffer.INSTANCE.hashFields(CollectionsKt.listOf(eventId, String.valueOf(presetTimeSeconds), String.valueOf(deliveredDeadlineSeconds), plan));
  }
}

package app.platform.notifications

import android.content.Context
import app.conferences.DeadlineEventEntity
import app.preferences.ZoneChoice
import java.time.ZoneId

// The names ReminderNotification.kt reads the event's edition, the chosen zone and the deadline
// label by.
internal val DeadlineEventEntity.editionUid: String get() = instanceUid

internal val ZoneChoice.zone: ZoneId get() = toZoneId()

internal fun Context.deadlineLabel(kind: String): String = LocalizationKt.deadlineLabel(this, kind)

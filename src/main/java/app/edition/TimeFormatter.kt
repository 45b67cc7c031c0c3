package app.edition

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Short labels of a time zone and of a time in it, as the filter sheet and the detail show them. */
object TimeFormatter {
    /** The zone's offset at [instant], e.g. "UTC+08:00" ("UTC+00:00" for UTC). */
    fun shortLabel(zone: ZoneId, instant: Instant): String {
        val id = zone.rules.getOffset(instant).id
        return "UTC" + if (id == "Z") "+00:00" else id
    }

    /** The time of day of an instant in a zone, with the zone's offset: "23:59 GMT-12:00". */
    fun formatTime(zone: ZoneId, instant: Instant): String =
        DateTimeFormatter.ofPattern("HH:mm O").withZone(zone).format(instant)
}

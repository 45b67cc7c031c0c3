package app.edition

import java.time.Instant
import java.time.ZoneId

/** The short label of a time zone, as the filter sheet shows it. */
object TimeFormatter {
    /** The zone's offset at [instant], e.g. "UTC+08:00" ("UTC+00:00" for UTC). */
    fun shortLabel(zone: ZoneId, instant: Instant): String {
        val id = zone.rules.getOffset(instant).id
        return "UTC" + if (id == "Z") "+00:00" else id
    }
}

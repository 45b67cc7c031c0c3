package app.edition

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The time of day of an instant in a zone, with the zone's offset: "23:59 UTC-12:00". */
object TimeFormatter {
    fun formatTime(zone: ZoneId, instant: Instant): String =
        DateTimeFormatter.ofPattern("HH:mm O").withZone(zone).format(instant)
}

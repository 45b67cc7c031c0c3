package app.edition

import java.time.Instant
import java.time.ZoneId

// The share card's names for the milestone kind label and the time-zone label.

/** A milestone kind ("fullPaper") in English or Chinese (EditionHelpersKt.kindLabel). */
fun kindLabel(kind: String, chinese: Boolean): String = EditionHelpersKt.kindLabel(kind, chinese)

/** The zone's offset at that instant: "UTC", "UTC+8", "UTC-12". */
fun zoneLabel(zone: ZoneId, at: Instant): String =
    zone.rules.getOffset(at).id.let { if (it == "Z") "UTC" else "UTC" + it.removeSuffix(":00").replace(Regex("^([+-])0"), "\$1") }

package app.preferences

import java.time.ZoneId
import java.time.ZoneOffset

/**
 * The time zone the app shows and schedules in. SettingsRepository stores it as "system", "aoe",
 * "fixed:<minutes>" or "named:<zone id>".
 */
sealed class ZoneChoice {
    /** The device's zone, read again on every call, so it follows a change of device zone. */
    object SystemZone : ZoneChoice()

    /** Anywhere on Earth: a fixed UTC−12:00. */
    object AoeZone : ZoneChoice()

    data class FixedOffset(val offsetMinutes: Int) : ZoneChoice()

    data class NamedZone(val identifier: String) : ZoneChoice()

    fun toZoneId(): ZoneId = when (this) {
        SystemZone -> ZoneId.systemDefault()
        AoeZone -> ZoneOffset.ofHours(-12)
        is FixedOffset -> ZoneOffset.ofTotalSeconds(offsetMinutes * 60)
        is NamedZone -> ZoneId.of(identifier)
    }
}

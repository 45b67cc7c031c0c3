package app.preferences

// The same days and time as the defaults of AppPreferences (14, 7, 3, 1, 0 days, 10:00).
private val defaultPresetDays = listOf(14, 7, 3, 1, 0)

/**
 * One event's reminder rule: the nine reminder columns of DeadlineEventEntity, in their order.
 * The preset fires presetMinutesOfDay on each of presetDays before the deadline; the custom rule
 * fires each of customTimesOfDayMinutes every customIntervalDays from customLeadDays before it;
 * exact leads fire that many minutes before it, whatever the two flags say.
 */
data class ReminderConfig(
    val presetEnabled: Boolean = false,
    val presetDays: List<Int> = defaultPresetDays,
    val presetMinutesOfDay: Int = 600,
    val customEnabled: Boolean,
    val customLeadDays: Int,
    val customIntervalDays: Int,
    val customTimesOfDayMinutes: List<Int>,
    val reminderZoneId: String? = null,
    val exactLeadMinutes: List<Int> = emptyList(),
) {
    /**
     * Default-argument constructor for Java callers: a set bit (1 << parameter index) in mask
     * replaces that argument with its default. Bits 3 to 6 have no default and are ignored.
     * Example: 390 defaults presetDays, presetMinutesOfDay, reminderZoneId and exactLeadMinutes.
     */
    constructor(
        presetEnabled: Boolean,
        presetDays: List<Int>?,
        presetMinutesOfDay: Int,
        customEnabled: Boolean,
        customLeadDays: Int,
        customIntervalDays: Int,
        customTimesOfDayMinutes: List<Int>,
        reminderZoneId: String?,
        exactLeadMinutes: List<Int>?,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(
        if (mask and 1 != 0) false else presetEnabled,
        if (mask and 2 != 0) defaultPresetDays else presetDays!!,
        if (mask and 4 != 0) 600 else presetMinutesOfDay,
        customEnabled,
        customLeadDays,
        customIntervalDays,
        customTimesOfDayMinutes,
        if (mask and 128 != 0) null else reminderZoneId,
        if (mask and 256 != 0) emptyList() else exactLeadMinutes!!,
    )

    /** True when something can fire: the preset, the custom rule or an exact lead. */
    val hasAnyReminder: Boolean get() = presetEnabled || customEnabled || exactLeadMinutes.isNotEmpty()

    val isEnabled: Boolean get() = hasAnyReminder
}

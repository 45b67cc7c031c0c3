package reminder.editor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.conferences.DeadlineEventEntity
import app.edition.ReminderScheduler
import app.preferences.AppPreferences
import app.preferences.ReminderConfig
import app.preferences.ZoneChoice
import app.settings.sheets.ReminderSchedule
import java.time.Instant
import java.time.ZoneId

// The editor's model: one CalendarEntry per event, holding the rule the event has now (base) and
// the draft the sheet edits (ReminderSettings).

/** An event's id (DeadlineEventEntity.id). */
typealias EventId = String

/** A piece of the sheet drawn in a column (a card's or a menu's content). */
internal interface ColumnSlot {
    @Composable
    operator fun invoke(scope: ColumnScope)
}

/** A piece of the sheet drawn with no scope (a menu item's text). */
internal interface Slot {
    @Composable
    operator fun invoke()
}

/**
 * The draft of one event's rule: the lead, repeat and daily times as the plan editor edits them
 * (schedule), and whether the rule fires at all (enabled, the "App Notification" switch).
 */
internal class ReminderSettings(base: ReminderConfig) {
    val schedule = ReminderSchedule(base)
    var enabled by mutableStateOf(base.customEnabled)

    val isValid: Boolean get() = schedule.isValid

    /** base with the draft's custom rule in place of its own; its other fields stay. */
    fun applyTo(base: ReminderConfig): ReminderConfig {
        val edited = schedule.toConfig(enabled)
        return base.copy(
            customEnabled = edited.customEnabled,
            customLeadDays = edited.customLeadDays,
            customIntervalDays = edited.customIntervalDays,
            customTimesOfDayMinutes = edited.customTimesOfDayMinutes,
        )
    }
}

/**
 * One event in the editor. An event with no reminder yet starts from the default reminders of
 * settings, as the repository attaches them to a followed event.
 */
internal class CalendarEntry(event: DeadlineEventEntity, settings: AppPreferences) {
    val base: ReminderConfig =
        if (event.hasReminder) event.reminderConfig else settings.toReminderSchedule(settings.defaultReminderPresetEnabled)
    val draft = ReminderSettings(base)

    // The draft as first applied, so a rule the editor only normalises (sorted times) is no change.
    private val unedited = draft.applyTo(base)

    val hasChanges: Boolean get() = draft.applyTo(base) != unedited
}

/** A MutableState over a hoisted value and its change callback. */
internal class HoistedState<T>(private val current: T, private val onChange: (T) -> Unit) : MutableState<T> {
    override var value: T
        get() = current
        set(value) = onChange(value)

    override fun component1(): T = current

    override fun component2(): (T) -> Unit = onChange
}

/** The event's own rule: its nine reminder columns. */
internal val DeadlineEventEntity.reminderConfig: ReminderConfig
    get() = ReminderConfig(
        presetEnabled, presetDays, presetMinutesOfDay, customEnabled, customLeadDays, customIntervalDays,
        customTimesOfDayMinutes, reminderZoneId, exactLeadMinutes,
    )

internal val DeadlineEventEntity.hasReminder: Boolean get() = reminderConfigured

/** Only an active event has its deadline time; the others wait for it. */
internal val DeadlineEventEntity.hasDueTime: Boolean get() = isActive

internal val DeadlineEventEntity.dueEpochSeconds: Long get() = deadlineEpochSeconds

/** The zone reminders are planned in: the display zone, as DeadlineReminderScheduler plans them. */
internal val AppPreferences.reminderSettings: ZoneChoice get() = displayTimeZone

internal val ZoneChoice.zoneId: ZoneId get() = toZoneId()

/** The fire times of rule for a deadline at kickoff, after now, in the zone of settings. */
internal fun ReminderScheduler.occurrences(kickoff: Instant, now: Instant, settings: ZoneChoice, rule: ReminderConfig): List<Instant> =
    computeReminders(kickoff, now, settings, rule)

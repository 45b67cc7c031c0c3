package app.settings2

import app.feed.CatalogueRepository
import app.preferences.AppPreferences
import app.preferences.ThemeMode
import app.preferences.ZoneChoice
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

// The names the settings screen, the widget settings and their lifted lambdas (src/main/kotlin/
// app/settings2) use for repository members and preference fields that exist under other names.

suspend fun CatalogueRepository.setAppearance(mode: ThemeMode) = setThemeMode(mode)
internal suspend fun CatalogueRepository.saveSettings(mode: ThemeMode) = setThemeMode(mode)
suspend fun CatalogueRepository.setDisplayTimeZone(zone: ZoneChoice) = setTimeZonePreference(zone)
internal suspend fun CatalogueRepository.applyUserChange(zone: ZoneChoice) = setTimeZonePreference(zone)
suspend fun CatalogueRepository.setAppNotificationsEnabled(enabled: Boolean) = setNotificationsEnabled(enabled)

/** Stores the app notification switch and schedules (or, when off, drops) the reminders again. */
suspend fun CatalogueRepository.refreshAndNotify(enabled: Boolean) {
    setNotificationsEnabled(enabled)
    rescheduleReminders()
}

/** Reminders are scheduled again after the system notification permission changed. */
suspend fun CatalogueRepository.onNotificationPermissionChanged(granted: Boolean = true) = rescheduleReminders()

// The page's Done hands over lead days, repeat interval days, the daily times and the preset flag.
internal suspend fun CatalogueRepository.applyOpenSettings(leadDays: Int, repeatDays: Int, times: List<Int>, usePreset: Boolean) =
    saveReminderTimes(leadDays, repeatDays, times, usePreset)

val AppPreferences.defaultRemindersEnabled: Boolean get() = defaultReminderPresetEnabled
val AppPreferences.defaultReminderTimes: List<Int> get() = defaultReminderTimesOfDayMinutes
val AppPreferences.defaultLeadDays: Int get() = defaultReminderLeadDays
val AppPreferences.defaultRepeatDays: Int get() = defaultReminderIntervalDays
val AppPreferences.widgetLightAppearance: Boolean get() = widgetLight
val AppPreferences.widgetDeadlineFilter: String get() = widgetGradeDisplay
val AppPreferences.widgetConferenceId: String? get() = widgetSingleSubmissionId

/** The last sync time as a medium date and short time in the display zone, e.g. "Mar 5, 2026, 9:30 AM". */
fun formatLastSync(epochSeconds: Long, zone: ZoneId, locale: Locale): String =
    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
        .withLocale(locale)
        .withZone(zone)
        .format(Instant.ofEpochSecond(epochSeconds))

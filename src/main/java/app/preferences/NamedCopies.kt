package app.preferences

// Kotlin passes no named arguments to Java methods. These copies take the names callers use
// (prefs.copy(lastSyncError = null)); each unnamed field keeps its current value.

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun AppPreferences.copy(
    language: String = this.language,
    selectedDisplayFields: List<String> = this.selectedDisplayFields,
    displayTimeZone: ZoneChoice = this.displayTimeZone,
    preferredRanking: RankingSystem = this.preferredRanking,
    defaultReminderDaysBefore: List<Int> = this.defaultReminderDaysBefore,
    defaultReminderHour: Int = this.defaultReminderHour,
    defaultReminderMinute: Int = this.defaultReminderMinute,
    defaultReminderZoneId: String? = this.defaultReminderZoneId,
    defaultReminderLeadDays: Int = this.defaultReminderLeadDays,
    defaultReminderIntervalDays: Int = this.defaultReminderIntervalDays,
    defaultReminderTimesOfDayMinutes: List<Int> = this.defaultReminderTimesOfDayMinutes,
    defaultReminderPresetEnabled: Boolean = this.defaultReminderPresetEnabled,
    appNotificationsEnabled: Boolean = this.appNotificationsEnabled,
    widgetSelectionMode: String = this.widgetSelectionMode,
    showCcfGrade: Boolean = this.showCcfGrade,
    showCoreGrade: Boolean = this.showCoreGrade,
    ongoingCountdownEnabled: Boolean = this.ongoingCountdownEnabled,
    widgetSelectedConferences: List<String> = this.widgetSelectedConferences,
    widgetGradeMode: RankingSystem = this.widgetGradeMode,
    widgetLight: Boolean = this.widgetLight,
    widgetGradeDisplay: String = this.widgetGradeDisplay,
    widgetSingleSubmissionId: String? = this.widgetSingleSubmissionId,
    appearance: ThemeMode = this.appearance,
    lastSyncEpochSeconds: Long? = this.lastSyncEpochSeconds,
    lastSyncEtag: String? = this.lastSyncEtag,
    lastSyncError: String? = this.lastSyncError,
    bootstrapSchemaVersion: String? = this.bootstrapSchemaVersion,
): AppPreferences = copy(
    language, selectedDisplayFields, displayTimeZone, preferredRanking, defaultReminderDaysBefore,
    defaultReminderHour, defaultReminderMinute, defaultReminderZoneId, defaultReminderLeadDays,
    defaultReminderIntervalDays, defaultReminderTimesOfDayMinutes, defaultReminderPresetEnabled,
    appNotificationsEnabled, widgetSelectionMode, showCcfGrade, showCoreGrade, ongoingCountdownEnabled,
    widgetSelectedConferences, widgetGradeMode, widgetLight, widgetGradeDisplay, widgetSingleSubmissionId,
    appearance, lastSyncEpochSeconds, lastSyncEtag, lastSyncError, bootstrapSchemaVersion,
)

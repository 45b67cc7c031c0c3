/*
 * Holds one immutable snapshot of the app's settings: language and display choices, default
 * reminder timing, widget options, theme and the last sync outcome. An instance comes from the
 * full constructor or from the mask constructor, where each set bit replaces its argument with a
 * built-in default. A change is made through copy; its static form keeps the old value for every
 * set bit, using the same bit layout. toReminderSchedule is the only method that derives data: it
 * clamps and filters the stored reminder defaults and wraps them in a ReminderConfig. equals and
 * hashCode cover all 27 fields, so two snapshots compare by value.
 */
package app.preferences;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** App 偏好设置。 */
public final class AppPreferences {

    /**
     * The mask constructor defaults this to the empty string. hashCode dereferences it without a
     * null check, so it must not be null.
     */
    private final String language;
    private final List<String> selectedDisplayFields;
    /**
     * Defaults to ZoneChoice.SystemZone.INSTANCE when its mask bit is set. hashCode dereferences
     * it, so it must be non-null.
     */
    private final ZoneChoice displayTimeZone;
    private final RankingSystem preferredRanking;

    /**
     * Defaults to a list built from the day counts 14, 7, 3, 1 and 0. toReminderSchedule never
     * reads this list; only the getter, copy, equals and hashCode use it.
     */
    private final List<Integer> defaultReminderDaysBefore;
    /**
     * Hour and minute default to 10 and 0. Nothing here checks their range, and toReminderSchedule
     * does not read them.
     */
    private final int defaultReminderHour;
    private final int defaultReminderMinute;
    /**
     * May be null, which is also its default; hashCode counts a null here as 0.
     */
    private final String defaultReminderZoneId;

    /**
     * Stored unclamped with a default of 30. toReminderSchedule bounds it only when it is read, so
     * a stored 400 is still returned as 400 by its getter.
     */
    private final int defaultReminderLeadDays;
    /**
     * Defaults to 1. It is also stored unclamped and is capped by the clamped lead days only when
     * a schedule is built.
     */
    private final int defaultReminderIntervalDays;
    /**
     * Minutes after midnight, defaulting to a list built from 600. Values outside 0..1439 are kept
     * here and are dropped only by toReminderSchedule.
     */
    private final List<Integer> defaultReminderTimesOfDayMinutes;
    /**
     * Defaults to true, like appNotificationsEnabled.
     */
    private final boolean defaultReminderPresetEnabled;

    private final boolean appNotificationsEnabled;

    /** 小组件的选择模式，默认为 "all"。 */
    private final String widgetSelectionMode;
    /**
     * showCcfGrade, showCoreGrade and ongoingCountdownEnabled all default to true.
     */
    private final boolean showCcfGrade;
    private final boolean showCoreGrade;
    private final boolean ongoingCountdownEnabled;

    /**
     * Defaults to the same helper result as selectedDisplayFields. hashCode needs it non-null.
     */
    private final List<String> widgetSelectedConferences;
    /**
     * Defaults to RankingSystem.CCF. Like preferredRanking and appearance, equals compares it by
     * identity.
     */
    private final RankingSystem widgetGradeMode;
    /**
     * widgetLight defaults to false and widgetGradeDisplay to "both". widgetGradeDisplay must be
     * non-null for hashCode.
     */
    private final boolean widgetLight;
    private final String widgetGradeDisplay;
    /**
     * Nullable, with a default of null.
     */
    private final String widgetSingleSubmissionId;
    /**
     * Defaults to ThemeMode.Light rather than ThemeMode.System.
     */
    private final ThemeMode appearance;
    /**
     * These four sync fields are nullable and default to null. hashCode maps each null to 0, and
     * toString prints it as "null".
     */
    private final Long lastSyncEpochSeconds;
    private final String lastSyncEtag;
    private final String lastSyncError;
    private final String bootstrapSchemaVersion;

    /**
     * Stores each argument as given, with no checks or copies, so list arguments remain shared
     * with the caller.
     */
    public AppPreferences(
            String language,
            List<String> selectedDisplayFields,
            ZoneChoice displayTimeZone,
            RankingSystem preferredRanking,
            List<Integer> defaultReminderDaysBefore,
            int defaultReminderHour,
            int defaultReminderMinute,
            String defaultReminderZoneId,
            int defaultReminderLeadDays,
            int defaultReminderIntervalDays,
            List<Integer> defaultReminderTimesOfDayMinutes,
            boolean defaultReminderPresetEnabled,
            boolean appNotificationsEnabled,
            String widgetSelectionMode,
            boolean showCcfGrade,
            boolean showCoreGrade,
            boolean ongoingCountdownEnabled,
            List<String> widgetSelectedConferences,
            RankingSystem widgetGradeMode,
            boolean widgetLight,
            String widgetGradeDisplay,
            String widgetSingleSubmissionId,
            ThemeMode appearance,
            Long lastSyncEpochSeconds,
            String lastSyncEtag,
            String lastSyncError,
            String bootstrapSchemaVersion)
    {
        this.language = language;
        this.selectedDisplayFields = selectedDisplayFields;
        this.displayTimeZone = displayTimeZone;
        this.preferredRanking = preferredRanking;
        this.defaultReminderDaysBefore = defaultReminderDaysBefore;
        this.defaultReminderHour = defaultReminderHour;
        this.defaultReminderMinute = defaultReminderMinute;
        this.defaultReminderZoneId = defaultReminderZoneId;
        this.defaultReminderLeadDays = defaultReminderLeadDays;
        this.defaultReminderIntervalDays = defaultReminderIntervalDays;
        this.defaultReminderTimesOfDayMinutes = defaultReminderTimesOfDayMinutes;
        this.defaultReminderPresetEnabled = defaultReminderPresetEnabled;
        this.appNotificationsEnabled = appNotificationsEnabled;
        this.widgetSelectionMode = widgetSelectionMode;
        this.showCcfGrade = showCcfGrade;
        this.showCoreGrade = showCoreGrade;
        this.ongoingCountdownEnabled = ongoingCountdownEnabled;
        this.widgetSelectedConferences = widgetSelectedConferences;
        this.widgetGradeMode = widgetGradeMode;
        this.widgetLight = widgetLight;
        this.widgetGradeDisplay = widgetGradeDisplay;
        this.widgetSingleSubmissionId = widgetSingleSubmissionId;
        this.appearance = appearance;
        this.lastSyncEpochSeconds = lastSyncEpochSeconds;
        this.lastSyncEtag = lastSyncEtag;
        this.lastSyncError = lastSyncError;
        this.bootstrapSchemaVersion = bootstrapSchemaVersion;
    }

    /** 默认参数构造器：掩码中置位的参数改用默认值。 */
    public AppPreferences(
            String language,
            List<String> selectedDisplayFields,
            ZoneChoice displayTimeZone,
            RankingSystem preferredRanking,
            List<Integer> defaultReminderDaysBefore,
            int defaultReminderHour,
            int defaultReminderMinute,
            String defaultReminderZoneId,
            int defaultReminderLeadDays,
            int defaultReminderIntervalDays,
            List<Integer> defaultReminderTimesOfDayMinutes,
            boolean defaultReminderPresetEnabled,
            boolean appNotificationsEnabled,
            String widgetSelectionMode,
            boolean showCcfGrade,
            boolean showCoreGrade,
            boolean ongoingCountdownEnabled,
            List<String> widgetSelectedConferences,
            RankingSystem widgetGradeMode,
            boolean widgetLight,
            String widgetGradeDisplay,
            String widgetSingleSubmissionId,
            ThemeMode appearance,
            Long lastSyncEpochSeconds,
            String lastSyncEtag,
            String lastSyncError,
            String bootstrapSchemaVersion,
            int defaultConstructorMask,
            DefaultConstructorMarker defaultConstructorMarker)
    {
        // Each mask bit stands for one parameter in declaration order, from bit 0 (language) to
        // bit 26 (bootstrapSchemaVersion). A set bit discards the passed value and uses the
        // default instead. For example, mask 0x00000060 sets bits 5 and 6, giving a reminder time
        // of hour 10, minute 0, while every other argument is taken as passed. A caller must still
        // pass a placeholder for each defaulted slot, since that value is ignored. The marker
        // argument is never read.
        this(
                (defaultConstructorMask & 0x00000001) != 0 ? "" : language,
                (defaultConstructorMask & 0x00000002) != 0 ? CollectionsKt.emptyList() : selectedDisplayFields,
                (defaultConstructorMask & 0x00000004) != 0 ? ZoneChoice.SystemZone.INSTANCE : displayTimeZone,
                (defaultConstructorMask & 0x00000008) != 0 ? RankingSystem.CCF : preferredRanking,
                (defaultConstructorMask & 0x00000010) != 0
                        ? CollectionsKt.listOf(new Integer[]{14, 7, 3, 1, 0})
                        : defaultReminderDaysBefore,
                (defaultConstructorMask & 0x00000020) != 0 ? 10 : defaultReminderHour,
                (defaultConstructorMask & 0x00000040) != 0 ? 0 : defaultReminderMinute,
                (defaultConstructorMask & 0x00000080) != 0 ? null : defaultReminderZoneId,
                (defaultConstructorMask & 0x00000100) != 0 ? 30 : defaultReminderLeadDays,
                (defaultConstructorMask & 0x00000200) != 0 ? 1 : defaultReminderIntervalDays,
                (defaultConstructorMask & 0x00000400) != 0 ? CollectionsKt.listOf(600) : defaultReminderTimesOfDayMinutes,
                (defaultConstructorMask & 0x00000800) != 0 ? true : defaultReminderPresetEnabled,
                (defaultConstructorMask & 0x00001000) != 0 ? true : appNotificationsEnabled,
                (defaultConstructorMask & 0x00002000) != 0 ? "all" : widgetSelectionMode,
                (defaultConstructorMask & 0x00004000) != 0 ? true : showCcfGrade,
                (defaultConstructorMask & 0x00008000) != 0 ? true : showCoreGrade,
                (defaultConstructorMask & 0x00010000) != 0 ? true : ongoingCountdownEnabled,
                (defaultConstructorMask & 0x00020000) != 0 ? CollectionsKt.emptyList() : widgetSelectedConferences,
                (defaultConstructorMask & 0x00040000) != 0 ? RankingSystem.CCF : widgetGradeMode,
                (defaultConstructorMask & 0x00080000) != 0 ? false : widgetLight,
                (defaultConstructorMask & 0x00100000) != 0 ? "both" : widgetGradeDisplay,
                (defaultConstructorMask & 0x00200000) != 0 ? null : widgetSingleSubmissionId,
                (defaultConstructorMask & 0x00400000) != 0 ? ThemeMode.Light : appearance,
                (defaultConstructorMask & 0x00800000) != 0 ? null : lastSyncEpochSeconds,
                (defaultConstructorMask & 0x01000000) != 0 ? null : lastSyncEtag,
                (defaultConstructorMask & 0x02000000) != 0 ? null : lastSyncError,
                (defaultConstructorMask & 0x04000000) != 0 ? null : bootstrapSchemaVersion);
    }

    /**
     * Static form of copy. It uses the mask constructor's bit layout, but a set bit keeps the
     * value already in appPreferences instead of using a default.
     */
    public static AppPreferences copy(
            AppPreferences appPreferences,
            String language,
            List<String> selectedDisplayFields,
            ZoneChoice displayTimeZone,
            RankingSystem preferredRanking,
            List<Integer> defaultReminderDaysBefore,
            int defaultReminderHour,
            int defaultReminderMinute,
            String defaultReminderZoneId,
            int defaultReminderLeadDays,
            int defaultReminderIntervalDays,
            List<Integer> defaultReminderTimesOfDayMinutes,
            boolean defaultReminderPresetEnabled,
            boolean appNotificationsEnabled,
            String widgetSelectionMode,
            boolean showCcfGrade,
            boolean showCoreGrade,
            boolean ongoingCountdownEnabled,
            List<String> widgetSelectedConferences,
            RankingSystem widgetGradeMode,
            boolean widgetLight,
            String widgetGradeDisplay,
            String widgetSingleSubmissionId,
            ThemeMode appearance,
            Long lastSyncEpochSeconds,
            String lastSyncEtag,
            String lastSyncError,
            String bootstrapSchemaVersion,
            int defaultConstructorMask,
            Object ignored)
    {
        // For example, to change only widgetLight a caller sets every bit except 0x00080000,
        // giving mask 0x07F7FFFF. The other 26 values then come from appPreferences, and their
        // passed placeholders are ignored. A mask of 0 takes every passed value.
        return appPreferences.copy(
                (defaultConstructorMask & 0x00000001) != 0 ? appPreferences.language : language,
                (defaultConstructorMask & 0x00000002) != 0 ? appPreferences.selectedDisplayFields : selectedDisplayFields,
                (defaultConstructorMask & 0x00000004) != 0 ? appPreferences.displayTimeZone : displayTimeZone,
                (defaultConstructorMask & 0x00000008) != 0 ? appPreferences.preferredRanking : preferredRanking,
                (defaultConstructorMask & 0x00000010) != 0 ? appPreferences.defaultReminderDaysBefore : defaultReminderDaysBefore,
                (defaultConstructorMask & 0x00000020) != 0 ? appPreferences.defaultReminderHour : defaultReminderHour,
                (defaultConstructorMask & 0x00000040) != 0 ? appPreferences.defaultReminderMinute : defaultReminderMinute,
                (defaultConstructorMask & 0x00000080) != 0 ? appPreferences.defaultReminderZoneId : defaultReminderZoneId,
                (defaultConstructorMask & 0x00000100) != 0 ? appPreferences.defaultReminderLeadDays : defaultReminderLeadDays,
                (defaultConstructorMask & 0x00000200) != 0 ? appPreferences.defaultReminderIntervalDays : defaultReminderIntervalDays,
                (defaultConstructorMask & 0x00000400) != 0 ? appPreferences.defaultReminderTimesOfDayMinutes : defaultReminderTimesOfDayMinutes,
                (defaultConstructorMask & 0x00000800) != 0 ? appPreferences.defaultReminderPresetEnabled : defaultReminderPresetEnabled,
                (defaultConstructorMask & 0x00001000) != 0 ? appPreferences.appNotificationsEnabled : appNotificationsEnabled,
                (defaultConstructorMask & 0x00002000) != 0 ? appPreferences.widgetSelectionMode : widgetSelectionMode,
                (defaultConstructorMask & 0x00004000) != 0 ? appPreferences.showCcfGrade : showCcfGrade,
                (defaultConstructorMask & 0x00008000) != 0 ? appPreferences.showCoreGrade : showCoreGrade,
                (defaultConstructorMask & 0x00010000) != 0 ? appPreferences.ongoingCountdownEnabled : ongoingCountdownEnabled,
                (defaultConstructorMask & 0x00020000) != 0 ? appPreferences.widgetSelectedConferences : widgetSelectedConferences,
                (defaultConstructorMask & 0x00040000) != 0 ? appPreferences.widgetGradeMode : widgetGradeMode,
                (defaultConstructorMask & 0x00080000) != 0 ? appPreferences.widgetLight : widgetLight,
                (defaultConstructorMask & 0x00100000) != 0 ? appPreferences.widgetGradeDisplay : widgetGradeDisplay,
                (defaultConstructorMask & 0x00200000) != 0 ? appPreferences.widgetSingleSubmissionId : widgetSingleSubmissionId,
                (defaultConstructorMask & 0x00400000) != 0 ? appPreferences.appearance : appearance,
                (defaultConstructorMask & 0x00800000) != 0 ? appPreferences.lastSyncEpochSeconds : lastSyncEpochSeconds,
                (defaultConstructorMask & 0x01000000) != 0 ? appPreferences.lastSyncEtag : lastSyncEtag,
                (defaultConstructorMask & 0x02000000) != 0 ? appPreferences.lastSyncError : lastSyncError,
                (defaultConstructorMask & 0x04000000) != 0 ? appPreferences.bootstrapSchemaVersion : bootstrapSchemaVersion);
    }

    /**
     * Bit 0 of the mask forces customEnabled to true, whatever value is passed; when the bit is
     * clear, the argument is used. The last parameter is never read.
     */
    public static ReminderConfig toReminderSchedule(AppPreferences appPreferences, boolean customEnabled, int defaultConstructorMask, Object ignored) {
        return appPreferences.toReminderSchedule((defaultConstructorMask & 0x00000001) != 0 ? true : customEnabled);
    }

    public final String getLanguage() {
        return language;
    }

    /**
     * Returns the stored reference rather than a copy. The same holds for the other list getters.
     */
    public final List<String> getSelectedDisplayFields() {
        return selectedDisplayFields;
    }

    public final ZoneChoice getDisplayTimeZone() {
        return displayTimeZone;
    }

    public final RankingSystem getPreferredRanking() {
        return preferredRanking;
    }

    public final List<Integer> getDefaultReminderDaysBefore() {
        return defaultReminderDaysBefore;
    }

    public final int getDefaultReminderHour() {
        return defaultReminderHour;
    }

    public final int getDefaultReminderMinute() {
        return defaultReminderMinute;
    }

    public final String getDefaultReminderZoneId() {
        return defaultReminderZoneId;
    }

    public final int getDefaultReminderLeadDays() {
        return defaultReminderLeadDays;
    }

    public final int getDefaultReminderIntervalDays() {
        return defaultReminderIntervalDays;
    }

    public final List<Integer> getDefaultReminderTimesOfDayMinutes() {
        return defaultReminderTimesOfDayMinutes;
    }

    public final boolean getDefaultReminderPresetEnabled() {
        return defaultReminderPresetEnabled;
    }

    // The same flag under the name EditionBuilder uses.
    public final boolean isReminderEnabled() {
        return defaultReminderPresetEnabled;
    }

    /** 提前天数限制在 0..365，间隔不超过提前天数；一天内的分钟数去重、排序后最多取 6 个，为空时用 600（10:00）。 */
    public final ReminderConfig toReminderSchedule(boolean customEnabled) {
        // Example: a stored lead of 400 becomes 365, and -2 becomes 0.
        int leadDays = RangesKt.coerceIn(defaultReminderLeadDays, 0, 365);
        // The upper bound is the clamped lead, so the interval never exceeds it. A lead of 5 with
        // an interval of 10 gives 5, and a negative lead gives a bound of 0 and so an interval of
        // 0.
        int intervalDays = RangesKt.coerceIn(defaultReminderIntervalDays, 0, RangesKt.coerceIn(defaultReminderLeadDays, 0, 365));

        // Reads the raw stored list without changing it; the surviving values go into a new list.
        List minutes = defaultReminderTimesOfDayMinutes;
        // Keeps only minutes inside one day, 0 through 1439. Each element is unboxed through
        // Number first, so for [600, 1500, -5] only 600 survives.
        Collection dest = new ArrayList<>();
        for (Object element : minutes) {
            int it = ((Number) element).intValue();
            if (it >= 0 && it < 1440) {
                dest.add(element);
            }
        }
        // The filtered minutes pass through three helper calls, the outermost taking 6 as its
        // limit argument. The result is used only if it is non-empty.
        List input = CollectionsKt.take(CollectionsKt.sorted(CollectionsKt.distinct(dest)), 6);
        // When the stored list was empty or every entry was out of range, such as [1440], times
        // falls back to a list built from 600.
        List times = input.isEmpty() ? CollectionsKt.listOf(600) : input;

        // Only customEnabled, leadDays, intervalDays and times come from this object. The other
        // arguments are fixed and do not depend on any preference.
        return new ReminderConfig(
                false,
                null,
                0,
                customEnabled,
                leadDays,
                intervalDays,
                times,
                null,
                null,
                390,
                null
        );
    }

    public final boolean getAppNotificationsEnabled() {
        return appNotificationsEnabled;
    }

    public final String getWidgetSelectionMode() {
        return widgetSelectionMode;
    }

    public final boolean getShowCcfGrade() {
        return showCcfGrade;
    }

    public final boolean getShowCoreGrade() {
        return showCoreGrade;
    }

    public final boolean getOngoingCountdownEnabled() {
        return ongoingCountdownEnabled;
    }

    public final List<String> getWidgetSelectedConferences() {
        return widgetSelectedConferences;
    }

    public final RankingSystem getWidgetGradeMode() {
        return widgetGradeMode;
    }

    public final boolean getWidgetLight() {
        return widgetLight;
    }

    public final String getWidgetGradeDisplay() {
        return widgetGradeDisplay;
    }

    public final String getWidgetSingleSubmissionId() {
        return widgetSingleSubmissionId;
    }

    public final ThemeMode getAppearance() {
        return appearance;
    }

    public final Long getLastSyncEpochSeconds() {
        return lastSyncEpochSeconds;
    }

    public final String getLastSyncEtag() {
        return lastSyncEtag;
    }

    public final String getLastSyncError() {
        return lastSyncError;
    }

    public final String getBootstrapSchemaVersion() {
        return bootstrapSchemaVersion;
    }

    /**
     * Builds a new instance from exactly the passed values and reads no field of this object, so
     * every argument must be supplied, even unchanged ones.
     */
    public final AppPreferences copy(
            String language,
            List<String> selectedDisplayFields,
            ZoneChoice displayTimeZone,
            RankingSystem preferredRanking,
            List<Integer> defaultReminderDaysBefore,
            int defaultReminderHour,
            int defaultReminderMinute,
            String defaultReminderZoneId,
            int defaultReminderLeadDays,
            int defaultReminderIntervalDays,
            List<Integer> defaultReminderTimesOfDayMinutes,
            boolean defaultReminderPresetEnabled,
            boolean appNotificationsEnabled,
            String widgetSelectionMode,
            boolean showCcfGrade,
            boolean showCoreGrade,
            boolean ongoingCountdownEnabled,
            List<String> widgetSelectedConferences,
            RankingSystem widgetGradeMode,
            boolean widgetLight,
            String widgetGradeDisplay,
            String widgetSingleSubmissionId,
            ThemeMode appearance,
            Long lastSyncEpochSeconds,
            String lastSyncEtag,
            String lastSyncError,
            String bootstrapSchemaVersion)
    {
        return new AppPreferences(
                language,
                selectedDisplayFields,
                displayTimeZone,
                preferredRanking,
                defaultReminderDaysBefore,
                defaultReminderHour,
                defaultReminderMinute,
                defaultReminderZoneId,
                defaultReminderLeadDays,
                defaultReminderIntervalDays,
                defaultReminderTimesOfDayMinutes,
                defaultReminderPresetEnabled,
                appNotificationsEnabled,
                widgetSelectionMode,
                showCcfGrade,
                showCoreGrade,
                ongoingCountdownEnabled,
                widgetSelectedConferences,
                widgetGradeMode,
                widgetLight,
                widgetGradeDisplay,
                widgetSingleSubmissionId,
                appearance,
                lastSyncEpochSeconds,
                lastSyncEtag,
                lastSyncError,
                bootstrapSchemaVersion);
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order. Values are joined by string
        // concatenation, so a null field prints as "null".
        return "AppPreferences(language=" + language +
                ", selectedDisplayFields=" + selectedDisplayFields +
                ", displayTimeZone=" + displayTimeZone +
                ", preferredRanking=" + preferredRanking +
                ", defaultReminderDaysBefore=" + defaultReminderDaysBefore +
                ", defaultReminderHour=" + defaultReminderHour +
                ", defaultReminderMinute=" + defaultReminderMinute +
                ", defaultReminderZoneId=" + defaultReminderZoneId +
                ", defaultReminderLeadDays=" + defaultReminderLeadDays +
                ", defaultReminderIntervalDays=" + defaultReminderIntervalDays +
                ", defaultReminderTimesOfDayMinutes=" + defaultReminderTimesOfDayMinutes +
                ", defaultReminderPresetEnabled=" + defaultReminderPresetEnabled +
                ", appNotificationsEnabled=" + appNotificationsEnabled +
                ", widgetSelectionMode=" + widgetSelectionMode +
                ", showCcfGrade=" + showCcfGrade +
                ", showCoreGrade=" + showCoreGrade +
                ", ongoingCountdownEnabled=" + ongoingCountdownEnabled +
                ", widgetSelectedConferences=" + widgetSelectedConferences +
                ", widgetGradeMode=" + widgetGradeMode +
                ", widgetLight=" + widgetLight +
                ", widgetGradeDisplay=" + widgetGradeDisplay +
                ", widgetSingleSubmissionId=" + widgetSingleSubmissionId +
                ", appearance=" + appearance +
                ", lastSyncEpochSeconds=" + lastSyncEpochSeconds +
                ", lastSyncEtag=" + lastSyncEtag +
                ", lastSyncError=" + lastSyncError +
                ", bootstrapSchemaVersion=" + bootstrapSchemaVersion + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Non-nullable fields are
        // dereferenced directly, so a null in language, any of the four lists, displayTimeZone,
        // preferredRanking, widgetSelectionMode, widgetGradeMode, widgetGradeDisplay or appearance
        // throws NullPointerException here. The six nullable fields contribute 0 when null.
        int result = language.hashCode();
        result = result * 31 + selectedDisplayFields.hashCode();
        result = result * 31 + displayTimeZone.hashCode();
        result = result * 31 + preferredRanking.hashCode();
        result = result * 31 + defaultReminderDaysBefore.hashCode();
        result = result * 31 + Integer.hashCode(defaultReminderHour);
        result = result * 31 + Integer.hashCode(defaultReminderMinute);
        result = result * 31 + (defaultReminderZoneId == null ? 0 : defaultReminderZoneId.hashCode());
        result = result * 31 + Integer.hashCode(defaultReminderLeadDays);
        result = result * 31 + Integer.hashCode(defaultReminderIntervalDays);
        result = result * 31 + defaultReminderTimesOfDayMinutes.hashCode();
        result = result * 31 + Boolean.hashCode(defaultReminderPresetEnabled);
        result = result * 31 + Boolean.hashCode(appNotificationsEnabled);
        result = result * 31 + widgetSelectionMode.hashCode();
        result = result * 31 + Boolean.hashCode(showCcfGrade);
        result = result * 31 + Boolean.hashCode(showCoreGrade);
        result = result * 31 + Boolean.hashCode(ongoingCountdownEnabled);
        result = result * 31 + widgetSelectedConferences.hashCode();
        result = result * 31 + widgetGradeMode.hashCode();
        result = result * 31 + Boolean.hashCode(widgetLight);
        result = result * 31 + widgetGradeDisplay.hashCode();
        result = result * 31 + (widgetSingleSubmissionId == null ? 0 : widgetSingleSubmissionId.hashCode());
        result = result * 31 + appearance.hashCode();
        result = result * 31 + (lastSyncEpochSeconds == null ? 0 : lastSyncEpochSeconds.hashCode());
        result = result * 31 + (lastSyncEtag == null ? 0 : lastSyncEtag.hashCode());
        result = result * 31 + (lastSyncError == null ? 0 : lastSyncError.hashCode());
        result = result * 31 + (bootstrapSchemaVersion == null ? 0 : bootstrapSchemaVersion.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the same 27 fields that hashCode folds and stops at the first difference, so
        // equal snapshots hash equally.
        if (this == other) return true;
        if (!(other instanceof AppPreferences)) return false;
        AppPreferences that = (AppPreferences) other;
        if (!java.util.Objects.equals(this.language, that.language)) return false;
        if (!java.util.Objects.equals(this.selectedDisplayFields, that.selectedDisplayFields)) return false;
        if (!java.util.Objects.equals(this.displayTimeZone, that.displayTimeZone)) return false;
        // Enum-typed fields are compared by reference, which is exact for enum constants.
        if (this.preferredRanking != that.preferredRanking) return false;
        if (!java.util.Objects.equals(this.defaultReminderDaysBefore, that.defaultReminderDaysBefore)) return false;
        if (this.defaultReminderHour != that.defaultReminderHour) return false;
        if (this.defaultReminderMinute != that.defaultReminderMinute) return false;
        if (!java.util.Objects.equals(this.defaultReminderZoneId, that.defaultReminderZoneId)) return false;
        if (this.defaultReminderLeadDays != that.defaultReminderLeadDays) return false;
        if (this.defaultReminderIntervalDays != that.defaultReminderIntervalDays) return false;
        if (!java.util.Objects.equals(this.defaultReminderTimesOfDayMinutes, that.defaultReminderTimesOfDayMinutes)) return false;
        if (this.defaultReminderPresetEnabled != that.defaultReminderPresetEnabled) return false;
        if (this.appNotificationsEnabled != that.appNotificationsEnabled) return false;
        if (!java.util.Objects.equals(this.widgetSelectionMode, that.widgetSelectionMode)) return false;
        if (this.showCcfGrade != that.showCcfGrade) return false;
        if (this.showCoreGrade != that.showCoreGrade) return false;
        if (this.ongoingCountdownEnabled != that.ongoingCountdownEnabled) return false;
        if (!java.util.Objects.equals(this.widgetSelectedConferences, that.widgetSelectedConferences)) return false;
        if (this.widgetGradeMode != that.widgetGradeMode) return false;
        if (this.widgetLight != that.widgetLight) return false;
        if (!java.util.Objects.equals(this.widgetGradeDisplay, that.widgetGradeDisplay)) return false;
        if (!java.util.Objects.equals(this.widgetSingleSubmissionId, that.widgetSingleSubmissionId)) return false;
        if (this.appearance != that.appearance) return false;
        if (!java.util.Objects.equals(this.lastSyncEpochSeconds, that.lastSyncEpochSeconds)) return false;
        if (!java.util.Objects.equals(this.lastSyncEtag, that.lastSyncEtag)) return false;
        if (!java.util.Objects.equals(this.lastSyncError, that.lastSyncError)) return false;
        if (!java.util.Objects.equals(this.bootstrapSchemaVersion, that.bootstrapSchemaVersion)) return false;
        return true;
    }
}

/*
 * Holds Android plurals resource ids as public static ints, each copied from the generated
 * R.plurals class when PluralIds is first initialized. The fields are neither final nor constant
 * expressions, so each read goes to the field at run time instead of being inlined into the
 * caller. The class is abstract and declares nothing but these fields, so it is used only through
 * its static ids.
 */
package app.resources;

import com.bellavo.app.R;

// Plurals resource ids, one per plural copy key of app.localization.IosCopyKt
public abstract class PluralIds {
    /**
     * Every field has the same name as the plurals resource it holds, so renaming one side alone
     * leaves the two names out of step.
     */
    public static int countdownLeft = R.plurals.countdownLeft;
    public static int deletedCount = R.plurals.deletedCount;
    public static int editedCount = R.plurals.editedCount;
    public static int importCount = R.plurals.importCount;
    public static int resultAdded = R.plurals.resultAdded;
    public static int resultFailed = R.plurals.resultFailed;
    public static int resultProtected = R.plurals.resultProtected;
    public static int resultSkipped = R.plurals.resultSkipped;
    public static int resultUpdated = R.plurals.resultUpdated;
    /**
     * The order of the fields carries no meaning, since each is read by name, so a new id may go
     * anywhere in the list.
     */
    public static int countdownDDays = R.plurals.countdownDDays;
    public static int acceptanceAccepted = R.plurals.acceptanceAccepted;
    public static int acceptanceSubmitted = R.plurals.acceptanceSubmitted;
    public static int filterDaysWithin = R.plurals.filterDaysWithin;
    public static int notifDueInDays = R.plurals.notifDueInDays;
    public static int reminderCountFormat = R.plurals.reminderCountFormat;
    public static int reminderDailyCountFormat = R.plurals.reminderDailyCountFormat;
    public static int reminderExactMinutes = R.plurals.reminderExactMinutes;
    public static int reminderIntervalEveryN = R.plurals.reminderIntervalEveryN;
    public static int reminderLeadDaysValue = R.plurals.reminderLeadDaysValue;
    public static int reminderPresetDaysBefore = R.plurals.reminderPresetDaysBefore;
    public static int reminderPreviewBoth = R.plurals.reminderPreviewBoth;
    public static int reminderPreviewPresetOnly = R.plurals.reminderPreviewPresetOnly;
    public static int reminderScheduledCount = R.plurals.reminderScheduledCount;
    public static int reminderSummaryCustomLine = R.plurals.reminderSummaryCustomLine;
    public static int reminderSummaryEveryN = R.plurals.reminderSummaryEveryN;
    public static int scheduleSelectedCount = R.plurals.scheduleSelectedCount;
    public static int settingsRepeatEvery = R.plurals.settingsRepeatEvery;
    public static int settingsSelectedCount = R.plurals.settingsSelectedCount;
    public static int settingsStartBefore = R.plurals.settingsStartBefore;
    public static int widgetConferenceCount = R.plurals.widgetConferenceCount;
    public static int widgetDaysCount = R.plurals.widgetDaysCount;
    public static int widgetEarlierCount = R.plurals.widgetEarlierCount;
    public static int widgetLaterCount = R.plurals.widgetLaterCount;
    public static int widgetMoreConferences = R.plurals.widgetMoreConferences;
    /**
     * A new plural copy key needs both a plurals resource and a field of the same name here.
     */
    public static int widgetPendingCount = R.plurals.widgetPendingCount;
}

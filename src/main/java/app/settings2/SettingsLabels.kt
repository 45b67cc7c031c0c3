/*
 * Maps a theme mode, a reminder lead time or a repeat interval to a localized label by picking a
 * text key, with separate wording for zero days.
 */
package app.settings2

import android.content.Context
import androidx.compose.runtime.Composable
import app.localization.composeText
import app.localization.quantityText
import app.localization.text
import app.preferences.ThemeMode

// Labels shared by the settings screen and its sheets (app.settings.sheets), moved out of
// SettingsScreen.kt unchanged.

@Composable
fun appearanceLabel(value: ThemeMode, chinese: Boolean): String =
    composeText(
        when (value) {
            ThemeMode.System -> "settings.appearanceSystem"
            ThemeMode.Light -> "settings.appearanceLight"
            ThemeMode.Dark -> "settings.appearanceDark"
        }
    )

/**
 * Zero picks the same-day key; any other count, such as 3, goes to the plural days-before key.
 */
fun leadDaysLabel(context: Context, days: Int): String =
    if (days == 0) text(context, "reminder.preset.sameDay")
    else quantityText(context, "reminder.preset.daysBefore", days, days)

/**
 * Zero and one each have their own key; two or more use the plural every-N key.
 */
fun repeatIntervalLabel(context: Context, days: Int): String = when (days) {
    0 -> text(context, "reminder.onceStartDay")
    1 -> text(context, "settings.reminders.mode.daily")
    else -> quantityText(context, "settings.reminders.repeat.every", days, days)
}

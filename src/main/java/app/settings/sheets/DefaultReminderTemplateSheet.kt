package app.settings.sheets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.core.designsystem.IconCatalog
import app.localization.text
import app.preferences.AppPreferences
import app.settings2.SettingsPage
import app.settings2.SettingsSection
import app.settings2.SettingsToggle

/**
 * Settings page for the default reminder plan. Edits stay local until Done is pressed, and then
 * onSave receives the lead days, the repeat interval in days, the sorted daily times (minutes of
 * the day) and the preset flag.
 */
@Composable
fun DefaultReminderSettingsPage(
    prefs: AppPreferences,
    padding: PaddingValues,
    onDismiss: () -> Unit,
    onSave: (Int, Int, List<Int>, Boolean) -> Unit,
) {
    val context = LocalContext.current
    // The state is built on first composition only, so a later change to prefs does not reset
    // edits already made on this page.
    val state = remember { ReminderSchedule(prefs.toReminderSchedule(true)) }
    // Seeded from the preference on first composition only. After that, the toggle is the only
    // thing that changes it.
    var usePreset by remember { mutableStateOf(prefs.defaultReminderPresetEnabled) }
    // Done is enabled from state.isValid() as read in this composition.
    SettingsPage(
        text(context, "settings.defaultReminders"),
        padding,
        onDismiss,
        text(context, "common.done"),
        {
            // Every value is read when Done is pressed, so the plan and toggle reflect their
            // latest edits at that moment.
            @Suppress("UNCHECKED_CAST")
            onSave(state.leadDays, state.intervalDays, (state.times as List<Int>).sorted(), usePreset)
        },
        state.isValid,
    ) {
        SettingsSection(text(context, "settings.reminders.plan")) {
            // The catalogue has no icon of its own for the preset: the bell with a badge stands in.
            SettingsToggle(
                IconCatalog.bellBadge,
                text(context, "settings.reminders.usePreset"),
                usePreset,
                onCheckedChange = { usePreset = it },
            )
            // The editor changes the same state object that Done reads, so edits made here are
            // what Done submits.
            reminderPlanEditor(state)
        }
    }
}

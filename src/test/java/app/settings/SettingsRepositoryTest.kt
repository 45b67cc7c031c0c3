/*
 * Exercises SettingsRepository over its preferences DataStore. The first test writes settings and
 * startup metadata through one instance and reads them back through another. Both updateSettings
 * and updateMetadata take a transform of the current value, and the reminder lead and interval
 * come back clamped to 365. The second test writes only the older reminder keys into the store and
 * checks how the newer reminder fields are derived from them.
 */
package app.settings

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.preferences.ThemeMode
import app.preferences.ZoneChoice
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    @Test
    fun settingsAndStartupMetadataAreStoredAndStreamedBack() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A second repository shares the one store of the file (a second DataStore would throw).
        val writer = SettingsRepository(context)
        val reader = SettingsRepository(context)
        writer.updateSettings {
            // copy is called positionally, so arguments must follow the constructor order. Only
            // language, zone, reminder days, hour, minute, lead, interval, times, preset and
            // appearance change here.
            it.copy(
                "zh", it.selectedDisplayFields, ZoneChoice.NamedZone("Asia/Shanghai"), it.preferredRanking,
                listOf(7, 1), 9, 30, it.defaultReminderZoneId, 400, 500, listOf(540), false,
                it.appNotificationsEnabled, it.widgetSelectionMode, it.showCcfGrade, it.showCoreGrade,
                it.ongoingCountdownEnabled, it.widgetSelectedConferences, it.widgetGradeMode, it.widgetLight,
                it.widgetGradeDisplay, it.widgetSingleSubmissionId, ThemeMode.Dark, it.lastSyncEpochSeconds,
                it.lastSyncEtag, it.lastSyncError, it.bootstrapSchemaVersion,
            )
        }
        val prefs = reader.settings.first()
        assertEquals(ThemeMode.Dark, prefs.appearance)
        assertEquals("zh", prefs.language)
        assertEquals(ZoneChoice.NamedZone("Asia/Shanghai"), prefs.displayTimeZone)
        // Lead 400 and interval 500 come back as 365, while the other reminder values are kept as
        // written.
        assertEquals(listOf(listOf(7, 1), 9, 30, 365, 365, listOf(540), false), with(prefs) {
            listOf(defaultReminderDaysBefore, defaultReminderHour, defaultReminderMinute, defaultReminderLeadDays,
                defaultReminderIntervalDays, defaultReminderTimesOfDayMinutes, defaultReminderPresetEnabled)
        })

        // Also a positional copy: it sets both progress flags, the revision, the content hash and
        // a manual refresh attempt of 5.
        writer.updateMetadata { it.copy(1, true, "rev", "h1", null, null, null, true, 5L) }
        val metadata = reader.observeMetadata().first()
        assertTrue(metadata.isInitializationInProgress && metadata.isSourceImportInProgress)
        assertEquals(listOf("rev", "h1", 5L), listOf(metadata.checkedBundledRevision, metadata.contentHash, metadata.lastManualRefreshAttempt))
    }

    @Test
    fun reminderDefaultsComeFromThePresetWhenTheNewerKeysAreAbsent() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Clearing first leaves only the three older keys in the store, whatever an earlier write
        // left there.
        val store = SettingsFactory.create(context)
        store.edit {
            it.clear()
            it[stringPreferencesKey("default_reminder_days")] = "3,14,7"
            it[intPreferencesKey("default_reminder_hour")] = 8
            it[stringPreferencesKey("default_reminder_times")] = "1500,-5"
        }
        val prefs = SettingsRepository(context, store).settings.first()
        // The lead is the largest of 3, 14 and 7, which is 14, and the interval comes out 1. Both
        // stored times, 1500 and −5, are out of range, so the single time is derived from hour 8:
        // 8 × 60 = 480.
        assertEquals(listOf(14, 1, listOf(480)),
            listOf(prefs.defaultReminderLeadDays, prefs.defaultReminderIntervalDays, prefs.defaultReminderTimesOfDayMinutes))
    }
}

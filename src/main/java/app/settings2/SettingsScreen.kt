/*
 * Renders the settings tab in Compose, reading current values from the passed preferences snapshot
 * and sending setting changes to the catalogue repository through coroutines. SettingsScreen keeps
 * local UI state: which sub-page or picker sheet is open, whether a manual refresh is running, and
 * the live system notification permission. While a sub-page is open, it draws only that page.
 * Turning on reminders or the notification countdown runs one guarded permission flow. On Android
 * 13 and later it asks the system once, and otherwise or afterwards it opens the app's
 * notification settings. The helper functions below build the summary strings shown under rows,
 * including a time zone label with flag, country, city and current UTC offset.
 */
package app.settings2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.core.designsystem.IconCatalog
import app.core.designsystem.BellaVoColors
import app.core.designsystem.BellaVoTypography
import app.feature.browse.isChineseLocale
import app.feed.CatalogueRepository
import app.localization.composeText
import app.localization.quantityText
import app.localization.text
import app.platform.notifications.ReminderPermissionNote
import app.preferences.AppPreferences
import app.preferences.ThemeMode
import app.preferences.ZoneChoice
import app.settings.sheets.AppearancePickerSheet
import app.settings.sheets.DefaultReminderSettingsPage
import app.settings.sheets.LanguagePickerSheet
import app.settings.sheets.TimeZonePickerSheet
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.compose.foundation.layout.PaddingValues
import app.settings2.LanguageOptions.instance as LanguageOptions
import app.settings2.ZoneNames.cityName as localizedCityName

/**
 * Shows either the main settings list or one full-screen sub-page. Picker sheets are drawn over
 * the list, and all of them close themselves once they have started their repository write.
 */
@Composable
fun SettingsScreen(
    repository: CatalogueRepository,
    contentPadding: PaddingValues,
    prefs: AppPreferences?,
    onOpenWidgetsSettings: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val chinese = isChineseLocale()
    // A null snapshot falls back to a default-constructed AppPreferences, so the rows still
    // render.
    val prefs = prefs ?: AppPreferences()
    // A null value shows the main list and "defaults" opens the default reminder page. Any other
    // value goes to SettingsPage, and this screen only ever sets "about". The value is saveable,
    // so an open page survives configuration changes.
    var expandedTab by rememberSaveable { mutableStateOf<String?>(null) }
    var languagePickerOpen by rememberSaveable { mutableStateOf(false) }
    var timeZoneOpen by rememberSaveable { mutableStateOf(false) }
    var appearanceOpen by rememberSaveable { mutableStateOf(false) }
    var refreshing by rememberSaveable { mutableStateOf(false) }
    // This uses plain remember, so it is re-read from the system on a fresh composition. After
    // that, only the ON_RESUME check and the permission dialog result update it.
    var notificationAllowed by remember {
        mutableStateOf(
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        )
    }
    // This is saveable, so the system permission dialog is requested at most once per saved screen
    // state. Later attempts go to the settings screen instead.
    var systemAttempted by rememberSaveable { mutableStateOf(false) }
    // This disables both notification toggles while a permission flow runs. It is cleared inside
    // handleReminderToggle, except when the system dialog was launched; then the launcher callback
    // clears it.
    var settingsActionInFlight by remember { mutableStateOf(false) }
    // This is true when the running flow came from the reminder toggle and false when it came from
    // the countdown toggle. The permission result callback reads it.
    var attemptedEnable by rememberSaveable { mutableStateOf(true) }
    var settingsOpenFailed by remember { mutableStateOf(false) }
    fun openNotificationSettings() {
        // This is true only when startActivity threw, for example when no activity handles the
        // intent. A later successful open resets it and hides the error text.
        settingsOpenFailed = runCatching {
            context.startActivity(
                Intent(
                    Settings.ACTION_APP_NOTIFICATION_SETTINGS
                ).putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    context.packageName
                )
            )
        }.isFailure
    }

    // Compares the live system permission with the stored value and tells the repository, without
    // a grant argument, only on a change. For example, if the user allows notifications in system
    // settings and comes back, false becomes true and one call goes out; a further resume with no
    // change sends nothing.
    fun refreshReminderPermission() {
        val granted = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (granted != notificationAllowed) scope.launch { repository.onNotificationPermissionChanged() }
        notificationAllowed = granted
    }

    // Registered during composition so the launcher exists before any toggle tap uses it. The
    // callback stores the grant before reporting it.
    val systemPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        notificationAllowed = granted
        scope.launch {
            try {
                // The result is forwarded when the flow was started to enable reminders. The
                // countdown toggle starts the flow with false, so its grant is reported the same
                // way the ON_RESUME check reports a change.
                if (attemptedEnable || granted) repository.onNotificationPermissionChanged(granted)
            } finally {
                // Runs even when the repository call throws or the coroutine is cancelled, so the
                // toggles are always re-enabled after the dialog returns.
                settingsActionInFlight = false
            }
        }
    }

    fun handleReminderToggle(enabled: Boolean) {
        // A tap while a flow is running is ignored. attemptedEnable is set before the coroutine
        // starts, so the dialog callback sees the value for this same flow.
        if (settingsActionInFlight) return; settingsActionInFlight = true; attemptedEnable =
            enabled; scope.launch {
            try {
                // Only the reminder toggle path, with enabled true, asks the repository to refresh
                // and notify before the permission is checked.
                if (enabled) repository.refreshAndNotify(true)
                // Ask the system once; afterwards fall back to the notification settings screen.
                if (!notificationAllowed &&
                    Build.VERSION.SDK_INT >= 33 &&
                    !systemAttempted
                ) {
                    // POST_NOTIFICATIONS is a runtime permission from Android 13, API 33.
                    // Returning here leaves settingsActionInFlight set until the launcher callback
                    // clears it.
                    systemAttempted = true; systemPermissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                    ); return@launch
                }
                // This is reached when the permission is already granted, the device is below API
                // 33, or the system was already asked. For example, a second tap on API 34 after a
                // denial opens the notification settings screen.
                settingsActionInFlight = false
                if (!notificationAllowed) openNotificationSettings()
            } catch (e: kotlinx.coroutines.CancellationException) {
                // The flag is cleared before rethrowing, so cancellation still propagates and the
                // toggles do not stay disabled.
                settingsActionInFlight = false; throw e
            } catch (_: Exception) {
                // Other failures, such as from refreshAndNotify, are swallowed once the toggles
                // are re-enabled; no message is shown for them.
                settingsActionInFlight = false
            }
        }
    }

    // Checking on every resume picks up changes the user made in system settings, which produce no
    // callback of their own.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        refreshReminderPermission()
    }
    // Back closes the page. The return at the end of this block skips the main list and the picker
    // sheets while a page is shown.
    if (expandedTab != null) {
        BackHandler { expandedTab = null }
        if (expandedTab == "defaults") {
            // The save callback starts applyOpenSettings and closes the page at once, without
            // waiting for the write to finish.
            DefaultReminderSettingsPage(
                prefs,
                contentPadding,
                { expandedTab = null },
                { leadDays, repeatDays, times, usePreset ->
                    scope.launch {
                        repository.applyOpenSettings(
                            leadDays,
                            repeatDays,
                            times,
                            usePreset
                        )
                    }; expandedTab = null
                })
        } else {
            SettingsPage(expandedTab!!, contentPadding, prefs) { expandedTab = null }
        }
        return
    }
    // Padding is the host's insets plus 8dp at the top and 24dp at the bottom, so the last row
    // clears any bottom bar.
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(
                start = 20.dp,
                top = contentPadding.calculateTopPadding() + 8.dp,
                end = 20.dp,
                bottom = contentPadding.calculateBottomPadding() + 24.dp
            ),
        verticalArrangement = Arrangement.spacedBy(28.dp)
    ) {
        Text(
            text(context, "tab.mine"),
            Modifier.testTag("screen.mine.title"),
            color = BellaVoColors.textPrimary,
            style = BellaVoTypography.displayLarge
        )
        SettingsSection(text(context, "settings.notifications")) {
            // The toggle shows on only when both the app preference and the system permission are
            // on, so a blocked permission shows off. Turning it off changes only the app
            // preference; turning it on goes through the guarded permission flow.
            SettingsToggle(
                IconCatalog.bellFilled, text(
                    context,
                    "settings.notifications.permission"
                ),
                prefs.appNotificationsEnabled && notificationAllowed,
                "settings.notifications.toggle",
                !settingsActionInFlight
            ) { enabled ->
                if (!enabled) scope.launch { repository.setAppNotificationsEnabled(false) }
                else handleReminderToggle(true)
            }
            if (!notificationAllowed) Text(
                if (chinese) "系统尚未允许通知。开启后可授权或前往系统设置。" else "Notifications are blocked by the system. Turn on to grant permission or open system settings.",
                Modifier.padding(
                    horizontal = 16.dp, vertical = 10.dp
                ), color = BellaVoColors.textSecondary, fontSize = 12.sp
            )
            // This appears after the settings screen could not be opened, so the user still has a
            // way to find the app.
            if (settingsOpenFailed) Text(
                if (chinese) "无法打开通知设置，请在系统设置中查找 BellaVo。"
                else "Could not open notification settings. Find BellaVo in system settings.",
                Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error, fontSize = 12.sp
            )
            ReminderPermissionNote(repository)
            SettingsItem(
                IconCatalog.clock,
                text(context, "settings.defaultReminders"),
                defaultSummary(prefs, chinese),
                testKey = "settings.defaults.open"
            ) { expandedTab = "defaults" }
            val ongoingTitle = if (chinese) "通知栏倒计时" else "Notification Countdown"
            // This toggle reflects only the preference and ignores the permission; the hint below
            // covers that case.
            SettingsToggle(
                IconCatalog.waveRight,
                ongoingTitle,
                prefs.ongoingCountdownEnabled,
                enabled = !settingsActionInFlight
            ) { enabled ->
                scope.launch { repository.setOngoingCountdownEnabled(enabled) }
                // The preference is saved first either way. A missing permission then starts the
                // flow with false, which skips refreshAndNotify and reports the result only when
                // the permission is granted.
                if (enabled && !notificationAllowed) handleReminderToggle(false)
            }
            val ongoingHint = if (chinese)
                "截止前 8 小时在通知栏显示倒计时，最多显示 3 个已关注节点。关闭不影响普通提醒。"
            else
                "Show a countdown in the notification shade during the final 8 hours, for up to 3 followed milestones. Turning this off keeps ordinary reminders enabled."
            Text(
                ongoingHint,
                Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                color = BellaVoColors.textSecondary,
                fontSize = 12.sp
            )
            // This is shown when the countdown is on but cannot display because the permission is
            // missing.
            if (prefs.ongoingCountdownEnabled && !notificationAllowed) {
                Text(
                    if (chinese)
                        "通知栏倒计时需要系统通知权限。点击开关可重新授权，或在系统设置中开启。"
                    else
                        "The notification countdown needs notification permission. Enable it to request access, or allow notifications in system settings.",
                    Modifier.padding(16.dp),
                    color = BellaVoColors.textSecondary,
                    fontSize = 12.sp
                )
            }
        }
        SettingsSection(text(context, "settings.widgets.title")) {
            SettingsItem(
                IconCatalog.threeRectangles,
                text(context, "settings.widgets.title"),
                text(context, "settings.widgets.previewSettings"),
                testKey = "settings.widgets.open",
                onClick = onOpenWidgetsSettings
            )
        }
        SettingsSection(text(context, "settings.display")) {
            SettingsItem(
                IconCatalog.globe,
                text(context, "settings.language"),
                if (prefs.language.isNullOrBlank()) text(context, "settings.language.system")
                else LanguageOptions.displayName(prefs.language),
                true,
                testKey = "settings.language.open"
            ) { languagePickerOpen = true }
            SettingsItem(
                IconCatalog.sun,
                text(context, "settings.appearance"),
                appearanceLabel(prefs.appearance, chinese),
                true,
                testKey = "settings.appearance.open"
            ) { appearanceOpen = true }
            SettingsItem(
                IconCatalog.clock,
                text(context, "settings.displayTimeZone"),
                zoneSummary(prefs.displayTimeZone, chinese),
                true,
                testKey = "settings.timezone.open"
            ) { timeZoneOpen = true }
            SettingsToggle(
                IconCatalog.tagFilled,
                text(context, "settings.showCOREGrade"),
                prefs.showCoreGrade
            ) { scope.launch { repository.setShowCoreGrade(it) } }
            SettingsToggle(
                IconCatalog.tagFilled,
                text(
                    context,
                    "settings.showCCFGrade"
                ),
                prefs.showCcfGrade
            ) { scope.launch { repository.setShowCcfGrade(it) } }
        }
        SettingsSection(text(context, "settings.dataSupport")) {
            SettingsItem(
                IconCatalog.refresh,
                text(context, "settings.dataUpdate"),
                syncSummary(prefs, refreshing, chinese),
                showChevron = false,
                loading = refreshing,
                testKey = "settings.data.refresh"
            ) {
                // The check prevents overlapping refreshes. The finally block stops the spinner
                // even when refreshNow throws.
                if (!refreshing) scope.launch {
                    refreshing = true; try {
                        repository.refreshNow()
                    } finally {
                        refreshing = false
                    }
                }
            }
            // The value is copied to a local so the null check smart-casts for the call below.
            val syncError = prefs.lastSyncError
            if (syncError != null) {
                // This makes the error text selectable, so the user can copy it.
                SelectionContainer {
                    Text(
                        updateErrorSummary(syncError, prefs, chinese),
                        Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 12.sp
                    )
                }
            }
            SettingsItem(
                IconCatalog.infoCircleFilled,
                text(context, "settings.about"),
                testKey = "settings.about.open"
            ) { expandedTab = "about" }
        }
    }
    // The sheets come after the Column, so they draw above the list. Each one starts its
    // repository setter and closes in the same callback.
    if (languagePickerOpen) LanguagePickerSheet(
        prefs.language,
        { languagePickerOpen = false },
        { scope.launch { repository.setLanguage(it) }; languagePickerOpen = false })
    if (timeZoneOpen) TimeZonePickerSheet(
        prefs.displayTimeZone,
        { timeZoneOpen = false },
        { scope.launch { repository.setDisplayTimeZone(it) }; timeZoneOpen = false })
    if (appearanceOpen) AppearancePickerSheet(
        prefs.appearance,
        { appearanceOpen = false },
        { scope.launch { repository.setAppearance(it) }; appearanceOpen = false })
}

/**
 * Returns the "none" text when default reminders are off. Otherwise it joins the lead days, the
 * repeat interval (only when above 0) and the times with " · ". For example, times [570] give
 * "09:30", and times [480, 1200] give the daily count text for 2.
 */
@Composable
fun defaultSummary(p: AppPreferences, chinese: Boolean): String {
    val context = LocalContext.current
    if (!p.defaultRemindersEnabled) return text(context, "settings.reminders.mode.none")
    val times = p.defaultReminderTimes
    // A single reminder time is stored as minutes after midnight.
    val timesLabel = if (times.size == 1) "%02d:%02d".format(times[0] / 60, times[0] % 60)
    else quantityText(context, "reminder.dailyCountFormat", times.size, times.size)
    return listOfNotNull(
        leadDaysLabel(context, p.defaultLeadDays),
        if (p.defaultRepeatDays > 0) repeatIntervalLabel(context, p.defaultRepeatDays) else null,
        timesLabel
    ).joinToString(" · ")
}

/**
 * The checks run in priority order: a running refresh wins over a stored error, and an error wins
 * over the last sync time. The time is formatted in the chosen display zone and the first
 * configured locale.
 */
@Composable
private fun syncSummary(prefs: AppPreferences, refreshing: Boolean, chinese: Boolean): String {
    val context = LocalContext.current
    return when {
        refreshing -> text(context, "settings.update.checking")
        prefs.lastSyncError != null -> text(context, "settings.update.failed")
        prefs.lastSyncEpochSeconds == null -> text(context, "settings.update.unchecked")
        else -> formatLastSync(
            prefs.lastSyncEpochSeconds!!,
            prefs.displayTimeZone.toZoneId(),
            context.resources.configuration.locales[0]
        )
    }
}

/**
 * Builds the time zone row label from the zone id. The country comes from a bundled catalog, the
 * city from ZoneNames, and the offset is the one in effect now, so it changes across daylight
 * saving transitions.
 */
@Composable
fun zoneSummary(zone: ZoneChoice, chinese: Boolean): String {
    val context = LocalContext.current
    // Chinese UI text forces Simplified Chinese names; otherwise the first configured locale is
    // used.
    val locale = if (chinese) Locale.SIMPLIFIED_CHINESE else LocalConfiguration.current.locales[0]
    val id = zone.toZoneId().id
    // The asset is read and parsed again only when the id or locale changes. A missing asset,
    // malformed JSON or unknown id all give an empty code.
    val code = remember(id, locale) {
        runCatching {
            val json = context.assets.open("timezones.catalog.json").bufferedReader().use { it.readText() }
            val regions = JSONObject(json).getJSONArray("regions")
            (0 until regions.length()).map { i -> regions.getJSONObject(i) }
                .firstOrNull { r -> r.getString("identifier") == id }
                ?.optString("countryCode").orEmpty()
        }.getOrDefault("")
    }
    val cityName = remember(id, locale) { localizedCityName(id, locale) }
    val countryName = Locale("", code).getDisplayCountry(locale)
    // Blank parts are dropped, and distinct removes the city when it matches the country name.
    val place = listOf(countryName, cityName).filter(String::isNotBlank).distinct().joinToString(" · ")
    val offsetId = zone.toZoneId().rules.getOffset(Instant.now()).id
    // For example, "+08:00" becomes "UTC+08:00", and the id "Z" that java.time uses for zero
    // becomes "UTC+00:00".
    val offset = "UTC${if (offsetId == "Z") "+00:00" else offsetId}"
    // Only a two-letter code becomes a flag. It is uppercased because flagEmoji maps from 'A'; any
    // other code gets a globe.
    val flag = if (code.length != 2) "🌐" else code.uppercase(Locale.ROOT).flagEmoji()
    return when (zone) {
        ZoneChoice.SystemZone -> "${text(context, "tz.system")} · $place"
        // AoE is always labelled with its fixed −12:00 offset rather than a computed one.
        ZoneChoice.AoeZone -> "🌐 AoE · UTC−12:00"
        is ZoneChoice.FixedOffset -> "🌐 $offset"
        is ZoneChoice.NamedZone -> {
            // Plain UTC names get a short label instead of an empty place and a flag.
            if (listOf(
                    "UTC",
                    "Etc/UTC"
                ).contains(id)
            ) "🌐 UTC" else "$flag $place · $offset"
        }
    }
}

// Maps each letter to its regional indicator symbol ('A' becomes U+1F1E6).
private fun String.flagEmoji(): String =
    map { String(Character.toChars(it.code - 'A'.code + 0x1F1E6)) }.joinToString("")

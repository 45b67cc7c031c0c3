package com.bellavo.app

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.LocaleListCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import app.core.designsystem.AppColors
import app.core.designsystem.AppTheme
import app.icons.BellaVoLaunchGate as launchGate
import app.navigation.BellaVoApp as appContent
import app.preferences.ThemeMode
import app.startup.StartupState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Hosts the Compose UI. Holds the splash screen while startup runs, applies the
 * saved language and keeps the status bar in line with the current theme.
 */
class MainActivity : AppCompatActivity() {

    /** The current intent as Compose state, so intents delivered through [onNewIntent]
     *  reach the UI. */
    private var currentIntent by mutableStateOf<Intent?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Install the splash screen before super.onCreate(), then hold it on screen
        // while startup runs.
        val splash = installSplashScreen()
        super.onCreate(savedInstanceState)
        // Seeded from the launching intent; onNewIntent replaces it later.
        currentIntent = intent

        val appContainer = (application as BellaVoApplication).appContainer
        val catalogueRepository = appContainer.catalogueRepository
        // Kick off startup and hold the splash screen on the OS side while it runs (a failed run
        // shows the launch screen with Retry).
        catalogueRepository.snapshotState.start()
        splash.setKeepOnScreenCondition {
            catalogueRepository.snapshotState.status.value == StartupState.Busy
        }

        // Apply the user's saved language before first composition.
        val initialPrefs = runBlocking { catalogueRepository.settingsFlow.first() }
        // Applied before setContent so the first frame already uses the saved language.
        applyLocale(initialPrefs.language)

        setContent {
            // Observe the saved settings.
            val prefs by catalogueRepository.settingsFlow
                .collectAsState(initial = initialPrefs)

            // Whether an image is shown full screen.
            var imageFullScreen by remember { mutableStateOf(false) }

            // System-bar/surface colors follow the user's Appearance choice.
            val darkTheme = when (prefs?.appearance) {
                ThemeMode.Dark -> true
                ThemeMode.Light -> false
                else -> isSystemInDarkTheme() // other modes / null follow the system
            }

            // When the saved language changes while running, apply it and recreate the
            // activity so the UI picks it up.
            val localeContext = LocalContext.current
            // Starts at the language already applied in onCreate, so the effect's first run does
            // not recreate the activity.
            var appliedLanguage by remember { mutableStateOf(initialPrefs.language) }
            val newLanguage = prefs?.language
            LaunchedEffect(newLanguage) {
                // With no settings, the current locale is kept.
                val language = prefs?.language ?: return@LaunchedEffect
                // After recreate, initialPrefs is read again and matches, so this check stops a
                // recreate loop.
                if (language == appliedLanguage) return@LaunchedEffect
                appliedLanguage = language
                applyLocale(language)
                (localeContext as Activity).recreate()
            }

            AppTheme(darkTheme = darkTheme) {
                // Status bar color: the dark header color behind a full-screen image,
                // the theme's surface otherwise.
                val barColor = when {
                    imageFullScreen -> AppColors.darkHeader
                    else -> MaterialTheme.colorScheme.surface
                }

                // Runs after every successful composition, so the bar settings follow changes to
                // darkTheme and imageFullScreen.
                SideEffect {
                    val insetsController =
                        WindowCompat.getInsetsController(window, window.decorView)
                    // Dark status bar icons only in light mode without a full-screen image.
                    insetsController.isAppearanceLightStatusBars =
                        !imageFullScreen && !darkTheme
                    // Unlike the status bar, navigation bar icons ignore a full-screen image and
                    // depend only on the theme.
                    insetsController.isAppearanceLightNavigationBars = darkTheme.not()

                    // The status bar color is only set below API 35.
                    if (Build.VERSION.SDK_INT < 35) {
                        @Suppress("DEPRECATION")
                        run {
                            window.statusBarColor = barColor.toArgb()
                        }
                    }
                }

                launchGate(catalogueRepository) {
                    appContent(
                        repository = catalogueRepository,
                        intent = currentIntent,
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps the activity's own intent in step, so later reads of intent see the newest one.
        setIntent(intent)
        // Writing this state recomposes appContent with the new intent.
        currentIntent = intent
    }

    /** Applies the user's chosen language; empty tag follows the system default. */
    private fun applyLocale(tag: String) {
        // An empty tag becomes an empty locale list, which AppCompat treats as following the
        // system locales.
        val locales = if (tag.isEmpty()) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(tag)
        }
        AppCompatDelegate.setApplicationLocales(locales)
    }
}

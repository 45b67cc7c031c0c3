package com.bellavo.app

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import app.data.remote.DeadlinesRemoteDataSource
import app.conferences.ConferenceWithInstances
import app.feed.CatalogueRepository
import app.feed.CountdownNotifications
import app.preferences.AppPreferences
import app.settings.SettingsRepository
import com.bellavo.app.core.data.local.BellaVoDatabase
import com.bellavo.app.platform.notifications.CountdownNotifier
import com.bellavo.app.platform.notifications.CountdownRefreshWorker
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * The app: holds the one [AppContainer], built on first use. WorkManager starts on demand with
 * the default configuration.
 */
class BellaVoApplication : Application(), Configuration.Provider {
    val appContainer: AppContainer by lazy { AppContainer(this) }

    // The names the workers, receivers and notifications reach the container by.
    val container: AppContainer get() = appContainer
    val appComponent: AppContainer get() = appContainer

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}

/**
 * Creates the app's data layer once: the database, the deadlines feed, the settings store and the
 * catalogue repository over them. The system property bellavo.feed.url points the feed at
 * another host (the stub feed); without it the feed's own address is used.
 */
class AppContainer(context: Context) {
    private val appContext = context.applicationContext
    private val json = Json { ignoreUnknownKeys = true }

    val database: BellaVoDatabase by lazy { BellaVoDatabase.create(appContext) }

    val remoteDataSource: DeadlinesRemoteDataSource by lazy {
        val client = OkHttpClient()
        System.getProperty("bellavo.feed.url")?.let { DeadlinesRemoteDataSource(client, json, it) }
            ?: DeadlinesRemoteDataSource(client, json)
    }

    val settingsRepository: SettingsRepository by lazy { SettingsRepository(appContext) }

    val catalogueRepository: CatalogueRepository by lazy {
        CatalogueRepository(appContext, database, settingsRepository, remoteDataSource, json, countdowns = countdowns)
    }

    // The names the screens and notifications reach the repository by.
    val catalogue: CatalogueRepository get() = catalogueRepository
    val repository: CatalogueRepository get() = catalogueRepository

    // The countdown notifications the repository's maintenance drives: the periodic refresh
    // worker, and the notifier showing the nearest deadlines.
    private val countdowns = object : CountdownNotifications {
        override fun enqueue(context: Context) = CountdownRefreshWorker.schedulePeriodic(context)

        override suspend fun refresh(conferences: List<ConferenceWithInstances>, settings: AppPreferences) =
            CountdownNotifier(appContext).refreshNotifications(conferences, settings)
    }
}

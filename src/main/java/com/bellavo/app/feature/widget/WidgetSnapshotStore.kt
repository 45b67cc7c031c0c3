/*
 * Stores a widget snapshot as JSON in private shared preferences and exposes it as a flow that
 * emits again whenever the stored entry changes or the preferences are cleared. Callers pass
 * bundles and settings to updateFromBundles (or save), which builds a snapshot, stores it, then
 * pushes it to the platform widget store under a lock shared by all instances. Reads fall back to
 * an empty snapshot when nothing is stored or decoding fails.
 */
package com.bellavo.app.feature.widget

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.preferences.AppPreferences
import java.time.Instant
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import app.galverex.WidgetSnapshotStore as PlatformWidgetSnapshotStore

class WidgetSnapshotStore(context: Context) {
    private val appContext = context.applicationContext
    private val prefs = context.getSharedPreferences("bellavo_widget", Context.MODE_PRIVATE)
    private val json = Json {
        // Stored JSON with extra fields still decodes instead of dropping to the empty fallback.
        ignoreUnknownKeys = true
    }

    /**
     * The listener is registered before the first load so a write landing between the two still
     * produces an emission; conflate keeps only the newest snapshot for a slow collector.
     */
    fun observeSnapshot(): Flow<WidgetSnapshot> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            // A null key means the preferences were cleared.
            if (key == null || key == "snapshot") {
                trySend(loadSnapshot())
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        trySend(loadSnapshot())
        awaitClose {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.conflate()

    /**
     * A missing key and undecodable JSON both give empty items with every other field at its
     * default, so callers cannot tell them apart from a stored empty snapshot.
     */
    fun loadSnapshot(): WidgetSnapshot {
        val raw = prefs.getString("snapshot", null)
            ?: return WidgetSnapshot(
                items = emptyList()
            )
        return runCatching {
            json.decodeFromString(WidgetSnapshot.serializer(), raw)
        }.getOrElse {
            WidgetSnapshot(
                items = emptyList()
            )
        }
    }

    fun updateFromBundles(
        bundles: List<WidgetBundle>,
        settings: AppPreferences,
    ) {
        val snapshot = buildWidgetState(
            bundles,
            settings,
            Instant.now(),
        )
        saveSnapshot(snapshot)
    }

    // The app's shell calls updateFromBundles by this name.
    fun save(bundles: List<WidgetBundle>, settings: AppPreferences) = updateFromBundles(bundles, settings)

    fun saveSnapshot(snapshot: WidgetSnapshot) {
        // apply updates the in-memory preferences at once and writes to disk later, so observers
        // and loadSnapshot see the new value before the platform write below runs.
        prefs.edit().putString("snapshot", json.encodeToString(WidgetSnapshot.serializer(), snapshot)).apply()
        // Any Throwable from the platform write is logged and swallowed, so the preference copy
        // stays saved even when that refresh fails.
        try {
            synchronized(writeLock) {
                PlatformWidgetSnapshotStore.INSTANCE.write(appContext, snapshot)
            }
        } catch (error: Throwable) {
            Log.w("BellaVoWidget", "Vendor snapshot refresh failed", error)
        }
    }

    private companion object {
        /**
         * Living in the companion, this lock serializes platform writes across every store
         * instance.
         */
        private val writeLock = Any()
    }

    /**
     * Every field except items has a default, so JSON that carries only items still decodes.
     */
    @Serializable
    data class WidgetSnapshot(
        val items: List<ConferenceEvent>,
        val languageID: String = "",
        val appAppearance: String = "system",
        val light: Boolean = false,
        val gradeMode: String = "both",
        val selectedSubmissionId: String? = null,
        val followedCount: Int = 0,
        val pendingCount: Int = 0,
        val generatedAtEpochSeconds: Long = 0L,
        val error: String? = null,
    )

    /**
     * Only title, kind and deadlineEpochSeconds are required; the JvmName annotations give the two
     * boolean getters is-prefixed names for Java callers.
     */
    @Serializable
    data class ConferenceEvent(
        val title: String,
        val kind: String,
        val deadlineEpochSeconds: Long,
        val dateValue: String? = null,
        val editionUid: String? = null,
        val conferenceTitle: String? = null,
        val grade: String? = null,
        val submissionLabel: String = "",
        val displayZoneId: String = "UTC",
        val id: String = "",
        val submissionId: String? = null,
        val milestoneId: String? = null,
        val conferenceName: String? = null,
        val year: Int? = null,
        val ccfGrade: String? = null,
        val coreGrade: String? = null,
        @get:JvmName("isAutomaticEligible") val automaticEligible: Boolean = true,
        @get:JvmName("isSummaryEligible") val summaryEligible: Boolean = true,
        val eventId: String? = null,
        val sourceTimeZoneId: String? = null,
        val phaseLabel: String? = null,
        val sourceOrder: Int = 0,
    )
}

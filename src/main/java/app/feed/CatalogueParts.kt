package app.feed

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.conferences.ConferenceWithInstances
import app.conferences.DisplayField
import app.conferences.FollowIntentEntity
import app.data.remote.DeadlinesPayload
import app.preferences.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/** The first-run catalogue snapshot the app ships with. */
interface BundleSources {
    /** Names the shipped snapshot: it changes with every install or update of the app. */
    val bundleVersion: String

    suspend fun load(): DeadlinesPayload
}

/** The snapshot shipped in the app's assets as deadlines.min.json. */
class AssetBundleSources(private val context: Context, private val json: Json) : BundleSources {
    override val bundleVersion: String by lazy {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        "${PackageInfoCompat.getLongVersionCode(info)}:${info.lastUpdateTime}"
    }

    override suspend fun load(): DeadlinesPayload = withContext(Dispatchers.IO) {
        val text = context.assets.open(ASSET).use { it.readBytes().decodeToString() }
        json.decodeFromString(DeadlinesPayload.Companion.serializer(), text) as DeadlinesPayload
    }

    companion object {
        const val ASSET = "deadlines.min.json"
    }
}

/**
 * What the screens read from CatalogueRepository.state: the conferences (editions) sorted by
 * title, the settings, the follow intents, the feed's display fields, and the conferences as stored.
 */
data class CatalogueState(
    val editions: List<ConferenceWithInstances>,
    val preferences: AppPreferences,
    val followIntents: List<FollowIntentEntity>,
    val displayFields: List<DisplayField>,
    val instances: List<ConferenceWithInstances>,
)

/**
 * When a scheduled refresh is due: the last successful refresh is five days old (the interval a
 * refresh at app start keeps too) and the last check is a day old, so a failing feed is tried
 * once a day. A time ahead of now (a clock set back) counts as due.
 */
object RefreshSchedule {
    private const val REFRESH_INTERVAL_SECONDS = 432_000L
    private const val CHECK_INTERVAL_SECONDS = 86_400L

    fun isDue(now: Long, lastCheck: Long?, lastRefresh: Long?): Boolean =
        (lastRefresh == null || now - lastRefresh !in 0L..REFRESH_INTERVAL_SECONDS) &&
            (lastCheck == null || now - lastCheck !in 0L until CHECK_INTERVAL_SECONDS)
}

/** The countdown notifications as the repository's maintenance drives them. */
interface CountdownNotifications {
    /** Starts their periodic refresh. */
    fun enqueue(context: Context)

    /** Shows the nearest deadlines of these conferences now. */
    suspend fun refresh(conferences: List<ConferenceWithInstances>, settings: AppPreferences)
}

// Kotlin passes no named arguments to Java constructors: this takes the names and hands them on
// in the constructor's order.
internal fun ConferenceEntity(
    title: String,
    fullName: String,
    sub: String,
    ccf: String?,
    core: String?,
    thcpl: String?,
    dblp: String?,
    isFollowed: Boolean,
    followedAtEpochSeconds: Long?,
    isCustom: Boolean,
    seriesId: String?,
    displayFieldIdsJson: String,
    acceptanceRatesJson: String,
) = app.conferences.ConferenceEntity(
    title, fullName, sub, ccf, core, thcpl, dblp, isFollowed, followedAtEpochSeconds, isCustom, seriesId,
    displayFieldIdsJson, acceptanceRatesJson,
)

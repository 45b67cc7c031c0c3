package app.history

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.CancellationException

/** The name the update prompt uses for the checker. */
typealias UpdateChecker = HistoryStore

/** The update offered to a lock owner is the manifest itself. */
typealias AppUpdate = AppUpdateManifest

class HistoryStore(
    private val installedVersionCode: Long,
    private val deviceSdk: Int,
    initialHistory: HistoryState = HistoryState(),
    private val now: () -> Long = { currentTimeSeconds() },
    private val saveHistory: (HistoryState) -> Unit = { },
    private val fetch: suspend () -> AppUpdateManifest,
) {
    private var history = initialHistory
    private var revision = 0L
    private var owner: String? = null
    private val mutex = Mutex()
    private val _state = MutableStateFlow<FetchResult>(FetchResult.Idle)
    private val _ownerState = MutableStateFlow<AppUpdate?>(null)
    private val _pendingQuery = MutableStateFlow<String?>(null)

    /** State of the latest fetch: [FetchResult.Idle], [FetchResult.Checking], a resolved manifest, or [FetchResult.Failed]. */
    val stateFlow: StateFlow<FetchResult> = _state.asStateFlow()

    /** The update offered to a lock owner, or null when none is offered. */
    val ownerFlow: StateFlow<AppUpdate?> = _ownerState.asStateFlow()

    /** The query recorded by the last submission, until its owner clears it. */
    val pendingQueryFlow: StateFlow<String?> = _pendingQuery.asStateFlow()

    /**
     * Records [query] as pending and fetches the latest manifest.
     *
     * If a fetch is already running and [query] is non-null, waits until the state is no longer loading.
     */
    suspend fun submitQuery(
        query: String?,
    ) {
        recordQuery(query = query)
        val result = fetchAndStore()
        // Null means another fetch was running; a caller with a query waits for it to end.
        if (result == null) {
            if (query == null) return
            stateFlow.first { it !is FetchResult.Checking }
        }
    }

    /**
     * Fetches only when no fetch is running, no update is offered, no query is pending and the history
     * says a check is due. Offers the update only if the revision is unchanged and the history accepts it.
     */
    suspend fun refresh() {
        if (mutex.isLocked || ownerFlow.value != null || pendingQueryFlow.value != null || !history.isCheckDue(now())) return
        // recordQuery bumps revision, so a query submitted mid-fetch keeps this result from being
        // offered.
        val observedRevision = revision
        val published = fetchAndStore() as? FetchResult.Available ?: return
        if (observedRevision != revision) return
        val update = published.manifest
        if (history.shouldOffer(update.versionCode, now())) {
            _ownerState.value = update
        }
    }

    /**
     * Clears the pending query if it belongs to [owner].
     */
    fun unlock(owner: String) {
        // Cleared only when the pending query equals owner.
        if (_pendingQuery.value != owner) return
        _pendingQuery.value = null
    }

    /**
     * Claims the offered update for [owner].
     *
     * Returns true if an update is offered and no other owner holds it.
     */
    fun tryLock(owner: String): Boolean =
        _ownerState.value != null && (this.owner == null || this.owner == owner).also { acquired ->
            if (acquired) this.owner = owner
        }

    /**
     * Releases ownership for the active [owner], or unconditionally for reset callers.
     */
    fun releaseOwner(owner: String? = null) {
        // A null owner clears the claim whatever its holder.
        if (owner != null && this.owner != owner) return
        _ownerState.value = null
        this.owner = null
    }

    /**
     * Bumps the revision, releases the current owner and marks [query] as pending.
     */
    fun recordQuery(query: String?) {
        revision++
        releaseOwner()
        _pendingQuery.value = query
    }

    fun updateHistory(versionCode: Long) {
        history = history.copy(promptedCode = versionCode, promptedAt = now())
        saveHistory(history)
    }

    private suspend fun fetchAndStore(): FetchResult? {
        // Does not wait: returns null at once if another fetch holds the lock.
        if (!mutex.tryLock()) return null
        try {
            // Saved before fetching, so a failed or cancelled fetch still counts as a check.
            history = history.copy(checkedAt = now())
            saveHistory(history)
            _state.value = FetchResult.Checking

            val update = fetch()
            val result = UpdateStateResolver.INSTANCE.resolveState(update, installedVersionCode, deviceSdk)
            _state.value = result
            return result
        } catch (error: CancellationException) {
            _state.value = FetchResult.Idle
            throw error
        } catch (error: Exception) {
            // Any other error is reported as Failed and not thrown.
            _state.value = FetchResult.Failed
            return FetchResult.Failed
        } finally {
            mutex.unlock()
        }
    }

    private companion object {
        /**
         * Whole seconds, e.g. 1_700_000_123_456 ms gives 1_700_000_123.
         */
        fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000
    }
}

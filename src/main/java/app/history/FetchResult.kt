package app.history

/** Outcome of an update check, as [UpdateStateResolver] resolves it and [HistoryStore] publishes it. */
sealed class FetchResult {
    /** No check has run yet, or the last one was cancelled. */
    data object Idle : FetchResult()

    /** A check is running. */
    data object Checking : FetchResult()

    /** The manifest offers a newer version this device can install. */
    data class Available(val manifest: AppUpdateManifest) : FetchResult()

    /** The manifest's version is not newer than the installed one. */
    data class UpToDate(val manifest: AppUpdateManifest) : FetchResult()

    /** The manifest offers a newer version that needs a higher SDK than the device's. */
    data class Incompatible(val manifest: AppUpdateManifest) : FetchResult()

    /** The manifest could not be fetched or read. */
    data object Failed : FetchResult()
}

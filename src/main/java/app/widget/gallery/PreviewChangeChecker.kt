package app.widget.gallery

/**
 * Whether a receiver's gallery preview is published again: when the system holds none for it, or
 * the configuration fingerprint differs from the one of the last accepted preview. Attempts stay
 * an hour apart, accepted or not, as the system rate-limits setWidgetPreview.
 */
internal object PreviewChangeChecker {
    private const val retryIntervalMillis = 60 * 60 * 1000L

    fun shouldRefresh(
        nowMillis: Long,
        lastAttemptMillis: Long?,
        storedFingerprint: String?,
        currentFingerprint: String,
        hasPreview: Boolean,
    ): Boolean {
        if (hasPreview && storedFingerprint == currentFingerprint) {
            return false
        }
        return lastAttemptMillis == null || nowMillis - lastAttemptMillis >= retryIntervalMillis
    }
}

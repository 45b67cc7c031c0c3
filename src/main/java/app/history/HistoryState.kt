package app.history

/**
 * What the update check remembers between runs, in whole seconds: when it last checked, and which
 * versionCode it last offered and when. Null means never.
 */
data class HistoryState(
    val checkedAt: Long? = null,
    val promptedCode: Long? = null,
    val promptedAt: Long? = null,
) {
    /** A check is due when none was made, or the last one is at least [CHECK_INTERVAL_SECONDS] old. */
    fun isCheckDue(now: Long): Boolean = checkedAt == null || now - checkedAt >= CHECK_INTERVAL_SECONDS

    /** A version is offered unless it was offered within the last [OFFER_INTERVAL_SECONDS]. */
    fun shouldOffer(versionCode: Long, now: Long): Boolean =
        promptedCode != versionCode || promptedAt == null || now - promptedAt >= OFFER_INTERVAL_SECONDS

    private companion object {
        const val CHECK_INTERVAL_SECONDS = 24 * 60 * 60L
        const val OFFER_INTERVAL_SECONDS = 7 * 24 * 60 * 60L
    }
}

package app.feature.browse

import androidx.compose.runtime.MutableState
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Stores the current instant into the state, then waits one interval, forever.
private class TimestampRefreshLoop(
    private val intervalMillis: Long,
    private val instantState: MutableState<Instant>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Never exits on its own; only cancellation, which delay observes, stops it.
        while (true) {
            // Stores before waiting, so the first value is current, not one interval old.
            setInstantState(instantState, Instant.now())
            delay(intervalMillis)
        }
    }
}

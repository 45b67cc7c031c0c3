package app.startup

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Runs the app's startup once in [scope]: [determine] decides whether anything is to be done, and
 * [run] does it unless the action is [StartupAction.None]. A run that throws leaves the state
 * [StartupState.Failed] until [retry].
 */
class StartupCoordinator(
    private val scope: CoroutineScope,
    private val determine: suspend () -> StartupAction,
    private val run: suspend () -> Unit,
) {
    private val mutableState = MutableStateFlow<StartupState>(StartupState.Idle)
    private var current: Deferred<Unit>? = null

    val state: StateFlow<StartupState> = mutableState.asStateFlow()

    /** The same flow under the name the splash screen reads. */
    val status: StateFlow<StartupState> get() = state

    /** Starts the startup once: later calls return the same run, finished or failed. */
    @Synchronized
    fun start(): Deferred<Unit> = current ?: launchRun()

    /** Runs the startup again after a failure; while it runs or once it is done this does nothing. */
    @Synchronized
    fun retry() {
        if (current == null || mutableState.value == StartupState.Failed) launchRun()
    }

    /** Starts the startup if needed and waits for it; throws what a failed run threw. */
    suspend fun awaitCompletion() {
        start().await()
    }

    private fun launchRun(): Deferred<Unit> {
        mutableState.value = StartupState.Busy
        // Completed by hand rather than by async, so a failure reaches the awaiting callers
        // without failing the scope.
        val done = CompletableDeferred<Unit>()
        current = done
        scope.launch {
            try {
                if (determine() != StartupAction.None) run()
                mutableState.value = StartupState.Ready
                done.complete(Unit)
            } catch (exception: Throwable) {
                mutableState.value = StartupState.Failed
                done.completeExceptionally(exception)
            }
        }
        return done
    }
}

/*
 * Holds a handler's pending continuation and the pieces that end it: a delayed task fails that
 * continuation with a pointer-event timeout, while a cancel callback drops it so a later timeout
 * finds nothing to resume.
 */
package app.pointer

import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

internal class PointerInputNode {
    class HandlerCoroutine {
        private var awaiter: Continuation<Any?>? = null

        /**
         * The cause is ignored; clearing the awaiter is all that cancellation does here.
         */
        fun cancel(cause: Throwable?) {
            awaiter = null
        }

        /** Fails the pending awaiter of [handler] with a timeout once [timeMillis] have passed. */
        class DelayedResumeContinuation(timeMillis: Long, handler: HandlerCoroutine) :
            suspend (CoroutineScope) -> Unit {
            private val timeMillis: Long
            private val handler: HandlerCoroutine

            init {
                this.timeMillis = timeMillis
                this.handler = handler
            }

            override suspend operator fun invoke(
                scope: CoroutineScope,
            ) {
                // The last 8 ms are waited out as a separate delay.
                delay(timeMillis = timeMillis - 8)
                // For timeMillis 100 this waits 92 then 8 ms; below 8 the first delay is
                // non-positive and returns at once.
                delay(timeMillis = 8L)
                // Read only after both delays, so a cancel that lands in between leaves null and
                // nothing is resumed.
                val awaiter: Continuation<Any?>? = handler.awaiter
                if (awaiter != null) {
                    awaiter.resumeWith(Result.failure(exception = PointerEventTimeoutCancellationException(timeMillis)))
                }
            }
        }
    }

    internal class CancelHandler(owner: HandlerCoroutine) : Function1<Throwable?, Unit> {
        private val owner: HandlerCoroutine

        init {
            this.owner = owner
        }

        override fun invoke(cause: Throwable?) {
            owner.cancel(cause)
        }
    }
}

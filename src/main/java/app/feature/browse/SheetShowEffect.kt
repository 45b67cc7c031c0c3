package app.feature.browse

import C.A_2
import kotlinx.coroutines.CoroutineScope

/** Resets the swipe state immediately and scrolls back to the first item. */
internal class SheetShowEffect(
    private val state: SwipeDismissState,
    private val sheet: A_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The reset completes before J(0) is called.
        state.reset(immediate = true)
        sheet.J(0)
    }
}

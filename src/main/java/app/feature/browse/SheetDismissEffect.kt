package app.feature.browse

import C.A_2
import X.q0_2
import kotlinx.coroutines.CoroutineScope

/** Collapses the swipe state and, while the flag is set, scrolls back to the first item. */
internal class SheetDismissEffect(
    private val state: SwipeDismissState,
    private val sheet: A_2,
    private val expandedFlag: q0_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collapse always runs. The return to the first item happens only while expandedFlag reads
        // as set.
        state.collapse()
        if (isFlagSet2(expandedFlag)) {
            sheet.J(0)
        }
    }
}

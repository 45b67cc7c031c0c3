package app.feature.browse

import C.A_2
import kotlinx.coroutines.CoroutineScope

/** Scrolls back to the first item. */
internal class SheetRevealEffect(
    private val sheet: A_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Unlike the show effect, this leaves the swipe state untouched.
        sheet.J(0)
    }
}

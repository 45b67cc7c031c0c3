/*
 * Renders one row of a lazy list of edition entries. It reads the pair at the given index, draws
 * the edition inside a clickable card, and sends clicks to a remembered ExportConfirmAction built
 * from the launcher, the edition and the confirm state.
 */
package app.feature.browse

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.core.designsystem.CardSurface
import app.edition.Edition
import app.edition.MilestoneChange
import java.time.ZoneId

internal class ItemListContent(
    private val items: List<Pair<Any?, Any?>>,
    private val launcher: (Any?, Any?) -> Unit,
    private val confirmState: MutableState<Any?>,
    private val zone: ZoneId,
    private val flag: Boolean,
    private val context: Context
) {
    @Composable
    fun ItemContent(lazyItem: LazyItemScope, index: Int) {
        // Each entry pairs an edition with its milestone change
        val pair = items[index]
        // Unchecked casts: if the first element is not an Edition or the second is not a
        // MilestoneChange, a ClassCastException is thrown during composition.
        val edition = pair.first as Edition
        val change = pair.second as MilestoneChange
        val target = edition
        // Keyed on launcher and edition, so the row gets a new click handler when its edition
        // changes. confirmState is captured from the first build.
        val click = remember(launcher, target) {
            ExportConfirmAction(launcher, target, confirmState)
        }
        CardSurface(
            modifier = Modifier.clickable(onClick = click),
            content = {
                EditionItemContent(edition, zone, change, flag, context).Content()
            }
        )
    }
}

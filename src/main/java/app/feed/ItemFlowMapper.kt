/*
 * Wraps an editions flow so that each collection runs the source through ItemCollector, pairing
 * the editions with their timed items.
 */
package app.feed

import app.edition.Edition
import app.edition.TimedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ItemFlowMapper(private val source: Flow<List<Edition>>) : Flow<Pair<List<Edition>, List<TimedItem>>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<Edition>, List<TimedItem>>>) {
        source.collect(ItemCollector(collector))
    }
}

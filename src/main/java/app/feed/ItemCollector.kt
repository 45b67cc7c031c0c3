/*
 * Receives each list of editions, looks up their timed items through ItemTimeLookup, and forwards
 * the editions and items together as one pair to the wrapped downstream collector.
 */
package app.feed

import app.edition.Edition
import app.edition.ItemTimeLookup
import app.edition.TimedItem
import kotlinx.coroutines.flow.FlowCollector

internal class ItemCollector(private val downstream: FlowCollector<Pair<List<Edition>, List<TimedItem>>>) : FlowCollector<List<Edition>> {
    override suspend fun emit(value: List<Edition>) {
        val items = ItemTimeLookup.itemsFor(value)
        // Each item's fields are read; the values are not used
        for (item in items) {
            item.title
            item.startTime
            item.endTime
            item.edition.title
        }
        downstream.emit(value to items)
    }
}

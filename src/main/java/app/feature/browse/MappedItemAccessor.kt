/*
 * Turns a list and a mapper into an index-to-value function; each call maps that element again.
 */
package app.feature.browse

internal class MappedItemAccessor(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    fun mapItem(index: Int): Any? {
        return mapper(items[index])
    }

    override fun invoke(index: Int): Any? {
        return mapItem(index)
    }
}

package app.feature.browse

// Maps a list index to the value computed for the item at that index.
class LazyItemLookupK(
    private val itemContent: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    fun itemAt(index: Int): Any? {
        // items.get throws IndexOutOfBoundsException for an index outside 0 until items.size.
        return itemContent(items.get(index))
    }

    override fun invoke(p1: Int): Any? {
        return itemAt(p1)
    }
}

/*
 * Turns a position into the transform of the item stored there; invoke simply delegates to
 * mapIndex.
 */
package app.feature.browse

internal class IndexLabelMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    fun mapIndex(index: Int): Any? {
        return transform(items[index])
    }

    override fun invoke(index: Int): Any? = mapIndex(index)
}

/*
 * Key function that ignores the item and always returns null.
 */
package app.feature.browse

internal object NullKeyMapper : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

/*
 * A mapper that ignores its argument and always returns null.
 */
package app.feature.browse

internal class NullValueMapper : (Any?) -> Void? {
    override fun invoke(value: Any?): Void? {
        return null
    }
}

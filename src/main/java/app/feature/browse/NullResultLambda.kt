/*
 * Shared function object that returns null for any argument, including null.
 */
package app.feature.browse

internal object NullResultLambda : (Any?)->Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}

/*
 * A suspend lambda that does nothing and returns at once when called.
 */
package app.feature.browse

internal val noOpSuspendAction: suspend () -> Unit = {}

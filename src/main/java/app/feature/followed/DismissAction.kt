/*
 * Wraps the dismiss inputs in an object that can be passed wherever a no-argument function is
 * expected; calling it hands all four values to dismissSheetPublic.
 */
package app.feature.followed

import androidx.compose.runtime.MutableState

internal class DismissAction(
    private val allowDismiss: Boolean,
    private val onDismissed: (() -> Unit),
    private val sheetVisible: MutableState<Boolean>,
    private val discardPrompt: MutableState<Boolean>
) : Function0<Unit> {

    override operator fun invoke() {
        dismiss()
    }

    fun dismiss() {
        dismissSheetPublic(allowDismiss, onDismissed, sheetVisible, discardPrompt)
    }
}

/*
 * Serves as a Compose disposable-effect result: when the effect leaves composition, dispose
 * detaches the stored observer from the owner's lifecycle.
 */
package app.feature.browse

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverRemover(
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}

/*
 * Supplies one lazy list item whose content is showEmptyState, driven by the isEmpty value fixed
 * at construction.
 */
package app.feature.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SettingsRowItem(private val isEmpty: Boolean) {
    @Composable
    fun renderSettingsRow(item: LazyItemScope) {
        showEmptyState(isEmpty)
    }
}

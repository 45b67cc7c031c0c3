/*
 * Renders a row's discard label: Chinese text when isEditing is true, otherwise the English word
 * Discard.
 */
package app.feature.followed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class DiscardLabel(private val isEditing: Boolean) {
    @Composable
    fun RowScope.Content() {
        Text(if (isEditing) "放弃修改" else "Discard")
    }
}

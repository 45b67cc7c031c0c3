/*
 * Draws the placeholder for an empty lazy list in one of two variants, picked by the followed
 * flag. The single draw method stacks a centred icon, a bold title and a muted body text in a
 * column, and all three switch on the same flag, so the icon and both texts always come from the
 * same variant.
 */
package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.core.designsystem.IconCatalog
import app.localization.composeText

internal class EmptyStateContent(
    private val followed: Boolean,
) {
    @Composable
    fun LazyItemScope.drawEmptyState() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 50.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon has no content description, so accessibility services skip it and the title
            // text carries the meaning.
            Icon(
                if (followed) IconCatalog.heart else IconCatalog.search,
                null,
                Modifier.size(40.dp),
                getMutedInk(),
            )
            Text(
                text = if (followed) composeText("followed.empty.title") else composeText("browse.empty.title"),
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = if (followed) composeText("followed.empty.body") else composeText("browse.empty.body"),
                color = getMutedInk(),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

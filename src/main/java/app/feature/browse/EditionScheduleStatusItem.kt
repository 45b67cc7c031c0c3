package app.feature.browse

import androidx.compose.runtime.Composable

@Composable
private fun statusItem(
    showEmpty: Boolean,
) {
    // Thin wrapper: showEmpty alone decides whether the empty state appears.
    showEmptyState(showEmpty)
}

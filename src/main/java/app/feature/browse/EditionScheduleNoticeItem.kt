package app.feature.browse

import androidx.compose.runtime.Composable

@Composable
private fun noticeItem(
    showSyncStatus: Boolean,
) {
    // Thin wrapper that passes showSyncStatus straight through to the status view.
    showScheduleStatus(showSyncStatus)
}

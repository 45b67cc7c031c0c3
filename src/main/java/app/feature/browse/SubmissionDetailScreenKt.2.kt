package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.conferences.DeadlineEventEntity
import app.data.remote.AcceptanceRateDto
import app.edition.Edition
import app.feed.CatalogueRepository
import app.preferences.ReminderConfig

// Saves the reminder rules; the action counts as "enabling" when any rule is on.
private fun onSaveReminderConfigs(
    launchAction: (Boolean, suspend () -> Unit) -> Unit,
    repository: CatalogueRepository,
    configs: Map<String, ReminderConfig>,
) {
    launchAction(configs.values.any { it.enabled }) {
        repository.saveReminderConfigs(configs)
    }
}

// Initial selected year of the acceptance-rate chart.
private fun initialYearState(rates: List<AcceptanceRateDto>): MutableIntState =
    mutableIntStateOf(rates.first().year)

private fun onToggleFollow(
    launchAction: (Boolean, suspend () -> Unit) -> Unit,
    edition: Edition,
    repository: CatalogueRepository,
) {
    // Both negations read the same edition snapshot, so the flag passed to launchAction always
    // matches the value stored.
    launchAction(!edition.isFollowed) {
        repository.setFollowed(edition.conference.id, edition.id, !edition.isFollowed)
    }
}

private fun onToggleNodeReminder(
    launchAction: (Boolean, suspend () -> Unit) -> Unit,
    repository: CatalogueRepository,
    snackbarHostState: SnackbarHostState,
    useLocalized: Boolean,
    node: DeadlineEventEntity,
) {
    // The new reminder state is the inverse of isDownloadable(node), and the same value is passed
    // to launchAction and to the repository.
    val enable = !isDownloadable(node)
    launchAction(enable) {
        repository.setNodeReminderEnabled(node.id, enable)
        if (enable) {
            // This runs only after setNodeReminderEnabled returns, so a throwing save shows no
            // snackbar. Turning a reminder off is silent.
            snackbarHostState.showSnackbar(
                if (useLocalized) "已开启节点提醒，可在编辑中调整规则" else "Reminder enabled. Edit to adjust the rule.",
            )
        }
    }
}

@Composable
private fun HeaderMeta(icon: ImageVector, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color.White.copy(alpha = 0.7f),
        )
        // This uses the same 0.7 alpha as the icon tint, so icon and text match.
        Text(text = text, color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
    }
}

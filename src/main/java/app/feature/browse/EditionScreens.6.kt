package app.feature.browse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.CatalogueRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import localization.localizedString
import app.edition.Edition
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog

// Heart tint used while the edition is followed and no explicit tint is given.
private val FollowingHeartColor = Color(0xFFEF9F27)

private fun onFilterToggled(
    scope: CoroutineScope,
    focusManager: FocusManager,
    listState: LazyListState,
    filterEnabled: MutableState<Boolean>,
    enabled: Boolean,
) {
    // Scroll to the top only when the filter turns on, because the filtered list may be much
    // shorter than the current offset. The scroll runs in its own coroutine, so the state change
    // below does not wait for the animation.
    if (enabled) {
        scope.launch { listState.animateScrollToItem(0) }
    }
    filterEnabled.value = enabled
    // Clearing focus drops any text field focus held while the filter was being changed.
    focusManager.clearFocus()
}

private fun activateEdition(
    onAction: (Boolean, suspend () -> Unit) -> Unit,
    repository: CatalogueRepository,
    edition: Edition,
    selectedEdition: MutableState<Edition?>,
) {
    onAction(true) { repository.activate(edition) }
    // The selection is cleared as soon as the action is handed to onAction, not after
    // repository.activate finishes.
    selectedEdition.value = null
}

private fun dismissEdition(selectedEdition: MutableState<Edition?>) {
    selectedEdition.value = null
}

private fun toggleFollow(
    scope: CoroutineScope,
    repository: CatalogueRepository,
    following: Boolean,
    pending: MutableState<Boolean>,
    followed: MutableState<Boolean>,
) {
    scope.launch {
        pending.value = true
        // The stored state takes the repository's returned value rather than assuming !following
        // succeeded. pending stays true for the whole suspend call.
        followed.value = repository.setFollowing(!following)
        pending.value = false
    }
}

private fun clearMessage(message: MutableState<String?>) {
    message.value = null
}

private fun hideOverlay(visible: MutableState<Boolean>) {
    visible.value = false
}

private fun returnToRoot(onAction: (Boolean, suspend () -> Unit) -> Unit) {
    onAction(true) {}
}

// A blank query matches everything; a null year disables the year filter.
private fun matchesFilter(query: String, selectedYear: Int?, title: String, subtitle: String, year: Int): Boolean {
    // Title and subtitle are joined with a space, so a query can span both. For example, title
    // "Dune" and subtitle "Deluxe" give "Dune Deluxe", which matches the query "e del".
    return (query.isBlank() || "$title $subtitle".contains(query, ignoreCase = true)) &&
        (selectedYear == null || year == selectedYear)
}

private fun hideSheet(visible: MutableState<Boolean>) {
    visible.value = false
}

// Only shown on the second tab.
@Composable
private fun sortButton(
    selectedTab: MutableIntState,
    menuExpanded: MutableState<Boolean>,
    label: String,
    options: List<Pair<Boolean, String>>,
    sortAscending: MutableState<Boolean>,
) {
    if (selectedTab.intValue == 1) {
        Box {
            Row(
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .widthIn(max = 150.dp)
                    .testTag("browse.sort")
                    .clickable(role = Role.Button) { menuExpanded.value = true },
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weight and fill = false, the label shrinks and ellipsizes within the 150.dp
                // cap so the chevron stays visible.
                Text(
                    text = label,
                    modifier = Modifier.weight(1.0f, fill = false),
                    color = accentColor(),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The chevron has no content description because the label text already names the
                // control.
                Icon(
                    imageVector = IconCatalog.chevronDown,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = accentColor(),
                )
            }
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false },
            ) {
                for ((ascending, optionLabel) in options) {
                    DropdownMenuItem(
                        text = { Text(optionLabel) },
                        onClick = {
                            sortAscending.value = ascending
                            menuExpanded.value = false
                        },
                    )
                }
            }
        }
    }
}

private fun hideDialog(visible: MutableState<Boolean>) {
    visible.value = false
}

@Composable
fun FollowHeart(
    isFollowing: Boolean,
    isPending: Boolean,
    action: () -> Unit,
    tint: Color? = null,
    modifier: Modifier = Modifier,
    size: Dp = 44.dp,
) {
    Box(
        modifier = modifier.size(size).clickable(role = Role.Button, onClick = action),
        contentAlignment = Alignment.Center,
    ) {
        val icon = if (isFollowing) IconCatalog.heartFill else IconCatalog.heart
        val label = if (isFollowing) {
            // The description names what a tap will do, not the current state.
            localizedString("action.unfollow")
        } else {
            localizedString("action.follow")
        }
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(22.dp),
            tint = tint ?: if (isFollowing) FollowingHeartColor else AppColors.muted,
        )
    }
}

/*
 * Draws the history section of a detail list: a heading over a card that lists past editions, cut
 * to three rows until the user expands it. The expanded flag is a MutableState held outside this
 * class. The toggle row writes it, and Compose then recomposes the card with either the full list
 * or the first three rows. Tapping a row passes that edition to openEdition, which opens it and
 * scrolls the list back to item 0 in the given coroutine scope.
 */
package app.feature.browse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.CardSurface
import app.core.designsystem.IconCatalog
import app.feature.browse.HistoryEdition as Edition
import app.localization.composeText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.ZoneId

/**
 * Only historyExpanded is read and written here. loaded, screenState, stateFlag, scope and
 * listState are handed on to openEdition when a row is tapped, and conferenceTitle and zone are
 * used to build each row's text.
 */
internal class HistorySectionItem(
    private val items: List<Edition>,
    private val historyExpanded: MutableState<Boolean>,
    private val loaded: MutableState<Boolean>,
    private val screenState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val stateFlag: MutableState<Boolean>,
    private val conferenceTitle: String,
    private val zone: ZoneId
) {
    // Content of the history item in the detail list.
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Delegates to renderHistorySection so a caller can use the instance like a function
        // inside a lazy list item block.
        renderHistorySection(item)
    }

    /**
     * Lays out a padded column holding the localized heading and one card, with 14dp between them.
     */
    @Composable
    fun renderHistorySection(item: LazyItemScope) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp).padding(top = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Text(
                text = composeText("detail.history"),
                modifier = Modifier.padding(horizontal = 4.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            CardSurface(
                content = {
                    Column(horizontalAlignment = Alignment.Start) {
                        // Only the first three entries are shown until the list is expanded.
                        val visibleItems = items.takeIf { isVisibleFlag(historyExpanded) } ?: items.take(3)
                        // A separator goes before every row except the first, so n visible rows
                        // get n - 1 separators. For example, five entries while collapsed give
                        // three rows and two separators.
                        visibleItems.forEachIndexed { index, item ->
                            if (index > 0) {
                                showDetailSeparator(
                                    start = 16.dp,
                                    end = 16.dp
                                )
                            }
                            // clickable comes before heightIn and padding in the chain, so the
                            // whole padded row, at least 56dp tall, reacts to a tap.
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .clickable {
                                        // Each row hands its own entry to openEdition, along
                                        // with the shared states that call receives.
                                        openEdition(
                                            scope = scope,
                                            loaded = loaded,
                                            state = screenState,
                                            flag = stateFlag,
                                            listState = listState,
                                            edition = item
                                        )
                                    }
                                    .heightIn(min = 56.dp)
                                    .padding(16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.spacedBy(5.dp)
                                ) {
                                    // The title is the conference title and the entry title joined
                                    // by one space.
                                    Text(
                                        text = "$conferenceTitle ${item.title}",
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    // A subtitle that is empty or only whitespace becomes null, so
                                    // no second line is drawn and the row shows just the title.
                                    item.subtitle(zone).ifBlank { null }?.let { subtitle ->
                                        Text(
                                            text = subtitle,
                                            fontSize = 12.sp,
                                            color = AppColors.textSecondary
                                        )
                                    }
                                }
                                // The 12dp trailing icon has a null contentDescription, so
                                // accessibility services skip it as decorative.
                                Icon(
                                    imageVector = IconCatalog.tagFilled,
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = AppColors.textTertiary
                                )
                            }
                        }

                        // The separator and toggle appear only when there are more than three
                        // entries. With three or fewer, take(3) already shows everything, so there
                        // is nothing to expand.
                        if (items.size > 3) {
                            showDetailSeparator(
                                start = 16.dp,
                                end = 16.dp
                            )
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .height(48.dp)
                                    .clickable(
                                        onClick = {
                                            val newState = isVisibleFlag(historyExpanded).not()
                                            setExpandedFlag(historyExpanded, newState)
                                        }
                                    ),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = if (isVisibleFlag(historyExpanded)) {
                                        composeText("detail.lessHistory")
                                    } else {
                                        composeText("detail.moreHistory")
                                    },
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = AppColors.accent
                                )
                                Icon(
                                    imageVector = if (isVisibleFlag(historyExpanded)) {
                                        IconCatalog.chevronUp
                                    } else {
                                        IconCatalog.chevronDown
                                    },
                                    contentDescription = null,
                                    modifier = Modifier.padding(start = 6.dp).size(10.dp),
                                    tint = AppColors.accent
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}

/**
 * Reads the state's value during composition, so a composable that calls this recomposes when the
 * flag changes.
 */
private fun isVisibleFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setExpandedFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Opens the tapped edition in the detail and takes the list back to its top. */
private fun openEdition(
    scope: CoroutineScope,
    loaded: MutableState<Boolean>,
    state: MutableState<Boolean>,
    flag: MutableState<Boolean>,
    listState: LazyListState,
    edition: Edition,
) {
    // open() runs first, and only then is the scroll started.
    edition.open()
    // animateScrollToItem suspends, so it has to run in a coroutine launched in the caller's
    // scope; the click handler itself does not wait for the scroll to finish.
    scope.launch { listState.animateScrollToItem(0) }
}

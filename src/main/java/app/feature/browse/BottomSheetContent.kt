package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.CardSurface
import app.edition.TimeFormatter
import app.localization.composeText
import java.time.Instant
import java.time.ZoneId

/**
 * Filter sheet body: a header row with reset and apply, a scrollable column of rank cards and an
 * optional range card, then a time zone label. Edits go to the pending state (draftRanks,
 * draftRegions, draftWithinDays) and reach the applied state only through apply.
 */
@Composable
internal fun BottomSheetContent(
    isChinese: Boolean,
    selectedRanks: MutableState<Set<String>>,
    selectedRegions: MutableState<Set<String>>,
    withinDays: MutableIntState,
    draftRanks: MutableState<Set<String>>,
    draftRegions: MutableState<Set<String>>,
    draftWithinDays: MutableIntState,
    showFilterSheet: MutableState<Boolean>,
    timeZone: ZoneId,
    instant: Instant,
    statusTab: MutableIntState,
    searchActive: MutableState<Boolean>,
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val filterTitle = composeText("filter.title")
        val reset = composeText("filter.reset")
        // The reset lambda depends on no checked inputs; apply copies the pending values over the
        // applied ones.
        showLabelRow(
            filterTitle,
            reset,
            { resetFilters(draftRanks, draftRegions, draftWithinDays) },
            isChinese,
            false,
            {
                applyFilters(
                    draftRanks,
                    selectedRanks,
                    draftRegions,
                    selectedRegions,
                    draftWithinDays,
                    withinDays,
                    showFilterSheet,
                )
            },
        )
        // Scrollable inner column with 24dp spacing between the sections
        Column(
            Modifier.padding(20.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Two fixed rank groups: CCF with four levels, and CORE with five, adding A* above A.
            // Both cards share draftRanks and draftRegions.
            for ((title, items) in listOf(
                "CCF" to listOf("A", "B", "C", "N"),
                "CORE" to listOf("A*", "A", "B", "C", "N"),
            )) {
                CardSurface {
                    RankFilterRow(isChinese, title, items, draftRanks, draftRegions)
                }
            }
            // The range card appears only when statusTab reads 0 and searchActive is not set.
            // Otherwise nothing is drawn in its place.
            if (getFilterCount(statusTab) == 0 && !isFlagSet2(searchActive)) {
                CardSurface {
                    RangeFilterRow(isChinese, draftWithinDays)
                }
            }
            // The label depends on both the zone and the instant, since a zone's offset can differ
            // between instants.
            val timeZoneLabel = TimeFormatter.shortLabel(timeZone, instant)
            val mutedInk = getMutedInk()
            Text(
                timeZoneLabel,
                Modifier.testTag("browse.filter.timeZone"),
                color = mutedInk,
                fontSize = 12.sp,
            )
        }
    }
}

/** Clears the pending selections. */
private fun resetFilters(selected: MutableState<Set<String>>, temporary: MutableState<Set<String>>, sortState: MutableIntState) {
    // Only the pending state is cleared. selectedRanks, selectedRegions and withinDays keep their values
    // until apply copies the cleared pending values over them.
    setSelectedFields(selected, emptySet())
    setTemporarySet(temporary, emptySet())
    setSortOptionState(sortState, 0)
}

/** Copies the pending selections into the applied ones and clears the expanded flag. */
private fun applyFilters(
    selected: MutableState<Set<String>>,
    current: MutableState<Set<String>>,
    temporary: MutableState<Set<String>>,
    extra: MutableState<Set<String>>,
    sortState: MutableIntState,
    sort: MutableIntState,
    expandedFlag: MutableState<Boolean>,
) {
    // Each applied value takes its pending counterpart, so apply after reset leaves both sets
    // empty and the sort option at 0.
    setCurrentSet(current, getSelectedFields(selected))
    setExtraSet(extra, getTemporarySet(temporary))
    setSortOption(sort, getSortOptionState(sortState))
    // Expanded is cleared last, after all three applied values are written.
    setExpanded(expandedFlag, false)
}


private fun setSelectedFields(s: MutableState<Set<String>>, set: Set<String>) { s.value = set }
private fun setTemporarySet(s: MutableState<Set<String>>, set: Set<String>) { s.value = set }
private fun setCurrentSet(s: MutableState<Set<String>>, set: Set<String>) { s.value = set }
private fun setExtraSet(s: MutableState<Set<String>>, set: Set<String>) { s.value = set }
private fun getSelectedFields(s: MutableState<Set<String>>): Set<String> = s.value
private fun getTemporarySet(s: MutableState<Set<String>>): Set<String> = s.value
private fun setSortOptionState(s: MutableIntState, i: Int) { s.intValue = i }
private fun setSortOption(s: MutableIntState, i: Int) { s.intValue = i }
private fun getSortOptionState(s: MutableIntState): Int = s.intValue
private fun getFilterCount(s: MutableIntState): Int = s.intValue
private fun isFlagSet2(s: MutableState<Boolean>): Boolean = s.value
private fun setExpanded(s: MutableState<Boolean>, z: Boolean) { s.value = z }

/*
 * Renders one conference row for the selected year. The row is marked selected when a matching
 * follow intent exists, and it gets a remembered toggle handler.
 */
package app.feature.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.conferences.ConferenceWithInstances
import app.conferences.FollowIntentEntity
import app.feed.CatalogueRepository

internal class SelectedItemContent(
    private val conferences: List<ConferenceWithInstances>,
    private val followIntents: List<FollowIntentEntity>,
    private val selectedYear: Int?,
    private val enabled: Boolean,
    private val launchToggle: (Any?, Any?) -> Any?,
    private val catalogue: CatalogueRepository,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val item = conferences[index]
        val title = item.conference.name
        // Selected when a follow intent names this conference for the selected year
        val selected =
            followIntents.any { it.conferenceName == title && it.year == selectedYear }
        // selectedYear!! throws NullPointerException when no year is selected, so this row may
        // only be rendered while the year is non-null.
        showSortOption(
            title,
            selectedYear!!,
            selected,
            enabled,
            remember(launchToggle, selected, catalogue, item, selectedYear) {
                // The handler is rebuilt only when one of the five keys changes. For example, if
                // selected flips from false to true, a new ToggleFollowClick capturing true
                // replaces the old one.
                ToggleFollowClick(launchToggle, selected, catalogue, item, selectedYear)
            },
        )
    }
}

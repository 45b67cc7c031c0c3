/*
 * Renders one row per follow intent, showing its conference name and year as an option.
 */
package app.feature.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.conferences.FollowIntentEntity
import app.feed.CatalogueRepository
import kotlinx.coroutines.CoroutineScope

internal class TextItemContent(
    private val followIntents: List<FollowIntentEntity>,
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val catalogue: CatalogueRepository,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val e = followIntents[index]
        // Every row is passed true as its selected state. The FetchAction is remembered per scope,
        // catalogue and intent, so recomposing the same row reuses it.
        showSortOption(
            e.conferenceName,
            e.year,
            true,
            enabled,
            remember(scope, catalogue, e) { FetchAction(scope, catalogue, e) },
        )
    }
}

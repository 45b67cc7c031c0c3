/*
 * Works the same way as LazyItemContent: for each requested position, the fixed inputs plus
 * editions[index] are handed to showEdition.
 */
package app.feature.browse

import X.q0_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.edition.Edition
import app.feed.CatalogueRepository
import app.preferences.AppPreferences
import java.time.Instant
import java.time.ZoneId

internal class LazyItemContentFallback(
    private val editions: List<Edition>,
    private val instant: Instant,
    private val zoneId: ZoneId,
    private val showCcfGrade: Boolean,
    private val showCoreGrade: Boolean,
    private val preferences: AppPreferences,
    private val launchFollow: (Any?, Any?) -> Any?,
    private val launchToggle: (Any?, Any?) -> Any?,
    private val catalogue: CatalogueRepository,
    private val flagState: q0_2<Boolean>,
) {
    /**
     * The captured values are fixed at construction, so only index changes between calls. The
     * index must lie within editions, or the list lookup throws before showEdition runs.
     */
    @Composable
    fun LazyItemScope.renderItem(index: Int) = showEdition(
        instant,
        zoneId,
        showCcfGrade,
        showCoreGrade,
        preferences,
        launchFollow,
        launchToggle,
        catalogue,
        flagState,
        editions[index],
    )
}

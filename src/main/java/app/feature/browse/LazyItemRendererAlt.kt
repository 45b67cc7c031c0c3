/*
 * Keeps the time, zone, two flags, preferences, follow and open launchers, repository and a shared
 * expanded state for a list of editions, and draws one edition by index. Drawing forwards every
 * stored value to showEdition along with the element at that index.
 */
package app.feature.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.edition.Edition
import app.feed.CatalogueRepository
import app.preferences.AppPreferences
import java.time.Instant
import java.time.ZoneId

class LazyItemRendererAlt(
    private val items: List<Edition>,
    private val instant: Instant,
    private val zone: ZoneId,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    private val preferences: AppPreferences,
    private val followLauncher: (Boolean, suspend () -> Unit) -> Unit,
    private val openLauncher: (Boolean, suspend () -> Unit) -> Unit,
    private val catalogue: CatalogueRepository,
    private val expandedState: MutableState<Boolean>,
) {
    /**
     * Only code in this class can call this, and an index outside the list throws from List.get.
     */
    @Composable
    private fun LazyItemScope.drawItem(index: Int) {
        showEdition(
            instant,
            zone,
            firstFlag,
            secondFlag,
            preferences,
            followLauncher,
            openLauncher,
            catalogue,
            expandedState,
            items.get(index),
        )
    }
}

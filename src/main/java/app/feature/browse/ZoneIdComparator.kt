package app.feature.browse

import app.data.remote.MilestoneDto
import app.edition.ItemTimeLookup
import java.time.ZoneId
import java.util.Comparator

// Orders items by the time they resolve to in the given zone.
class ZoneIdComparator(private val zoneId: ZoneId) : Comparator<MilestoneDto> {
    /**
     * Sorts by each item's time in the given zone, earliest first; compareValues puts null times
     * first.
     */
    override fun compare(
        left: MilestoneDto,
        right: MilestoneDto,
    ): Int = compareValues(ItemTimeLookup.timeIn(left, zoneId), ItemTimeLookup.timeIn(right, zoneId))
}

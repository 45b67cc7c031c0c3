/*
 * Orders milestones by the instant ItemTimeLookup resolves for each in the given zone, earliest
 * first.
 */
package app.feature.browse

import app.edition.ItemTimeLookup
import app.data.remote.MilestoneDto
import java.time.Instant
import java.time.ZoneId

private class MilestoneDateComparator(private val zone: ZoneId) : Comparator<MilestoneDto> {
    override fun compare(a: MilestoneDto, b: MilestoneDto): Int {
        // A milestone with no resolvable time becomes Instant.MAX, so it sorts after every dated
        // one, and two such milestones compare equal.
        val left = ItemTimeLookup.resolveInstant(a, zone) ?: Instant.MAX
        val right = ItemTimeLookup.resolveInstant(b, zone) ?: Instant.MAX
        return left.compareTo(right)
    }
}

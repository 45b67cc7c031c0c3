/*
 * Sorts milestone drafts by where their kind appears in defaultKinds. Kinds missing from that list
 * get index -1 and sort first.
 */
package app.feature.followed

import app.preferences.CustomMilestoneDraft

class FieldOrderComparator : Comparator<CustomMilestoneDraft> {
    override fun compare(a: CustomMilestoneDraft, b: CustomMilestoneDraft): Int {
        val aIndex = CustomMilestoneDraft.Companion.defaultKinds.indexOf(a.kind)
        val bIndex = CustomMilestoneDraft.Companion.defaultKinds.indexOf(b.kind)
        return kotlin.comparisons.compareValues(aIndex, bIndex)
    }
}

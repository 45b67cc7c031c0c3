/*
 * Orders categories by the natural order of their key() values only.
 */
package app.feature.browse

import app.conferences.Category

internal class ItemTitleComparator : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int = compareValues(a.key(), b.key())
}

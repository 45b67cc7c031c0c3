/*
 * Compares two list indices by the Comparable elements they select in the held list, so sorting
 * indices orders them by those elements while the list itself stays untouched.
 */
package app.edition;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.List;

// Orders indices by the list elements they point to.
public final class IndexComparator implements Comparator {
   final List dates;

   public IndexComparator(List dates) {
      this.dates = dates;
   }

   public final int compare(Object first, Object second) {
      Comparable firstValue = (Comparable)this.dates.get(((Number)first).intValue());
      Comparable secondValue = (Comparable)this.dates.get(((Number)second).intValue());
      return ComparisonsKt.compareValues(firstValue, secondValue);
   }
}

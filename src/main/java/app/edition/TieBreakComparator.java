package app.edition;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Falls back to comparing the indices themselves when the wrapped comparator reports a tie.
public final class TieBreakComparator implements Comparator {
   final Comparator comparator;

   public TieBreakComparator(Comparator comparator) {
      this.comparator = comparator;
   }

   /**
    * On equal dates the lower index comes first, so the order is total and repeatable.
    */
   public final int compare(Object first, Object second) {
      int result = this.comparator.compare(first, second);
      return result == 0 ? ComparisonsKt.compareValues(((Number)first).intValue(), ((Number)second).intValue()) : result;
   }
}

/*
 * Static helpers that sort and pick MilestoneDto entries for a share card, with every timing
 * question handed to ItemTimeLookup. sortFacts orders a list by resolved instant. findNode,
 * findNextUpcoming and findActiveFact each choose one entry, and the last two look only at nodes
 * whose kind is in milestoneKinds. findActiveFact asks findNextUpcoming first and falls back to
 * milestones that ItemTimeLookup reports as current. The only shared state is the kind set built
 * once in the static initializer.
 */
package app.feature.browse;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import kotlin.comparisons.ComparisonsKt;

import app.data.remote.MilestoneDto;

import app.edition.ItemTimeLookup;

import kotlin.text.StringsKt;

public abstract class ShareFacts {
   /**
    * Kinds that count as milestones, matched by exact, case-sensitive string equality. The id
    * match in findNode and all of sortFacts ignore this set.
    */
   private static final Set milestoneKinds;

   // Orders facts by resolved time (undated ones last), ties broken by id.
   public static final List sortFacts(List facts, final ZoneId zone) {
      Intrinsics.checkNotNullParameter(facts, "facts");
      Intrinsics.checkNotNullParameter(zone, "zone");
      // Undated facts become Instant.MAX, so they sort after every dated one. Two undated facts
      // compare equal here and fall through to the id tiebreak.
      final Comparator comparator = new Comparator() {
         public final int compare(Object a, Object b) {
            Instant first = ItemTimeLookup.resolveInstant((MilestoneDto)a, zone);
            if (first == null) {
               first = Instant.MAX;
            }

            Instant second = ItemTimeLookup.resolveInstant((MilestoneDto)b, zone);
            if (second == null) {
               second = Instant.MAX;
            }

            return ComparisonsKt.compareValues(first, second);
         }
      };
      // sortedWith returns a new list and leaves facts untouched, and compareValues puts a null id
      // before any non-null one. Example: A at 10:00 with id b, B undated with id a, and C at
      // 10:00 with id a sort as C, A, B.
      return CollectionsKt.sortedWith(facts, new Comparator() {
         public final int compare(Object a, Object b) {
            int result = comparator.compare(a, b);
            if (result != 0) {
               return result;
            } else {
               String firstId = ((MilestoneDto)a).getId();
               String secondId = ((MilestoneDto)b).getId();
               return ComparisonsKt.compareValues(firstId, secondId);
            }
         }
      });
   }

   // Picks the node with the given id, else the current milestone, else the last dated one,
   // else the first milestone, else the first node.
   public static final MilestoneDto findNode(List nodes, String nodeId, Instant now, ZoneId zone) {
      Intrinsics.checkNotNullParameter(nodes, "nodes");
      Intrinsics.checkNotNullParameter(now, "now");
      Intrinsics.checkNotNullParameter(zone, "zone");
      // Takes the first node in list order whose id equals nodeId. A null nodeId matches the first
      // node with a null id, since areEqual treats two nulls as equal.
      Object match = null;
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         if (Intrinsics.areEqual(((MilestoneDto)element).getId(), nodeId)) {
            match = element;
            break;
         }
      }

      MilestoneDto byId = (MilestoneDto)match;
      if (byId != null) {
         return byId;
      } else {
         // Milestones keep input order, and the next two searches depend on it: the current search
         // takes the first hit and the dated search takes the last.
         List milestones = new ArrayList();

         for(Object element : nodes) {
            MilestoneDto it = (MilestoneDto)element;
            if (milestoneKinds.contains(it.getKind())) {
               milestones.add(element);
            }
         }

         Object current = null;
         Iterator milestoneIterator = milestones.iterator();

         while(milestoneIterator.hasNext()) {
            Object element = milestoneIterator.next();
            if (ItemTimeLookup.isCurrent((MilestoneDto)element, now, zone)) {
               current = element;
               break;
            }
         }

         MilestoneDto result = (MilestoneDto)current;
         if (result != null) {
            return result;
         }

         Object lastDated = null;
         // Starting the iterator at size makes previous() walk from the end. This gives the last
         // dated milestone by list position, which is the latest in time only if the list is
         // already sorted, for example by sortFacts.
         ListIterator reverseIterator = milestones.listIterator(milestones.size());

         while(reverseIterator.hasPrevious()) {
            Object element = reverseIterator.previous();
            if (ItemTimeLookup.resolveInstant((MilestoneDto)element, zone) != null) {
               lastDated = element;
               break;
            }
         }

         result = (MilestoneDto)lastDated;
         if (result == null) {
            // When no milestone resolves to an instant, this takes the first milestone, or the
            // first node when there are no milestones at all. An empty nodes list returns null.
            result = (MilestoneDto)CollectionsKt.firstOrNull(milestones);
            if (result == null) {
               return (MilestoneDto)CollectionsKt.firstOrNull(nodes);
            }
         }

         return result;
      }
   }

   /**
    * A milestone whose deadline is still ahead always wins. Only when findNextUpcoming finds none
    * does this pick, among dated milestones that ItemTimeLookup reports as current, the one with
    * the earliest resolved instant, or null if there is none.
    */
   public static final MilestoneDto findActiveFact(List facts, Instant now, ZoneId zone) {
      Intrinsics.checkNotNullParameter(facts, "facts");
      Intrinsics.checkNotNullParameter(now, "now");
      Intrinsics.checkNotNullParameter(zone, "zone");
      MilestoneDto active = findNextUpcoming(facts, now);
      Object earliest;
      if (active == null) {
         List candidates = new ArrayList();

         for(Object element : facts) {
            MilestoneDto it = (MilestoneDto)element;
            // Candidates need a non-null resolveDate, and the loop below then requires
            // resolveInstant to be non-null for each of them; checkNotNull throws if it is not.
            if (milestoneKinds.contains(it.getKind()) && ItemTimeLookup.resolveDate(it) != null && ItemTimeLookup.isCurrent(it, now, zone)) {
               candidates.add(element);
            }
         }

         Iterator iterator = candidates.iterator();
         if (!iterator.hasNext()) {
            earliest = null;
         } else {
            earliest = iterator.next();
            if (iterator.hasNext()) {
               Comparable earliestTime = ItemTimeLookup.resolveInstant((MilestoneDto)earliest, zone);
               Intrinsics.checkNotNull(earliestTime);

               do {
                  Object element = iterator.next();
                  Comparable time = ItemTimeLookup.resolveInstant((MilestoneDto)element, zone);
                  Intrinsics.checkNotNull(time);
                  // Strict greater-than keeps the earlier element when instants are equal, so ties
                  // go to list order.
                  if (earliestTime.compareTo(time) > 0) {
                     earliest = element;
                     earliestTime = time;
                  }
               } while(iterator.hasNext());
            }
         }

         active = (MilestoneDto)earliest;
      }

      return active;
   }

   /**
    * A null or blank value never matches. Otherwise it matches the alternate id, the bare
    * milestone id, or the edition-qualified form; for example, editionId e1 and milestoneId m2
    * give e1#m2. A null alternateId never equals the non-null value.
    */
   public static final boolean matchesMilestone(String milestoneId, String alternateId, String editionId, String value) {
      Intrinsics.checkNotNullParameter(milestoneId, "milestoneId");
      Intrinsics.checkNotNullParameter(editionId, "editionId");
      return value != null
         && !StringsKt.isBlank(value)
         && (
            Intrinsics.areEqual(value, alternateId)
               || Intrinsics.areEqual(value, milestoneId)
               || Intrinsics.areEqual(value, editionId + "#" + milestoneId)
         );
   }

   // Milestone with the earliest deadline that is still after now.
   public static final MilestoneDto findNextUpcoming(List facts, Instant now) {
      Intrinsics.checkNotNullParameter(facts, "facts");
      Intrinsics.checkNotNullParameter(now, "now");
      List upcoming = new ArrayList();

      for(Object element : facts) {
         MilestoneDto it = (MilestoneDto)element;
         if (milestoneKinds.contains(it.getKind())) {
            Instant deadline = ItemTimeLookup.resolveDeadline(it);
            // isAfter is strict, so a deadline exactly at now no longer counts as upcoming.
            if (deadline != null && deadline.isAfter(now)) {
               upcoming.add(element);
            }
         }
      }

      Iterator iterator = upcoming.iterator();
      Object earliest;
      if (!iterator.hasNext()) {
         earliest = null;
      } else {
         earliest = iterator.next();
         if (iterator.hasNext()) {
            // The filter kept only items with a non-null deadline, so these checks hold as long as
            // resolveDeadline answers the same way for the same item. Equal deadlines keep the
            // earlier item.
            Comparable earliestDeadline = ItemTimeLookup.resolveDeadline((MilestoneDto)earliest);
            Intrinsics.checkNotNull(earliestDeadline);

            do {
               Object element = iterator.next();
               Comparable deadline = ItemTimeLookup.resolveDeadline((MilestoneDto)element);
               Intrinsics.checkNotNull(deadline);
               if (earliestDeadline.compareTo(deadline) > 0) {
                  earliest = element;
                  earliestDeadline = deadline;
               }
            } while(iterator.hasNext());
         }
      }

      return (MilestoneDto)earliest;
   }

   static {
      milestoneKinds = SetsKt.setOf(new String[]{"abstract", "fullPaper", "reviewsReleased", "rebuttalStart", "rebuttal", "notification"});
   }
}

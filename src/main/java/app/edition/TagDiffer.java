/*
 * Three stateless helpers: diff splits pending work ids into ones to keep and ones to cancel
 * against a set of desired tags, hashFields reduces a list of strings to a SHA-256 hex
 * fingerprint, and limitToCapacity picks the indices of the soonest future dates up to a limit.
 * TagDiff carries diff's three result sets.
 */
package app.edition;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import kotlin.text.Charsets;

import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TagDiffer {
   public static final TagDiffer INSTANCE = new TagDiffer();

   private TagDiffer() {
   }

   // Prefixes a field with its byte length so concatenated fields stay unambiguous.
   private static final CharSequence lengthPrefixed(String field) {
      Intrinsics.checkNotNullParameter(field, "it");
      byte[] bytes = field.getBytes(Charsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
      return bytes.length + ":" + field;
   }

   private static final CharSequence toHexByte(byte value) {
      // Formatter prints a negative byte as its unsigned value, so each byte becomes exactly two
      // lowercase hex digits, e.g. -1 gives "ff" and 10 gives "0a".
      return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1));
   }

   public final TagDiff diff(Set<String> desiredTags, Map<String, String> pendingTags) {
      Intrinsics.checkNotNullParameter(desiredTags, "desiredTags");
      Intrinsics.checkNotNullParameter(pendingTags, "pendingTags");
      LinkedHashSet retained = new LinkedHashSet();
      LinkedHashSet cancel = new LinkedHashSet();
      // The mutable copy is consumed as work claims tags, leaving the caller's set unchanged and
      // ending as the tags no pending work covers.
      Set remainingTags = CollectionsKt.toMutableSet((Iterable)desiredTags);
      Iterator entries = pendingTags.entrySet().iterator();

      while (entries.hasNext()) {
         Map.Entry entry = (Map.Entry)entries.next();
         String id = (String)entry.getKey();
         String tag = (String)entry.getValue();
         // Removing the tag lets each desired tag be claimed by one work id only: desired {a, b}
         // with pending {w1: a, w2: a, w3: null} retains w1, cancels w2 and w3, and leaves b
         // missing. The map's iteration order decides which duplicate wins.
         if (tag != null && remainingTags.remove(tag)) {
            retained.add(id);
         } else {
            cancel.add(id);
         }
      }

      return new TagDiff((Set)retained, (Set)cancel, remainingTags);
   }

   public final String hashFields(List<String> fields) {
      try {
         Intrinsics.checkNotNullParameter(fields, "fields");
         MessageDigest digest = MessageDigest.getInstance("SHA-256");
         // Fields are joined with no separator and no truncation limit; the length prefixes make
         // ["ab", "c"] ("2:ab1:c") and ["a", "bc"] ("1:a2:bc") hash differently. An empty list
         // hashes the empty input.
         byte[] input = CollectionsKt.joinToString(
                  (Iterable)fields, "", "", "", -1, "...", field -> lengthPrefixed((String)field)
               )
               .getBytes(Charsets.UTF_8);
         Intrinsics.checkNotNullExpressionValue(input, "getBytes(...)");
         byte[] hash = digest.digest(input);
         Intrinsics.checkNotNullExpressionValue(hash, "digest(...)");
         return ArraysKt.joinToString(hash, "", "", "", -1, "...", value -> toHexByte((Byte)value));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final List<Integer> limitToCapacity(List<Instant> dates, Instant now, int limit) {
      Intrinsics.checkNotNullParameter(dates, "dates");
      Intrinsics.checkNotNullParameter(now, "now");
      Iterable indices = CollectionsKt.getIndices(dates);
      Collection upcoming = (Collection)(new ArrayList());
      Iterator iterator = indices.iterator();

      while (iterator.hasNext()) {
         Object index = iterator.next();
         // Only dates strictly after now qualify; an instant equal to now is dropped.
         if (((Instant)dates.get(((Number)index).intValue())).compareTo(now) > 0) {
            upcoming.add(index);
         }
      }

      // Sorted by date, ties by smaller index, then cut to the limit, with a negative limit
      // treated as 0. For dates [t3, t1, t5, t1] all after now and limit 2 the result is [1, 3],
      // positions in the input list.
      return CollectionsKt.take(
         CollectionsKt.sortedWith(
            (Iterable)upcoming, (Comparator)(new TieBreakComparator((Comparator)(new IndexComparator((List)dates))))
         ),
         RangesKt.coerceAtLeast(limit, 0)
      );
   }

   // Rethrows the throwable without declaring it as a checked exception.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   /**
    * Holds diff's result: work ids to keep, work ids to cancel, and tags still needing work;
    * equality and hashing cover all three sets, including the retained ids that have no getter.
    */
   public static final class TagDiff {
      private final Set<String> cancelIds;
      private final Set<String> enqueueTags;
      private final Set<String> retainedIds;

      public TagDiff(Set<String> retainedIds, Set<String> cancelIds, Set<String> enqueueTags) {
         Intrinsics.checkNotNullParameter(retainedIds, "retainedIds");
         Intrinsics.checkNotNullParameter(cancelIds, "cancelIds");
         Intrinsics.checkNotNullParameter(enqueueTags, "enqueueTags");
         this.retainedIds = retainedIds;
         this.cancelIds = cancelIds;
         this.enqueueTags = enqueueTags;
      }

      public final Set<String> getStaleWorkIds() {
         return this.cancelIds;
      }

      public final Set<String> getMissingTags() {
         return this.enqueueTags;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof TagDiffer.TagDiff)) {
            return false;
         } else {
            TagDiffer.TagDiff diff = (TagDiffer.TagDiff)other;
            if (!Intrinsics.areEqual(this.retainedIds, diff.retainedIds)) {
               return false;
            } else if (!Intrinsics.areEqual(this.cancelIds, diff.cancelIds)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.enqueueTags, diff.enqueueTags);
            }
         }
      }

      public int hashCode() {
         return (this.retainedIds.hashCode() * 31 + this.cancelIds.hashCode()) * 31 + this.enqueueTags.hashCode();
      }

      public String toString() {
         Set retained = this.retainedIds;
         Set cancel = this.cancelIds;
         Set enqueue = this.enqueueTags;
         return "Diff(retainedIds=" + retained + ", cancelIds=" + cancel + ", enqueueTags=" + enqueue + ")";
      }
   }
}

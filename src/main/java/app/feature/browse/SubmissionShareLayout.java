/*
 * Computes the card height for a submission share image from the node count, whether a submission
 * label is shown, and any extra header height, with a fixed content width of 720. The nested
 * Factory picks the title font size from the title's length. Equality and hashing use only the
 * three constructor values, because width and node height are constants.
 */
package app.feature.browse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubmissionShareLayout {
   private final int nodeCount;
   private final boolean hasSubmissionLabel;
   private final float headerExtraHeight;
   private final float contentWidth;
   private final float nodeHeight;
   public static final SubmissionShareLayout.Factory Factory = new SubmissionShareLayout.Factory((DefaultConstructorMarker)null);

   public SubmissionShareLayout(int nodeCount, boolean hasSubmissionLabel, float headerExtraHeight) {
      this.nodeCount = nodeCount;
      this.hasSubmissionLabel = hasSubmissionLabel;
      this.headerExtraHeight = headerExtraHeight;
      // These are the same for every instance, so two layouts built from equal arguments always
      // agree on size.
      this.contentWidth = 720.0F;
      this.nodeHeight = 105.0F;
   }

   public final float getNodesHeight() {
      // At least one node row is reserved: a nodeCount of 0 or less gives 105, and 4 gives 420.
      return (float)Math.max(1, this.nodeCount) * this.nodeHeight;
   }

   public final float getContentWidth() {
      return this.contentWidth;
   }

   public final float computeHeight() {
      float sectionGap = 36.0F;
      float cardPadding = 40.0F;
      float infoHeight = 36.0F;
      float ruleGap = 24.0F;
      float nodesHeight = this.getNodesHeight();
      float titleSectionHeight = 322.0F + (this.hasSubmissionLabel ? 20.0F : 0.0F);
      // Adds the fixed section heights, the node rows and a non-negative extra header. Example: 3
      // nodes, a label and extra 10 give 342 + 40 + 36 + 24 + 315 + 36 + 28 + 10 = 831. A negative
      // extra counts as 0.
      return titleSectionHeight + cardPadding + infoHeight + ruleGap + nodesHeight + sectionGap + 28.0F + Math.max(0.0F, this.headerExtraHeight);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SubmissionShareLayout)) {
         return false;
      } else {
         SubmissionShareLayout that = (SubmissionShareLayout)other;
         if (this.nodeCount != that.nodeCount) {
            return false;
         } else if (this.hasSubmissionLabel != that.hasSubmissionLabel) {
            return false;
         } else {
            // Float.compare treats NaN as equal to itself, which matches Float.hashCode below.
            return Float.compare(this.headerExtraHeight, that.headerExtraHeight) == 0;
         }
      }
   }

   public int hashCode() {
      int countHash = Integer.hashCode(this.nodeCount);
      int labelHash = Boolean.hashCode(this.hasSubmissionLabel);
      int extraHash = Float.hashCode(this.headerExtraHeight);
      return (countHash * 31 + labelHash) * 31 + extraHash;
   }

   public String toString() {
      int count = this.nodeCount;
      boolean hasLabel = this.hasSubmissionLabel;
      float extra = this.headerExtraHeight;
      return "SubmissionShareLayout(nodeCount=" + count + ", hasSubmissionLabel=" + hasLabel + ", headerExtraHeight=" + extra + ")";
   }

   // The card's name for Factory.fitTitleSize: Kotlin reads SubmissionShareLayout.Factory as the
   // nested class, not as the field holding it.
   public static float titleTextSize(String title) {
      return Factory.fitTitleSize(title);
   }

   public static final class Factory {
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      // Shrinks the title font with its code point count, clamped to 30..84.
      public final float fitTitleSize(String title) {
         Intrinsics.checkNotNullParameter(title, "title");
         // Counting code points makes a surrogate pair one character, and an empty title counts as
         // 1. Example: 20 code points give 52, 10 give 104 capped to 84, and 40 give 26 raised to
         // 30.
         float base = 1040.0F / (float)Math.max(1, title.codePointCount(0, title.length()));
         return Math.min(84.0F, Math.max(30.0F, base));
      }
   }
}

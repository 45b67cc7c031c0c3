/*
 * Immutable pair of share data and theme mode whose equality, hashing and text form are all built
 * from both fields.
 */
package app.feature.browse;

import kotlin.jvm.internal.Intrinsics;

final class PosterSaveRequest {
   private final SubmissionShareData data;
   private final ThemeMode style;

   /**
    * Both arguments are checked for null, so neither field is ever null and hashCode can call them
    * directly.
    */
   public PosterSaveRequest(SubmissionShareData data, ThemeMode style) {
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(style, "style");
      this.data = data;
      this.style = style;
   }

   public final SubmissionShareData getData() {
      return this.data;
   }

   public final ThemeMode getStyle() {
      return this.style;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PosterSaveRequest)) {
         return false;
      } else {
         PosterSaveRequest request = (PosterSaveRequest)other;
         // data is compared by value through Intrinsics.areEqual; style, an enum, is compared by identity.
         if (!Intrinsics.areEqual(this.data, request.data)) {
            return false;
         } else if (this.style != request.style) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the two field hashes as data × 31 + style, so requests equal under equals hash
      // alike when data's own equals and hashCode agree.
      return this.data.hashCode() * 31 + this.style.hashCode();
   }

   @Override
   public String toString() {
      SubmissionShareData data = this.data;
      ThemeMode style = this.style;
      return "PosterSaveRequest(data=" + data + ", style=" + style + ")";
   }
}

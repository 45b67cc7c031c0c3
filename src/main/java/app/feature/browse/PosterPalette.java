/*
 * Picks a fixed set of packed color ints from a theme mode and chooses a pill color from a numeric
 * value. Only ThemeMode.Dark selects the dark set; every other mode gets the light one.
 */
package app.feature.browse;

import kotlin.jvm.internal.Intrinsics;

public final class PosterPalette {
   private final boolean dark;
   private final int disabled;
   private final int highlight;
   private final int onSurface;
   private final int outline;
   private final int primary;
   private final int shadow;
   private final int surface;
   private final int surfaceVariant;

   /**
    * surface must be assigned before surfaceVariant because the light branch copies it; disabled
    * is the same in both modes.
    */
   public PosterPalette(ThemeMode style) {
      Intrinsics.checkNotNullParameter(style, "style");
      boolean isDark;
      if (style == ThemeMode.Dark) {
         isDark = true;
      } else {
         isDark = false;
      }

      this.dark = isDark;
      this.primary = isDark ? -15520957 : -460811;
      this.surface = isDark ? -722949 : -16106645;
      this.onSurface = isDark ? -5653813 : -10062719;
      this.surfaceVariant = isDark ? -5977368 : this.surface;
      this.disabled = -8798998;
      this.outline = isDark ? -10256744 : -3418658;
      this.shadow = isDark ? -14072225 : -1511437;
      this.highlight = isDark ? -32393 : -1946806;
   }

   public final int getDisabled() {
      return this.disabled;
   }

   public final int getHighlight() {
      return this.highlight;
   }

   public final int getOnSurface() {
      return this.onSurface;
   }

   public final int getOutline() {
      return this.outline;
   }

   public final int getPrimary() {
      return this.primary;
   }

   public final int getShadow() {
      return this.shadow;
   }

   public final int getSurface() {
      return this.surface;
   }

   public final int getSurfaceVariant() {
      return this.surfaceVariant;
   }

   /**
    * Three bands. Values up to 3, including zero and negatives, give highlight. Values 4 to 30
    * give a mode-specific constant. Values above 30 give surface in dark mode or a fixed constant
    * in light mode. For example, 30 falls in the middle band and 31 in the last. The long
    * round-trip leaves the int unchanged.
    */
   public final int pillColorFor(long value) {
      if (value <= 3L) {
         return this.highlight;
      } else if (value <= 30L) {
         long color;
         if (this.dark) {
            color = (long)-1590171;
         } else {
            color = (long)-4557545;
         }

         return (int)color;
      } else {
         long fallback;
         if (this.dark) {
            fallback = (long)this.surface;
         } else {
            fallback = (long)-10918285;
         }

         return (int)fallback;
      }
   }
}

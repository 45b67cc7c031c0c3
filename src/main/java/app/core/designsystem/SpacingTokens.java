/*
 * Holds spacing values built by passing fixed numbers through h_2.k and g_2.c; only SpacingMedium,
 * built from 14, has a getter.
 */
package app.core.designsystem;

import I.f_2;
import I.g_2;

import e1.h_2;

public final class SpacingTokens {
   public static final SpacingTokens INSTANCE;
   private static final f_2 SpacingTiny = g_2.c(h_2.k(7));
   private static final f_2 SpacingSmall = g_2.c(h_2.k(12));
   private static final f_2 SpacingMedium = g_2.c(h_2.k(14));
   private static final f_2 SpacingLarge = g_2.c(h_2.k(14));
   private static final f_2 SpacingSmallAlt = g_2.c(h_2.k(12));

   private SpacingTokens() {
   }

   public final f_2 getSpacingMedium() {
      return SpacingMedium;
   }

   static {
      // Runs after the field initializers above, since static initializers and blocks execute in
      // textual order.
      SpacingTokens tokens = new SpacingTokens();
      INSTANCE = tokens;
   }
}

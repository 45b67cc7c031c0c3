/*
 * Draws the single row the zone list shows when a search leaves no zone rows and no AoE card.
 * buildZoneList adds it as one item, and j casts its untyped arguments for renderNoResults.
 */
package app.settings.sheets;

import C.c_2;

import S3.K_2;

import T.a1_2;

import X.l_2;
import X.o_2;

import androidx.compose.foundation.layout.B_2;

import app.core.designsystem.AppColors;

import h4.q_2;

import i4.t_2;

final class NoResultsItem implements q_2 {
    final boolean isChinese;

    NoResultsItem(boolean isChinese) {
        this.isChinese = isChinese;
    }

    public final void renderNoResults(c_2 $this$item, l_2 composer, int changed) {
        t_2.e($this$item, "$this$item");
        // When changed masked with 0x11 equals 16 (e.g. changed = 16) and composer.F() is true,
        // only composer.e() runs and no text is drawn. With changed = 17 the check always fails.
        if ((changed & 0x11) == 16 && composer.F()) {
            composer.e();
        } else {
            if (o_2.J()) {
                o_2.R(1498737101, changed, -1, "com.example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DisplayTimeZonePickerSheet.kt:120)");
            }
            // isChinese picks the escaped text or "No results", drawn in AppColors' secondary text
            // colour.
            a1_2.b(isChinese ? "\u6ca1\u6709\u641c\u7d22\u7ed3\u679c" : "No results", B_2.i(k0.l_2.a_5, e1.h_2.k(16)), AppColors.INSTANCE.getTextSecondary(composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064);
            if (o_2.J()) {
                o_2.Q();
            }
        }
    }

    @Override
    public Object j(Object scope, Object composer, Object changed) {
        renderNoResults((c_2) scope, (l_2) composer, ((Number) changed).intValue());
        return K_2.a;
    }
}

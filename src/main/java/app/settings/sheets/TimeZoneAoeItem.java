/*
 * Draws the AoE card at the top of a filtered search, and buildZoneList adds it only when showAoe
 * holds. The card body is an AoeFallbackCardContent inside SettingsPresentationKt.settingsCard. It
 * gets the same context, choice and onSelect this item holds, so a choice made there reaches the
 * sheet's onSelect.
 */
package app.settings.sheets;

import C.c_2;

import S3.K_2;

import X.o_2;

import android.content.Context;

import app.preferences.ZoneChoice;
import app.settings2.SettingsPresentationKt;

import f0.d_2;

import h4.l_2;
import h4.q_2;

import i4.t_2;

final class TimeZoneAoeItem implements q_2 {
    final Context context;
    final ZoneChoice choice;
    final l_2 onSelect;

    TimeZoneAoeItem(Context context, ZoneChoice choice, l_2 onSelect) {
        this.context = context;
        this.choice = choice;
        this.onSelect = onSelect;
    }

    public final void renderAoeItem(c_2 $this$item, X.l_2 composer, int changed) {
        t_2.e($this$item, "$this$item");
        // This uses the same skip rule as the other rows: with changed & 0x11 equal to 16 and
        // composer.F() true, the card is not drawn and only composer.e() runs.
        if ((changed & 0x11) == 16 && composer.F()) {
            composer.e();
        } else {
            if (o_2.J()) {
                o_2.R(1496199894, changed, -1, "com.example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DisplayTimeZonePickerSheet.kt:114)");
            }
            SettingsPresentationKt.settingsCard(d_2.e(-40656442, true, new AoeFallbackCardContent(context, choice, onSelect), composer, 54), composer, 6);
            if (o_2.J()) {
                o_2.Q();
            }
        }
    }

    @Override
    public Object j(Object scope, Object composer, Object changed) {
        // Casts the three untyped arguments and returns K_2.a.
        renderAoeItem((c_2) scope, (X.l_2) composer, ((Number) changed).intValue());
        return K_2.a;
    }
}

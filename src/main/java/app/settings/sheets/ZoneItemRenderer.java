/*
 * Draws one row of the filtered zone list by index, with r casting the scope, index, composer and
 * flags for renderZoneItem. renderZoneItem looks up the zone and wraps it in a full-width box. The
 * box is filled with AppColors' card colour and clipped to corner radii set by the row's place. It
 * then hands the row content to TimeZonePickerSheetKt.zoneLocation with the selection, highlight,
 * locale and expand state.
 */
package app.settings.sheets;

import C.c_2;

import I.g_2;

import S3.K_2;

import T3.t_2;

import X.H1_2;
import X.o_2;
import X.q0_2;
import X.y_2;

import androidx.compose.foundation.a_2;
import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.j_2;

import app.core.designsystem.AppColors;

import h4.l_2;
import h4.p_2;
import h4.r_2;

import java.util.List;
import java.util.Locale;

import k0.k_2;

import o0.e_2;

public final class ZoneItemRenderer extends i4.u_2 implements r_2 {
    final List zones;
    /**
     * True when the AoE card sits above the rows, so row 0 is not the top of the list.
     */
    final boolean aoeShown;
    final List allZones;
    final String selectedZoneId;
    final boolean highlightSelected;
    final l_2 onSelect;
    final Locale locale;
    final q0_2 zoneExpandedState;

    public ZoneItemRenderer(List zones, boolean aoeShown, List allZones, String selectedZoneId, boolean highlightSelected, l_2 onSelect, Locale locale, q0_2 zoneExpandedState) {
        super(4);
        this.zones = zones;
        this.aoeShown = aoeShown;
        this.allZones = allZones;
        this.selectedZoneId = selectedZoneId;
        this.highlightSelected = highlightSelected;
        this.onSelect = onSelect;
        this.locale = locale;
        this.zoneExpandedState = zoneExpandedState;
    }

    public final void renderZoneItem(c_2 $this$itemsIndexed, int index, X.l_2 composer, int changed) {
        int changedFlags;
        // When the caller leaves bits 0x6 and 0x30 at zero, they are filled from composer.Q on the
        // scope and composer.j on the index. Example: changed = 0 with both false gives 2 | 16 =
        // 18. Since 18 & 0x93 is 18, not 146, the first argument to composer.g is true.
        if ((changed & 6) == 0) {
            changedFlags = changed | (composer.Q($this$itemsIndexed) ? 4 : 2);
        } else {
            changedFlags = changed;
        }
        if ((changed & 0x30) == 0) {
            changedFlags |= composer.j(index) ? 32 : 16;
        }

        // If composer.g returns false, only composer.e() runs and the row is not drawn.
        if (composer.g((changedFlags & 0x93) != 146, changedFlags & 1)) {
            if (o_2.J()) {
                o_2.R(-1091073711, changedFlags, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }

            ZoneItem zone = (ZoneItem) zones.get(index);
            composer.R(-433350811);

            // Only the first and last rows of the list get rounded corners
            float topRadius = e1.h_2.k(index == 0 && !aoeShown ? (float) 14 : 0);
            // The bottom radius is checked against allZones, not zones. buildZoneList passes the
            // same list for both, so keep them in step if either changes.
            float bottomRadius = e1.h_2.k(index == t_2.o(allZones) ? (float) 14 : 0);
            k0.l_2 modifier = a_2.b(e_2.a(H_2.h(k0.l_2.a_5, 0.0F, 1, null), g_2.d(topRadius, topRadius, bottomRadius, bottomRadius)), AppColors.INSTANCE.getCard(composer, 6), null, 2, null);
            G0.F_2 measurePolicy = androidx.compose.foundation.layout.h_2.g(k0.e_2.a.o(), false);
            int currentCompositeKeyHash = X.h_2.a(composer, 0);
            y_2 compositionLocalMap = composer.t();
            k0.l_2 materializedModifier = k_2.e(composer, modifier);
            I0.g_2.a_2 nodeCompanion = I0.g_2.a_5;
            h4.a_2 factory = nodeCompanion.a();
            if (composer.P() == null) {
                X.h_2.c();
            }
            composer.E();
            if (composer.r()) {
                composer.C(factory);
            } else {
                composer.v();
            }

            X.l_2 updater = H1_2.a(composer);
            H1_2.b(updater, measurePolicy, nodeCompanion.c());
            H1_2.b(updater, compositionLocalMap, nodeCompanion.e());
            p_2 setCompositeKeyHash = nodeCompanion.b();
            if (updater.r() || !i4.t_2.a(updater.h(), currentCompositeKeyHash)) {
                updater.D(currentCompositeKeyHash);
                updater.W(currentCompositeKeyHash, setCompositeKeyHash);
            }

            H1_2.b(updater, materializedModifier, nodeCompanion.d());

            j_2 boxScope = j_2.a;
            // Selection, highlighting and expansion of the row are left to zoneLocation. This
            // class only places and clips the box.
            TimeZonePickerSheetKt.zoneLocation(selectedZoneId, highlightSelected, onSelect, locale, zoneExpandedState, zone, composer, 0);
            // composer.N then composer.B run after the row content, pairing with composer.E and
            // composer.R above in reverse order.
            composer.N();
            composer.B();

            if (o_2.J()) {
                o_2.Q();
            }
        } else {
            composer.e();
        }
    }

    @Override
    public Object r(Object p1, Object p2, Object p3, Object p4) {
        this.renderZoneItem((c_2) p1, ((Number) p2).intValue(), (X.l_2) p3, ((Number) p4).intValue());
        return K_2.a;
    }
}

/*
 * Builds the row by resolving the zone through toZoneId and formatting that id's offset against
 * nowState. Clicking passes the same ZoneChoice back to onSelect, and j forwards its arguments to
 * showCurrentZoneCard.
 */
package app.settings.sheets;

import A.f_2;

import S3.K_2;

import X.o_2;
import X.q0_2;

import h4.a_2;
import h4.l_2;
import h4.q_2;

import i4.t_2;

import app.preferences.ZoneChoice;

/**
 * Current card for a fixed-offset zone that is not AoE. It holds one selected row titled with
 * its UTC offset.
 */
final class CurrentZoneCardContent implements q_2 {
    final ZoneChoice zone;
    final l_2 onSelect;
    /**
     * Read by formatUtcOffset when the title text is computed.
     */
    final q0_2 nowState;

    CurrentZoneCardContent(ZoneChoice zoneChoice, l_2 function1, q0_2 mutableState) {
        this.zone = zoneChoice;
        this.onSelect = function1;
        this.nowState = mutableState;
    }

    /**
     * Sends back the zone that is already chosen. Clicking still calls onSelect but leaves the
     * choice the same.
     */
    private static final K_2 invoke$lambda$11$lambda$10(l_2 function1, ZoneChoice zoneChoice) {
        function1.l(zoneChoice);
        return K_2.a;
    }

    public final void showCurrentZoneCard(f_2 $this$SettingsSection, X.l_2 composer, int i) {
        t_2.e($this$SettingsSection, "$this$SettingsSection");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
            return;
        }
        if (o_2.J()) {
            o_2.R(266433056, i, -1, "com.example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DisplayTimeZonePickerSheet.kt:107)");
        }
        // formatUtcOffset receives the id string from toZoneId, not the ZoneChoice itself.
        String zoneId = this.zone.toZoneId().getId();
        t_2.d(zoneId, "getId(...)");
        String utcOffset = TimeZonePickerSheetKt.formatUtcOffset(this.nowState, zoneId);
        composer.R(-1059118768);
        // Both values are checked because the lambda captures both. The non-short-circuit | makes
        // both composer calls run on every pass.
        boolean changed = composer.Q(this.onSelect) | composer.n(this.zone);
        final l_2 function1 = this.onSelect;
        final ZoneChoice zoneChoice = this.zone;
        Object remembered = composer.h();
        if (changed || remembered == X.l_2.a.a()) {
            remembered = (a_2) () -> invoke$lambda$11$lambda$10(function1, zoneChoice);
            composer.D(remembered);
        }
        a_2 onClick = (a_2) remembered;
        composer.B();
        // The offset is the title, the subtitle is null and the trailing text is empty. The true
        // argument marks the row as selected without any comparison.
        TimeZonePickerSheetKt.zoneOption(utcOffset, null, "", true, null, null, onClick, composer, 28080, 32);
        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object j(Object obj, Object obj2, Object obj3) {
        showCurrentZoneCard((f_2) obj, (X.l_2) obj2, ((Number) obj3).intValue());
        return K_2.a;
    }
}

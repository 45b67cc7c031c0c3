/*
 * Draws one selectable AoE row on a settings card, with the localized "tz.aoeDescription" text and
 * a literal "UTC−12:00" label, and calls onSelect with ZoneChoice.AoeZone.INSTANCE when clicked.
 * The selected flag comes from TimeZoneUtils.isAoe on the current zone. It is the same row
 * AoeSectionContent draws, but without the location rows after it, and j forwards to
 * showAoeFallbackCard.
 */
package app.settings.sheets;

import A.f_2;

import S3.K_2;

import X.o_2;

import android.content.Context;

import h4.a_2;
import h4.l_2;
import h4.q_2;

import i4.t_2;

import app.localization.IosCopyKt;

import app.preferences.ZoneChoice;

import app.settings2.TimeZoneUtils;

final class AoeFallbackCardContent implements q_2 {
    final Context context;
    final ZoneChoice zone;
    final l_2 onSelect;

    AoeFallbackCardContent(Context context, ZoneChoice zoneChoice, l_2 function1) {
        this.context = context;
        this.zone = zoneChoice;
        this.onSelect = function1;
    }

    /**
     * Always sends AoeZone.INSTANCE. Clicking while another zone that isAoe accepts is chosen
     * therefore replaces that choice with AoeZone.INSTANCE.
     */
    private static final K_2 invoke$lambda$15$lambda$14(l_2 function1) {
        function1.l(ZoneChoice.AoeZone.INSTANCE);
        return K_2.a;
    }

    public final void showAoeFallbackCard(f_2 $this$SettingsCard, X.l_2 composer, int i) {
        t_2.e($this$SettingsCard, "$this$SettingsCard");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
            return;
        }
        if (o_2.J()) {
            o_2.R(-40656442, i, -1, "com.example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DisplayTimeZonePickerSheet.kt:114)");
        }
        String text = IosCopyKt.text(this.context, "tz.aoeDescription");
        // Selected whenever zone is AoE, not only when it is AoeZone.
        boolean isAoe = TimeZoneUtils.isAoe(this.zone);
        composer.R(-794397404);
        // The lambda is rebuilt when composer.Q reports a changed onSelect or nothing is stored
        // yet. Without this check, an older captured callback would keep being called after
        // onSelect is replaced.
        boolean changed = composer.Q(this.onSelect);
        l_2 function1 = this.onSelect;
        Object remembered = composer.h();
        if (changed || remembered == X.l_2.a.a()) {
            remembered = (a_2) () -> invoke$lambda$15$lambda$14(function1);
            composer.D(remembered);
        }
        a_2 onClick = (a_2) remembered;
        composer.B();
        // The "AoE" title and the offset label are literals, not localized text. The tag
        // "timezone.aoe" is the same one AoeSectionContent uses.
        TimeZonePickerSheetKt.zoneOption("AoE", text, "UTC−12:00", isAoe, null, "timezone.aoe", onClick, composer, 221574, 0);
        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object j(Object obj, Object obj2, Object obj3) {
        showAoeFallbackCard((f_2) obj, (X.l_2) obj2, ((Number) obj3).intValue());
        return K_2.a;
    }
}

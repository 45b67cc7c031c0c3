/*
 * Fills the common-zones section. It draws the AoE row first, selected when TimeZoneUtils.isAoe
 * holds for the current zone and choosing AoeZone.INSTANCE on click, then one zoneLocation row per
 * item in zones. The selectedId, expanded, onSelect, locale and nowState fields go unchanged to
 * every location row, so each row works out its own look. TimeZoneListContent builds it under the
 * "tz.common" title, and j forwards to showAoeSection.
 */
package app.settings.sheets;

import A.f_2;

import S3.K_2;

import X.o_2;
import X.q0_2;

import android.content.Context;

import h4.a_2;
import h4.l_2;
import h4.q_2;

import i4.t_2;

import java.util.List;
import java.util.Locale;

import app.localization.IosCopyKt;

import app.preferences.ZoneChoice;

import app.settings2.TimeZoneUtils;

final class AoeSectionContent implements q_2 {
    final Context context;
    final ZoneChoice zone;
    final l_2 onSelect;
    /**
     * A raw List whose elements are cast to ZoneItem in the loop. Any other element type fails
     * with ClassCastException while drawing.
     */
    final List zones;
    final String selectedId;
    /**
     * A plain snapshot that is only passed through to zoneLocation. This class does not branch on
     * it.
     */
    final boolean expanded;
    final Locale locale;
    final q0_2 nowState;

    AoeSectionContent(Context context, ZoneChoice zoneChoice, l_2 function1, List list, String str, boolean z, Locale locale, q0_2 mutableState) {
        this.context = context;
        this.zone = zoneChoice;
        this.onSelect = function1;
        this.zones = list;
        this.selectedId = str;
        this.expanded = z;
        this.locale = locale;
        this.nowState = mutableState;
    }

    /**
     * Sends the canonical AoE value whichever AoE-like zone is currently chosen.
     */
    private static final K_2 invoke$lambda$8$lambda$3$lambda$2(l_2 function1) {
        function1.l(ZoneChoice.AoeZone.INSTANCE);
        return K_2.a;
    }

    public final void showAoeSection(f_2 $this$SettingsSection, X.l_2 composer, int i) {
        t_2.e($this$SettingsSection, "$this$SettingsSection");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
            return;
        }
        if (o_2.J()) {
            o_2.R(1019092814, i, -1, "com.example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DisplayTimeZonePickerSheet.kt:100)");
        }
        String text = IosCopyKt.text(this.context, "tz.aoeDescription");
        // The AoE row is marked selected whenever zone is AoE, not only when it is AoeZone.
        boolean isAoe = TimeZoneUtils.isAoe(this.zone);
        composer.R(-1059142781);
        // Rebuilds the click lambda when onSelect changes, so the row never keeps calling an older
        // callback.
        boolean changed = composer.Q(this.onSelect);
        l_2 function1 = this.onSelect;
        Object remembered = composer.h();
        if (changed || remembered == X.l_2.a.a()) {
            remembered = (a_2) () -> invoke$lambda$8$lambda$3$lambda$2(function1);
            composer.D(remembered);
        }
        a_2 onClick = (a_2) remembered;
        composer.B();
        TimeZonePickerSheetKt.zoneOption("AoE", text, "UTC−12:00", isAoe, null, "timezone.aoe", onClick, composer, 221574, 0);
        // The iteration order of zones is the on-screen order. An empty list leaves only the AoE
        // row in the section.
        for (ZoneItem zoneItem : (Iterable<ZoneItem>) this.zones) {
            TimeZonePickerSheetKt.zoneLocation(this.selectedId, this.expanded, this.onSelect, this.locale, this.nowState, zoneItem, composer, 0);
        }
        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object j(Object obj, Object obj2, Object obj3) {
        showAoeSection((f_2) obj, (X.l_2) obj2, ((Number) obj3).intValue());
        return K_2.a;
    }
}

/*
 * Fills the "Current" section for a named zone. It looks for the first ZoneItem in zoneOptions
 * whose id matches selectedId and, if one is found, draws it as a zoneLocation row. Otherwise it
 * falls back to a selected row titled with the zone's raw identifier and its UTC offset, whose
 * click sends the same zone back to onSelect. TimeZoneListContent builds it only inside its
 * NamedZone branch and only when expanded is false, and j forwards to showCurrentZoneSection.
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

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.preferences.ZoneChoice;

final class CurrentZoneSectionContent implements q_2 {
    final List zoneOptions;
    final ZoneChoice zone;
    final l_2 onSelect;
    final String selectedId;
    final boolean expanded;
    final Locale locale;
    final q0_2 nowState;

    CurrentZoneSectionContent(List list, ZoneChoice zoneChoice, l_2 function1, String str, boolean z, Locale locale, q0_2 mutableState) {
        this.zoneOptions = list;
        this.zone = zoneChoice;
        this.onSelect = function1;
        this.selectedId = str;
        this.expanded = z;
        this.locale = locale;
        this.nowState = mutableState;
    }

    private static final K_2 invoke$lambda$9$lambda$8$lambda$7(l_2 function1, ZoneChoice zoneChoice) {
        function1.l(zoneChoice);
        return K_2.a;
    }

    public final void showCurrentZoneSection(f_2 $this$SettingsSection, X.l_2 composer, int i) {
        Object next;
        t_2.e($this$SettingsSection, "$this$SettingsSection");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
            return;
        }
        if (o_2.J()) {
            o_2.R(-981899991, i, -1, "com.example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DisplayTimeZonePickerSheet.kt:104)");
        }
        // The loop stops at the first item for which t_2.a(id, selectedId) is true. If ids repeat,
        // later matches are ignored, and next stays null when none matches.
        Iterator it = this.zoneOptions.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            } else {
                next = it.next();
                if (t_2.a(((ZoneItem) next).id(), this.selectedId)) {
                    break;
                }
            }
        }
        ZoneItem zoneItem = (ZoneItem) next;
        // unit records whether the found branch ran. A null unit means no matching item, which
        // selects the fallback row below.
        K_2 unit;
        composer.R(-1059131186);
        if (zoneItem != null) {
            TimeZonePickerSheetKt.zoneLocation(this.selectedId, this.expanded, this.onSelect, this.locale, this.nowState, zoneItem, composer, 0);
            unit = K_2.a;
        } else {
            unit = null;
        }
        composer.B();
        // Zone not in the list: show its raw identifier instead
        if (unit == null) {
            // The cast requires zone to be a NamedZone and throws ClassCastException for any other
            // choice. The only construction site shown sits inside an instanceof NamedZone check.
            String identifier = ((ZoneChoice.NamedZone) this.zone).getIdentifier();
            String utcOffset = TimeZonePickerSheetKt.formatUtcOffset(this.nowState, ((ZoneChoice.NamedZone) this.zone).getIdentifier());
            composer.R(-1059127248);
            // Both captured values are checked so that a new zone or callback replaces the stored
            // click lambda.
            boolean changed = composer.Q(this.onSelect) | composer.n(this.zone);
            final l_2 function1 = this.onSelect;
            final ZoneChoice zoneChoice = this.zone;
            Object remembered = composer.h();
            if (changed || remembered == X.l_2.a.a()) {
                remembered = (a_2) () -> invoke$lambda$9$lambda$8$lambda$7(function1, zoneChoice);
                composer.D(remembered);
            }
            a_2 onClick = (a_2) remembered;
            composer.B();
            // Unlike CurrentZoneCardContent, this row uses the identifier as the title and puts
            // the offset in the third argument.
            TimeZonePickerSheetKt.zoneOption(identifier, null, utcOffset, true, null, null, onClick, composer, 27696, 32);
        }
        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object j(Object obj, Object obj2, Object obj3) {
        showCurrentZoneSection((f_2) obj, (X.l_2) obj2, ((Number) obj3).intValue());
        return K_2.a;
    }
}

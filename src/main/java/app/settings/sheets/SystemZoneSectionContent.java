/*
 * Draws the row for the device zone. It scans zones for the first item whose id equals the default
 * zone id after resolveZoneId maps that id through knownIds, aliases and canonicalIds. The found
 * item's label and localized name, with blank parts dropped, make a subtitle joined by " · ". The
 * trailing text is the default zone's UTC offset against nowState. The row is selected only when
 * zone equals ZoneChoice.SystemZone.INSTANCE, clicking it sends SystemZone.INSTANCE to onSelect,
 * and j forwards to showSystemZone.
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

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.localization.IosCopyKt;

import app.preferences.ZoneChoice;

import r4.r_2;

final class SystemZoneSectionContent implements q_2 {
    final Context context;
    /**
     * The list searched for the device zone. TimeZoneListContent passes its zoneOptions here, not
     * its common list.
     */
    final List zones;
    final ZoneChoice zone;
    final l_2 onSelect;
    /**
     * These three collections are used only as arguments to resolveZoneId, which turns the raw
     * default id into the id compared with each item.
     */
    final Set knownIds;
    final Map aliases;
    final Map canonicalIds;
    final Locale locale;
    final q0_2 nowState;

    SystemZoneSectionContent(Context context, List list, ZoneChoice zoneChoice, l_2 function1, Set set, Map map, Map map2, Locale locale, q0_2 mutableState) {
        this.context = context;
        this.zones = list;
        this.zone = zoneChoice;
        this.onSelect = function1;
        this.knownIds = set;
        this.aliases = map;
        this.canonicalIds = map2;
        this.locale = locale;
        this.nowState = mutableState;
    }

    private static final K_2 invoke$lambda$1$lambda$0(l_2 function1) {
        function1.l(ZoneChoice.SystemZone.INSTANCE);
        return K_2.a;
    }

    public final void showSystemZone(f_2 $this$SettingsCard, X.l_2 composer, int i) {
        t_2.e($this$SettingsCard, "$this$SettingsCard");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
            return;
        }
        if (o_2.J()) {
            o_2.R(2071247256, i, -1, "com.example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DisplayTimeZonePickerSheet.kt:98)");
        }
        String text = IosCopyKt.text(this.context, "tz.system");
        List list = this.zones;
        Set set = this.knownIds;
        Map map = this.aliases;
        Map map2 = this.canonicalIds;
        Iterator iterator2 = list.iterator();
        Object next;
        while (true) {
            if (!iterator2.hasNext()) {
                next = null;
                break;
            } else {
                next = iterator2.next();
                String itemId = ((ZoneItem) next).id();
                // The default id is fetched and resolved again for each item visited, so the cost
                // grows with how far down the list the match sits.
                String systemId = ZoneId.systemDefault().getId();
                t_2.d(systemId, "getId(...)");
                if (t_2.a(itemId, TimeZonePickerSheetKt.resolveZoneId(set, map, map2, systemId))) {
                    break;
                }
            }
        }
        // With no match, subtitle stays null and the row shows only the title and the offset.
        ZoneItem zoneItem = (ZoneItem) next;
        String subtitle;
        if (zoneItem != null) {
            // For example, if the localized name is blank, only the label survives the filter
            // below and becomes the whole subtitle.
            String[] parts = new String[2];
            parts[0] = zoneItem.label();
            parts[1] = TimeZonePickerSheetKt.getLocalizedZoneName(this.locale, zoneItem);
            Iterable labels = T3.t_2.p(parts);
            // Blank parts are left out of the joined subtitle
            Collection nonBlank = new ArrayList<>();
            for (Object label : labels) {
                if (!r_2.e0((String) label)) {
                    nonBlank.add(label);
                }
            }
            // The kept parts go through T3.t_2.W before they are joined with the " · " separator.
            subtitle = T3.t_2.j0(T3.t_2.W(nonBlank), " · ", null, null, 0, null, null, 62, null);
        } else {
            subtitle = null;
        }
        // The offset uses the raw default id, not the resolved id that was matched above.
        String systemZoneId = ZoneId.systemDefault().getId();
        t_2.d(systemZoneId, "getId(...)");
        String utcOffset = TimeZonePickerSheetKt.formatUtcOffset(this.nowState, systemZoneId);
        // Only the SystemZone value marks this row. A named zone that happens to equal the device
        // zone does not.
        boolean selected = t_2.a(this.zone, ZoneChoice.SystemZone.INSTANCE);
        composer.R(-1059150746);
        // Rebuilds the click lambda when onSelect changes, so the row never calls an older
        // callback.
        boolean changed = composer.Q(this.onSelect);
        l_2 function1 = this.onSelect;
        Object remembered = composer.h();
        if (changed || remembered == X.l_2.a.a()) {
            remembered = (a_2) () -> invoke$lambda$1$lambda$0(function1);
            composer.D(remembered);
        }
        a_2 onClick = (a_2) remembered;
        composer.B();
        TimeZonePickerSheetKt.zoneOption(text, subtitle, utcOffset, selected, null, null, onClick, composer, 24576, 32);
        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object j(Object obj, Object obj2, Object obj3) {
        showSystemZone((f_2) obj, (X.l_2) obj2, ((Number) obj3).intValue());
        return K_2.a;
    }
}

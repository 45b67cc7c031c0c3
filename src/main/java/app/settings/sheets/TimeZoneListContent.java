/*
 * Lays out the whole time-zone list item as a column of sections in a fixed order: the system zone
 * card, the common section with AoE and the zones list, an optional "Current" section, and the
 * all-locations card. It holds every input those sections need and hands them to new content
 * objects on each pass. zoneOptions feeds the system and current-zone lookups, zones feeds the
 * common section, and expandedState goes only to the all-locations card. Which Current variant
 * appears depends on the ZoneChoice type, and j forwards to buildTimeZoneList.
 */
package app.settings.sheets;

import I0.g_2;

import S3.K_2;

import X.H1_2;
import X.o_2;
import X.q0_2;
import X.y_2;

import android.content.Context;

import androidx.compose.foundation.layout.k_2;

import h4.a_2;
import h4.l_2;
import h4.p_2;
import h4.q_2;

import i4.t_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.localization.IosCopyKt;

import app.preferences.ZoneChoice;

import app.settings2.SettingsPresentationKt;
import app.settings2.TimeZoneUtils;

final class TimeZoneListContent implements q_2 {
    final Context context;
    final ZoneChoice zone;
    /**
     * Common zones. They are drawn in the common section and their ids decide whether a named zone
     * also gets its own Current section.
     */
    final List zones;
    final String selectedId;
    /**
     * A plain snapshot passed to location rows and used to gate the Current sections. It is
     * separate from expandedState, which is what the all-locations card sets.
     */
    final boolean expanded;
    /**
     * The full option list that the system row and the current-zone section search.
     */
    final List zoneOptions;
    final l_2 onSelect;
    final Set knownIds;
    final Map aliases;
    final Map canonicalIds;
    final Locale locale;
    /**
     * Shared by every row that formats a UTC offset.
     */
    final q0_2 nowState;
    final q0_2 expandedState;

    TimeZoneListContent(Context context, ZoneChoice zoneChoice, List list, String str, boolean z, List list2, l_2 function1, Set set, Map map, Map map2, Locale locale, q0_2 mutableState, q0_2 mutableState2) {
        this.context = context;
        this.zone = zoneChoice;
        this.zones = list;
        this.selectedId = str;
        this.expanded = z;
        this.zoneOptions = list2;
        this.onSelect = function1;
        this.knownIds = set;
        this.aliases = map;
        this.canonicalIds = map2;
        this.locale = locale;
        this.nowState = mutableState;
        this.expandedState = mutableState2;
    }

    public final void buildTimeZoneList(C.c_2 $this$item, X.l_2 composer, int i) {
        t_2.e($this$item, "$this$item");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
            return;
        }
        if (o_2.J()) {
            o_2.R(-1155781326, i, -1, "com.example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DisplayTimeZonePickerSheet.kt:97)");
        }
        androidx.compose.foundation.layout.d_2.f_2 spacing = androidx.compose.foundation.layout.d_2.a.n(e1.h_2.k(24));
        Context context = this.context;
        ZoneChoice zoneChoice = this.zone;
        List list = this.zones;
        String str = this.selectedId;
        boolean z = this.expanded;
        List list2 = this.zoneOptions;
        l_2 function1 = this.onSelect;
        Set set = this.knownIds;
        Map map = this.aliases;
        Map map2 = this.canonicalIds;
        Locale locale = this.locale;
        q0_2 mutableState = this.nowState;
        q0_2 mutableState2 = this.expandedState;
        // Column layout node holding the sections, 24 apart
        k0.l_2.a_2 modifierCompanion = k0.l_2.a_5;
        G0.F_2 measurePolicy = k_2.a(spacing, k0.e_2.a.k(), composer, 6);
        int compositeKeyHash = X.h_2.a(composer, 0);
        y_2 localMap = composer.t();
        k0.l_2 modifier = k0.k_2.e(composer, modifierCompanion);
        g_2.a_2 nodeCompanion = g_2.a_5;
        a_2 factory = nodeCompanion.a();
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
        H1_2.b(updater, localMap, nodeCompanion.e());
        p_2 setCompositeKeyHash = nodeCompanion.b();
        if (updater.r() || !t_2.a(updater.h(), Integer.valueOf(compositeKeyHash))) {
            updater.D(Integer.valueOf(compositeKeyHash));
            updater.W(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
        }
        H1_2.b(updater, modifier, nodeCompanion.d());
        A.g_2 columnScope = A.g_2.a;
        // The system card receives list2 (zoneOptions) as its search list, not the common list.
        SettingsPresentationKt.settingsCard(f0.d_2.e(2071247256, true, new SystemZoneSectionContent(context, list2, zoneChoice, function1, set, map, map2, locale, mutableState), composer, 54), composer, 6);
        String text = IosCopyKt.text(context, "tz.common");
        // Receives the common list and the selection fields, so every common location row gets the
        // same selectedId and expanded values.
        AoeSectionContent aoeSection = new AoeSectionContent(context, zoneChoice, function1, list, str, z, locale, mutableState);
        SettingsPresentationKt.settingsSection(text, f0.d_2.e(1019092814, true, aoeSection, composer, 54), composer, 48);
        composer.R(-794441883);
        if (zoneChoice instanceof ZoneChoice.NamedZone) {
            // Collects the ids of the common items. The ArrayList constructor takes the value of
            // T3.t_2.x(list, 10) only as its starting capacity.
            Collection commonIds = new ArrayList<>(T3.t_2.x(list, 10));
            for (ZoneItem zoneItem : (Iterable<ZoneItem>) list) {
                commonIds.add(zoneItem.id());
            }
            // Only shown when the named zone is not already among the common ones
            if (!T3.t_2.U(commonIds, str) && !z) {
                // CurrentZoneSectionContent casts zone to NamedZone, so it must be built only
                // inside this instanceof branch.
                SettingsPresentationKt.settingsSection(IosCopyKt.text(context, "tz.current"), f0.d_2.e(-981899991, true, new CurrentZoneSectionContent(list2, zoneChoice, function1, str, z, locale, mutableState), composer, 54), composer, 48);
            }
        }
        composer.B();
        composer.R(-794428836);
        // A FixedOffset zone gets a Current card unless it is AoE, since the AoE row already
        // shows as selected in that case. Both Current variants are hidden while expanded is true.
        if ((zoneChoice instanceof ZoneChoice.FixedOffset) && !TimeZoneUtils.isAoe(zoneChoice) && !z) {
            // The fixed-offset variant receives only the zone, the callback and nowState. It needs
            // no selectedId or locale because it shows no location row.
            SettingsPresentationKt.settingsSection(IosCopyKt.text(context, "tz.current"), f0.d_2.e(266433056, true, new CurrentZoneCardContent(zoneChoice, function1, mutableState), composer, 54), composer, 48);
        }
        composer.B();
        // Built last, so the all-locations card is always at the bottom of the column, whatever
        // Current section appears.
        SettingsPresentationKt.settingsCard(f0.d_2.e(878274255, true, new AllLocationsCardContent(context, mutableState2), composer, 54), composer, 6);
        composer.N();
        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object j(Object obj, Object obj2, Object obj3) {
        buildTimeZoneList((C.c_2) obj, (X.l_2) obj2, ((Number) obj3).intValue());
        return K_2.a;
    }
}

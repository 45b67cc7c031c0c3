/*
 * Builds the time-zone picker's bottom sheet as a column of a navigation bar, a search row and a
 * lazy zone list. The holders expandedState, searchTextState, selectedZoneState and
 * zoneExpandedState are shared with the lambdas made here. Back handling, typed input and list
 * content therefore read the same values when they run. renderSheet keeps the back handler, the
 * search callback and the list builder across passes. On each pass buildZoneList either shows the
 * full TimeZoneListContent, or shows filtered recent zones with an optional AoE card and a
 * no-results row.
 */
package app.settings.sheets;

import A.A_2;
import A.G_2;
import A.f_2;

import C.w_2;

import I0.g_2;

import S0.Q_2;

import S3.K_2;

import T.W_2;

import X.H1_2;
import X.o_2;
import X.q0_2;
import X.y_2;

import android.content.Context;

import androidx.compose.foundation.layout.B_2;
import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.k_2;

import app.core.designsystem.AppColors;
import app.core.designsystem.IconCatalog;
import app.localization.IosCopyKt;
import app.preferences.ZoneChoice;
import app.settings2.SettingsPresentationKt;
import app.settings2.TimeZoneUtils;

import h4.a_2;
import h4.l_2;
import h4.p_2;
import h4.q_2;

import i4.t_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import r0.p0_2;

import r4.r_2;

final class TimeZonePickerSheetContent implements q_2 {
    final Context context;
    final a_2 onDismiss;
    /**
     * This value drives the list: it picks the branch in buildZoneList, the list spacing and the
     * AoE check.
     */
    final String query;
    final List zones;
    final Set knownZoneIds;
    final Map aliases;
    final Map canonicalNames;
    final Locale locale;
    final ZoneChoice choice;
    final l_2 onSelect;
    final List allZones;
    final String selectedZoneId;
    final boolean highlightSelected;
    /**
     * Maps a zone id to the label the query is matched against. A zone with no entry is matched as
     * an empty label.
     */
    final Map zoneLabels;
    /**
     * The filtered branch draws its rows from this list; zones only decides which of these rows
     * pass.
     */
    final List recentZones;
    final boolean isChinese;
    /**
     * Read through TimeZonePickerSheetKt.isExpanded to choose the title, the back behaviour, where
     * typed text goes and which list branch runs.
     */
    final q0_2 expandedState;
    /**
     * This is the text shown in the search field and handed to SearchHintContent. The list filters
     * on query, not on this value.
     */
    final String searchText;
    final q0_2 selectedZoneState;
    final q0_2 searchTextState;
    final q0_2 zoneExpandedState;

    TimeZonePickerSheetContent(Context context, a_2 onDismiss, String query, List zones, Set knownZoneIds, Map aliases, Map canonicalNames, Locale locale, ZoneChoice choice, l_2 onSelect, List allZones, String selectedZoneId, boolean highlightSelected, Map zoneLabels, List recentZones, boolean isChinese, q0_2 expandedState, String searchText, q0_2 selectedZoneState, q0_2 searchTextState, q0_2 zoneExpandedState) {
        this.context = context;
        this.onDismiss = onDismiss;
        this.query = query;
        this.zones = zones;
        this.knownZoneIds = knownZoneIds;
        this.aliases = aliases;
        this.canonicalNames = canonicalNames;
        this.locale = locale;
        this.choice = choice;
        this.onSelect = onSelect;
        this.allZones = allZones;
        this.selectedZoneId = selectedZoneId;
        this.highlightSelected = highlightSelected;
        this.zoneLabels = zoneLabels;
        this.recentZones = recentZones;
        this.isChinese = isChinese;
        this.expandedState = expandedState;
        this.searchText = searchText;
        this.selectedZoneState = selectedZoneState;
        this.searchTextState = searchTextState;
        this.zoneExpandedState = zoneExpandedState;
    }

    // Back first leaves the expanded list, then dismisses the sheet
    private static final K_2 handleDismiss(a_2 $onDismiss, q0_2 $expandedState) {
        if (TimeZonePickerSheetKt.isExpanded($expandedState)) {
            TimeZonePickerSheetKt.setExpanded($expandedState, false);
        } else {
            $onDismiss.d();
        }
        return K_2.a;
    }

    /**
     * When r_2.e0(query) holds and the list isn't expanded, this adds a single TimeZoneListContent
     * item and nothing else. Otherwise it filters the zones and adds the AoE card, the zone rows
     * and the no-results row as needed.
     */
    private static final K_2 buildZoneList(String query, List zones, List recentZones, q0_2 expandedState, Context context, ZoneChoice choice, List allZones, String selectedZoneId, boolean highlightSelected, l_2 onSelect, Set knownZoneIds, Map aliases, Map canonicalNames, Locale locale, q0_2 zoneExpandedState, Map zoneLabels, boolean isChinese, w_2 $this$LazyColumn) {
        t_2.e($this$LazyColumn, "$this$LazyColumn");
        if (r_2.e0(query) && !TimeZonePickerSheetKt.isExpanded(expandedState)) {
            w_2.c($this$LazyColumn, null, null, f0.d_2.c(-1155781326, true, new TimeZoneListContent(context, choice, allZones, selectedZoneId, highlightSelected, zones, onSelect, knownZoneIds, aliases, canonicalNames, locale, zoneExpandedState, expandedState)), 3, null);
        } else {
            // Zones whose label matches the query
            ArrayList filteredZones = new ArrayList<>();
            Iterator iterator = zones.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                ZoneItem zone = (ZoneItem) element;
                // In this branch r_2.e0(query) can be true only while expanded, and then every
                // zone passes without a label check.
                if (!r_2.e0(query)) {
                    String label = (String) zoneLabels.get(zone.getId());
                    if (label == null) {
                        label = "";
                    }
                    if (!TimeZoneUtils.matchesQuery(label, query)) {
                        continue;
                    }
                }

                filteredZones.add(element);
            }

            // Each match is replaced by the id canonicalZoneId returns for it, given knownZoneIds,
            // aliases and canonicalNames. Rows are then compared by that id, not by the match's
            // own id. Two matches that give the same id count once in the set.
            Collection canonicalIds = new ArrayList<>(T3.t_2.x(filteredZones, 10));
            Iterator iterator1 = filteredZones.iterator();
            while (iterator1.hasNext()) {
                canonicalIds.add(TimeZonePickerSheetKt.canonicalZoneId(knownZoneIds, aliases, canonicalNames, ((ZoneItem) iterator1.next()).getId()));
            }
            Set filteredZoneIds = T3.t_2.M0(canonicalIds);

            // Rows shown are those whose id is among the canonical ids of the matches
            ArrayList filteredAllZones = new ArrayList<>();
            // Suppose zone "A" matches and canonicalZoneId returns "B" for it. Then a recentZones
            // entry with id "B" is shown. An entry with id "A" is shown only if some match maps to
            // "A". Rows keep their recentZones order.
            Iterator it = recentZones.iterator();
            while (it.hasNext()) {
                Object element = it.next();
                if (filteredZoneIds.contains(((ZoneItem) element).getId())) {
                    filteredAllZones.add(element);
                }
            }

            // The AoE card needs all three: the list is not expanded, query is non-empty, and
            // query matches a fixed string that starts "AoE Anywhere on Earth".
            boolean showAoe = !TimeZonePickerSheetKt.isExpanded(expandedState) && query.length() > 0 && TimeZoneUtils.matchesQuery("AoE Anywhere on Earth \u5730\u7403\u4e0a\u4efb\u4f55\u5730\u65b9", query);

            if (showAoe) {
                w_2.c($this$LazyColumn, null, null, f0.d_2.c(1496199894, true, new TimeZoneAoeItem(context, choice, onSelect)), 3, null);
            }

            // Row keys are zone ids and the position is ignored, so two rows with the same id get
            // the same key.
            p_2 zoneKey = (position, item) -> zoneKeyOf((Integer) position, (ZoneItem) item);

            // filteredAllZones goes in both as the row list and as the list used for the last-row
            // corner check. showAoe tells the renderer whether the first row sits under the AoE
            // card.
            $this$LazyColumn.d(filteredAllZones.size(), new ZoneItemKeyFn(zoneKey, filteredAllZones), new ZoneContentTypeFn(filteredAllZones), f0.d_2.c(-1091073711, true, new ZoneItemRenderer(filteredAllZones, showAoe, filteredAllZones, selectedZoneId, highlightSelected, onSelect, locale, zoneExpandedState)));
            // The no-results row appears only when neither zone rows nor the AoE card were added.
            if (filteredAllZones.isEmpty() && !showAoe) {
                w_2.c($this$LazyColumn, null, null, f0.d_2.c(1498737101, true, new NoResultsItem(isChinese)), 3, null);
            }
        }
        return K_2.a;
    }

    private static final Object zoneKeyOf(int index, ZoneItem zone) {
        t_2.e(zone, "zone");
        return zone.getId();
    }

    /**
     * Typed text goes to selectedZoneState while expanded and to searchTextState otherwise. It
     * never writes both.
     */
    private static final K_2 onSearchInput(q0_2 $expandedState, q0_2 $selectedZoneState, q0_2 $searchTextState, String it) {
        t_2.e(it, "it");
        if (TimeZonePickerSheetKt.isExpanded($expandedState)) {
            TimeZonePickerSheetKt.setSelectedZoneId($selectedZoneState, it);
        } else {
            TimeZonePickerSheetKt.setSearchText($searchTextState, it);
        }
        return K_2.a;
    }

    @Override
    public Object j(Object p1, Object p2, Object p3) {
        this.renderSheet((f_2) p1, (X.l_2) p2, ((Number) p3).intValue());
        return K_2.a;
    }

    /**
     * Draws the sheet column unless $changed & 0x11 equals 16 and $composer.F() is true, in which
     * case only $composer.e() runs.
     */
    public final void renderSheet(f_2 $this$ModalBottomSheet, X.l_2 $composer, int $changed) {
        t_2.e($this$ModalBottomSheet, "$this$ModalBottomSheet");
        if (($changed & 0x11) == 16 && $composer.F()) {
            $composer.e();
        } else {
            if (o_2.J()) {
                o_2.R(1081193868, $changed, -1, "com.example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.<anonymous> (DisplayTimeZonePickerSheet.kt:89)");
            }

            k0.l_2.a_2 modifier = k0.l_2.a_5;
            k0.l_2 modifier2 = H_2.k(H_2.h(modifier, 0.0F, 1, null), 0.0F, e1.h_2.k(660), 1, null);
            androidx.compose.foundation.layout.d_2 arrangement = androidx.compose.foundation.layout.d_2.a;
            androidx.compose.foundation.layout.d_2.m_2 top = arrangement.g();
            k0.e_2.a_2 alignments = k0.e_2.a;
            G0.F_2 columnPolicy = k_2.a(top, alignments.k(), $composer, 0);
            int currentCompositeKeyHash = X.h_2.a($composer, 0);
            y_2 compositionLocalMap = $composer.t();
            k0.l_2 materializedModifier = k0.k_2.e($composer, modifier2);
            g_2.a_2 companion = g_2.a_5;
            a_2 constructor = companion.a();
            if ($composer.P() == null) {
                X.h_2.c();
            }
            $composer.E();
            if ($composer.r()) {
                $composer.C(constructor);
            } else {
                $composer.v();
            }

            X.l_2 columnUpdater = H1_2.a($composer);
            H1_2.b(columnUpdater, columnPolicy, companion.c());
            H1_2.b(columnUpdater, compositionLocalMap, companion.e());
            p_2 setCompositeKeyHash = companion.b();
            if (columnUpdater.r() || !t_2.a(columnUpdater.h(), currentCompositeKeyHash)) {
                columnUpdater.D(currentCompositeKeyHash);
                columnUpdater.W(currentCompositeKeyHash, setCompositeKeyHash);
            }

            H1_2.b(columnUpdater, materializedModifier, companion.d());

            A.g_2 columnScope = A.g_2.a;
            // The title key is "tz.allLocations" while expanded and "settings.displayTimeZone"
            // otherwise, and both go through IosCopyKt.text.
            String title = TimeZonePickerSheetKt.isExpanded(expandedState) ? IosCopyKt.text(context, "tz.allLocations") : IosCopyKt.text(context, "settings.displayTimeZone");
            $composer.R(87940005);
            // The back lambda is rebuilt only when Q(onDismiss) is true or h() returns the
            // X.l_2.a.a() value; otherwise the object from h() is reused. expandedState needs no
            // check because the lambda reads it when called.
            boolean invalid = $composer.Q(onDismiss);
            Object remembered = $composer.h();
            if (invalid || remembered == X.l_2.a.a()) {
                remembered = (a_2) () -> handleDismiss(onDismiss, expandedState);
                $composer.D(remembered);
            }

            a_2 onBack = (a_2) remembered;
            $composer.B();
            String done = IosCopyKt.text(context, "common.done");
            // onDismiss is also passed unwrapped next to the done label, so that path doesn't go
            // through handleDismiss.
            SettingsPresentationKt.settingsNavigationBar(title, onBack, done, onDismiss, false, null, TimeZonePickerSheetKt.isExpanded(expandedState), false, $composer, 0, 176);

            // Search field row
            float f = 20;
            // f = 20 is also used for the zone list's inset further down, so changing it moves
            // both.
            k0.l_2 modifier3 = H_2.h(B_2.j(modifier, e1.h_2.k(f), e1.h_2.k(8)), 0.0F, 1, null);
            float f2 = 10;
            k0.l_2 modifier4 = o0.e_2.a(modifier3, I.g_2.c(e1.h_2.k(f2)));
            AppColors colors = AppColors.INSTANCE;
            long backgroundColor = p0_2.k(colors.getTextTertiary($composer, 6), 0.12F, 0.0F, 0.0F, 0.0F, 14, null);

            k0.l_2 modifier5 = B_2.j(androidx.compose.foundation.a_2.b(modifier4, backgroundColor, null, 2, null), e1.h_2.k(f2), e1.h_2.k(9));
            k0.e_2.c_2 centerVertically = alignments.i();
            float horizontalSpacing = e1.h_2.k(7);
            G0.F_2 rowPolicy = androidx.compose.foundation.layout.E_2.b(arrangement.n(horizontalSpacing), centerVertically, $composer, 54);
            int currentCompositeKeyHash2 = X.h_2.a($composer, 0);
            y_2 compositionLocalMap2 = $composer.t();
            k0.l_2 materializedModifier2 = k0.k_2.e($composer, modifier5);
            a_2 rowConstructor = companion.a();
            if ($composer.P() == null) {
                X.h_2.c();
            }
            $composer.E();
            if ($composer.r()) {
                $composer.C(rowConstructor);
            } else {
                $composer.v();
            }

            X.l_2 rowUpdater = H1_2.a($composer);
            H1_2.b(rowUpdater, rowPolicy, companion.c());
            H1_2.b(rowUpdater, compositionLocalMap2, companion.e());
            p_2 setCompositeKeyHash2 = companion.b();
            if (rowUpdater.r() || !t_2.a(rowUpdater.h(), currentCompositeKeyHash2)) {
                rowUpdater.D(currentCompositeKeyHash2);
                rowUpdater.W(currentCompositeKeyHash2, setCompositeKeyHash2);
            }

            H1_2.b(rowUpdater, materializedModifier2, companion.d());

            A.H_2 rowScope = A.H_2.a;
            x0.d_2 searchIcon = IconCatalog.INSTANCE.getSearch();
            float f3 = 16;
            W_2.b(searchIcon, null, H_2.p(modifier, e1.h_2.k(f3)), colors.getTextSecondary($composer, 6), $composer, 438, 0);
            long fontSize = e1.w_2.f(16);
            long textPrimary = colors.getTextPrimary($composer, 6);
            Q_2 textStyle = new Q_2(textPrimary, fontSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null);
            k0.l_2 modifier7 = G_2.c(rowScope, modifier, 1.0F, false, 2, null);
            $composer.R(555993155);
            // The search callback is made only when h() returns the X.l_2.a.a() value, with no
            // other checks. This works because it captures only the three q0_2 holders and reads
            // them when text arrives.
            Object onSearchQuery = $composer.h();
            X.l_2.a_2 composerCompanion = X.l_2.a;
            if (onSearchQuery == composerCompanion.a()) {
                onSearchQuery = (l_2) input -> onSearchInput(expandedState, selectedZoneState, searchTextState, (String) input);
                $composer.D(onSearchQuery);
            }

            l_2 function1 = (l_2) onSearchQuery;
            $composer.B();
            // The placeholder gets searchText and context, and SearchHintContent decides what it
            // shows.
            f0.b_2 placeholder = f0.d_2.e(1212789795, true, new SearchHintContent(searchText, context), $composer, 54);
            // The field shows searchText, not query, and reports each edit through onSearchInput.
            J.d_2.b(searchText, function1, modifier7, false, false, textStyle, null, null, true, 0, 0, null, null, null, null, placeholder, $composer, 100663344, 196608, 32472);
            $composer.N();

            // Zone list
            k0.l_2 modifier8 = B_2.k(f_2.c(columnScope, modifier, 1.0F, false, 2, null), e1.h_2.k(f), 0.0F, 2, null);
            A_2 contentPadding = B_2.c(0.0F, e1.h_2.k(f3), 1, null);
            // Spacing is 24 under the same condition that makes buildZoneList show
            // TimeZoneListContent. Filtered rows get 0 and sit flush.
            float verticalSpacing = e1.h_2.k(r_2.e0(query) && !TimeZonePickerSheetKt.isExpanded(expandedState) ? 24 : 0);
            androidx.compose.foundation.layout.d_2.f_2 verticalArrangement = arrangement.n(verticalSpacing);
            $composer.R(87977217);
            // The list builder is rebuilt when any of these fifteen checks is true or h() returns
            // the X.l_2.a.a() value. Any new value captured by the lambda needs its own check
            // here, or the kept builder goes on using the old value. The two state holders are
            // passed on and read later, so they are not checked.
            boolean invalid2 = $composer.Q(query);
            invalid2 |= $composer.n(context);
            invalid2 |= $composer.n(zones);
            invalid2 |= $composer.n(knownZoneIds);
            invalid2 |= $composer.n(aliases);
            invalid2 |= $composer.n(canonicalNames);
            invalid2 |= $composer.n(locale);
            invalid2 |= $composer.n(choice);
            invalid2 |= $composer.Q(onSelect);
            invalid2 |= $composer.n(allZones);
            invalid2 |= $composer.Q(selectedZoneId);
            invalid2 |= $composer.c(highlightSelected);
            invalid2 |= $composer.n(zoneLabels);
            invalid2 |= $composer.n(recentZones);
            invalid2 |= $composer.c(isChinese);
            Object zoneListContent = $composer.h();
            if (invalid2 || zoneListContent == composerCompanion.a()) {
                zoneListContent = (l_2) scope -> buildZoneList(query, zones, recentZones, expandedState, context, choice, allZones, selectedZoneId, highlightSelected, onSelect, knownZoneIds, aliases, canonicalNames, locale, zoneExpandedState, zoneLabels, isChinese, (w_2) scope);
                $composer.D(zoneListContent);
            }

            l_2 function12 = (l_2) zoneListContent;
            $composer.B();
            // function12 fills the list inside modifier8, with contentPadding and the spacing
            // chosen above.
            C.b_2.a(modifier8, null, contentPadding, false, verticalArrangement, null, null, false, null, function12, $composer, 384, 490);
            $composer.N();
            if (o_2.J()) {
                o_2.Q();
            }
        }
    }
}

/*
 * Builds a time-zone picker by reading a JSON catalog of regions and aliases from the app's assets
 * and turning each region into a ZoneItem. When the catalog cannot be used, every zone id the
 * platform reports is used instead. Zones are grouped into representatives and sorted by country
 * and then city; the code also derives suggestions, the selected id and a search text per zone.
 * All of this goes, with the filter text, search text, search-active and "now" holders, to a
 * TimeZonePickerSheetContent. Offsets and representatives depend on the "now" instant, which a
 * resume callback refreshes. The access$ and *Lambda statics forward to private members so lambdas
 * and other classes can reach them.
 */
package app.settings.sheets;

import A.G_2;

import app.preferences.ZoneChoice;

import app.settings2.SettingsPresentationKt;
import app.settings2.TimeZoneGroups;
import app.settings2.TimeZoneUtils;
import app.settings2.ZoneNames;

import app.ui.ComposeUtilsKt;

import app.ui.theme.AppColors;
import app.ui.theme.AppIcons;

import I0.g_2;

import P0.q_2;
import P0.x_2;
import P0.z_2;

import S0.Q_2;

import S3.K_2;
import S3.s_2;
import S3.v_2;

import T.W_2;
import T.a0_2;
import T.a1_2;
import T.k0_2;

import T3.S_2;

import W0.A_2;

import X.H1_2;
import X.N0_2;
import X.Z0_2;
import X.l_2;
import X.o_2;
import X.q0_2;
import X.s1_2;
import X.y_2;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.foundation.layout.B_2;
import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.j_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.w1_2;

import e1.w_2;

import h4.a_2;
import h4.p_2;

import i4.t_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.Collator;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import k0.e_2;

import org.json.JSONArray;
import org.json.JSONObject;

import q4.f_2;
import q4.i_2;

import r0.p0_2;

import r4.r_2;

public abstract class TimeZonePickerSheetKt {
    /**
     * The offset comes from the zone's rules at the instant held in nowState, so a daylight-saving
     * change shows once that instant is refreshed. ZoneOffset.getId returns "Z" for a zero offset,
     * and that is replaced so UTC reads "UTC+00:00"; for example an id whose offset is +05:30
     * gives "UTC+05:30". ZoneId.of throws on an id the platform rejects, so callers pass ids that
     * are already known.
     */
    private static final String utcOffsetLabel(q0_2 nowState, String zoneId) {
        String id = ZoneId.of(zoneId).getRules().getOffset(getNow(nowState)).getId();
        return "UTC" + String.valueOf(t_2.a(id, "Z") ? "+00:00" : id);
    }

    /**
     * Two steps: resolveAlias first maps zoneId to a known id (or Etc/UTC), then the
     * representatives map replaces it with its group's representative if it has an entry. Example:
     * with alias X→Y and representatives Y→Z the result is Z; with no entry for Y the result is Y.
     * This lets initial selections and suggestions match the ids present in sortedZones.
     */
    private static final String resolveZoneId(Set knownIds, Map aliases, Map representatives, String zoneId) {
        String resolved = resolveAlias(knownIds, aliases, zoneId);
        String representative = (String) representatives.get(resolved);
        return representative != null ? representative : resolved;
    }

    /**
     * Emits one row as a column that holds the row and an inset divider. The row holds a flag text
     * or globe icon, a title and optional subtitle, an optional offset text and a check icon. Of
     * all the $default bits, only the testTag bit substitutes a value; the others only force their
     * dirty bits.
     */
    private static final void zoneOption(String title, String subtitle, String offset, boolean selected, String flag,
            String testTag, a_2 onClick, l_2 $composer, int $changed, int $default) {
        // dirty collects per-parameter bits, either copied from $changed or, when $changed leaves
        // a parameter's slot unset, from composer.Q/c/n checks on that parameter; a parameter
        // marked in $default gets its slot forced on.
        int dirty = $changed;
        l_2 composer = $composer.z(-329403351);
        if (($default & 1) != 0) {
            dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            dirty = (composer.Q(title) ? 4 : 2) | $changed;
        }
        if (($default & 2) != 0) {
            dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            dirty |= composer.Q(subtitle) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            dirty |= composer.Q(offset) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            dirty |= composer.c(selected) ? 2048 : 1024;
        }
        if (($default & 0x10) != 0) {
            dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            dirty |= composer.Q(flag) ? 16384 : 8192;
        }
        int tagDefault = $default & 0x20;
        String tag;
        if (tagDefault != 0) {
            dirty |= 0x30000;
            tag = testTag;
        } else {
            tag = testTag;
            if (($changed & 0x30000) == 0) {
                dirty |= composer.Q(testTag) ? 131072 : 65536;
            }
        }
        if (($default & 0x40) != 0) {
            dirty |= 0x180000;
        } else if (($changed & 0x180000) == 0) {
            dirty |= composer.n(onClick) ? 1048576 : 524288;
        }
        // When the masked dirty bits equal that constant and composer.F() is true, the body is
        // replaced by composer.e(); every other case emits the full layout below.
        if ((dirty & 0x92493) == 599186 && composer.F()) {
            composer.e();
        } else {
            // The empty string is used only when testTag's $default bit is set; location passes 0
            // for $default, so its "timezone.city." tag is kept.
            tag = tagDefault != 0 ? "" : tag;
            if (o_2.J()) {
                o_2.R(-329403351, dirty, -1,
                        "example.app.feature.settings.sheets.ZoneOption (DisplayTimeZonePickerSheet.kt:126)");
            }
            k0.l_2.a_2 modifier = k0.l_2.a_5;
            androidx.compose.foundation.layout.d_2 arrangement = androidx.compose.foundation.layout.d_2.a;
            androidx.compose.foundation.layout.d_2.m_2 verticalArrangement = arrangement.g();
            e_2.a_2 alignment = e_2.a;
            // The column, row, box and text-column blocks repeat one pattern: get a measure
            // policy, hash, locals and materialized modifier, then create a node with node.a() or
            // reuse one via composer.v(). Each block pushes policy, locals, hash and modifier
            // through the updater; the hash is written only when the node is new or the stored
            // hash differs.
            G0.F_2 columnPolicy = k_2.a(verticalArrangement, alignment.k(), composer, 0);
            int columnHash = X.h_2.a(composer, 0);
            y_2 columnLocals = composer.t();
            k0.l_2 columnModifier = k0.k_2.e(composer, modifier);
            g_2.a_2 node = g_2.a_5;
            a_2 columnFactory = node.a();
            if (composer.P() == null) {
                X.h_2.c();
            }
            // Each composer.E() here is closed by a matching composer.N() later. The box closes
            // after the flag, the text column after the subtitle, the row after the check icon and
            // this outer column after the divider, so the calls must stay balanced in that order.
            composer.E();
            if (composer.r()) {
                composer.C(columnFactory);
            } else {
                composer.v();
            }
            l_2 columnUpdater = H1_2.a(composer);
            H1_2.b(columnUpdater, columnPolicy, node.c());
            H1_2.b(columnUpdater, columnLocals, node.e());
            p_2 columnSetHash = node.b();
            if (columnUpdater.r() || !t_2.a(columnUpdater.h(), columnHash)) {
                columnUpdater.D(columnHash);
                columnUpdater.W(columnHash, columnSetHash);
            }
            H1_2.b(columnUpdater, columnModifier, node.d());
            A.g_2 columnScope = A.g_2.a;
            // The tag goes on a full-width modifier that every part of the row modifier chain
            // builds on.
            k0.l_2 taggedModifier = w1_2.a(H_2.h(modifier, 0.0F, 1, null), tag);
            composer.R(-882450843);
            // The semantics lambda is rebuilt only when selected's dirty slot shows a change or
            // nothing is stored yet, so an unchanged selection reuses the stored lambda.
            int selectedChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
            Object semanticsValue = composer.h();
            if (selectedChanged != 0 || semanticsValue == l_2.a.a()) {
                semanticsValue = (h4.l_2) receiver -> selectedSemanticsLambda(selected, (z_2) receiver);
                composer.D(semanticsValue);
            }
            h4.l_2 semanticsBlock = (h4.l_2) semanticsValue;
            composer.B();
            // The chain is semantics first, then the click handler taking onClick, then the 56
            // value through H_2.k; later padding is applied on top of this.
            k0.l_2 rowModifier = H_2.k(androidx.compose.foundation.c_2.f(q_2.d(taggedModifier, false, semanticsBlock, 1,
                    null), false, null, null, onClick, 7, null), e1.h_2.k(56), 0.0F, 2, null);
            float horizontalPadding = e1.h_2.k(16);
            // One spacing value, 12, is both the second padding argument and the gap between the
            // row's children.
            float spacing = 12;
            k0.l_2 paddedModifier = B_2.j(rowModifier, horizontalPadding, e1.h_2.k(spacing));
            e_2.c_2 verticalAlignment = alignment.i();
            G0.F_2 rowPolicy = androidx.compose.foundation.layout.E_2.b(arrangement.n(e1.h_2.k(spacing)),
                    verticalAlignment, composer, 54);
            int rowHash = X.h_2.a(composer, 0);
            y_2 rowLocals = composer.t();
            k0.l_2 rowMaterialized = k0.k_2.e(composer, paddedModifier);
            a_2 rowFactory = node.a();
            if (composer.P() == null) {
                X.h_2.c();
            }
            composer.E();
            if (composer.r()) {
                composer.C(rowFactory);
            } else {
                composer.v();
            }
            l_2 rowUpdater = H1_2.a(composer);
            H1_2.b(rowUpdater, rowPolicy, node.c());
            H1_2.b(rowUpdater, rowLocals, node.e());
            p_2 rowSetHash = node.b();
            if (rowUpdater.r() || !t_2.a(rowUpdater.h(), rowHash)) {
                rowUpdater.D(rowHash);
                rowUpdater.W(rowHash, rowSetHash);
            }
            H1_2.b(rowUpdater, rowMaterialized, node.d());
            A.H_2 rowScope = A.H_2.a;
            // The leading slot is fixed at 32 through H_2.t, so rows with and without a flag line
            // up.
            k0.l_2 flagModifier = H_2.t(modifier, e1.h_2.k(32));
            G0.F_2 boxPolicy = androidx.compose.foundation.layout.h_2.g(alignment.e(), false);
            int boxHash = X.h_2.a(composer, 0);
            y_2 boxLocals = composer.t();
            k0.l_2 boxMaterialized = k0.k_2.e(composer, flagModifier);
            a_2 boxFactory = node.a();
            if (composer.P() == null) {
                X.h_2.c();
            }
            composer.E();
            if (composer.r()) {
                composer.C(boxFactory);
            } else {
                composer.v();
            }
            l_2 boxUpdater = H1_2.a(composer);
            H1_2.b(boxUpdater, boxPolicy, node.c());
            H1_2.b(boxUpdater, boxLocals, node.e());
            p_2 boxSetHash = node.b();
            if (boxUpdater.r() || !t_2.a(boxUpdater.h(), boxHash)) {
                boxUpdater.D(boxHash);
                boxUpdater.W(boxHash, boxSetHash);
            }
            H1_2.b(boxUpdater, boxMaterialized, node.d());
            j_2 boxScope = j_2.a;
            // A non-null flag is drawn as text at size 25. A null flag, which location passes for
            // codes that are not two characters, shows the globe icon at 21 with the muted icon
            // color.
            if (flag != null) {
                composer.R(1933814372);
                a1_2.b(flag, null, 0L, w_2.f(25), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, dirty >> 12 & 0xe | 0xc00, 0, 131062);
            } else {
                composer.R(1933815417);
                W_2.b(AppIcons.INSTANCE.getGlobe(), null, H_2.p(modifier, e1.h_2.k(21)),
                        AppColors.INSTANCE.iconMuted(composer, 6), composer, 438, 0);
            }
            composer.B();
            composer.N();
            // G_2.c receives rowScope and 1.0F, sizing the text column against the fixed flag slot
            // and the check icon.
            k0.l_2 textModifier = G_2.c(rowScope, modifier, 1.0F, false, 2, null);
            G0.F_2 textPolicy = k_2.a(arrangement.n(e1.h_2.k(4)), alignment.k(), composer, 6);
            int textHash = X.h_2.a(composer, 0);
            y_2 textLocals = composer.t();
            k0.l_2 textMaterialized = k0.k_2.e(composer, textModifier);
            a_2 textFactory = node.a();
            if (composer.P() == null) {
                X.h_2.c();
            }
            composer.E();
            if (composer.r()) {
                composer.C(textFactory);
            } else {
                composer.v();
            }
            l_2 textUpdater = H1_2.a(composer);
            H1_2.b(textUpdater, textPolicy, node.c());
            H1_2.b(textUpdater, textLocals, node.e());
            p_2 textSetHash = node.b();
            if (textUpdater.r() || !t_2.a(textUpdater.h(), textHash)) {
                textUpdater.D(textHash);
                textUpdater.W(textHash, textSetHash);
            }
            H1_2.b(textUpdater, textMaterialized, node.d());
            // The title uses size 15, weight A_2.p.d() and the primary text color; its dirty slot
            // is shifted into the call's flag argument.
            long titleSize = w_2.f(15);
            A_2 titleWeight = A_2.p.d();
            AppColors colors = AppColors.INSTANCE;
            a1_2.b(title, null, colors.textPrimary(composer, 6), titleSize, null, titleWeight, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, dirty & 0xe | 0x30c00, 0, 131026);
            composer.R(1933823657);
            // The subtitle shows only when it is non-null and r_2.e0 is false for it. location
            // passes null, so rows built there never show one.
            if (subtitle != null && !r_2.e0(subtitle)) {
                long subtitleSize = w_2.f(12);
                a1_2.b(subtitle, null, colors.textSecondary(composer, 6), subtitleSize, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, dirty >> 3 & 0xe | 0xc00, 0, 131058);
            }
            composer.B();
            composer.N();
            composer.R(-1593447346);
            // An empty offset skips the text. location always passes utcOffsetLabel output, which
            // begins with "UTC", so its rows always show one.
            if (offset.length() > 0) {
                long offsetSize = w_2.f(12);
                // Tabular figures keep the offsets aligned
                Q_2 tabularStyle = new Q_2(0L, 0L, null, null, null, null, "tnum", 0L, null, null, null, 0L, null,
                        null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777151, null);
                a1_2.b(offset, null, colors.textSecondary(composer, 6), offsetSize, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, tabularStyle, composer, dirty >> 6 & 0xe | 0xc00, 1572864, 65522);
            }
            composer.B();
            // The check icon is always emitted and only its color changes (accent when selected,
            // p0_2.b.d() otherwise), so the row's layout does not shift when selection changes.
            W_2.b(AppIcons.INSTANCE.getCheck(), null, H_2.p(modifier, e1.h_2.k(14)),
                    selected ? colors.getAccent() : p0_2.b.d(), composer, 432, 0);
            composer.N();
            // 60 equals 16 of padding, the 32 flag slot and the 12 gap, the start of the text
            // column, so the divider lines up under the text.
            SettingsPresentationKt.insetDivider(60, composer, 6, 0);
            composer.N();
            if (o_2.J()) {
                o_2.Q();
            }
        }
        // After the body runs or is skipped, a restart lambda is registered that calls zoneOption
        // again with the same arguments; finalTag holds tag as it was when registered.
        Z0_2 scope = composer.T();
        if (scope != null) {
            String finalTag = tag;
            scope.a((restartComposer, force) -> zoneOptionRestartLambda(title, subtitle, offset, selected, flag,
                    finalTag, onClick, $changed, $default, (l_2) restartComposer, (Integer) force));
        }
    }

    /**
     * Passes selected to x_2.o0 on the semantics receiver; K_2.a is the value returned from every
     * lambda body in this class.
     */
    private static final K_2 applySelectedSemantics(boolean selected, z_2 $this$semantics) {
        t_2.e($this$semantics, "$this$semantics");
        x_2.o0($this$semantics, selected);
        return K_2.a;
    }

    /**
     * Re-enters zoneOption with $changed | 1 passed through N0_2.a, keeping $default unchanged.
     */
    private static final K_2 zoneOptionRestart(String title, String subtitle, String offset, boolean selected,
            String flag, String testTag, a_2 onClick, int $changed, int $default, l_2 composer, int force) {
        zoneOption(title, subtitle, offset, selected, flag, testTag, onClick, composer, N0_2.a($changed | 1),
                $default);
        return K_2.a;
    }

    /**
     * The access$ methods are public forwarders to private members of the same name; they add no
     * logic, so behavior is defined by the private targets.
     */
    public static final String access$cityName(Locale locale, ZoneItem item) {
        return cityName(locale, item);
    }

    public static final void access$setFilterText(q0_2 state, String value) {
        setFilterText(state, value);
    }

    public static final void access$setSearchText(q0_2 state, String value) {
        setSearchText(state, value);
    }

    public static final boolean access$isSearchActive(q0_2 state) {
        return isSearchActive(state);
    }

    public static final void access$setSearchActive(q0_2 state, boolean value) {
        setSearchActive(state, value);
    }

    public static final void access$location(String selectedId, boolean utcSelected, h4.l_2 onConfirm, Locale locale,
            q0_2 nowState, ZoneItem item, l_2 composer, int $changed) {
        location(selectedId, utcSelected, onConfirm, locale, nowState, item, composer, $changed);
    }

    public static final String access$utcOffsetLabel(q0_2 nowState, String zoneId) {
        return utcOffsetLabel(nowState, zoneId);
    }

    public static final String access$resolveZoneId(Set knownIds, Map aliases, Map representatives, String zoneId) {
        return resolveZoneId(knownIds, aliases, representatives, zoneId);
    }

    public static final void access$zoneOption(String title, String subtitle, String offset, boolean selected,
            String flag, String testTag, a_2 onClick, l_2 composer, int $changed, int $default) {
        zoneOption(title, subtitle, offset, selected, flag, testTag, onClick, composer, $changed, $default);
    }

    /**
     * The *Lambda methods hold lambda bodies as statics; each forwards its captured values and
     * arguments unchanged to the private method it names.
     */
    public static K_2 selectedSemanticsLambda(boolean selected, z_2 receiver) {
        return applySelectedSemantics(selected, receiver);
    }

    public static int compareZonesLambda(Collator collator, Locale locale, ZoneItem first, ZoneItem second) {
        return compareZones(collator, locale, first, second);
    }

    public static K_2 sheetRestartLambda(ZoneChoice initial, a_2 onDismiss, h4.l_2 onConfirm, int $changed,
            l_2 composer, int force) {
        return sheetRestart(initial, onDismiss, onConfirm, $changed, composer, force);
    }

    public static K_2 zoneOptionRestartLambda(String title, String subtitle, String offset, boolean selected,
            String flag, String testTag, a_2 onClick, int $changed, int $default, l_2 composer, int force) {
        return zoneOptionRestart(title, subtitle, offset, selected, flag, testTag, onClick, $changed, $default,
                composer, force);
    }

    /**
     * Entry point. Every input is derived from the catalog, the locale and the "now" holder, and
     * most derived values are stored and rebuilt only when their listed inputs change. initial,
     * onDismiss and onConfirm must be non-null; the t_2.e checks reject null by name.
     */
    public static final void timeZonePickerSheet(ZoneChoice initial, a_2 onDismiss, h4.l_2 onConfirm, l_2 $composer,
            int $changed) {
        int dirty = $changed;
        t_2.e(initial, "initial");
        t_2.e(onDismiss, "onDismiss");
        t_2.e(onConfirm, "onConfirm");
        l_2 composer = $composer.z(1502061513);
        if (($changed & 6) == 0) {
            // The dirty slot for initial is computed with Q or n depending on a bit of $changed,
            // unlike onDismiss and onConfirm, which always use n.
            dirty = ((($changed & 8) == 0 ? composer.Q(initial) : composer.n(initial)) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= composer.n(onDismiss) ? 32 : 16;
        }
        int dirty2 = ($changed & 0x180) == 0 ? dirty | (composer.n(onConfirm) ? 256 : 128) : dirty;
        if ((dirty2 & 0x93) == 146 && composer.F()) {
            composer.e();
        } else {
            if (o_2.J()) {
                o_2.R(1502061513, dirty2, -1,
                        "example.app.feature.settings.sheets.DisplayTimeZonePickerSheet (DisplayTimeZonePickerSheet.kt:41)");
            }
            boolean darkTheme = ComposeUtilsKt.isDarkTheme(composer, 0);
            Context context = (Context) composer.m(AndroidCompositionLocals_androidKt.g());
            // Only the first locale of the configuration's list is used for display names, sorting
            // and city names.
            Locale locale = ((Configuration) composer.m(AndroidCompositionLocals_androidKt.f())).getLocales().get(0);
            // Three holders are created once and reused across calls: filter text "", search text
            // "" and search active false. They are passed to the content so it can change them.
            composer.R(1606818144);
            Object filterTextValue = composer.h();
            l_2.a_2 composerCompanion = l_2.a;
            if (filterTextValue == composerCompanion.a()) {
                filterTextValue = s1_2.i("", null, 2, null);
                composer.D(filterTextValue);
            }
            q0_2 filterTextState = (q0_2) filterTextValue;
            composer.B();
            composer.R(1606819616);
            Object searchTextValue = composer.h();
            if (searchTextValue == composerCompanion.a()) {
                searchTextValue = s1_2.i("", null, 2, null);
                composer.D(searchTextValue);
            }
            q0_2 searchTextState = (q0_2) searchTextValue;
            composer.B();
            composer.R(1606820931);
            Object searchActiveValue = composer.h();
            if (searchActiveValue == composerCompanion.a()) {
                searchActiveValue = s1_2.i(Boolean.FALSE, null, 2, null);
                composer.D(searchActiveValue);
            }
            q0_2 searchActiveState = (q0_2) searchActiveValue;
            composer.B();
            // d.d_2.a receives the search-active flag and a stored closeSearch lambda, so this
            // back handling is enabled only while search is active and only clears the active
            // flag.
            boolean backEnabled = isSearchActive(searchActiveState);
            composer.R(1606822894);
            Object closeSearchValue = composer.h();
            if (closeSearchValue == composerCompanion.a()) {
                q0_2 closingState = searchActiveState;
                closeSearchValue = (a_2) () -> closeSearch(closingState);
                composer.D(closeSearchValue);
            }
            a_2 onBack = (a_2) closeSearchValue;
            composer.B();
            d.d_2.a(backEnabled, onBack, composer, 48, 0);
            // The catalog is read once: the asset is opened, read whole as UTF text through
            // e4.g_2.c, the reader is closed with e4.a_2.a, and the text is parsed as a
            // JSONObject. Any throwable along the way (missing asset, read error, malformed JSON)
            // is captured in failure and becomes a failed result instead of propagating.
            composer.R(1606823910);
            Object catalogValue = composer.h();
            if (catalogValue == composerCompanion.a()) {
                Object catalogResult;
                loaded: {
                    Throwable failure;
                    failed: {
                        BufferedReader reader;
                        try {
                            S3.u_2.a_2 resultCompanion = S3.u_2.p;
                            InputStream stream = context.getAssets().open("timezones.catalog.json");
                            t_2.d(stream, "open(...)");
                            Charset charset = r4.d_2.b;
                            InputStreamReader streamReader = new InputStreamReader(stream, charset);
                            reader = new BufferedReader(streamReader, 8192);
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        String text;
                        try {
                            text = e4.g_2.c(reader);
                        } catch (Throwable e) {
                            // On a read failure the reader is closed with the original exception
                            // passed to e4.a_2.a and that exception is rethrown; whatever escapes
                            // ends up in failure.
                            try {
                                throw e;
                            } catch (Throwable rethrown) {
                                try {
                                    e4.a_2.a(reader, e);
                                    throw rethrown;
                                } catch (Throwable closeFailure) {
                                    failure = closeFailure;
                                    break failed;
                                }
                            }
                        }
                        try {
                            e4.a_2.a(reader, null);
                            catalogResult = S3.u_2.b(new JSONObject(text));
                            break loaded;
                        } catch (Throwable e) {
                            failure = e;
                        }
                    }
                    S3.u_2.a_2 resultCompanion = S3.u_2.p;
                    catalogResult = S3.u_2.b(v_2.a(failure));
                }
                // A failed result is stored as a null catalog, which later steps treat as "no
                // aliases" and "use platform zones".
                catalogValue = (JSONObject) (S3.u_2.g(catalogResult) ? null : catalogResult);
                composer.D(catalogValue);
            }
            JSONObject catalog = (JSONObject) catalogValue;
            composer.B();
            // Aliases map each key of the catalog's "aliases" object to optString of its value, in
            // key order through LinkedHashMap. A null catalog or a missing "aliases" object gives
            // S_2.i() instead.
            composer.R(1606828651);
            boolean catalogChanged = composer.Q(catalog);
            Object aliasesValue = composer.h();
            if (catalogChanged || aliasesValue == l_2.a.a()) {
                JSONObject aliasesJson;
                Map aliasMap;
                if (catalog != null && (aliasesJson = catalog.optJSONObject("aliases")) != null) {
                    Iterator<String> keys = aliasesJson.keys();
                    t_2.d(keys, "keys(...)");
                    f_2 keySequence = i_2.e(keys);
                    aliasMap = new LinkedHashMap<>();
                    for (Iterator keyIterator = keySequence.iterator(); keyIterator.hasNext();) {
                        Object key = keyIterator.next();
                        aliasMap.put(key, aliasesJson.optString((String) key));
                    }
                } else {
                    aliasMap = null;
                }
                if (aliasMap == null) {
                    aliasesValue = S_2.i();
                } else {
                    aliasesValue = aliasMap;
                }
                composer.D(aliasesValue);
            }
            Map aliases = (Map) aliasesValue;
            composer.B();
            // Zone items are rebuilt only on a locale change or the first call, because country
            // names are localized with that locale. A null catalog deliberately throws so that it
            // reaches the fallback below.
            composer.R(1606833856);
            boolean localeChanged = composer.Q(locale);
            Object zonesValue = composer.h();
            if (localeChanged || zonesValue == l_2.a.a()) {
                Object zonesResult;
                parsed: {
                    Throwable failure;
                    parseFailed: {
                        Collection zoneItems;
                        Iterator indices;
                        JSONArray regions;
                        try {
                            S3.u_2.a_2 resultCompanion = S3.u_2.p;
                            if (catalog == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            // A missing "regions" array throws and sends the whole list to the
                            // fallback; an empty array yields an empty list, which is a success
                            // and does not fall back.
                            regions = catalog.getJSONArray("regions");
                            Iterable indexRange = o4.g_2.t(0, regions.length());
                            zoneItems = new ArrayList<>();
                            indices = indexRange.iterator();
                        } catch (Throwable e) {
                            failure = e;
                            break parseFailed;
                        }
                        while (true) {
                            String identifier;
                            String countryCode;
                            try {
                                if (!indices.hasNext()) {
                                    zonesResult = S3.u_2.b(zoneItems);
                                    break parsed;
                                }
                                // Each region needs a string "identifier"; one region without it
                                // fails the whole parse and triggers the fallback, not just a
                                // skip. countryCode comes from optString, so a missing code
                                // becomes "".
                                JSONObject region = regions.getJSONObject(((T3.Q_2) indices).b());
                                identifier = region.getString("identifier");
                                countryCode = region.optString("countryCode");
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                            Object zoneResult;
                            try {
                                S3.u_2.a_2 resultCompanion = S3.u_2.p;
                                zoneResult = S3.u_2.b(ZoneId.of(identifier));
                            } catch (Throwable e) {
                                try {
                                    S3.u_2.a_2 resultCompanion = S3.u_2.p;
                                    zoneResult = S3.u_2.b(v_2.a(e));
                                } catch (Throwable wrapFailure) {
                                    failure = wrapFailure;
                                    break;
                                }
                            }
                            try {
                                ZoneItem item;
                                // Identifiers the platform does not know are skipped
                                if (S3.u_2.g(zoneResult)) {
                                    item = null;
                                } else {
                                    t_2.b(identifier);
                                    // The country name is localized with the sheet's locale; an
                                    // empty country code gives an empty display country.
                                    String displayCountry = new Locale("", countryCode).getDisplayCountry(locale);
                                    t_2.d(displayCountry, "getDisplayCountry(...)");
                                    t_2.b(countryCode);
                                    item = new ZoneItem(identifier, displayCountry, countryCode);
                                }
                                if (item != null) {
                                    zoneItems.add(item);
                                }
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                        }
                    }
                    S3.u_2.a_2 resultCompanion = S3.u_2.p;
                    zonesResult = S3.u_2.b(v_2.a(failure));
                }
                // Without a usable catalog, fall back to every zone the platform knows
                if (S3.u_2.e(zonesResult) != null) {
                    Set<String> availableZoneIds = ZoneId.getAvailableZoneIds();
                    t_2.d(availableZoneIds, "getAvailableZoneIds(...)");
                    Iterable sortedIds = T3.t_2.z0((Iterable) availableZoneIds);
                    int capacity = T3.t_2.x(sortedIds, 10);
                    Collection fallbackItems = new ArrayList<>(capacity);
                    for (String zoneId : (Iterable<String>) sortedIds) {
                        t_2.b(zoneId);
                        fallbackItems.add(new ZoneItem(zoneId, "", ""));
                    }
                    zonesResult = fallbackItems;
                }
                zonesValue = (List) zonesResult;
                composer.D(zonesValue);
            }
            List zones = (List) zonesValue;
            composer.B();
            // The "now" instant is created once. l2.d_2.d gets the resume event and refreshNow, so
            // returning to the screen replaces it and the offsets and representatives that depend
            // on it are recomputed.
            composer.R(1606850379);
            Object nowValue = composer.h();
            l_2.a_2 composerCompanion2 = l_2.a;
            if (nowValue == composerCompanion2.a()) {
                nowValue = s1_2.i(Instant.now(), null, 2, null);
                composer.D(nowValue);
            }
            q0_2 nowState = (q0_2) nowValue;
            composer.B();
            androidx.lifecycle.k_2.a_2 resumeEvent = androidx.lifecycle.k_2.a_2.ON_RESUME;
            composer.R(1606853340);
            Object refreshValue = composer.h();
            if (refreshValue == composerCompanion2.a()) {
                q0_2 refreshedState = nowState;
                refreshValue = (a_2) () -> refreshNow(refreshedState);
                composer.D(refreshValue);
            }
            a_2 onResume = (a_2) refreshValue;
            composer.B();
            l2.d_2.d(resumeEvent, null, onResume, composer, 390, 2);
            Instant now = getNow(nowState);
            // Representatives are rebuilt when zones or now change. Each item becomes an (id,
            // countryCode) pair, and TimeZoneGroups.representatives maps ids to the id chosen for
            // their group at that instant.
            composer.R(1606855021);
            boolean zonesChanged = composer.Q(zones);
            boolean representativesChanged = composer.Q(now) | zonesChanged;
            Object representativesValue = composer.h();
            if (representativesChanged || representativesValue == composerCompanion2.a()) {
                int capacity = T3.t_2.x(zones, 10);
                ArrayList idCountryPairs = new ArrayList<>(capacity);
                for (ZoneItem item : (List<ZoneItem>) zones) {
                    idCountryPairs.add(S3.z_2.a(item.getId(), item.getCountryCode()));
                }
                Instant currentNow = getNow(nowState);
                t_2.d(currentNow, "DisplayTimeZonePickerSheet$lambda$24(...)");
                representativesValue = TimeZoneGroups.representatives(idCountryPairs, currentNow);
                composer.D(representativesValue);
            }
            Map representatives = (Map) representativesValue;
            composer.B();
            // Only items whose representative is their own id are kept, so ids with no entry in
            // the map (get returns null) are dropped. The rest are sorted with a collator for the
            // current locale through compareZones, ordering by country name and then city name.
            composer.R(1606859221);
            boolean sortChanged = composer.Q(zones) | composer.Q(representatives) | composer.Q(locale);
            Object sortedValue = composer.h();
            if (sortChanged || sortedValue == l_2.a.a()) {
                Collator collator = Collator.getInstance(locale);
                Collection representativeItems = new ArrayList<>();
                Iterator zoneIterator = zones.iterator();
                while (zoneIterator.hasNext()) {
                    Object element = zoneIterator.next();
                    ZoneItem item = (ZoneItem) element;
                    if (t_2.a(representatives.get(item.getId()), item.getId())) {
                        representativeItems.add(element);
                    }
                }
                Locale sortLocale = locale;
                p_2 comparison = (first, second) -> compareZonesLambda(collator, sortLocale, (ZoneItem) first,
                        (ZoneItem) second);
                sortedValue = T3.t_2.B0(representativeItems, (first, second) -> compareWith(comparison, first, second));
                composer.D(sortedValue);
            }
            List sortedZones = (List) sortedValue;
            composer.B();
            // While search is active the search text drives filtering, otherwise the filter text
            // does. Both the raw query and the copy passed through r_2.V0 go to the content.
            String query = isSearchActive(searchActiveState) ? getSearchText(searchTextState)
                    : getFilterText(filterTextState);
            String trimmedQuery = r_2.V0(query).toString();
            // knownIds contains every zone item id, including non-representatives, so alias
            // resolution can stop at any id the catalog or platform list holds.
            composer.R(1606875094);
            boolean idsChanged = composer.Q(zones);
            Object idsValue = composer.h();
            if (idsChanged || idsValue == l_2.a.a()) {
                int capacity = T3.t_2.x(zones, 10);
                Collection ids = new ArrayList<>(capacity);
                Iterator zoneIterator = zones.iterator();
                while (zoneIterator.hasNext()) {
                    ids.add(((ZoneItem) zoneIterator.next()).getId());
                }
                idsValue = T3.t_2.M0(ids);
                composer.D(idsValue);
            }
            Set knownIds = (Set) idsValue;
            composer.B();
            // Only a ZoneChoice.Zone with a non-null zone id yields a selectedId; any other
            // choice, such as an offset, leaves it null.
            ZoneChoice.Zone initialZone;
            if (initial instanceof ZoneChoice.Zone) {
                initialZone = (ZoneChoice.Zone) initial;
            } else {
                initialZone = null;
            }
            String initialZoneId;
            String selectedId;
            if (initialZone != null && (initialZoneId = initialZone.getZoneId()) != null) {
                selectedId = resolveZoneId(knownIds, aliases, representatives, initialZoneId);
            } else {
                selectedId = null;
            }
            // Suggestions are rebuilt when sortedZones or now change. Each id from
            // TimeZoneUtils.suggestedZoneIds is resolved and matched to the first sorted item with
            // that id; ids without a match are dropped.
            Instant suggestionsNow = getNow(nowState);
            composer.R(1606894532);
            boolean suggestionsChanged = composer.Q(sortedZones) | composer.Q(suggestionsNow);
            Object suggestionsValue = composer.h();
            if (suggestionsChanged || suggestionsValue == l_2.a.a()) {
                Instant currentNow = getNow(nowState);
                t_2.d(currentNow, "DisplayTimeZonePickerSheet$lambda$24(...)");
                Iterable suggestedIds = TimeZoneUtils.suggestedZoneIds(currentNow);
                ArrayList matches = new ArrayList<>();
                for (String suggestedId : (Iterable<String>) suggestedIds) {
                    Iterator sortedIterator = sortedZones.iterator();
                    Object candidate;
                    do {
                        if (!sortedIterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = sortedIterator.next();
                    } while (!t_2.a(((ZoneItem) candidate).getId(),
                            resolveZoneId(knownIds, aliases, representatives, suggestedId)));
                    ZoneItem match = (ZoneItem) candidate;
                    if (match != null) {
                        matches.add(match);
                    }
                }
                // Two suggested ids can resolve to the same representative, so duplicates are
                // removed keeping the first occurrence. For example, suggestions [A, B, C]
                // resolving to [X, X, Y] become [X, Y].
                HashSet seenIds = new HashSet<>();
                ArrayList distinctMatches = new ArrayList<>();
                suggestionsValue = distinctMatches;
                Iterator matchIterator = matches.iterator();
                while (matchIterator.hasNext()) {
                    Object element = matchIterator.next();
                    if (seenIds.add(((ZoneItem) element).getId())) {
                        distinctMatches.add(element);
                    }
                }
                composer.D(suggestionsValue);
            }
            List suggestions = (List) suggestionsValue;
            composer.B();
            // A zero offset choice also counts as UTC, so location marks the Etc/UTC row selected
            // for either form of the initial choice.
            boolean utcSelected = t_2.a(selectedId, "Etc/UTC") || t_2.a(initial, new ZoneChoice.Offset(0));
            // The search index is rebuilt when zones, aliases or locale change. First every alias
            // key is grouped under the id it resolves to; for example aliases P→Q and R→Q with Q
            // known give Q → [P, R].
            composer.R(1606909872);
            boolean indexChanged = composer.Q(zones) | composer.Q(aliases) | composer.Q(locale);
            Object indexValue = composer.h();
            if (indexChanged || indexValue == l_2.a.a()) {
                Iterable aliasIds = (Iterable) aliases.keySet();
                Map aliasesByTarget = new LinkedHashMap<>();
                for (Object aliasId : aliasIds) {
                    String alias = (String) aliasId;
                    t_2.b(alias);
                    String target = resolveAlias(knownIds, aliases, alias);
                    Object group = aliasesByTarget.get(target);
                    if (group == null) {
                        ArrayList newGroup = new ArrayList<>();
                        aliasesByTarget.put(target, newGroup);
                        group = newGroup;
                    }
                    ((List) group).add(aliasId);
                }
                int capacity = o4.g_2.e(S_2.e(T3.t_2.x(zones, 10)), 16);
                Map index = new LinkedHashMap<>(capacity);
                // For each zone, one space-joined string is keyed by its id. It holds the id, the
                // localized country, the local city, the English and Simplified Chinese country
                // and city names, the keywords from TimeZoneUtils.searchKeywords, and the alias
                // group joined by spaces. A query can therefore match in any of those forms.
                for (ZoneItem item : (List<ZoneItem>) zones) {
                    String key = item.getId();
                    String id = item.getId();
                    String countryName = item.getCountryName();
                    String localCity = cityName(locale, item);
                    String englishCode = item.getCountryCode();
                    Locale englishCountryLocale = new Locale("", englishCode);
                    Locale english = Locale.ENGLISH;
                    String englishCountry = englishCountryLocale.getDisplayCountry(english);
                    String chineseCode = item.getCountryCode();
                    Locale chineseCountryLocale = new Locale("", chineseCode);
                    Locale chinese = Locale.SIMPLIFIED_CHINESE;
                    String chineseCountry = chineseCountryLocale.getDisplayCountry(chinese);
                    String englishCityId = item.getId();
                    t_2.d(english, "ENGLISH");
                    String englishCity = ZoneNames.cityName(englishCityId, english);
                    String chineseCityId = item.getId();
                    t_2.d(chinese, "SIMPLIFIED_CHINESE");
                    String chineseCity = ZoneNames.cityName(chineseCityId, chinese);
                    String keywords = TimeZoneUtils.searchKeywords(item.getId(), item.getCountryCode());
                    List aliasGroup = (List) aliasesByTarget.get(item.getId());
                    if (aliasGroup == null) {
                        // A zone with no aliases gets T3.t_2.m() in place of a group before
                        // joining.
                        aliasGroup = T3.t_2.m();
                    }
                    s_2 entry = S3.z_2.a(key,
                            T3.t_2.j0(T3.t_2.p(new String[]{id, countryName, localCity, englishCountry, chineseCountry,
                            englishCity, chineseCity, keywords,
                            T3.t_2.j0(aliasGroup, " ", null, null, 0, null, null, 62, null)}), " ", null, null, 0,
                            null, null, 62, null));
                    index.put(entry.c(), entry.d());
                }
                composer.D(index);
                indexValue = index;
            }
            Map searchTexts = (Map) indexValue;
            composer.B();
            // onDismiss and a TimeZonePickerSheetContent are passed to k0_2.a. The content
            // receives every derived value plus the mutable holders, so its filter, search and
            // refresh changes flow back into this function's next run.
            k0_2.a(onDismiss, null, k0_2.l(true, null, composer, 6, 2), 0.0F, null,
                    a0_2.a.a(composer, a0_2.b).a(), 0L, 0.0F, 0L, null, null, null,
                    f0.d_2.e(1081193868, true,
                    new TimeZonePickerSheetContent(context, onDismiss, trimmedQuery, zones, knownIds, aliases,
                    representatives, locale, initial, onConfirm, suggestions, selectedId, utcSelected, searchTexts,
                    sortedZones, darkTheme, searchActiveState, query, searchTextState, filterTextState, nowState),
                    composer, 54), composer, dirty2 >> 3 & 0xe, 384, 4058);
            if (o_2.J()) {
                o_2.Q();
            }
        }
        Z0_2 scope = composer.T();
        if (scope != null) {
            scope.a((restartComposer, force) -> sheetRestartLambda(initial, onDismiss, onConfirm, $changed,
                    (l_2) restartComposer, (Integer) force));
        }
    }

    // Follows the alias chain until a known zone is reached; UTC aliases collapse to Etc/UTC
    private static final String resolveAlias(Set knownIds, Map aliases, String zoneId) {
        // The UTC check comes before the known-id check, so an id listed in utcAliases becomes
        // Etc/UTC even when knownIds contains it.
        boolean isUtcAlias = TimeZoneUtils.utcAliases().contains(zoneId);
        String utc = "Etc/UTC";
        if (isUtcAlias) {
            return "Etc/UTC";
        }
        if (knownIds.contains(zoneId)) {
            return zoneId;
        }
        // visited ends the walk on a cycle. With A→B, B→A and neither known, the walk goes A, B,
        // then fails to re-add A and returns A, an id that is not known. A chain A→B→C with C
        // known returns C. A chain that stops at an unknown id with no further alias returns that
        // id.
        Set visited = new LinkedHashSet<>();
        String next;
        for (; visited.add(zoneId); zoneId = next) {
            next = (String) aliases.get(zoneId);
            if (next == null) {
                break;
            }
            if (knownIds.contains(next)) {
                zoneId = next;
                break;
            }
        }
        // The id reached is checked against utcAliases once more, so a chain ending on a UTC alias
        // still collapses to Etc/UTC.
        return !TimeZoneUtils.utcAliases().contains(zoneId) ? zoneId : utc;
    }

    /**
     * ZoneNames.cityName is given the zone's id and the locale passed in; the search index calls
     * it with the sheet locale and with fixed English and Chinese locales.
     */
    private static final String cityName(Locale locale, ZoneItem item) {
        String id = item.getId();
        t_2.b(locale);
        return ZoneNames.cityName(id, locale);
    }

    /**
     * These accessors read or write the holders created in timeZonePickerSheet, casting to String,
     * Boolean or Instant to match what each holder was created with.
     */
    private static final String getFilterText(q0_2 state) {
        return (String) state.getValue();
    }

    /**
     * Only the active flag is cleared; the search text is left as it was, and the filter text
     * becomes the query again.
     */
    private static final K_2 closeSearch(q0_2 state) {
        setSearchActive(state, false);
        return K_2.a;
    }

    private static final void setFilterText(q0_2 state, String value) {
        state.setValue(value);
    }

    private static final Instant getNow(q0_2 state) {
        return (Instant) state.getValue();
    }

    private static final void setNow(q0_2 state, Instant instant) {
        state.setValue(instant);
    }

    /**
     * Replaces the stored instant with Instant.now(); this runs from the resume callback and makes
     * offsets and representatives recompute.
     */
    private static final K_2 refreshNow(q0_2 state) {
        setNow(state, Instant.now());
        return K_2.a;
    }

    /**
     * Country names are compared first, and a tie (0) falls through to city names in the given
     * locale. Two zones in the same country therefore order by city, and fallback items, whose
     * country names are all empty, order purely by city.
     */
    private static final int compareZones(Collator collator, Locale locale, ZoneItem first, ZoneItem second) {
        Integer countryComparison = collator.compare(first.getCountryName(), second.getCountryName());
        if (countryComparison.intValue() == 0) {
            countryComparison = null;
        }
        int result;
        if (countryComparison != null) {
            result = countryComparison;
        } else {
            String id = first.getId();
            t_2.b(locale);
            result = collator.compare(ZoneNames.cityName(id, locale), ZoneNames.cityName(second.getId(), locale));
        }
        return result;
    }

    /**
     * Unwraps the Number returned by the two-argument lambda so it can be used as a comparator
     * result.
     */
    private static final int compareWith(p_2 comparison, Object first, Object second) {
        return ((Number) comparison.k(first, second)).intValue();
    }

    private static final String getSearchText(q0_2 state) {
        return (String) state.getValue();
    }

    private static final void setSearchText(q0_2 state, String value) {
        state.setValue(value);
    }

    /**
     * Re-enters timeZonePickerSheet with $changed | 1 passed through N0_2.a.
     */
    private static final K_2 sheetRestart(ZoneChoice initial, a_2 onDismiss, h4.l_2 onConfirm, int $changed,
            l_2 composer, int force) {
        timeZonePickerSheet(initial, onDismiss, onConfirm, composer, N0_2.a($changed | 1));
        return K_2.a;
    }

    private static final boolean isSearchActive(q0_2 state) {
        return (Boolean) state.getValue();
    }

    private static final void setSearchActive(q0_2 state, boolean value) {
        state.setValue(value);
    }

    /**
     * Builds the row data for one ZoneItem and emits it through zoneOption. This covers the flag,
     * a title joined from country and city, the offset at the current "now", the selection state,
     * a test tag and a click that confirms the zone.
     */
    private static final void location(String selectedId, boolean utcSelected, h4.l_2 onConfirm, Locale locale,
            q0_2 nowState, ZoneItem item, l_2 $composer, int $changed) {
        $composer.R(-159799637);
        if (o_2.J()) {
            o_2.R(-159799637, $changed, -1,
                    "example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.location (DisplayTimeZonePickerSheet.kt:84)");
        }
        // Only a two-character country code gives a flag. For example "jp" is uppercased to "JP"
        // and each letter is shifted. An empty code from the fallback or a missing catalog field
        // gives null, which shows the globe icon.
        int codeLength = item.getCountryCode().length();
        boolean noChange = false;
        String flag;
        if (codeLength == 2) {
            CharSequence upperCode = item.getCountryCode().toUpperCase(Locale.ROOT);
            t_2.d(upperCode, "toUpperCase(...)");
            Collection symbols = new ArrayList<>(upperCode.length());
            for (int index = 0; index < upperCode.length(); index++) {
                // Shift each letter into the regional indicator range to build the flag emoji
                char[] chars = Character.toChars(upperCode.charAt(index) + 127397);
                t_2.d(chars, "toChars(...)");
                symbols.add(new String(chars));
            }
            flag = T3.t_2.j0(symbols, "", null, null, 0, null, null, 62, null);
        } else {
            flag = null;
        }
        // Blank parts are dropped before joining with " · ". "Japan" and "Tokyo" give "Japan ·
        // Tokyo", while a fallback item with an empty country gives just its city.
        Iterable parts = T3.t_2.p(new String[]{item.getCountryName(), cityName(locale, item)});
        Collection nonBlankParts = new ArrayList<>();
        for (Object part : parts) {
            if (!r_2.e0((String) part)) {
                nonBlankParts.add(part);
            }
        }
        String title = T3.t_2.j0(T3.t_2.W(nonBlankParts), " \u00b7 ", null, null, 0, null, null, 62, null);
        String offset = utcOffsetLabel(nowState, item.getId());
        // A row is selected when its id equals the resolved selectedId, or when it is Etc/UTC and
        // utcSelected is true.
        boolean selected = t_2.a(selectedId, item.getId()) || utcSelected && t_2.a(item.getId(), "Etc/UTC");
        String testTag = "timezone.city." + item.getId();
        $composer.R(1563627450);
        // The click lambda is rebuilt when onConfirm changes or item changes, by the Q check or
        // the bits of $changed, so it never keeps an old item.
        boolean changed = $composer.Q(onConfirm)
                | (($changed & 0xe ^ 6) > 4 && $composer.Q(item) || ($changed & 6) == 4 ? true : noChange);
        Object selectValue = $composer.h();
        if (changed || selectValue == l_2.a.a()) {
            selectValue = (a_2) () -> selectZone(onConfirm, item);
            $composer.D(selectValue);
        }
        a_2 onClick = (a_2) selectValue;
        $composer.B();
        // A null subtitle and $default 0 are passed, so the subtitle branch is skipped and the
        // test tag is kept.
        zoneOption(title, null, offset, selected, flag, testTag, onClick, $composer, 48, 0);
        if (o_2.J()) {
            o_2.Q();
        }
        $composer.B();
    }

    /**
     * The confirmed choice wraps the row's own id, which is a representative id from the list, not
     * the id the sheet was opened with.
     */
    private static final K_2 selectZone(h4.l_2 onConfirm, ZoneItem item) {
        onConfirm.l(new ZoneChoice.Zone(item.getId()));
        return K_2.a;
    }
}

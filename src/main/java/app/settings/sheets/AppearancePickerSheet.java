/*
 * Shows a modal bottom sheet where the user either picks a theme mode or cancels. AppearancePicker
 * builds the sheet from nested content lambdas: a column holding one card with a muted title and
 * one clickable row per ThemeMode entry, then a second card with a single centered cancel row.
 * Tapping a mode row goes through selectMode, which hands that mode to onConfirm. The cancel row
 * calls onDismiss directly, and onDismiss is also passed to the sheet call itself. After each run
 * the method registers AppearancePickerRecomposed$lambda$0, so the same call can be made again
 * with the original arguments.
 */
package app.settings.sheets;

import A.f_2;

import app.feature.browse.EditionScreensKt;

import I0.g_2;

import app.i18n.Localization;

import app.preferences.ThemeMode;

import app.settings2.SettingsComponentsKt;
import app.settings2.SettingsPresentationKt;

import app.theme.AppColors;

import S3.K_2;

import T.a1_2;
import T.k0_2;

import W0.A_2;

import X.H1_2;
import X.N0_2;
import X.Z0_2;
import X.o_2;
import X.y_2;

import android.content.Context;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.j_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import e1.w_2;

import h4.a_2;
import h4.l_2;
import h4.p_2;
import h4.q_2;

import i4.t_2;

import k0.e_2;

import r0.p0_2;

/**
 * Holds only static members; nothing here creates an instance.
 */
public abstract class AppearancePickerSheet {
    /**
     * changed carries per-argument bit flags from the caller, and dirty and dirtyFlags extend them
     * with this call's own checks. initial is only null-checked and forwarded to the re-run
     * helper, so the sheet's layout does not depend on it.
     */
    public static final void AppearancePicker(ThemeMode initial, a_2 onDismiss, l_2 onConfirm, X.l_2 composer, int changed) {
        int dirty = changed;
        t_2.e(initial, "initial");
        t_2.e(onDismiss, "onDismiss");
        t_2.e(onConfirm, "onConfirm");
        X.l_2 restartComposer = composer.z(-981678730);
        // Bits 0x30 belong to onDismiss. When the caller left them unset, n(onDismiss) decides
        // between 32 and 16. The same pattern with 256 and 128 follows for onConfirm under bits
        // 0x180.
        if ((changed & 0x30) == 0) {
            dirty = (restartComposer.n(onDismiss) ? 32 : 16) | changed;
        }
        int dirtyFlags = (changed & 0x180) == 0 ? dirty | (restartComposer.n(onConfirm) ? 256 : 128) : dirty;
        // 0x91 is 128+16+1 and 144 is 128+16. This test matches only when both argument checks
        // produced their lower marks and bit 1 is clear. Example: changed 0 with both n calls
        // false gives 16|128 = 144, so e() replaces building the sheet if F() also holds. If
        // n(onDismiss) is true, dirty becomes 32|128 = 160 and 160 & 0x91 = 128, so the sheet is
        // built.
        if ((dirtyFlags & 0x91) == 144 && restartComposer.F()) {
            restartComposer.e();
        } else {
            if (o_2.J()) {
                o_2.R(-981678730, dirtyFlags, -1,
                        "com.example.app.feature.settings.sheets.AppearancePickerSheet (AppearancePickerSheet.kt:23)");
            }
            // Read once per run and captured by both card lambdas for Localization.text lookups.
            Context context = (Context) restartComposer.m(AndroidCompositionLocals_androidKt.g());
            // Passed to themeModeLabel for every mode row, so all labels follow one locale
            // decision per run.
            boolean isChinese = EditionScreensKt.isChineseLocale(restartComposer, 0);
            // onDismiss goes in as the first argument. The trailing flags shift dirtyFlags right
            // by 3 and mask with 0xe, moving the onDismiss bits from 0x30 down to 0x6. Example: 16
            // becomes 2 and 32 becomes 4.
            k0_2.a(onDismiss, null, k0_2.l(true, null, restartComposer, 6, 2), 0.0F, null, p0_2.b.d(), 0L, 0.0F, 0L,
                    null, null, null, f0.d_2.e(1225427833, true, new q_2() {
                public final void content(f_2 $this$ModalBottomSheet, X.l_2 sheetComposer, int sheetChanged) {
                    t_2.e($this$ModalBottomSheet, "$this$ModalBottomSheet");
                    // Same skip test as the outer method, limited to bits 0x11 of sheetChanged. 16
                    // with bit 1 clear lets e() stand in for rebuilding the column.
                    if ((sheetChanged & 0x11) == 16 && sheetComposer.F()) {
                        sheetComposer.e();
                    } else {
                        if (o_2.J()) {
                            o_2.R(1225427833, sheetChanged, -1,
                                    "com.example.app.feature.settings.sheets.AppearancePickerSheet.<anonymous> (AppearancePickerSheet.kt:26)");
                        }
                        k0.l_2 fillWidth = SizeKt.h(k0.l_2.a_5, 0.0F, 1, null);
                        // The same value of 10 is used for both padding calls below, so the side
                        // and bottom insets stay equal.
                        float spacing = 10;
                        k0.l_2 columnModifier = PaddingKt.m(PaddingKt.k(fillWidth, e1.h_2.k(spacing), 0.0F, 2, null),
                                0.0F, 0.0F, 0.0F, e1.h_2.k(spacing), 7, null);
                        // An 8-unit gap separates the mode card from the cancel card.
                        androidx.compose.foundation.layout.d_2.f_2 arrangement =
                                androidx.compose.foundation.layout.d_2.a.n(e1.h_2.k(8));
                        // Column layout holding the option card and the cancel card
                        G0.F_2 measurePolicy = k_2.a(arrangement, e_2.a.k(), sheetComposer, 6);
                        // The node steps below must keep their order: hash and locals are read,
                        // E() opens the node, C(factory) or v() runs depending on r(), the updater
                        // writes policy, locals, hash and modifier, and N() at the end of this
                        // lambda closes it.
                        int compositeKeyHash = X.h_2.a(sheetComposer, 0);
                        y_2 localMap = sheetComposer.t();
                        k0.l_2 materialized = k0.k_2.e(sheetComposer, columnModifier);
                        g_2.a_2 node = g_2.a_5;
                        a_2 factory = node.a();
                        if (sheetComposer.P() == null) {
                            X.h_2.c();
                        }
                        sheetComposer.E();
                        if (sheetComposer.r()) {
                            sheetComposer.C(factory);
                        } else {
                            sheetComposer.v();
                        }
                        X.l_2 updater = H1_2.a(sheetComposer);
                        H1_2.b(updater, measurePolicy, node.c());
                        H1_2.b(updater, localMap, node.e());
                        p_2 setHash = node.b();
                        // The hash is written only when r() holds or the stored value differs.
                        // Writing it on every run is not needed when it matches.
                        if (updater.r() || !t_2.a(updater.h(), compositeKeyHash)) {
                            updater.D(compositeKeyHash);
                            updater.W(compositeKeyHash, setHash);
                        }
                        H1_2.b(updater, materialized, node.d());
                        A.g_2 columnScope = A.g_2.a;
                        SettingsComponentsKt.SettingsCard(f0.d_2.e(-9598625, true, new q_2() {
                            public final void content(f_2 $this$SettingsCard, X.l_2 cardComposer, int cardChanged) {
                                t_2.e($this$SettingsCard, "$this$SettingsCard");
                                // Adds 4 or 2 depending on Q of the card receiver. The 0x13 mask
                                // then also covers that receiver bit, so skipping needs 18,
                                // meaning receiver mark 2 plus 16.
                                if ((cardChanged & 6) == 0) {
                                    cardChanged |= cardComposer.Q($this$SettingsCard) ? 4 : 2;
                                }
                                if ((cardChanged & 0x13) == 18 && cardComposer.F()) {
                                    cardComposer.e();
                                } else {
                                    if (o_2.J()) {
                                        o_2.R(-9598625, cardChanged, -1,
                                                "com.example.app.feature.settings.sheets.AppearancePickerSheet.<anonymous>.<anonymous>.<anonymous> (AppearancePickerSheet.kt:28)");
                                    }
                                    // The title comes from the "settings.appearance" key, drawn at
                                    // size 13 in the muted color with 16 units of padding. Its
                                    // last flag 131056 differs from the 131058 used for labels
                                    // only in bit 2, matching this call passing a modifier where
                                    // the labels pass null.
                                    String title = Localization.text(context, "settings.appearance");
                                    long titleSize = w_2.f(13);
                                    long titleColor = AppColors.INSTANCE.getTextMuted(cardComposer, 6);
                                    a1_2.b(title, PaddingKt.i($this$SettingsCard.b(k0.l_2.a_5, e_2.a.g()), e1.h_2.k(16)),
                                            titleColor, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                            null, null, cardComposer, 3072, 0, 131056);
                                    Iterable modes = ThemeMode.getEntries();
                                    // Rows follow the order of ThemeMode.getEntries(). A divider
                                    // is emitted before every row, so one also sits between the
                                    // title and the first mode.
                                    for (ThemeMode mode : (Iterable<ThemeMode>) modes) {
                                        SettingsComponentsKt.SettingsDivider(0, cardComposer, 6, 0);
                                        k0.l_2 rowModifier = SizeKt.i(SizeKt.h(k0.l_2.a_5, 0.0F, 1, null), e1.h_2.k(56));
                                        // Each iteration brackets its own cached click handler
                                        // between R and B. Caching per iteration keeps a separate
                                        // slot for each mode.
                                        cardComposer.R(198792719);
                                        boolean invalid = cardComposer.Q(onConfirm) | cardComposer.Q(mode);
                                        Object cachedClick = cardComposer.h();
                                        // A new lambda is stored only when Q reports onConfirm or
                                        // mode as changed, or when the slot still holds the
                                        // sentinel from X.l_2.a.a(). Otherwise the earlier handler
                                        // for this row is reused.
                                        if (invalid || cachedClick == X.l_2.a.a()) {
                                            cachedClick = (a_2) () -> selectMode(onConfirm, mode);
                                            cardComposer.D(cachedClick);
                                        }
                                        a_2 onClick = (a_2) cachedClick;
                                        cardComposer.B();
                                        // Every mode row is full width and 56 units tall, and the
                                        // whole row receives the click.
                                        k0.l_2 clickableRow = androidx.compose.foundation.c_2.f(rowModifier, false, null,
                                                null, onClick, 7, null);
                                        G0.F_2 boxPolicy = androidx.compose.foundation.layout.h_2.g(e_2.a.e(), false);
                                        int rowKeyHash = X.h_2.a(cardComposer, 0);
                                        y_2 rowLocalMap = cardComposer.t();
                                        k0.l_2 rowMaterialized = k0.k_2.e(cardComposer, clickableRow);
                                        g_2.a_2 rowNode = g_2.a_5;
                                        a_2 rowFactory = rowNode.a();
                                        if (cardComposer.P() == null) {
                                            X.h_2.c();
                                        }
                                        cardComposer.E();
                                        if (cardComposer.r()) {
                                            cardComposer.C(rowFactory);
                                        } else {
                                            cardComposer.v();
                                        }
                                        X.l_2 rowUpdater = H1_2.a(cardComposer);
                                        H1_2.b(rowUpdater, boxPolicy, rowNode.c());
                                        H1_2.b(rowUpdater, rowLocalMap, rowNode.e());
                                        p_2 rowSetHash = rowNode.b();
                                        if (rowUpdater.r() || !t_2.a(rowUpdater.h(), rowKeyHash)) {
                                            rowUpdater.D(rowKeyHash);
                                            rowUpdater.W(rowKeyHash, rowSetHash);
                                        }
                                        H1_2.b(rowUpdater, rowMaterialized, rowNode.d());
                                        j_2 boxScope = j_2.a;
                                        // The label text comes from themeModeLabel rather than
                                        // Localization, and isChinese picks its wording. Labels
                                        // use size 20 in the primary text color.
                                        String label = SettingsPresentationKt.themeModeLabel(mode, isChinese, cardComposer, 0);
                                        long labelSize = w_2.f(20);
                                        a1_2.b(label, null, AppColors.INSTANCE.getTextPrimary(cardComposer, 6), labelSize,
                                                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                                cardComposer, 3072, 0, 131058);
                                        // Closes the box opened by E() in the same iteration, so
                                        // opens and closes stay paired for every mode.
                                        cardComposer.N();
                                    }
                                    if (o_2.J()) {
                                        o_2.Q();
                                    }
                                }
                            }

                            @Override
                            public Object j(Object receiver, Object composerArg, Object changedArg) {
                                // Adapts the generic three-argument call to content by casting the
                                // composer and unboxing the flags. It returns K_2.a as the unit
                                // result.
                                content((f_2) receiver, (X.l_2) composerArg, ((Number) changedArg).intValue());
                                return K_2.a;
                            }
                        }, sheetComposer, 54), sheetComposer, 6);
                        // The second card holds only the cancel row and has no title or divider.
                        SettingsComponentsKt.SettingsCard(f0.d_2.e(-1294745514, true, new q_2() {
                            public final void content(f_2 $this$SettingsCard, X.l_2 cardComposer, int cardChanged) {
                                t_2.e($this$SettingsCard, "$this$SettingsCard");
                                if ((cardChanged & 0x11) == 16 && cardComposer.F()) {
                                    cardComposer.e();
                                } else {
                                    if (o_2.J()) {
                                        o_2.R(-1294745514, cardChanged, -1,
                                                "com.example.app.feature.settings.sheets.AppearancePickerSheet.<anonymous>.<anonymous>.<anonymous> (AppearancePickerSheet.kt:34)");
                                    }
                                    // Same 56-unit full-width row as the mode rows, but its click
                                    // is onDismiss itself, so cancelling never reaches onConfirm.
                                    k0.l_2 cancelRow = androidx.compose.foundation.c_2.f(
                                            SizeKt.i(SizeKt.h(k0.l_2.a_5, 0.0F, 1, null), e1.h_2.k(56)), false, null,
                                            null, onDismiss, 7, null);
                                    e_2 center = e_2.a.e();
                                    G0.F_2 boxPolicy = androidx.compose.foundation.layout.h_2.g(center, false);
                                    int rowKeyHash = X.h_2.a(cardComposer, 0);
                                    y_2 rowLocalMap = cardComposer.t();
                                    k0.l_2 rowMaterialized = k0.k_2.e(cardComposer, cancelRow);
                                    g_2.a_2 rowNode = g_2.a_5;
                                    a_2 rowFactory = rowNode.a();
                                    if (cardComposer.P() == null) {
                                        X.h_2.c();
                                    }
                                    cardComposer.E();
                                    if (cardComposer.r()) {
                                        cardComposer.C(rowFactory);
                                    } else {
                                        cardComposer.v();
                                    }
                                    X.l_2 rowUpdater = H1_2.a(cardComposer);
                                    H1_2.b(rowUpdater, boxPolicy, rowNode.c());
                                    H1_2.b(rowUpdater, rowLocalMap, rowNode.e());
                                    p_2 rowSetHash = rowNode.b();
                                    if (rowUpdater.r() || !t_2.a(rowUpdater.h(), rowKeyHash)) {
                                        rowUpdater.D(rowKeyHash);
                                        rowUpdater.W(rowKeyHash, rowSetHash);
                                    }
                                    H1_2.b(rowUpdater, rowMaterialized, rowNode.d());
                                    j_2 boxScope = j_2.a;
                                    String cancel = Localization.text(context, "common.cancel");
                                    long cancelSize = w_2.f(20);
                                    // Only the cancel text gets a weight value. Its flags change
                                    // to match: 199680 is 3072 plus 196608, and 131026 clears bit
                                    // 32 of the 131058 the labels use.
                                    A_2 weight = A_2.p.f();
                                    a1_2.b(cancel, null, AppColors.INSTANCE.getTextPrimary(cardComposer, 6), cancelSize,
                                            null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                            cardComposer, 199680, 0, 131026);
                                    cardComposer.N();
                                    if (o_2.J()) {
                                        o_2.Q();
                                    }
                                }
                            }

                            @Override
                            public Object j(Object receiver, Object composerArg, Object changedArg) {
                                content((f_2) receiver, (X.l_2) composerArg, ((Number) changedArg).intValue());
                                return K_2.a;
                            }
                        }, sheetComposer, 54), sheetComposer, 6);
                        // Closes the column opened before the first card. Both cards must be
                        // emitted between this N() and the matching E().
                        sheetComposer.N();
                        if (o_2.J()) {
                            o_2.Q();
                        }
                    }
                }

                @Override
                public Object j(Object receiver, Object composerArg, Object changedArg) {
                    content((f_2) receiver, (X.l_2) composerArg, ((Number) changedArg).intValue());
                    return K_2.a;
                }
            }, restartComposer, 54), restartComposer, dirtyFlags >> 3 & 0xe | 0x30030000, 384, 3546);
            if (o_2.J()) {
                o_2.Q();
            }
        }
        // Re-run with the same arguments when the scope is invalidated
        Z0_2 scope = restartComposer.T();
        // T() may return null, in which case no re-run is registered for this call.
        if (scope != null) {
            scope.a((nextComposer, nextChanged) -> AppearancePickerRecomposed$lambda$0(initial, onDismiss, onConfirm,
                    changed, (X.l_2) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Shared click body for every mode row. It forwards the row's mode to onConfirm and does
     * nothing else, so closing the sheet is left to the caller.
     */
    private static K_2 selectMode(l_2 onConfirm, ThemeMode mode) {
        onConfirm.l(mode);
        return K_2.a;
    }

    /**
     * Re-invokes AppearancePicker with the captured arguments and the original changed value with
     * bit 1 forced on through N0_2.a. The incoming int is ignored.
     */
    private static final K_2 AppearancePickerRecomposed$lambda$0(ThemeMode initial, a_2 onDismiss, l_2 onConfirm, int changed,
            X.l_2 composer, int ignored) {
        AppearancePicker(initial, onDismiss, onConfirm, composer, N0_2.a(changed | 1));
        return K_2.a;
    }
}

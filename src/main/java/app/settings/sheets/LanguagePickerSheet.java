/*
 * Shows the language picker in a modal bottom sheet built by k0_2.a, with onDismiss as its
 * dismissal callback. The sheet body is an outer column holding a navigation bar, then a padded
 * inner column with one settings card whose content is a LanguageOptionsContent. initial and
 * onConfirm pass straight through to that content, so a tap reports its code at once and this
 * class keeps no selection state. The Context read at the start of Content serves every text
 * lookup, both in the bar and in the rows. After the body, renderSheet is registered on the value
 * from composerStartRestartGroup.T() when it is non-null, and it calls Content again with the same
 * arguments.
 */
package app.settings.sheets;

import A.f_2;

import app.feature.browse.EditionScreensKt;

import I0.g_2;

import app.settings2.SettingsPresentationKt;

import S3.K_2;

import T.a0_2;
import T.k0_2;

import X.H1_2;
import X.N0_2;
import X.Z0_2;
import X.o_2;
import X.y_2;

import android.content.Context;

import androidx.compose.foundation.layout.B_2;
import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import h4.a_2;
import h4.l_2;
import h4.p_2;
import h4.q_2;

import i4.t_2;

import k0.e_2;

import u.V_2;

import app.localization.IosCopyKt;

/**
 * App-language picker shown in a modal bottom sheet.
 */
public abstract class LanguagePickerSheet {

    /**
     * {@code initial} is the selected language code; {@code onDismiss} closes the sheet
     * and is also used for Done; {@code onConfirm} receives the code of a tapped option.
     */
    public static void Content(
            String initial,
            a_2 onDismiss,
            l_2 onConfirm,
            X.l_2 composer,
            int changed) {
        // Change bits, two per parameter: slot 6 for initial, 48 for onDismiss and 384 for
        // onConfirm.
        int changed$iv;
        t_2.e(initial, "initial");
        t_2.e(onDismiss, "onDismiss");
        t_2.e(onConfirm, "onConfirm");
        X.l_2 composerStartRestartGroup = composer.z(-589966901);
        // A slot the caller left at zero is filled with its upper value (4, 32, 256) when the
        // composer check is true, and with its lower value (2, 16, 128) otherwise. A nonzero slot
        // from the caller is kept as given.
        if ((changed & 6) == 0) {
            changed$iv = (composerStartRestartGroup.Q(initial) ? 4 : 2) | changed;
        } else {
            changed$iv = changed;
        }
        if ((changed & 48) == 0) {
            changed$iv |= composerStartRestartGroup.n(onDismiss) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            changed$iv |= composerStartRestartGroup.n(onConfirm) ? 256 : 128;
        }
        int dirty = changed$iv;
        // 147 keeps bit 0 and each slot's lower bit. Checks giving 2, 16 and 128 yield 146, so
        // composerStartRestartGroup.F() decides whether the sheet is skipped. Any upper value
        // makes the sheet be built, e.g. 4|16|128 = 148 masks to 144.
        if ((dirty & 147) != 146 || !composerStartRestartGroup.F()) {
            if (o_2.J()) {
                o_2.R(-589966901, dirty, -1, "com.bellavo.app.feature.settings.sheets.LanguagePickerSheet (LanguagePickerSheet.kt:25)");
            }
            // Captured by the sheet lambda and passed on to LanguageOptionsContent, so the context
            // is read once per run of the body.
            Context context = (Context) composerStartRestartGroup.m(AndroidCompositionLocals_androidKt.g());
            EditionScreensKt.isChineseLocale(composerStartRestartGroup, 0);
            // The trailing (dirty >> 3) & 14 shifts onDismiss's slot from 48 down to 6 for
            // k0_2.a's first parameter, e.g. 32 becomes 4.
            k0_2.a(onDismiss, null, k0_2.l(true, null, composerStartRestartGroup, 6, 2), 0.0f, null, a0_2.a.a(composerStartRestartGroup, a0_2.b).a(), 0L, 0.0f, 0L, null, null, null,
                    f0.d_2.e(-1541453106, true, new q_2() {
                        public final void invoke(f_2 ModalBottomSheet, X.l_2 composer, int changed) {
                            t_2.e(ModalBottomSheet, "$this$ModalBottomSheet");
                            // 17 masks bits 0 and 4; with bit 4 set, bit 0 clear and composer.F()
                            // true, nothing is drawn and composer.e() is called.
                            if ((changed & 17) == 16 && composer.F()) {
                                composer.e();
                                return;
                            }
                            if (o_2.J()) {
                                o_2.R(-1541453106, changed, -1, "com.bellavo.app.feature.settings.sheets.LanguagePickerSheet.<anonymous> (LanguagePickerSheet.kt:28)");
                            }
                            k0.l_2.a_2 companion = k0.l_2.a_5;
                            k0.l_2 modifierHeightIn$default = H_2.k(H_2.h(companion, 0.0f, 1, null), 0.0f, e1.h_2.k(660), 1, null);
                            androidx.compose.foundation.layout.d_2 arrangement = androidx.compose.foundation.layout.d_2.a;
                            androidx.compose.foundation.layout.d_2.m_2 top = arrangement.g();
                            e_2.a_2 alignment = e_2.a;
                            G0.F_2 measurePolicyColumnMeasurePolicy = k_2.a(top, alignment.k(), composer, 0);
                            int currentCompositeKeyHash = X.h_2.a(composer, 0);
                            y_2 compositionLocals = composer.t();
                            k0.l_2 modifierMaterialize = k0.k_2.e(composer, modifierHeightIn$default);
                            g_2.a_2 layoutNodeCompanion = g_2.a_5;
                            a_2 constructor = layoutNodeCompanion.a();
                            if (composer.P() == null) {
                                X.h_2.c();
                            }
                            // Opens the outer column; the inner column opened below nests inside
                            // it.
                            composer.E();
                            if (composer.r()) {
                                composer.C(constructor);
                            } else {
                                composer.v();
                            }
                            X.l_2 updater = H1_2.a(composer);
                            H1_2.b(updater, measurePolicyColumnMeasurePolicy, layoutNodeCompanion.c());
                            H1_2.b(updater, compositionLocals, layoutNodeCompanion.e());
                            p_2 setCompositeKeyHash = layoutNodeCompanion.b();
                            // The hash is written only when updater.r() is true or the stored hash
                            // differs; the inner column repeats this check.
                            if (updater.r() || !t_2.a(updater.h(), currentCompositeKeyHash)) {
                                updater.D(currentCompositeKeyHash);
                                updater.W(currentCompositeKeyHash, setCompositeKeyHash);
                            }
                            H1_2.b(updater, modifierMaterialize, layoutNodeCompanion.d());
                            A.g_2 columnScope = A.g_2.a;
                            // The title and the Done label come from IosCopyKt.text. With
                            // onDismiss in both action slots there is no separate confirm step,
                            // since onConfirm has already fired on the tap.
                            SettingsPresentationKt.settingsNavigationBar(IosCopyKt.text(context, "settings.language"), onDismiss, IosCopyKt.text(context, "common.done"), onDismiss, false, null, false, false, composer, 1572864, 176);
                            k0.l_2 modifierPadding = B_2.j(V_2.g(companion, V_2.c(0, composer, 0, 1), false, null, false, 14, null), e1.h_2.k(20), e1.h_2.k(16));
                            G0.F_2 measurePolicyColumnMeasurePolicy2 = k_2.a(arrangement.g(), alignment.k(), composer, 0);
                            int currentCompositeKeyHash2 = X.h_2.a(composer, 0);
                            y_2 compositionLocals2 = composer.t();
                            k0.l_2 modifierMaterialize2 = k0.k_2.e(composer, modifierPadding);
                            a_2 constructor2 = layoutNodeCompanion.a();
                            if (composer.P() == null) {
                                X.h_2.c();
                            }
                            composer.E();
                            if (composer.r()) {
                                composer.C(constructor2);
                            } else {
                                composer.v();
                            }
                            X.l_2 updater2 = H1_2.a(composer);
                            H1_2.b(updater2, measurePolicyColumnMeasurePolicy2, layoutNodeCompanion.c());
                            H1_2.b(updater2, compositionLocals2, layoutNodeCompanion.e());
                            p_2 setCompositeKeyHash2 = layoutNodeCompanion.b();
                            if (updater2.r() || !t_2.a(updater2.h(), currentCompositeKeyHash2)) {
                                updater2.D(currentCompositeKeyHash2);
                                updater2.W(currentCompositeKeyHash2, setCompositeKeyHash2);
                            }
                            H1_2.b(updater2, modifierMaterialize2, layoutNodeCompanion.d());
                            // Key 1142397098 matches the one LanguageOptionsContent passes to
                            // o_2.R. initial and onConfirm are handed over unchanged, so the row
                            // whose code matches initial is marked and a tap calls onConfirm.
                            SettingsPresentationKt.settingsCard(f0.d_2.e(1142397098, true, new LanguageOptionsContent(initial, onConfirm, context), composer, 54), composer, 6);
                            // The first N() closes the inner column and the second closes the
                            // outer one, mirroring the two E() calls in reverse order.
                            composer.N();
                            composer.N();
                            if (o_2.J()) {
                                o_2.Q();
                            }
                        }

                        // Casts the arguments and unboxes changed before calling invoke.
                        @Override
                        public Object j(Object scope, Object composer, Object changed) {
                            invoke((f_2) scope, (X.l_2) composer, ((Number) changed).intValue());
                            return K_2.a;
                        }
                    }, composerStartRestartGroup, 54),
                    composerStartRestartGroup, (dirty >> 3) & 14, 384, 4058);
            if (o_2.J()) {
                o_2.Q();
            }
        } else {
            // Reached when the masked bits equal 146 and F() is true: the sheet is not rebuilt.
            composerStartRestartGroup.e();
        }
        Z0_2 composerEndRestartGroup = composerStartRestartGroup.T();
        if (composerEndRestartGroup != null) {
            composerEndRestartGroup.a((scopeComposer, force) -> LanguagePickerSheet.renderSheet(initial, onDismiss, onConfirm, changed, (X.l_2) scopeComposer, (Integer) force));
        }
    }

    /**
     * Calls Content with the captured arguments, passing $changed with bit 0 set through N0_2.a.
     */
    private static final K_2 renderSheet(final String initial, final a_2 onDismiss, final l_2 onConfirm, final int $changed, final X.l_2 composer, final int force) {
        Content(initial, onDismiss, onConfirm, composer, N0_2.a($changed | 1));
        return K_2.a;
    }
}

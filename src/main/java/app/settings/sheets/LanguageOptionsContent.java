/*
 * Renders one tappable row per entry of LanguageOptions.INSTANCE.getLanguages(), in list order, as
 * card content that LanguagePickerSheet builds with key 1142397098. Each row gets a test tag and a
 * semantics flag from its option's code, plus a label. It also gets a checkmark when t_2.a holds
 * for the selected code and that option's code. The empty-code option is the system language: it
 * takes a fixed tag, a localized label and a divider below it. A tap passes the row's code to
 * onSelect, and no selection state is kept here.
 */
package app.settings.sheets;

import A.G_2;
import A.f_2;

import I0.g_2;

import app.settings2.LanguageOption;
import app.settings2.LanguageOptions;
import app.settings2.SettingsPresentationKt;

import P0.x_2;
import P0.z_2;

import S3.K_2;

import T.W_2;
import T.a1_2;

import X.H1_2;
import X.o_2;
import X.y_2;

import android.content.Context;

import androidx.compose.foundation.layout.B_2;
import androidx.compose.foundation.layout.H_2;
import androidx.compose.ui.platform.w1_2;

import e1.w_2;

import h4.a_2;
import h4.l_2;
import h4.p_2;
import h4.q_2;

import i4.t_2;

import k0.e_2;
import k0.k_2;

import theme.AppColors;
import app.core.designsystem.IconCatalog;

import app.localization.IosCopyKt;

/**
 * Card content listing the app languages; tapping a row reports its code.
 */
final class LanguageOptionsContent implements q_2 {
    /**
     * Selected language code; the same t_2.a test against it drives both the semantics flag and
     * the checkmark.
     */
    final String selected;
    final l_2 onSelect;
    /**
     * Used only to look up the system row's localized label.
     */
    final Context context;

    LanguageOptionsContent(String str, l_2 function1, Context context) {
        this.selected = str;
        this.onSelect = function1;
        this.context = context;
    }

    /**
     * Builds a row's semantics: x_2.o0 receives the t_2.a(selected, code) result, the same test
     * that decides the checkmark.
     */
    private static final K_2 Content$lambda$1$lambda$0(String str, LanguageOption languageOption, z_2 semantics) {
        t_2.e(semantics, "$this$semantics");
        x_2.o0(semantics, t_2.a(str, languageOption.getCode()));
        return K_2.a;
    }

    /**
     * Click body: the empty code of the system row is passed on as is.
     */
    private static final K_2 Content$lambda$3$lambda$2(l_2 function1, LanguageOption languageOption) {
        function1.l(languageOption.getCode());
        return K_2.a;
    }

    public final void Content(f_2 SettingsCard, X.l_2 composer, int changed) {
        t_2.e(SettingsCard, "$this$SettingsCard");
        // 17 masks bits 0 and 4. Only with bit 4 set and bit 0 clear is composer.F() asked; if it
        // is true, no rows are drawn and composer.e() is called instead.
        if ((changed & 17) == 16 && composer.F()) {
            composer.e();
            return;
        }
        if (o_2.J()) {
            o_2.R(1142397098, changed, -1, "com.bellavo.app.feature.settings.sheets.LanguagePickerSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LanguagePickerSheet.kt:31)");
        }
        Iterable languages = LanguageOptions.INSTANCE.getLanguages();
        final String str = this.selected;
        final l_2 function1 = this.onSelect;
        Context context = this.context;
        for (final LanguageOption languageOption : (Iterable<LanguageOption>) languages) {
            k0.l_2.a_2 companion = k0.l_2.a_5;
            // An empty code gives "settings.language.system"; otherwise the code is appended, e.g.
            // "fr" gives "settings.language.option.fr".
            k0.l_2 modifierTestTag = w1_2.a(H_2.h(companion, 0.0f, 1, null), languageOption.getCode().length() == 0 ? "settings.language.system" : "settings.language.option." + languageOption.getCode());
            composer.R(618673670);
            // A new semantics lambda is built only when either change check reports true or the
            // slot holds the X.l_2.a.a() value; otherwise the stored one is reused. The click
            // lambda below is cached the same way, keyed on the callback and the option.
            boolean zChanged = composer.Q(str) | composer.Q(languageOption);
            Object objRememberedValue = composer.h();
            if (zChanged || objRememberedValue == X.l_2.a.a()) {
                objRememberedValue = (l_2) semantics -> LanguageOptionsContent.Content$lambda$1$lambda$0(str, languageOption, (z_2) semantics);
                composer.D(objRememberedValue);
            }
            l_2 semanticsBlock = (l_2) objRememberedValue;
            composer.B();
            k0.l_2 modifierSemantics = P0.q_2.d(modifierTestTag, false, semanticsBlock, 1, null);
            composer.R(618675007);
            boolean zChanged2 = composer.Q(function1) | composer.Q(languageOption);
            Object objRememberedValue2 = composer.h();
            if (zChanged2 || objRememberedValue2 == X.l_2.a.a()) {
                Object obj = (a_2) () -> LanguageOptionsContent.Content$lambda$3$lambda$2(function1, languageOption);
                composer.D(obj);
                objRememberedValue2 = obj;
            }
            a_2 onClick = (a_2) objRememberedValue2;
            composer.B();
            k0.l_2 modifierPadding = B_2.i(H_2.k(androidx.compose.foundation.c_2.f(modifierSemantics, false, null, null, onClick, 7, null), e1.h_2.k(48), 0.0f, 2, null), e1.h_2.k(16));
            e_2.c_2 centerVertically = e_2.a.i();
            G0.F_2 measurePolicyRowMeasurePolicy = androidx.compose.foundation.layout.E_2.b(androidx.compose.foundation.layout.d_2.a.f(), centerVertically, composer, 48);
            int currentCompositeKeyHash = X.h_2.a(composer, 0);
            y_2 compositionLocals = composer.t();
            k0.l_2 modifierMaterialize = k_2.e(composer, modifierPadding);
            g_2.a_2 layoutNodeCompanion = g_2.a_5;
            a_2 constructor = layoutNodeCompanion.a();
            if (composer.P() == null) {
                X.h_2.c();
            }
            // Opens the row node; the N() after the checkmark closes it, so the label and icon are
            // emitted inside the row.
            composer.E();
            if (composer.r()) {
                composer.C(constructor);
            } else {
                composer.v();
            }
            X.l_2 updater = H1_2.a(composer);
            H1_2.b(updater, measurePolicyRowMeasurePolicy, layoutNodeCompanion.c());
            H1_2.b(updater, compositionLocals, layoutNodeCompanion.e());
            p_2 setCompositeKeyHash = layoutNodeCompanion.b();
            // The hash is written only when updater.r() is true or the stored hash differs from
            // the current one.
            if (updater.r() || !t_2.a(updater.h(), currentCompositeKeyHash)) {
                updater.D(currentCompositeKeyHash);
                updater.W(currentCompositeKeyHash, setCompositeKeyHash);
            }
            H1_2.b(updater, modifierMaterialize, layoutNodeCompanion.d());
            A.H_2 rowScope = A.H_2.a;
            String label = languageOption.getCode().length() == 0 ? IosCopyKt.text(context, "settings.language.system") : languageOption.getDisplayName();
            long fontSize = w_2.f(15);
            AppColors colors = AppColors.INSTANCE;
            long textColor = colors.getTextPrimary(composer, 6);
            k0.l_2 weight = G_2.c(rowScope, companion, 1.0f, false, 2, null);
            a1_2.b(label, weight, textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056);
            composer.R(787305586);
            // If no option's code matches the selected code, no row shows a checkmark.
            if (t_2.a(str, languageOption.getCode())) {
                W_2.b(IconCatalog.INSTANCE.getCheckmark(), null, H_2.p(companion, e1.h_2.k(15)), colors.getUrgencyOverdue(), composer, 3504, 0);
            }
            composer.B();
            composer.N();
            composer.R(479166868);
            // The divider follows only an empty-code row; with no such option, none is drawn.
            if (languageOption.getCode().length() == 0) {
                SettingsPresentationKt.settingsDivider(0, composer, 6, 0);
            }
            composer.B();
        }
        if (o_2.J()) {
            o_2.Q();
        }
    }

    /**
     * Casts the arguments and unboxes changed through Number.intValue before calling Content.
     */
    @Override
    public Object j(Object scope, Object composer, Object changed) {
        Content((f_2) scope, (X.l_2) composer, ((Number) changed).intValue());
        return K_2.a;
    }
}

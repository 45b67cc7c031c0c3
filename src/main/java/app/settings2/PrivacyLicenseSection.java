/*
 * Fills the information section of the about page with two rows. Tapping them sets the shared page
 * state to "privacy" or "licenses" through SettingsInformationPage.setPage. The privacy row takes
 * a hand icon and the localized "settings.privacy" title. The licence row takes a book icon and a
 * hard-coded bilingual title chosen by the chinese flag. Each row's lambda is rebuilt when
 * composer.Q reports the page state, or when the read value is the Composer.Companion.a() marker.
 * Each lambda sits in its own composer.R(...)/composer.B() pair.
 */
package app.settings2;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.localization.IosCopyKt;
import app.core.designsystem.IconCatalog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class PrivacyLicenseSection implements Function3 {
    final Context context;
    final MutableState pageState;
    /**
     * Picks the licence row title only. renderSettingsPage uses the same two literals for the
     * licenses page title, so edit them together.
     */
    final boolean chinese;

    PrivacyLicenseSection(Context context, MutableState state, boolean z) {
        this.context = context;
        this.pageState = state;
        this.chinese = z;
    }

    /**
     * Navigates to the privacy page, which renderSettingsPage fills from a language-specific asset
     * file.
     */
    private static final Unit openPrivacy(MutableState state) {
        SettingsInformationPage.setPage(state, "privacy");
        return Unit.INSTANCE;
    }

    /**
     * Navigates to the licenses page, which reads and joins the two font licence asset files.
     */
    private static final Unit openLicenses(MutableState state) {
        SettingsInformationPage.setPage(state, "licenses");
        return Unit.INSTANCE;
    }

    public final void renderContent(ColumnScope $this$SettingsSection, Composer composer, int i) {
        Intrinsics.e($this$SettingsSection, "$this$SettingsSection");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(-99085956, i, -1, "com.bellavo.app.feature.settings.SettingsInformationPage.<anonymous>.<anonymous> (SettingsInformationPage.kt:59)");
            }
            IconCatalog icons = IconCatalog.instance;
            ImageVector privacyIcon = icons.getHandRaised();
            String strText = IosCopyKt.text(this.context, "settings.privacy");
            composer.R(-94130406);
            // Uses the same rebuild rule as the help and feedback rows, tested on the page state
            // captured below.
            boolean changed = composer.Q(this.pageState);
            MutableState privacyState = this.pageState;
            Object remembered = composer.h();
            if (changed || remembered == Composer.Companion.a()) {
                remembered = (Function0) () -> openPrivacy(privacyState);
                composer.D(remembered);
            }
            Function0 onPrivacy = (Function0) remembered;
            composer.B();
            SettingsPresentationKt.settingsRow(privacyIcon, strText, null, false, false, false, null, onPrivacy, composer, 6, 124);
            ImageVector licenseIcon = icons.getBook();
            String strText2 = this.chinese ? "字体许可" : "Font License";
            composer.R(-94126789);
            boolean changed2 = composer.Q(this.pageState);
            MutableState licenseState = this.pageState;
            Object remembered2 = composer.h();
            if (changed2 || remembered2 == Composer.Companion.a()) {
                remembered2 = (Function0) () -> openLicenses(licenseState);
                composer.D(remembered2);
            }
            Function0 onLicenses = (Function0) remembered2;
            composer.B();
            SettingsPresentationKt.settingsRow(licenseIcon, strText2, null, false, false, false, null, onLicenses, composer, 6, 124);
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        // Function3 entry point: casts the column scope, composer and flags, then returns Unit.
        renderContent((ColumnScope) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }
}

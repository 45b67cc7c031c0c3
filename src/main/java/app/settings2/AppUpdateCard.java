/*
 * Draws the update card body on the about page as one settings row that opens a download link when
 * tapped. SettingsInformationPage builds it with the screen's context and passes it to
 * SettingsPresentationKt.settingsCard. invoke unpacks the Function3 arguments into renderContent.
 * The row shows a globe icon, localized text under "settings.getAppUpdate", the fixed trailing
 * text "Download APK" and the tag "settings.app.update". The click handler is read back with
 * composer.h(). It is rebuilt and stored with composer.D() only when composer.n reports the
 * context, or when the read value is the Composer.Companion.a() marker.
 */
package app.settings2;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.localization.IosCopyKt;
import app.core.designsystem.IconCatalog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class AppUpdateCard implements Function3 {
    final Context context;

    AppUpdateCard(Context context) {
        this.context = context;
    }

    /**
     * Click target for the row. openLink catches any Throwable from starting the view intent, so
     * if no app can open the link the tap has no visible effect.
     */
    private static final Unit openDownloadPage(Context context) {
        SettingsInformationPage.openLink(context, "https://updates.example/download/android/");
        return Unit.INSTANCE;
    }

    public final void renderContent(ColumnScope $this$SettingsCard, Composer composer, int i) {
        Intrinsics.e($this$SettingsCard, "$this$SettingsCard");
        // When the flag test matches and composer.F() is true, composer.e() runs instead of the
        // body, and no row is emitted in that pass.
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(-1032098318, i, -1, "com.bellavo.app.feature.settings.SettingsInformationPage.<anonymous>.<anonymous> (SettingsInformationPage.kt:53)");
            }
            ImageVector icon = IconCatalog.instance.getGlobe();
            String strText = IosCopyKt.text(this.context, "settings.getAppUpdate");
            composer.R(-94148353);
            boolean changed = composer.n(this.context);
            Context linkContext = this.context;
            Object remembered = composer.h();
            // A handler kept from an earlier pass holds the context of that pass, and this test
            // decides when it is replaced.
            if (changed || remembered == Composer.Companion.a()) {
                remembered = (Function0) () -> openDownloadPage(linkContext);
                composer.D(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.B();
            SettingsPresentationKt.settingsRow(icon, strText, "Download APK", false, false, false, "settings.app.update", onClick, composer, 1573254, 56);
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        // Function3 entry point: casts the scope, the composer and the boxed int flags, then
        // returns Unit.
        renderContent((ColumnScope) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }
}

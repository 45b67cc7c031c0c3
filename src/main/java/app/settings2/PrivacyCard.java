/*
 * Card body for the privacy page. renderSettingsPage builds it with the privacy text read from the
 * language-specific asset. renderContent wraps a PrivacyTextContent for that text under the key
 * 1985220672 and passes it to O.x_2.b with 48 and 1, in the same way LicenseCard handles licence
 * text.
 */
package app.settings2;

import O.x_2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class PrivacyCard implements Function3 {
    /**
     * Privacy text for the current language. renderSettingsPage rereads it when composer.c reports
     * the language flag.
     */
    final String text;

    PrivacyCard(String str) {
        text = str;
    }

    public final void renderContent(ColumnScope $this$SettingsCard, Composer composer, int i) {
        Intrinsics.e($this$SettingsCard, "$this$SettingsCard");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(-210137725, i, -1, "com.bellavo.app.feature.settings.SettingsInformationPage.<anonymous>.<anonymous> (SettingsInformationPage.kt:78)");
            }
            x_2.b(null, ComposableLambdaKt.e(1985220672, true, new PrivacyTextContent(text), composer, 54), composer, 48, 1);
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

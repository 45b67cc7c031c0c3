/*
 * Draws the licence text inside the licenses card. It is wrapped by LicenseCard under the key
 * 1862316735. renderContent passes the stored string to TextKt.b with a modifier built from
 * PaddingKt.i and Dp.k(16). The colour comes from BellaVoColors.textPrimary, with sizes from
 * TextUnitKt.f(14) and TextUnitKt.f(20) as size and line height.
 */
package app.settings2;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.core.designsystem.BellaVoColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class LicenseTextContent implements Function2 {
    final String text;

    LicenseTextContent(String str) {
        text = str;
    }

    public final void renderContent(Composer composer, int i) {
        // This two-argument form tests mask 3 against 2, where the three-argument classes test 17
        // against 16.
        if ((i & 3) == 2 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(1862316735, i, -1, "com.bellavo.app.feature.settings.SettingsInformationPage.<anonymous>.<anonymous>.<anonymous> (SettingsInformationPage.kt:74)");
            }
            long size = TextUnitKt.f(14);
            long lineHeight = TextUnitKt.f(20);
            long color = BellaVoColors.INSTANCE.textPrimary(composer, 6);
            Modifier modifier = PaddingKt.i(Modifier.Companion, Dp.k(16));
            // Uses the same layout as PrivacyTextContent except for the flag 3126, where that
            // class passes 3120.
            TextKt.b(text, modifier,
                    color, size, null, null,
                    null, 0L, null, null,
                    lineHeight, 0, false, 0, 0, null, null,
                    composer, 3126, 6, 130032);
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o2) {
        // Function2 entry point: casts the composer and boxed flags, then returns Unit.
        renderContent((Composer) o, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}

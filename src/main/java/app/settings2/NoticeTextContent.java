/*
 * Draws the diagnostics notice inside the card that the feedback form shows while its diagnostics
 * toggle is on. feedbackContent builds it with the diagnostics string and wraps it under the key
 * 27422900. renderContent draws that string once through TextKt.b. It passes a font family from
 * FontFamily.Companion.b(), the secondary text colour, TextUnitKt.f(12) as size and a modifier
 * from PaddingKt.i with Dp.k(16).
 */
package app.settings2;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.core.designsystem.BellaVoColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class NoticeTextContent implements Function2 {
    /**
     * Same diagnostics text that finalBody appends to the message, so the card previews what mail
     * and copy will include.
     */
    final String text;

    NoticeTextContent(String str) {
        text = str;
    }

    public final void renderContent(Composer composer, int i) {
        if ((i & 3) == 2 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(27422900, i, -1, "com.bellavo.app.feature.settings.FeedbackContent.<anonymous>.<anonymous> (SettingsInformationPage.kt:98)");
            }
            long size = TextUnitKt.f(12);
            // The family goes in as the seventh TextKt.b argument. Size and colour use the fourth
            // and third.
            GenericFontFamily fontFamily = FontFamily.Companion.b();
            long color = BellaVoColors.INSTANCE.textSecondary(composer, 6);
            Modifier modifier = PaddingKt.i(Modifier.Companion, Dp.k(16));
            // No line height is passed (0L), unlike the licence and privacy text classes.
            TextKt.b(text, modifier, color, size,
                    null, null, fontFamily, 0L,
                    null, null,
                    0L, 0, false, 0, 0, null, null, composer, 3120, 0, 130992);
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

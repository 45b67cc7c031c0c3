/*
 * Draws the label of the feedback mail button: the localized text under
 * "settings.feedback.openMail" through TextKt.b with every other argument left empty or zero. The
 * contact section in SettingsInformationPage builds it with its context and passes it to
 * ButtonKt.c.
 */
package app.settings2;

import android.content.Context;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.localization.IosCopyKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class OpenMailLabel implements Function3 {
    final Context context;

    OpenMailLabel(Context context) {
        this.context = context;
    }

    public final void renderContent(RowScope $this$TextButton, Composer composer, int i) {
        Intrinsics.e($this$TextButton, "$this$TextButton");
        // The text is drawn only when this test fails. Otherwise composer.e() runs in its place.
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(232556239, i, -1, "com.bellavo.app.feature.settings.FeedbackContent.<anonymous>.<anonymous> (SettingsInformationPage.kt:101)");
            }
            TextKt.b(IosCopyKt.text(context, "settings.feedback.openMail"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        // Function3 entry point: casts the row scope, composer and flags, then returns Unit.
        renderContent((RowScope) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }
}

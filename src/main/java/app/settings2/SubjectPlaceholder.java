/*
 * Decoration for the feedback subject field. It draws a localized hint while the subject is empty,
 * then always calls the inner field lambda. feedbackContent builds it with its context and the
 * subject state and wraps it under the key 1833474921. BasicTextFieldKt.b calls it with the inner
 * content. It reads the subject through SettingsInformationPage.getSubject on every pass, so the
 * hint appears and disappears as onSubjectChanged writes each edit.
 */
package app.settings2;

import android.content.Context;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.TextUnitKt;

import app.localization.IosCopyKt;
import app.core.designsystem.BellaVoColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class SubjectPlaceholder implements Function3 {
    final Context context;
    /**
     * Same state the subject field edits. Only its length is read here.
     */
    final MutableState subjectState;

    SubjectPlaceholder(Context context, MutableState state) {
        this.context = context;
        this.subjectState = state;
    }

    public final void renderContent(Function2 inner, Composer composer, int i) {
        Intrinsics.e(inner, "inner");
        if ((i & 6) == 0) {
            // With the low bits 0, they become 4 when composer.n(inner) reports true and 2
            // otherwise. The skip test below masks 19 against 18.
            i |= composer.n(inner) ? 4 : 2;
        }
        if ((i & 19) == 18 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(1833474921, i, -1, "com.bellavo.app.feature.settings.FeedbackContent.<anonymous>.<anonymous>.<anonymous> (SettingsInformationPage.kt:91)");
            }
            composer.R(-355326147);
            // Placeholder shown while the subject field is empty.
            if (SettingsInformationPage.getSubject(subjectState).length() == 0) {
                // Hint drawn with the localized "settings.feedback.subject" text, TextUnitKt.f(15)
                // to match the field's text size, and BellaVoColors.textTertiary.
                String placeholder = IosCopyKt.text(context, "settings.feedback.subject");
                long size = TextUnitKt.f(15);
                TextKt.b(placeholder, null, BellaVoColors.INSTANCE.textTertiary(composer, 6), size,
                        null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            }
            composer.B();
            // Runs after the optional hint and in every case, so the editable text is emitted
            // whether or not the hint is shown. The inner bits are passed on through i & 14.
            inner.invoke(composer, i & 14);
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        renderContent((Function2) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }
}

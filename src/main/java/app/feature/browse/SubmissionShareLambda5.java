/*
 * Passes the string that IosCopyKt.composeText returns for share.saveFailed to TextKt.b. Unlike
 * the button contents nearby, it takes no scope. k casts its two arguments, runs content and
 * returns Unit.
 */
package app.feature.browse;

import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.localization.IosCopyKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SubmissionShareLambda5 implements Function2 {
    public static final SubmissionShareLambda5 INSTANCE = new SubmissionShareLambda5();

    public final void content(Composer composer, int i) {
        // When i & 3 equals 2 and composer.F() is true, only composer.e() runs. For example, i = 2
        // qualifies, while i = 3 always shows the text.
        if ((i & 3) != 2 || !composer.F()) {
            if (ComposerKt.J()) {
                ComposerKt.R(-835264837, i, -1, "com.bellavo.app.feature.browse.ComposableSingletons$SubmissionShareSheetKt.lambda-5.<anonymous> (SubmissionShareSheet.kt:176)");
            }
            // Apart from the text and the composer, every position is null, 0, 0L or false.
            TextKt.b(IosCopyKt.composeText("share.saveFailed", new Object[0], composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.J()) {
                ComposerKt.Q();
                return;
            }
            return;
        }
        composer.e();
    }

    @Override
    public Object k(Object obj, Object obj1) {
        content((Composer) obj, ((Number) obj1).intValue());
        return Unit.a;
    }
}

/*
 * Supplies a TextButton's row content. It passes the string that IosCopyKt.composeText returns for
 * calendarImport.openSettings to TextKt.b. j casts its three arguments to RowScope, Composer and
 * Number, runs content and returns Unit.
 */
package app.feature.browse;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.localization.IosCopyKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class SubmissionShareLambda4 implements Function3 {
    public static final SubmissionShareLambda4 INSTANCE = new SubmissionShareLambda4();

    public final void content(RowScope rowscope, Composer composer, int i) {
        Intrinsics.e(rowscope, "$this$TextButton");
        // The text call is bypassed only when (i & 17) equals 16 and composer.F() is true. For
        // example, i = 16 qualifies, and i = 17 gives 17, so the text call runs.
        if ((i & 17) != 16 || !composer.F()) {
            if (ComposerKt.J()) {
                ComposerKt.R(481806481, i, -1, "com.bellavo.app.feature.browse.ComposableSingletons$SubmissionShareSheetKt.lambda-4.<anonymous> (SubmissionShareSheet.kt:185)");
            }
            // Apart from the text and the composer, every position is null, 0, 0L or false.
            TextKt.b(IosCopyKt.composeText("calendarImport.openSettings", new Object[0], composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.J()) {
                ComposerKt.Q();
                return;
            }
            return;
        }
        composer.e();
    }

    @Override
    public Object j(Object obj, Object obj1, Object obj2) {
        content((RowScope) obj, (Composer) obj1, ((Number) obj2).intValue());
        return Unit.a;
    }
}

/*
 * Supplies the content of a TextButton's row. It passes the string that IosCopyKt.composeText
 * returns for common.ok to TextKt.b. j casts its three arguments to RowScope, Composer and Number,
 * runs content and returns Unit.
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

final class EditionScreensLambda3 implements Function3 {
    public static final EditionScreensLambda3 INSTANCE = new EditionScreensLambda3();

    public final void content(RowScope rowscope, Composer composer, int i) {
        Intrinsics.e(rowscope, "$this$TextButton");
        // If (i & 17) is 16 and composer.F() holds, composer.e() runs and no text is passed on.
        // For example, i = 16 qualifies, but i = 0 gives 0 and the text call runs.
        if ((i & 17) != 16 || !composer.F()) {
            if (ComposerKt.J()) {
                ComposerKt.R(478219647, i, -1, "com.bellavo.app.feature.browse.ComposableSingletons$EditionScreensKt.lambda-3.<anonymous> (EditionScreens.kt:348)");
            }
            // Only the text and the composer carry real values here. Every other position is null,
            // 0, 0L or false.
            TextKt.b(IosCopyKt.composeText("common.ok", new Object[0], composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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

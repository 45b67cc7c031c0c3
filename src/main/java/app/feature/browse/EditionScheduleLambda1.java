/*
 * Runs EditionScheduleScreenKt.showSchedulePicker with the given composer. k casts its two
 * arguments to a Composer and a Number, calls content and returns Unit.
 */
package app.feature.browse;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class EditionScheduleLambda1 implements Function2 {
    public static final EditionScheduleLambda1 INSTANCE = new EditionScheduleLambda1();

    public final void content(Composer composer, int i) {
        // The body is bypassed, and only composer.e() runs, when the low two bits of i equal 2 and
        // composer.F() is true. For example, i = 6 gives 6 & 3 = 2, but i = 3 gives 3, so the body
        // always runs.
        if ((i & 3) != 2 || !composer.F()) {
            if (ComposerKt.J()) {
                ComposerKt.R(-190655774, i, -1, "com.bellavo.app.feature.browse.ComposableSingletons$EditionScheduleScreenKt.lambda-1.<anonymous> (EditionScheduleScreen.kt:248)");
            }
            EditionScheduleScreenKt.showSchedulePicker(composer, 0);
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

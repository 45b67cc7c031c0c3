/*
 * Passes IconCatalog's chevronLeft value to IconKt.b, with the string that IosCopyKt.composeText
 * returns for detail.backButton as the second argument. k casts its two arguments, runs content
 * and returns Unit.
 */
package app.feature.browse;

import androidx.compose.material3.IconKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.localization.IosCopyKt;

import app.core.designsystem.IconCatalog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SubmissionDetailLambda1 implements Function2 {
    public static final SubmissionDetailLambda1 INSTANCE = new SubmissionDetailLambda1();

    public final void content(Composer composer, int i) {
        // When (i & 3) is 2 and composer.F() returns true, the icon call is bypassed and
        // composer.e() runs. For example, i = 6 meets the mask test, and i = 1 does not.
        if ((i & 3) != 2 || !composer.F()) {
            if (ComposerKt.J()) {
                ComposerKt.R(568165610, i, -1, "com.bellavo.app.feature.browse.ComposableSingletons$SubmissionDetailScreenKt.lambda-1.<anonymous> (SubmissionDetailScreen.kt:64)");
            }
            // Only the icon, the text and the composer are set here. The remaining positions are
            // null and 0L.
            IconKt.b(IconCatalog.INSTANCE.getChevronLeft(), IosCopyKt.composeText("detail.backButton", new Object[0], composer, 6), null, 0L, composer, 6, 12);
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

/*
 * Supplies a lazy-list item. content passes the string that IosCopyKt.composeText returns for the
 * key followed.waiting to EditionScreensKt.showHeading. j casts its three arguments, runs content
 * and returns Unit.
 */
package app.feature.browse;

import androidx.compose.foundation.lazy.LazyItemScope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.localization.IosCopyKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class EditionScreensLambda2 implements Function3 {
    public static final EditionScreensLambda2 INSTANCE = new EditionScreensLambda2();

    public final void content(LazyItemScope itemScope, Composer composer, int i) {
        Intrinsics.e(itemScope, "$this$item");
        // Only when (i & 17) equals 16 and composer.F() is true does composer.e() run in place of
        // the heading. For example, 18 & 17 = 16, while 1 & 17 = 1.
        if ((i & 17) != 16 || !composer.F()) {
            if (ComposerKt.J()) {
                ComposerKt.R(1034475262, i, -1, "com.bellavo.app.feature.browse.ComposableSingletons$EditionScreensKt.lambda-2.<anonymous> (EditionScreens.kt:323)");
            }
            // The empty Object array supplies no extra arguments for the key.
            EditionScreensKt.showHeading(IosCopyKt.composeText("followed.waiting", new Object[0], composer, 6), composer, 0);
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
        content((LazyItemScope) obj, (Composer) obj1, ((Number) obj2).intValue());
        return Unit.a;
    }
}

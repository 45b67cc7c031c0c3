/*
 * Supplies a lazy-list item. content passes the string that IosCopyKt.composeText returns for the
 * key followed.current to EditionScreensKt.showHeading. j casts its three arguments, runs content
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

final class EditionScreensLambda1 implements Function3 {
    public static final EditionScreensLambda1 INSTANCE = new EditionScreensLambda1();

    public final void content(LazyItemScope itemScope, Composer composer, int i) {
        Intrinsics.e(itemScope, "$this$item");
        // The body is bypassed only when (i & 17) is 16 and composer.F() is true. For example, i =
        // 16 or i = 18 qualifies, but i = 17 always reaches the heading call.
        if ((i & 17) != 16 || !composer.F()) {
            if (ComposerKt.J()) {
                ComposerKt.R(-1829335865, i, -1, "com.bellavo.app.feature.browse.ComposableSingletons$EditionScreensKt.lambda-1.<anonymous> (EditionScreens.kt:322)");
            }
            // The empty Object array supplies no extra arguments for the key.
            EditionScreensKt.showHeading(IosCopyKt.composeText("followed.current", new Object[0], composer, 6), composer, 0);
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

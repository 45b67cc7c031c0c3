/*
 * Emits one BoxKt.a element whose modifier starts from Modifier.a_5 and chains PaddingKt.m,
 * SizeKt.q and BackgroundKt.a. The background value is AppColors' textQuaternary passed through
 * Color.k with 0.7f, together with RoundedCornerShapeKt.f(). k casts its two arguments, runs
 * content and returns Unit.
 */
package app.feature.browse;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import app.theme.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class EditionScreensLambda4 implements Function2 {
    public static final EditionScreensLambda4 INSTANCE = new EditionScreensLambda4();

    public final void content(Composer composer, int i) {
        // When i & 3 equals 2 and composer.F() is true, only composer.e() runs. For example, i = 2
        // or i = 6 meets the first test.
        if ((i & 3) != 2 || !composer.F()) {
            if (ComposerKt.J()) {
                ComposerKt.R(1223246938, i, -1, "com.bellavo.app.feature.browse.ComposableSingletons$EditionScreensKt.lambda-4.<anonymous> (EditionScreens.kt:367)");
            }
            // For PaddingKt.m, 5 is binary 101, which flags the first and third float positions,
            // the two given as 0.0f. For Color.k, 14 is binary 1110, which flags the three
            // trailing 0.0f positions and leaves only 0.7f unflagged.
            BoxKt.a(BackgroundKt.a(SizeKt.q(PaddingKt.m(Modifier.a_5, 0.0f, Dp.k(4), 0.0f, Dp.k(6), 5, null), Dp.k(36), Dp.k(5)), Color.k(AppColors.INSTANCE.getTextQuaternary(composer, 6), 0.7f, 0.0f, 0.0f, 0.0f, 14, null), RoundedCornerShapeKt.f()), composer, 0);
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

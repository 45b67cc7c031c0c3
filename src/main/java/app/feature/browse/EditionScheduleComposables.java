/*
 * Keeps two shared function objects for the edition schedule screen, each created once when the
 * class loads and handed out unchanged by its getter.
 */
package app.feature.browse;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class EditionScheduleComposables {
    /**
     * The key given to ComposableLambdaKt.c here is the same key that EditionScheduleLambda1
     * passes to ComposerKt.R.
     */
    public static Function2 lambda1 = ComposableLambdaKt.c(-190655774, false, EditionScheduleLambda1.INSTANCE);
    public static Function3 lambda2 = ComposableLambdaKt.c(-1320858096, false, EditionScheduleLambda2.INSTANCE);
    public static final EditionScheduleComposables INSTANCE = new EditionScheduleComposables();

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function3 getLambda2() {
        return lambda2;
    }
}

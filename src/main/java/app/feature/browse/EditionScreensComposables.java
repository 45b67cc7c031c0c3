/*
 * Holds four shared function objects for the edition screens. Three are Function3 values and one,
 * lambda4, is a Function2. Each is built once at class load from a singleton lambda and returned
 * unchanged by its getter.
 */
package app.feature.browse;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class EditionScreensComposables {
    /**
     * Each key passed to ComposableLambdaKt.c matches the key the wrapped lambda passes to
     * ComposerKt.R.
     */
    public static Function3 lambda1 = ComposableLambdaKt.c(-1829335865, false, EditionScreensLambda1.INSTANCE);
    public static Function3 lambda2 = ComposableLambdaKt.c(1034475262, false, EditionScreensLambda2.INSTANCE);
    public static Function3 lambda3 = ComposableLambdaKt.c(478219647, false, EditionScreensLambda3.INSTANCE);
    public static Function2 lambda4 = ComposableLambdaKt.c(1223246938, false, EditionScreensLambda4.INSTANCE);
    public static final EditionScreensComposables INSTANCE = new EditionScreensComposables();

    public final Function3 getLambda1() {
        return lambda1;
    }

    public final Function3 getLambda2() {
        return lambda2;
    }

    public final Function3 getLambda3() {
        return lambda3;
    }

    public final Function2 getLambda4() {
        return lambda4;
    }
}

/*
 * Keeps five shared function objects for the submission share sheet. lambda1 to lambda4 are
 * Function3 values that take a TextButton row scope, and lambda5 is a Function2 that takes only a
 * composer and an int. Each is built once at class load and returned unchanged by its getter.
 */
package app.feature.browse;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SubmissionShareSheetComposables {
    /**
     * Each key given to ComposableLambdaKt.c equals the key that the wrapped lambda passes to
     * ComposerKt.R.
     */
    public static Function3 lambda1 = ComposableLambdaKt.c(227962259, false, SubmissionShareLambda1.INSTANCE);
    public static Function3 lambda2 = ComposableLambdaKt.c(225854778, false, SubmissionShareLambda2.INSTANCE);
    public static Function3 lambda3 = ComposableLambdaKt.c(-258311180, false, SubmissionShareLambda3.INSTANCE);
    public static Function3 lambda4 = ComposableLambdaKt.c(481806481, false, SubmissionShareLambda4.INSTANCE);
    public static Function2 lambda5 = ComposableLambdaKt.c(-835264837, false, SubmissionShareLambda5.INSTANCE);
    public static final SubmissionShareSheetComposables INSTANCE = new SubmissionShareSheetComposables();

    public final Function3 getLambda1() {
        return lambda1;
    }

    public final Function3 getLambda2() {
        return lambda2;
    }

    public final Function3 getLambda3() {
        return lambda3;
    }

    public final Function3 getLambda4() {
        return lambda4;
    }

    public final Function2 getLambda5() {
        return lambda5;
    }
}

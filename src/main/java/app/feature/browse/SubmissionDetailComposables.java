/*
 * Keeps two shared function objects for the submission detail screen, one Function2 and one
 * Function3. Each is built once at class load and returned by its getter.
 */
package app.feature.browse;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SubmissionDetailComposables {
    public static Function2 lambda1 = ComposableLambdaKt.c(568165610, false, SubmissionDetailLambda1.INSTANCE);
    public static Function3 lambda2 = ComposableLambdaKt.c(446713333, false, SubmissionDetailLambda2.INSTANCE);
    public static final SubmissionDetailComposables INSTANCE = new SubmissionDetailComposables();

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function3 getLambda2() {
        return lambda2;
    }
}

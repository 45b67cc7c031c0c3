/*
 * Keeps two static p_2 values, built once by d_2.c from WidgetLambda1 and WidgetLambda2 and keyed
 * with the same numbers those lambdas pass to o_2.R.
 */
package app.widget;

import f0.d_2;

import h4.p_2;

public final class WidgetComposables {
    public static final WidgetComposables INSTANCE = new WidgetComposables();

    public static p_2 lambda1 = d_2.c(923075832, false, WidgetLambda1.INSTANCE);

    public static p_2 lambda2 = d_2.c(144845870, false, WidgetLambda2.INSTANCE);

    public final p_2 getLambda1() {
        return lambda1;
    }

    public final p_2 getLambda2() {
        return lambda2;
    }
}

/*
 * Function object whose render makes only guarded tracing calls on o_2, or calls composer.e() when
 * its skip condition holds; it draws nothing else.
 */
package app.widget;

import S3.K_2;

import X.l_2;
import X.o_2;

import h4.p_2;

final class WidgetLambda1 implements p_2 {
    public static final WidgetLambda1 INSTANCE = new WidgetLambda1();

    public final void render(l_2 composer, int i) {
        // The body runs unless the low two bits of i are 2 and composer.F() returns true, in which
        // case only composer.e() is called.
        if ((i & 3) != 2 || !composer.F()) {
            if (o_2.J()) {
                o_2.R(923075832, i, -1, "com.acme.app.feature.widget.ComposableSingletons$AcmeWidgetKt.lambda-1.<anonymous> (AcmeWidget.kt:262)");
            }
            if (o_2.J()) {
                o_2.Q();
            }
        } else {
            composer.e();
        }
    }

    @Override
    public Object k(Object a, Object b) {
        render((l_2) a, ((Number) b).intValue());
        return K_2.a;
    }
}

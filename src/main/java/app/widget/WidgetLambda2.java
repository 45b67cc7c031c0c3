/*
 * Singleton p_2 whose render either calls composer.e() or brackets an empty body with o_2.R and
 * o_2.Q when o_2.J() allows it.
 */
package app.widget;

import S3.K_2;

import X.l_2;
import X.o_2;

import h4.p_2;

final class WidgetLambda2 implements p_2 {
    public static final WidgetLambda2 INSTANCE = new WidgetLambda2();

    public final void render(l_2 composer, int i) {
        // When the low two bits of i equal 2 and composer.F() is true, the tracing branch is
        // skipped and composer.e() runs instead.
        if ((i & 3) != 2 || !composer.F()) {
            if (o_2.J()) {
                o_2.R(144845870, i, -1, "com.acme.app.feature.widget.ComposableSingletons$AcmeWidgetKt.lambda-2.<anonymous> (AcmeWidget.kt:343)");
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

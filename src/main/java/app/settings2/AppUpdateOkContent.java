/*
 * Renders a text-button body that shows the string for the key common.ok, through one shared
 * INSTANCE. The j method casts its untyped arguments and passes them to render, which either ends
 * early on the changed bits or draws the text.
 */
package app.settings2;

import A.G_2;

import S3.K_2;

import T.a1_2;

import X.l_2;
import X.o_2;

import app.localization.IosCopyKt;

import i4.t_2;

final class AppUpdateOkContent implements h4.q_2 {
    public static final AppUpdateOkContent INSTANCE = new AppUpdateOkContent();

    AppUpdateOkContent() {
    }

    public final void render(G_2 TextButton, l_2 composer, int changed) {

        t_2.e(TextButton, "$this$TextButton");

        // As in the other button bodies, this ends early only for changed & 17 == 16 together with
        // composer.F() returning true; 16 qualifies and 17 does not.
        if ((changed & 17) == 16 && composer.F()) {
            composer.e();

            return;
        }

        if (o_2.J()) {
            o_2.R(-1159554482, changed, -1, "com.bellavo.app.feature.settings.ComposableSingletons$AppUpdatePromptKt.lambda-2.<anonymous> (AppUpdatePrompt.kt:59)");
        }

        a1_2.b(IosCopyKt.localizedString("common.ok", new Object[0], composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);

        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object j(Object scope, Object composer, Object changed) {

        // A null changed, or one that is not a Number, fails at the cast or the unboxing before
        // render runs.
        render((G_2) scope, (l_2) composer, ((Number) changed).intValue());

        return K_2.a;
    }
}

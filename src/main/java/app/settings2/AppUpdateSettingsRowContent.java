/*
 * Renders the text-button body for the settings row, showing the string for the key
 * appUpdate.later through one shared INSTANCE. It tags its o_2.R call with its own number,
 * 781612026, not the prompt's. The j method casts its arguments and forwards them to render.
 */
package app.settings2;

import A.G_2;

import S3.K_2;

import T.a1_2;

import X.l_2;
import X.o_2;

import app.localization.IosCopyKt;

import i4.t_2;

final class AppUpdateSettingsRowContent implements h4.q_2 {
    public static final AppUpdateSettingsRowContent INSTANCE = new AppUpdateSettingsRowContent();

    AppUpdateSettingsRowContent() {
    }

    public final void render(G_2 TextButton, l_2 composer, int changed) {

        t_2.e(TextButton, "$this$TextButton");

        // This ends early only when changed & 17 is exactly 16 and composer.F() is true. For
        // example, 16 can end here and 17 cannot.
        if ((changed & 17) == 16 && composer.F()) {
            composer.e();

            return;
        }

        if (o_2.J()) {
            o_2.R(781612026, changed, -1, "com.bellavo.app.feature.settings.ComposableSingletons$AppUpdateSettingsRowKt.lambda-1.<anonymous> (AppUpdateSettingsRow.kt:73)");
        }

        a1_2.b(IosCopyKt.localizedString("appUpdate.later", new Object[0], composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);

        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object j(Object scope, Object composer, Object changed) {

        render((G_2) scope, (l_2) composer, ((Number) changed).intValue());

        return K_2.a;
    }
}

/*
 * Fills a settings card scope with a single AppUpdateSettingsRow, called with null for its first
 * two arguments and 0 and 3 for the last two. It works through a shared INSTANCE whose j method
 * casts its arguments and forwards them to render.
 */
package app.settings2;

import A.f_2;

import S3.K_2;

import X.l_2;
import X.o_2;

import i4.t_2;

final class SettingsCardContent implements h4.q_2 {
    public static final SettingsCardContent INSTANCE = new SettingsCardContent();

    SettingsCardContent() {
    }

    public final void render(f_2 SettingsCard, l_2 composer, int changed) {

        t_2.e(SettingsCard, "$this$SettingsCard");

        // Same early exit as the button bodies: changed & 17 equal to 16, with composer.F() true,
        // skips the row.
        if ((changed & 17) == 16 && composer.F()) {
            composer.e();

            return;
        }

        if (o_2.J()) {
            o_2.R(1437924297, changed, -1, "com.bellavo.app.feature.settings.ComposableSingletons$SettingsInformationPageKt.lambda-1.<anonymous> (SettingsInformationPage.kt:52)");
        }

        AppUpdateSettingsRowKt.AppUpdateSettingsRow(null, null, composer, 0, 3);

        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object j(Object scope, Object composer, Object changed) {

        render((f_2) scope, (l_2) composer, ((Number) changed).intValue());

        return K_2.a;
    }
}

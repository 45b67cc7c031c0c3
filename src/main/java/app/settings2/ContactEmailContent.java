/*
 * Draws a fixed contact email address as text, through one shared INSTANCE reached by the
 * two-argument k method. The size comes from e1.w_2.f(14), the value from B_2.i uses 16, and the
 * color is read from AppColors through the composer on each render.
 */
package app.settings2;

import S3.K_2;

import T.a1_2;

import X.l_2;
import X.o_2;

import androidx.compose.foundation.layout.B_2;

import app.core.designsystem.AppColors;

import e1.h_2;

final class ContactEmailContent implements h4.p_2 {
    public static final ContactEmailContent INSTANCE = new ContactEmailContent();

    ContactEmailContent() {
    }

    public final void render(l_2 composer, int changed) {
        // The mask here is 3, not 17: changed & 3 equal to 2 with composer.F() true ends the call
        // without drawing. A changed value of 2 can end here, and 3 cannot.
        if ((changed & 3) == 2 && composer.F()) {
            composer.e();

            return;
        }

        if (o_2.J()) {
            o_2.R(650700329, changed, -1, "com.bellavo.app.feature.settings.ComposableSingletons$SettingsInformationPageKt.lambda-2.<anonymous> (SettingsInformationPage.kt:100)");
        }

        long fontSize = e1.w_2.f(14);

        long textColor = AppColors.INSTANCE.getTextPrimary(composer, 6);

        a1_2.b("contact@app.example", B_2.i(k0.l_2.a_5, h_2.k(16)), textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);

        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object k(Object composer, Object changed) {

        render((l_2) composer, ((Number) changed).intValue());

        return K_2.a;
    }
}

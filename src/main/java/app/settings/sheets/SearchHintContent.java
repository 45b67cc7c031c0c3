/*
 * Decorates the time-zone search field. While query is empty it draws the localized
 * "settings.timezone.search" hint in the tertiary text colour at size 16, and then it invokes the
 * inner content on every pass, after the hint. j forwards its arguments to showSearchHint.
 */
package app.settings.sheets;

import S3.K_2;

import T.a1_2;

import X.l_2;
import X.o_2;

import android.content.Context;

import designsystem.AppColors;

import e1.w_2;

import h4.p_2;
import h4.q_2;

import i4.t_2;

import app.localization.IosCopyKt;

final class SearchHintContent implements q_2 {
    final String query;
    final Context context;

    SearchHintContent(String str, Context context) {
        this.query = str;
        this.context = context;
    }

    public final void showSearchHint(p_2 inner, l_2 composer, int i) {
        t_2.e(inner, "inner");
        // When i masked with 6 is zero, composer.n(inner) chooses whether 4 or 2 is set there. The
        // skip test below reads these bits.
        if ((i & 6) == 0) {
            i |= composer.n(inner) ? 4 : 2;
        }
        // The mask here is 19 rather than 17 because bit 2 now also carries information about
        // inner.
        if ((i & 19) == 18 && composer.F()) {
            composer.e();
            return;
        }
        if (o_2.J()) {
            o_2.R(1212789795, i, -1, "com.example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DisplayTimeZonePickerSheet.kt:93)");
        }
        composer.R(-590495716);
        // The hint is only shown while the search field is empty
        if (this.query.length() == 0) {
            a1_2.b(IosCopyKt.text(this.context, "settings.timezone.search"), null, AppColors.INSTANCE.getTextTertiary(composer, 6), w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
        }
        composer.B();
        // inner runs whether or not the hint is drawn, and only i masked with 14 is passed on to
        // it.
        inner.k(composer, i & 14);
        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object j(Object obj, Object obj2, Object obj3) {
        showSearchHint((p_2) obj, (l_2) obj2, ((Number) obj3).intValue());
        return K_2.a;
    }
}

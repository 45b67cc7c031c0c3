/*
 * Draws the card row that opens the full location list: a globe icon with the localized
 * "tz.allLocations" text, whose click sets the shared expanded state to true through
 * TimeZonePickerSheetKt.setExpanded. TimeZoneListContent builds it last in its column and passes
 * in its expandedState, and j forwards its three untyped arguments to showAllLocationsCard.
 */
package app.settings.sheets;

import A.f_2;

import S3.K_2;

import X.l_2;
import X.o_2;
import X.q0_2;

import android.content.Context;

import app.core.designsystem.IconCatalog;

import h4.a_2;
import h4.q_2;

import i4.t_2;

import app.localization.IosCopyKt;

import app.settings2.SettingsPresentationKt;

final class AllLocationsCardContent implements q_2 {
    final Context context;
    final q0_2 expandedState;

    AllLocationsCardContent(Context context, q0_2 mutableState) {
        this.context = context;
        this.expandedState = mutableState;
    }

    /**
     * Click action. It only ever sets the state to true, and nothing in this class sets it back to
     * false.
     */
    private static final K_2 invoke$lambda$13$lambda$12(q0_2 mutableState) {
        TimeZonePickerSheetKt.setExpanded(mutableState, true);
        return K_2.a;
    }

    public final void showAllLocationsCard(f_2 $this$SettingsCard, l_2 composer, int i) {
        t_2.e($this$SettingsCard, "$this$SettingsCard");
        // When i masked with 17 equals 16 and composer.F() returns true, composer.e() is called
        // and nothing is drawn on this pass.
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
            return;
        }
        if (o_2.J()) {
            o_2.R(878274255, i, -1, "com.example.app.feature.settings.sheets.DisplayTimeZonePickerSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DisplayTimeZonePickerSheet.kt:108)");
        }
        x0.d_2 globe = IconCatalog.INSTANCE.getGlobe();
        String text = IosCopyKt.text(this.context, "tz.allLocations");
        composer.R(-1059113658);
        final q0_2 mutableState = this.expandedState;
        // Unlike the other rows, the captured value is not checked for change here. A new lambda
        // is built only when composer.h() yields the l_2.a.a() marker.
        Object remembered = composer.h();
        if (remembered == l_2.a.a()) {
            remembered = (a_2) () -> invoke$lambda$13$lambda$12(mutableState);
            composer.D(remembered);
        }
        a_2 onClick = (a_2) remembered;
        composer.B();
        // The tag "timezone.allLocations" is fixed. The two trailing numbers are passed to
        // settingsItem as they stand.
        SettingsPresentationKt.settingsItem(globe, text, null, false, false, false, "timezone.allLocations", onClick, composer, 14155782, 60);
        if (o_2.J()) {
            o_2.Q();
        }
    }

    @Override
    public Object j(Object obj, Object obj2, Object obj3) {
        showAllLocationsCard((f_2) obj, (l_2) obj2, ((Number) obj3).intValue());
        return K_2.a;
    }
}

/*
 * Builds date and time picker sheets for a Compose UI. AppDatePickerDialog and AppTimePickerDialog
 * each pass onDismiss and a content lambda to k0_2.a, and that content always starts with the
 * shared header from PickerSheetHeaderContent: a Cancel button, a title and a Done button. The
 * date variant wraps a T.H_2 picker state and, on Done, forwards the selected millis. The time
 * variant keeps hour and minute in two remembered o0_2 states and shows them on two embedded
 * Android NumberPicker wheels, then reports both values on Done. A wheel scroll travels from the
 * NumberPicker listener through onValueChange into the state setters, and the update lambda handed
 * to e_2.a carries the stored value back to the wheel. Titles and button labels switch between
 * Chinese and English from the first configured locale, and each composable registers a restart
 * lambda that calls it again with its original arguments.
 */
package app.core.designsystem;

import A.b_2;
import A.f_2;

import G0.F_2;

import S3.K_2;

import T.C_2;
import T.D_2;
import T.a0_2;
import T.a1_2;
import T.k0_2;

import W0.A_2;

import X.H1_2;
import X.N0_2;
import X.Z0_2;
import X.h1_2;
import X.l_2;
import X.o0_2;
import X.o_2;
import X.y_2;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.compose.foundation.layout.E_2;
import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.j_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.viewinterop.e_2;

import e1.h_2;

import f0.d_2;

import java.util.Arrays;

import k0.k_2;

import o4.g_2;

import r0.r0_2;

/**
 * Holds only static functions and one-off anonymous content lambdas; the shown code never creates
 * an instance of it.
 */
public abstract class SheetComponentsKt {
    /**
     * Shows one 0..maxValue wheel as an embedded NumberPicker. The changed argument packs three
     * bits per parameter, in parameter order: maxValue in mask 6, value in 48, textColor in 384
     * and onValueChange in 3072. A slot that arrives as zero is filled here with 4 when j or n
     * returns true, or with 2 when it returns false.
     */
    private static final void ClockWheel(int maxValue, int value, int textColor, h4.l_2 onValueChange, l_2 composer, int changed) {
        int dirty;
        l_2 composerStartRestartGroup = composer.z(2107098162);
        if ((changed & 6) == 0) {
            dirty = (composerStartRestartGroup.j(maxValue) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerStartRestartGroup.j(value) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerStartRestartGroup.j(textColor) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerStartRestartGroup.n(onValueChange) ? 2048 : 1024;
        }
        // Mask 1171 keeps bit 0 plus the lower bit of each slot, and 1170 is that mask without bit
        // 0. Worked case from showClockWheel: changed 3078, value slot 16 and textColor slot 128
        // give dirty 3222. 3222 & 1171 is 1170, so the body is skipped only if F() is also true.
        // Any slot reading 4, or bit 0 being set, sends control into the body.
        if ((dirty & 1171) != 1170 || !composerStartRestartGroup.F()) {
            if (o_2.J()) {
                o_2.R(2107098162, dirty, -1, "com.example.app.core.designsystem.ClockWheel (SheetComponents.kt:172)");
            }
            k0.l_2 wheelModifier = H_2.i(H_2.t(k0.l_2.a_5, h_2.k(105)), h_2.k(210));
            composerStartRestartGroup.R(252502841);
            // The factory is rebuilt only when the maxValue slot reads exactly 4, the
            // onValueChange slot reads exactly 2048, or h() returns the l_2.a.a() marker.
            // showClockWheel presets those slots to 6 and 3072, so from there neither test passes
            // and only the marker case builds the factory.
            boolean zChanged = ((dirty & 14) == 4) | ((dirty & 7168) == 2048);
            Object next = composerStartRestartGroup.h();
            if (zChanged || next == l_2.a.a()) {
                // The factory captures only maxValue and onValueChange. value and textColor reach
                // the view through the separate update lambda, so a changed value needs no new
                // NumberPicker.
                next = (h4.l_2) context -> clockWheelFactory(maxValue, onValueChange, (Context) context);
                composerStartRestartGroup.D(next);
            }
            final h4.l_2 factory = (h4.l_2) next;
            composerStartRestartGroup.B();
            composerStartRestartGroup.R(252509873);
            // The update lambda is keyed on the value slot (32) and the textColor slot (256), so
            // it is recreated whenever either one reads as changed.
            boolean zChanged2 = ((dirty & 112) == 32) | ((dirty & 896) == 256);
            Object next2 = composerStartRestartGroup.h();
            if (zChanged2 || next2 == l_2.a.a()) {
                next2 = (h4.l_2) picker -> clockWheelUpdate(value, textColor, (NumberPicker) picker);
                composerStartRestartGroup.D(next2);
            }
            composerStartRestartGroup.B();
            e_2.a(factory, wheelModifier, (h4.l_2) next2, composerStartRestartGroup, 48, 0);
            if (o_2.J()) {
                o_2.Q();
            }
        } else {
            composerStartRestartGroup.e();
        }
        // The restart lambda is registered only when T() returns non-null. It passes the caller's
        // original changed, not the locally computed dirty.
        Z0_2 scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.T();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.a((nextComposer, force) -> restartClockWheel(maxValue, value, textColor, onValueChange, changed, (l_2) nextComposer, (Integer) force));
        }
    }

    /**
     * Public bridge called by the factory lambda in ClockWheel; it only forwards to
     * createClockWheelPicker.
     */
    public static NumberPicker clockWheelFactory(int maxValue, h4.l_2 onValueChange, Context context) {
        return createClockWheelPicker(maxValue, onValueChange, context);
    }

    /**
     * Creates the wheel with a fixed range of 0..maxValue and wrapping requested. For the hour
     * wheel (maxValue 23), scrolling past 23 comes back to 00. The listener set here is the only
     * path from a user scroll to onValueChange.
     */
    private static final NumberPicker createClockWheelPicker(int maxValue, h4.l_2 onValueChange, Context context) {
        i4.t_2.e(context, "context");
        NumberPicker numberPicker = new NumberPicker(context);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setWrapSelectorWheel(true);
        // Every shown number goes through formatTwoDigits, so 7 displays as 07.
        numberPicker.setFormatter(number -> formatTwoDigits(number));
        // Only the new value is forwarded. The picker reference and the old value are dropped in
        // onPickerValueChanged.
        numberPicker.setOnValueChangedListener((numberPicker2, oldValue, newValue) -> onPickerValueChanged(onValueChange, numberPicker2, oldValue, newValue));
        return numberPicker;
    }

    /**
     * Public bridge called by the update lambda in ClockWheel; it only forwards to
     * updateClockWheelPicker.
     */
    public static K_2 clockWheelUpdate(int value, int textColor, NumberPicker picker) {
        return updateClockWheelPicker(value, textColor, picker);
    }

    /**
     * Pushes the stored value and text colour into an existing picker. It is called through the
     * update lambda, so it can run many times on the same view.
     */
    private static final K_2 updateClockWheelPicker(int value, int textColor, NumberPicker p) {
        i4.t_2.e(p, "picker");
        // setValue is called only when the picker disagrees with the stored value, so an update
        // that carries the same value makes no setValue call.
        if (p.getValue() != value) {
            p.setValue(value);
        }
        // Style the picker's inner text fields
        int index = 0;
        // Only the picker's direct children are scanned. An EditText nested deeper in the view
        // tree would keep its default styling.
        int childCount = p.getChildCount();
        while (index < childCount) {
            int nextIndex = index + 1;
            View childAt = p.getChildAt(index);
            EditText editText = childAt instanceof EditText ? (EditText) childAt : null;
            if (editText != null) {
                editText.setTextColor(textColor);
                // setTextSize(float) takes scaled pixels. Colour and size are reapplied on every
                // update call, so a new textColor reaches the already created view.
                editText.setTextSize(22.0f);
            }
            index = nextIndex;
        }
        return K_2.a;
    }

    /**
     * Public target of the restart lambda registered at the end of ClockWheel.
     */
    public static K_2 restartClockWheel(int maxValue, int value, int textColor, h4.l_2 onValueChange, int changed, l_2 composer, int force) {
        return ClockWheel$lambda$9(maxValue, value, textColor, onValueChange, changed, composer, force);
    }

    private static final K_2 ClockWheel$lambda$9(int maxValue, int value, int textColor, h4.l_2 onValueChange, int changed, l_2 composer, int force) {
        // changed | 1 sets bit 0, which is part of the 1171 mask tested in ClockWheel. For
        // example, changed 3078 becomes 3079 before N0_2.a.
        ClockWheel(maxValue, value, textColor, onValueChange, composer, N0_2.a(changed | 1));
        return K_2.a;
    }

    /**
     * Shows a date picker in a sheet. Slots: initialDateMillis in mask 6 (checked with k because
     * it is a long), onDateSelected in 48 and onDismiss in 384. Mask 147 (128+16+2+1) plays the
     * same skip role as 1171 does in ClockWheel, over three slots.
     */
    public static final void AppDatePickerDialog(final long initialDateMillis, final h4.l_2 onDateSelected, final h4.a_2 onDismiss, l_2 composer, final int changed) {
        int dirty = changed;
        i4.t_2.e(onDateSelected, "onDateSelected");
        i4.t_2.e(onDismiss, "onDismiss");
        l_2 composerStartRestartGroup = composer.z(-2032161120);
        if ((changed & 6) == 0) {
            dirty = (composerStartRestartGroup.k(initialDateMillis) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerStartRestartGroup.n(onDateSelected) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerStartRestartGroup.n(onDismiss) ? 256 : 128;
        }
        if ((dirty & 147) != 146 || !composerStartRestartGroup.F()) {
            if (o_2.J()) {
                o_2.R(-2032161120, dirty, -1, "com.example.app.core.designsystem.AppDatePickerDialog (SheetComponents.kt:134)");
            }
            // isChinese is derived from the language of the first configured locale and "zh". It
            // only chooses between the Chinese and English title inside the content lambda.
            final boolean isChinese = i4.t_2.a(((Configuration) composerStartRestartGroup.m(AndroidCompositionLocals_androidKt.f())).getLocales().get(0).getLanguage(), "zh");
            // dirty & 14 forwards only the initialDateMillis slot into the state call.
            final T.H_2 datePickerState = T.G_2.K(initialDateMillis, null, null, 0, null, composerStartRestartGroup, dirty & 14, 30);
            long surface = a0_2.a.a(composerStartRestartGroup, a0_2.b).a();
            // The trailing dirty >> 6 & 14 moves the onDismiss slot (bits 7-8) down to bits 1-2,
            // matching onDismiss as k0_2.a's first argument. For example, 256 >> 6 is 4 and 128 >>
            // 6 is 2.
            k0_2.a(onDismiss, null, k0_2.l(true, null, composerStartRestartGroup, 6, 2), 0.0F, null, surface, 0L, 0.0F, 0L, null, null, null, d_2.e(1149043453, true, new h4.q_2() {
                // Reads the picker's selection when Done is tapped. A null selection skips
                // onSelected, but dismiss still runs, so Done always closes the sheet.
                private static final K_2 onConfirm(T.H_2 state, h4.l_2 onSelected, h4.a_2 dismiss) {
                    Long selectedDateMillis = state.d();
                    if (selectedDateMillis != null) {
                        onSelected.l(selectedDateMillis);
                    }
                    dismiss.d();
                    return K_2.a;
                }

                public final void invoke(f_2 ModalBottomSheet, l_2 composer2, int innerChanged) {
                    i4.t_2.e(ModalBottomSheet, "$this$ModalBottomSheet");
                    // Mask 17 checks bit 0 and bit 4 of innerChanged. The content is skipped only
                    // when the result is 16 and F() is true.
                    if ((innerChanged & 17) != 16 || !composer2.F()) {
                        if (o_2.J()) {
                            o_2.R(1149043453, innerChanged, -1, "com.example.app.core.designsystem.AppDatePickerDialog.<anonymous> (SheetComponents.kt:139)");
                        }
                        // Header title for the date sheet: the Chinese text when isChinese is
                        // true, otherwise "Date".
                        String str = isChinese ? "选择日期" : "Date";
                        h4.a_2 dismissAction = onDismiss;
                        composer2.R(274899390);
                        // Q is applied to all three captured values, so a new state, callback or
                        // dismiss action each forces a fresh Done lambda instead of one that still
                        // calls the old callbacks.
                        boolean zChanged3 = composer2.Q(datePickerState) | composer2.Q(onDateSelected) | composer2.Q(onDismiss);
                        T.H_2 confirmState = datePickerState;
                        h4.l_2 confirmSelected = onDateSelected;
                        h4.a_2 confirmDismiss = onDismiss;
                        Object next5 = composer2.h();
                        if (zChanged3 || next5 == l_2.a.a()) {
                            next5 = (h4.a_2) () -> onConfirm(confirmState, confirmSelected, confirmDismiss);
                            composer2.D(next5);
                        }
                        h4.a_2 onDone = (h4.a_2) next5;
                        composer2.B();
                        // Passing 0 as changed leaves every slot empty, so
                        // PickerSheetHeaderContent checks title and both callbacks itself.
                        SheetComponentsKt.showPickerSheetHeader(str, dismissAction, onDone, composer2, 0);
                        D_2 defaults = D_2.a;
                        long surface2 = a0_2.a.a(composer2, a0_2.b).a();
                        AppColors appColors = AppColors.INSTANCE;
                        // Only three colour positions get explicit values: the surface colour
                        // first, and the accent colour in two later positions. Every other
                        // position is passed as 0L or null.
                        C_2 datePickerColors = defaults.d(surface2, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, appColors.getAccent(composer2, 6),
                                0L, 0L, appColors.getAccent(composer2, 6), 0L, 0L, 0L, null, composer2, 0, 0, 196608, 32374782);
                        k0.l_2 modifierFillMaxWidth = H_2.h(k0.l_2.a_5, 0.0F, 1, null);
                        // The picker fills the sheet width and is fed the colours built above.
                        T.G_2.b(datePickerState, modifierFillMaxWidth, null, null, null, false, datePickerColors, composer2, 224304, 4);
                        if (o_2.J()) {
                            o_2.Q();
                        }
                    } else {
                        composer2.e();
                    }
                }

                @Override
                public Object j(Object scope, Object composerArg, Object changedArg) {
                    invoke((f_2) scope, (l_2) composerArg, ((Number) changedArg).intValue());
                    return K_2.a;
                }
            }, composerStartRestartGroup, 54), composerStartRestartGroup, dirty >> 6 & 14, 384, 4058);
            if (o_2.J()) {
                o_2.Q();
            }
        } else {
            composerStartRestartGroup.e();
        }
        Z0_2 scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.T();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.a((nextComposer, force) -> restartDatePickerDialog(initialDateMillis, onDateSelected, onDismiss, changed, (l_2) nextComposer, (Integer) force));
        }
    }

    public static K_2 restartDatePickerDialog(long initialDateMillis, h4.l_2 onDateSelected, h4.a_2 onDismiss, int changed, l_2 composer, int force) {
        return AppDatePickerDialog$lambda$1(initialDateMillis, onDateSelected, onDismiss, changed, composer, force);
    }

    private static final K_2 AppDatePickerDialog$lambda$1(long initialDateMillis, h4.l_2 onDateSelected, h4.a_2 onDismiss, int changed, l_2 composer, int force) {
        AppDatePickerDialog(initialDateMillis, onDateSelected, onDismiss, composer, N0_2.a(changed | 1));
        return K_2.a;
    }

    /**
     * Shows an hour and minute picker in a sheet. Slots: initialHour in mask 6, initialMinute in
     * 48, onTimeSelected in 384 and onDismiss in 3072, with the same 1171/1170 skip test as
     * ClockWheel.
     */
    public static final void AppTimePickerDialog(final int initialHour, final int initialMinute, final h4.p_2 onTimeSelected, final h4.a_2 onDismiss, l_2 composer, final int changed) {
        int dirty = changed;
        int dirty2;
        i4.t_2.e(onTimeSelected, "onTimeSelected");
        i4.t_2.e(onDismiss, "onDismiss");
        l_2 composerStartRestartGroup = composer.z(-721169030);
        if ((changed & 6) == 0) {
            dirty = (composerStartRestartGroup.j(initialHour) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerStartRestartGroup.j(initialMinute) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerStartRestartGroup.n(onTimeSelected) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty2 = dirty | (composerStartRestartGroup.n(onDismiss) ? 2048 : 1024);
        } else {
            dirty2 = dirty;
        }
        if ((dirty2 & 1171) != 1170 || !composerStartRestartGroup.F()) {
            if (o_2.J()) {
                o_2.R(-721169030, dirty2, -1, "com.example.app.core.designsystem.AppTimePickerDialog (SheetComponents.kt:149)");
            }
            final boolean isChinese = i4.t_2.a(((Configuration) composerStartRestartGroup.m(AndroidCompositionLocals_androidKt.f())).getLocales().get(0).getLanguage(), "zh");
            composerStartRestartGroup.R(446102612);
            Object next = composerStartRestartGroup.h();
            l_2.a_2 companion = l_2.a;
            // The hour state is created only when h() returns the l_2.a.a() marker. No slot of
            // initialHour is checked, so a different initialHour passed on a later call does not
            // replace the stored hour.
            if (next == companion.a()) {
                // initialHour is passed with the bounds 0 and 23, the same range the hour wheel
                // shows.
                next = h1_2.a(g_2.m(initialHour, 0, 23));
                composerStartRestartGroup.D(next);
            }
            final o0_2 mutableIntState = (o0_2) next;
            composerStartRestartGroup.B();
            composerStartRestartGroup.R(446106614);
            Object next2 = composerStartRestartGroup.h();
            if (next2 == companion.a()) {
                // initialMinute is passed with the bounds 0 and 59, matching the minute wheel's
                // maxValue of 59.
                next2 = h1_2.a(g_2.m(initialMinute, 0, 59));
                composerStartRestartGroup.D(next2);
            }
            final o0_2 mutableIntState2 = (o0_2) next2;
            composerStartRestartGroup.B();
            // argb is the int colour later handed to EditText.setTextColor inside each wheel, and
            // that method takes an int.
            final int argb = r0_2.j(AppColors.INSTANCE.getTextPrimary(composerStartRestartGroup, 6));
            long surface = a0_2.a.a(composerStartRestartGroup, a0_2.b).a();
            // The trailing dirty2 >> 9 & 14 moves the onDismiss slot (bits 10-11) into bits 1-2
            // for k0_2.a's first argument. For example, 2048 >> 9 is 4 and 1024 >> 9 is 2.
            k0_2.a(onDismiss, null, k0_2.l(true, null, composerStartRestartGroup, 6, 2), 0.0F, null, surface, 0L, 0.0F, 0L, null, null, null, d_2.e(2090878973, true, new h4.q_2() {
                public static K_2 handleMinuteChange(o0_2 state, int minute) {
                    return onMinuteChanged(state, minute);
                }

                public static K_2 handleHourChange(o0_2 state, int hour) {
                    return onHourChanged(state, hour);
                }

                // Reads both states at the moment Done is tapped, so the values reported are the
                // last ones the wheels wrote. onSelected receives (hour, minute) before dismiss
                // runs.
                private static final K_2 onConfirm(h4.p_2 onSelected, h4.a_2 dismiss, o0_2 hourState, o0_2 minuteState) {
                    onSelected.k(SheetComponentsKt.getHourValue(hourState), SheetComponentsKt.getMinuteValue(minuteState));
                    dismiss.d();
                    return K_2.a;
                }

                // The state setters are the only place a wheel scroll changes hour; the value
                // arrives already limited to the wheel's 0..23 range.
                private static final K_2 onHourChanged(o0_2 state, int hour) {
                    SheetComponentsKt.setHourValue(state, hour);
                    return K_2.a;
                }

                private static final K_2 onMinuteChanged(o0_2 state, int minute) {
                    SheetComponentsKt.setMinuteValue(state, minute);
                    return K_2.a;
                }

                public final void invoke(f_2 ModalBottomSheet, l_2 composer2, int innerChanged) {
                    i4.t_2.e(ModalBottomSheet, "$this$ModalBottomSheet");
                    if ((innerChanged & 17) != 16 || !composer2.F()) {
                        if (o_2.J()) {
                            o_2.R(2090878973, innerChanged, -1, "com.example.app.core.designsystem.AppTimePickerDialog.<anonymous> (SheetComponents.kt:156)");
                        }
                        // Header title for the time sheet: the Chinese text when isChinese is
                        // true, otherwise "Reminder Time".
                        String str = isChinese ? "提醒时间" : "Reminder Time";
                        h4.a_2 dismissAction = onDismiss;
                        composer2.R(-805962677);
                        // Only the two callbacks are checked here. The hour and minute states are
                        // captured as objects and read when Done runs, so their changing values
                        // need no new lambda.
                        boolean zChanged2 = composer2.Q(onTimeSelected) | composer2.Q(onDismiss);
                        h4.p_2 confirmSelected = onTimeSelected;
                        h4.a_2 confirmDismiss = onDismiss;
                        o0_2 confirmHour = mutableIntState;
                        o0_2 confirmMinute = mutableIntState2;
                        Object next5 = composer2.h();
                        if (zChanged2 || next5 == l_2.a.a()) {
                            next5 = (h4.a_2) () -> onConfirm(confirmSelected, confirmDismiss, confirmHour, confirmMinute);
                            composer2.D(next5);
                        }
                        h4.a_2 onDone = (h4.a_2) next5;
                        composer2.B();
                        SheetComponentsKt.showPickerSheetHeader(str, dismissAction, onDone, composer2, 0);
                        // The row fills the width at a fixed height of h_2.k(230). It holds the
                        // hour wheel, a ":" text and the minute wheel, in that order.
                        k0.l_2 rowModifier = H_2.i(H_2.h(k0.l_2.a_5, 0.0F, 1, null), h_2.k(230));
                        androidx.compose.foundation.layout.d_2.f_2 arrangement = androidx.compose.foundation.layout.d_2.a.b();
                        k0.e_2.c_2 verticalAlignment = k0.e_2.a.i();
                        int textColor = argb;
                        o0_2 hourState = mutableIntState;
                        o0_2 minuteState = mutableIntState2;
                        // Row layout node
                        F_2 measurePolicy = E_2.b(arrangement, verticalAlignment, composer2, 54);
                        int compositeKeyHash = X.h_2.a(composer2, 0);
                        y_2 localMap = composer2.t();
                        k0.l_2 materializedModifier = k_2.e(composer2, rowModifier);
                        I0.g_2.a_2 nodeCompanion = I0.g_2.a_5;
                        h4.a_2 constructor = nodeCompanion.a();
                        if (composer2.P() == null) {
                            X.h_2.c();
                        }
                        composer2.E();
                        if (composer2.r()) {
                            composer2.C(constructor);
                        } else {
                            composer2.v();
                        }
                        l_2 updater = H1_2.a(composer2);
                        H1_2.b(updater, measurePolicy, nodeCompanion.c());
                        H1_2.b(updater, localMap, nodeCompanion.e());
                        h4.p_2 setCompositeKeyHash = nodeCompanion.b();
                        if (updater.r() || !i4.t_2.a(updater.h(), compositeKeyHash)) {
                            updater.D(compositeKeyHash);
                            updater.W(compositeKeyHash, setCompositeKeyHash);
                        }
                        H1_2.b(updater, materializedModifier, nodeCompanion.d());
                        A.H_2 rowScope = A.H_2.a;
                        // The hour is read during composition. A later write from the wheel
                        // changes this state, and the next pass hands the new value back to
                        // ClockWheel's update lambda.
                        int iHourValue = SheetComponentsKt.getHourValue(hourState);
                        composer2.R(1592626026);
                        Object next6 = composer2.h();
                        l_2.a_2 companion2 = l_2.a;
                        // The hour change lambda is built only when h() returns the marker, with
                        // no key check. It captures hourState, the object produced by the
                        // remembered slot above.
                        if (next6 == companion2.a()) {
                            next6 = (h4.l_2) newHour -> handleHourChange(hourState, (Integer) newHour);
                            composer2.D(next6);
                        }
                        h4.l_2 onHourChange = (h4.l_2) next6;
                        composer2.B();
                        // changed 3078 is 3072 | 6. It presets the maxValue and onValueChange
                        // slots, while value and textColor stay zero and are checked inside
                        // ClockWheel. maxValue 23 gives a 24-entry wheel, 00 to 23.
                        SheetComponentsKt.showClockWheel(23, iHourValue, textColor, onHourChange, composer2, 3078);
                        long fontSize = e1.w_2.f(23);
                        long textPrimary = AppColors.INSTANCE.getTextPrimary(composer2, 6);
                        o0_2 minuteStateCopy = minuteState;
                        // The separator uses the same TextPrimary colour as the wheels, with a
                        // size built from 23.
                        a1_2.b(":", null, textPrimary, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3078, 0, 131058);
                        int minuteValue = SheetComponentsKt.getMinuteValue(minuteStateCopy);
                        composer2.R(1592629964);
                        Object next7 = composer2.h();
                        if (next7 == companion2.a()) {
                            next7 = (h4.l_2) newMinute -> handleMinuteChange(minuteStateCopy, (Integer) newMinute);
                            composer2.D(next7);
                        }
                        h4.l_2 onMinuteChange = (h4.l_2) next7;
                        composer2.B();
                        // The minute wheel uses the same preset bits as the hour wheel; maxValue
                        // 59 gives the values 00 to 59.
                        SheetComponentsKt.showClockWheel(59, minuteValue, textColor, onMinuteChange, composer2, 3078);
                        // Closes the row node opened with E() above. Each E() in this file is
                        // paired with one N() before its enclosing content returns.
                        composer2.N();
                        if (o_2.J()) {
                            o_2.Q();
                        }
                    } else {
                        composer2.e();
                    }
                }

                @Override
                public Object j(Object scope, Object composerArg, Object changedArg) {
                    invoke((f_2) scope, (l_2) composerArg, ((Number) changedArg).intValue());
                    return K_2.a;
                }
            }, composerStartRestartGroup, 54), composerStartRestartGroup, dirty2 >> 9 & 14, 384, 4058);
            if (o_2.J()) {
                o_2.Q();
            }
        } else {
            composerStartRestartGroup.e();
        }
        Z0_2 scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.T();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.a((nextComposer, force) -> restartTimePickerDialog(initialHour, initialMinute, onTimeSelected, onDismiss, changed, (l_2) nextComposer, (Integer) force));
        }
    }

    public static K_2 restartTimePickerDialog(int initialHour, int initialMinute, h4.p_2 onTimeSelected, h4.a_2 onDismiss, int changed, l_2 composer, int force) {
        return AppTimePickerDialog$lambda$4(initialHour, initialMinute, onTimeSelected, onDismiss, changed, composer, force);
    }

    private static final K_2 AppTimePickerDialog$lambda$4(int initialHour, int initialMinute, h4.p_2 onTimeSelected, h4.a_2 onDismiss, int changed, l_2 composer, int force) {
        AppTimePickerDialog(initialHour, initialMinute, onTimeSelected, onDismiss, composer, N0_2.a(changed | 1));
        return K_2.a;
    }

    /**
     * Draws a header box that fills the width at h_2.k(48) height. Cancel, title and Done are
     * placed with alignments.h(), e() and f(). Slots: title in mask 6 (checked with Q), onCancel
     * in 48 and onDone in 384, with the 147/146 skip test used by AppDatePickerDialog.
     */
    private static final void PickerSheetHeaderContent(final String title, final h4.a_2 onCancel, final h4.a_2 onDone, l_2 composer, final int changed) {
        int dirty = changed;
        l_2 composerStartRestartGroup = composer.z(-513762786);
        if ((changed & 6) == 0) {
            dirty = (composerStartRestartGroup.Q(title) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerStartRestartGroup.n(onCancel) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerStartRestartGroup.n(onDone) ? 256 : 128;
        }
        if ((dirty & 147) != 146 || !composerStartRestartGroup.F()) {
            if (o_2.J()) {
                o_2.R(-513762786, dirty, -1, "com.example.app.core.designsystem.PickerSheetHeader (SheetComponents.kt:164)");
            }
            // The locale is read again here rather than received from the caller, so the labels
            // follow the same locale rule as the sheet title.
            final boolean isChinese = i4.t_2.a(((Configuration) composerStartRestartGroup.m(AndroidCompositionLocals_androidKt.f())).getLocales().get(0).getLanguage(), "zh");
            k0.l_2.a_2 companion = k0.l_2.a_5;
            k0.l_2 headerModifier = H_2.i(H_2.h(companion, 0.0F, 1, null), h_2.k(48));
            k0.e_2.a_2 alignments = k0.e_2.a;
            // Box layout node
            F_2 measurePolicy = androidx.compose.foundation.layout.h_2.g(alignments.o(), false);
            int compositeKeyHash = X.h_2.a(composerStartRestartGroup, 0);
            y_2 localMap = composerStartRestartGroup.t();
            k0.l_2 materializedModifier = k_2.e(composerStartRestartGroup, headerModifier);
            I0.g_2.a_2 nodeCompanion = I0.g_2.a_5;
            h4.a_2 constructor = nodeCompanion.a();
            if (composerStartRestartGroup.P() == null) {
                X.h_2.c();
            }
            composerStartRestartGroup.E();
            if (composerStartRestartGroup.r()) {
                composerStartRestartGroup.C(constructor);
            } else {
                composerStartRestartGroup.v();
            }
            l_2 updater = H1_2.a(composerStartRestartGroup);
            H1_2.b(updater, measurePolicy, nodeCompanion.c());
            H1_2.b(updater, localMap, nodeCompanion.e());
            h4.p_2 setCompositeKeyHash = nodeCompanion.b();
            if (updater.r() || !i4.t_2.a(updater.h(), compositeKeyHash)) {
                updater.D(compositeKeyHash);
                updater.W(compositeKeyHash, setCompositeKeyHash);
            }
            H1_2.b(updater, materializedModifier, nodeCompanion.d());
            b_2 boxScope = j_2.a;
            // The trailing dirty >> 3 & 14 moves the onCancel slot (bits 4-5) down to bits 1-2 for
            // the button's first argument; for example, 32 >> 3 is 4.
            T.j_2.c(onCancel, boxScope.c(companion, alignments.h()), false, null, null, null, null, null, null, d_2.e(-305139909, true, new h4.q_2() {
                public final void invoke(A.G_2 TextButton, l_2 composer3, int innerChanged) {
                    i4.t_2.e(TextButton, "$this$TextButton");
                    if ((innerChanged & 17) != 16 || !composer3.F()) {
                        if (o_2.J()) {
                            o_2.R(-305139909, innerChanged, -1, "com.example.app.core.designsystem.PickerSheetHeader.<anonymous>.<anonymous> (SheetComponents.kt:167)");
                        }
                        // Cancel label: the Chinese text when isChinese is true, otherwise
                        // "Cancel". It uses the accent colour and a size built from 16.
                        a1_2.b(isChinese ? "取消" : "Cancel", null, AppColors.INSTANCE.getAccent(composer3, 6), e1.w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 3072, 0, 131058);
                        if (o_2.J()) {
                            o_2.Q();
                        }
                    } else {
                        composer3.e();
                    }
                }

                @Override
                public Object j(Object scope, Object composerArg, Object changedArg) {
                    invoke((A.G_2) scope, (l_2) composerArg, ((Number) changedArg).intValue());
                    return K_2.a;
                }
            }, composerStartRestartGroup, 54), composerStartRestartGroup, dirty >> 3 & 14 | 0x30000000, 508);
            long sp = e1.w_2.f(17);
            // dirty & 14 forwards the title slot because title is the first argument here. The
            // size comes from 17 and the weight from A_2.p.f().
            a1_2.b(title, boxScope.c(companion, alignments.e()), 0L, sp, null, A_2.p.f(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerStartRestartGroup, dirty & 14 | 0x30c00, 0, 131028);
            // The trailing dirty >> 6 & 14 moves the onDone slot (bits 7-8) down to bits 1-2; for
            // example, 256 >> 6 is 4.
            T.j_2.c(onDone, boxScope.c(companion, alignments.f()), false, null, null, null, null, null, null, d_2.e(-1898608732, true, new h4.q_2() {
                public final void invoke(A.G_2 TextButton, l_2 composer3, int innerChanged) {
                    i4.t_2.e(TextButton, "$this$TextButton");
                    if ((innerChanged & 17) != 16 || !composer3.F()) {
                        if (o_2.J()) {
                            o_2.R(-1898608732, innerChanged, -1, "com.example.app.core.designsystem.PickerSheetHeader.<anonymous>.<anonymous> (SheetComponents.kt:169)");
                        }
                        // Done label: the Chinese text when isChinese is true, otherwise "Done".
                        // It uses the same colour and size as Cancel.
                        a1_2.b(isChinese ? "完成" : "Done", null, AppColors.INSTANCE.getAccent(composer3, 6), e1.w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 3072, 0, 131058);
                        if (o_2.J()) {
                            o_2.Q();
                        }
                    } else {
                        composer3.e();
                    }
                }

                @Override
                public Object j(Object scope, Object composerArg, Object changedArg) {
                    invoke((A.G_2) scope, (l_2) composerArg, ((Number) changedArg).intValue());
                    return K_2.a;
                }
            }, composerStartRestartGroup, 54), composerStartRestartGroup, dirty >> 6 & 14 | 0x30000000, 508);
            composerStartRestartGroup.N();
            if (o_2.J()) {
                o_2.Q();
            }
        } else {
            composerStartRestartGroup.e();
        }
        Z0_2 scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.T();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.a((nextComposer, force) -> restartPickerSheetHeader(title, onCancel, onDone, changed, (l_2) nextComposer, (Integer) force));
        }
    }

    /**
     * Public target of the restart lambda registered by PickerSheetHeaderContent.
     */
    public static K_2 restartPickerSheetHeader(String title, h4.a_2 onCancel, h4.a_2 onDone, int changed, l_2 composer, int force) {
        return PickerSheetHeaderContent$lambda$8(title, onCancel, onDone, changed, composer, force);
    }

    private static final K_2 PickerSheetHeaderContent$lambda$8(String title, h4.a_2 onCancel, h4.a_2 onDone, int changed, l_2 composer, int force) {
        // Bit 0 is added to the original changed, as in the other restart helpers.
        PickerSheetHeaderContent(title, onCancel, onDone, composer, N0_2.a(changed | 1));
        return K_2.a;
    }

    /**
     * Used by the minute wheel's change lambda. Values are not checked here; they come from a
     * NumberPicker limited to 0..59.
     */
    public static final void setMinuteValue(o0_2 mutableIntState, int i) {
        writeMinuteValue(mutableIntState, i);
    }

    public static final void setHourValue(o0_2 mutableIntState, int i) {
        writeHourValue(mutableIntState, i);
    }

    /**
     * Public entry that both picker sheets use to draw their header; it forwards changed
     * unchanged.
     */
    public static final void showPickerSheetHeader(String str, h4.a_2 onCancel, h4.a_2 onDone, l_2 composer, int changed) {
        PickerSheetHeaderContent(str, onCancel, onDone, composer, changed);
    }

    /**
     * Public entry for the wheels. Callers preset slots through changed, for example 3078 from
     * AppTimePickerDialog.
     */
    public static final void showClockWheel(int maxValue, int value, int textColor, h4.l_2 onValueChange, l_2 composer, int changed) {
        ClockWheel(maxValue, value, textColor, onValueChange, composer, changed);
    }

    /**
     * The hour and minute writers are identical; both call l on the given state.
     */
    private static final void writeHourValue(o0_2 mutableIntState, int i) {
        mutableIntState.l(i);
    }

    private static final void writeMinuteValue(o0_2 mutableIntState, int i) {
        mutableIntState.l(i);
    }

    /**
     * Read by the hour wheel during composition and by onConfirm when Done is tapped.
     */
    public static final int getHourValue(o0_2 mutableIntState) {
        return readHourValue(mutableIntState);
    }

    public static final int getMinuteValue(o0_2 mutableIntState) {
        return readMinuteValue(mutableIntState);
    }

    private static final int readHourValue(o0_2 mutableIntState) {
        return mutableIntState.b();
    }

    /**
     * Pads to at least two digits, so 5 gives 05 and 59 gives 59. A value of 100 or more prints in
     * full, and String.format uses the default locale's digits.
     */
    private static final String formatTwoDigits(int value) {
        String str = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(value)}, 1));
        i4.t_2.d(str, "format(...)");
        return str;
    }

    /**
     * Same read as readHourValue, on the minute state.
     */
    private static final int readMinuteValue(o0_2 mutableIntState) {
        return mutableIntState.b();
    }

    /**
     * The NumberPicker listener target. Only newValue is passed on, so a wrap from 23 to 0 arrives
     * simply as 0.
     */
    private static final void onPickerValueChanged(h4.l_2 onValueChanged, NumberPicker numberPicker, int oldValue, int newValue) {
        onValueChanged.l(newValue);
    }
}

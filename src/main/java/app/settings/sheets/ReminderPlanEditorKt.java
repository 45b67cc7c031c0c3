/*
 * Shows a reminder plan as a column of tappable rows (lead days, repeat interval, daily count and
 * one row per daily time) and edits the chosen value in a modal sheet. Five state holders are
 * shared by the row taps, the sheet and its Done action: the open row key, a buffered number, the
 * edited time index, and the picked hour and minute. A tap fills these holders. The sheet appears
 * while the key or the index is non-null. Done writes the buffer or the picked time into the plan
 * and clears both, while Cancel or dismiss only clears them. The planRow and numberWheel helpers
 * draw the rows and the NumberPicker-based wheels.
 */
package app.settings.sheets;

import A.G_2;

import app.feature.browse.EditionScreensKt;
import app.settings2.SettingsPresentationKt;
import app.settings2.SettingsScreenKt;

import P0.g_2;
import P0.q_2;
import P0.x_2;
import P0.z_2;

import S0.Q_2;

import S3.K_2;

import T.L0_2;
import T.W_2;
import T.a0_2;
import T.a1_2;
import T.k0_2;

import W0.A_2;

import X.H1_2;
import X.N0_2;
import X.Z0_2;
import X.l_2;
import X.o_2;
import X.q0_2;
import X.s1_2;
import X.y_2;

import android.content.Context;
import android.widget.NumberPicker;

import androidx.compose.foundation.layout.B_2;
import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.w1_2;
import androidx.compose.ui.viewinterop.e_2;

import app.localization.IosCopyKt;

import e1.w_2;

import h4.a_2;
import h4.p_2;

import i4.t_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import o4.f_2;

import theme.AppColors;
import app.core.designsystem.IconCatalog;

/** Editor for a reminder plan: lead time, repeat interval, daily count and daily times, each edited in a bottom sheet. */
public abstract class ReminderPlanEditorKt {

    /**
     * Reads only plan and the flag word i. Every edit is buffered in the five holders created
     * below and reaches plan only through applyPlanChanges, which is called from the sheet's Done
     * action. The sheet can change plan through its setters while the rows read its getters on
     * each pass.
     */
    public static final void reminderPlanEditor(ReminderSchedule plan, l_2 composer, int i) {
        int i2;
        l_2 q = composer.z(1095078581);
        // When the caller leaves bits 1 and 2 of i clear, bit value 4 or 2 is added depending on
        // q.Q(plan). For example, i = 0 with q.Q true gives i2 = 4, and with q.Q false gives i2 =
        // 2.
        if ((i & 6) == 0) {
            i2 = (q.Q(plan) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        // The body is skipped only when the low two bits of i2 equal 2 and q.F() is true. Any
        // other combination composes the whole editor again.
        if ((i2 & 3) == 2 && q.F()) {
            q.e();
        } else {
            if (o_2.J()) {
                o_2.R(1095078581, i2, -1, "com.example.app.feature.settings.sheets.ReminderPlanEditor (ReminderPlanEditor.kt:45)");
            }
            Context context = (Context) q.m(AndroidCompositionLocals_androidKt.g());
            EditionScreensKt.isChineseLocale(q, 0);

            // Key of the row being edited, its buffered value, the edited time index and the picked hour/minute.
            q.R(-1437151683);
            Object keySlot = q.h();
            l_2.a_2 composerCompanion = l_2.a;
            if (keySlot == composerCompanion.a()) {
                // Starts as null, so no row key is set on first composition and the sheet stays
                // closed until a row is tapped.
                keySlot = s1_2.i(null, null, 2, null);
                q.D(keySlot);
            }
            q0_2 showSheetFor = (q0_2) keySlot;
            q.B();
            q.R(-1437149807);
            Object valueSlot = q.h();
            if (valueSlot == composerCompanion.a()) {
                // The buffer starts at 0 but applyStep overwrites it before setting a key. The
                // single-wheel sheet therefore always opens on the plan's current value, not on
                // this 0.
                valueSlot = s1_2.i(0, null, 2, null);
                q.D(valueSlot);
            }
            q0_2 editing = (q0_2) valueSlot;
            q.B();
            q.R(-1437148198);
            Object indexSlot = q.h();
            if (indexSlot == composerCompanion.a()) {
                indexSlot = s1_2.i(null, null, 2, null);
                q.D(indexSlot);
            }
            q0_2 editingIndex = (q0_2) indexSlot;
            q.B();
            q.R(-1437146478);
            Object hourSlot = q.h();
            if (hourSlot == composerCompanion.a()) {
                // The hour starts at 10 and the minute at 0. applyTime overwrites both in the same
                // call that sets the index, so the time sheet never shows these starting values.
                hourSlot = s1_2.i(10, null, 2, null);
                q.D(hourSlot);
            }
            q0_2 pickerHour = (q0_2) hourSlot;
            q.B();
            q.R(-1437145071);
            Object minuteSlot = q.h();
            if (minuteSlot == composerCompanion.a()) {
                minuteSlot = s1_2.i(0, null, 2, null);
                q.D(minuteSlot);
            }
            q0_2 pickerMinute = (q0_2) minuteSlot;
            q.B();

            k0.l_2.a_2 companion = k0.l_2.a_5;

            // Builds the outer column node. The measure policy a2, locals o and modifier f are
            // passed to H1_2.b, and the key hash a3 is written only when a4.r() is true or the
            // stored value differs from a3.
            G0.F_2 a2 = k_2.a(androidx.compose.foundation.layout.d_2.a.g(), k0.e_2.a.k(), q, 0);
            int a3 = X.h_2.a(q, 0);
            y_2 o = q.t();
            k0.l_2 f = k0.k_2.e(q, companion);
            I0.g_2.a_2 companion2 = I0.g_2.a_5;
            a_2 constructor = companion2.a();
            if (q.P() == null) {
                X.h_2.c();
            }
            q.E();
            if (q.r()) {
                q.C(constructor);
            } else {
                q.v();
            }
            l_2 a4 = H1_2.a(q);
            H1_2.b(a4, a2, companion2.c());
            H1_2.b(a4, o, companion2.e());
            p_2 setCompositeKeyHash = companion2.b();
            if (a4.r() || !t_2.a(a4.h(), a3)) {
                a4.D(a3);
                a4.W(a3, setCompositeKeyHash);
            }
            H1_2.b(a4, f, companion2.d());
            A.g_2 columnScope = A.g_2.a;

            String startRow = IosCopyKt.text(context, "settings.reminders.advanceStart");
            // The lead row reads getLeadDays and the repeat row reads getIntervalDays. applyLead,
            // applyInterval and applyPlanChanges use the same pairing, so changing one place means
            // changing the others.
            String startVal = SettingsScreenKt.reminderPresetLabel(context, plan.getLeadDays());
            q.R(-2067368848);
            int planChanged = i2 & 0xe;
            boolean leadChanged = planChanged == 4;
            Object leadAction = q.h();
            if (leadChanged || leadAction == composerCompanion.a()) {
                // The lambda calls plan.getLeadDays() when tapped, not when composed. The sheet
                // therefore opens on the value the plan holds at that moment.
                leadAction = (a_2) () -> applyLead(plan, showSheetFor, editing);
                q.D(leadAction);
            }
            a_2 startTap = (a_2) leadAction;
            q.B();
            // This is the only row given a test tag, so it passes 384 with changed2 = 0. The other
            // rows pass null with changed2 = 4, which makes planRow use an empty tag.
            planRow(startRow, startVal, "reminder.plan.lead", startTap, q, 384, 0);
            // Repeat interval
            String intervalRow = IosCopyKt.text(context, "settings.reminders.repeat");
            String intervalVal = SettingsScreenKt.repeatLabel(context, plan.getIntervalDays());
            q.R(-2067363592);
            boolean intervalChanged = planChanged == 4;
            Object intervalAction = q.h();
            if (intervalChanged || intervalAction == composerCompanion.a()) {
                intervalAction = (a_2) () -> applyInterval(plan, showSheetFor, editing);
                q.D(intervalAction);
            }
            a_2 intervalTap = (a_2) intervalAction;
            q.B();
            planRow(intervalRow, intervalVal, null, intervalTap, q, 0, 4);
            // Daily reminder count
            String countRow = IosCopyKt.text(context, "reminder.dailyCount");
            // The count shown is the size of getTimes(). The same number is passed as both the
            // quantity and the format argument.
            String countVal = IosCopyKt.quantityText(context, "reminder.dailyCountFormat", plan.getTimes().size(), plan.getTimes().size());
            q.R(-2067357901);
            boolean countChanged = planChanged == 4;
            Object countAction = q.h();
            if (countChanged || countAction == composerCompanion.a()) {
                countAction = (a_2) () -> applyCount(plan, showSheetFor, editing);
                q.D(countAction);
            }
            a_2 countTap = (a_2) countAction;
            q.B();
            planRow(countRow, countVal, null, countTap, q, 0, 4);
            // Daily reminder times
            q.R(-2067356117);
            // Draws one row per entry in getTimes(). Rows are matched to list positions by their
            // index, which applyPlanChanges later uses with List.set.
            Iterator times = plan.getTimes().iterator();
            int index = 0;
            while (times.hasNext()) {
                Object obj = times.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    T3.t_2.w();
                }
                // Each entry is a minute count that is split by 60. For example, 570 gives hour 9
                // and minute 30, which is formatted as "09:30".
                int minutes = ((Number) obj).intValue();
                // The visible label is 1-based (nextIndex), while the tap stores the 0-based
                // index. The first row is therefore labeled with 1 and edits position 0.
                String tapLabel = IosCopyKt.text(context, "reminder.timeIndex", nextIndex);
                String hhmm = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes / 60), Integer.valueOf(minutes % 60)}, 2));

                q.R(-999859738);
                // The non-short-circuit | makes both q.j calls run on every pass. The lambda is
                // rebuilt when either the row's minute value or its position changes.
                boolean timeChanged = q.j(minutes) | q.j(index);
                Object value = q.h();
                if (timeChanged || value == l_2.a.a()) {
                    // The lambda needs an effectively final copy, because index is reassigned at
                    // the end of each loop pass.
                    int rowIndex = index;
                    value = (a_2) () -> applyTime(minutes, rowIndex, pickerHour, pickerMinute, editingIndex);
                    q.D(value);
                }
                a_2 timeTap = (a_2) value;
                q.B();
                planRow(tapLabel, hhmm, null, timeTap, q, 0, 4);
                index = nextIndex;
            }
            q.B();

            // Inline hint when the plan is invalid.
            q.R(-2067350019);
            // The hint shows whenever plan.isValid() returns false. The same duplicate-times
            // message key is used for every false result, and the hint has 12 dp of padding on all
            // sides.
            if (!plan.isValid()) {
                String hint = IosCopyKt.text(context, "reminder.duplicateTimes");
                long errColor = a0_2.a.a(q, a0_2.b).k();
                a1_2.b(hint, B_2.i(k0.l_2.a_5, e1.h_2.k(12)), errColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q, 48, 0, 131064);
            }
            q.B();

            q.N();

            // The key is read once per pass, and both the title and the sheet lambdas capture this
            // snapshot. The sheet is composed while either the key or the time index is non-null.
            String editingKey = readText(showSheetFor);
            if (editingKey != null || readNullableInt(editingIndex) != null) {
                String title;
                if (editingKey != null) {
                    // Each hash case still confirms the match with equals. A key whose hash
                    // matches but whose text differs, any other key, and a null key all fall back
                    // to the daily-time title.
                    switch (editingKey.hashCode()) {
                        case 3317596:
                            if (editingKey.equals("lead")) {
                                title = IosCopyKt.text(context, "settings.reminders.advanceStart");
                                break;
                            }
                            title = IosCopyKt.text(context, "settings.dailyReminderTime");
                            break;
                        case 94851343:
                            if (editingKey.equals("count")) {
                                title = IosCopyKt.text(context, "reminder.dailyCount");
                                break;
                            }
                            title = IosCopyKt.text(context, "settings.dailyReminderTime");
                            break;
                        case 570418373:
                            if (editingKey.equals("interval")) {
                                title = IosCopyKt.text(context, "settings.reminders.repeat");
                                break;
                            }
                            title = IosCopyKt.text(context, "settings.dailyReminderTime");
                            break;
                        default:
                            title = IosCopyKt.text(context, "settings.dailyReminderTime");
                            break;
                    }
                } else {
                    title = IosCopyKt.text(context, "settings.dailyReminderTime");
                }

                q.R(-1437101642);
                Object action = q.h();
                if (action == l_2.a.a()) {
                    // The only rebuild condition is the empty-slot check, so one dismiss lambda is
                    // kept. It clears the key and the index, which closes the sheet without
                    // touching plan.
                    action = (a_2) () -> clearSelection(showSheetFor, editingIndex);
                    q.D(action);
                }
                a_2 onDismiss = (a_2) action;
                q.B();
                L0_2 r = k0_2.l(true, null, q, 6, 2);
                long sheetColor = a0_2.a.a(q, a0_2.b).a();
                String str2 = title;
                // The sheet content is a four-method object whose j entry point unwraps its
                // arguments and calls content. Its static helpers wrap the outer accessors and
                // label functions so the lambdas built inside content can call them.
                k0_2.a(onDismiss, null, r, 0.0F, null, sheetColor, 0L, 0.0F, 0L, null, null, null, f0.d_2.e(-214692435, true, new h4.q_2() {

                    private static final K_2 setMinuteValue(q0_2 minuteState, int i) {
                        ReminderPlanEditorKt.setMinute(minuteState, i);
                        return K_2.a;
                    }

                    private static final String presetLabel(Context context, int i) {
                        return SettingsScreenKt.reminderPresetLabel(context, i);
                    }

                    private static final String repeatLabel(Context context, int i) {
                        return SettingsScreenKt.repeatLabel(context, i);
                    }

                    // Writes the picked value back into the plan, then closes the sheet.
                    private static final K_2 applyPlanChanges(String key, ReminderSchedule schedule, q0_2 valueState, q0_2 indexState, q0_2 hourState, q0_2 minuteState, q0_2 keyState) {
                        // A recognized key applies the buffered number and returns early. A null
                        // key, or a non-null key that matches no branch, falls through to the
                        // time-index path below.
                        if (key != null) {
                            int hashCode = key.hashCode();
                            int interval;
                            if (hashCode != 3317596) {
                                if (hashCode == 94851343) {
                                    if (key.equals("count")) {
                                        // The count branch passes the buffered number to
                                        // setTimesCount. The picker for this key only offers 1 to
                                        // 6.
                                        schedule.setTimesCount(ReminderPlanEditorKt.getIntValue(valueState));
                                        ReminderPlanEditorKt.setText(keyState, null);
                                        ReminderPlanEditorKt.setNullableInt(indexState, null);
                                        return K_2.a;
                                    }
                                } else if (hashCode == 570418373 && key.equals("interval")) {
                                    // The buffered number goes to setIntervalDays unchanged. Its
                                    // wheel range was bounded by getLeadDays at the time the sheet
                                    // was composed.
                                    interval = ReminderPlanEditorKt.getIntValue(valueState);
                                    schedule.setIntervalDays(interval);
                                    ReminderPlanEditorKt.setText(keyState, null);
                                    ReminderPlanEditorKt.setNullableInt(indexState, null);
                                    return K_2.a;
                                }
                            } else if (key.equals("lead")) {
                                // setLeadDays runs before the interval is recomputed, and both
                                // read the same buffered value. The interval is therefore measured
                                // against the new lead, not the old one.
                                schedule.setLeadDays(ReminderPlanEditorKt.getIntValue(valueState));
                                // The repeat interval may not exceed the new lead time.
                                interval = o4.g_2.i(schedule.getIntervalDays(), ReminderPlanEditorKt.getIntValue(valueState));
                                schedule.setIntervalDays(interval);
                                ReminderPlanEditorKt.setText(keyState, null);
                                ReminderPlanEditorKt.setNullableInt(indexState, null);
                                return K_2.a;
                            }
                        }
                        // This path runs only when no recognized key was applied. If the index is
                        // also null, nothing in schedule changes and only the holders are cleared.
                        Number editedIndex = ReminderPlanEditorKt.getNullableInt(indexState);
                        if (editedIndex != null) {
                            int position = editedIndex.intValue();
                            List newTimes = T3.t_2.K0(schedule.getTimes());
                            // The new minute value is hour × 60 + minute, so 14:05 is stored as
                            // 845. The position came from enumerating getTimes(), so it stays in
                            // range only while the list has at least that many entries.
                            newTimes.set(position, ReminderPlanEditorKt.getHour(hourState) * 60 + ReminderPlanEditorKt.getMinute(minuteState));
                            schedule.setTimes(newTimes);
                        }
                        // Clearing both holders closes the sheet, because the sheet is composed
                        // only while one of them is non-null.
                        ReminderPlanEditorKt.setText(keyState, null);
                        ReminderPlanEditorKt.setNullableInt(indexState, null);
                        return K_2.a;
                    }

                    private static final K_2 clearSelections(q0_2 keyState, q0_2 indexState) {
                        ReminderPlanEditorKt.setText(keyState, null);
                        ReminderPlanEditorKt.setNullableInt(indexState, null);
                        return K_2.a;
                    }

                    private static final String dailyCountLabel(Context context, int i) {
                        return IosCopyKt.quantityText(context, "reminder.dailyCountFormat", i, i);
                    }

                    private static final K_2 setIntValueAt(q0_2 valueState, int i) {
                        ReminderPlanEditorKt.setIntValue(valueState, i);
                        return K_2.a;
                    }

                    private static final String twoDigits(int i) {
                        // Pads to two digits, so 7 becomes "07" and 23 stays "23". The minute
                        // wheel uses the identical twoDigitsLabel helper.
                        String s = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                        return s;
                    }

                    private static final K_2 setHourValue(q0_2 hourState, int i) {
                        ReminderPlanEditorKt.setHour(hourState, i);
                        return K_2.a;
                    }

                    private static final String twoDigitsLabel(int i) {
                        String s = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                        return s;
                    }

                    @Override
                    public Object j(Object obj1, Object obj2, Object obj3) {
                        // The third argument arrives boxed as a Number and is unboxed to the int
                        // flag word for content.
                        content((A.f_2) obj1, (l_2) obj2, ((Number) obj3).intValue());
                        return K_2.a;
                    }

                    public final void content(A.f_2 modalSheet, l_2 composer2, int changed) {
                        if ((changed & 0x11) == 16 && composer2.F()) {
                            composer2.e();
                        } else {
                            if (o_2.J()) {
                                o_2.R(-214692435, changed, -1, "com.example.app.feature.settings.sheets.ReminderPlanEditor.<anonymous> (ReminderPlanEditor.kt:63)");
                            }
                            k0.l_2.a_2 sheetContentModifier = k0.l_2.a_5;
                            // The sheet body fills the width and has a fixed height of 320 dp. The
                            // navigation bar and the wheel row share this height.
                            k0.l_2 heightModifier = H_2.i(H_2.h(sheetContentModifier, 0.0F, 1, null), e1.h_2.k(320));

                            androidx.compose.foundation.layout.d_2 arrangement = androidx.compose.foundation.layout.d_2.a;
                            androidx.compose.foundation.layout.d_2.m_2 vertical = arrangement.g();
                            k0.e_2.a_2 alignment = k0.e_2.a;
                            G0.F_2 sheetColumnPolicy = k_2.a(vertical, alignment.k(), composer2, 0);
                            int columnKeyHash = X.h_2.a(composer2, 0);
                            y_2 columnLocals = composer2.t();
                            k0.l_2 columnModifier = k0.k_2.e(composer2, heightModifier);
                            I0.g_2.a_2 nodeCompanion = I0.g_2.a_5;
                            a_2 columnConstructor = nodeCompanion.a();
                            if (composer2.P() == null) {
                                X.h_2.c();
                            }
                            composer2.E();
                            if (composer2.r()) {
                                composer2.C(columnConstructor);
                            } else {
                                composer2.v();
                            }
                            l_2 columnUpdater = H1_2.a(composer2);
                            H1_2.b(columnUpdater, sheetColumnPolicy, nodeCompanion.c());
                            H1_2.b(columnUpdater, columnLocals, nodeCompanion.e());
                            p_2 columnKeyHashSetter = nodeCompanion.b();
                            if (columnUpdater.r() || !t_2.a(columnUpdater.h(), columnKeyHash)) {
                                columnUpdater.D(columnKeyHash);
                                columnUpdater.W(columnKeyHash, columnKeyHashSetter);
                            }
                            H1_2.b(columnUpdater, columnModifier, nodeCompanion.d());
                            A.g_2 sheetColumnScope = A.g_2.a;

                            composer2.R(-999832236);
                            Object clearAction = composer2.h();
                            l_2.a_2 slotCompanion = l_2.a;
                            if (clearAction == slotCompanion.a()) {
                                // Built once, with only the empty-slot check. The cancel action
                                // clears the key and the index, just like the dismiss lambda
                                // outside.
                                clearAction = (a_2) () -> clearSelections(showSheetFor, editingIndex);
                                composer2.D(clearAction);
                            }
                            a_2 onClearSelection = (a_2) clearAction;
                            composer2.B();
                            String doneLabel = IosCopyKt.text(context, "common.done");

                            composer2.R(-999829828);
                            // The Done lambda is rebuilt when editingKey or plan differ, so it
                            // always applies the key snapshot this pass was built for. The state
                            // holders it captures come from the slots created above.
                            boolean applyChanged = composer2.Q(editingKey) | composer2.Q(plan);
                            Object applyAction = composer2.h();
                            if (applyChanged || applyAction == slotCompanion.a()) {
                                applyAction = (a_2) () -> applyPlanChanges(editingKey, plan, editing, editingIndex, pickerHour, pickerMinute, showSheetFor);
                                composer2.D(applyAction);
                            }
                            a_2 onApplyFromSheet = (a_2) applyAction;
                            composer2.B();
                            String cancelLabel = IosCopyKt.text(context, "common.cancel");

                            // The title chosen earlier goes in with the cancel lambda, the Done
                            // label, the apply lambda and the Cancel label. Done writes into plan,
                            // while Cancel only clears the holders.
                            SettingsPresentationKt.settingsNavigationBar(str2, onClearSelection, doneLabel, onApplyFromSheet, false, cancelLabel, false, true, composer2, 12582960, 80);

                            // The wheel row fills the width and takes the remaining height through
                            // weight 1.0, so it sits under the navigation bar inside the 320 dp
                            // column.
                            k0.l_2 rowModifier = A.f_2.c(sheetColumnScope, H_2.h(sheetContentModifier, 0.0F, 1, null), 1.0F, false, 2, null);
                            G0.F_2 rowPolicy = androidx.compose.foundation.layout.E_2.b(arrangement.b(), alignment.i(), composer2, 54);
                            int rowKeyHash = X.h_2.a(composer2, 0);
                            y_2 rowLocals = composer2.t();
                            k0.l_2 rowMaterialized = k0.k_2.e(composer2, rowModifier);
                            a_2 rowConstructor = nodeCompanion.a();
                            if (composer2.P() == null) {
                                X.h_2.c();
                            }
                            composer2.E();
                            if (composer2.r()) {
                                composer2.C(rowConstructor);
                            } else {
                                composer2.v();
                            }
                            l_2 rowUpdater = H1_2.a(composer2);
                            H1_2.b(rowUpdater, rowPolicy, nodeCompanion.c());
                            H1_2.b(rowUpdater, rowLocals, nodeCompanion.e());
                            p_2 rowKeyHashSetter = nodeCompanion.b();
                            if (rowUpdater.r() || !t_2.a(rowUpdater.h(), rowKeyHash)) {
                                rowUpdater.D(rowKeyHash);
                                rowUpdater.W(rowKeyHash, rowKeyHashSetter);
                            }
                            H1_2.b(rowUpdater, rowMaterialized, nodeCompanion.d());
                            A.H_2 rowScope = A.H_2.a;

                            // A single wheel for the lead / repeat / count rows; hour and minute wheels for a time row.
                            if (editingKey != null) {
                                composer2.R(541542588);
                                // Bounds for each sheet: lead runs 0 to 365, interval runs 0 to
                                // the plan's current getLeadDays, and anything else runs 1 to
                                // 6. A daily count of zero therefore cannot be picked, and a lead
                                // of 0 leaves the interval wheel with only 0.
                                f_2 range = t_2.a(editingKey, "lead") ? new f_2(0, 365) : t_2.a(editingKey, "interval") ? new f_2(0, plan.getLeadDays()) : new f_2(1, 6);
                                // The wheel shows the buffer, not the plan. Scrolling changes only
                                // editing until Done is pressed.
                                int pickerValue = ReminderPlanEditorKt.getIntValue(editing);
                                Object labelValue;

                                if (t_2.a(editingKey, "lead")) {
                                    composer2.R(541703478);

                                    composer2.R(-1783641012);
                                    Context labelContext = context;
                                    // Each label lambda is rebuilt only when the Context differs.
                                    // Each branch makes two q.R calls, which are matched by the
                                    // two q.B calls after the branches.
                                    boolean labelChanged = composer2.n(labelContext);
                                    labelValue = composer2.h();
                                    if (labelChanged || labelValue == slotCompanion.a()) {
                                        labelValue = (h4.l_2) given -> presetLabel(labelContext, (Integer) given);
                                        composer2.D(labelValue);
                                    }
                                } else {
                                    Context labelContext = context;
                                    if (t_2.a(editingKey, "interval")) {
                                        composer2.R(541774003);

                                        composer2.R(-1783638737);
                                        boolean labelChanged = composer2.n(labelContext);
                                        labelValue = composer2.h();
                                        if (labelChanged || labelValue == slotCompanion.a()) {
                                            labelValue = (h4.l_2) given -> repeatLabel(labelContext, (Integer) given);
                                            composer2.D(labelValue);
                                        }
                                    } else {
                                        composer2.R(541841459);

                                        composer2.R(-1783636561);
                                        boolean labelChanged = composer2.n(labelContext);
                                        labelValue = composer2.h();
                                        if (labelChanged || labelValue == slotCompanion.a()) {
                                            labelValue = (h4.l_2) given -> dailyCountLabel(labelContext, (Integer) given);
                                            composer2.D(labelValue);
                                        }
                                    }
                                }
                                h4.l_2 labelFor = (h4.l_2) labelValue;
                                composer2.B();
                                composer2.B();

                                composer2.R(-1783634595);
                                Object setValueAction = composer2.h();
                                if (setValueAction == slotCompanion.a()) {
                                    // Kept once and writes only into the buffer. This is what
                                    // makes Cancel able to discard a scrolled value.
                                    setValueAction = (h4.l_2) given -> setIntValueAt(editing, (Integer) given);
                                    composer2.D(setValueAction);
                                }
                                h4.l_2 update = (h4.l_2) setValueAction;
                                composer2.B();
                                // The single wheel is 240 dp wide and tagged for tests. Its range
                                // and labels depend on the key, so a lead of 30 gives an interval
                                // wheel of 31 entries, 0 to 30.
                                ReminderPlanEditorKt.numberWheel(pickerValue, range, labelFor, update, w1_2.a(H_2.t(sheetContentModifier, e1.h_2.k(240)), "reminder.number.picker"), composer2, 27648);

                                composer2.B();
                            } else {
                                composer2.R(542008549);
                                // A null key with a non-null index means a time row was tapped.
                                // This branch shows an hour wheel from 0 to 23 and a minute wheel
                                // from 0 to 59, both fed from the picker holders.
                                int hour = ReminderPlanEditorKt.getHour(pickerHour);
                                f_2 range2 = new f_2(0, 23);

                                composer2.R(-1783629915);
                                Object hourLabelValue = composer2.h();
                                if (hourLabelValue == slotCompanion.a()) {
                                    hourLabelValue = (h4.l_2) given -> twoDigits((Integer) given);
                                    composer2.D(hourLabelValue);
                                }
                                h4.l_2 hoursRow2 = (h4.l_2) hourLabelValue;
                                composer2.B();
                                composer2.R(-1783629285);
                                Object setHourAction = composer2.h();
                                if (setHourAction == slotCompanion.a()) {
                                    setHourAction = (h4.l_2) given -> setHourValue(pickerHour, (Integer) given);
                                    composer2.D(setHourAction);
                                }
                                h4.l_2 hours = (h4.l_2) setHourAction;
                                composer2.B();
                                float wheelWidth = 100;

                                // Each time wheel is 100 dp wide, with a ":" text between the hour
                                // and minute wheels.
                                ReminderPlanEditorKt.numberWheel(hour, range2, hoursRow2, hours, H_2.t(sheetContentModifier, e1.h_2.k(wheelWidth)), composer2, 28032);

                                a1_2.b(":", null, AppColors.INSTANCE.getTextPrimary(composer2, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131066);
                                int minute = ReminderPlanEditorKt.getMinute(pickerMinute);
                                f_2 range3 = new f_2(0, 59);

                                composer2.R(-1783623355);
                                Object minuteLabelValue = composer2.h();
                                if (minuteLabelValue == slotCompanion.a()) {
                                    minuteLabelValue = (h4.l_2) given -> twoDigitsLabel((Integer) given);
                                    composer2.D(minuteLabelValue);
                                }
                                h4.l_2 hoursRow3 = (h4.l_2) minuteLabelValue;
                                composer2.B();
                                composer2.R(-1783622723);
                                Object setMinuteAction = composer2.h();
                                if (setMinuteAction == slotCompanion.a()) {
                                    setMinuteAction = (h4.l_2) given -> setMinuteValue(pickerMinute, (Integer) given);
                                    composer2.D(setMinuteAction);
                                }
                                h4.l_2 minutes2 = (h4.l_2) setMinuteAction;
                                composer2.B();
                                // The minute wheel writes only into pickerMinute. Like the hour,
                                // it reaches the plan only when Done runs applyPlanChanges.
                                ReminderPlanEditorKt.numberWheel(minute, range3, hoursRow3, minutes2, H_2.t(sheetContentModifier, e1.h_2.k(wheelWidth)), composer2, 28032);

                                composer2.B();
                            }
                            composer2.N();
                            composer2.N();
                            if (o_2.J()) {
                                o_2.Q();
                            }
                        }
                    }
                }, q, 54), q, 6, 384, 4058);
            }
            if (o_2.J()) {
                o_2.Q();
            }
        }

        // When q.T() returns non-null, a lambda is registered that calls the editor again with the
        // same plan and the original flags ORed with 1.
        Z0_2 t = q.T();
        if (t != null) {
            t.a((composer3, i3) -> reminderPlanEditorRecomposed(plan, i, (l_2) composer3, (Integer) i3));
        }
    }

    /**
     * These pairs wrap the five state holders. The private forms are called by this class's
     * lambdas, and the public forms by the sheet content object.
     */
    private static final void assignHour(q0_2 mutableState, int i) {
        mutableState.setValue(i);
    }

    private static final int readHour(q0_2 mutableState) {
        // Reads the holder as a Number. Every write into the hour holder stores an int, so this
        // cast sees no null.
        return ((Number) mutableState.getValue()).intValue();
    }

    public static final int getHour(q0_2 mutableState) {
        return readHour(mutableState);
    }

    public static final void setHour(q0_2 mutableState, int i) {
        assignHour(mutableState, i);
    }

    private static final int readMinute(q0_2 mutableState) {
        return ((Number) mutableState.getValue()).intValue();
    }

    private static final void assignMinute(q0_2 mutableState, int i) {
        mutableState.setValue(i);
    }

    public static final int getMinute(q0_2 mutableState) {
        return readMinute(mutableState);
    }

    public static final void setMinute(q0_2 mutableState, int i) {
        assignMinute(mutableState, i);
    }

    /**
     * Returns the open row key, or null when no single-value sheet is open.
     */
    private static final String readText(q0_2 mutableState) {
        return (String) mutableState.getValue();
    }

    private static final void assignText(q0_2 mutableState, String str) {
        mutableState.setValue(str);
    }

    public static final void setText(q0_2 mutableState, String str) {
        assignText(mutableState, str);
    }

    private static final int readIntValue(q0_2 mutableState) {
        // The buffered value always holds an int, starting at 0 and then set by applyStep or the
        // wheel.
        return ((Number) mutableState.getValue()).intValue();
    }

    private static final void assignIntValue(q0_2 mutableState, int i) {
        mutableState.setValue(i);
    }

    public static final int getIntValue(q0_2 mutableState) {
        return readIntValue(mutableState);
    }

    public static final void setIntValue(q0_2 mutableState, int i) {
        assignIntValue(mutableState, i);
    }

    private static final Integer readNullableInt(q0_2 mutableState) {
        // Returns the edited time position, or null when no time sheet is open. Unlike the other
        // readers, a null here is expected.
        return (Integer) mutableState.getValue();
    }

    private static final void assignNullableInt(q0_2 mutableState, Integer num) {
        mutableState.setValue(num);
    }

    public static final Integer getNullableInt(q0_2 mutableState) {
        return readNullableInt(mutableState);
    }

    public static final void setNullableInt(q0_2 mutableState, Integer num) {
        assignNullableInt(mutableState, num);
    }

    /**
     * A scroll-wheel number picker for [range], showing each value through [labelFor].
     */
    public static final void numberWheel(int value, f_2 range, h4.l_2 labelFor, h4.l_2 onValueChange, k0.l_2 modifier, l_2 composer, int i) {
        // Public entry point that passes every argument on to drawNumberWheel.
        drawNumberWheel(value, range, labelFor, onValueChange, modifier, composer, i);
    }

    /**
     * The lead sheet starts from getLeadDays, the interval sheet from getIntervalDays, and the count
     * sheet from the size of the times list.
     */
    private static final K_2 applyLead(ReminderSchedule plan, q0_2 keyState, q0_2 valueState) {
        // Opens the lead sheet by buffering getLeadDays() and setting the "lead" key. The interval
        // and count helpers below follow the same pattern.
        applyStep(valueState, keyState, "lead", plan.getLeadDays());
        return K_2.a;
    }

    private static final K_2 applyInterval(ReminderSchedule plan, q0_2 keyState, q0_2 valueState) {
        applyStep(valueState, keyState, "interval", plan.getIntervalDays());
        return K_2.a;
    }

    private static final K_2 applyCount(ReminderSchedule plan, q0_2 keyState, q0_2 valueState) {
        applyStep(valueState, keyState, "count", plan.getTimes().size());
        return K_2.a;
    }

    /**
     * Splits the tapped minute value and records the row position. For example, i = 570 and i2 = 2
     * give hour 9, minute 30 and index 2. The key is left unchanged, and the time wheels show only
     * while it is null.
     */
    private static final K_2 applyTime(int i, int i2, q0_2 hourState, q0_2 minuteState, q0_2 indexState) {
        assignHour(hourState, i / 60);
        assignMinute(minuteState, i % 60);
        assignNullableInt(indexState, Integer.valueOf(i2));
        return K_2.a;
    }

    /**
     * Writes the start value first and the key second, so the buffer already holds the row's value
     * by the time the key makes the sheet's single wheel apply.
     */
    private static final void applyStep(q0_2 valueState, q0_2 keyState, String rowKey, int value) {
        assignIntValue(valueState, value);
        assignText(keyState, rowKey);
    }

    /**
     * Clears both holders, which closes the sheet and leaves the plan unchanged.
     */
    private static final K_2 clearSelection(q0_2 keyState, q0_2 indexState) {
        assignText(keyState, null);
        assignNullableInt(indexState, null);
        return K_2.a;
    }

    /**
     * Runs the editor again with the same plan and with the flags ORed with 1.
     */
    private static final K_2 reminderPlanEditorRecomposed(ReminderSchedule plan, int changed, l_2 recomposed, int i) {
        reminderPlanEditor(plan, recomposed, N0_2.a(changed | 1));
        return K_2.a;
    }

    /**
     * Draws one tappable label/value row followed by a divider. Bits 1, 2, 4 and 8 of changed2
     * mark parameters the caller left out. Each other parameter gets a changed or unchanged bit
     * from q.Q or q.n.
     */
    private static final void planRow(String primaryLabel, String trailingValue, String testTag, a_2 onClick, l_2 composer, int changed, int changed2) {
        int dirty;
        l_2 q = composer.z(550492711);
        dirty = changed;
        // For a left-out parameter, both of its flag bits are set. Otherwise, when the caller gave
        // none, 4/32/256/2048 is set if the value changed and 2/16/128/1024 if it did not.
        if ((changed2 & 1) != 0) {
            dirty |= 6;
        } else if ((changed & 6) == 0) {
            dirty |= q.Q(primaryLabel) ? 4 : 2;
        }
        if ((changed2 & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= q.Q(trailingValue) ? 32 : 16;
        }
        String testTag2 = testTag;
        if ((changed2 & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= q.Q(testTag2) ? 256 : 128;
        }
        if ((changed2 & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= q.n(onClick) ? 2048 : 1024;
        }
        // The mask 1171 equals 1 + 2 + 16 + 128 + 1024. The row is skipped only when all four
        // parameters report unchanged and bit 1 is clear.
        if ((dirty & 1171) == 1170 && q.F()) q.e();
        else {
            // A left-out tag becomes the empty string. For example, changed2 = 4 gives "" while
            // the label, value and click are still compared.
            if ((changed2 & 4) != 0) testTag2 = "";
            if (o_2.J()) o_2.R(550492711, dirty, -1, "com.example.app.feature.settings.sheets.PlanRow (ReminderPlanEditor.kt:90)");
            k0.l_2.a_2 companion = k0.l_2.a_5;
            androidx.compose.foundation.layout.d_2 arrangement = androidx.compose.foundation.layout.d_2.a;
            androidx.compose.foundation.layout.d_2.m_2 vertical = arrangement.g();
            k0.e_2.a_2 alignment = k0.e_2.a;
            // Column holding the row and the divider below it.
            G0.F_2 a2 = k_2.a(vertical, alignment.k(), q, 0);
            int a3 = X.h_2.a(q, 0);
            y_2 o = q.t();
            k0.l_2 f = k0.k_2.e(q, companion);
            I0.g_2.a_2 companion2 = I0.g_2.a_5;
            a_2 constructor = companion2.a();
            if (q.P() == null) ComposablesCheck.invalidApplier();
            q.E();
            if (q.r()) q.C(constructor);
            else q.v();
            l_2 a4 = H1_2.a(q);
            H1_2.b(a4, a2, companion2.c());
            H1_2.b(a4, o, companion2.e());
            p_2 setCompositeKeyHash = companion2.b();
            if (a4.r() || !t_2.a(a4.h(), a3)) {
                a4.D(a3);
                a4.W(a3, setCompositeKeyHash);
            }
            H1_2.b(a4, f, companion2.d());
            A.g_2 columnScope = A.g_2.a;

            // Full-width clickable row, at least 52dp high.
            k0.l_2 modifier = H_2.k(androidx.compose.foundation.c_2.f(w1_2.a(H_2.h(companion, 0.0F, 1, null), testTag2), false, null, null, onClick, 7, null), e1.h_2.k(52), 0.0F, 2, null);
            // 16 dp and 12 dp are passed to B_2.j, and the inner row spaces its children 12 dp
            // apart and aligns them through alignment.i().
            float dp2 = e1.h_2.k(16);
            float spacing = 12;
            k0.l_2 padding = B_2.j(modifier, dp2, e1.h_2.k(spacing));
            k0.e_2.c_2 verticalAlign = alignment.i();
            G0.F_2 a9 = androidx.compose.foundation.layout.E_2.b(arrangement.n(e1.h_2.k(spacing)), verticalAlign, q, 54);
            int a10 = X.h_2.a(q, 0);
            y_2 o3 = q.t();
            k0.l_2 f3 = k0.k_2.e(q, padding);
            a_2 rowConstructor = companion2.a();
            if (q.P() == null) ComposablesCheck.invalidApplier();
            q.E();
            if (q.r()) q.C(rowConstructor);
            else q.v();
            l_2 a11 = H1_2.a(q);
            H1_2.b(a11, a9, companion2.c());
            H1_2.b(a11, o3, companion2.e());
            p_2 rowKeyHashSetter = companion2.b();
            if (a11.r() || !t_2.a(a11.h(), a10)) {
                a11.D(a10);
                a11.W(a10, rowKeyHashSetter);
            }
            H1_2.b(a11, f3, companion2.d());
            A.H_2 rowScope = A.H_2.a;

            long sp = w_2.f(15);
            AppColors prop = AppColors.INSTANCE;
            long textPrimary = prop.getTextPrimary(q, 6);
            // The primary label takes weight 1.0, which pushes the value and the chevron to the
            // end of the row. It is drawn at 15 sp in the primary text color.
            a1_2.b(primaryLabel, G_2.c(rowScope, companion, 1.0F, false, 2, null), textPrimary, sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q, (dirty & 14) | 3072, 0, 131056);
            long sp2 = w_2.f(14);
            // Tabular figures keep the values aligned.
            Q_2 tabularStyle = new Q_2(0L, 0L, null, null, null, null, "tnum", 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777151, null);
            A_2 e = A_2.p.d();
            // The value is drawn at 14 sp in the accent color, with the tabular style and the
            // weight from A_2.p.d().
            a1_2.b(trailingValue, null, prop.getAccent(q, 6), sp2, null, e, null, 0L, null, null, 0L, 0, false, 0, 0, null, tabularStyle, q, (dirty >> 3 & 14) | 199680, 1572864, 65490);
            // A 10 dp chevron icon in the tertiary text color ends every row.
            W_2.b(IconCatalog.INSTANCE.getChevronDown(), null, H_2.p(companion, e1.h_2.k(10)), prop.getTextTertiary(q, 6), q, 438, 0);
            q.N();
            // The divider sits inside the outer column, below the row, so each row in the editor
            // carries its own separator.
            SettingsPresentationKt.settingsDivider(16, q, 6, 0);
            q.N();
            if (o_2.J()) o_2.Q();
        }
        Z0_2 t = q.T();
        if (t != null) {
            String tag = testTag2;
            // The lambda captures the tag after defaulting, together with changed2, so a repeat
            // call with the same changed2 defaults it again.
            t.a((recomposed, i) -> planRowRecomposed(primaryLabel, trailingValue, tag, onClick, changed, changed2, (l_2) recomposed, (Integer) i));
        }
    }

    private static final K_2 planRowRecomposed(String primaryLabel, String trailingValue, String testTag, a_2 onClick, int changed, int changed2, l_2 recomposed, int i) {
        planRow(primaryLabel, trailingValue, testTag, onClick, recomposed, N0_2.a(changed | 1), changed2);
        return K_2.a;
    }

    /**
     * The float is truncated by the int cast before being passed to o4.g_2.n with the range, so
     * 3.7 becomes 3. The result goes to onValueChange and the lambda always returns true.
     */
    private static final boolean wheelScrolled(h4.l_2 onValueChange, f_2 range, float it) {
        onValueChange.l(o4.g_2.n((int) it, range));
        return true;
    }

    /**
     * Shows an Android NumberPicker inside composition, at a fixed height of 190 dp. Its
     * semantics, view factory and update lambdas are each rebuilt only when the inputs they
     * capture change.
     */
    private static final void drawNumberWheel(int value, f_2 range, h4.l_2 labelFor, h4.l_2 onValueChange, k0.l_2 modifier, l_2 composer, int changed) {
        int dirty = changed;
        l_2 q = composer.z(905072911);
        if ((changed & 6) == 0) {
            dirty = (q.j(value) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= q.n(range) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= q.n(labelFor) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= q.n(onValueChange) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= q.Q(modifier) ? 16384 : 8192;
        }
        // The mask 0x2493 covers bit 1 and the five unchanged bits (2, 16, 128, 1024, 8192). When
        // it equals 9362 and q.F() is true, only q.e() runs.
        if ((dirty & 0x2493) == 9362 && q.F()) {
            q.e();
        } else {
            if (o_2.J()) {
                o_2.R(905072911, dirty, -1, "com.example.app.feature.settings.sheets.NumberWheel (ReminderPlanEditor.kt:82)");
            }
            k0.l_2 sized = H_2.i(modifier, e1.h_2.k(190));
            q.R(-589964412);
            int valueBits = dirty & 0xe;
            // By Java precedence each == is evaluated before |. The semantics lambda is rebuilt
            // when value or onValueChange changed, or when q.n(range) is true.
            boolean semanticsChanged = valueBits == 4 | q.n(range);
            int changeBits = dirty & 0x1c00;
            semanticsChanged = semanticsChanged | changeBits == 2048;
            Object semanticsAction = q.h();
            if (semanticsChanged || semanticsAction == l_2.a.a()) {
                semanticsAction = (h4.l_2) given -> wheelSemantics(value, range, onValueChange, (z_2) given);
                q.D(semanticsAction);
            }
            h4.l_2 semanticsBlock = (h4.l_2) semanticsAction;
            q.B();
            k0.l_2 wheelModifier = q_2.d(sized, false, semanticsBlock, 1, null);
            q.R(-589958837);
            // The factory also captures labelFor, so bits 0x380 are checked too. A new label
            // function creates a new factory lambda.
            boolean factoryChanged = (dirty & 0x380) == 256 | q.n(range) | valueBits == 4 | changeBits == 2048;
            Object factory = q.h();
            if (factoryChanged || factory == l_2.a.a()) {
                factory = (h4.l_2) given -> createPicker(range, labelFor, value, onValueChange, (Context) given);
                q.D(factory);
            }
            h4.l_2 pickerFactory = (h4.l_2) factory;
            q.B();
            q.R(-589947415);
            // The update lambda captures only value and range, so only those two are checked here.
            boolean updateChanged = q.n(range) | valueBits == 4;
            Object update = q.h();
            if (updateChanged || update == l_2.a.a()) {
                update = (h4.l_2) given -> updatePicker(value, range, (NumberPicker) given);
                q.D(update);
            }
            h4.l_2 pickerUpdate = (h4.l_2) update;
            q.B();
            e_2.a(pickerFactory, wheelModifier, pickerUpdate, q, 0, 0);
            if (o_2.J()) {
                o_2.Q();
            }
        }
        Z0_2 t = q.T();
        if (t != null) {
            t.a((recomposed, i) -> numberWheelRecomposed(value, range, labelFor, onValueChange, modifier, changed, (l_2) recomposed, (Integer) i));
        }
    }

    // Exposes the wheel as a progress range so accessibility services can read and set it.
    private static final K_2 wheelSemantics(int value, f_2 range, h4.l_2 onValueChange, z_2 receiver) {
        x_2.m0(receiver, new g_2(value, o4.g_2.b(range.m(), range.o()), 0, 4, null));
        // Scroll requests from accessibility go through wheelScrolled, which truncates the float
        // and forwards the int result to onValueChange.
        x_2.l0(receiver, null, given -> wheelScrolled(onValueChange, range, (Float) given), 1, null);
        return K_2.a;
    }

    private static final NumberPicker createPicker(f_2 range, h4.l_2 labelFor, int value, h4.l_2 onValueChange, Context context) {
        NumberPicker picker = new NumberPicker(context);
        // The picker's value range is copied from range, and wrapping is off, so scrolling stops
        // at the first and last value.
        picker.setMinValue(range.m());
        picker.setMaxValue(range.o());
        picker.setWrapSelectorWheel(false);
        // FOCUS_BLOCK_DESCENDANTS: keeps the picker's text field from taking focus.
        picker.setDescendantFocusability(393216);
        // One label is built per value from first to last, in order. The array therefore matches
        // the picker's value span: 0 to 365 gives 366 labels, and a 0 to 0 interval range gives
        // one.
        Collection labels = new ArrayList<>(T3.t_2.x(range, 10));
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            labels.add(labelFor.l(iterator.next()));
        }
        picker.setDisplayedValues((String[]) labels.toArray(new String[0]));
        // The start value is passed through o4.g_2.n with range before being set.
        picker.setValue(o4.g_2.n(value, range));
        // Every change made on the picker is sent to onValueChange. The editor's callbacks store
        // it into a holder, and the next composition passes it back as value.
        picker.setOnValueChangedListener((view, oldValue, newValue) -> onPickerValueChanged(onValueChange, view, oldValue, newValue));
        return picker;
    }

    private static final void onPickerValueChanged(h4.l_2 onValueChange, NumberPicker picker, int oldValue, int newValue) {
        // Only the new value is forwarded; the view and the old value are ignored.
        onValueChange.l(newValue);
    }

    private static final K_2 updatePicker(int value, f_2 range, NumberPicker picker) {
        // The picker is written only when its current value differs from value, so a picker
        // already showing value is left as it is.
        if (picker.getValue() != value) {
            picker.setValue(o4.g_2.n(value, range));
        }
        return K_2.a;
    }

    private static final K_2 numberWheelRecomposed(int value, f_2 range, h4.l_2 labelFor, h4.l_2 onValueChange, k0.l_2 modifier, int changed, l_2 recomposed, int i) {
        // Draws the wheel again with the same arguments and the original flags ORed with 1.
        drawNumberWheel(value, range, labelFor, onValueChange, modifier, recomposed, N0_2.a(changed | 1));
        return K_2.a;
    }
}

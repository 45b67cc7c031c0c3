/*
 * Builds a settings page for the default reminder plan and reports the edited values through
 * onSave. DefaultReminderSettingsPage keeps, in cached slots, a ReminderPlanState read from prefs
 * and a holder for the use-preset flag. It then renders a page whose section has a toggle for that
 * flag and a ReminderPlanEditor working on the same state. The done action runs save, which reads
 * the state and flag at that moment and passes template kind, time, offsets and flag to onSave.
 */
package app.settings.sheets;

import A.A_2;
import A.f_2;

import app.feature.browse.EditionScreensKt;

import app.i18n.Localization;

import app.preferences.AppPreferences;

import app.settings2.SettingsComponentsKt;

import app.theme.AppIcons;

import S3.K_2;

import X.N0_2;
import X.Z0_2;
import X.l_2;
import X.o_2;
import X.q0_2;
import X.s1_2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import h4.a_2;
import h4.q_2;
import h4.r_2;

import i4.t_2;

public abstract class DefaultReminderTemplateSheet {
    /**
     * Each argument has a 3-bit slot in changed: prefs 0x6, padding 0x30, onDismiss 0x180, onSave
     * 0xc00. padding is tested with Q while the others use n.
     */
    public static final void DefaultReminderSettingsPage(AppPreferences prefs, A_2 padding, a_2 onDismiss, r_2 onSave,
            l_2 composer, int changed) {
        int dirty = changed;
        t_2.e(prefs, "prefs");
        t_2.e(padding, "padding");
        t_2.e(onDismiss, "onDismiss");
        t_2.e(onSave, "onSave");
        l_2 restartComposer = composer.z(-1679210828);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.n(prefs) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.Q(padding) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.n(onDismiss) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.n(onSave) ? 2048 : 1024;
        }
        // 0x493 is 1024+128+16+2+1 and 1170 drops bit 1. Example: all four checks false gives
        // 2|16|128|1024 = 1170, so e() is used when F() holds. Any single true check, such as
        // onSave giving 2048, forces a rebuild.
        if ((dirty & 0x493) == 1170 && restartComposer.F()) {
            restartComposer.e();
        } else {
            if (o_2.J()) {
                o_2.R(-1679210828, dirty, -1,
                        "com.example.app.feature.settings.sheets.DefaultReminderSettingsPage (DefaultReminderTemplateSheet.kt:17)");
            }
            Context context = (Context) restartComposer.m(AndroidCompositionLocals_androidKt.g());
            EditionScreensKt.isChineseLocale(restartComposer, 0);
            // The state is built only when the slot holds the sentinel. A later change to prefs
            // does not rebuild it, so edits survive re-runs but prefs are read only the first
            // time.
            restartComposer.R(-1094292973);
            Object cachedState = restartComposer.h();
            l_2.a_2 composerCompanion = l_2.a;
            if (cachedState == composerCompanion.a()) {
                cachedState = new ReminderPlanState(AppPreferences.reminderPlan$default(prefs, false, 1, null));
                restartComposer.D(cachedState);
            }
            ReminderPlanState state = (ReminderPlanState) cachedState;
            restartComposer.B();
            restartComposer.R(-1094290443);
            Object cachedPreset = restartComposer.h();
            if (cachedPreset == composerCompanion.a()) {
                // Seeds the flag holder from prefs.getUseReminderPreset() once. The same
                // first-time-only rule applies.
                cachedPreset = s1_2.i(prefs.getUseReminderPreset(), null, 2, null);
                restartComposer.D(cachedPreset);
            }
            q0_2 usePreset = (q0_2) cachedPreset;
            restartComposer.B();
            String title = Localization.text(context, "settings.defaultReminders");
            String done = Localization.text(context, "common.done");
            restartComposer.R(-1094284899);
            // Rebuild the save callback only when onSave changed
            boolean onSaveChanged = (dirty & 0x1c00) == 2048;
            Object cachedSave = restartComposer.h();
            if (onSaveChanged || cachedSave == composerCompanion.a()) {
                // The lambda captures the cached state and flag holder, so a reused callback still
                // sees the latest edits.
                cachedSave = (a_2) () -> save(onSave, state, usePreset);
                restartComposer.D(cachedSave);
            }
            a_2 onDone = (a_2) cachedSave;
            restartComposer.B();
            // state.isValid() is evaluated on every run and passed beside the done callback. The
            // trailing flags keep the padding bits 0x70 and onDismiss bits 0x380 in place, since
            // both sit in the same argument positions in this call.
            SettingsComponentsKt.SettingsPage(title, padding, onDismiss, done, onDone, state.isValid(),
                    f0.d_2.e(1692113577, true, new q_2() {
                public final void content(f_2 $this$SettingsPage, l_2 pageComposer, int pageChanged) {
                    t_2.e($this$SettingsPage, "$this$SettingsPage");
                    if ((pageChanged & 0x11) == 16 && pageComposer.F()) {
                        pageComposer.e();
                    } else {
                        if (o_2.J()) {
                            o_2.R(1692113577, pageChanged, -1,
                                    "com.example.app.feature.settings.sheets.DefaultReminderSettingsPage.<anonymous> (DefaultReminderTemplateSheet.kt:21)");
                        }
                        SettingsComponentsKt.SettingsSection(Localization.text(context, "settings.reminders.plan"),
                                f0.d_2.e(-285103025, true, new q_2() {
                            public final void content(f_2 $this$SettingsSection, l_2 sectionComposer, int sectionChanged) {
                                t_2.e($this$SettingsSection, "$this$SettingsSection");
                                if ((sectionChanged & 0x11) == 16 && sectionComposer.F()) {
                                    sectionComposer.e();
                                } else {
                                    if (o_2.J()) {
                                        o_2.R(-285103025, sectionChanged, -1,
                                                "com.example.app.feature.settings.sheets.DefaultReminderSettingsPage.<anonymous>.<anonymous> (DefaultReminderTemplateSheet.kt:22)");
                                    }
                                    x0.d_2 icon = AppIcons.INSTANCE.getReminderPreset();
                                    String label = Localization.text(context, "settings.reminders.usePreset");
                                    // Read on each run of the section so the toggle shows the
                                    // holder's current value.
                                    boolean checked = access$isUsePreset(usePreset);
                                    sectionComposer.R(1978344258);
                                    Object cachedToggle = sectionComposer.h();
                                    // Created once with no change check, because usePreset is
                                    // itself the cached holder and never replaced.
                                    if (cachedToggle == l_2.a.a()) {
                                        cachedToggle = (h4.l_2) value -> {
                                            access$setUsePreset(usePreset, (Boolean) value);
                                            return K_2.a;
                                        };
                                        sectionComposer.D(cachedToggle);
                                    }
                                    h4.l_2 onToggle = (h4.l_2) cachedToggle;
                                    sectionComposer.B();
                                    SettingsComponentsKt.SettingsToggleRow(icon, label, checked, null, false, onToggle,
                                            sectionComposer, 196614, 24);
                                    // The editor gets the same state instance that save reads, so
                                    // its edits are what onSave receives.
                                    ReminderPlanEditorKt.ReminderPlanEditor(state, sectionComposer, 6);
                                    if (o_2.J()) {
                                        o_2.Q();
                                    }
                                }
                            }

                            @Override
                            public Object j(Object receiver, Object composerArg, Object changedArg) {
                                content((f_2) receiver, (l_2) composerArg, ((Number) changedArg).intValue());
                                return K_2.a;
                            }
                        }, pageComposer, 54), pageComposer, 48);
                        if (o_2.J()) {
                            o_2.Q();
                        }
                    }
                }

                @Override
                public Object j(Object receiver, Object composerArg, Object changedArg) {
                    content((f_2) receiver, (l_2) composerArg, ((Number) changedArg).intValue());
                    return K_2.a;
                }
            }, restartComposer, 54), restartComposer, dirty & 0x70 | 0x180000 | dirty & 0x380, 0);
            if (o_2.J()) {
                o_2.Q();
            }
        }
        // Re-run with the same arguments when the scope is invalidated
        Z0_2 scope = restartComposer.T();
        if (scope != null) {
            scope.a((nextComposer, nextChanged) -> DefaultReminderSettingsPageRecomposed$lambda$0(prefs, padding, onDismiss,
                    onSave, changed, (l_2) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Unboxes the holder's value as a Boolean.
     */
    private static final boolean isUsePreset(q0_2 usePreset) {
        return (Boolean) usePreset.getValue();
    }

    private static final void setUsePreset(q0_2 usePreset, boolean value) {
        usePreset.setValue(value);
    }

    private static final K_2 save(r_2 onSave, ReminderPlanState state, q0_2 usePreset) {
        // Reads every value at click time rather than when the callback was built.
        onSave.r(state.getTemplateKind(), state.getTemplateTime(), T3.t_2.z0(state.getOffsets()), isUsePreset(usePreset));
        return K_2.a;
    }

    /**
     * Re-invokes the page with the captured arguments and changed with bit 1 forced on through
     * N0_2.a. The incoming int is ignored.
     */
    private static final K_2 DefaultReminderSettingsPageRecomposed$lambda$0(AppPreferences prefs, A_2 padding, a_2 onDismiss,
            r_2 onSave, int changed, l_2 composer, int ignored) {
        DefaultReminderSettingsPage(prefs, padding, onDismiss, onSave, composer, N0_2.a(changed | 1));
        return K_2.a;
    }

    /**
     * Public wrappers over the private accessors. The section lambda reads and writes the flag
     * through them.
     */
    public static final boolean access$isUsePreset(q0_2 usePreset) {
        return isUsePreset(usePreset);
    }

    public static final void access$setUsePreset(q0_2 usePreset, boolean value) {
        setUsePreset(usePreset, value);
    }
}

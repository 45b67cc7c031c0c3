/*
 * Builds a settings card that reports how the device treats the app's widgets, notifications and
 * background work, and offers shortcuts into system settings. querySupportState runs six platform
 * probes, each in its own try/catch so one failing probe leaves the others intact, and packs the
 * results into a PlatformCapabilities held in remembered state. A resume callback calls
 * querySupportState again and overwrites that state. The card content reads the state on each pass
 * and turns each value into Chinese or English text through pickStatusText or
 * notificationStatusText. Three click handlers go through startSettingsIntent, which writes a
 * second boolean state that controls an error line at the bottom of the card.
 */
package app.settings2;

import A.G_2;

import I0.g_2;

import S0.Q_2;

import S3.K_2;
import S3.u_2;

import T.a0_2;
import T.a1_2;
import T.j_2;

import X.H1_2;
import X.N0_2;
import X.l_2;
import X.o_2;
import X.q0_2;
import X.s1_2;
import X.y_2;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import androidx.compose.foundation.layout.B_2;
import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.d_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.core.designsystem.BellaVoComponents;
import app.feature.browse.EditionScreensKt;

import e1.h_2;

import f0.b_2;

import h4.a_2;

import i4.t_2;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import k0.e_2;
import k0.k_2;

/**
 * Every member is static, and the public wrappers at the end hand the private helpers to the
 * anonymous content classes inside platformSupportSection.
 */
public abstract class PlatformSupportSectionKt {

    /**
     * Draws one label/value line of the card. Each parameter gets its own group of bits in
     * changed. When the caller leaves a group at zero, this method fills it from
     * restartComposer.Q. The body is skipped only when the combined dirty bits equal 18 and F()
     * returns true.
     */
    private static final void capabilityRow(final String title, final String value, l_2 composer, final int changed) {
        int dirty;
        l_2 restartComposer = composer.z(290577862);
        if ((changed & 6) == 0) {
            // title's result sets 4 or 2 in the low bits. value's result, below, sets 32 or 16 in
            // the next group. If both Q calls return false, dirty = 2 | 16 = 18, which is the skip
            // pattern tested on the next branch.
            dirty = (restartComposer.Q(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.Q(value) ? 32 : 16;
        }
        // Masking with 19 keeps bit 1 and both "compared" bits. For example, dirty 18 & 19 = 18
        // allows skipping, while dirty 36 & 19 = 0 forces a redraw.
        if ((dirty & 19) != 18 || !restartComposer.F()) {
            if (o_2.J()) {
                o_2.R(290577862, dirty, -1, "com.bellavo.app.feature.settings.CapabilityRow (PlatformSupportSection.kt:88)");
            }
            k0.l_2.a_2 modifierCompanion = k0.l_2.a_5;
            k0.l_2 fillWidth = H_2.h(modifierCompanion, 0.0f, 1, null);
            G0.F_2 measurePolicy = androidx.compose.foundation.layout.E_2.b(d_2.a.n(h_2.k(12)), e_2.a.l(), restartComposer, 6);
            int keyHash = X.h_2.a(restartComposer, 0);
            y_2 localMap = restartComposer.t();
            k0.l_2 materialized = k_2.e(restartComposer, fillWidth);
            g_2.a_2 node = g_2.a_5;
            a_2 factory = node.a();
            if (restartComposer.P() == null) {
                X.h_2.c();
            }
            restartComposer.E();
            if (restartComposer.r()) {
                restartComposer.C(factory);
            } else {
                restartComposer.v();
            }
            l_2 updater = H1_2.a(restartComposer);
            H1_2.b(updater, measurePolicy, node.c());
            H1_2.b(updater, localMap, node.e());
            h4.p_2 setKeyHash = node.b();
            // The key hash is written again only when r() is true or the stored value differs from
            // keyHash. An unchanged row therefore does not rewrite it.
            if (updater.r() || !t_2.a(updater.h(), Integer.valueOf(keyHash))) {
                updater.D(Integer.valueOf(keyHash));
                updater.W(Integer.valueOf(keyHash), setKeyHash);
            }
            H1_2.b(updater, materialized, node.d());
            // Only title gets the `weighted` modifier built with 1.0f. value is drawn after it
            // with no modifier, so any space left over goes to the title side.
            k0.l_2 weighted = G_2.c(A.H_2.a, modifierCompanion, 1.0f, false, 2, null);
            a0_2 theme = a0_2.a;
            int themeKey = a0_2.b;
            Q_2 textStyle = theme.c(restartComposer, themeKey).c();
            // dirty & 14 passes only title's bit group on to the text call.
            a1_2.b(title, weighted, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, restartComposer, dirty & 14, 0, 65532);
            // value's bits sit three places higher. Shifting them down puts them into the slot the
            // text call expects: for example, 32 >> 3 = 4 and 4 & 14 = 4.
            a1_2.b(value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.c(restartComposer, themeKey).c(), restartComposer, (dirty >> 3) & 14, 0, 65534);
            restartComposer.N();
            if (o_2.J()) {
                o_2.Q();
            }
        } else {
            restartComposer.e();
        }
        // When T() returns a scope, the lambda stored on it reruns capabilityRow with the same
        // title, value and changed. A null scope means no rerun is registered.
        X.Z0_2 scope = restartComposer.T();
        if (scope != null) {
            scope.a((nextComposer, unused) -> restartCapabilityRow(title, value, changed, (l_2) nextComposer, (Integer) unused));
        }
    }

    private static final K_2 restartCapabilityRow(String title, String value, int changed, l_2 composer, int unused) {
        // The incoming changed is ORed with 1 and passed through N0_2.a before capabilityRow is
        // called again. The return value is discarded and K_2.a is returned.
        capabilityRow(title, value, composer, N0_2.a(changed | 1));
        return K_2.a;
    }

    private static final PlatformCapabilities querySupportState(Context context) {
        // One NotificationManager serves both channel lookups. If getSystemService yields null,
        // the getNotificationChannel calls below throw inside their try blocks and are caught
        // there.
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        Object pinResult;
        try {
            // Each probe follows the same pattern. A success is wrapped by u_2.b, and a caught
            // Throwable goes through S3.v_2.a before u_2.b. When u_2.g flags the result, the field
            // becomes null, and pickStatusText later renders it as the "Unavailable" text.
            pinResult = u_2.b(AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported());
        } catch (Throwable error) {
            pinResult = u_2.b(S3.v_2.a(error));
        }
        Boolean pinSupported = (Boolean) (u_2.g(pinResult) ? null : pinResult);
        Object notificationsResult;
        try {
            notificationsResult = u_2.b(o1.k_2.d(context).a());
        } catch (Throwable error) {
            notificationsResult = u_2.b(S3.v_2.a(error));
        }
        Boolean notificationsEnabled = (Boolean) (u_2.g(notificationsResult) ? null : notificationsResult);
        Object reminderResult;
        try {
            // A channel that has never been created returns null, so the importance stays null and
            // notificationStatusText shows "Not created yet" rather than an error.
            NotificationChannel channel = notificationManager.getNotificationChannel("bellavo.reminders");
            reminderResult = u_2.b(channel != null ? Integer.valueOf(channel.getImportance()) : null);
        } catch (Throwable error) {
            reminderResult = u_2.b(S3.v_2.a(error));
        }
        Integer reminderImportance = (Integer) (u_2.g(reminderResult) ? null : reminderResult);
        Object countdownResult;
        try {
            NotificationChannel channel = notificationManager.getNotificationChannel("bellavo.countdown.v2");
            countdownResult = u_2.b(channel != null ? Integer.valueOf(channel.getImportance()) : null);
        } catch (Throwable error) {
            countdownResult = u_2.b(S3.v_2.a(error));
        }
        Integer countdownImportance = (Integer) (u_2.g(countdownResult) ? null : countdownResult);
        Object batteryResult;
        try {
            // Asks PowerManager whether this package is exempt from battery optimizations, so TRUE
            // here means exempt.
            batteryResult = u_2.b(context.getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(context.getPackageName()));
        } catch (Throwable error) {
            batteryResult = u_2.b(S3.v_2.a(error));
        }
        Boolean ignoringBatteryOptimizations = (Boolean) (u_2.g(batteryResult) ? null : batteryResult);
        Object restrictionResult;
        try {
            restrictionResult = u_2.b(context.getSystemService(ActivityManager.class).isBackgroundRestricted());
        } catch (Throwable error) {
            restrictionResult = u_2.b(S3.v_2.a(error));
        }
        Boolean backgroundRestricted = (Boolean) (u_2.g(restrictionResult) ? null : restrictionResult);
        // The argument order is fixed: pin, notifications, reminder, countdown, battery,
        // background. The six rows in the card read these fields back through the matching
        // getters.
        return new PlatformCapabilities(pinSupported, notificationsEnabled, reminderImportance, countdownImportance, ignoringBatteryOptimizations, backgroundRestricted);
    }

    private static final void writeSupportState(q0_2 mutableState, PlatformCapabilities platformCapabilities) {
        // Replacing the whole PlatformCapabilities object is how a refresh reaches the card, which
        // reads it again through getSupportState.
        mutableState.setValue(platformCapabilities);
    }

    private static final PlatformCapabilities getSupportState(q0_2 mutableState) {
        return (PlatformCapabilities) mutableState.getValue();
    }

    private static final boolean readBooleanState(q0_2 mutableState) {
        // The cast unboxes the stored value, so this state must only ever hold a Boolean.
        // platformSupportSection seeds it with FALSE, and writeBooleanState writes only Boolean
        // values.
        return (Boolean) mutableState.getValue();
    }

    private static final void writeBooleanState(q0_2 mutableState, boolean value) {
        mutableState.setValue(Boolean.valueOf(value));
    }

    // Tries the requested screen, then app details, then the main settings; flags an error if none opened.
    private static final void startSettingsIntent(Context context, q0_2 mutableState, Intent intent) {
        // The candidate order is the requested intent, then this package's details screen, then
        // the general settings screen. The loop stops at the first one that starts.
        List candidates = T3.t_2.p(new Intent[]{intent, new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName())), new Intent("android.settings.SETTINGS")});
        boolean opened = false;
        Iterator it = candidates.iterator();
        while (it.hasNext()) {
            Intent candidate = (Intent) it.next();
            // Candidates that no activity resolves are skipped without trying startActivity.
            if (candidate.resolveActivity(context.getPackageManager()) != null) {
                Object result;
                try {
                    context.startActivity(candidate);
                    result = u_2.b(Boolean.TRUE);
                } catch (Throwable error) {
                    result = u_2.b(S3.v_2.a(error));
                }
                // A start attempt whose result u_2.g flags counts as FALSE, so a thrown exception
                // moves the loop on to the next candidate instead of ending it.
                if (u_2.g(result)) {
                    result = Boolean.FALSE;
                }
                if ((Boolean) result) {
                    opened = true;
                    break;
                }
            }
        }
        // The flag is written on every call. A later successful open therefore clears an earlier
        // error, and the error line is driven by the most recent attempt only.
        writeBooleanState(mutableState, !opened);
    }

    private static final String pickStatusText(boolean chinese, Boolean status, String whenTrue, String whenFalse) {
        String text;
        // A Boolean status has three outcomes. For example, TRUE returns whenTrue ("Supported"),
        // FALSE returns whenFalse ("Add from launcher"), and null returns the fixed "Unavailable"
        // text in the chosen language.
        if (t_2.a(status, Boolean.TRUE)) {
            text = whenTrue;
        } else if (t_2.a(status, Boolean.FALSE)) {
            text = whenFalse;
        } else {
            if (status != null) {
                throw new S3.q_2();
            }
            text = chinese ? "无法读取" : "Unavailable";
        }
        return text;
    }

    private static final String notificationStatusText(boolean chinese, Integer importance) {
        // null means the channel could not be found or read, 0 is the platform's IMPORTANCE_NONE
        // and shows as Blocked, and any other level shows as Enabled. For example, an importance
        // of 3 gives "Enabled".
        return importance == null ? chinese ? "尚未创建" : "Not created yet" : importance.intValue() == 0 ? chinese ? "已关闭" : "Blocked" : chinese ? "已开启" : "Enabled";
    }

    private static final K_2 refreshSupportState(Context context, q0_2 mutableState) {
        // The device is probed again and the whole state value is replaced. This is the action
        // registered for the resume event in platformSupportSection.
        writeSupportState(mutableState, querySupportState(context));
        return K_2.a;
    }

    public static final void platformSupportSection(l_2 composer, final int changed) {
        String hint;
        l_2 restartComposer = composer.z(-422197153);
        // The section takes no parameters, so the body is skipped only when changed is 0 and F()
        // returns true. Any other case redraws it.
        if (changed == 0 && restartComposer.F()) {
            restartComposer.e();
        } else {
            if (o_2.J()) {
                o_2.R(-422197153, changed, -1, "com.bellavo.app.feature.settings.PlatformSupportSection (PlatformSupportSection.kt:43)");
            }
            final Context context = (Context) restartComposer.m(AndroidCompositionLocals_androidKt.g());
            final boolean useChinese = EditionScreensKt.useChineseText(restartComposer, 0);
            restartComposer.R(-1902495566);
            Object supportSlot = restartComposer.h();
            l_2.a_2 composerCompanion = l_2.a;
            if (supportSlot == composerCompanion.a()) {
                // The first composition seeds the state by calling querySupportState directly, so
                // the card shows values before any resume event fires. Later compositions find the
                // slot filled and skip the probe.
                supportSlot = s1_2.i(querySupportState(context), null, 2, null);
                restartComposer.D(supportSlot);
            }
            final q0_2 mutableState = (q0_2) supportSlot;
            restartComposer.B();
            restartComposer.R(-1902492938);
            Object errorSlot = restartComposer.h();
            if (errorSlot == composerCompanion.a()) {
                // The error flag starts as FALSE and is stored in its own slot, separate from the
                // capability state.
                errorSlot = s1_2.i(Boolean.FALSE, null, 2, null);
                restartComposer.D(errorSlot);
            }
            final q0_2 mutableState2 = (q0_2) errorSlot;
            restartComposer.B();
            // Re-read the device state whenever the screen resumes.
            androidx.lifecycle.k_2.a_2 resumeEvent = androidx.lifecycle.k_2.a_2.ON_RESUME;
            restartComposer.R(-1902490202);
            // The refresh lambda is rebuilt when n(context) returns true or the slot is still
            // empty. This keeps the captured context in step with the current one.
            boolean contextChanged = restartComposer.n(context);
            Object refreshSlot = restartComposer.h();
            if (contextChanged || refreshSlot == composerCompanion.a()) {
                refreshSlot = (a_2) () -> refreshSupportState(context, mutableState);
                restartComposer.D(refreshSlot);
            }
            a_2 onResume = (a_2) refreshSlot;
            restartComposer.B();
            l2.d_2.d(resumeEvent, null, onResume, restartComposer, 6, 2);
            String manufacturer = Build.MANUFACTURER;
            Locale locale = Locale.ROOT;
            // Locale.ROOT lowercases the manufacturer without locale-specific case rules, such as
            // Turkish dotted and dotless i. The brand checks can then compare against lowercase
            // literals on any device language.
            String lowerCase = manufacturer.toLowerCase(locale);
            // The brand tests run in a fixed order, and the first one that passes picks the hint.
            // The order is vivo/iqoo, then the oppo/oneplus/realme list, then samsung, honor and
            // google. Any other brand gets the generic hint.
            if (!r4.r_2.S(lowerCase, "vivo", false, 2, null) && !r4.r_2.S(lowerCase, "iqoo", false, 2, null)) {
                boolean oppoFamily = false;
                // One list covers three brands because they share one hint. The loop stops at the
                // first brand that passes r4.r_2.S.
                List brands = T3.t_2.p(new String[]{"oppo", "oneplus", "realme"});
                Iterator brandIterator = brands.iterator();
                while (brandIterator.hasNext()) {
                    if (r4.r_2.S(lowerCase, (String) brandIterator.next(), false, 2, null)) {
                        oppoFamily = true;
                        break;
                    }
                }
                if (!oppoFamily) {
                    if (r4.r_2.S(lowerCase, "samsung", false, 2, null)) {
                        hint = useChinese ? "Samsung：若提醒延迟，可检查电池设置中的后台使用限制，确认 BellaVo 是否在休眠应用列表中。" : "Samsung: If reminders are delayed, check background usage limits in battery settings and whether BellaVo is listed as a sleeping app.";
                    } else if (r4.r_2.S(lowerCase, "honor", false, 2, null)) {
                        hint = useChinese ? "Honor：若提醒延迟，可在应用启动或电池设置中查看 BellaVo 的后台运行限制。具体选项依 MagicOS 版本而异。" : "Honor: If reminders are delayed, inspect BellaVo's background activity limits in app launch or battery settings. Options vary by MagicOS version.";
                    } else if (r4.r_2.S(lowerCase, "google", false, 2, null)) {
                        hint = useChinese ? "Google / Pixel：若提醒延迟，可在应用信息的电池选项中查看后台使用权限。" : "Google / Pixel: If reminders are delayed, inspect background battery usage in app information.";
                    } else {
                        hint = useChinese ? "若提醒延迟，可检查应用的通知权限与后台电池限制。各设备的菜单名称可能不同。" : "If reminders are delayed, check notification permission and background battery restrictions. Menu names differ between devices.";
                    }
                } else {
                    hint = useChinese ? "OPPO / OnePlus / realme：若提醒延迟，可在 BellaVo 的电池管理中查看后台活动限制。设置位置与名称依系统版本而异。" : "OPPO / OnePlus / realme: If reminders are delayed, inspect background activity limits in BellaVo's battery settings. The location and names vary by system version.";
                }
            } else {
                hint = useChinese ? "vivo / iQOO：若提醒延迟，可在应用信息或系统电池设置中查看 BellaVo 的后台耗电、后台运行或自启动选项。名称因系统版本而异。" : "vivo / iQOO: If reminders are delayed, inspect BellaVo's background battery, background activity or autostart options in app information or battery settings. Names vary by system version.";
            }
            // The chosen hint is copied into a final local so the anonymous content class below
            // can capture it.
            final String deviceHint = hint;
            BellaVoComponents.CardSurface(null, 0.0f, f0.d_2.e(-738630929, true, new h4.p_2() {
                private static final K_2 openNotificationSettings(Context context2, q0_2 errorState) {
                    // The package name goes into the extra that the app notification settings
                    // screen reads to pick which app to show. If that screen cannot start,
                    // startSettingsIntent falls back to its later candidates.
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context2.getPackageName());
                    PlatformSupportSectionKt.launchSettingsIntent(context2, errorState, intent);
                    return K_2.a;
                }

                private static final K_2 openAppDetails(Context context2, q0_2 errorState) {
                    PlatformSupportSectionKt.launchSettingsIntent(context2, errorState, new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context2.getPackageName())));
                    return K_2.a;
                }

                private static final K_2 openBatteryOptimizationSettings(Context context2, q0_2 errorState) {
                    PlatformSupportSectionKt.launchSettingsIntent(context2, errorState, new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                    return K_2.a;
                }

                public final void invoke(l_2 composer2, int changed2) {
                    // The content is skipped only when (changed2 & 3) == 2 and F() returns true.
                    if ((changed2 & 3) == 2 && composer2.F()) {
                        composer2.e();
                        return;
                    }
                    if (o_2.J()) {
                        o_2.R(-738630929, changed2, -1, "com.bellavo.app.feature.settings.PlatformSupportSection.<anonymous> (PlatformSupportSection.kt:68)");
                    }
                    k0.l_2 padded = B_2.i(H_2.h(k0.l_2.a_5, 0.0f, 1, null), h_2.k(16));
                    d_2.f_2 spacing = d_2.a.n(h_2.k(10));
                    G0.F_2 measurePolicy = androidx.compose.foundation.layout.k_2.a(spacing, e_2.a.k(), composer2, 6);
                    int keyHash = X.h_2.a(composer2, 0);
                    y_2 localMap = composer2.t();
                    k0.l_2 materialized = k_2.e(composer2, padded);
                    g_2.a_2 node = g_2.a_5;
                    a_2 factory = node.a();
                    if (composer2.P() == null) {
                        X.h_2.c();
                    }
                    composer2.E();
                    if (composer2.r()) {
                        composer2.C(factory);
                    } else {
                        composer2.v();
                    }
                    l_2 updater = H1_2.a(composer2);
                    H1_2.b(updater, measurePolicy, node.c());
                    H1_2.b(updater, localMap, node.e());
                    h4.p_2 setKeyHash = node.b();
                    if (updater.r() || !t_2.a(updater.h(), Integer.valueOf(keyHash))) {
                        updater.D(Integer.valueOf(keyHash));
                        updater.W(Integer.valueOf(keyHash), setKeyHash);
                    }
                    H1_2.b(updater, materialized, node.d());
                    a0_2 theme = a0_2.a;
                    int themeKey = a0_2.b;
                    a1_2.b(useChinese ? "设备与后台运行" : "Device and background activity", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.c(composer2, themeKey).n(), composer2, 0, 0, 65534);
                    // The device line has the form "<manufacturer> <model> · Android <release>",
                    // built from three Build fields.
                    StringBuilder deviceInfo = new StringBuilder();
                    deviceInfo.append(Build.MANUFACTURER);
                    deviceInfo.append(' ');
                    deviceInfo.append(Build.MODEL);
                    deviceInfo.append(" · Android ");
                    deviceInfo.append(Build.VERSION.RELEASE);
                    a1_2.b(deviceInfo.toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.c(composer2, themeKey).c(), composer2, 0, 0, 65534);
                    // Each row reads the current PlatformCapabilities again through
                    // readSupportState, so a value written by refreshSupportState shows up the
                    // next time this content runs.
                    PlatformSupportSectionKt.showCapabilityRow(useChinese ? "桌面快捷添加小组件" : "Launcher widget pinning", PlatformSupportSectionKt.formatStatusText(useChinese, PlatformSupportSectionKt.readSupportState(mutableState).getPinWidgetSupported(), useChinese ? "支持" : "Supported", useChinese ? "请从桌面添加" : "Add from launcher"), composer2, 0);
                    PlatformSupportSectionKt.showCapabilityRow(useChinese ? "系统通知权限" : "System notifications", PlatformSupportSectionKt.formatStatusText(useChinese, PlatformSupportSectionKt.readSupportState(mutableState).getNotificationsEnabled(), useChinese ? "允许" : "Allowed", useChinese ? "未允许" : "Blocked"), composer2, 0);
                    PlatformSupportSectionKt.showCapabilityRow(useChinese ? "截止提醒通知类别" : "Reminder channel", PlatformSupportSectionKt.formatNotificationStatus(useChinese, PlatformSupportSectionKt.readSupportState(mutableState).getReminderImportance()), composer2, 0);
                    PlatformSupportSectionKt.showCapabilityRow(useChinese ? "倒计时通知类别" : "Countdown channel", PlatformSupportSectionKt.formatNotificationStatus(useChinese, PlatformSupportSectionKt.readSupportState(mutableState).getCountdownImportance()), composer2, 0);
                    // TRUE means the app is exempt from battery optimization, so it maps to
                    // "Exempt" and FALSE maps to "System optimized".
                    PlatformSupportSectionKt.showCapabilityRow(useChinese ? "电池优化" : "Battery optimization", PlatformSupportSectionKt.formatStatusText(useChinese, PlatformSupportSectionKt.readSupportState(mutableState).getIgnoringBatteryOptimizations(), useChinese ? "不受优化限制" : "Exempt", useChinese ? "由系统优化" : "System optimized"), composer2, 0);
                    // Here TRUE means the system is restricting the app, so the positive text
                    // "Restricted" is the unfavourable outcome. This is the reverse of the battery
                    // row above.
                    PlatformSupportSectionKt.showCapabilityRow(useChinese ? "系统后台限制" : "Background restriction", PlatformSupportSectionKt.formatStatusText(useChinese, PlatformSupportSectionKt.readSupportState(mutableState).getBackgroundRestricted(), useChinese ? "已限制" : "Restricted", useChinese ? "未检测到" : "Not detected"), composer2, 0);
                    a1_2.b(deviceHint, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.c(composer2, themeKey).c(), composer2, 0, 0, 65534);
                    a1_2.b(useChinese ? "当前版本使用标准倒计时通知；尚未启用厂商胶囊或灵动岛样式。显示方式取决于设备系统，省电设置可能影响提醒与组件刷新。" : "This version uses a standard countdown notification. Manufacturer capsule or island presentation is not enabled. Appearance depends on your system. Battery restrictions may affect reminders and widget refreshes.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.c(composer2, themeKey).c(), composer2, 0, 0, 65534);
                    composer2.R(1749258064);
                    boolean notificationContextChanged = composer2.n(context);
                    Object notificationClick = composer2.h();
                    if (notificationContextChanged || notificationClick == l_2.a.a()) {
                        // The handler is cached in the composer slot and rebuilt only when context
                        // changes or the slot is empty. It writes failures into mutableState2, the
                        // same flag the error line reads.
                        notificationClick = (a_2) () -> openNotificationSettings(context, mutableState2);
                        composer2.D(notificationClick);
                    }
                    a_2 onNotificationClick = (a_2) notificationClick;
                    composer2.B();
                    b_2 notificationLabel = f0.d_2.e(-1854639460, true, new h4.q_2() {
                        public final void invoke(G_2 TextButton, l_2 composer3, int changed3) {
                            // Label content is skipped only when (changed3 & 17) == 16 and F()
                            // returns true.
                            if ((changed3 & 17) == 16 && composer3.F()) {
                                composer3.e();
                                return;
                            }
                            if (o_2.J()) {
                                o_2.R(-1854639460, changed3, -1, "com.bellavo.app.feature.settings.PlatformSupportSection.<anonymous>.<anonymous>.<anonymous> (PlatformSupportSection.kt:79)");
                            }
                            a1_2.b(useChinese ? "通知设置" : "Notification settings", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                            if (o_2.J()) {
                                o_2.Q();
                            }
                        }

                        @Override
                        public Object j(Object scope, Object composer3, Object changed3) {
                            // Bridges the generic three-argument entry point to the typed invoke
                            // by casting the arguments and unboxing the change flags.
                            invoke((G_2) scope, (l_2) composer3, ((Number) changed3).intValue());
                            return K_2.a;
                        }
                    }, composer2, 54);
                    // The cached click lambda and the label content built above are passed to
                    // j_2.c together with the composer.
                    j_2.c(onNotificationClick, null, false, null, null, null, null, null, null, notificationLabel, composer2, 805306368, 510);
                    composer2.R(1749264454);
                    boolean detailsContextChanged = composer2.n(context);
                    Object detailsClick = composer2.h();
                    if (detailsContextChanged || detailsClick == l_2.a.a()) {
                        // Same caching rule as the notification handler. It opens this package's
                        // details screen, which is also the second fallback in
                        // startSettingsIntent.
                        detailsClick = (a_2) () -> openAppDetails(context, mutableState2);
                        composer2.D(detailsClick);
                    }
                    a_2 onDetailsClick = (a_2) detailsClick;
                    composer2.B();
                    j_2.c(onDetailsClick, null, false, null, null, null, null, null, null, f0.d_2.e(-1989948795, true, new h4.q_2() {
                        public final void invoke(G_2 TextButton, l_2 composer3, int changed3) {
                            if ((changed3 & 17) == 16 && composer3.F()) {
                                composer3.e();
                                return;
                            }
                            if (o_2.J()) {
                                o_2.R(-1989948795, changed3, -1, "com.bellavo.app.feature.settings.PlatformSupportSection.<anonymous>.<anonymous>.<anonymous> (PlatformSupportSection.kt:80)");
                            }
                            a1_2.b(useChinese ? "应用信息" : "App information", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                            if (o_2.J()) {
                                o_2.Q();
                            }
                        }

                        @Override
                        public Object j(Object scope, Object composer3, Object changed3) {
                            invoke((G_2) scope, (l_2) composer3, ((Number) changed3).intValue());
                            return K_2.a;
                        }
                    }, composer2, 54), composer2, 805306368, 510);
                    composer2.R(1749270306);
                    boolean batteryContextChanged = composer2.n(context);
                    Object batteryClick = composer2.h();
                    if (batteryContextChanged || batteryClick == l_2.a.a()) {
                        // Opens the battery optimization list. If that screen cannot start,
                        // startSettingsIntent falls back to app details and then to general
                        // settings.
                        batteryClick = (a_2) () -> openBatteryOptimizationSettings(context, mutableState2);
                        composer2.D(batteryClick);
                    }
                    a_2 onBatteryClick = (a_2) batteryClick;
                    composer2.B();
                    j_2.c(onBatteryClick, null, false, null, null, null, null, null, null, f0.d_2.e(264343396, true, new h4.q_2() {
                        public final void invoke(G_2 TextButton, l_2 composer3, int changed3) {
                            if ((changed3 & 17) == 16 && composer3.F()) {
                                composer3.e();
                                return;
                            }
                            if (o_2.J()) {
                                o_2.R(264343396, changed3, -1, "com.bellavo.app.feature.settings.PlatformSupportSection.<anonymous>.<anonymous>.<anonymous> (PlatformSupportSection.kt:81)");
                            }
                            a1_2.b(useChinese ? "电池优化设置" : "Battery optimization settings", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                            if (o_2.J()) {
                                o_2.Q();
                            }
                        }

                        @Override
                        public Object j(Object scope, Object composer3, Object changed3) {
                            invoke((G_2) scope, (l_2) composer3, ((Number) changed3).intValue());
                            return K_2.a;
                        }
                    }, composer2, 54), composer2, 805306368, 510);
                    composer2.R(1749275298);
                    // The error line is drawn only while the flag from the last
                    // startSettingsIntent call is true. The R/B pair around it keeps this
                    // conditional part in its own group.
                    if (PlatformSupportSectionKt.shouldShowOpenError(mutableState2)) {
                        // This is the only text in the card that takes a color from
                        // theme.a(...).k(), which sets it apart from the rest.
                        a1_2.b(useChinese ? "无法打开系统页面，请从系统设置中查找 BellaVo。" : "Unable to open system settings. Find BellaVo in your device settings.", null, theme.a(composer2, themeKey).k(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131066);
                    }
                    composer2.B();
                    composer2.N();
                    if (o_2.J()) {
                        o_2.Q();
                    }
                }

                @Override
                public Object k(Object composer2, Object changed2) {
                    // Bridges the generic two-argument entry point to the typed invoke for the
                    // card content.
                    invoke((l_2) composer2, ((Number) changed2).intValue());
                    return K_2.a;
                }
            }, restartComposer, 54), restartComposer, 384, 3);
            if (o_2.J()) {
                o_2.Q();
            }
        }
        // When T() returns a scope, the lambda stored on it reruns the whole section with the same
        // changed value.
        X.Z0_2 scope = restartComposer.T();
        if (scope != null) {
            scope.a((nextComposer, unused) -> restartPlatformSupportSection(changed, (l_2) nextComposer, (Integer) unused));
        }
    }

    private static final K_2 restartPlatformSupportSection(int changed, l_2 composer, int unused) {
        // The incoming changed is ORed with 1 and passed through N0_2.a before the section is run
        // again.
        platformSupportSection(composer, N0_2.a(changed | 1));
        return K_2.a;
    }

    // Accessors used by the section's nested composable classes.
    public static final void showCapabilityRow(String title, String value, l_2 composer, int changed) {
        capabilityRow(title, value, composer, changed);
    }

    public static final String formatNotificationStatus(boolean chinese, Integer importance) {
        return notificationStatusText(chinese, importance);
    }

    public static final boolean shouldShowOpenError(q0_2 mutableState) {
        // Returns the flag written by startSettingsIntent. A true value means no candidate screen
        // could be started on the last attempt.
        return readBooleanState(mutableState);
    }

    public static final PlatformCapabilities readSupportState(q0_2 mutableState) {
        return getSupportState(mutableState);
    }

    public static final void launchSettingsIntent(Context context, q0_2 mutableState, Intent intent) {
        // Forwards to startSettingsIntent with the same error state the card reads, so each click
        // updates the error line.
        startSettingsIntent(context, mutableState, intent);
    }

    public static final String formatStatusText(boolean chinese, Boolean status, String whenTrue, String whenFalse) {
        // Forwards to pickStatusText unchanged. The "Unavailable" fallback for null is applied
        // there.
        return pickStatusText(chinese, status, whenTrue, whenFalse);
    }
}

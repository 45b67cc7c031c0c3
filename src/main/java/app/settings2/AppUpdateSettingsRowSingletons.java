/*
 * Wraps the settings-row button body once with d_2.c, using the number 781612026 that its renderer
 * also passes to o_2.R, and hands it out through the getter.
 */
package app.settings2;

import f0.d_2;

public final class AppUpdateSettingsRowSingletons {
    public static final AppUpdateSettingsRowSingletons instance = new AppUpdateSettingsRowSingletons();

    public static h4.q_2 appUpdateSettingsRowContent = d_2.c(781612026, false, AppUpdateSettingsRowContent.INSTANCE);

    public final h4.q_2 getAppUpdateSettingsRowContent() {
        return appUpdateSettingsRowContent;
    }
}

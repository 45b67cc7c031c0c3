/*
 * Wraps the later and OK button bodies once each with d_2.c when the class loads. Each is given
 * the same number its renderer passes to o_2.R, and the getters hand them out.
 */
package app.settings2;

import f0.d_2;

public final class AppUpdatePromptSingletons {
    public static final AppUpdatePromptSingletons instance = new AppUpdatePromptSingletons();

    public static h4.q_2 appUpdateLaterContent = d_2.c(-1682071019, false, AppUpdateLaterContent.INSTANCE);

    public static h4.q_2 appUpdateOkContent = d_2.c(-1159554482, false, AppUpdateOkContent.INSTANCE);

    public final h4.q_2 getAppUpdateLaterContent() {
        return appUpdateLaterContent;
    }

    public final h4.q_2 getAppUpdateOkContent() {
        return appUpdateOkContent;
    }
}

/*
 * Wraps the settings-card body and the contact-email body once each with d_2.c. Each is tagged
 * with the number its renderer passes to o_2.R and returned from its getter.
 */
package app.settings2;

import f0.d_2;

public final class SettingsInformationPageSingletons {
    public static final SettingsInformationPageSingletons instance = new SettingsInformationPageSingletons();

    public static h4.q_2 settingsCardContent = d_2.c(1437924297, false, SettingsCardContent.INSTANCE);

    public static h4.p_2 contactEmailContent = d_2.c(650700329, false, ContactEmailContent.INSTANCE);

    public final h4.q_2 getSettingsCardContent() {
        return settingsCardContent;
    }

    public final h4.p_2 getContactEmailContent() {
        return contactEmailContent;
    }
}

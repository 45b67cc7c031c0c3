/*
 * Lists the three outcomes StartupMetadataChecker.determineAction can choose at startup.
 */
package app.startup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StartupAction {
    None,
    Initialize,
    Migrate;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}

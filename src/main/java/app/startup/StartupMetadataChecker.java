/*
 * Applies stateless rules to a StartupMetadata snapshot: determineAction picks Initialize, Migrate
 * or None, canRunReminderMaintenance gates work by key and time, and isUpToDate compares a
 * candidate generatedAt timestamp with the stored one. One shared INSTANCE serves all callers,
 * since the class holds no other state.
 */
package app.startup;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;

public final class StartupMetadataChecker {
    public static final StartupMetadataChecker INSTANCE = new StartupMetadataChecker();

    private StartupMetadataChecker() {
    }

    /**
     * Initialize wins when i is 0 or initialization is still in progress; otherwise a version
     * below 1 gives Migrate and anything else None. Example: i = 2, not in progress, version 0
     * gives Migrate, while version 1 gives None.
     */
    public final StartupAction determineAction(int i, StartupMetadata startupMetadata) {
        Intrinsics.checkNotNullParameter(startupMetadata, "metadata");
        return (i != 0 && !startupMetadata.isInitializationInProgress()) ? startupMetadata.getLocalMigrationVersion() < 1 ? StartupAction.Migrate : StartupAction.None : StartupAction.Initialize;
    }

    /**
     * A different stored key always allows maintenance. The same key needs a stored after-time no
     * later than nowEpochSeconds, so a null after-time blocks it.
     */
    public final boolean canRunReminderMaintenance(StartupMetadata startupMetadata, String key, long nowEpochSeconds) {
        Intrinsics.checkNotNullParameter(startupMetadata, "metadata");
        Intrinsics.checkNotNullParameter(key, "key");
        if (Intrinsics.areEqual(startupMetadata.getReminderMaintenanceKey(), key)) {
            Number number = startupMetadata.getReminderMaintenanceAfter();
            // Example: a stored after-time of 100 with now 100 passes, but with now 99 it returns
            // false.
            if (number == null || number.longValue() > nowEpochSeconds) {
                return false;
            }
        }
        return true;
    }

    public final boolean isUpToDate(StartupMetadata startupMetadata, String str, boolean z, String str2) {
        Intrinsics.checkNotNullParameter(startupMetadata, "metadata");
        Intrinsics.checkNotNullParameter(str, "generatedAt");
        String generatedAt = startupMetadata.getGeneratedAt();
        Instant instant2;
        if (generatedAt != null) {
            Object stored;
            try {
                // A parse failure on the stored text falls back to null, the same as a missing
                // value.
                stored = Instant.parse(generatedAt);
            } catch (Throwable th) {
                stored = null;
            }
            instant2 = (Instant) stored;
        } else {
            instant2 = null;
        }
        Object p;
        try {
            p = Instant.parse(str);
        } catch (Throwable th) {
            p = null;
        }
        Instant instant3 = (Instant) p;
        if (instant2 != null && instant3 != null) {
            // Equal instants count as up to date.
            return instant3.compareTo(instant2) >= 0;
        }
        // Without two comparable timestamps, only a "2.0" revision lacking a stored timestamp is outdated.
        return !z || !Intrinsics.areEqual(str2, "2.0") || instant2 != null;
    }
}

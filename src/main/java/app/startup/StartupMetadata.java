/*
 * Holds an immutable snapshot of nine startup-state values, which StartupMetadataChecker reads to
 * pick a startup action, gate reminder maintenance and judge content freshness. Changes go through
 * copy or copy$default, which build a new instance instead of mutating the receiver. equals,
 * hashCode and toString all cover the same nine fields and handle the nullable ones without
 * failing on null, so two snapshots holding identical values compare equal and hash alike.
 */
package app.startup;

import kotlin.jvm.internal.Intrinsics;

public final class StartupMetadata {
    /**
     * The nullable fields accept null; hashCode counts a null as 0 and equals matches two nulls.
     */
    private final String checkedBundledRevision;
    private final String contentHash;
    /**
     * Read as ISO-8601 instant text by Instant.parse in isUpToDate; null or unparsable text is
     * treated as no stored timestamp.
     */
    private final String generatedAt;
    /**
     * When true, determineAction returns Initialize whatever the version is.
     */
    private final boolean initializationInProgress;
    private final Long lastManualRefreshAttempt;
    /**
     * Compared against 1 in determineAction: 0 or any negative value leads to Migrate.
     */
    private final int localMigrationVersion;
    /**
     * Compared with the caller's time in epoch seconds by canRunReminderMaintenance; null blocks
     * maintenance whenever the stored key matches.
     */
    private final Long reminderMaintenanceAfter;
    /**
     * Matched by equality against a caller's non-null key; a mismatch, including a stored null,
     * permits maintenance.
     */
    private final String reminderMaintenanceKey;
    private final boolean sourceImportInProgress;

    /**
     * Stores each argument as given, with no range or null checks.
     */
    public StartupMetadata(int localMigrationVersion, boolean initializationInProgress, String checkedBundledRevision, String contentHash, String generatedAt, String reminderMaintenanceKey, Long reminderMaintenanceAfter, boolean sourceImportInProgress, Long lastManualRefreshAttempt) {
        this.localMigrationVersion = localMigrationVersion;
        this.initializationInProgress = initializationInProgress;
        this.checkedBundledRevision = checkedBundledRevision;
        this.contentHash = contentHash;
        this.generatedAt = generatedAt;
        this.reminderMaintenanceKey = reminderMaintenanceKey;
        this.reminderMaintenanceAfter = reminderMaintenanceAfter;
        this.sourceImportInProgress = sourceImportInProgress;
        this.lastManualRefreshAttempt = lastManualRefreshAttempt;
    }

    // Each set bit in the mask keeps the current value of the corresponding property.
    public static StartupMetadata copy$default(StartupMetadata startupMetadata, int localMigrationVersion, boolean initializationInProgress, String checkedBundledRevision, String contentHash, String generatedAt, String reminderMaintenanceKey, Long reminderMaintenanceAfter, boolean sourceImportInProgress, Long lastManualRefreshAttempt, int mask, Object obj) {
        // Example: mask 0x104 keeps checkedBundledRevision (bit 4) and lastManualRefreshAttempt
        // (bit 0x100) from the source and takes the other seven values from the arguments.
        return startupMetadata.copy((mask & 1) != 0 ? startupMetadata.localMigrationVersion : localMigrationVersion, (mask & 2) != 0 ? startupMetadata.initializationInProgress : initializationInProgress, (mask & 4) != 0 ? startupMetadata.checkedBundledRevision : checkedBundledRevision, (mask & 8) != 0 ? startupMetadata.contentHash : contentHash, (mask & 0x10) != 0 ? startupMetadata.generatedAt : generatedAt, (mask & 0x20) != 0 ? startupMetadata.reminderMaintenanceKey : reminderMaintenanceKey, (mask & 0x40) != 0 ? startupMetadata.reminderMaintenanceAfter : reminderMaintenanceAfter, (mask & 0x80) != 0 ? startupMetadata.sourceImportInProgress : sourceImportInProgress, (mask & 0x100) != 0 ? startupMetadata.lastManualRefreshAttempt : lastManualRefreshAttempt);
    }

    /**
     * Returns a new instance built from the arguments; the receiver is left unchanged.
     */
    public final StartupMetadata copy(int localMigrationVersion, boolean initializationInProgress, String checkedBundledRevision, String contentHash, String generatedAt, String reminderMaintenanceKey, Long reminderMaintenanceAfter, boolean sourceImportInProgress, Long lastManualRefreshAttempt) {
        return new StartupMetadata(localMigrationVersion, initializationInProgress, checkedBundledRevision, contentHash, generatedAt, reminderMaintenanceKey, reminderMaintenanceAfter, sourceImportInProgress, lastManualRefreshAttempt);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartupMetadata)) {
            return false;
        }
        StartupMetadata startupMetadata = (StartupMetadata) obj;
        // The int and booleans compare by value; the nullable fields use Intrinsics.areEqual,
        // which treats two nulls as equal and otherwise calls equals.
        return this.localMigrationVersion == startupMetadata.localMigrationVersion && this.initializationInProgress == startupMetadata.initializationInProgress && Intrinsics.areEqual(this.checkedBundledRevision, startupMetadata.checkedBundledRevision) && Intrinsics.areEqual(this.contentHash, startupMetadata.contentHash) && Intrinsics.areEqual(this.generatedAt, startupMetadata.generatedAt) && Intrinsics.areEqual(this.reminderMaintenanceKey, startupMetadata.reminderMaintenanceKey) && Intrinsics.areEqual(this.reminderMaintenanceAfter, startupMetadata.reminderMaintenanceAfter) && this.sourceImportInProgress == startupMetadata.sourceImportInProgress && Intrinsics.areEqual(this.lastManualRefreshAttempt, startupMetadata.lastManualRefreshAttempt);
    }

    public final String getCheckedBundledRevision() {
        return this.checkedBundledRevision;
    }

    public final String getContentHash() {
        return this.contentHash;
    }

    public final String getGeneratedAt() {
        return this.generatedAt;
    }

    public final Long getLastManualRefreshAttempt() {
        return this.lastManualRefreshAttempt;
    }

    public final int getLocalMigrationVersion() {
        return this.localMigrationVersion;
    }

    public final Long getReminderMaintenanceAfter() {
        return this.reminderMaintenanceAfter;
    }

    public final String getReminderMaintenanceKey() {
        return this.reminderMaintenanceKey;
    }

    public final boolean isInitializationInProgress() {
        return this.initializationInProgress;
    }

    public final boolean isSourceImportInProgress() {
        return this.sourceImportInProgress;
    }

    public int hashCode() {
        // Folds the fields in constructor-parameter order with multiplier 31, covering exactly the
        // fields equals checks, so equal objects always produce equal hashes.
        int hashCode = ((Integer.hashCode(this.localMigrationVersion) * 31) + Boolean.hashCode(this.initializationInProgress)) * 31;
        String str = this.checkedBundledRevision;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.contentHash;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.generatedAt;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.reminderMaintenanceKey;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Long l = this.reminderMaintenanceAfter;
        // Folds two fields in one expression: reminderMaintenanceAfter, then
        // sourceImportInProgress, each followed by a multiply by 31.
        int hashCode6 = (((hashCode5 + (l == null ? 0 : l.hashCode())) * 31) + Boolean.hashCode(this.sourceImportInProgress)) * 31;
        Long l2 = this.lastManualRefreshAttempt;
        // The last field is added without a trailing multiply, and a null still contributes 0.
        return hashCode6 + (l2 != null ? l2.hashCode() : 0);
    }

    public String toString() {
        // Prints every field in constructor order, with null values shown as the text null.
        return "StartupMetadata(localMigrationVersion=" + this.localMigrationVersion + ", initializationInProgress=" + this.initializationInProgress + ", checkedBundledRevision=" + this.checkedBundledRevision + ", contentHash=" + this.contentHash + ", generatedAt=" + this.generatedAt + ", reminderMaintenanceKey=" + this.reminderMaintenanceKey + ", reminderMaintenanceAfter=" + this.reminderMaintenanceAfter + ", sourceImportInProgress=" + this.sourceImportInProgress + ", lastManualRefreshAttempt=" + this.lastManualRefreshAttempt + ")";
    }
}

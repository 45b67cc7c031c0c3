package app.startup

// Kotlin passes no named arguments to Java methods: this copy takes the names callers use
// (metadata.copy(sourceImportInProgress = true)); each unnamed field keeps its current value.

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun StartupMetadata.copy(
    localMigrationVersion: Int = this.localMigrationVersion,
    initializationInProgress: Boolean = this.isInitializationInProgress,
    checkedBundledRevision: String? = this.checkedBundledRevision,
    contentHash: String? = this.contentHash,
    generatedAt: String? = this.generatedAt,
    reminderMaintenanceKey: String? = this.reminderMaintenanceKey,
    reminderMaintenanceAfter: Long? = this.reminderMaintenanceAfter,
    sourceImportInProgress: Boolean = this.isSourceImportInProgress,
    lastManualRefreshAttempt: Long? = this.lastManualRefreshAttempt,
): StartupMetadata = copy(
    localMigrationVersion, initializationInProgress, checkedBundledRevision, contentHash, generatedAt,
    reminderMaintenanceKey, reminderMaintenanceAfter, sourceImportInProgress, lastManualRefreshAttempt,
)

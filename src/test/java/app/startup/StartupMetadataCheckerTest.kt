/*
 * Checks StartupMetadataChecker's three decisions against StartupMetadata built by meta, which
 * leaves its unnamed positions null or false.
 */
package app.startup

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StartupMetadataCheckerTest {
    private val checker = StartupMetadataChecker.INSTANCE
    private fun meta(version: Int = 1, initializing: Boolean = false, generatedAt: String? = null, key: String? = null, after: Long? = null) =
        StartupMetadata(version, initializing, null, null, generatedAt, key, after, false, null)

    @Test
    fun decidesActionBundleAndMaintenance() {
        // A zero first argument gives Initialize even for default metadata. With 3, initializing
        // forces Initialize, version 0 gives Migrate, and anything else gives None.
        assertEquals(StartupAction.Initialize, checker.determineAction(0, meta()))
        assertEquals(StartupAction.Initialize, checker.determineAction(3, meta(initializing = true)))
        assertEquals(StartupAction.Migrate, checker.determineAction(3, meta(version = 0)))
        assertEquals(StartupAction.None, checker.determineAction(3, meta()))
        val stored = meta(generatedAt = "2025-01-02T00:00:00Z")
        // A matching bundle time counts as up to date. A given time earlier than the stored one
        // does not.
        assertTrue(checker.isUpToDate(stored, "2025-01-02T00:00:00Z", true, "2.0"))
        assertFalse(checker.isUpToDate(stored, "2025-01-01T00:00:00Z", true, "2.0"))
        // An unparsable stored time counts as absent: outdated only for a refreshed 2.0 revision.
        assertFalse(checker.isUpToDate(meta(generatedAt = "bad"), "2025-01-01T00:00:00Z", true, "2.0"))
        // A different key allows maintenance at once. The same key needs an after value, which
        // here is reached when the third argument equals it.
        assertTrue(checker.canRunReminderMaintenance(meta(key = "a", after = 5), "b", 0))
        assertFalse(checker.canRunReminderMaintenance(meta(key = "a"), "a", 10))
        assertTrue(checker.canRunReminderMaintenance(meta(key = "a", after = 5), "a", 5))
    }
}

/*
 * Exercises BellaVoDatabase's reminderDao against a real file under Robolectric. It covers nested
 * reads of a conference with its instances and events, follow intents, the observed flow, and the
 * upgrade from schema 3. Each test deletes the file and creates the database anew, then closes it
 * afterwards, so no rows carry over between tests.
 */
package com.bellavo.app.core.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.conferences.ConferenceEntity
import app.conferences.ConferenceInstanceEntity
import app.conferences.ConferenceWithInstances
import app.conferences.DeadlineEventEntity
import app.conferences.FollowIntentEntity
import app.conferences.InstanceWithEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BellaVoDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: BellaVoDatabase
    private val conference = ConferenceEntity("ICSE", "Int. Conf. on Software Engineering", "SE", "A", "A*", null, null, true, 100L, false, null, "[]", "[]")
    /**
     * Only sourceActive varies, so the upgrade test can store an inactive instance.
     */
    private fun instance(sourceActive: Boolean) = ConferenceInstanceEntity(
        "ICSE-2026", "ICSE", 2026, "icse26", "https://icse", "UTC", "Apr 2026", "Rio", null, null, "[]", true, null, null, "[]", sourceActive,
    )
    private val event = DeadlineEventEntity(
        "e1", "ICSE-2026", "FullPaper", 1_800_000_000L, null, true, listOf(14, 7), 600, false, 0, 0, listOf(540, 1200),
        "m1", null, null, null, null, "scheduled", true, listOf(30), 1_799_000_000L, true, false, null,
    )

    @Before
    fun open() {
        // Removes the file left by any earlier test, so the counts start at zero.
        context.deleteDatabase(BellaVoDatabase.NAME)
        db = BellaVoDatabase.create(context)
    }

    @After
    fun close() = db.close()

    @Test
    fun upsertsAndReadsBackConferenceWithInstancesThenDeletesEvents() = runBlocking {
        val dao = db.reminderDao()
        // The first call opens the file: Room checks the identity hash and the six tables' schema.
        assertEquals(0, dao.countConferences())
        // Conference, instance and event are written in that order, each naming the one before it
        // by id.
        dao.suspendReminders(listOf(conference))
        dao.insertEvents(listOf(instance(true)))
        dao.updateEvents(listOf(event))
        val expected = ConferenceWithInstances(conference, listOf(InstanceWithEvents(instance(true), listOf(event))))
        // The whole nested value is compared with equals, so every stored field must read back
        // unchanged.
        assertEquals(listOf(expected), dao.getAllInstances())
        assertEquals(event, dao.getEvent("e1"))

        // Deleting the event leaves its instance and conference, which still read back, now with
        // an empty event list.
        dao.deleteInstances(listOf(event))
        assertEquals(emptyList<DeadlineEventEntity>(), dao.getAllInstances().single().instances.single().events)
    }

    @Test
    fun followIntentsAreStoredAndDeletedByTitleAndYear() = runBlocking {
        val dao = db.reminderDao()
        dao.insertFollowIntent(FollowIntentEntity("ICSE", 2026, 5L))
        dao.insertFollowIntent(FollowIntentEntity("ICSE", 2027, 6L))
        // Only the row with this title and year is removed. The other year stays pending.
        dao.deletePendingFollow("ICSE", 2026)
        assertEquals(listOf(FollowIntentEntity("ICSE", 2027, 6L)), dao.getPendingFollows())
    }

    @Test
    fun conferencesFlowEmitsAfterAWrite() = runBlocking {
        val dao = db.reminderDao()
        // UNLIMITED capacity keeps send from suspending the collector while the test is between
        // receives.
        val seen = Channel<List<ConferenceWithInstances>>(Channel.UNLIMITED)
        val job = launch(Dispatchers.Default) { dao.observeInstances().collect { seen.send(it) } }
        assertEquals(emptyList<ConferenceWithInstances>(), withTimeout(10_000) { seen.receive() })
        dao.suspendReminders(listOf(conference))
        assertEquals(listOf(conference), withTimeout(10_000) { seen.receive() }.map { it.conference })
        // The collection never ends on its own, and without the cancel runBlocking would wait on
        // this child forever.
        job.cancel()
    }

    @Test
    fun version3DatabaseIsUpgradedByConferenceMigrations() = runBlocking {
        db.reminderDao().suspendReminders(listOf(conference))
        // The instance is stored as inactive, so reading it back as active can only come from the
        // upgrade's default.
        db.reminderDao().insertEvents(listOf(instance(false)))
        // Closing releases the file before it is opened directly with SQLiteDatabase.
        db.close()
        // Back to schema 3: conference_instances without sourceActive.
        SQLiteDatabase.openDatabase(context.getDatabasePath(BellaVoDatabase.NAME).path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("ALTER TABLE conference_instances DROP COLUMN sourceActive")
            // Room compares this stored user version with its schema version on the next open to
            // pick the migrations to run.
            it.version = 3
        }
        db = BellaVoDatabase.create(context)
        // Migration 3->4 adds the column with DEFAULT 1, so the stored instance reads as active.
        assertTrue(db.reminderDao().getAllInstances().single().instances.single().instance.isSourceActive)
    }
}

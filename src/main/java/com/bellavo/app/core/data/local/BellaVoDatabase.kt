package com.bellavo.app.core.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.conferences.ConferenceMigrations
import app.conferences.ReminderDao

/**
 * The app's Room database, schema version 4. Its implementation is BellaVoDatabase_Impl, beside it
 * in the sources (no annotation processor runs), which Room finds by name; transactions go through
 * Room's withTransaction / useWriterConnection.
 */
abstract class BellaVoDatabase : RoomDatabase() {
    abstract fun reminderDao(): ReminderDao

    companion object {
        const val NAME = "bellavo.db"

        /** Opens the database file, upgrading older installs through ConferenceMigrations. */
        @JvmStatic
        fun create(context: Context): BellaVoDatabase =
            Room.databaseBuilder(context.applicationContext, BellaVoDatabase::class.java, NAME)
                .addMigrations(
                    ConferenceMigrations.getMigration1To2(),
                    ConferenceMigrations.getMigration2To3(),
                    ConferenceMigrations.getMigration3To4(),
                )
                .build()
    }
}

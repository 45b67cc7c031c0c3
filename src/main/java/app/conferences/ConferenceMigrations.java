/*
 * Defines three schema steps for the conference database as Room Migration objects (1 to 2, 2 to 3
 * and 3 to 4), each exposed through a static getter. Room runs each step's SQL against the open
 * database when upgrading across that step, so a version-1 database goes through all three in
 * order. Every added NOT NULL column carries a DEFAULT, which SQLite requires when such a column
 * is added to a table that may already hold rows.
 */
package app.conferences;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConferenceMigrations {
    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            // IF NOT EXISTS lets this statement succeed on a database that already has the table.
            db.execSQL("CREATE TABLE IF NOT EXISTS display_fields (id TEXT NOT NULL, nameZh TEXT NOT NULL, nameEn TEXT NOT NULL, PRIMARY KEY(id))");
            db.execSQL("ALTER TABLE conferences ADD COLUMN seriesId TEXT");
            // The '[]' defaults match the entity's constructor defaults, so old rows read like
            // freshly defaulted ones.
            db.execSQL("ALTER TABLE conferences ADD COLUMN displayFieldIdsJson TEXT NOT NULL DEFAULT '[]'");
            db.execSQL("ALTER TABLE conferences ADD COLUMN acceptanceRatesJson TEXT NOT NULL DEFAULT '[]'");
            db.execSQL("ALTER TABLE conference_instances ADD COLUMN lastUnfollowToken TEXT");
            db.execSQL("ALTER TABLE conference_instances ADD COLUMN editionId TEXT");
            db.execSQL("ALTER TABLE conference_instances ADD COLUMN sourceTimezone TEXT");
            db.execSQL("ALTER TABLE conference_instances ADD COLUMN submissionEntriesJson TEXT NOT NULL DEFAULT '[]'");
            db.execSQL("ALTER TABLE conference_instances ADD COLUMN isFollowed INTEGER NOT NULL DEFAULT 0");
            // Backfills the new flag, so it must run after the ALTER that adds isFollowed. An
            // instance becomes followed when its conference is followed and either one of its
            // deadline events has preset or custom reminders enabled, or it has the highest year
            // for its title. Example: a followed conference with 2023 and 2024 instances and no
            // enabled events marks only 2024.
            db.execSQL("UPDATE conference_instances SET isFollowed = 1 WHERE conferenceTitle IN (SELECT title FROM conferences WHERE isFollowed = 1) AND (uid IN (SELECT instanceUid FROM deadline_events WHERE presetEnabled = 1 OR customEnabled = 1) OR year = (SELECT MAX(i.year) FROM conference_instances i WHERE i.conferenceTitle = conference_instances.conferenceTitle))");
            // Adds five nullable TEXT columns, one statement each, because SQLite's ALTER TABLE
            // adds one column per statement.
            for (String str : CollectionsKt.listOf(new String[]{"milestoneId", "entryId", "phaseLabel", "periodId", "reminderZoneId"})) {
                db.execSQL("ALTER TABLE deadline_events ADD COLUMN " + str + " TEXT");
            }
            db.execSQL("ALTER TABLE deadline_events ADD COLUMN remindersSuspendedByUnfollow INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE deadline_events ADD COLUMN unfollowToken TEXT");
            // Existing events start with reminderConfigured and isActive set to 1 and with
            // scheduleStatus 'notScheduled'.
            db.execSQL("ALTER TABLE deadline_events ADD COLUMN reminderConfigured INTEGER NOT NULL DEFAULT 1");
            db.execSQL("ALTER TABLE deadline_events ADD COLUMN nextReminderEpochSeconds INTEGER");
            db.execSQL("ALTER TABLE deadline_events ADD COLUMN exactLeadMinutes TEXT NOT NULL DEFAULT ''");
            db.execSQL("ALTER TABLE deadline_events ADD COLUMN isActive INTEGER NOT NULL DEFAULT 1");
            db.execSQL("ALTER TABLE deadline_events ADD COLUMN scheduleStatus TEXT NOT NULL DEFAULT 'notScheduled'");
            db.execSQL("CREATE TABLE IF NOT EXISTS follow_intents (conferenceTitle TEXT NOT NULL, year INTEGER NOT NULL, createdAtEpochSeconds INTEGER NOT NULL, PRIMARY KEY(conferenceTitle, year))");
        }
    };
    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            db.execSQL("ALTER TABLE conference_instances ADD COLUMN followedSubmissionIdsJson TEXT");
            db.execSQL("ALTER TABLE conference_instances ADD COLUMN milestoneChangesJson TEXT NOT NULL DEFAULT '[]'");
        }
    };
    private static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            // Default 1 marks every existing instance active, matching the entity's default of
            // true.
            db.execSQL("ALTER TABLE conference_instances ADD COLUMN sourceActive INTEGER NOT NULL DEFAULT 1");
        }
    };

    public static final Migration getMigration1To2() {
        return migration1To2;
    }

    public static final Migration getMigration2To3() {
        return migration2To3;
    }

    public static final Migration getMigration3To4() {
        return migration3To4;
    }
}

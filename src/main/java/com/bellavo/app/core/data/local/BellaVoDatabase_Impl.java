/*
 * Describes a six-table SQLite schema at version 4, checks an existing database against it, and
 * hands out one lazily built DAO. createOpenDelegate() supplies the callbacks Room uses to create,
 * drop, open and validate the schema. Which of them runs depends on the identity hash stored in
 * room_master_table. Every opened connection turns on foreign keys, so deleting a conference
 * cascades to its instances and then to their deadline events. The DDL, onValidateSchema(),
 * clearAllTables() and the invalidation tracker each name the same six tables. Adding, renaming or
 * altering a table means updating every one of those places together.
 */
package com.bellavo.app.core.data.local;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.conferences.ConferenceDaoImpl;
import app.conferences.ReminderDao;

import androidx.sqlite.SQLiteConnection;
import app.sqlite.SqliteUtils;

import androidx.room.RoomOpenDelegate;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

/**
 * Fills in the hooks Room needs for BellaVoDatabase. The lazily created DAO below is the only
 * state an instance keeps.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BellaVoDatabase_Impl extends BellaVoDatabase {
  // Written only inside reminderDao() under the lock. It is read without the lock on the fast
  // path, which is why it is volatile.
  private volatile ReminderDao _conferenceDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Arguments are the schema version (4), the identity hash and a legacy hash. createAllTables()
    // also writes the first hash into room_master_table, so the two copies must stay identical.
    // Room compares the stored value with this one on open to decide whether the file holds this
    // schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(4, "5036d71e965328ee8e06827a1f6e8c0c", "79c3a69db6c2c3f3110aee84be26b214") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Categories are keyed by their sub text, so inserting the same sub twice hits the primary
        // key.
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `categories` (`sub` TEXT NOT NULL, `nameZh` TEXT NOT NULL, `nameEn` TEXT NOT NULL, PRIMARY KEY(`sub`))");
        // title is both the primary key and the parent key that
        // conference_instances.conferenceTitle refers to. The columns without NOT NULL (ccf, core,
        // thcpl, dblp, followedAtEpochSeconds, seriesId) are the nullable ones that validation
        // marks with notNull=false.
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `conferences` (`title` TEXT NOT NULL, `fullName` TEXT NOT NULL, `sub` TEXT NOT NULL, `ccf` TEXT, `core` TEXT, `thcpl` TEXT, `dblp` TEXT, `isFollowed` INTEGER NOT NULL, `followedAtEpochSeconds` INTEGER, `isCustom` INTEGER NOT NULL, `seriesId` TEXT, `displayFieldIdsJson` TEXT NOT NULL, `acceptanceRatesJson` TEXT NOT NULL, PRIMARY KEY(`title`))");
        // sourceActive is the only column with a DEFAULT; rows inserted without it get 1. The
        // cascade means deleting conference "X" removes every instance whose conferenceTitle is
        // "X".
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `conference_instances` (`uid` TEXT NOT NULL, `conferenceTitle` TEXT NOT NULL, `year` INTEGER NOT NULL, `instanceId` TEXT NOT NULL, `link` TEXT NOT NULL, `timezone` TEXT NOT NULL, `dateText` TEXT NOT NULL, `place` TEXT NOT NULL, `editionId` TEXT, `sourceTimezone` TEXT, `submissionEntriesJson` TEXT NOT NULL, `isFollowed` INTEGER NOT NULL, `lastUnfollowToken` TEXT, `followedSubmissionIdsJson` TEXT, `milestoneChangesJson` TEXT NOT NULL, `sourceActive` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`uid`), FOREIGN KEY(`conferenceTitle`) REFERENCES `conferences`(`title`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on the child key of the foreign key. It lets SQLite find an instance's
        // children during cascades and lookups without a full scan.
        SqliteUtils.execute(connection, "CREATE INDEX IF NOT EXISTS `index_conference_instances_conferenceTitle` ON `conference_instances` (`conferenceTitle`)");
        // Second link of the cascade chain. Deleting an instance with uid "U" removes every
        // deadline event whose instanceUid is "U", so one conference delete can clear both levels
        // below it.
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `deadline_events` (`id` TEXT NOT NULL, `instanceUid` TEXT NOT NULL, `kind` TEXT NOT NULL, `deadlineEpochSeconds` INTEGER NOT NULL, `comment` TEXT, `presetEnabled` INTEGER NOT NULL, `presetDays` TEXT NOT NULL, `presetMinutesOfDay` INTEGER NOT NULL, `customEnabled` INTEGER NOT NULL, `customLeadDays` INTEGER NOT NULL, `customIntervalDays` INTEGER NOT NULL, `customTimesOfDayMinutes` TEXT NOT NULL, `milestoneId` TEXT, `entryId` TEXT, `phaseLabel` TEXT, `periodId` TEXT, `reminderZoneId` TEXT, `scheduleStatus` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `exactLeadMinutes` TEXT NOT NULL, `nextReminderEpochSeconds` INTEGER, `reminderConfigured` INTEGER NOT NULL, `remindersSuspendedByUnfollow` INTEGER NOT NULL, `unfollowToken` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`instanceUid`) REFERENCES `conference_instances`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SqliteUtils.execute(connection, "CREATE INDEX IF NOT EXISTS `index_deadline_events_instanceUid` ON `deadline_events` (`instanceUid`)");
        // Indexes deadline times so queries that filter or sort by deadlineEpochSeconds can use an
        // index.
        SqliteUtils.execute(connection, "CREATE INDEX IF NOT EXISTS `index_deadline_events_deadlineEpochSeconds` ON `deadline_events` (`deadlineEpochSeconds`)");
        // The composite key allows at most one intent per (conferenceTitle, year) pair. No foreign
        // key is declared, so a row can name a conference that has no conferences row.
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `follow_intents` (`conferenceTitle` TEXT NOT NULL, `year` INTEGER NOT NULL, `createdAtEpochSeconds` INTEGER NOT NULL, PRIMARY KEY(`conferenceTitle`, `year`))");
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `display_fields` (`id` TEXT NOT NULL, `nameZh` TEXT NOT NULL, `nameEn` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table, which holds the identity hash checked on later opens.
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite the single row instead of adding another,
        // even if this runs more than once.
        SqliteUtils.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5036d71e965328ee8e06827a1f6e8c0c')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the six schema tables; room_master_table is left in place.
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `categories`");
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `conferences`");
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `conference_instances`");
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `deadline_events`");
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `follow_intents`");
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `display_fields`");
      }

      // No extra work is done after first creation; createAllTables() has already built
      // everything.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SqliteUtils.execute(connection, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(connection);
      }

      // Nothing needs preparing before migration steps run.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
        // Clears any full-text sync triggers once migration steps have finished.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each table is checked the same way: build the expected columns, foreign keys and
        // indices, read the live definition with TableInfo.read, and compare. The size hint equals
        // the column count, 3 here. Column arguments are name, type affinity, not-null flag,
        // primary-key position (1-based, 0 for columns outside the key), default value, and a
        // final 1.
        final Map<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsCategories.put("sub", new TableInfo.Column("sub", "TEXT", true, 1, null, 1));
        _columnsCategories.put("nameZh", new TableInfo.Column("nameZh", "TEXT", true, 0, null, 1));
        _columnsCategories.put("nameEn", new TableInfo.Column("nameEn", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(connection, "categories");
        // The first mismatching table ends validation, so later tables are not checked. The
        // message names the table and entity class and prints expected and found definitions side
        // by side for diagnosis.
        if (!_infoCategories.equals(_existingCategories)) {
          return new RoomOpenDelegate.ValidationResult(false, "categories(app.conferences.Category).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // 13 columns, matching the conferences DDL. Only title sits in the primary key (position
        // 1).
        final Map<String, TableInfo.Column> _columnsConferences = new HashMap<String, TableInfo.Column>(13);
        _columnsConferences.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, 1));
        _columnsConferences.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, 1));
        _columnsConferences.put("sub", new TableInfo.Column("sub", "TEXT", true, 0, null, 1));
        // notNull=false here mirrors the missing NOT NULL on ccf in the DDL; changing one without
        // the other fails validation.
        _columnsConferences.put("ccf", new TableInfo.Column("ccf", "TEXT", false, 0, null, 1));
        _columnsConferences.put("core", new TableInfo.Column("core", "TEXT", false, 0, null, 1));
        _columnsConferences.put("thcpl", new TableInfo.Column("thcpl", "TEXT", false, 0, null, 1));
        _columnsConferences.put("dblp", new TableInfo.Column("dblp", "TEXT", false, 0, null, 1));
        _columnsConferences.put("isFollowed", new TableInfo.Column("isFollowed", "INTEGER", true, 0, null, 1));
        _columnsConferences.put("followedAtEpochSeconds", new TableInfo.Column("followedAtEpochSeconds", "INTEGER", false, 0, null, 1));
        _columnsConferences.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, 1));
        _columnsConferences.put("seriesId", new TableInfo.Column("seriesId", "TEXT", false, 0, null, 1));
        _columnsConferences.put("displayFieldIdsJson", new TableInfo.Column("displayFieldIdsJson", "TEXT", true, 0, null, 1));
        _columnsConferences.put("acceptanceRatesJson", new TableInfo.Column("acceptanceRatesJson", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysConferences = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesConferences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConferences = new TableInfo("conferences", _columnsConferences, _foreignKeysConferences, _indicesConferences);
        final TableInfo _existingConferences = TableInfo.read(connection, "conferences");
        if (!_infoConferences.equals(_existingConferences)) {
          return new RoomOpenDelegate.ValidationResult(false, "conferences(app.conferences.ConferenceEntity).\n"
                  + " Expected:\n" + _infoConferences + "\n"
                  + " Found:\n" + _existingConferences);
        }
        // 16 columns, matching the conference_instances DDL above.
        final Map<String, TableInfo.Column> _columnsConferenceInstances = new HashMap<String, TableInfo.Column>(16);
        _columnsConferenceInstances.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsConferenceInstances.put("conferenceTitle", new TableInfo.Column("conferenceTitle", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsConferenceInstances.put("instanceId", new TableInfo.Column("instanceId", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("dateText", new TableInfo.Column("dateText", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("place", new TableInfo.Column("place", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("editionId", new TableInfo.Column("editionId", "TEXT", false, 0, null, 1));
        _columnsConferenceInstances.put("sourceTimezone", new TableInfo.Column("sourceTimezone", "TEXT", false, 0, null, 1));
        _columnsConferenceInstances.put("submissionEntriesJson", new TableInfo.Column("submissionEntriesJson", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("isFollowed", new TableInfo.Column("isFollowed", "INTEGER", true, 0, null, 1));
        _columnsConferenceInstances.put("lastUnfollowToken", new TableInfo.Column("lastUnfollowToken", "TEXT", false, 0, null, 1));
        _columnsConferenceInstances.put("followedSubmissionIdsJson", new TableInfo.Column("followedSubmissionIdsJson", "TEXT", false, 0, null, 1));
        _columnsConferenceInstances.put("milestoneChangesJson", new TableInfo.Column("milestoneChangesJson", "TEXT", true, 0, null, 1));
        // The default is compared as the text "1", matching DEFAULT 1 in the DDL. If the DDL
        // default changes and this value does not, every open fails validation.
        _columnsConferenceInstances.put("sourceActive", new TableInfo.Column("sourceActive", "INTEGER", true, 0, "1", 1));
        final Set<TableInfo.ForeignKey> _foreignKeysConferenceInstances = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns. CASCADE and NO ACTION must match the DDL clause exactly.
        _foreignKeysConferenceInstances.add(new TableInfo.ForeignKey("conferences", "CASCADE", "NO ACTION", Arrays.asList("conferenceTitle"), Arrays.asList("title")));
        final Set<TableInfo.Index> _indicesConferenceInstances = new HashSet<TableInfo.Index>(1);
        // Arguments are the index name, the unique flag (false), the columns, and ASC order for
        // each column. This mirrors the CREATE INDEX statement above.
        _indicesConferenceInstances.add(new TableInfo.Index("index_conference_instances_conferenceTitle", false, Arrays.asList("conferenceTitle"), Arrays.asList("ASC")));
        final TableInfo _infoConferenceInstances = new TableInfo("conference_instances", _columnsConferenceInstances, _foreignKeysConferenceInstances, _indicesConferenceInstances);
        final TableInfo _existingConferenceInstances = TableInfo.read(connection, "conference_instances");
        if (!_infoConferenceInstances.equals(_existingConferenceInstances)) {
          return new RoomOpenDelegate.ValidationResult(false, "conference_instances(app.conferences.ConferenceInstanceEntity).\n"
                  + " Expected:\n" + _infoConferenceInstances + "\n"
                  + " Found:\n" + _existingConferenceInstances);
        }
        // 24 columns, the widest table. Nullable ones such as nextReminderEpochSeconds and
        // unfollowToken carry notNull=false.
        final Map<String, TableInfo.Column> _columnsDeadlineEvents = new HashMap<String, TableInfo.Column>(24);
        _columnsDeadlineEvents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDeadlineEvents.put("instanceUid", new TableInfo.Column("instanceUid", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("deadlineEpochSeconds", new TableInfo.Column("deadlineEpochSeconds", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("presetEnabled", new TableInfo.Column("presetEnabled", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("presetDays", new TableInfo.Column("presetDays", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("presetMinutesOfDay", new TableInfo.Column("presetMinutesOfDay", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("customEnabled", new TableInfo.Column("customEnabled", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("customLeadDays", new TableInfo.Column("customLeadDays", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("customIntervalDays", new TableInfo.Column("customIntervalDays", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("customTimesOfDayMinutes", new TableInfo.Column("customTimesOfDayMinutes", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("milestoneId", new TableInfo.Column("milestoneId", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("entryId", new TableInfo.Column("entryId", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("phaseLabel", new TableInfo.Column("phaseLabel", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("periodId", new TableInfo.Column("periodId", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("reminderZoneId", new TableInfo.Column("reminderZoneId", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("scheduleStatus", new TableInfo.Column("scheduleStatus", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("exactLeadMinutes", new TableInfo.Column("exactLeadMinutes", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("nextReminderEpochSeconds", new TableInfo.Column("nextReminderEpochSeconds", "INTEGER", false, 0, null, 1));
        _columnsDeadlineEvents.put("reminderConfigured", new TableInfo.Column("reminderConfigured", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("remindersSuspendedByUnfollow", new TableInfo.Column("remindersSuspendedByUnfollow", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("unfollowToken", new TableInfo.Column("unfollowToken", "TEXT", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysDeadlineEvents = new HashSet<TableInfo.ForeignKey>(1);
        // Same shape as the instances foreign key, one level down: instanceUid refers to
        // conference_instances.uid with cascade on delete.
        _foreignKeysDeadlineEvents.add(new TableInfo.ForeignKey("conference_instances", "CASCADE", "NO ACTION", Arrays.asList("instanceUid"), Arrays.asList("uid")));
        // Both indices must be present for the table to match. An index dropped from the DDL but
        // kept here, or the reverse, fails validation.
        final Set<TableInfo.Index> _indicesDeadlineEvents = new HashSet<TableInfo.Index>(2);
        _indicesDeadlineEvents.add(new TableInfo.Index("index_deadline_events_instanceUid", false, Arrays.asList("instanceUid"), Arrays.asList("ASC")));
        _indicesDeadlineEvents.add(new TableInfo.Index("index_deadline_events_deadlineEpochSeconds", false, Arrays.asList("deadlineEpochSeconds"), Arrays.asList("ASC")));
        final TableInfo _infoDeadlineEvents = new TableInfo("deadline_events", _columnsDeadlineEvents, _foreignKeysDeadlineEvents, _indicesDeadlineEvents);
        final TableInfo _existingDeadlineEvents = TableInfo.read(connection, "deadline_events");
        if (!_infoDeadlineEvents.equals(_existingDeadlineEvents)) {
          return new RoomOpenDelegate.ValidationResult(false, "deadline_events(app.conferences.DeadlineEventEntity).\n"
                  + " Expected:\n" + _infoDeadlineEvents + "\n"
                  + " Found:\n" + _existingDeadlineEvents);
        }
        final Map<String, TableInfo.Column> _columnsFollowIntents = new HashMap<String, TableInfo.Column>(3);
        _columnsFollowIntents.put("conferenceTitle", new TableInfo.Column("conferenceTitle", "TEXT", true, 1, null, 1));
        // Positions 1 and 2 encode the composite key order: conferenceTitle first, year second.
        // createdAtEpochSeconds has position 0 because it is outside the key.
        _columnsFollowIntents.put("year", new TableInfo.Column("year", "INTEGER", true, 2, null, 1));
        _columnsFollowIntents.put("createdAtEpochSeconds", new TableInfo.Column("createdAtEpochSeconds", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysFollowIntents = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFollowIntents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFollowIntents = new TableInfo("follow_intents", _columnsFollowIntents, _foreignKeysFollowIntents, _indicesFollowIntents);
        final TableInfo _existingFollowIntents = TableInfo.read(connection, "follow_intents");
        if (!_infoFollowIntents.equals(_existingFollowIntents)) {
          return new RoomOpenDelegate.ValidationResult(false, "follow_intents(app.conferences.FollowIntentEntity).\n"
                  + " Expected:\n" + _infoFollowIntents + "\n"
                  + " Found:\n" + _existingFollowIntents);
        }
        // display_fields has the same three-column shape as categories, keyed by id instead of
        // sub.
        final Map<String, TableInfo.Column> _columnsDisplayFields = new HashMap<String, TableInfo.Column>(3);
        _columnsDisplayFields.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDisplayFields.put("nameZh", new TableInfo.Column("nameZh", "TEXT", true, 0, null, 1));
        _columnsDisplayFields.put("nameEn", new TableInfo.Column("nameEn", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysDisplayFields = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDisplayFields = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDisplayFields = new TableInfo("display_fields", _columnsDisplayFields, _foreignKeysDisplayFields, _indicesDisplayFields);
        final TableInfo _existingDisplayFields = TableInfo.read(connection, "display_fields");
        if (!_infoDisplayFields.equals(_existingDisplayFields)) {
          return new RoomOpenDelegate.ValidationResult(false, "display_fields(app.conferences.DisplayField).\n"
                  + " Expected:\n" + _infoDisplayFields + "\n"
                  + " Found:\n" + _existingDisplayFields);
        }
        // Reached only when all six tables matched their expected definitions.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public void clearAllTables() {
    // The true flag tells Room the schema has foreign keys, which applies here because of the
    // cascade constraints on conference_instances and deadline_events. All six tables are listed
    // so every row is cleared.
    super.performClear(true, "categories", "conferences", "conference_instances", "deadline_events", "follow_intents", "display_fields");
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only about writes to the tables named here. A table added to the
    // schema but not to this list would change without notifying anyone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "categories","conferences","conference_instances","deadline_events","follow_intents","display_fields");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys the converter classes reported by ConferenceDaoImpl under ReminderDao, the DAO type
    // that reminderDao() returns.
    _typeConvertersMap.put(ReminderDao.class, ConferenceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so Room needs none from the caller.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty, so this list adds no automatic upgrade steps to reach version 4.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ReminderDao reminderDao() {
    // Fast path that skips locking once the DAO exists.
    if (_conferenceDao != null) {
      return _conferenceDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock because two threads can both see null at the first check.
        // Without this test each would build its own ConferenceDaoImpl, and later callers could
        // receive different instances.
        if(_conferenceDao == null) {
          _conferenceDao = new ConferenceDaoImpl(this);
        }
        return _conferenceDao;
      }
    }
  }
}

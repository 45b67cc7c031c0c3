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

import app.sqlite.SqliteConnection;
import app.sqlite.SqliteUtils;

import delegate.OpenDelegate;

import schema.DatabaseCleanup;
import schema.EventSource;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BellaVoDatabase_Impl extends BellaVoDatabase {
  // Written only inside conferenceDao() under the lock. It is read without the lock on the fast
  // path, which is why it is volatile.
  private volatile ReminderDao _conferenceDao;

  @Override
  @NonNull
  protected OpenDelegate createOpenDelegate() {
    // The first hash passed here must be the same string that createAllTables writes into
    // room_master_table below. If the schema changes, update both together so the stored value and
    // this delegate still agree.
    final OpenDelegate _openDelegate = new OpenDelegate(4, "5036d71e965328ee8e06827a1f6e8c0c", "79d6789d1b33026f5386f17ad2ae5968") {
      // IF NOT EXISTS makes it harmless to run this against a database where some tables already
      // exist. Existing tables are left as they are rather than altered.
      @Override
      public void createAllTables(@NonNull final SqliteConnection connection) {
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `categories` (`sub` TEXT NOT NULL, `nameZh` TEXT NOT NULL, `nameEn` TEXT NOT NULL, PRIMARY KEY(`sub`))");
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `conferences` (`title` TEXT NOT NULL, `fullName` TEXT NOT NULL, `sub` TEXT NOT NULL, `ccf` TEXT, `core` TEXT, `thcpl` TEXT, `dblp` TEXT, `isFollowed` INTEGER NOT NULL, `followedAtEpochSeconds` INTEGER, `isCustom` INTEGER NOT NULL, `seriesId` TEXT, `displayFieldIdsJson` TEXT NOT NULL, `acceptanceRatesJson` TEXT NOT NULL, PRIMARY KEY(`title`))");
        // Deleting a conference cascades to its instances, and through deadline_events it cascades
        // further to their events. Any change to this DDL must be mirrored in the column, foreign
        // key and index entries checked in onValidateSchema.
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `conference_instances` (`uid` TEXT NOT NULL, `conferenceTitle` TEXT NOT NULL, `year` INTEGER NOT NULL, `instanceId` TEXT NOT NULL, `link` TEXT NOT NULL, `timezone` TEXT NOT NULL, `dateText` TEXT NOT NULL, `place` TEXT NOT NULL, `editionId` TEXT, `sourceTimezone` TEXT, `submissionEntriesJson` TEXT NOT NULL, `isFollowed` INTEGER NOT NULL, `lastUnfollowToken` TEXT, `followedSubmissionIdsJson` TEXT, `milestoneChangesJson` TEXT NOT NULL, `sourceActive` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`uid`), FOREIGN KEY(`conferenceTitle`) REFERENCES `conferences`(`title`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SqliteUtils.execute(connection, "CREATE INDEX IF NOT EXISTS `index_conference_instances_conferenceTitle` ON `conference_instances` (`conferenceTitle`)");
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `deadline_events` (`id` TEXT NOT NULL, `instanceUid` TEXT NOT NULL, `kind` TEXT NOT NULL, `deadlineEpochSeconds` INTEGER NOT NULL, `comment` TEXT, `presetEnabled` INTEGER NOT NULL, `presetDays` TEXT NOT NULL, `presetMinutesOfDay` INTEGER NOT NULL, `customEnabled` INTEGER NOT NULL, `customLeadDays` INTEGER NOT NULL, `customIntervalDays` INTEGER NOT NULL, `customTimesOfDayMinutes` TEXT NOT NULL, `milestoneId` TEXT, `entryId` TEXT, `phaseLabel` TEXT, `periodId` TEXT, `reminderZoneId` TEXT, `scheduleStatus` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `exactLeadMinutes` TEXT NOT NULL, `nextReminderEpochSeconds` INTEGER, `reminderConfigured` INTEGER NOT NULL, `remindersSuspendedByUnfollow` INTEGER NOT NULL, `unfollowToken` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`instanceUid`) REFERENCES `conference_instances`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Must match the two index entries at the end of the deadline_events validation, including
        // name, column and ASC order.
        SqliteUtils.execute(connection, "CREATE INDEX IF NOT EXISTS `index_deadline_events_instanceUid` ON `deadline_events` (`instanceUid`)");
        SqliteUtils.execute(connection, "CREATE INDEX IF NOT EXISTS `index_deadline_events_deadlineEpochSeconds` ON `deadline_events` (`deadlineEpochSeconds`)");
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `follow_intents` (`conferenceTitle` TEXT NOT NULL, `year` INTEGER NOT NULL, `createdAtEpochSeconds` INTEGER NOT NULL, PRIMARY KEY(`conferenceTitle`, `year`))");
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `display_fields` (`id` TEXT NOT NULL, `nameZh` TEXT NOT NULL, `nameEn` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SqliteUtils.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, keyed by id 42, and overwrites it each time
        // this runs. The stored value must stay identical to the first hash given to the delegate
        // above.
        SqliteUtils.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5036d71e965328ee8e06827a1f6e8c0c')");
      }

      @Override
      public void dropAllTables(@NonNull final SqliteConnection connection) {
        // Only the six entity tables are dropped. room_master_table stays, and createAllTables
        // rewrites its single row afterwards.
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `categories`");
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `conferences`");
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `conference_instances`");
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `deadline_events`");
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `follow_intents`");
        SqliteUtils.execute(connection, "DROP TABLE IF EXISTS `display_fields`");
      }

      @Override
      public void onCreate(@NonNull final SqliteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SqliteConnection connection) {
        // SQLite leaves foreign keys off for every new connection, so this must run on each open.
        // Without it, the ON DELETE CASCADE clauses do nothing. Deleting a conference would then
        // leave its instances and their deadline events behind as orphan rows.
        SqliteUtils.execute(connection, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SqliteConnection connection) {
      }

      @Override
      public void onPostMigrate(@NonNull final SqliteConnection connection) {
        // Runs after migrations have been applied, and before the schema is validated on open.
        DatabaseCleanup.clean(connection);
      }

      // Tables are checked in a fixed order, and the first mismatch returns false straight away.
      // Later tables are not examined in that case, so the message only ever describes one table.
      @Override
      @NonNull
      public OpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SqliteConnection connection) {
        // The map capacity equals the number of columns in the table: 3 here, then 13, 16 and 24
        // for the larger tables. Adding a column to the DDL needs a matching put.
        final Map<String, EventSource.ColumnInfo> _columnsCategories = new HashMap<String, EventSource.ColumnInfo>(3);
        _columnsCategories.put("sub", new EventSource.ColumnInfo("sub", "TEXT", true, 1, null, 1));
        _columnsCategories.put("nameZh", new EventSource.ColumnInfo("nameZh", "TEXT", true, 0, null, 1));
        _columnsCategories.put("nameEn", new EventSource.ColumnInfo("nameEn", "TEXT", true, 0, null, 1));
        final Set<EventSource.ForeignKey> _foreignKeysCategories = new HashSet<EventSource.ForeignKey>(0);
        final Set<EventSource.Index> _indicesCategories = new HashSet<EventSource.Index>(0);
        final EventSource _infoCategories = new EventSource("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final EventSource _existingCategories = EventSource.read(connection, "categories");
        // The comparison covers the whole description of the table: columns, foreign keys and
        // indices. An extra index or a changed default in the live table is enough to fail it.
        if (!_infoCategories.equals(_existingCategories)) {
          return new OpenDelegate.ValidationResult(false, "categories(com.bellavo.app.core.data.local.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        final Map<String, EventSource.ColumnInfo> _columnsConferences = new HashMap<String, EventSource.ColumnInfo>(13);
        _columnsConferences.put("title", new EventSource.ColumnInfo("title", "TEXT", true, 1, null, 1));
        _columnsConferences.put("fullName", new EventSource.ColumnInfo("fullName", "TEXT", true, 0, null, 1));
        _columnsConferences.put("sub", new EventSource.ColumnInfo("sub", "TEXT", true, 0, null, 1));
        _columnsConferences.put("ccf", new EventSource.ColumnInfo("ccf", "TEXT", false, 0, null, 1));
        _columnsConferences.put("core", new EventSource.ColumnInfo("core", "TEXT", false, 0, null, 1));
        _columnsConferences.put("thcpl", new EventSource.ColumnInfo("thcpl", "TEXT", false, 0, null, 1));
        _columnsConferences.put("dblp", new EventSource.ColumnInfo("dblp", "TEXT", false, 0, null, 1));
        _columnsConferences.put("isFollowed", new EventSource.ColumnInfo("isFollowed", "INTEGER", true, 0, null, 1));
        _columnsConferences.put("followedAtEpochSeconds", new EventSource.ColumnInfo("followedAtEpochSeconds", "INTEGER", false, 0, null, 1));
        _columnsConferences.put("isCustom", new EventSource.ColumnInfo("isCustom", "INTEGER", true, 0, null, 1));
        _columnsConferences.put("seriesId", new EventSource.ColumnInfo("seriesId", "TEXT", false, 0, null, 1));
        _columnsConferences.put("displayFieldIdsJson", new EventSource.ColumnInfo("displayFieldIdsJson", "TEXT", true, 0, null, 1));
        _columnsConferences.put("acceptanceRatesJson", new EventSource.ColumnInfo("acceptanceRatesJson", "TEXT", true, 0, null, 1));
        final Set<EventSource.ForeignKey> _foreignKeysConferences = new HashSet<EventSource.ForeignKey>(0);
        final Set<EventSource.Index> _indicesConferences = new HashSet<EventSource.Index>(0);
        final EventSource _infoConferences = new EventSource("conferences", _columnsConferences, _foreignKeysConferences, _indicesConferences);
        final EventSource _existingConferences = EventSource.read(connection, "conferences");
        if (!_infoConferences.equals(_existingConferences)) {
          return new OpenDelegate.ValidationResult(false, "conferences(com.bellavo.app.core.data.local.ConferenceEntity).\n"
                  + " Expected:\n" + _infoConferences + "\n"
                  + " Found:\n" + _existingConferences);
        }
        final Map<String, EventSource.ColumnInfo> _columnsConferenceInstances = new HashMap<String, EventSource.ColumnInfo>(16);
        _columnsConferenceInstances.put("uid", new EventSource.ColumnInfo("uid", "TEXT", true, 1, null, 1));
        _columnsConferenceInstances.put("conferenceTitle", new EventSource.ColumnInfo("conferenceTitle", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("year", new EventSource.ColumnInfo("year", "INTEGER", true, 0, null, 1));
        _columnsConferenceInstances.put("instanceId", new EventSource.ColumnInfo("instanceId", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("link", new EventSource.ColumnInfo("link", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("timezone", new EventSource.ColumnInfo("timezone", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("dateText", new EventSource.ColumnInfo("dateText", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("place", new EventSource.ColumnInfo("place", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("editionId", new EventSource.ColumnInfo("editionId", "TEXT", false, 0, null, 1));
        _columnsConferenceInstances.put("sourceTimezone", new EventSource.ColumnInfo("sourceTimezone", "TEXT", false, 0, null, 1));
        _columnsConferenceInstances.put("submissionEntriesJson", new EventSource.ColumnInfo("submissionEntriesJson", "TEXT", true, 0, null, 1));
        _columnsConferenceInstances.put("isFollowed", new EventSource.ColumnInfo("isFollowed", "INTEGER", true, 0, null, 1));
        _columnsConferenceInstances.put("lastUnfollowToken", new EventSource.ColumnInfo("lastUnfollowToken", "TEXT", false, 0, null, 1));
        _columnsConferenceInstances.put("followedSubmissionIdsJson", new EventSource.ColumnInfo("followedSubmissionIdsJson", "TEXT", false, 0, null, 1));
        _columnsConferenceInstances.put("milestoneChangesJson", new EventSource.ColumnInfo("milestoneChangesJson", "TEXT", true, 0, null, 1));
        // The default must be the literal "1", matching DEFAULT 1 in the CREATE statement. Without
        // that match, validation of conference_instances fails even though the column exists.
        _columnsConferenceInstances.put("sourceActive", new EventSource.ColumnInfo("sourceActive", "INTEGER", true, 0, "1", 1));
        final Set<EventSource.ForeignKey> _foreignKeysConferenceInstances = new HashSet<EventSource.ForeignKey>(1);
        // The arguments list the ON DELETE action first and the ON UPDATE action second, matching
        // "ON UPDATE NO ACTION ON DELETE CASCADE" in the DDL. The child column list and parent
        // column list must line up pairwise.
        _foreignKeysConferenceInstances.add(new EventSource.ForeignKey("conferences", "CASCADE", "NO ACTION", Arrays.asList("conferenceTitle"), Arrays.asList("title")));
        final Set<EventSource.Index> _indicesConferenceInstances = new HashSet<EventSource.Index>(1);
        _indicesConferenceInstances.add(new EventSource.Index("index_conference_instances_conferenceTitle", false, Arrays.asList("conferenceTitle"), Arrays.asList("ASC")));
        final EventSource _infoConferenceInstances = new EventSource("conference_instances", _columnsConferenceInstances, _foreignKeysConferenceInstances, _indicesConferenceInstances);
        final EventSource _existingConferenceInstances = EventSource.read(connection, "conference_instances");
        if (!_infoConferenceInstances.equals(_existingConferenceInstances)) {
          return new OpenDelegate.ValidationResult(false, "conference_instances(com.bellavo.app.core.data.local.ConferenceInstanceEntity).\n"
                  + " Expected:\n" + _infoConferenceInstances + "\n"
                  + " Found:\n" + _existingConferenceInstances);
        }
        final Map<String, EventSource.ColumnInfo> _columnsDeadlineEvents = new HashMap<String, EventSource.ColumnInfo>(24);
        _columnsDeadlineEvents.put("id", new EventSource.ColumnInfo("id", "TEXT", true, 1, null, 1));
        _columnsDeadlineEvents.put("instanceUid", new EventSource.ColumnInfo("instanceUid", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("kind", new EventSource.ColumnInfo("kind", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("deadlineEpochSeconds", new EventSource.ColumnInfo("deadlineEpochSeconds", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("comment", new EventSource.ColumnInfo("comment", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("presetEnabled", new EventSource.ColumnInfo("presetEnabled", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("presetDays", new EventSource.ColumnInfo("presetDays", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("presetMinutesOfDay", new EventSource.ColumnInfo("presetMinutesOfDay", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("customEnabled", new EventSource.ColumnInfo("customEnabled", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("customLeadDays", new EventSource.ColumnInfo("customLeadDays", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("customIntervalDays", new EventSource.ColumnInfo("customIntervalDays", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("customTimesOfDayMinutes", new EventSource.ColumnInfo("customTimesOfDayMinutes", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("milestoneId", new EventSource.ColumnInfo("milestoneId", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("entryId", new EventSource.ColumnInfo("entryId", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("phaseLabel", new EventSource.ColumnInfo("phaseLabel", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("periodId", new EventSource.ColumnInfo("periodId", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("reminderZoneId", new EventSource.ColumnInfo("reminderZoneId", "TEXT", false, 0, null, 1));
        _columnsDeadlineEvents.put("scheduleStatus", new EventSource.ColumnInfo("scheduleStatus", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("isActive", new EventSource.ColumnInfo("isActive", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("exactLeadMinutes", new EventSource.ColumnInfo("exactLeadMinutes", "TEXT", true, 0, null, 1));
        _columnsDeadlineEvents.put("nextReminderEpochSeconds", new EventSource.ColumnInfo("nextReminderEpochSeconds", "INTEGER", false, 0, null, 1));
        _columnsDeadlineEvents.put("reminderConfigured", new EventSource.ColumnInfo("reminderConfigured", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("remindersSuspendedByUnfollow", new EventSource.ColumnInfo("remindersSuspendedByUnfollow", "INTEGER", true, 0, null, 1));
        _columnsDeadlineEvents.put("unfollowToken", new EventSource.ColumnInfo("unfollowToken", "TEXT", false, 0, null, 1));
        final Set<EventSource.ForeignKey> _foreignKeysDeadlineEvents = new HashSet<EventSource.ForeignKey>(1);
        _foreignKeysDeadlineEvents.add(new EventSource.ForeignKey("conference_instances", "CASCADE", "NO ACTION", Arrays.asList("instanceUid"), Arrays.asList("uid")));
        final Set<EventSource.Index> _indicesDeadlineEvents = new HashSet<EventSource.Index>(2);
        _indicesDeadlineEvents.add(new EventSource.Index("index_deadline_events_instanceUid", false, Arrays.asList("instanceUid"), Arrays.asList("ASC")));
        _indicesDeadlineEvents.add(new EventSource.Index("index_deadline_events_deadlineEpochSeconds", false, Arrays.asList("deadlineEpochSeconds"), Arrays.asList("ASC")));
        final EventSource _infoDeadlineEvents = new EventSource("deadline_events", _columnsDeadlineEvents, _foreignKeysDeadlineEvents, _indicesDeadlineEvents);
        final EventSource _existingDeadlineEvents = EventSource.read(connection, "deadline_events");
        if (!_infoDeadlineEvents.equals(_existingDeadlineEvents)) {
          return new OpenDelegate.ValidationResult(false, "deadline_events(com.bellavo.app.core.data.local.DeadlineEventEntity).\n"
                  + " Expected:\n" + _infoDeadlineEvents + "\n"
                  + " Found:\n" + _existingDeadlineEvents);
        }
        final Map<String, EventSource.ColumnInfo> _columnsFollowIntents = new HashMap<String, EventSource.ColumnInfo>(3);
        _columnsFollowIntents.put("conferenceTitle", new EventSource.ColumnInfo("conferenceTitle", "TEXT", true, 1, null, 1));
        // Primary key positions follow the column order in PRIMARY KEY(`conferenceTitle`, `year`),
        // so conferenceTitle is 1 and year is 2. Every non-key column uses 0. Swapping the key
        // order in the DDL would require swapping these positions too.
        _columnsFollowIntents.put("year", new EventSource.ColumnInfo("year", "INTEGER", true, 2, null, 1));
        _columnsFollowIntents.put("createdAtEpochSeconds", new EventSource.ColumnInfo("createdAtEpochSeconds", "INTEGER", true, 0, null, 1));
        final Set<EventSource.ForeignKey> _foreignKeysFollowIntents = new HashSet<EventSource.ForeignKey>(0);
        final Set<EventSource.Index> _indicesFollowIntents = new HashSet<EventSource.Index>(0);
        final EventSource _infoFollowIntents = new EventSource("follow_intents", _columnsFollowIntents, _foreignKeysFollowIntents, _indicesFollowIntents);
        final EventSource _existingFollowIntents = EventSource.read(connection, "follow_intents");
        if (!_infoFollowIntents.equals(_existingFollowIntents)) {
          return new OpenDelegate.ValidationResult(false, "follow_intents(com.bellavo.app.core.data.local.FollowIntentEntity).\n"
                  + " Expected:\n" + _infoFollowIntents + "\n"
                  + " Found:\n" + _existingFollowIntents);
        }
        final Map<String, EventSource.ColumnInfo> _columnsDisplayFields = new HashMap<String, EventSource.ColumnInfo>(3);
        _columnsDisplayFields.put("id", new EventSource.ColumnInfo("id", "TEXT", true, 1, null, 1));
        _columnsDisplayFields.put("nameZh", new EventSource.ColumnInfo("nameZh", "TEXT", true, 0, null, 1));
        _columnsDisplayFields.put("nameEn", new EventSource.ColumnInfo("nameEn", "TEXT", true, 0, null, 1));
        final Set<EventSource.ForeignKey> _foreignKeysDisplayFields = new HashSet<EventSource.ForeignKey>(0);
        final Set<EventSource.Index> _indicesDisplayFields = new HashSet<EventSource.Index>(0);
        final EventSource _infoDisplayFields = new EventSource("display_fields", _columnsDisplayFields, _foreignKeysDisplayFields, _indicesDisplayFields);
        final EventSource _existingDisplayFields = EventSource.read(connection, "display_fields");
        if (!_infoDisplayFields.equals(_existingDisplayFields)) {
          return new OpenDelegate.ValidationResult(false, "display_fields(com.bellavo.app.core.data.local.DisplayFieldEntity).\n"
                  + " Expected:\n" + _infoDisplayFields + "\n"
                  + " Found:\n" + _existingDisplayFields);
        }
        // Reached only when all six tables match their expected descriptions.
        return new OpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table created in createAllTables must be listed here. A table left out will not signal
    // changes to observers. There are no shadow tables or views, so both maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "categories","conferences","conference_instances","deadline_events","follow_intents","display_fields");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converters required for ReminderDao are taken from ConferenceDaoImpl. Renaming either
    // class means updating this key and its source together.
    _typeConvertersMap.put(ReminderDao.class, ConferenceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared. Any migration therefore has to come from elsewhere,
    // not from this class.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Always empty, so no automatic migrations are offered for any version step.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ReminderDao conferenceDao() {
    if (_conferenceDao != null) {
      return _conferenceDao;
    } else {
      // The field is volatile and the null check is repeated under the lock. Together they ensure
      // at most one ConferenceDaoImpl is built per database instance, and that other threads see
      // it fully constructed.
      synchronized(this) {
        if(_conferenceDao == null) {
          _conferenceDao = new ConferenceDaoImpl(this);
        }
        return _conferenceDao;
      }
    }
  }
}

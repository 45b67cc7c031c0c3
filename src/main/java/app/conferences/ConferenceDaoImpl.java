package app.conferences;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.EntityUpsertAdapter;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

/**
 * Which table an entry point touches is set only by the helper it calls, so trace that helper
 * before changing a caller. For example, suspendReminders upserts conferences, cancelReminders
 * reads every category and deleteEventsBefore only answers a yes-or-no query. Entry points take a
 * Continuation and return Object, which is how Kotlin suspend functions look from Java. The
 * returned value comes straight from DBUtil.performSuspending.
 */
public final class ConferenceDaoImpl implements ReminderDao {
    /**
     * Every entry point passes this to performSuspending or createFlow. The library uses it to get
     * a connection and, when asked, to wrap the work in a transaction. Nothing in this class reads
     * from it directly.
     */
    private final RoomDatabase database;
    /**
     * Upserts ConferenceEntity rows keyed by title. The insert half writes 13 columns and the
     * update half rewrites the same 13 with WHERE title = ?. Only insertConferenceRows uses it.
     */
    private final EntityUpsertAdapter conferencesAdapter;
    /**
     * Upserts ConferenceInstanceEntity rows keyed by uid, writing 16 columns. Only
     * insertConferenceInstanceRows uses it.
     */
    private final EntityUpsertAdapter conferenceInstancesAdapter;
    /**
     * Upserts DeadlineEventEntity rows keyed by id, writing 24 columns, three of them as text made
     * by converters. Only insertDeadlineEventRows uses it.
     */
    private final EntityUpsertAdapter deadlineEventsAdapter;
    /**
     * Upserts Category rows keyed by sub, with three columns. Only insertCategoryRows uses it.
     */
    private final EntityUpsertAdapter categoriesAdapter;
    /**
     * Upserts one FollowIntentEntity at a time, keyed by the pair conferenceTitle and year. Only
     * insertFollowIntentRow uses it.
     */
    private final EntityUpsertAdapter followIntentsAdapter;
    /**
     * Upserts DisplayField rows keyed by id, with three columns. Only insertDisplayFieldRows uses
     * it.
     */
    private final EntityUpsertAdapter displayFieldsAdapter;
    /**
     * Deletes deadline_events rows by id. It is kept apart from deadlineEventsAdapter because a
     * delete binds only the key. Only deleteDeadlineEventRows uses it.
     */
    private final EntityDeleteOrUpdateAdapter deadlineEventsDeletionAdapter;

    /**
     * One instance serves every binder and reader of deadline_events, so the text toCsv writes
     * must be exactly what fromCsv can read back. Changing its format affects rows already stored.
     * It is the only converter this class uses, and it is created here rather than supplied from
     * outside.
     */
    private final IntListCsv converters = new IntListCsv();

    /**
     * Builds all seven adapters up front and stores the database. The adapters keep no connection
     * of their own; each upsert or delete call is handed the connection that performSuspending
     * supplies.
     */
    public ConferenceDaoImpl(RoomDatabase database) {
        this.database = database;
        // With an EntityUpsertAdapter the insert statement is tried first. When the insert fails
        // on a unique-key conflict, the update statement runs for the same entity. So one call
        // both adds new conferences and refreshes existing ones.
        this.conferencesAdapter = new EntityUpsertAdapter(
                new EntityInsertAdapter() {
                    // Binds the 13 insert parameters in the order of the column list in
                    // createQuery. Each nullable String is checked first and written as SQL NULL,
                    // since bindText expects a non-null string.
                    protected void bind(SQLiteStatement sqliteStatement, ConferenceEntity conferenceEntity) {

                        if (conferenceEntity.getTitle() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, conferenceEntity.getTitle());
                        }

                        if (conferenceEntity.getFullName() == null) {
                            sqliteStatement.bindNull(2);
                        } else {
                            sqliteStatement.bindText(2, conferenceEntity.getFullName());
                        }

                        if (conferenceEntity.getSub() == null) {
                            sqliteStatement.bindNull(3);
                        } else {
                            sqliteStatement.bindText(3, conferenceEntity.getSub());
                        }

                        if (conferenceEntity.getCcf() == null) {
                            sqliteStatement.bindNull(4);
                        } else {
                            sqliteStatement.bindText(4, conferenceEntity.getCcf());
                        }

                        if (conferenceEntity.getCore() == null) {
                            sqliteStatement.bindNull(5);
                        } else {
                            sqliteStatement.bindText(5, conferenceEntity.getCore());
                        }

                        if (conferenceEntity.getThcpl() == null) {
                            sqliteStatement.bindNull(6);
                        } else {
                            sqliteStatement.bindText(6, conferenceEntity.getThcpl());
                        }

                        if (conferenceEntity.getDblp() == null) {
                            sqliteStatement.bindNull(7);
                        } else {
                            sqliteStatement.bindText(7, conferenceEntity.getDblp());
                        }

                        // isFollowed is stored as 1 or 0, and every reader in this class turns any
                        // nonzero value back into true.
                        sqliteStatement.bindLong(8, conferenceEntity.isFollowed() ? 1L : 0L);

                        // followedAtEpochSeconds is a nullable Long. The check keeps a null from
                        // being unboxed for bindLong, which would throw a NullPointerException.
                        if (conferenceEntity.getFollowedAtEpochSeconds() == null) {
                            sqliteStatement.bindNull(9);
                        } else {
                            sqliteStatement.bindLong(9, conferenceEntity.getFollowedAtEpochSeconds());
                        }

                        sqliteStatement.bindLong(10, conferenceEntity.isCustom() ? 1L : 0L);

                        if (conferenceEntity.getSeriesId() == null) {
                            sqliteStatement.bindNull(11);
                        } else {
                            sqliteStatement.bindText(11, conferenceEntity.getSeriesId());
                        }

                        if (conferenceEntity.getDisplayFieldIdsJson() == null) {
                            sqliteStatement.bindNull(12);
                        } else {
                            sqliteStatement.bindText(12, conferenceEntity.getDisplayFieldIdsJson());
                        }

                        if (conferenceEntity.getAcceptanceRatesJson() == null) {
                            sqliteStatement.bindNull(13);
                        } else {
                            sqliteStatement.bindText(13, conferenceEntity.getAcceptanceRatesJson());
                        }
                    }

                    @Override
                    protected String createQuery() {
                        // Placeholders are matched to the binder above purely by position. Adding
                        // a column means adding it here, in both binders, in the UPDATE text, and
                        // in every place that builds a ConferenceEntity from a row.
                        return "INSERT INTO `conferences` (`title`,`fullName`,`sub`,`ccf`,`core`,`thcpl`,`dblp`,`isFollowed`,`followedAtEpochSeconds`,`isCustom`,`seriesId`,`displayFieldIdsJson`,`acceptanceRatesJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    }

                    // The adapter calls this untyped overload, which casts and delegates to the
                    // typed bind above. A list holding anything other than ConferenceEntity fails
                    // with a ClassCastException before any value is bound.
                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        bind(statement, (ConferenceEntity) obj);
                    }
                },
                new EntityDeleteOrUpdateAdapter() {
                    // Update binder: parameters 1 to 13 repeat the insert order exactly, and
                    // parameter 14 carries the key for the WHERE clause.
                    protected void bind(SQLiteStatement sqliteStatement, ConferenceEntity conferenceEntity) {

                        if (conferenceEntity.getTitle() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, conferenceEntity.getTitle());
                        }

                        if (conferenceEntity.getFullName() == null) {
                            sqliteStatement.bindNull(2);
                        } else {
                            sqliteStatement.bindText(2, conferenceEntity.getFullName());
                        }

                        if (conferenceEntity.getSub() == null) {
                            sqliteStatement.bindNull(3);
                        } else {
                            sqliteStatement.bindText(3, conferenceEntity.getSub());
                        }

                        if (conferenceEntity.getCcf() == null) {
                            sqliteStatement.bindNull(4);
                        } else {
                            sqliteStatement.bindText(4, conferenceEntity.getCcf());
                        }

                        if (conferenceEntity.getCore() == null) {
                            sqliteStatement.bindNull(5);
                        } else {
                            sqliteStatement.bindText(5, conferenceEntity.getCore());
                        }

                        if (conferenceEntity.getThcpl() == null) {
                            sqliteStatement.bindNull(6);
                        } else {
                            sqliteStatement.bindText(6, conferenceEntity.getThcpl());
                        }

                        if (conferenceEntity.getDblp() == null) {
                            sqliteStatement.bindNull(7);
                        } else {
                            sqliteStatement.bindText(7, conferenceEntity.getDblp());
                        }

                        sqliteStatement.bindLong(8, conferenceEntity.isFollowed() ? 1L : 0L);

                        if (conferenceEntity.getFollowedAtEpochSeconds() == null) {
                            sqliteStatement.bindNull(9);
                        } else {
                            sqliteStatement.bindLong(9, conferenceEntity.getFollowedAtEpochSeconds());
                        }

                        sqliteStatement.bindLong(10, conferenceEntity.isCustom() ? 1L : 0L);

                        if (conferenceEntity.getSeriesId() == null) {
                            sqliteStatement.bindNull(11);
                        } else {
                            sqliteStatement.bindText(11, conferenceEntity.getSeriesId());
                        }

                        if (conferenceEntity.getDisplayFieldIdsJson() == null) {
                            sqliteStatement.bindNull(12);
                        } else {
                            sqliteStatement.bindText(12, conferenceEntity.getDisplayFieldIdsJson());
                        }

                        if (conferenceEntity.getAcceptanceRatesJson() == null) {
                            sqliteStatement.bindNull(13);
                        } else {
                            sqliteStatement.bindText(13, conferenceEntity.getAcceptanceRatesJson());
                        }

                        // The title is bound again as the WHERE key. SET also writes title from
                        // the same entity, so an update never moves a row to a new title: an
                        // entity titled X runs SET title = X ... WHERE title = X.
                        if (conferenceEntity.getTitle() == null) {
                            sqliteStatement.bindNull(14);
                        } else {
                            sqliteStatement.bindText(14, conferenceEntity.getTitle());
                        }
                    }

                    @Override
                    protected String createQuery() {
                        // Every column is overwritten, so an upsert replaces a stored conference
                        // wholesale. A field left null in the passed entity becomes NULL in the
                        // row rather than keeping its old value. isFollowed and
                        // followedAtEpochSeconds are also taken from the entity.
                        return "UPDATE `conferences` SET `title` = ?,`fullName` = ?,`sub` = ?,`ccf` = ?,`core` = ?,`thcpl` = ?,`dblp` = ?,`isFollowed` = ?,`followedAtEpochSeconds` = ?,`isCustom` = ?,`seriesId` = ?,`displayFieldIdsJson` = ?,`acceptanceRatesJson` = ? WHERE `title` = ?";
                    }

                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        bind(statement, (ConferenceEntity) obj);
                    }
                });
        // Upsert pair for conference_instances, keyed by uid, using the same insert-then-update
        // scheme as the conferences pair.
        this.conferenceInstancesAdapter = new EntityUpsertAdapter(
                new EntityInsertAdapter() {
                    // Binds 16 parameters matching the column list in createQuery. year is a
                    // primitive int, so it is always bound as a number, never as NULL.
                    protected void bind(SQLiteStatement sqliteStatement, ConferenceInstanceEntity conferenceInstanceEntity) {

                        if (conferenceInstanceEntity.getUid() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, conferenceInstanceEntity.getUid());
                        }

                        if (conferenceInstanceEntity.getConferenceTitle() == null) {
                            sqliteStatement.bindNull(2);
                        } else {
                            sqliteStatement.bindText(2, conferenceInstanceEntity.getConferenceTitle());
                        }
                        sqliteStatement.bindLong(3, conferenceInstanceEntity.getYear());

                        if (conferenceInstanceEntity.getInstanceId() == null) {
                            sqliteStatement.bindNull(4);
                        } else {
                            sqliteStatement.bindText(4, conferenceInstanceEntity.getInstanceId());
                        }

                        if (conferenceInstanceEntity.getLink() == null) {
                            sqliteStatement.bindNull(5);
                        } else {
                            sqliteStatement.bindText(5, conferenceInstanceEntity.getLink());
                        }

                        if (conferenceInstanceEntity.getTimezone() == null) {
                            sqliteStatement.bindNull(6);
                        } else {
                            sqliteStatement.bindText(6, conferenceInstanceEntity.getTimezone());
                        }

                        if (conferenceInstanceEntity.getDateText() == null) {
                            sqliteStatement.bindNull(7);
                        } else {
                            sqliteStatement.bindText(7, conferenceInstanceEntity.getDateText());
                        }

                        if (conferenceInstanceEntity.getPlace() == null) {
                            sqliteStatement.bindNull(8);
                        } else {
                            sqliteStatement.bindText(8, conferenceInstanceEntity.getPlace());
                        }

                        if (conferenceInstanceEntity.getEditionId() == null) {
                            sqliteStatement.bindNull(9);
                        } else {
                            sqliteStatement.bindText(9, conferenceInstanceEntity.getEditionId());
                        }

                        if (conferenceInstanceEntity.getSourceTimezone() == null) {
                            sqliteStatement.bindNull(10);
                        } else {
                            sqliteStatement.bindText(10, conferenceInstanceEntity.getSourceTimezone());
                        }

                        if (conferenceInstanceEntity.getSubmissionEntriesJson() == null) {
                            sqliteStatement.bindNull(11);
                        } else {
                            sqliteStatement.bindText(11, conferenceInstanceEntity.getSubmissionEntriesJson());
                        }

                        // isFollowed and, further down, sourceActive are stored as 1 or 0 and read
                        // back as true for any nonzero value.
                        sqliteStatement.bindLong(12, conferenceInstanceEntity.isFollowed() ? 1L : 0L);

                        if (conferenceInstanceEntity.getLastUnfollowToken() == null) {
                            sqliteStatement.bindNull(13);
                        } else {
                            sqliteStatement.bindText(13, conferenceInstanceEntity.getLastUnfollowToken());
                        }

                        if (conferenceInstanceEntity.getFollowedSubmissionIdsJson() == null) {
                            sqliteStatement.bindNull(14);
                        } else {
                            sqliteStatement.bindText(14, conferenceInstanceEntity.getFollowedSubmissionIdsJson());
                        }

                        if (conferenceInstanceEntity.getMilestoneChangesJson() == null) {
                            sqliteStatement.bindNull(15);
                        } else {
                            sqliteStatement.bindText(15, conferenceInstanceEntity.getMilestoneChangesJson());
                        }
                        sqliteStatement.bindLong(16, conferenceInstanceEntity.isSourceActive() ? 1L : 0L);
                    }

                    @Override
                    protected String createQuery() {
                        // The column list ends with sourceActive, so the binder's last parameter,
                        // 16, must stay the sourceActive flag.
                        return "INSERT INTO `conference_instances` (`uid`,`conferenceTitle`,`year`,`instanceId`,`link`,`timezone`,`dateText`,`place`,`editionId`,`sourceTimezone`,`submissionEntriesJson`,`isFollowed`,`lastUnfollowToken`,`followedSubmissionIdsJson`,`milestoneChangesJson`,`sourceActive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    }

                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        // Casts each element to ConferenceInstanceEntity. insertEvents is the
                        // entry point that feeds this list, so its elements must be of that type.
                        bind(statement, (ConferenceInstanceEntity) obj);
                    }
                },
                new EntityDeleteOrUpdateAdapter() {
                    // Update binder: parameters 1 to 16 follow the insert order, and parameter 17
                    // is the uid used in WHERE.
                    protected void bind(SQLiteStatement sqliteStatement, ConferenceInstanceEntity conferenceInstanceEntity) {

                        if (conferenceInstanceEntity.getUid() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, conferenceInstanceEntity.getUid());
                        }

                        if (conferenceInstanceEntity.getConferenceTitle() == null) {
                            sqliteStatement.bindNull(2);
                        } else {
                            sqliteStatement.bindText(2, conferenceInstanceEntity.getConferenceTitle());
                        }
                        sqliteStatement.bindLong(3, conferenceInstanceEntity.getYear());

                        if (conferenceInstanceEntity.getInstanceId() == null) {
                            sqliteStatement.bindNull(4);
                        } else {
                            sqliteStatement.bindText(4, conferenceInstanceEntity.getInstanceId());
                        }

                        if (conferenceInstanceEntity.getLink() == null) {
                            sqliteStatement.bindNull(5);
                        } else {
                            sqliteStatement.bindText(5, conferenceInstanceEntity.getLink());
                        }

                        if (conferenceInstanceEntity.getTimezone() == null) {
                            sqliteStatement.bindNull(6);
                        } else {
                            sqliteStatement.bindText(6, conferenceInstanceEntity.getTimezone());
                        }

                        if (conferenceInstanceEntity.getDateText() == null) {
                            sqliteStatement.bindNull(7);
                        } else {
                            sqliteStatement.bindText(7, conferenceInstanceEntity.getDateText());
                        }

                        if (conferenceInstanceEntity.getPlace() == null) {
                            sqliteStatement.bindNull(8);
                        } else {
                            sqliteStatement.bindText(8, conferenceInstanceEntity.getPlace());
                        }

                        if (conferenceInstanceEntity.getEditionId() == null) {
                            sqliteStatement.bindNull(9);
                        } else {
                            sqliteStatement.bindText(9, conferenceInstanceEntity.getEditionId());
                        }

                        if (conferenceInstanceEntity.getSourceTimezone() == null) {
                            sqliteStatement.bindNull(10);
                        } else {
                            sqliteStatement.bindText(10, conferenceInstanceEntity.getSourceTimezone());
                        }

                        if (conferenceInstanceEntity.getSubmissionEntriesJson() == null) {
                            sqliteStatement.bindNull(11);
                        } else {
                            sqliteStatement.bindText(11, conferenceInstanceEntity.getSubmissionEntriesJson());
                        }

                        sqliteStatement.bindLong(12, conferenceInstanceEntity.isFollowed() ? 1L : 0L);

                        if (conferenceInstanceEntity.getLastUnfollowToken() == null) {
                            sqliteStatement.bindNull(13);
                        } else {
                            sqliteStatement.bindText(13, conferenceInstanceEntity.getLastUnfollowToken());
                        }

                        if (conferenceInstanceEntity.getFollowedSubmissionIdsJson() == null) {
                            sqliteStatement.bindNull(14);
                        } else {
                            sqliteStatement.bindText(14, conferenceInstanceEntity.getFollowedSubmissionIdsJson());
                        }

                        if (conferenceInstanceEntity.getMilestoneChangesJson() == null) {
                            sqliteStatement.bindNull(15);
                        } else {
                            sqliteStatement.bindText(15, conferenceInstanceEntity.getMilestoneChangesJson());
                        }
                        sqliteStatement.bindLong(16, conferenceInstanceEntity.isSourceActive() ? 1L : 0L);

                        // uid is bound a second time for WHERE uid = ?. Since SET writes the same
                        // uid, the row keeps its key.
                        if (conferenceInstanceEntity.getUid() == null) {
                            sqliteStatement.bindNull(17);
                        } else {
                            sqliteStatement.bindText(17, conferenceInstanceEntity.getUid());
                        }
                    }

                    @Override
                    protected String createQuery() {
                        // A conflicting upsert replaces all 16 columns with the passed entity's
                        // values, including isFollowed, lastUnfollowToken and
                        // followedSubmissionIdsJson.
                        return "UPDATE `conference_instances` SET `uid` = ?,`conferenceTitle` = ?,`year` = ?,`instanceId` = ?,`link` = ?,`timezone` = ?,`dateText` = ?,`place` = ?,`editionId` = ?,`sourceTimezone` = ?,`submissionEntriesJson` = ?,`isFollowed` = ?,`lastUnfollowToken` = ?,`followedSubmissionIdsJson` = ?,`milestoneChangesJson` = ?,`sourceActive` = ? WHERE `uid` = ?";
                    }

                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        bind(statement, (ConferenceInstanceEntity) obj);
                    }
                });
        // Upsert pair for deadline_events, keyed by id. Both binders call converters for the three
        // list-valued fields, so the two binders must change together.
        this.deadlineEventsAdapter = new EntityUpsertAdapter(
                new EntityInsertAdapter() {
                    // Binds 24 parameters in createQuery order. Strings are NULL-checked and
                    // booleans become 1 or 0. presetDays, customTimesOfDayMinutes and
                    // exactLeadMinutes are bound as the text converters.toCsv returns, or as NULL
                    // when it returns null.
                    protected void bind(SQLiteStatement sqliteStatement, DeadlineEventEntity deadlineEventEntity) {

                        if (deadlineEventEntity.getId() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, deadlineEventEntity.getId());
                        }

                        if (deadlineEventEntity.getInstanceUid() == null) {
                            sqliteStatement.bindNull(2);
                        } else {
                            sqliteStatement.bindText(2, deadlineEventEntity.getInstanceUid());
                        }

                        if (deadlineEventEntity.getKind() == null) {
                            sqliteStatement.bindNull(3);
                        } else {
                            sqliteStatement.bindText(3, deadlineEventEntity.getKind());
                        }
                        // deadlineEpochSeconds is a primitive long, so it is always bound. This
                        // lets hasFailedActiveDeadlines compare it without NULL handling.
                        sqliteStatement.bindLong(4, deadlineEventEntity.getDeadlineEpochSeconds());

                        if (deadlineEventEntity.getComment() == null) {
                            sqliteStatement.bindNull(5);
                        } else {
                            sqliteStatement.bindText(5, deadlineEventEntity.getComment());
                        }
                        sqliteStatement.bindLong(6, deadlineEventEntity.getPresetEnabled() ? 1L : 0L);

                        // The list is flattened to text before binding. Readers rebuild it with
                        // converters.fromCsv, so writing and reading go through the same
                        // converters instance.
                        String csv = converters.toCsv(deadlineEventEntity.getPresetDays());
                        if (csv == null) {
                            sqliteStatement.bindNull(7);
                        } else {
                            sqliteStatement.bindText(7, csv);
                        }
                        // These int fields widen to long for bindLong and are read back with a
                        // cast to int, so they round-trip unchanged.
                        sqliteStatement.bindLong(8, deadlineEventEntity.getPresetMinutesOfDay());
                        sqliteStatement.bindLong(9, deadlineEventEntity.getCustomEnabled() ? 1L : 0L);
                        sqliteStatement.bindLong(10, deadlineEventEntity.getCustomLeadDays());
                        sqliteStatement.bindLong(11, deadlineEventEntity.getCustomIntervalDays());

                        String csv2 = converters.toCsv(deadlineEventEntity.getCustomTimesOfDayMinutes());
                        if (csv2 == null) {
                            sqliteStatement.bindNull(12);
                        } else {
                            sqliteStatement.bindText(12, csv2);
                        }

                        if (deadlineEventEntity.getMilestoneId() == null) {
                            sqliteStatement.bindNull(13);
                        } else {
                            sqliteStatement.bindText(13, deadlineEventEntity.getMilestoneId());
                        }

                        if (deadlineEventEntity.getEntryId() == null) {
                            sqliteStatement.bindNull(14);
                        } else {
                            sqliteStatement.bindText(14, deadlineEventEntity.getEntryId());
                        }

                        if (deadlineEventEntity.getPhaseLabel() == null) {
                            sqliteStatement.bindNull(15);
                        } else {
                            sqliteStatement.bindText(15, deadlineEventEntity.getPhaseLabel());
                        }

                        if (deadlineEventEntity.getPeriodId() == null) {
                            sqliteStatement.bindNull(16);
                        } else {
                            sqliteStatement.bindText(16, deadlineEventEntity.getPeriodId());
                        }

                        if (deadlineEventEntity.getReminderZoneId() == null) {
                            sqliteStatement.bindNull(17);
                        } else {
                            sqliteStatement.bindText(17, deadlineEventEntity.getReminderZoneId());
                        }

                        if (deadlineEventEntity.getScheduleStatus() == null) {
                            sqliteStatement.bindNull(18);
                        } else {
                            sqliteStatement.bindText(18, deadlineEventEntity.getScheduleStatus());
                        }

                        // isActive is stored as 1 or 0. hasFailedActiveDeadlines matches isActive
                        // = 1, which is what a true value binds to here.
                        sqliteStatement.bindLong(19, deadlineEventEntity.isActive() ? 1L : 0L);

                        String csv3 = converters.toCsv(deadlineEventEntity.getExactLeadMinutes());
                        if (csv3 == null) {
                            sqliteStatement.bindNull(20);
                        } else {
                            sqliteStatement.bindText(20, csv3);
                        }

                        // nextReminderEpochSeconds is nullable and is stored as NULL when absent.
                        // updateDeadlineSchedule compares it with IS NOT, so NULL counts as a
                        // distinct value there.
                        if (deadlineEventEntity.getNextReminderEpochSeconds() == null) {
                            sqliteStatement.bindNull(21);
                        } else {
                            sqliteStatement.bindLong(21, deadlineEventEntity.getNextReminderEpochSeconds());
                        }
                        // Both flags are stored as 1 or 0 and read back as true for any nonzero
                        // value.
                        sqliteStatement.bindLong(22, deadlineEventEntity.getReminderConfigured() ? 1L : 0L);
                        sqliteStatement.bindLong(23, deadlineEventEntity.getRemindersSuspendedByUnfollow() ? 1L : 0L);

                        if (deadlineEventEntity.getUnfollowToken() == null) {
                            sqliteStatement.bindNull(24);
                        } else {
                            sqliteStatement.bindText(24, deadlineEventEntity.getUnfollowToken());
                        }
                    }

                    @Override
                    protected String createQuery() {
                        // Placeholder positions must match the binder above one for one. With 24
                        // columns, a single shifted parameter would silently put values in the
                        // wrong columns wherever the types happen to agree.
                        return "INSERT INTO `deadline_events` (`id`,`instanceUid`,`kind`,`deadlineEpochSeconds`,`comment`,`presetEnabled`,`presetDays`,`presetMinutesOfDay`,`customEnabled`,`customLeadDays`,`customIntervalDays`,`customTimesOfDayMinutes`,`milestoneId`,`entryId`,`phaseLabel`,`periodId`,`reminderZoneId`,`scheduleStatus`,`isActive`,`exactLeadMinutes`,`nextReminderEpochSeconds`,`reminderConfigured`,`remindersSuspendedByUnfollow`,`unfollowToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    }

                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        // Casts each element to DeadlineEventEntity; updateEvents is the entry
                        // point that feeds this list.
                        bind(statement, (DeadlineEventEntity) obj);
                    }
                },
                new EntityDeleteOrUpdateAdapter() {
                    // Update binder: parameters 1 to 24 repeat the insert order, and parameter 25
                    // is the id used in WHERE.
                    protected void bind(SQLiteStatement sqliteStatement, DeadlineEventEntity deadlineEventEntity) {
                        if (deadlineEventEntity.getId() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, deadlineEventEntity.getId());
                        }

                        if (deadlineEventEntity.getInstanceUid() == null) {
                            sqliteStatement.bindNull(2);
                        } else {
                            sqliteStatement.bindText(2, deadlineEventEntity.getInstanceUid());
                        }

                        if (deadlineEventEntity.getKind() == null) {
                            sqliteStatement.bindNull(3);
                        } else {
                            sqliteStatement.bindText(3, deadlineEventEntity.getKind());
                        }
                        sqliteStatement.bindLong(4, deadlineEventEntity.getDeadlineEpochSeconds());

                        if (deadlineEventEntity.getComment() == null) {
                            sqliteStatement.bindNull(5);
                        } else {
                            sqliteStatement.bindText(5, deadlineEventEntity.getComment());
                        }
                        sqliteStatement.bindLong(6, deadlineEventEntity.getPresetEnabled() ? 1L : 0L);

                        String csv = converters.toCsv(deadlineEventEntity.getPresetDays());
                        if (csv == null) {
                            sqliteStatement.bindNull(7);
                        } else {
                            sqliteStatement.bindText(7, csv);
                        }

                        sqliteStatement.bindLong(8, deadlineEventEntity.getPresetMinutesOfDay());
                        sqliteStatement.bindLong(9, deadlineEventEntity.getCustomEnabled() ? 1L : 0L);
                        sqliteStatement.bindLong(10, deadlineEventEntity.getCustomLeadDays());
                        sqliteStatement.bindLong(11, deadlineEventEntity.getCustomIntervalDays());

                        String csv2 = converters.toCsv(deadlineEventEntity.getCustomTimesOfDayMinutes());
                        if (csv2 == null) {
                            sqliteStatement.bindNull(12);
                        } else {
                            sqliteStatement.bindText(12, csv2);
                        }

                        if (deadlineEventEntity.getMilestoneId() == null) {
                            sqliteStatement.bindNull(13);
                        } else {
                            sqliteStatement.bindText(13, deadlineEventEntity.getMilestoneId());
                        }

                        if (deadlineEventEntity.getEntryId() == null) {
                            sqliteStatement.bindNull(14);
                        } else {
                            sqliteStatement.bindText(14, deadlineEventEntity.getEntryId());
                        }

                        if (deadlineEventEntity.getPhaseLabel() == null) {
                            sqliteStatement.bindNull(15);
                        } else {
                            sqliteStatement.bindText(15, deadlineEventEntity.getPhaseLabel());
                        }

                        if (deadlineEventEntity.getPeriodId() == null) {
                            sqliteStatement.bindNull(16);
                        } else {
                            sqliteStatement.bindText(16, deadlineEventEntity.getPeriodId());
                        }

                        if (deadlineEventEntity.getReminderZoneId() == null) {
                            sqliteStatement.bindNull(17);
                        } else {
                            sqliteStatement.bindText(17, deadlineEventEntity.getReminderZoneId());
                        }

                        if (deadlineEventEntity.getScheduleStatus() == null) {
                            sqliteStatement.bindNull(18);
                        } else {
                            sqliteStatement.bindText(18, deadlineEventEntity.getScheduleStatus());
                        }

                        sqliteStatement.bindLong(19, deadlineEventEntity.isActive() ? 1L : 0L);

                        String csv3 = converters.toCsv(deadlineEventEntity.getExactLeadMinutes());
                        if (csv3 == null) {
                            sqliteStatement.bindNull(20);
                        } else {
                            sqliteStatement.bindText(20, csv3);
                        }

                        if (deadlineEventEntity.getNextReminderEpochSeconds() == null) {
                            sqliteStatement.bindNull(21);
                        } else {
                            sqliteStatement.bindLong(21, deadlineEventEntity.getNextReminderEpochSeconds());
                        }
                        sqliteStatement.bindLong(22, deadlineEventEntity.getReminderConfigured() ? 1L : 0L);
                        sqliteStatement.bindLong(23, deadlineEventEntity.getRemindersSuspendedByUnfollow() ? 1L : 0L);

                        if (deadlineEventEntity.getUnfollowToken() == null) {
                            sqliteStatement.bindNull(24);
                        } else {
                            sqliteStatement.bindText(24, deadlineEventEntity.getUnfollowToken());
                        }

                        // id is bound again for WHERE id = ?, so the row keeps its key.
                        if (deadlineEventEntity.getId() == null) {
                            sqliteStatement.bindNull(25);
                        } else {
                            sqliteStatement.bindText(25, deadlineEventEntity.getId());
                        }
                    }

                    @Override
                    protected String createQuery() {
                        // Every column is rewritten, including scheduleStatus and
                        // nextReminderEpochSeconds. Upserting an entity that was read before an
                        // updateNextReminder call therefore writes the older schedule values back.
                        return "UPDATE `deadline_events` SET `id` = ?,`instanceUid` = ?,`kind` = ?,`deadlineEpochSeconds` = ?,`comment` = ?,`presetEnabled` = ?,`presetDays` = ?,`presetMinutesOfDay` = ?,`customEnabled` = ?,`customLeadDays` = ?,`customIntervalDays` = ?,`customTimesOfDayMinutes` = ?,`milestoneId` = ?,`entryId` = ?,`phaseLabel` = ?,`periodId` = ?,`reminderZoneId` = ?,`scheduleStatus` = ?,`isActive` = ?,`exactLeadMinutes` = ?,`nextReminderEpochSeconds` = ?,`reminderConfigured` = ?,`remindersSuspendedByUnfollow` = ?,`unfollowToken` = ? WHERE `id` = ?";
                    }

                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        bind(statement, (DeadlineEventEntity) obj);
                    }
                });
        // Upsert pair for categories, keyed by sub. saveCategories feeds it, and pruneCategories
        // can later remove the categories not listed.
        this.categoriesAdapter = new EntityUpsertAdapter(
                new EntityInsertAdapter() {
                    // Binds sub, nameZh and nameEn, each as NULL when absent.
                    protected void bind(SQLiteStatement sqliteStatement, Category category) {
                        if (category.getSub() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, category.getSub());
                        }

                        if (category.getNameZh() == null) {
                            sqliteStatement.bindNull(2);
                        } else {
                            sqliteStatement.bindText(2, category.getNameZh());
                        }

                        if (category.getNameEn() == null) {
                            sqliteStatement.bindNull(3);
                        } else {
                            sqliteStatement.bindText(3, category.getNameEn());
                        }
                    }

                    @Override
                    protected String createQuery() {
                        return "INSERT INTO `categories` (`sub`,`nameZh`,`nameEn`) VALUES (?,?,?)";
                    }

                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        bind(statement, (Category) obj);
                    }
                },
                new EntityDeleteOrUpdateAdapter() {
                    protected void bind(SQLiteStatement sqliteStatement, Category category) {
                        if (category.getSub() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, category.getSub());
                        }

                        if (category.getNameZh() == null) {
                            sqliteStatement.bindNull(2);
                        } else {
                            sqliteStatement.bindText(2, category.getNameZh());
                        }

                        if (category.getNameEn() == null) {
                            sqliteStatement.bindNull(3);
                        } else {
                            sqliteStatement.bindText(3, category.getNameEn());
                        }

                        // sub is bound again for WHERE sub = ?, so in effect only nameZh and
                        // nameEn can change.
                        if (category.getSub() == null) {
                            sqliteStatement.bindNull(4);
                        } else {
                            sqliteStatement.bindText(4, category.getSub());
                        }
                    }

                    @Override
                    protected String createQuery() {
                        return "UPDATE `categories` SET `sub` = ?,`nameZh` = ?,`nameEn` = ? WHERE `sub` = ?";
                    }

                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        bind(statement, (Category) obj);
                    }
                });
        // Upsert pair for follow_intents, keyed by the pair conferenceTitle and year rather than
        // by one column.
        this.followIntentsAdapter = new EntityUpsertAdapter(
                new EntityInsertAdapter() {
                    // Binds conferenceTitle, year and createdAtEpochSeconds. year and
                    // createdAtEpochSeconds are primitives and are always bound as numbers.
                    protected void bind(SQLiteStatement sqliteStatement, FollowIntentEntity followIntentEntity) {

                        if (followIntentEntity.getConferenceTitle() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, followIntentEntity.getConferenceTitle());
                        }
                        sqliteStatement.bindLong(2, followIntentEntity.getYear());
                        sqliteStatement.bindLong(3, followIntentEntity.getCreatedAtEpochSeconds());
                    }

                    @Override
                    protected String createQuery() {
                        return "INSERT INTO `follow_intents` (`conferenceTitle`,`year`,`createdAtEpochSeconds`) VALUES (?,?,?)";
                    }

                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        bind(statement, (FollowIntentEntity) obj);
                    }
                },
                new EntityDeleteOrUpdateAdapter() {
                    protected void bind(SQLiteStatement sqliteStatement, FollowIntentEntity followIntentEntity) {

                        if (followIntentEntity.getConferenceTitle() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, followIntentEntity.getConferenceTitle());
                        }
                        sqliteStatement.bindLong(2, followIntentEntity.getYear());
                        sqliteStatement.bindLong(3, followIntentEntity.getCreatedAtEpochSeconds());

                        // The WHERE clause needs both key parts, so title goes to parameter 4 and
                        // year to parameter 5. SET writes the same pair, so in effect an update
                        // changes only createdAtEpochSeconds: following the same title and year
                        // again replaces the stored creation time.
                        if (followIntentEntity.getConferenceTitle() == null) {
                            sqliteStatement.bindNull(4);
                        } else {
                            sqliteStatement.bindText(4, followIntentEntity.getConferenceTitle());
                        }
                        sqliteStatement.bindLong(5, followIntentEntity.getYear());
                    }

                    @Override
                    protected String createQuery() {
                        // Both key parts must match, so a row with the same title but another year
                        // is not touched by this update.
                        return "UPDATE `follow_intents` SET `conferenceTitle` = ?,`year` = ?,`createdAtEpochSeconds` = ? WHERE `conferenceTitle` = ? AND `year` = ?";
                    }

                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        bind(statement, (FollowIntentEntity) obj);
                    }
                });
        // Upsert pair for display_fields, keyed by id; saveDisplayFields feeds it.
        this.displayFieldsAdapter = new EntityUpsertAdapter(
                new EntityInsertAdapter() {
                    protected void bind(SQLiteStatement sqliteStatement, DisplayField displayField) {
                        if (displayField.getId() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, displayField.getId());
                        }

                        if (displayField.getNameZh() == null) {
                            sqliteStatement.bindNull(2);
                        } else {
                            sqliteStatement.bindText(2, displayField.getNameZh());
                        }

                        if (displayField.getNameEn() == null) {
                            sqliteStatement.bindNull(3);
                        } else {
                            sqliteStatement.bindText(3, displayField.getNameEn());
                        }
                    }

                    @Override
                    protected String createQuery() {
                        return "INSERT INTO `display_fields` (`id`,`nameZh`,`nameEn`) VALUES (?,?,?)";
                    }

                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        bind(statement, (DisplayField) obj);
                    }
                },
                new EntityDeleteOrUpdateAdapter() {
                    protected void bind(SQLiteStatement sqliteStatement, DisplayField displayField) {

                        if (displayField.getId() == null) {
                            sqliteStatement.bindNull(1);
                        } else {
                            sqliteStatement.bindText(1, displayField.getId());
                        }

                        if (displayField.getNameZh() == null) {
                            sqliteStatement.bindNull(2);
                        } else {
                            sqliteStatement.bindText(2, displayField.getNameZh());
                        }

                        if (displayField.getNameEn() == null) {
                            sqliteStatement.bindNull(3);
                        } else {
                            sqliteStatement.bindText(3, displayField.getNameEn());
                        }

                        // id is bound again for WHERE id = ?, so in effect only nameZh and nameEn
                        // can change.
                        if (displayField.getId() == null) {
                            sqliteStatement.bindNull(4);
                        } else {
                            sqliteStatement.bindText(4, displayField.getId());
                        }
                    }

                    @Override
                    protected String createQuery() {
                        return "UPDATE `display_fields` SET `id` = ?,`nameZh` = ?,`nameEn` = ? WHERE `id` = ?";
                    }

                    @Override
                    protected void bind(SQLiteStatement statement, Object obj) {
                        bind(statement, (DisplayField) obj);
                    }
                });
        // Delete-only adapter that binds only the id. The other fields of each passed entity are
        // ignored, and a row is matched by id alone, whatever its current contents.
        this.deadlineEventsDeletionAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `deadline_events` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object obj) {
                final DeadlineEventEntity deadlineEventEntity = (DeadlineEventEntity) obj;
                // A null id binds NULL, and id = NULL is never true in SQL, so such an entity
                // deletes nothing.
                if (deadlineEventEntity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, deadlineEventEntity.getId());
                }
            }
        };
    }

    /** Inserts or updates rows in `display_fields` in a transaction. */
    @Override
    public Object saveDisplayFields(List list, Continuation continuation) {
        // Runs in write mode inside a transaction. If one row of the list throws, the rows already
        // written in this call are rolled back with it.
        return DBUtil.performSuspending(this.database, false, true,
                connection -> insertDisplayFieldRows(list, (SQLiteConnection) connection), continuation);
    }

    /** Inserts or updates rows in `conference_instances` in a transaction. */
    @Override
    public Object insertEvents(List list, Continuation continuation) {
        // Feeds the list to the conference_instances adapter. Elements must be
        // ConferenceInstanceEntity, and rows with an existing uid are fully replaced.
        return DBUtil.performSuspending(this.database, false, true,
                connection -> insertConferenceInstanceRows(list, (SQLiteConnection) connection), continuation);
    }

    /** Inserts or updates rows in `conferences` in a transaction. */
    @Override
    public Object suspendReminders(List list, Continuation continuation) {
        // Passes the list to the conferences adapter inside a write transaction. It touches no
        // other table, and rows whose title already exists are fully replaced.
        return DBUtil.performSuspending(this.database, false, true,
                connection -> insertConferenceRows(list, (SQLiteConnection) connection), continuation);
    }

    /** Sets the schedule status and next reminder time of a `deadline_events` row when either differs. */
    @Override
    public Object updateNextReminder(final String id, final String scheduleStatus, final Long nextReminderEpochSeconds, Continuation continuation) {
        // Completes with Unit whether or not a row changed. A caller cannot tell from the result
        // whether the id existed or whether the values were already current.
        return DBUtil.performSuspending(this.database, false, true,
                connection -> updateDeadlineSchedule(scheduleStatus, nextReminderEpochSeconds, id, (SQLiteConnection) connection),
                continuation);
    }

    /** Inserts or updates rows in `deadline_events` in a transaction. */
    @Override
    public Object updateEvents(final List list, Continuation continuation) {
        // Each DeadlineEventEntity is inserted or, when its id exists, replaces every column of
        // that row. Fields the caller does not mean to change must therefore still carry their
        // current values.
        return DBUtil.performSuspending(this.database, false, true,
                connection -> insertDeadlineEventRows(list, (SQLiteConnection) connection), continuation);
    }

    /** Deletes the given rows from `deadline_events`, matched by id, in a transaction. */
    @Override
    public Object deleteInstances(final List list, Continuation continuation) {
        // Every element must be a DeadlineEventEntity; rows whose id is not stored are skipped.
        return DBUtil.performSuspending(this.database, false, true,
                connection -> deleteDeadlineEventRows(list, (SQLiteConnection) connection), continuation);
    }

    /** Inserts or updates a row in `follow_intents`. */
    @Override
    public Object insertFollowIntent(FollowIntentEntity followIntentEntity, Continuation continuation) {
        // Upserts a single follow intent in a write transaction. Upserting the same title and year
        // again keeps one row and refreshes createdAtEpochSeconds.
        return DBUtil.performSuspending(this.database, false, true,
                connection -> insertFollowIntentRow(followIntentEntity, (SQLiteConnection) connection), continuation);
    }

    /** Inserts or updates rows in `categories`. */
    @Override
    public Object saveCategories(List categories, Continuation continuation) {
        // categories is a raw List, so it must hold Category objects; the binder casts
        // each element.
        return DBUtil.performSuspending(this.database, false, true,
                connection -> insertCategoryRows(categories, (SQLiteConnection) connection), continuation);
    }

    /** Deletes every category whose `sub` is not in the given list. */
    @Override
    public Object pruneCategories(List list, Continuation continuation) {
        // The statement text depends on the list size, so it is built on each call rather than
        // held as a constant.
        StringBuilder builder = new StringBuilder("DELETE FROM categories WHERE sub NOT IN (");
        // Appends one placeholder per element, so a list of three subs gives NOT IN (?,?,?). A
        // category whose sub is NULL survives a non-empty list, because NULL NOT IN (...) is not
        // true. SQLite accepts an empty list, and an empty argument makes NOT IN true for every
        // row, which removes all categories.
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        // The SQL is fixed here, before the lambda runs, so the list must not change size in
        // between. Each element must be a String, since runWithStringArgs casts it.
        String sql = builder.toString();
        // Runs the delete in a write transaction through runWithStringArgs, which binds the subs
        // in list order to the placeholders built above.
        return DBUtil.performSuspending(this.database, false, true,
                connection -> runWithStringArgs(sql, list, (SQLiteConnection) connection), continuation);
    }

    /** Returns the count of rows in `conferences`. */
    @Override
    public Object countConferences(Continuation continuation) {
        // Read-only and outside a transaction, since a single COUNT query needs no grouping. The
        // result is an Integer row count.
        return DBUtil.performSuspending(this.database, true, false,
                connection -> loadConferenceCount((SQLiteConnection) connection), continuation);
    }

    /**
     * Emits every follow_intents row ordered by year and reruns the query whenever follow_intents
     * changes. false means each reload is not wrapped in a transaction, which is enough for a
     * single query.
     */
    @Override
    public Flow observeAllEvents() {
        // Only follow_intents is watched, matching the only table the query reads. Writes to other
        // tables do not cause a new emission.
        String[] tables = {"follow_intents"};
        return FlowUtil.createFlow(this.database, false, tables,
                connection -> loadFollowIntentsSortedByYear((SQLiteConnection) connection));
    }

    /**
     * Emits every category ordered by sub and reloads whenever categories changes, for example
     * after saveCategories or pruneCategories.
     */
    @Override
    public Flow observeFollowedEvents() {
        String[] tables = {"categories"};
        return FlowUtil.createFlow(this.database, false, tables,
                connection -> loadCategoriesSortedBySub((SQLiteConnection) connection));
    }

    /**
     * Resolves to every category, in no stated order, read once without a transaction.
     * observeFollowedEvents gives the same rows sorted by sub and kept current.
     */
    @Override
    public Object cancelReminders(Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false,
                connection -> loadCategories((SQLiteConnection) connection), continuation);
    }

    /**
     * Resolves to every follow_intents row, in no stated order, read once. observeAllEvents gives
     * the same rows ordered by year and kept current.
     */
    @Override
    public Object getPendingFollows(Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false,
                connection -> loadFollowIntents((SQLiteConnection) connection), continuation);
    }

    /**
     * Resolves to every display_fields row, in no stated order, read once. observeActiveReminders
     * gives the same rows ordered by id and kept current.
     */
    @Override
    public Object fetchActiveEvents(Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false,
                connection -> loadDisplayFields((SQLiteConnection) connection), continuation);
    }

    /**
     * Read-only and deletes nothing. It resolves to a Boolean telling whether any active deadline
     * event with status failed has a deadline strictly later than afterEpochSeconds.
     */
    @Override
    public Object deleteEventsBefore(long afterEpochSeconds, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false,
                connection -> hasFailedActiveDeadlines(afterEpochSeconds, (SQLiteConnection) connection), continuation);
    }

    /** Returns the `deadline_events` row with the given id, or null if absent. */
    @Override
    public Object getEvent(final String id, Continuation continuation) {
        // A null id binds NULL, and id = NULL never matches, so it resolves to null just as an
        // unknown id does.
        return DBUtil.performSuspending(this.database, true, false,
                connection -> loadDeadlineEventById(id, (SQLiteConnection) connection), continuation);
    }

    /** Returns the row from `conferences` whose `title` matches, or null if absent. */
    @Override
    public Object deleteByInstanceUid(final String title, Continuation continuation) {
        // Reads only the conferences row, without its instances. A null title matches nothing and
        // resolves to null.
        return DBUtil.performSuspending(this.database, true, false,
                connection -> loadConferenceByTitle(title, (SQLiteConnection) connection), continuation);
    }

    /**
     * Read-only but inside a transaction, because the result comes from three queries over
     * conferences, conference_instances and deadline_events. The transaction keeps writes from
     * landing between those queries.
     */
    @Override
    public Object getAllInstances(Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, true,
                connection -> loadConferencesWithInstancesSorted((SQLiteConnection) connection), continuation);
    }

    /** Deletes the `follow_intents` row with the given conference title and year. */
    @Override
    public Object deletePendingFollow(final String conferenceTitle, final int year, Continuation continuation) {
        // A missing pair is not an error; the delete simply matches no row. It runs as a write
        // inside a transaction.
        return DBUtil.performSuspending(this.database, false, true,
                connection -> deleteFollowIntentRow(conferenceTitle, year, (SQLiteConnection) connection), continuation);
    }


    /** Observes all conferences ordered by title, each with its instances and their deadline events. */
    @Override
    public Flow observeInstances() {
        // Any write to the three tables behind the nested result, even to one deadline event,
        // reloads and emits the whole list. true runs each reload in a transaction, for the same
        // reason as getAllInstances.
        String[] tables = new String[]{"deadline_events", "conference_instances", "conferences"};
        return FlowUtil.createFlow(this.database, true, tables,
                connection -> loadConferencesWithInstances((SQLiteConnection) connection));
    }

    /**
     * Emits the conference with the given title, together with its instances and their deadline
     * events, or null when no conference has that title. It re-emits on any write to the three
     * tables listed below.
     */
    @Override
    public Flow observeConference(String conferenceTitle) {
        String[] tables = new String[]{"deadline_events", "conference_instances", "conferences"};
        return FlowUtil.createFlow(this.database, true, tables,
                connection -> loadConferenceWithInstances(conferenceTitle, (SQLiteConnection) connection));
    }

    /**
     * Emits every display_fields row ordered by id and reloads whenever display_fields changes.
     * Nothing else is watched.
     */
    @Override
    public Flow observeActiveReminders() {
        String[] tables = new String[]{"display_fields"};
        return FlowUtil.createFlow(this.database, false, tables,
                connection -> loadDisplayFieldsSortedById((SQLiteConnection) connection));
    }

    /**
     * Loads at most one conference plus its nested children. The first pass only records the title
     * in _collectionInstances. After attachInstances fills that list, the same statement is
     * rewound and stepped again to build the entity, so one prepared query serves both passes.
     */
    private ConferenceWithInstances loadConferenceWithInstances(String title, SQLiteConnection connection) {
        final String _sql = "SELECT * FROM conferences WHERE title = ? LIMIT 1";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        ConferenceWithInstances _result;
        try {
            int _argIndex = 1;
            // A null title binds NULL, and title = NULL never matches, so the method returns null.
            if (title == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, title);
            }
            // Columns are found by name because the query uses SELECT *. If the table lacks any of
            // these columns, the lookup throws before any row is read.
            final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _cursorIndexOfFullName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullName");
            final int _cursorIndexOfSub = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub");
            final int _cursorIndexOfCcf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ccf");
            final int _cursorIndexOfCore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "core");
            final int _cursorIndexOfThcpl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thcpl");
            final int _cursorIndexOfDblp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dblp");
            final int _cursorIndexOfIsFollowed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFollowed");
            final int _cursorIndexOfFollowedAtEpochSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "followedAtEpochSeconds");
            final int _cursorIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCustom");
            final int _cursorIndexOfSeriesId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seriesId");
            final int _cursorIndexOfDisplayFieldIdsJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayFieldIdsJson");
            final int _cursorIndexOfAcceptanceRatesJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "acceptanceRatesJson");
            // Maps each conference title to the list its instances will be appended to. Each list
            // starts empty and attachInstances fills it.
            final ArrayMap _collectionInstances = new ArrayMap();
            // First pass: LIMIT 1 allows at most one row, and a row with a null title gets no
            // entry, so the map holds zero or one key.
            while (_stmt.step()) {
                final String _tmpKey = _stmt.isNull(_cursorIndexOfTitle) ? null : _stmt.getText(_cursorIndexOfTitle);
                if (_tmpKey != null) {
                    if (!_collectionInstances.containsKey(_tmpKey)) {
                        _collectionInstances.put(_tmpKey, new ArrayList<>());
                    }
                }
            }
            // Rewinds to before the first row while keeping the bound title, so the conference row
            // can be stepped to again once its children are loaded.
            _stmt.reset();
            // Fills the title's list with its instances and their deadline events. With an empty
            // map it returns at once and runs no query.
            attachInstances(connection, _collectionInstances);
            if (_stmt.step()) {
                final String _tmpTitle;
                if (_stmt.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
                }
                final String _tmpFullName;
                if (_stmt.isNull(_cursorIndexOfFullName)) {
                    _tmpFullName = null;
                } else {
                    _tmpFullName = _stmt.getText(_cursorIndexOfFullName);
                }
                final String _tmpSub;
                if (_stmt.isNull(_cursorIndexOfSub)) {
                    _tmpSub = null;
                } else {
                    _tmpSub = _stmt.getText(_cursorIndexOfSub);
                }
                final String _tmpCcf;
                if (_stmt.isNull(_cursorIndexOfCcf)) {
                    _tmpCcf = null;
                } else {
                    _tmpCcf = _stmt.getText(_cursorIndexOfCcf);
                }
                final String _tmpCore;
                if (_stmt.isNull(_cursorIndexOfCore)) {
                    _tmpCore = null;
                } else {
                    _tmpCore = _stmt.getText(_cursorIndexOfCore);
                }
                final String _tmpThcpl;
                if (_stmt.isNull(_cursorIndexOfThcpl)) {
                    _tmpThcpl = null;
                } else {
                    _tmpThcpl = _stmt.getText(_cursorIndexOfThcpl);
                }
                final String _tmpDblp;
                if (_stmt.isNull(_cursorIndexOfDblp)) {
                    _tmpDblp = null;
                } else {
                    _tmpDblp = _stmt.getText(_cursorIndexOfDblp);
                }
                // isFollowed is read as a number with no NULL check, and any nonzero value is
                // true. SQLite reads NULL as 0, so a NULL would come back as false.
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFollowed));
                final boolean _tmpIsFollowed;
                _tmpIsFollowed = _tmp != 0;
                // For this nullable Long, a NULL column stays null instead of reading as 0.
                final Long _tmpFollowedAtEpochSeconds;
                if (_stmt.isNull(_cursorIndexOfFollowedAtEpochSeconds)) {
                    _tmpFollowedAtEpochSeconds = null;
                } else {
                    _tmpFollowedAtEpochSeconds = _stmt.getLong(_cursorIndexOfFollowedAtEpochSeconds);
                }
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsCustom));
                final boolean _tmpIsCustom;
                _tmpIsCustom = _tmp_1 != 0;
                final String _tmpSeriesId;
                if (_stmt.isNull(_cursorIndexOfSeriesId)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = _stmt.getText(_cursorIndexOfSeriesId);
                }
                final String _tmpDisplayFieldIdsJson;
                if (_stmt.isNull(_cursorIndexOfDisplayFieldIdsJson)) {
                    _tmpDisplayFieldIdsJson = null;
                } else {
                    _tmpDisplayFieldIdsJson = _stmt.getText(_cursorIndexOfDisplayFieldIdsJson);
                }
                final String _tmpAcceptanceRatesJson;
                if (_stmt.isNull(_cursorIndexOfAcceptanceRatesJson)) {
                    _tmpAcceptanceRatesJson = null;
                } else {
                    _tmpAcceptanceRatesJson = _stmt.getText(_cursorIndexOfAcceptanceRatesJson);
                }
                // Arguments follow ConferenceEntity's constructor order, which every reader of
                // conferences in this class repeats. A change to that constructor must be made in
                // each of them.
                final ConferenceEntity _tmpConference = new ConferenceEntity(_tmpTitle, _tmpFullName, _tmpSub, _tmpCcf, _tmpCore, _tmpThcpl, _tmpDblp, _tmpIsFollowed, _tmpFollowedAtEpochSeconds, _tmpIsCustom, _tmpSeriesId, _tmpDisplayFieldIdsJson, _tmpAcceptanceRatesJson);
                // The title is read again as the map key. For a non-null title the map always has
                // an entry from the first pass, so the list found is never null; a null title gets
                // a new empty list.
                final String _tmpKey_1;
                if (_stmt.isNull(_cursorIndexOfTitle)) {
                    _tmpKey_1 = null;
                } else {
                    _tmpKey_1 = _stmt.getText(_cursorIndexOfTitle);
                }
                final ArrayList _tmpInstancesCollection;
                if (_tmpKey_1 != null) {
                    _tmpInstancesCollection = (ArrayList) _collectionInstances.get(_tmpKey_1);
                } else {
                    _tmpInstancesCollection = new ArrayList<>();
                }
                _result = new ConferenceWithInstances(_tmpConference, _tmpInstancesCollection);
            } else {
                // No row matched, so the result is null rather than an object with an empty
                // instance list.
                _result = null;
            }
        } finally {
            // Closing in finally releases the statement even if attachInstances or a column read
            // throws.
            _stmt.close();
        }
        return _result;
    }

    /**
     * Builds every conference, ordered by title, with its instances and their deadline events;
     * observeInstances calls it. It works like loadConferenceWithInstances over all rows. With
     * conferences A, B and C, the first pass makes three empty lists, one IN query with three
     * placeholders fills them, and the second pass wraps each conference with its list.
     */
    private List loadConferencesWithInstances(SQLiteConnection connection) {
        final String _sql = "SELECT * FROM conferences ORDER BY title";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _cursorIndexOfFullName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullName");
            final int _cursorIndexOfSub = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub");
            final int _cursorIndexOfCcf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ccf");
            final int _cursorIndexOfCore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "core");
            final int _cursorIndexOfThcpl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thcpl");
            final int _cursorIndexOfDblp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dblp");
            final int _cursorIndexOfIsFollowed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFollowed");
            final int _cursorIndexOfFollowedAtEpochSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "followedAtEpochSeconds");
            final int _cursorIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCustom");
            final int _cursorIndexOfSeriesId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seriesId");
            final int _cursorIndexOfDisplayFieldIdsJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayFieldIdsJson");
            final int _cursorIndexOfAcceptanceRatesJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "acceptanceRatesJson");
            final ArrayMap _collectionInstances = new ArrayMap();
            // First pass over all conference rows: each distinct non-null title gets one list. A
            // repeated title keeps the list made first, so rows sharing a title would share a
            // list.
            while (_stmt.step()) {
                final String _tmpKey = _stmt.isNull(_cursorIndexOfTitle) ? null : _stmt.getText(_cursorIndexOfTitle);
                if (_tmpKey != null) {
                    if (!_collectionInstances.containsKey(_tmpKey)) {
                        _collectionInstances.put(_tmpKey, new ArrayList<>());
                    }
                }
            }
            // Rewinds to the first row, so the second pass sees the same rows in the same title
            // order.
            _stmt.reset();
            // Loads every instance for the collected titles before any result object is made. With
            // more than 999 titles, this runs in batches.
            attachInstances(connection, _collectionInstances);
            final List _result = new ArrayList();
            // Second pass: builds one ConferenceWithInstances per row, in ORDER BY title order.
            while (_stmt.step()) {
                final ConferenceWithInstances _item;
                final ConferenceEntity _entity_1;
                final String _tmpTitle;
                if (_stmt.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
                }
                final String _tmpFullName;
                if (_stmt.isNull(_cursorIndexOfFullName)) {
                    _tmpFullName = null;
                } else {
                    _tmpFullName = _stmt.getText(_cursorIndexOfFullName);
                }
                final String _tmpSub;
                if (_stmt.isNull(_cursorIndexOfSub)) {
                    _tmpSub = null;
                } else {
                    _tmpSub = _stmt.getText(_cursorIndexOfSub);
                }
                final String _tmpCcf;
                if (_stmt.isNull(_cursorIndexOfCcf)) {
                    _tmpCcf = null;
                } else {
                    _tmpCcf = _stmt.getText(_cursorIndexOfCcf);
                }
                final String _tmpCore;
                if (_stmt.isNull(_cursorIndexOfCore)) {
                    _tmpCore = null;
                } else {
                    _tmpCore = _stmt.getText(_cursorIndexOfCore);
                }
                final String _tmpThcpl;
                if (_stmt.isNull(_cursorIndexOfThcpl)) {
                    _tmpThcpl = null;
                } else {
                    _tmpThcpl = _stmt.getText(_cursorIndexOfThcpl);
                }
                final String _tmpDblp;
                if (_stmt.isNull(_cursorIndexOfDblp)) {
                    _tmpDblp = null;
                } else {
                    _tmpDblp = _stmt.getText(_cursorIndexOfDblp);
                }
                // Any nonzero isFollowed or isCustom value reads as true.
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFollowed));
                final boolean _tmpIsFollowed;
                _tmpIsFollowed = _tmp != 0;
                final Long _tmpFollowedAtEpochSeconds;
                if (_stmt.isNull(_cursorIndexOfFollowedAtEpochSeconds)) {
                    _tmpFollowedAtEpochSeconds = null;
                } else {
                    _tmpFollowedAtEpochSeconds = _stmt.getLong(_cursorIndexOfFollowedAtEpochSeconds);
                }
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsCustom));
                final boolean _tmpIsCustom;
                _tmpIsCustom = _tmp_1 != 0;
                final String _tmpSeriesId;
                if (_stmt.isNull(_cursorIndexOfSeriesId)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = _stmt.getText(_cursorIndexOfSeriesId);
                }
                final String _tmpDisplayFieldIdsJson;
                if (_stmt.isNull(_cursorIndexOfDisplayFieldIdsJson)) {
                    _tmpDisplayFieldIdsJson = null;
                } else {
                    _tmpDisplayFieldIdsJson = _stmt.getText(_cursorIndexOfDisplayFieldIdsJson);
                }
                final String _tmpAcceptanceRatesJson;
                if (_stmt.isNull(_cursorIndexOfAcceptanceRatesJson)) {
                    _tmpAcceptanceRatesJson = null;
                } else {
                    _tmpAcceptanceRatesJson = _stmt.getText(_cursorIndexOfAcceptanceRatesJson);
                }
                _entity_1 = new ConferenceEntity(_tmpTitle, _tmpFullName, _tmpSub, _tmpCcf, _tmpCore, _tmpThcpl, _tmpDblp, _tmpIsFollowed, _tmpFollowedAtEpochSeconds, _tmpIsCustom, _tmpSeriesId, _tmpDisplayFieldIdsJson, _tmpAcceptanceRatesJson);
                final ConferenceEntity _tmpConference = _entity_1;
                final String _tmpKey_1;
                if (_stmt.isNull(_cursorIndexOfTitle)) {
                    _tmpKey_1 = null;
                } else {
                    _tmpKey_1 = _stmt.getText(_cursorIndexOfTitle);
                }
                // The list taken from the map is the same object attachInstances appended to, so
                // it already holds the instances. A null title gets a new empty list.
                final ArrayList _tmpInstancesCollection;
                if (_tmpKey_1 != null) {
                    _tmpInstancesCollection = (ArrayList) _collectionInstances.get(_tmpKey_1);
                } else {
                    _tmpInstancesCollection = new ArrayList<>();
                }
                _item = new ConferenceWithInstances(_tmpConference, _tmpInstancesCollection);
                _result.add(_item);
            }
            // An empty conferences table gives an empty list, never null, and attachInstances
            // returns before querying.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /** Fills each conference title's list in {@code target} with its instances and their deadline events. */
    private void attachInstances(SQLiteConnection connection, ArrayMap target) {
        // Keys are conference titles collected by the caller, each mapped to an empty list. This
        // method appends to those lists and returns nothing.
        final Set<String> _keys = target.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        // Too many keys for one query: fetch in smaller batches.
        if (target.size() > 999) {
            // Each batch re-enters this method with a smaller map, which then takes the
            // single-query path below. The cap keeps the number of placeholders at 999 or fewer,
            // so 2500 titles, for example, need at least three queries.
            RelationUtil.recursiveFetchArrayMap(target, true, given -> attachInstancesInTransaction(connection, (ArrayMap) given));
            return;
        }
        final StringBuilder _sb = new StringBuilder();
        // Columns are named explicitly, so their positions are fixed and the indexes below are
        // plain constants. Reordering this list means renumbering them.
        _sb.append("SELECT `uid`,`conferenceTitle`,`year`,`instanceId`,`link`,`timezone`,`dateText`,`place`,`editionId`,`sourceTimezone`,`submissionEntriesJson`,`isFollowed`,`lastUnfollowToken`,`followedSubmissionIdsJson`,`milestoneChangesJson`,`sourceActive` FROM `conference_instances` WHERE `conferenceTitle` IN (");
        final int _size = _keys.size();
        // Appends one placeholder per key, so two titles give IN (?,?).
        StringUtil.appendPlaceholders(_sb, _size);
        _sb.append(")");
        final String _sql = _sb.toString();
        final SQLiteStatement _stmt = connection.prepare(_sql);
        int _argIndex = 1;
        // Binds the keys in the map's iteration order. IN ignores order, so the order only pairs
        // each key with its placeholder. Keys are never null here, because callers add only
        // non-null titles.
        for (final String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            // conferenceTitle is named in the SELECT list above, so it is found at position 1. The
            // -1 return only guards against a missing column.
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "conferenceTitle");
            if (_itemKeyIndex == -1) {
                return;
            }
            // These are positions in the SELECT list above, not looked up by name.
            final int _cursorIndexOfUid = 0;
            // The name lookup above and this constant both point at position 1. Grouping reads
            // _itemKeyIndex, while the entity is built from this index.
            final int _cursorIndexOfConferenceTitle = 1;
            final int _cursorIndexOfYear = 2;
            final int _cursorIndexOfInstanceId = 3;
            final int _cursorIndexOfLink = 4;
            final int _cursorIndexOfTimezone = 5;
            final int _cursorIndexOfDateText = 6;
            final int _cursorIndexOfPlace = 7;
            final int _cursorIndexOfEditionId = 8;
            final int _cursorIndexOfSourceTimezone = 9;
            final int _cursorIndexOfSubmissionEntriesJson = 10;
            final int _cursorIndexOfIsFollowed = 11;
            final int _cursorIndexOfLastUnfollowToken = 12;
            final int _cursorIndexOfFollowedSubmissionIdsJson = 13;
            final int _cursorIndexOfMilestoneChangesJson = 14;
            final int _cursorIndexOfSourceActive = 15;
            // Deadline events are grouped by instance uid.
            final ArrayMap _collectionDeadlines = new ArrayMap();
            // First pass over the instance rows: each distinct non-null uid, at position 0, gets
            // an empty list that attachDeadlines will fill.
            while (_stmt.step()) {
                final String _tmpKey = _stmt.isNull(_cursorIndexOfUid) ? null : _stmt.getText(_cursorIndexOfUid);
                if (_tmpKey != null) {
                    if (!_collectionDeadlines.containsKey(_tmpKey)) {
                        _collectionDeadlines.put(_tmpKey, new ArrayList<>());
                    }
                }
            }
            // Rewinds with the title bindings kept, so the second pass reads the same instance
            // rows.
            _stmt.reset();
            // Loads the deadline events of every instance found, in one query or in batches,
            // before any InstanceWithEvents is built.
            attachDeadlines(connection, _collectionDeadlines);
            // Second pass: each instance row becomes an entity and is appended to the list of its
            // conference title.
            while (_stmt.step()) {
                final String _tmpKey_1;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey_1 = null;
                } else {
                    _tmpKey_1 = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey_1 != null) {
                    // Finds the list owned by this row's conference title and skips the row when
                    // there is none. Appends keep the row order of this query, which has no ORDER
                    // BY, so the order of instances within a conference is not defined.
                    final ArrayList _tmpRelation = (ArrayList) target.get(_tmpKey_1);
                    if (_tmpRelation != null) {
                        final String _tmpUid;
                        if (_stmt.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _stmt.getText(_cursorIndexOfUid);
                        }
                        final String _tmpConferenceTitle;
                        if (_stmt.isNull(_cursorIndexOfConferenceTitle)) {
                            _tmpConferenceTitle = null;
                        } else {
                            _tmpConferenceTitle = _stmt.getText(_cursorIndexOfConferenceTitle);
                        }
                        final int _tmpYear;
                        // year is read without a NULL check and cast from long to int.
                        _tmpYear = (int) (_stmt.getLong(_cursorIndexOfYear));
                        final String _tmpInstanceId;
                        if (_stmt.isNull(_cursorIndexOfInstanceId)) {
                            _tmpInstanceId = null;
                        } else {
                            _tmpInstanceId = _stmt.getText(_cursorIndexOfInstanceId);
                        }
                        final String _tmpLink;
                        if (_stmt.isNull(_cursorIndexOfLink)) {
                            _tmpLink = null;
                        } else {
                            _tmpLink = _stmt.getText(_cursorIndexOfLink);
                        }
                        final String _tmpTimezone;
                        if (_stmt.isNull(_cursorIndexOfTimezone)) {
                            _tmpTimezone = null;
                        } else {
                            _tmpTimezone = _stmt.getText(_cursorIndexOfTimezone);
                        }
                        final String _tmpDateText;
                        if (_stmt.isNull(_cursorIndexOfDateText)) {
                            _tmpDateText = null;
                        } else {
                            _tmpDateText = _stmt.getText(_cursorIndexOfDateText);
                        }
                        final String _tmpPlace;
                        if (_stmt.isNull(_cursorIndexOfPlace)) {
                            _tmpPlace = null;
                        } else {
                            _tmpPlace = _stmt.getText(_cursorIndexOfPlace);
                        }
                        final String _tmpEditionId;
                        if (_stmt.isNull(_cursorIndexOfEditionId)) {
                            _tmpEditionId = null;
                        } else {
                            _tmpEditionId = _stmt.getText(_cursorIndexOfEditionId);
                        }
                        final String _tmpSourceTimezone;
                        if (_stmt.isNull(_cursorIndexOfSourceTimezone)) {
                            _tmpSourceTimezone = null;
                        } else {
                            _tmpSourceTimezone = _stmt.getText(_cursorIndexOfSourceTimezone);
                        }
                        final String _tmpSubmissionEntriesJson;
                        if (_stmt.isNull(_cursorIndexOfSubmissionEntriesJson)) {
                            _tmpSubmissionEntriesJson = null;
                        } else {
                            _tmpSubmissionEntriesJson = _stmt.getText(_cursorIndexOfSubmissionEntriesJson);
                        }
                        final int _tmp;
                        _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFollowed));
                        final boolean _tmpIsFollowed;
                        _tmpIsFollowed = _tmp != 0;
                        final String _tmpLastUnfollowToken;
                        if (_stmt.isNull(_cursorIndexOfLastUnfollowToken)) {
                            _tmpLastUnfollowToken = null;
                        } else {
                            _tmpLastUnfollowToken = _stmt.getText(_cursorIndexOfLastUnfollowToken);
                        }
                        final String _tmpFollowedSubmissionIdsJson;
                        if (_stmt.isNull(_cursorIndexOfFollowedSubmissionIdsJson)) {
                            _tmpFollowedSubmissionIdsJson = null;
                        } else {
                            _tmpFollowedSubmissionIdsJson = _stmt.getText(_cursorIndexOfFollowedSubmissionIdsJson);
                        }
                        final String _tmpMilestoneChangesJson;
                        if (_stmt.isNull(_cursorIndexOfMilestoneChangesJson)) {
                            _tmpMilestoneChangesJson = null;
                        } else {
                            _tmpMilestoneChangesJson = _stmt.getText(_cursorIndexOfMilestoneChangesJson);
                        }
                        // sourceActive is read as 1 or 0 and turned into a boolean like the other
                        // flags.
                        final boolean _tmpSourceActive;
                        final int _tmp_1;
                        _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfSourceActive));
                        _tmpSourceActive = _tmp_1 != 0;
                        final ConferenceInstanceEntity _tmpInstance = new ConferenceInstanceEntity(_tmpUid, _tmpConferenceTitle, _tmpYear, _tmpInstanceId, _tmpLink, _tmpTimezone, _tmpDateText, _tmpPlace, _tmpEditionId, _tmpSourceTimezone, _tmpSubmissionEntriesJson, _tmpIsFollowed, _tmpLastUnfollowToken, _tmpFollowedSubmissionIdsJson, _tmpMilestoneChangesJson, _tmpSourceActive);
                        final String _tmpKey_2;
                        // Position 0 is uid, the key _collectionDeadlines was built from, so this
                        // fetches the events gathered for this instance. A null uid gets a new
                        // empty list.
                        if (_stmt.isNull(0)) {
                            _tmpKey_2 = null;
                        } else {
                            _tmpKey_2 = _stmt.getText(0);
                        }
                        final ArrayList _tmpDeadlinesCollection;
                        if (_tmpKey_2 != null) {
                            _tmpDeadlinesCollection = (ArrayList) _collectionDeadlines.get(_tmpKey_2);
                        } else {
                            _tmpDeadlinesCollection = new ArrayList<>();
                        }
                        // Pairs the instance with its event list and appends the pair to the
                        // conference's list from target; this is how the caller's lists get
                        // filled.
                        _tmpRelation.add(new InstanceWithEvents(_tmpInstance, _tmpDeadlinesCollection));
                    }
                }
            }
        } finally {
            // Closed in finally, so the statement is released even when attachDeadlines throws
            // partway through.
            _stmt.close();
        }
    }

    /** Fills each instance uid's list in {@code target} with its deadline events. */
    private void attachDeadlines(SQLiteConnection connection, ArrayMap target) {
        // Keys are instance uids gathered by attachInstances, each mapped to an empty list, and
        // matching deadline_events rows are appended to them. This is the innermost level, so no
        // further relation is loaded.
        final Set<String> _keys = target.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        // Too many keys for one query: fetch in smaller batches.
        if (target.size() > 999) {
            // Same batching as attachInstances: each smaller map comes back here and runs the
            // single query below.
            RelationUtil.recursiveFetchArrayMap(target, true, given -> attachDeadlinesInTransaction(connection, (ArrayMap) given));
            return;
        }
        final StringBuilder _sb = new StringBuilder();
        // Uses an explicit column list, so positions 0 to 23 below depend on this exact order.
        _sb.append("SELECT `id`,`instanceUid`,`kind`,`deadlineEpochSeconds`,`comment`,`presetEnabled`,`presetDays`,`presetMinutesOfDay`,`customEnabled`,`customLeadDays`,`customIntervalDays`,`customTimesOfDayMinutes`,`milestoneId`,`entryId`,`phaseLabel`,`periodId`,`reminderZoneId`,`scheduleStatus`,`isActive`,`exactLeadMinutes`,`nextReminderEpochSeconds`,`reminderConfigured`,`remindersSuspendedByUnfollow`,`unfollowToken` FROM `deadline_events` WHERE `instanceUid` IN (");
        final int _size = _keys.size();
        StringUtil.appendPlaceholders(_sb, _size);
        _sb.append(")");
        final String _sql = _sb.toString();
        final SQLiteStatement _stmt = connection.prepare(_sql);
        int _argIndex = 1;
        // Binds the uids in key-set order, one per placeholder.
        for (final String _key : _keys) {
            if (_key == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _key);
            }
            _argIndex++;
        }
        try {
            // instanceUid is at position 1 of the SELECT list, so the lookup always finds it.
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "instanceUid");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed positions that match the SELECT list above, in DeadlineEventEntity's
            // constructor order.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfInstanceUid = 1;
            final int _cursorIndexOfKind = 2;
            final int _cursorIndexOfDeadlineEpochSeconds = 3;
            final int _cursorIndexOfComment = 4;
            final int _cursorIndexOfPresetEnabled = 5;
            final int _cursorIndexOfPresetDays = 6;
            final int _cursorIndexOfPresetMinutesOfDay = 7;
            final int _cursorIndexOfCustomEnabled = 8;
            final int _cursorIndexOfCustomLeadDays = 9;
            final int _cursorIndexOfCustomIntervalDays = 10;
            final int _cursorIndexOfCustomTimesOfDayMinutes = 11;
            final int _cursorIndexOfMilestoneId = 12;
            final int _cursorIndexOfEntryId = 13;
            final int _cursorIndexOfPhaseLabel = 14;
            final int _cursorIndexOfPeriodId = 15;
            final int _cursorIndexOfReminderZoneId = 16;
            final int _cursorIndexOfScheduleStatus = 17;
            final int _cursorIndexOfIsActive = 18;
            final int _cursorIndexOfExactLeadMinutes = 19;
            final int _cursorIndexOfNextReminderEpochSeconds = 20;
            final int _cursorIndexOfReminderConfigured = 21;
            final int _cursorIndexOfRemindersSuspendedByUnfollow = 22;
            final int _cursorIndexOfUnfollowToken = 23;
            // A single pass is enough here because deadline events have no children of their own,
            // so the statement is never reset.
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    // Finds the list for this row's instance uid and skips the row when there is
                    // none. With no ORDER BY, the order of events within an instance is not
                    // defined.
                    final ArrayList _tmpRelation = (ArrayList) target.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final DeadlineEventEntity _item_1;
                        final String _tmpId;
                        if (_stmt.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(_cursorIndexOfId);
                        }
                        final String _tmpInstanceUid;
                        if (_stmt.isNull(_cursorIndexOfInstanceUid)) {
                            _tmpInstanceUid = null;
                        } else {
                            _tmpInstanceUid = _stmt.getText(_cursorIndexOfInstanceUid);
                        }
                        final String _tmpKind;
                        if (_stmt.isNull(_cursorIndexOfKind)) {
                            _tmpKind = null;
                        } else {
                            _tmpKind = _stmt.getText(_cursorIndexOfKind);
                        }
                        final long _tmpDeadlineEpochSeconds;
                        // The deadline time is a primitive long, read with no NULL check.
                        _tmpDeadlineEpochSeconds = _stmt.getLong(_cursorIndexOfDeadlineEpochSeconds);
                        final String _tmpComment;
                        if (_stmt.isNull(_cursorIndexOfComment)) {
                            _tmpComment = null;
                        } else {
                            _tmpComment = _stmt.getText(_cursorIndexOfComment);
                        }
                        final boolean _tmpPresetEnabled;
                        final int _tmp;
                        _tmp = (int) (_stmt.getLong(_cursorIndexOfPresetEnabled));
                        _tmpPresetEnabled = _tmp != 0;
                        // Reads the remaining columns inline in constructor order. List columns go
                        // through converters.fromCsv, which receives null for a NULL column;
                        // nextReminderEpochSeconds stays null when NULL; and every flag is true
                        // for any nonzero value.
                        _item_1 = new DeadlineEventEntity(_tmpId, _tmpInstanceUid, _tmpKind, _tmpDeadlineEpochSeconds, _tmpComment, _tmpPresetEnabled, converters.fromCsv(_stmt.isNull(_cursorIndexOfPresetDays) ? null : _stmt.getText(_cursorIndexOfPresetDays)), (int) (_stmt.getLong(_cursorIndexOfPresetMinutesOfDay)), (int) (_stmt.getLong(_cursorIndexOfCustomEnabled)) != 0, (int) (_stmt.getLong(_cursorIndexOfCustomLeadDays)), (int) (_stmt.getLong(_cursorIndexOfCustomIntervalDays)), converters.fromCsv(_stmt.isNull(_cursorIndexOfCustomTimesOfDayMinutes) ? null : _stmt.getText(_cursorIndexOfCustomTimesOfDayMinutes)), (_stmt.isNull(_cursorIndexOfMilestoneId) ? null : _stmt.getText(_cursorIndexOfMilestoneId)), (_stmt.isNull(_cursorIndexOfEntryId) ? null : _stmt.getText(_cursorIndexOfEntryId)), (_stmt.isNull(_cursorIndexOfPhaseLabel) ? null : _stmt.getText(_cursorIndexOfPhaseLabel)), (_stmt.isNull(_cursorIndexOfPeriodId) ? null : _stmt.getText(_cursorIndexOfPeriodId)), (_stmt.isNull(_cursorIndexOfReminderZoneId) ? null : _stmt.getText(_cursorIndexOfReminderZoneId)), (_stmt.isNull(_cursorIndexOfScheduleStatus) ? null : _stmt.getText(_cursorIndexOfScheduleStatus)), ((int) (_stmt.getLong(_cursorIndexOfIsActive)) != 0), converters.fromCsv(_stmt.isNull(_cursorIndexOfExactLeadMinutes) ? null : _stmt.getText(_cursorIndexOfExactLeadMinutes)), (_stmt.isNull(_cursorIndexOfNextReminderEpochSeconds) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfNextReminderEpochSeconds))), ((int) (_stmt.getLong(_cursorIndexOfReminderConfigured)) != 0), ((int) (_stmt.getLong(_cursorIndexOfRemindersSuspendedByUnfollow)) != 0), (_stmt.isNull(_cursorIndexOfUnfollowToken) ? null : _stmt.getText(_cursorIndexOfUnfollowToken)));
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns an empty, immutable list. This class names no converter classes that must be
     * supplied from elsewhere, because converters is created by its own field initializer.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Adapts attachInstances to the batch callback of recursiveFetchArrayMap, which must return
     * Unit. It adds no transaction handling of its own.
     */
    private Unit attachInstancesInTransaction(SQLiteConnection connection, ArrayMap target) {
        attachInstances(connection, target);
        return Unit.INSTANCE;
    }

    /**
     * The same adapter for attachDeadlines, used only by its batching path.
     */
    private Unit attachDeadlinesInTransaction(SQLiteConnection connection, ArrayMap target) {
        attachDeadlines(connection, target);
        return Unit.INSTANCE;
    }

    /**
     * COUNT(*) always yields exactly one row, so the result is set even for an empty table, where
     * it is 0. The count is cast from long to int.
     */
    private static Integer loadConferenceCount(SQLiteConnection connection) {
        final String _sql = "SELECT COUNT(*) FROM conferences";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        Integer _result = null;
        try {
            if (_stmt.step()) {
                final Integer _tmp;
                if (_stmt.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = (int) (_stmt.getLong(0));
                }
                _result = _tmp;
            }
        } finally {
            _stmt.close();
        }
        return _result;
    }

    /**
     * Runs one statement whose parameters are all strings, binding list elements in order from
     * position 1; pruneCategories is its caller. A null element binds NULL, and any non-String
     * element throws on the cast.
     */
    private static Unit runWithStringArgs(String sql, List arguments, SQLiteConnection connection) {
        SQLiteStatement _stmt = connection.prepare(sql);
        try {
            int index = 1;
            // Elements are bound in iteration order, so the Nth element fills placeholder N.
            for (Object argument : arguments) {
                String value = (String) argument;
                if (value == null) {
                    _stmt.bindNull(index);
                } else {
                    _stmt.bindText(index, value);
                }
                index++;
            }
            // A single step runs the whole DELETE, which produces no rows to iterate.
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Removes only the rows matching both conferenceTitle and year. A missing pair deletes
     * nothing.
     */
    private static Unit deleteFollowIntentRow(String conferenceTitle, int year, SQLiteConnection connection) {
        final String _sql = "DELETE FROM follow_intents WHERE conferenceTitle = ? AND year = ?";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            // A null title binds NULL, and conferenceTitle = NULL never matches, so nothing is
            // removed.
            if (conferenceTitle == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, conferenceTitle);
            }
            // year is an int widened to long, and together with the title it identifies one
            // intent.
            _stmt.bindLong(2, year);
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Reads one conference row without its relations, so unlike loadConferenceWithInstances it
     * needs only one pass and no reset.
     */
    private static ConferenceEntity loadConferenceByTitle(String conferenceTitle, SQLiteConnection connection) {
        final String _sql = "SELECT * FROM conferences WHERE title = ? LIMIT 1";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        ConferenceEntity _result = null;
        try {
            if (conferenceTitle == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, conferenceTitle);
            }
            final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _cursorIndexOfFullName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullName");
            final int _cursorIndexOfSub = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub");
            final int _cursorIndexOfCcf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ccf");
            final int _cursorIndexOfCore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "core");
            final int _cursorIndexOfThcpl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thcpl");
            final int _cursorIndexOfDblp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dblp");
            final int _cursorIndexOfIsFollowed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFollowed");
            final int _cursorIndexOfFollowedAtEpochSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "followedAtEpochSeconds");
            final int _cursorIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCustom");
            final int _cursorIndexOfSeriesId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seriesId");
            final int _cursorIndexOfDisplayFieldIdsJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayFieldIdsJson");
            final int _cursorIndexOfAcceptanceRatesJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "acceptanceRatesJson");
            // LIMIT 1 allows at most one row. With none, the result stays null.
            if (_stmt.step()) {
                final String _tmpTitle;
                if (_stmt.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
                }
                final String _tmpFullName;
                if (_stmt.isNull(_cursorIndexOfFullName)) {
                    _tmpFullName = null;
                } else {
                    _tmpFullName = _stmt.getText(_cursorIndexOfFullName);
                }
                final String _tmpSub;
                if (_stmt.isNull(_cursorIndexOfSub)) {
                    _tmpSub = null;
                } else {
                    _tmpSub = _stmt.getText(_cursorIndexOfSub);
                }
                final String _tmpCcf;
                if (_stmt.isNull(_cursorIndexOfCcf)) {
                    _tmpCcf = null;
                } else {
                    _tmpCcf = _stmt.getText(_cursorIndexOfCcf);
                }
                final String _tmpCore;
                if (_stmt.isNull(_cursorIndexOfCore)) {
                    _tmpCore = null;
                } else {
                    _tmpCore = _stmt.getText(_cursorIndexOfCore);
                }
                final String _tmpThcpl;
                if (_stmt.isNull(_cursorIndexOfThcpl)) {
                    _tmpThcpl = null;
                } else {
                    _tmpThcpl = _stmt.getText(_cursorIndexOfThcpl);
                }
                final String _tmpDblp;
                if (_stmt.isNull(_cursorIndexOfDblp)) {
                    _tmpDblp = null;
                } else {
                    _tmpDblp = _stmt.getText(_cursorIndexOfDblp);
                }
                // isFollowed and isCustom are read as numbers, and any nonzero value is true.
                final boolean _tmpIsFollowed;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFollowed));
                _tmpIsFollowed = _tmp != 0;
                final Long _tmpFollowedAtEpochSeconds;
                if (_stmt.isNull(_cursorIndexOfFollowedAtEpochSeconds)) {
                    _tmpFollowedAtEpochSeconds = null;
                } else {
                    _tmpFollowedAtEpochSeconds = _stmt.getLong(_cursorIndexOfFollowedAtEpochSeconds);
                }
                final boolean _tmpIsCustom;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsCustom));
                _tmpIsCustom = _tmp_1 != 0;
                final String _tmpSeriesId;
                if (_stmt.isNull(_cursorIndexOfSeriesId)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = _stmt.getText(_cursorIndexOfSeriesId);
                }
                final String _tmpDisplayFieldIdsJson;
                if (_stmt.isNull(_cursorIndexOfDisplayFieldIdsJson)) {
                    _tmpDisplayFieldIdsJson = null;
                } else {
                    _tmpDisplayFieldIdsJson = _stmt.getText(_cursorIndexOfDisplayFieldIdsJson);
                }
                final String _tmpAcceptanceRatesJson;
                if (_stmt.isNull(_cursorIndexOfAcceptanceRatesJson)) {
                    _tmpAcceptanceRatesJson = null;
                } else {
                    _tmpAcceptanceRatesJson = _stmt.getText(_cursorIndexOfAcceptanceRatesJson);
                }
                _result = new ConferenceEntity(_tmpTitle, _tmpFullName, _tmpSub, _tmpCcf, _tmpCore, _tmpThcpl, _tmpDblp, _tmpIsFollowed, _tmpFollowedAtEpochSeconds, _tmpIsCustom, _tmpSeriesId, _tmpDisplayFieldIdsJson, _tmpAcceptanceRatesJson);
            } else {
                _result = null;
            }
        } finally {
            _stmt.close();
        }
        return _result;
    }

    /**
     * Reads one deadline event by id with all 24 columns. The list columns are rebuilt through
     * converters, which is why this is an instance method while the other single-table readers are
     * static.
     */
    private DeadlineEventEntity loadDeadlineEventById(String id, SQLiteConnection connection) {
        final String _sql = "SELECT * FROM deadline_events WHERE id = ? LIMIT 1";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        DeadlineEventEntity _result = null;
        try {
            // A null id binds NULL and cannot match, so the result is null.
            if (id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, id);
            }
            // SELECT * means the columns are found by name. A missing column throws before any row
            // is read.
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfInstanceUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instanceUid");
            final int _cursorIndexOfKind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kind");
            final int _cursorIndexOfDeadlineEpochSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deadlineEpochSeconds");
            final int _cursorIndexOfComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "comment");
            final int _cursorIndexOfPresetEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "presetEnabled");
            final int _cursorIndexOfPresetDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "presetDays");
            final int _cursorIndexOfPresetMinutesOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "presetMinutesOfDay");
            final int _cursorIndexOfCustomEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customEnabled");
            final int _cursorIndexOfCustomLeadDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customLeadDays");
            final int _cursorIndexOfCustomIntervalDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customIntervalDays");
            final int _cursorIndexOfCustomTimesOfDayMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customTimesOfDayMinutes");
            final int _cursorIndexOfMilestoneId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "milestoneId");
            final int _cursorIndexOfEntryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entryId");
            final int _cursorIndexOfPhaseLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phaseLabel");
            final int _cursorIndexOfPeriodId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "periodId");
            final int _cursorIndexOfReminderZoneId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminderZoneId");
            final int _cursorIndexOfScheduleStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scheduleStatus");
            final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
            final int _cursorIndexOfExactLeadMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exactLeadMinutes");
            final int _cursorIndexOfNextReminderEpochSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nextReminderEpochSeconds");
            final int _cursorIndexOfReminderConfigured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminderConfigured");
            final int _cursorIndexOfRemindersSuspendedByUnfollow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remindersSuspendedByUnfollow");
            final int _cursorIndexOfUnfollowToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unfollowToken");
            // At most one row, because of LIMIT 1. With none, the method returns null.
            if (_stmt.step()) {
                final String _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
                final String _tmpInstanceUid = _stmt.isNull(_cursorIndexOfInstanceUid) ? null : _stmt.getText(_cursorIndexOfInstanceUid);
                final String _tmpKind = _stmt.isNull(_cursorIndexOfKind) ? null : _stmt.getText(_cursorIndexOfKind);
                final long _tmpDeadlineEpochSeconds = _stmt.getLong(_cursorIndexOfDeadlineEpochSeconds);
                final String _tmpComment = _stmt.isNull(_cursorIndexOfComment) ? null : _stmt.getText(_cursorIndexOfComment);
                final boolean _tmpPresetEnabled = (int) (_stmt.getLong(_cursorIndexOfPresetEnabled)) != 0;
                // fromCsv receives null for a NULL column, and its result is passed on unchanged
                // as the list.
                final List _tmpPresetDays = converters.fromCsv(_stmt.isNull(_cursorIndexOfPresetDays) ? null : _stmt.getText(_cursorIndexOfPresetDays));
                final int _tmpPresetMinutesOfDay = (int) (_stmt.getLong(_cursorIndexOfPresetMinutesOfDay));
                final boolean _tmpCustomEnabled = (int) (_stmt.getLong(_cursorIndexOfCustomEnabled)) != 0;
                final int _tmpCustomLeadDays = (int) (_stmt.getLong(_cursorIndexOfCustomLeadDays));
                final int _tmpCustomIntervalDays = (int) (_stmt.getLong(_cursorIndexOfCustomIntervalDays));
                final List _tmpCustomTimesOfDayMinutes = converters.fromCsv(_stmt.isNull(_cursorIndexOfCustomTimesOfDayMinutes) ? null : _stmt.getText(_cursorIndexOfCustomTimesOfDayMinutes));
                final String _tmpMilestoneId = _stmt.isNull(_cursorIndexOfMilestoneId) ? null : _stmt.getText(_cursorIndexOfMilestoneId);
                final String _tmpEntryId = _stmt.isNull(_cursorIndexOfEntryId) ? null : _stmt.getText(_cursorIndexOfEntryId);
                final String _tmpPhaseLabel = _stmt.isNull(_cursorIndexOfPhaseLabel) ? null : _stmt.getText(_cursorIndexOfPhaseLabel);
                final String _tmpPeriodId = _stmt.isNull(_cursorIndexOfPeriodId) ? null : _stmt.getText(_cursorIndexOfPeriodId);
                final String _tmpReminderZoneId = _stmt.isNull(_cursorIndexOfReminderZoneId) ? null : _stmt.getText(_cursorIndexOfReminderZoneId);
                final String _tmpScheduleStatus = _stmt.isNull(_cursorIndexOfScheduleStatus) ? null : _stmt.getText(_cursorIndexOfScheduleStatus);
                final boolean _tmpIsActive = (int) (_stmt.getLong(_cursorIndexOfIsActive)) != 0;
                final List _tmpExactLeadMinutes = converters.fromCsv(_stmt.isNull(_cursorIndexOfExactLeadMinutes) ? null : _stmt.getText(_cursorIndexOfExactLeadMinutes));
                // nextReminderEpochSeconds stays null for a NULL column instead of reading as 0.
                final Long _tmpNextReminderEpochSeconds;
                if (_stmt.isNull(_cursorIndexOfNextReminderEpochSeconds)) {
                    _tmpNextReminderEpochSeconds = null;
                } else {
                    _tmpNextReminderEpochSeconds = _stmt.getLong(_cursorIndexOfNextReminderEpochSeconds);
                }
                final boolean _tmpReminderConfigured = (int) (_stmt.getLong(_cursorIndexOfReminderConfigured)) != 0;
                final boolean _tmpRemindersSuspendedByUnfollow = (int) (_stmt.getLong(_cursorIndexOfRemindersSuspendedByUnfollow)) != 0;
                final String _tmpUnfollowToken = _stmt.isNull(_cursorIndexOfUnfollowToken) ? null : _stmt.getText(_cursorIndexOfUnfollowToken);
                // Arguments follow DeadlineEventEntity's constructor order, the same order
                // attachDeadlines uses inline.
                _result = new DeadlineEventEntity(_tmpId, _tmpInstanceUid, _tmpKind, _tmpDeadlineEpochSeconds, _tmpComment, _tmpPresetEnabled, _tmpPresetDays, _tmpPresetMinutesOfDay, _tmpCustomEnabled, _tmpCustomLeadDays, _tmpCustomIntervalDays, _tmpCustomTimesOfDayMinutes, _tmpMilestoneId, _tmpEntryId, _tmpPhaseLabel, _tmpPeriodId, _tmpReminderZoneId, _tmpScheduleStatus, _tmpIsActive, _tmpExactLeadMinutes, _tmpNextReminderEpochSeconds, _tmpReminderConfigured, _tmpRemindersSuspendedByUnfollow, _tmpUnfollowToken);
            }
        } finally {
            _stmt.close();
        }
        return _result;
    }

    /**
     * Reads every category with no ORDER BY, so the row order is whatever SQLite returns;
     * cancelReminders uses it.
     */
    private static List loadCategories(SQLiteConnection connection) {
        List list;
        final String _sql = "SELECT * FROM categories";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            final int _cursorIndexOfSub = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub");
            final int _cursorIndexOfNameZh = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameZh");
            final int _cursorIndexOfNameEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameEn");
            // An empty table gives an empty list, not null.
            final List _result = new ArrayList();
            while (_stmt.step()) {
                final Category _item;
                final String _tmpSub;
                if (_stmt.isNull(_cursorIndexOfSub)) {
                    _tmpSub = null;
                } else {
                    _tmpSub = _stmt.getText(_cursorIndexOfSub);
                }
                final String _tmpNameZh;
                if (_stmt.isNull(_cursorIndexOfNameZh)) {
                    _tmpNameZh = null;
                } else {
                    _tmpNameZh = _stmt.getText(_cursorIndexOfNameZh);
                }
                final String _tmpNameEn;
                if (_stmt.isNull(_cursorIndexOfNameEn)) {
                    _tmpNameEn = null;
                } else {
                    _tmpNameEn = _stmt.getText(_cursorIndexOfNameEn);
                }
                _item = new Category(_tmpSub, _tmpNameZh, _tmpNameEn);
                _result.add(_item);
            }
            list = _result;
        } finally {
            _stmt.close();
        }
        return list;
    }

    /**
     * Builds the same nested list as loadConferencesWithInstances, for getAllInstances, which
     * calls it once inside a read transaction instead of through a flow. The two methods must be
     * kept in step when the conferences columns change.
     */
    private List loadConferencesWithInstancesSorted(SQLiteConnection connection) {
        final String _sql = "SELECT * FROM conferences ORDER BY title";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            final int _cursorIndexOfFullName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullName");
            final int _cursorIndexOfSub = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub");
            final int _cursorIndexOfCcf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ccf");
            final int _cursorIndexOfCore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "core");
            final int _cursorIndexOfThcpl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thcpl");
            final int _cursorIndexOfDblp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dblp");
            final int _cursorIndexOfIsFollowed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFollowed");
            final int _cursorIndexOfFollowedAtEpochSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "followedAtEpochSeconds");
            final int _cursorIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCustom");
            final int _cursorIndexOfSeriesId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seriesId");
            final int _cursorIndexOfDisplayFieldIdsJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayFieldIdsJson");
            final int _cursorIndexOfAcceptanceRatesJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "acceptanceRatesJson");
            // Maps each distinct non-null title to the list attachInstances will fill.
            final ArrayMap _collectionInstances = new ArrayMap();
            while (_stmt.step()) {
                final String _tmpKey = _stmt.isNull(_cursorIndexOfTitle) ? null : _stmt.getText(_cursorIndexOfTitle);
                if (_tmpKey != null) {
                    if (!_collectionInstances.containsKey(_tmpKey)) {
                        _collectionInstances.put(_tmpKey, new ArrayList<>());
                    }
                }
            }
            // Rewinds so the second pass rereads the rows in title order with nothing rebound.
            _stmt.reset();
            // Loads all instances and their deadline events for the collected titles before any
            // result is built.
            attachInstances(connection, _collectionInstances);
            final List _result = new ArrayList();
            while (_stmt.step()) {
                final ConferenceWithInstances _item;
                final ConferenceEntity _entity;
                final String _tmpTitle;
                if (_stmt.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
                }
                final String _tmpFullName;
                if (_stmt.isNull(_cursorIndexOfFullName)) {
                    _tmpFullName = null;
                } else {
                    _tmpFullName = _stmt.getText(_cursorIndexOfFullName);
                }
                final String _tmpSub;
                if (_stmt.isNull(_cursorIndexOfSub)) {
                    _tmpSub = null;
                } else {
                    _tmpSub = _stmt.getText(_cursorIndexOfSub);
                }
                final String _tmpCcf;
                if (_stmt.isNull(_cursorIndexOfCcf)) {
                    _tmpCcf = null;
                } else {
                    _tmpCcf = _stmt.getText(_cursorIndexOfCcf);
                }
                final String _tmpCore;
                if (_stmt.isNull(_cursorIndexOfCore)) {
                    _tmpCore = null;
                } else {
                    _tmpCore = _stmt.getText(_cursorIndexOfCore);
                }
                final String _tmpThcpl;
                if (_stmt.isNull(_cursorIndexOfThcpl)) {
                    _tmpThcpl = null;
                } else {
                    _tmpThcpl = _stmt.getText(_cursorIndexOfThcpl);
                }
                final String _tmpDblp;
                if (_stmt.isNull(_cursorIndexOfDblp)) {
                    _tmpDblp = null;
                } else {
                    _tmpDblp = _stmt.getText(_cursorIndexOfDblp);
                }
                final boolean _tmpIsFollowed;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFollowed));
                _tmpIsFollowed = _tmp != 0;
                final Long _tmpFollowedAtEpochSeconds;
                if (_stmt.isNull(_cursorIndexOfFollowedAtEpochSeconds)) {
                    _tmpFollowedAtEpochSeconds = null;
                } else {
                    _tmpFollowedAtEpochSeconds = _stmt.getLong(_cursorIndexOfFollowedAtEpochSeconds);
                }
                final boolean _tmpIsCustom;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsCustom));
                _tmpIsCustom = _tmp_1 != 0;
                final String _tmpSeriesId;
                if (_stmt.isNull(_cursorIndexOfSeriesId)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = _stmt.getText(_cursorIndexOfSeriesId);
                }
                final String _tmpDisplayFieldIdsJson;
                if (_stmt.isNull(_cursorIndexOfDisplayFieldIdsJson)) {
                    _tmpDisplayFieldIdsJson = null;
                } else {
                    _tmpDisplayFieldIdsJson = _stmt.getText(_cursorIndexOfDisplayFieldIdsJson);
                }
                final String _tmpAcceptanceRatesJson;
                if (_stmt.isNull(_cursorIndexOfAcceptanceRatesJson)) {
                    _tmpAcceptanceRatesJson = null;
                } else {
                    _tmpAcceptanceRatesJson = _stmt.getText(_cursorIndexOfAcceptanceRatesJson);
                }
                _entity = new ConferenceEntity(_tmpTitle, _tmpFullName, _tmpSub, _tmpCcf, _tmpCore, _tmpThcpl, _tmpDblp, _tmpIsFollowed, _tmpFollowedAtEpochSeconds, _tmpIsCustom, _tmpSeriesId, _tmpDisplayFieldIdsJson, _tmpAcceptanceRatesJson);
                final ConferenceEntity _tmpConference = _entity;
                final ArrayList _tmpInstancesCollection;
                // The title is read again to look up the list filled for it. A null title gets a
                // new empty list.
                String _tmpKey_1 = _stmt.isNull(_cursorIndexOfTitle) ? null : _stmt.getText(_cursorIndexOfTitle);
                if (_tmpKey_1 != null) {
                    _tmpInstancesCollection = (ArrayList) _collectionInstances.get(_tmpKey_1);
                } else {
                    _tmpInstancesCollection = new ArrayList<>();
                }
                _item = new ConferenceWithInstances(_tmpConference, _tmpInstancesCollection);
                _result.add(_item);
            }
            // Returns inside try, so the finally block still closes the statement. An empty table
            // yields an empty list.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Reads every display field with no ORDER BY; fetchActiveEvents uses it.
     */
    private static List loadDisplayFields(SQLiteConnection connection) {
        List list;
        final String _sql = "SELECT * FROM display_fields";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfNameZh = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameZh");
            final int _cursorIndexOfNameEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameEn");
            // An empty table gives an empty list, not null.
            final List _result = new ArrayList();
            while (_stmt.step()) {
                final DisplayField _item;
                final String _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _stmt.getText(_cursorIndexOfId);
                }
                final String _tmpNameZh;
                if (_stmt.isNull(_cursorIndexOfNameZh)) {
                    _tmpNameZh = null;
                } else {
                    _tmpNameZh = _stmt.getText(_cursorIndexOfNameZh);
                }
                final String _tmpNameEn;
                if (_stmt.isNull(_cursorIndexOfNameEn)) {
                    _tmpNameEn = null;
                } else {
                    _tmpNameEn = _stmt.getText(_cursorIndexOfNameEn);
                }
                _item = new DisplayField(_tmpId, _tmpNameZh, _tmpNameEn);
                _result.add(_item);
            }
            list = _result;
        } finally {
            _stmt.close();
        }
        return list;
    }

    /**
     * Reads every follow intent with no ORDER BY; getPendingFollows uses it.
     */
    private static List loadFollowIntents(SQLiteConnection connection) {
        List list;
        final String _sql = "SELECT * FROM follow_intents";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            final int _cursorIndexOfConferenceTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conferenceTitle");
            final int _cursorIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
            final int _cursorIndexOfCreatedAtEpochSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAtEpochSeconds");
            final List _result = new ArrayList();
            while (_stmt.step()) {
                final FollowIntentEntity _item;
                final String _tmpConferenceTitle;
                if (_stmt.isNull(_cursorIndexOfConferenceTitle)) {
                    _tmpConferenceTitle = null;
                } else {
                    _tmpConferenceTitle = _stmt.getText(_cursorIndexOfConferenceTitle);
                }
                final int _tmpYear;
                // year is stored as an integer and cast to int without a NULL check.
                _tmpYear = (int) (_stmt.getLong(_cursorIndexOfYear));
                final long _tmpCreatedAtEpochSeconds;
                _tmpCreatedAtEpochSeconds = _stmt.getLong(_cursorIndexOfCreatedAtEpochSeconds);
                _item = new FollowIntentEntity(_tmpConferenceTitle, _tmpYear, _tmpCreatedAtEpochSeconds);
                _result.add(_item);
            }
            list = _result;
        } finally {
            _stmt.close();
        }
        return list;
    }

    /**
     * Answers with one EXISTS query whether any deadline event is failed, active and due after the
     * given time. deleteEventsBefore calls it in read-only mode.
     */
    private static Boolean hasFailedActiveDeadlines(long startEpochSeconds, SQLiteConnection connection) {
        // The status must equal the literal failed exactly, isActive must be 1, and the deadline
        // must be strictly greater than the bound time. EXISTS stops at the first matching row.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM deadline_events WHERE scheduleStatus = 'failed' AND isActive = 1 AND deadlineEpochSeconds > ?)";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        Boolean _result = null;
        try {
            // With 1000 bound, a failed active event due at 1001 makes the result true, while one
            // due at exactly 1000 does not.
            _stmt.bindLong(1, startEpochSeconds);
            if (_stmt.step()) {
                final Integer _tmp;
                if (_stmt.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = (int) (_stmt.getLong(0));
                }
                // EXISTS yields 0 or 1, which maps to false or true.
                if (_tmp == null) {
                    _result = null;
                } else {
                    _result = _tmp != 0;
                }
            }
        } finally {
            _stmt.close();
        }
        return _result;
    }

    /**
     * Returns the same rows as loadCategories, ordered by sub. It feeds observeFollowedEvents,
     * which calls it on each change to categories.
     */
    private static List loadCategoriesSortedBySub(SQLiteConnection connection) {
        List list;
        final String _sql = "SELECT * FROM categories ORDER BY sub";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            final int _cursorIndexOfSub = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub");
            final int _cursorIndexOfNameZh = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameZh");
            final int _cursorIndexOfNameEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameEn");
            final List _result = new ArrayList();
            while (_stmt.step()) {
                final Category _item;
                final String _tmpSub;
                if (_stmt.isNull(_cursorIndexOfSub)) {
                    _tmpSub = null;
                } else {
                    _tmpSub = _stmt.getText(_cursorIndexOfSub);
                }
                final String _tmpNameZh;
                if (_stmt.isNull(_cursorIndexOfNameZh)) {
                    _tmpNameZh = null;
                } else {
                    _tmpNameZh = _stmt.getText(_cursorIndexOfNameZh);
                }
                final String _tmpNameEn;
                if (_stmt.isNull(_cursorIndexOfNameEn)) {
                    _tmpNameEn = null;
                } else {
                    _tmpNameEn = _stmt.getText(_cursorIndexOfNameEn);
                }
                _item = new Category(_tmpSub, _tmpNameZh, _tmpNameEn);
                _result.add(_item);
            }
            list = _result;
        } finally {
            _stmt.close();
        }
        return list;
    }

    /**
     * Returns the same rows as loadDisplayFields, ordered by id; it feeds observeActiveReminders.
     */
    private static List loadDisplayFieldsSortedById(SQLiteConnection connection) {
        List list;
        final String _sql = "SELECT * FROM display_fields ORDER BY id";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfNameZh = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameZh");
            final int _cursorIndexOfNameEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameEn");
            final List _result = new ArrayList();
            while (_stmt.step()) {
                final DisplayField _item;
                final String _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _stmt.getText(_cursorIndexOfId);
                }
                final String _tmpNameZh;
                if (_stmt.isNull(_cursorIndexOfNameZh)) {
                    _tmpNameZh = null;
                } else {
                    _tmpNameZh = _stmt.getText(_cursorIndexOfNameZh);
                }
                final String _tmpNameEn;
                if (_stmt.isNull(_cursorIndexOfNameEn)) {
                    _tmpNameEn = null;
                } else {
                    _tmpNameEn = _stmt.getText(_cursorIndexOfNameEn);
                }
                _item = new DisplayField(_tmpId, _tmpNameZh, _tmpNameEn);
                _result.add(_item);
            }
            list = _result;
        } finally {
            _stmt.close();
        }
        return list;
    }

    /**
     * Returns the same rows as loadFollowIntents, ordered by year, and feeds observeAllEvents.
     * Intents that share a year have no defined order among themselves.
     */
    private static List loadFollowIntentsSortedByYear(SQLiteConnection connection) {
        List list;
        final String _sql = "SELECT * FROM follow_intents ORDER BY year";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            final int _cursorIndexOfConferenceTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conferenceTitle");
            final int _cursorIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
            final int _cursorIndexOfCreatedAtEpochSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAtEpochSeconds");
            final List _result = new ArrayList();
            while (_stmt.step()) {
                final FollowIntentEntity _item;
                final String _tmpConferenceTitle;
                if (_stmt.isNull(_cursorIndexOfConferenceTitle)) {
                    _tmpConferenceTitle = null;
                } else {
                    _tmpConferenceTitle = _stmt.getText(_cursorIndexOfConferenceTitle);
                }
                final int _tmpYear;
                _tmpYear = (int) (_stmt.getLong(_cursorIndexOfYear));
                final long _tmpCreatedAtEpochSeconds;
                _tmpCreatedAtEpochSeconds = _stmt.getLong(_cursorIndexOfCreatedAtEpochSeconds);
                _item = new FollowIntentEntity(_tmpConferenceTitle, _tmpYear, _tmpCreatedAtEpochSeconds);
                _result.add(_item);
            }
            list = _result;
        } finally {
            _stmt.close();
        }
        return list;
    }

    /**
     * The parameters arrive in the order scheduleStatus, nextReminderEpochSeconds, id, as passed
     * by updateNextReminder. Parameters 1 and 4 both take the status and 2 and 5 both take the
     * time.
     */
    private static Unit updateDeadlineSchedule(String scheduleStatus, Long nextReminderEpochSeconds, String id, SQLiteConnection connection) {
        // Sets both values only when the row exists and at least one value differs; when nothing
        // differs, no row is written. The status test uses != and the time test uses IS NOT, which
        // treats NULL as an ordinary value. So a row holding 500 that is updated with null
        // matches, while a row already holding null that is updated with null does not.
        final String _sql = "UPDATE deadline_events SET scheduleStatus = ?, nextReminderEpochSeconds = ? WHERE id = ? AND (scheduleStatus != ? OR nextReminderEpochSeconds IS NOT ?)";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            if (scheduleStatus == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, scheduleStatus);
            }
            if (nextReminderEpochSeconds == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindLong(2, nextReminderEpochSeconds);
            }
            // A null id binds NULL and matches no row, so the call changes nothing.
            if (id == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindText(3, id);
            }
            if (scheduleStatus == null) {
                _stmt.bindNull(4);
            } else {
                _stmt.bindText(4, scheduleStatus);
            }
            if (nextReminderEpochSeconds == null) {
                _stmt.bindNull(5);
            } else {
                _stmt.bindLong(5, nextReminderEpochSeconds);
            }
            // One step executes the UPDATE. It returns no rows, and the number of rows changed is
            // not passed back to the caller.
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Upserts the categories list on the connection given by performSuspending. It returns Unit
     * because that block must return a value.
     */
    private Unit insertCategoryRows(List rows, SQLiteConnection connection) {
        categoriesAdapter.upsert(connection, rows);
        return Unit.INSTANCE;
    }

    /**
     * Upserts conferences; suspendReminders calls it inside its write transaction.
     */
    private Unit insertConferenceRows(List rows, SQLiteConnection connection) {
        conferencesAdapter.upsert(connection, rows);
        return Unit.INSTANCE;
    }

    /**
     * Upserts display fields; saveDisplayFields calls it.
     */
    private Unit insertDisplayFieldRows(List rows, SQLiteConnection connection) {
        displayFieldsAdapter.upsert(connection, rows);
        return Unit.INSTANCE;
    }

    /**
     * Upserts deadline events; updateEvents calls it.
     */
    private Unit insertDeadlineEventRows(List rows, SQLiteConnection connection) {
        deadlineEventsAdapter.upsert(connection, rows);
        return Unit.INSTANCE;
    }

    /**
     * Upserts one follow intent, since the adapter's upsert also accepts a single entity;
     * insertFollowIntent calls it.
     */
    private Unit insertFollowIntentRow(FollowIntentEntity row, SQLiteConnection connection) {
        followIntentsAdapter.upsert(connection, row);
        return Unit.INSTANCE;
    }

    /**
     * handleMultiple runs the delete statement once per element, binding that element's id;
     * deleteInstances calls it.
     */
    private Unit deleteDeadlineEventRows(List rows, SQLiteConnection connection) {
        deadlineEventsDeletionAdapter.handleMultiple(connection, rows);
        return Unit.INSTANCE;
    }

    /**
     * Upserts conference instances; insertEvents calls it.
     */
    private Unit insertConferenceInstanceRows(List rows, SQLiteConnection connection) {
        conferenceInstancesAdapter.upsert(connection, rows);
        return Unit.INSTANCE;
    }
}

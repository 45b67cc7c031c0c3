/*
 * Immutable value record for one deadline event and its reminder settings: identity strings, a
 * deadline time, preset and custom reminder options, optional linked ids, schedule state and an
 * unfollow token. Every field is final, so a change means building a new entity with copy or
 * copy$default. Every way of building one shown here (the full constructor, the mask-driven
 * default-argument constructor, copy and copy$default) ends in the same seven non-null checks.
 * equals, hashCode and toString each cover all 24 fields in constructor order, so a new field must
 * be added to all of them together.
 */
package app.conferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Two entities built separately with the same 24 values are equal and hash alike. They can serve
 * as map keys or set members, as long as the lists they hold are not changed afterwards.
 */
public final class DeadlineEventEntity {
    /**
     * May be null; hashCode counts a null as 0, and equals treats two nulls as equal.
     */
    private final String comment;
    private final boolean customEnabled;
    private final int customIntervalDays;
    private final int customLeadDays;
    /**
     * Stored as the reference the caller passed, with no copy, so later changes made through that
     * list show up here and change hashCode.
     */
    private final List<Integer> customTimesOfDayMinutes;
    private final long deadlineEpochSeconds;
    private final String id;
    /**
     * Never null; the default-argument constructor supplies an empty list rather than null.
     */
    private final List<Integer> exactLeadMinutes;
    /**
     * Defaults to true when bit 262144 is set in the default-argument constructor; the other two
     * flags below default to false.
     */
    private final boolean isActive;
    private final String entryId;
    private final String instanceUid;
    private final String kind;
    private final String milestoneId;
    /**
     * Boxed so that "no next reminder" can be held as null; this is also the default when bit
     * 1048576 is set.
     */
    private final Long nextReminderEpochSeconds;
    private final String periodId;
    private final String phaseLabel;
    private final List<Integer> presetDays;
    private final boolean presetEnabled;
    private final int presetMinutesOfDay;
    private final String reminderZoneId;
    private final boolean remindersSuspendedByUnfollow;
    private final boolean reminderConfigured;
    /**
     * Plain non-null string with no fixed set of values here; the default-argument constructor
     * uses "notScheduled".
     */
    private final String scheduleStatus;
    /**
     * Nullable, defaults to null, and is included in equals, hashCode and toString like every
     * other field.
     */
    private final String unfollowToken;

    public final String getId() {
        return this.id;
    }

    // Most callers name the id eventId.
    public final String getEventId() {
        return this.id;
    }

    public final String getInstanceUid() {
        return this.instanceUid;
    }

    public final String getKind() {
        return this.kind;
    }

    public final long getDeadlineEpochSeconds() {
        return this.deadlineEpochSeconds;
    }

    public final String getComment() {
        return this.comment;
    }

    public final boolean getPresetEnabled() {
        return this.presetEnabled;
    }

    /**
     * Returns the stored list itself, so a caller that changes it (if the list is mutable) changes
     * this entity's equality and hash.
     */
    public final List<Integer> getPresetDays() {
        return this.presetDays;
    }

    public final int getPresetMinutesOfDay() {
        return this.presetMinutesOfDay;
    }

    public final boolean getCustomEnabled() {
        return this.customEnabled;
    }

    public final int getCustomLeadDays() {
        return this.customLeadDays;
    }

    public final int getCustomIntervalDays() {
        return this.customIntervalDays;
    }

    public final List<Integer> getCustomTimesOfDayMinutes() {
        return this.customTimesOfDayMinutes;
    }

    public final String getMilestoneId() {
        return this.milestoneId;
    }

    public final String getEntryId() {
        return this.entryId;
    }

    public final String getPhaseLabel() {
        return this.phaseLabel;
    }

    public final String getPeriodId() {
        return this.periodId;
    }

    public final String getReminderZoneId() {
        return this.reminderZoneId;
    }

    public final String getScheduleStatus() {
        return this.scheduleStatus;
    }

    public final boolean isActive() {
        return this.isActive;
    }

    public final List<Integer> getExactLeadMinutes() {
        return this.exactLeadMinutes;
    }

    /**
     * Can return null, which callers must handle before unboxing.
     */
    public final Long getNextReminderEpochSeconds() {
        return this.nextReminderEpochSeconds;
    }

    public final boolean getReminderConfigured() {
        return this.reminderConfigured;
    }

    public final boolean getRemindersSuspendedByUnfollow() {
        return this.remindersSuspendedByUnfollow;
    }

    public final String getUnfollowToken() {
        return this.unfollowToken;
    }

    /**
     * id, instanceUid, kind, presetDays, customTimesOfDayMinutes, scheduleStatus and
     * exactLeadMinutes must be non-null. The other reference parameters may be null. No range
     * checks are made, so negative or zero counts, minutes and deadline values are stored as
     * given.
     */
    public DeadlineEventEntity(String id, String instanceUid, String kind,
            long deadlineEpochSeconds, String comment, boolean presetEnabled,
            List<Integer> presetDays, int presetMinutesOfDay, boolean customEnabled, int customLeadDays,
            int customIntervalDays, List<Integer> customTimesOfDayMinutes, String milestoneId,
            String entryId, String phaseLabel, String periodId,
            String reminderZoneId, String scheduleStatus, boolean isActive,
            List<Integer> exactLeadMinutes, Long nextReminderEpochSeconds, boolean reminderConfigured,
            boolean remindersSuspendedByUnfollow, String unfollowToken) {
        // All checks run before any assignment, so a null in a required argument throws and no
        // partly built entity escapes.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(instanceUid, "instanceUid");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(presetDays, "presetDays");
        Intrinsics.checkNotNullParameter(customTimesOfDayMinutes, "customTimesOfDayMinutes");
        Intrinsics.checkNotNullParameter(scheduleStatus, "scheduleStatus");
        Intrinsics.checkNotNullParameter(exactLeadMinutes, "exactLeadMinutes");
        this.id = id;
        this.instanceUid = instanceUid;
        this.kind = kind;
        this.deadlineEpochSeconds = deadlineEpochSeconds;
        this.comment = comment;
        this.presetEnabled = presetEnabled;
        this.presetDays = presetDays;
        this.presetMinutesOfDay = presetMinutesOfDay;
        this.customEnabled = customEnabled;
        this.customLeadDays = customLeadDays;
        this.customIntervalDays = customIntervalDays;
        this.customTimesOfDayMinutes = customTimesOfDayMinutes;
        this.milestoneId = milestoneId;
        this.entryId = entryId;
        this.phaseLabel = phaseLabel;
        this.periodId = periodId;
        this.reminderZoneId = reminderZoneId;
        this.scheduleStatus = scheduleStatus;
        this.isActive = isActive;
        this.exactLeadMinutes = exactLeadMinutes;
        this.nextReminderEpochSeconds = nextReminderEpochSeconds;
        this.reminderConfigured = reminderConfigured;
        this.remindersSuspendedByUnfollow = remindersSuspendedByUnfollow;
        this.unfollowToken = unfollowToken;
    }

    // Default-argument constructor: a set bit in mask replaces the matching argument with its default
    public DeadlineEventEntity(String id, String instanceUid, String kind, long deadlineEpochSeconds,
            String comment, boolean presetEnabled, List presetDays, int presetMinutesOfDay, boolean customEnabled,
            int customLeadDays, int customIntervalDays, List customTimesOfDayMinutes, String milestoneId,
            String entryId, String phaseLabel, String periodId, String reminderZoneId, String scheduleStatus,
            boolean isActive, List exactLeadMinutes, Long nextReminderEpochSeconds, boolean reminderConfigured,
            boolean remindersSuspendedByUnfollow, String unfollowToken,
            int mask, DefaultConstructorMarker marker) {
        // Only bits 12 to 23 (4096 up to 8388608) are tested, so the first twelve arguments are
        // always used as passed, and the marker is never read. For example, mask 135168 = 4096 +
        // 131072 makes milestoneId null and scheduleStatus "notScheduled", keeping every other
        // argument. Delegating through this(...) means a null presetDays still throws whatever the
        // mask holds.
        this(id, instanceUid, kind, deadlineEpochSeconds, comment, presetEnabled, presetDays, presetMinutesOfDay,
                customEnabled, customLeadDays, customIntervalDays, customTimesOfDayMinutes,
                (mask & 4096) != 0 ? null : milestoneId,
                (mask & 8192) != 0 ? null : entryId,
                (mask & 16384) != 0 ? null : phaseLabel,
                (mask & 32768) != 0 ? null : periodId,
                (mask & 65536) != 0 ? null : reminderZoneId,
                (mask & 131072) != 0 ? "notScheduled" : scheduleStatus,
                (mask & 262144) != 0 ? true : isActive,
                (mask & 524288) != 0 ? CollectionsKt.emptyList() : exactLeadMinutes,
                (mask & 1048576) != 0 ? null : nextReminderEpochSeconds,
                (mask & 2097152) != 0 ? false : reminderConfigured,
                (mask & 4194304) != 0 ? false : remindersSuspendedByUnfollow,
                (mask & 8388608) != 0 ? null : unfollowToken);
    }

    // Default-argument form of copy: a set bit in mask takes the value from entity instead of the argument
    public static DeadlineEventEntity copy$default(DeadlineEventEntity entity, String id, String instanceUid,
            String kind, long deadlineEpochSeconds, String comment, boolean presetEnabled, List presetDays,
            int presetMinutesOfDay, boolean customEnabled, int customLeadDays, int customIntervalDays,
            List customTimesOfDayMinutes, String milestoneId, String entryId, String phaseLabel, String periodId,
            String reminderZoneId, String scheduleStatus, boolean isActive, List exactLeadMinutes,
            Long nextReminderEpochSeconds, boolean reminderConfigured, boolean remindersSuspendedByUnfollow,
            String unfollowToken, int mask, Object unused) {
        // Bit 2^i picks parameter i, counting from 0 at id; for example 8 = 2^3 keeps the entity's
        // deadlineEpochSeconds. Mask 1179648 = 131072 + 1048576 keeps the entity's scheduleStatus
        // and nextReminderEpochSeconds and takes the other 22 values from the arguments. Mask
        // 16777215 (all 24 bits) yields an entity equal to the original. The last parameter is not
        // read. The chosen values still pass through copy's null checks.
        return entity.copy(
                (mask & 1) != 0 ? entity.id : id,
                (mask & 2) != 0 ? entity.instanceUid : instanceUid,
                (mask & 4) != 0 ? entity.kind : kind,
                (mask & 8) != 0 ? entity.deadlineEpochSeconds : deadlineEpochSeconds,
                (mask & 16) != 0 ? entity.comment : comment,
                (mask & 32) != 0 ? entity.presetEnabled : presetEnabled,
                (mask & 64) != 0 ? entity.presetDays : presetDays,
                (mask & 128) != 0 ? entity.presetMinutesOfDay : presetMinutesOfDay,
                (mask & 256) != 0 ? entity.customEnabled : customEnabled,
                (mask & 512) != 0 ? entity.customLeadDays : customLeadDays,
                (mask & 1024) != 0 ? entity.customIntervalDays : customIntervalDays,
                (mask & 2048) != 0 ? entity.customTimesOfDayMinutes : customTimesOfDayMinutes,
                (mask & 4096) != 0 ? entity.milestoneId : milestoneId,
                (mask & 8192) != 0 ? entity.entryId : entryId,
                (mask & 16384) != 0 ? entity.phaseLabel : phaseLabel,
                (mask & 32768) != 0 ? entity.periodId : periodId,
                (mask & 65536) != 0 ? entity.reminderZoneId : reminderZoneId,
                (mask & 131072) != 0 ? entity.scheduleStatus : scheduleStatus,
                (mask & 262144) != 0 ? entity.isActive : isActive,
                (mask & 524288) != 0 ? entity.exactLeadMinutes : exactLeadMinutes,
                (mask & 1048576) != 0 ? entity.nextReminderEpochSeconds : nextReminderEpochSeconds,
                (mask & 2097152) != 0 ? entity.reminderConfigured : reminderConfigured,
                (mask & 4194304) != 0 ? entity.remindersSuspendedByUnfollow : remindersSuspendedByUnfollow,
                (mask & 8388608) != 0 ? entity.unfollowToken : unfollowToken);
    }

    /**
     * The receiver's fields are not read; all 24 values come from the arguments, and list
     * arguments are shared with the new entity, not copied.
     */
    public final DeadlineEventEntity copy(String id, String instanceUid, String kind,
            long deadlineEpochSeconds, String comment, boolean presetEnabled,
            List<Integer> presetDays, int presetMinutesOfDay, boolean customEnabled, int customLeadDays,
            int customIntervalDays, List<Integer> customTimesOfDayMinutes, String milestoneId,
            String entryId, String phaseLabel, String periodId,
            String reminderZoneId, String scheduleStatus, boolean isActive,
            List<Integer> exactLeadMinutes, Long nextReminderEpochSeconds, boolean reminderConfigured,
            boolean remindersSuspendedByUnfollow, String unfollowToken) {
        // Checking here makes a null required argument fail before construction starts; the
        // constructor then repeats the same seven checks.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(instanceUid, "instanceUid");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(presetDays, "presetDays");
        Intrinsics.checkNotNullParameter(customTimesOfDayMinutes, "customTimesOfDayMinutes");
        Intrinsics.checkNotNullParameter(scheduleStatus, "scheduleStatus");
        Intrinsics.checkNotNullParameter(exactLeadMinutes, "exactLeadMinutes");
        return new DeadlineEventEntity(id, instanceUid, kind, deadlineEpochSeconds, comment, presetEnabled,
                presetDays, presetMinutesOfDay, customEnabled, customLeadDays, customIntervalDays,
                customTimesOfDayMinutes, milestoneId, entryId, phaseLabel, periodId, reminderZoneId, scheduleStatus,
                isActive, exactLeadMinutes, nextReminderEpochSeconds, reminderConfigured, remindersSuspendedByUnfollow,
                unfollowToken);
    }

    /**
     * Lists print through their own toString, and null fields print as "null". Every field is
     * included, so the result can be long.
     */
    public String toString() {
        return "DeadlineEventEntity(id=" + this.id
                + ", instanceUid=" + this.instanceUid
                + ", kind=" + this.kind
                + ", deadlineEpochSeconds=" + this.deadlineEpochSeconds
                + ", comment=" + this.comment
                + ", presetEnabled=" + this.presetEnabled
                + ", presetDays=" + this.presetDays
                + ", presetMinutesOfDay=" + this.presetMinutesOfDay
                + ", customEnabled=" + this.customEnabled
                + ", customLeadDays=" + this.customLeadDays
                + ", customIntervalDays=" + this.customIntervalDays
                + ", customTimesOfDayMinutes=" + this.customTimesOfDayMinutes
                + ", milestoneId=" + this.milestoneId
                + ", entryId=" + this.entryId
                + ", phaseLabel=" + this.phaseLabel
                + ", periodId=" + this.periodId
                + ", reminderZoneId=" + this.reminderZoneId
                + ", scheduleStatus=" + this.scheduleStatus
                + ", isActive=" + this.isActive
                + ", exactLeadMinutes=" + this.exactLeadMinutes
                + ", nextReminderEpochSeconds=" + this.nextReminderEpochSeconds
                + ", reminderConfigured=" + this.reminderConfigured
                + ", remindersSuspendedByUnfollow=" + this.remindersSuspendedByUnfollow
                + ", unfollowToken=" + this.unfollowToken + ")";
    }

    /**
     * Folds the fields in constructor order with result = 31 * result + h, where int overflow
     * simply wraps. Integer.hashCode(n) is n, Boolean.hashCode gives 1231 for true and 1237 for
     * false, and Long.hashCode folds the high and low 32 bits together with XOR. Lists hash by
     * their contents, so two entities with equal lists in the same order get the same result.
     */
    public int hashCode() {
        int result = this.id.hashCode();
        result = (31 * result) + this.instanceUid.hashCode();
        result = (31 * result) + this.kind.hashCode();
        result = (31 * result) + Long.hashCode(this.deadlineEpochSeconds);
        // str is reused as a scratch variable for each nullable String so that a null contributes
        // 0 instead of throwing.
        String str = this.comment;
        result = (31 * result) + (str == null ? 0 : str.hashCode());
        result = (31 * result) + Boolean.hashCode(this.presetEnabled);
        result = (31 * result) + this.presetDays.hashCode();
        result = (31 * result) + Integer.hashCode(this.presetMinutesOfDay);
        result = (31 * result) + Boolean.hashCode(this.customEnabled);
        result = (31 * result) + Integer.hashCode(this.customLeadDays);
        result = (31 * result) + Integer.hashCode(this.customIntervalDays);
        result = (31 * result) + this.customTimesOfDayMinutes.hashCode();
        str = this.milestoneId;
        result = (31 * result) + (str == null ? 0 : str.hashCode());
        str = this.entryId;
        result = (31 * result) + (str == null ? 0 : str.hashCode());
        str = this.phaseLabel;
        result = (31 * result) + (str == null ? 0 : str.hashCode());
        str = this.periodId;
        result = (31 * result) + (str == null ? 0 : str.hashCode());
        str = this.reminderZoneId;
        result = (31 * result) + (str == null ? 0 : str.hashCode());
        // scheduleStatus and the lists are non-null by construction, so they are hashed without a
        // null guard.
        result = (31 * result) + this.scheduleStatus.hashCode();
        result = (31 * result) + Boolean.hashCode(this.isActive);
        result = (31 * result) + this.exactLeadMinutes.hashCode();
        // A null next-reminder time contributes 0, matching equals, which treats two nulls as
        // equal.
        Long nextReminder = this.nextReminderEpochSeconds;
        result = (31 * result) + (nextReminder == null ? 0 : nextReminder.hashCode());
        result = (31 * result) + Boolean.hashCode(this.reminderConfigured);
        result = (31 * result) + Boolean.hashCode(this.remindersSuspendedByUnfollow);
        str = this.unfollowToken;
        return (31 * result) + (str == null ? 0 : str.hashCode());
    }

    /**
     * Checks the same 24 fields in the same order as hashCode, returning false at the first
     * mismatch, so equal entities always have equal hashes. The class is final, so the instanceof
     * test admits only this exact class.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeadlineEventEntity)) {
            return false;
        }
        DeadlineEventEntity it = (DeadlineEventEntity) other;
        // Intrinsics.areEqual is null-safe: two nulls compare equal, and otherwise it calls equals
        // on the first value.
        if (!Intrinsics.areEqual(this.id, it.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.instanceUid, it.instanceUid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, it.kind)) {
            return false;
        }
        // Primitive fields are compared directly with != instead of through areEqual.
        if (this.deadlineEpochSeconds != it.deadlineEpochSeconds) {
            return false;
        }
        if (!Intrinsics.areEqual(this.comment, it.comment)) {
            return false;
        }
        if (this.presetEnabled != it.presetEnabled) {
            return false;
        }
        // Lists are compared by element contents and order, not by identity.
        if (!Intrinsics.areEqual(this.presetDays, it.presetDays)) {
            return false;
        }
        if (this.presetMinutesOfDay != it.presetMinutesOfDay) {
            return false;
        }
        if (this.customEnabled != it.customEnabled) {
            return false;
        }
        if (this.customLeadDays != it.customLeadDays) {
            return false;
        }
        if (this.customIntervalDays != it.customIntervalDays) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customTimesOfDayMinutes, it.customTimesOfDayMinutes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.milestoneId, it.milestoneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entryId, it.entryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phaseLabel, it.phaseLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.periodId, it.periodId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reminderZoneId, it.reminderZoneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.scheduleStatus, it.scheduleStatus)) {
            return false;
        }
        if (this.isActive != it.isActive) {
            return false;
        }
        if (!Intrinsics.areEqual(this.exactLeadMinutes, it.exactLeadMinutes)) {
            return false;
        }
        // The boxed Long is compared by value through equals, so two different Long objects
        // holding the same number match.
        if (!Intrinsics.areEqual(this.nextReminderEpochSeconds, it.nextReminderEpochSeconds)) {
            return false;
        }
        if (this.reminderConfigured != it.reminderConfigured) {
            return false;
        }
        if (this.remindersSuspendedByUnfollow != it.remindersSuspendedByUnfollow) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unfollowToken, it.unfollowToken)) {
            return false;
        }
        return true;
    }
}

/*
 * Gives ConferenceEntity, ConferenceInstanceEntity and DeadlineEventEntity each a copy that takes
 * named, optional arguments. Every parameter defaults to the receiver's own value, and the whole
 * set is forwarded by position to the entity's member copy. The order of the forwarded list must
 * therefore match that member's parameter order exactly. Adding or reordering a field in an entity
 * means editing both lists here. For example, event.copy(isActive = false) passes the other 23
 * current values through unchanged, so the result differs only in isActive.
 */
package app.conferences

// Kotlin passes no named arguments to Java methods. These copies take the names callers use
// (event.copy(isActive = false)); each unnamed field keeps its current value.

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun ConferenceEntity.copy(
    title: String = this.title,
    fullName: String = this.fullName,
    sub: String = this.sub,
    ccf: String? = this.ccf,
    core: String? = this.core,
    thcpl: String? = this.thcpl,
    dblp: String? = this.dblp,
    isFollowed: Boolean = this.isFollowed,
    followedAtEpochSeconds: Long? = this.followedAtEpochSeconds,
    isCustom: Boolean = this.isCustom,
    seriesId: String? = this.seriesId,
    displayFieldIdsJson: String = this.displayFieldIdsJson,
    acceptanceRatesJson: String = this.acceptanceRatesJson,
): ConferenceEntity = copy(
    title, fullName, sub, ccf, core, thcpl, dblp, isFollowed, followedAtEpochSeconds, isCustom, seriesId,
    displayFieldIdsJson, acceptanceRatesJson,
)

/**
 * link, timezone, dateText and place are adjacent Strings, as are conferenceTitle and instanceId
 * around year. A slip in the forwarded order still compiles but swaps their values. For a nullable
 * field such as lastUnfollowToken, an explicit null clears it, while leaving the argument out
 * keeps the current token.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun ConferenceInstanceEntity.copy(
    uid: String = this.uid,
    conferenceTitle: String = this.conferenceTitle,
    year: Int = this.year,
    instanceId: String = this.instanceId,
    link: String = this.link,
    timezone: String = this.timezone,
    dateText: String = this.dateText,
    place: String = this.place,
    editionId: String? = this.editionId,
    sourceTimezone: String? = this.sourceTimezone,
    submissionEntriesJson: String = this.submissionEntriesJson,
    isFollowed: Boolean = this.isFollowed,
    lastUnfollowToken: String? = this.lastUnfollowToken,
    followedSubmissionIdsJson: String? = this.followedSubmissionIdsJson,
    milestoneChangesJson: String = this.milestoneChangesJson,
    isSourceActive: Boolean = this.isSourceActive,
): ConferenceInstanceEntity = copy(
    uid, conferenceTitle, year, instanceId, link, timezone, dateText, place, editionId, sourceTimezone,
    submissionEntriesJson, isFollowed, lastUnfollowToken, followedSubmissionIdsJson, milestoneChangesJson, isSourceActive,
)

/**
 * This has 24 parameters, forwarded in declaration order. nextReminderEpochSeconds, unfollowToken
 * and the other nullable fields follow the same rule: pass null to clear, omit to keep. The list
 * fields (presetDays, customTimesOfDayMinutes, exactLeadMinutes) are handed over as given.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun DeadlineEventEntity.copy(
    id: String = this.id,
    instanceUid: String = this.instanceUid,
    kind: String = this.kind,
    deadlineEpochSeconds: Long = this.deadlineEpochSeconds,
    comment: String? = this.comment,
    presetEnabled: Boolean = this.presetEnabled,
    presetDays: List<Int> = this.presetDays,
    presetMinutesOfDay: Int = this.presetMinutesOfDay,
    customEnabled: Boolean = this.customEnabled,
    customLeadDays: Int = this.customLeadDays,
    customIntervalDays: Int = this.customIntervalDays,
    customTimesOfDayMinutes: List<Int> = this.customTimesOfDayMinutes,
    milestoneId: String? = this.milestoneId,
    entryId: String? = this.entryId,
    phaseLabel: String? = this.phaseLabel,
    periodId: String? = this.periodId,
    reminderZoneId: String? = this.reminderZoneId,
    scheduleStatus: String = this.scheduleStatus,
    isActive: Boolean = this.isActive,
    exactLeadMinutes: List<Int> = this.exactLeadMinutes,
    nextReminderEpochSeconds: Long? = this.nextReminderEpochSeconds,
    reminderConfigured: Boolean = this.reminderConfigured,
    remindersSuspendedByUnfollow: Boolean = this.remindersSuspendedByUnfollow,
    unfollowToken: String? = this.unfollowToken,
): DeadlineEventEntity = copy(
    id, instanceUid, kind, deadlineEpochSeconds, comment, presetEnabled, presetDays, presetMinutesOfDay,
    customEnabled, customLeadDays, customIntervalDays, customTimesOfDayMinutes, milestoneId, entryId, phaseLabel,
    periodId, reminderZoneId, scheduleStatus, isActive, exactLeadMinutes, nextReminderEpochSeconds,
    reminderConfigured, remindersSuspendedByUnfollow, unfollowToken,
)

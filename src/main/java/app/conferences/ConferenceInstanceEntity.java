/*
 * Holds one dated instance of a conference as an immutable value: a uid, the conference title and
 * year, link, two timezones, date and place text, follow state, a source-activity flag and several
 * JSON-encoded strings. Values come from the main constructor or from the mask-driven one, which
 * supplies defaults for the last eight fields. Every change goes through copy or copyWithDefaults,
 * and both produce new objects. equals, hashCode and toString cover the same sixteen fields, so
 * instances behave as values in sets and maps.
 */
package app.conferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConferenceInstanceEntity {
    private final String conferenceTitle;
    private final String dateText;
    private final String editionId;
    private final String followedSubmissionIdsJson;
    private final String instanceId;
    private final boolean isFollowed;
    private final boolean sourceActive;
    private final String lastUnfollowToken;
    private final String link;
    private final String milestoneChangesJson;
    private final String place;
    /**
     * Nullable, while timezone is required; the two are stored, compared and printed separately.
     */
    private final String sourceTimezone;
    private final String submissionEntriesJson;
    private final String timezone;
    private final String uid;
    private final int year;

    /**
     * Nine arguments fail at once if null: uid, conferenceTitle, instanceId, link, timezone,
     * dateText, place, submissionEntriesJson and milestoneChangesJson. editionId, sourceTimezone,
     * lastUnfollowToken and followedSubmissionIdsJson may be null. Unlike the other two JSON
     * strings, followedSubmissionIdsJson has no "[]" fallback, and its database column is nullable
     * too.
     */
    public ConferenceInstanceEntity(String uid, String conferenceTitle, int year, String instanceId, String link, String timezone, String dateText, String place, String editionId, String sourceTimezone, String submissionEntriesJson, boolean isFollowed, String lastUnfollowToken, String followedSubmissionIdsJson, String milestoneChangesJson, boolean sourceActive) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(conferenceTitle, "conferenceTitle");
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(timezone, "timezone");
        Intrinsics.checkNotNullParameter(dateText, "dateText");
        Intrinsics.checkNotNullParameter(place, "place");
        Intrinsics.checkNotNullParameter(submissionEntriesJson, "submissionEntriesJson");
        Intrinsics.checkNotNullParameter(milestoneChangesJson, "milestoneChangesJson");
        this.uid = uid;
        this.conferenceTitle = conferenceTitle;
        this.year = year;
        this.instanceId = instanceId;
        this.link = link;
        this.timezone = timezone;
        this.dateText = dateText;
        this.place = place;
        this.editionId = editionId;
        this.sourceTimezone = sourceTimezone;
        this.submissionEntriesJson = submissionEntriesJson;
        this.isFollowed = isFollowed;
        this.lastUnfollowToken = lastUnfollowToken;
        this.followedSubmissionIdsJson = followedSubmissionIdsJson;
        this.milestoneChangesJson = milestoneChangesJson;
        this.sourceActive = sourceActive;
    }

    /**
     * Applies defaults for the last eight parameters: 0x100 sets editionId to null, 0x200
     * sourceTimezone to null, 0x400 submissionEntriesJson to "[]", 0x800 isFollowed to false,
     * 0x1000 lastUnfollowToken to null, 0x2000 followedSubmissionIdsJson to null, 0x4000
     * milestoneChangesJson to "[]" and 0x8000 sourceActive to true. Example: mask 0xFF00 gives an
     * unfollowed, active instance with empty submission and milestone lists. The first eight
     * arguments are never replaced, and marker is unused.
     */
    public ConferenceInstanceEntity(String uid, String conferenceTitle, int year, String instanceId, String link, String timezone, String dateText, String place, String editionId, String sourceTimezone, String submissionEntriesJson, boolean isFollowed, String lastUnfollowToken, String followedSubmissionIdsJson, String milestoneChangesJson, boolean sourceActive, int defaultsMask, DefaultConstructorMarker marker) {
        this(uid, conferenceTitle, year, instanceId, link, timezone, dateText, place,
                (defaultsMask & 0x100) != 0 ? null : editionId,
                (defaultsMask & 0x200) != 0 ? null : sourceTimezone,
                (defaultsMask & 0x400) != 0 ? "[]" : submissionEntriesJson,
                (defaultsMask & 0x800) != 0 ? false : isFollowed,
                (defaultsMask & 0x1000) != 0 ? null : lastUnfollowToken,
                (defaultsMask & 0x2000) != 0 ? null : followedSubmissionIdsJson,
                (defaultsMask & 0x4000) != 0 ? "[]" : milestoneChangesJson,
                (defaultsMask & 0x8000) != 0 ? true : sourceActive);
    }

    /**
     * Copies with per-field overrides: when bit 1<<i of defaultsMask is set, the i-th field comes
     * from conferenceInstanceEntity, otherwise from the argument, from value 1 for uid up to 32768
     * for sourceActive. A set bit keeps the source's value, not any constructor default. Example:
     * to replace only isFollowed and lastUnfollowToken, pass 65535 minus 2048 and 4096, which is
     * 59391. marker is not read.
     */
    public static ConferenceInstanceEntity copyWithDefaults(ConferenceInstanceEntity conferenceInstanceEntity, String uid, String conferenceTitle, int year, String instanceId, String link, String timezone, String dateText, String place, String editionId, String sourceTimezone, String submissionEntriesJson, boolean isFollowed, String lastUnfollowToken, String followedSubmissionIdsJson, String milestoneChangesJson, boolean sourceActive, int defaultsMask, Object marker) {
        String newUid = (defaultsMask & 1) != 0 ? conferenceInstanceEntity.uid : uid;
        String newConferenceTitle = (defaultsMask & 2) != 0 ? conferenceInstanceEntity.conferenceTitle : conferenceTitle;
        int newYear = (defaultsMask & 4) != 0 ? conferenceInstanceEntity.year : year;
        String newInstanceId = (defaultsMask & 8) != 0 ? conferenceInstanceEntity.instanceId : instanceId;
        String newLink = (defaultsMask & 16) != 0 ? conferenceInstanceEntity.link : link;
        String newTimezone = (defaultsMask & 32) != 0 ? conferenceInstanceEntity.timezone : timezone;
        String newDateText = (defaultsMask & 64) != 0 ? conferenceInstanceEntity.dateText : dateText;
        String newPlace = (defaultsMask & 128) != 0 ? conferenceInstanceEntity.place : place;
        String newEditionId = (defaultsMask & 256) != 0 ? conferenceInstanceEntity.editionId : editionId;
        String newSourceTimezone = (defaultsMask & 512) != 0 ? conferenceInstanceEntity.sourceTimezone : sourceTimezone;
        String newSubmissionEntriesJson = (defaultsMask & 1024) != 0 ? conferenceInstanceEntity.submissionEntriesJson : submissionEntriesJson;
        boolean newIsFollowed = (defaultsMask & 2048) != 0 ? conferenceInstanceEntity.isFollowed : isFollowed;
        String newLastUnfollowToken = (defaultsMask & 4096) != 0 ? conferenceInstanceEntity.lastUnfollowToken : lastUnfollowToken;
        String newFollowedSubmissionIdsJson = (defaultsMask & 8192) != 0 ? conferenceInstanceEntity.followedSubmissionIdsJson : followedSubmissionIdsJson;
        String newMilestoneChangesJson = (defaultsMask & 16384) != 0 ? conferenceInstanceEntity.milestoneChangesJson : milestoneChangesJson;
        boolean newSourceActive = (defaultsMask & 32768) != 0 ? conferenceInstanceEntity.sourceActive : sourceActive;
        // Passing through copy repeats the nine non-null checks, so a cleared bit with a null
        // required argument still fails.
        return conferenceInstanceEntity.copy(newUid, newConferenceTitle, newYear, newInstanceId, newLink, newTimezone, newDateText, newPlace, newEditionId, newSourceTimezone, newSubmissionEntriesJson, newIsFollowed, newLastUnfollowToken, newFollowedSubmissionIdsJson, newMilestoneChangesJson, newSourceActive);
    }

    /**
     * Creates a fresh entity from the given sixteen values after the same non-null checks as the
     * constructor.
     */
    public final ConferenceInstanceEntity copy(String uid, String conferenceTitle, int year, String instanceId, String link, String timezone, String dateText, String place, String editionId, String sourceTimezone, String submissionEntriesJson, boolean isFollowed, String lastUnfollowToken, String followedSubmissionIdsJson, String milestoneChangesJson, boolean sourceActive) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(conferenceTitle, "conferenceTitle");
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(timezone, "timezone");
        Intrinsics.checkNotNullParameter(dateText, "dateText");
        Intrinsics.checkNotNullParameter(place, "place");
        Intrinsics.checkNotNullParameter(submissionEntriesJson, "submissionEntriesJson");
        Intrinsics.checkNotNullParameter(milestoneChangesJson, "milestoneChangesJson");
        return new ConferenceInstanceEntity(uid, conferenceTitle, year, instanceId, link, timezone, dateText, place, editionId, sourceTimezone, submissionEntriesJson, isFollowed, lastUnfollowToken, followedSubmissionIdsJson, milestoneChangesJson, sourceActive);
    }

    public final String getPlace() {
        return this.place;
    }

    /**
     * Never null; "[]" is its default in both the mask constructor and the 1-to-2 migration.
     */
    public final String getSubmissionEntriesJson() {
        return this.submissionEntriesJson;
    }

    /**
     * The mask constructor and the 3-to-4 migration both default this to true, so rows stored
     * before the column existed read as active.
     */
    public final boolean isSourceActive() {
        return this.sourceActive;
    }

    public final String getSourceTimezone() {
        return this.sourceTimezone;
    }

    /**
     * Required, unlike getSourceTimezone, which may return null.
     */
    public final String getTimezone() {
        return this.timezone;
    }

    public final String getUid() {
        return this.uid;
    }

    public final int getYear() {
        return this.year;
    }

    /**
     * Instance-level follow flag, kept separately from the conference's own isFollowed; the 1-to-2
     * migration seeded it from that conference flag and the reminder settings.
     */
    public final boolean isFollowed() {
        return this.isFollowed;
    }

    /**
     * Checks the first fifteen fields in one chain, returning false at the first difference, then
     * decides on sourceActive. Strings go through Intrinsics.areEqual, while year and the booleans
     * are compared with !=.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConferenceInstanceEntity)) {
            return false;
        }
        ConferenceInstanceEntity conferenceInstanceEntity = (ConferenceInstanceEntity) obj;
        if (!Intrinsics.areEqual(this.uid, conferenceInstanceEntity.uid) || !Intrinsics.areEqual(this.conferenceTitle, conferenceInstanceEntity.conferenceTitle) || this.year != conferenceInstanceEntity.year || !Intrinsics.areEqual(this.instanceId, conferenceInstanceEntity.instanceId) || !Intrinsics.areEqual(this.link, conferenceInstanceEntity.link) || !Intrinsics.areEqual(this.timezone, conferenceInstanceEntity.timezone) || !Intrinsics.areEqual(this.dateText, conferenceInstanceEntity.dateText) || !Intrinsics.areEqual(this.place, conferenceInstanceEntity.place) || !Intrinsics.areEqual(this.editionId, conferenceInstanceEntity.editionId) || !Intrinsics.areEqual(this.sourceTimezone, conferenceInstanceEntity.sourceTimezone) || !Intrinsics.areEqual(this.submissionEntriesJson, conferenceInstanceEntity.submissionEntriesJson) || this.isFollowed != conferenceInstanceEntity.isFollowed || !Intrinsics.areEqual(this.lastUnfollowToken, conferenceInstanceEntity.lastUnfollowToken) || !Intrinsics.areEqual(this.followedSubmissionIdsJson, conferenceInstanceEntity.followedSubmissionIdsJson) || !Intrinsics.areEqual(this.milestoneChangesJson, conferenceInstanceEntity.milestoneChangesJson)) {
            return false;
        }
        return this.sourceActive == conferenceInstanceEntity.sourceActive;
    }

    /**
     * Folds the same sixteen fields as equals with multiplier 31 in constructor order. The four
     * nullable strings add 0 when null, Integer.hashCode(year) is year itself, booleans use
     * Boolean.hashCode, and overflow wraps. The required strings are dereferenced directly, which
     * relies on the constructor's non-null checks.
     */
    public final int hashCode() {
        int hashCode = (((((((this.uid.hashCode() * 31 + this.conferenceTitle.hashCode()) * 31 + Integer.hashCode(this.year)) * 31 + this.instanceId.hashCode()) * 31 + this.link.hashCode()) * 31 + this.timezone.hashCode()) * 31 + this.dateText.hashCode()) * 31 + this.place.hashCode()) * 31;
        String edition = this.editionId;
        int hashCode2 = (hashCode + (edition == null ? 0 : edition.hashCode())) * 31;
        String sourceZone = this.sourceTimezone;
        int hashCode3 = (((hashCode2 + (sourceZone == null ? 0 : sourceZone.hashCode())) * 31 + this.submissionEntriesJson.hashCode()) * 31 + Boolean.hashCode(this.isFollowed)) * 31;
        String unfollowToken = this.lastUnfollowToken;
        int hashCode4 = (hashCode3 + (unfollowToken == null ? 0 : unfollowToken.hashCode())) * 31;
        String followedIds = this.followedSubmissionIdsJson;
        return ((hashCode4 + (followedIds != null ? followedIds.hashCode() : 0)) * 31 + this.milestoneChangesJson.hashCode()) * 31 + Boolean.hashCode(this.sourceActive);
    }

    public final String getConferenceTitle() {
        return this.conferenceTitle;
    }

    /**
     * Appends every field in constructor order, including the JSON strings in full, so the result
     * grows with their length; null fields print as "null".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConferenceInstanceEntity(uid=");
        sb.append(this.uid);
        sb.append(", conferenceTitle=");
        sb.append(this.conferenceTitle);
        sb.append(", year=");
        sb.append(this.year);
        sb.append(", instanceId=");
        sb.append(this.instanceId);
        sb.append(", link=");
        sb.append(this.link);
        sb.append(", timezone=");
        sb.append(this.timezone);
        sb.append(", dateText=");
        sb.append(this.dateText);
        sb.append(", place=");
        sb.append(this.place);
        sb.append(", editionId=");
        sb.append(this.editionId);
        sb.append(", sourceTimezone=");
        sb.append(this.sourceTimezone);
        sb.append(", submissionEntriesJson=");
        sb.append(this.submissionEntriesJson);
        sb.append(", isFollowed=");
        sb.append(this.isFollowed);
        sb.append(", lastUnfollowToken=");
        sb.append(this.lastUnfollowToken);
        sb.append(", followedSubmissionIdsJson=");
        sb.append(this.followedSubmissionIdsJson);
        sb.append(", milestoneChangesJson=");
        sb.append(this.milestoneChangesJson);
        sb.append(", sourceActive=");
        sb.append(this.sourceActive);
        sb.append(")");
        return sb.toString();
    }

    public final String getDateText() {
        return this.dateText;
    }

    public final String getEditionId() {
        return this.editionId;
    }

    /**
     * May return null, which equals and hashCode treat as a different value from "[]".
     */
    public final String getFollowedSubmissionIdsJson() {
        return this.followedSubmissionIdsJson;
    }

    public final String getInstanceId() {
        return this.instanceId;
    }

    public final String getLastUnfollowToken() {
        return this.lastUnfollowToken;
    }

    public final String getLink() {
        return this.link;
    }

    /**
     * Never null; defaults to "[]" through both the mask constructor and the 2-to-3 migration's
     * column default.
     */
    public final String getMilestoneChangesJson() {
        return this.milestoneChangesJson;
    }
}

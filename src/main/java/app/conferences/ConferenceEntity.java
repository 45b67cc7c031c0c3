/*
 * Holds one conference record as an immutable value: title, full name, sub, four rank strings,
 * follow state with an epoch-seconds timestamp, a custom flag, a series id and two JSON-encoded
 * strings. Instances come from the main constructor, either directly or through the mask-driven
 * constructor that fills seriesId and the JSON strings with defaults. Changes are made only by
 * copying into a new object. equals, hashCode and toString all cover the same thirteen fields, so
 * two records compare equal exactly when every field matches.
 */
package app.conferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable conference row. hashCode dereferences title, fullName, sub and both JSON strings
 * with no null check, so these must be non-null. The four ranks, followedAtEpochSeconds and
 * seriesId may be null.
 */
public final class ConferenceEntity {
    private final String acceptanceRatesJson;
    private final String ccfRank;
    private final String coreRank;
    private final String displayFieldIdsJson;
    private final String dblpRank;
    private final Long followedAtEpochSeconds;
    private final String fullName;
    private final String seriesId;
    private final String sub;
    private final String thcplRank;
    private final String title;
    private final boolean isCustom;
    private final boolean isFollowed;

    /**
     * Enforces the non-null rule at construction: Kotlin's parameter check fails at once if title,
     * fullName, sub or either JSON string is null. The ccf, core, thcpl and dblp arguments land in
     * the ccfRank, coreRank, thcplRank and dblpRank fields.
     */
    public ConferenceEntity(String title, String fullName, String sub, String ccf, String core, String thcpl, String dblp, boolean isFollowed, Long followedAtEpochSeconds, boolean isCustom, String seriesId, String displayFieldIdsJson, String acceptanceRatesJson) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(fullName, "fullName");
        Intrinsics.checkNotNullParameter(sub, "sub");
        Intrinsics.checkNotNullParameter(displayFieldIdsJson, "displayFieldIdsJson");
        Intrinsics.checkNotNullParameter(acceptanceRatesJson, "acceptanceRatesJson");
        this.title = title;
        this.fullName = fullName;
        this.sub = sub;
        this.ccfRank = ccf;
        this.coreRank = core;
        this.thcplRank = thcpl;
        this.dblpRank = dblp;
        this.isFollowed = isFollowed;
        this.followedAtEpochSeconds = followedAtEpochSeconds;
        this.isCustom = isCustom;
        this.seriesId = seriesId;
        this.displayFieldIdsJson = displayFieldIdsJson;
        this.acceptanceRatesJson = acceptanceRatesJson;
    }

    /**
     * Fills defaults from defaultsMask before delegating: bit 0x400 forces seriesId to null, 0x800
     * forces displayFieldIdsJson to "[]" and 0x1000 forces acceptanceRatesJson to "[]". Other bits
     * and marker are ignored, so the first ten arguments always pass through. Example: mask 0x1800
     * keeps the given seriesId and replaces both JSON strings with "[]". These "[]" values match
     * the column defaults added by the 1-to-2 migration.
     */
    public ConferenceEntity(String title, String fullName, String sub, String ccf, String core, String thcpl, String dblp, boolean isFollowed, Long followedAtEpochSeconds, boolean isCustom, String seriesId, String displayFieldIdsJson, String acceptanceRatesJson, int defaultsMask, DefaultConstructorMarker marker) {
        this(title, fullName, sub, ccf, core, thcpl, dblp, isFollowed, followedAtEpochSeconds, isCustom,
                (defaultsMask & 0x400) != 0 ? null : seriesId,
                (defaultsMask & 0x800) != 0 ? "[]" : displayFieldIdsJson,
                (defaultsMask & 0x1000) != 0 ? "[]" : acceptanceRatesJson);
    }

    /**
     * Builds a modified copy where a set bit 1<<i of defaultsMask keeps the source's i-th field
     * (value 1 for title, up to 4096 for acceptanceRatesJson) and a clear bit takes the argument.
     * Example: to change only isFollowed, pass 8191 minus 128, which is 8063; every other field
     * comes from conferenceEntity. marker is not read.
     */
    public static ConferenceEntity copy(ConferenceEntity conferenceEntity, String title, String fullName, String sub, String ccf, String core, String thcpl, String dblp, boolean isFollowed, Long followedAtEpochSeconds, boolean isCustom, String seriesId, String displayFieldIdsJson, String acceptanceRatesJson, int defaultsMask, Object marker) {
        String newTitle = (defaultsMask & 1) != 0 ? conferenceEntity.title : title;
        String newFullName = (defaultsMask & 2) != 0 ? conferenceEntity.fullName : fullName;
        String newSub = (defaultsMask & 4) != 0 ? conferenceEntity.sub : sub;
        String newCcf = (defaultsMask & 8) != 0 ? conferenceEntity.ccfRank : ccf;
        String newCore = (defaultsMask & 16) != 0 ? conferenceEntity.coreRank : core;
        String newThcpl = (defaultsMask & 32) != 0 ? conferenceEntity.thcplRank : thcpl;
        String newDblp = (defaultsMask & 64) != 0 ? conferenceEntity.dblpRank : dblp;
        boolean newIsFollowed = (defaultsMask & 128) != 0 ? conferenceEntity.isFollowed : isFollowed;
        Long newFollowedAt = (defaultsMask & 256) != 0 ? conferenceEntity.followedAtEpochSeconds : followedAtEpochSeconds;
        boolean newIsCustom = (defaultsMask & 512) != 0 ? conferenceEntity.isCustom : isCustom;
        String newSeriesId = (defaultsMask & 1024) != 0 ? conferenceEntity.seriesId : seriesId;
        String newDisplayFieldIdsJson = (defaultsMask & 2048) != 0 ? conferenceEntity.displayFieldIdsJson : displayFieldIdsJson;
        String newAcceptanceRatesJson = (defaultsMask & 4096) != 0 ? conferenceEntity.acceptanceRatesJson : acceptanceRatesJson;
        // Routing through the instance copy re-runs the non-null checks on the merged values, so a
        // clear bit paired with a null title still fails.
        return conferenceEntity.copy(newTitle, newFullName, newSub, newCcf, newCore, newThcpl, newDblp, newIsFollowed, newFollowedAt, newIsCustom, newSeriesId, newDisplayFieldIdsJson, newAcceptanceRatesJson);
    }

    /**
     * Returns a new entity built from exactly the given values; the receiver is neither consulted
     * nor changed.
     */
    public final ConferenceEntity copy(String title, String fullName, String sub, String ccf, String core, String thcpl, String dblp, boolean isFollowed, Long followedAtEpochSeconds, boolean isCustom, String seriesId, String displayFieldIdsJson, String acceptanceRatesJson) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(fullName, "fullName");
        Intrinsics.checkNotNullParameter(sub, "sub");
        Intrinsics.checkNotNullParameter(displayFieldIdsJson, "displayFieldIdsJson");
        Intrinsics.checkNotNullParameter(acceptanceRatesJson, "acceptanceRatesJson");
        return new ConferenceEntity(title, fullName, sub, ccf, core, thcpl, dblp, isFollowed, followedAtEpochSeconds, isCustom, seriesId, displayFieldIdsJson, acceptanceRatesJson);
    }

    public final String getSeriesId() {
        return this.seriesId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getAcceptanceRatesJson() {
        return this.acceptanceRatesJson;
    }

    /**
     * The four rank getters are named after the constructor parameters, so getCcf, getCore,
     * getThcpl and getDblp read the ccfRank, coreRank, thcplRank and dblpRank fields.
     */
    public final String getCcf() {
        return this.ccfRank;
    }

    public final String getCore() {
        return this.coreRank;
    }

    public final String getDisplayFieldIdsJson() {
        return this.displayFieldIdsJson;
    }

    public final String getDblp() {
        return this.dblpRank;
    }

    /**
     * Nothing in this class ties this timestamp to isFollowed; either can be set without the
     * other.
     */
    public final Long getFollowedAtEpochSeconds() {
        return this.followedAtEpochSeconds;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final String getSub() {
        return this.sub;
    }

    public final String getThcpl() {
        return this.thcplRank;
    }

    public final boolean isCustom() {
        return this.isCustom;
    }

    public final boolean isFollowed() {
        return this.isFollowed;
    }

    /**
     * Compares all thirteen fields; Intrinsics.areEqual treats two nulls as equal and otherwise
     * uses equals, so separate Long objects holding the same seconds match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConferenceEntity)) {
            return false;
        }
        ConferenceEntity conferenceEntity = (ConferenceEntity) obj;
        if (!Intrinsics.areEqual(this.title, conferenceEntity.title) || !Intrinsics.areEqual(this.fullName, conferenceEntity.fullName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sub, conferenceEntity.sub) || !Intrinsics.areEqual(this.ccfRank, conferenceEntity.ccfRank) || !Intrinsics.areEqual(this.coreRank, conferenceEntity.coreRank) || !Intrinsics.areEqual(this.thcplRank, conferenceEntity.thcplRank) || !Intrinsics.areEqual(this.dblpRank, conferenceEntity.dblpRank) || this.isFollowed != conferenceEntity.isFollowed || !Intrinsics.areEqual(this.followedAtEpochSeconds, conferenceEntity.followedAtEpochSeconds) || this.isCustom != conferenceEntity.isCustom || !Intrinsics.areEqual(this.seriesId, conferenceEntity.seriesId) || !Intrinsics.areEqual(this.displayFieldIdsJson, conferenceEntity.displayFieldIdsJson) || !Intrinsics.areEqual(this.acceptanceRatesJson, conferenceEntity.acceptanceRatesJson)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same thirteen fields as equals with multiplier 31 in constructor order, letting
     * int overflow wrap. A null field adds 0, and booleans use Boolean.hashCode (1231 for true,
     * 1237 for false). Equal entities therefore share a hash.
     */
    public final int hashCode() {
        int hashCode = ((this.title.hashCode() * 31 + this.fullName.hashCode()) * 31 + this.sub.hashCode()) * 31;
        String ccf = this.ccfRank;
        int hashCode2 = (hashCode + (ccf == null ? 0 : ccf.hashCode())) * 31;
        String core = this.coreRank;
        int hashCode3 = (hashCode2 + (core == null ? 0 : core.hashCode())) * 31;
        String thcpl = this.thcplRank;
        int hashCode4 = (hashCode3 + (thcpl == null ? 0 : thcpl.hashCode())) * 31;
        String dblp = this.dblpRank;
        int hashCode5 = ((hashCode4 + (dblp == null ? 0 : dblp.hashCode())) * 31 + Boolean.hashCode(this.isFollowed)) * 31;
        Long followedAt = this.followedAtEpochSeconds;
        int hashCode6 = ((hashCode5 + (followedAt == null ? 0 : followedAt.hashCode())) * 31 + Boolean.hashCode(this.isCustom)) * 31;
        String series = this.seriesId;
        return ((hashCode6 + (series != null ? series.hashCode() : 0)) * 31 + this.displayFieldIdsJson.hashCode()) * 31 + this.acceptanceRatesJson.hashCode();
    }

    /**
     * Labels follow the constructor parameter names (ccf, core, thcpl, dblp), not the field
     * names.
     */
    public final String toString() {
        // Prints both JSON strings in full, so the output grows with their size.
        return "ConferenceEntity(title=" + this.title + ", fullName=" + this.fullName + ", sub=" + this.sub + ", ccf=" + this.ccfRank + ", core=" + this.coreRank + ", thcpl=" + this.thcplRank + ", dblp=" + this.dblpRank + ", isFollowed=" + this.isFollowed + ", followedAtEpochSeconds=" + this.followedAtEpochSeconds + ", isCustom=" + this.isCustom + ", seriesId=" + this.seriesId + ", displayFieldIdsJson=" + this.displayFieldIdsJson + ", acceptanceRatesJson=" + this.acceptanceRatesJson + ")";
    }
}

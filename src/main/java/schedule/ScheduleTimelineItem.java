/*
 * Immutable value describing one timeline entry for a conference: id, titles, item type, label,
 * start instant, optional place, date strings, end instant and deep link. Six fields must be
 * non-null at construction, while place, dateValue, endInstant, endDateValue and deepLink may be
 * null. equals, hashCode and toString cover all eleven fields, and nulls hash to 0.
 */
package schedule;

import java.time.Instant;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTimelineItem {
    private final String conferenceFullName;
    private final String conferenceTitle;
    /**
     * Kept as a string beside the instant; nothing here converts between them or checks that they
     * agree.
     */
    private final String dateValue;
    private final String deepLink;
    private final String endDateValue;
    private final Instant endInstant;
    private final String id;
    private final Instant instant;
    private final String label;
    private final String place;
    private final ScheduleItemType type;

    /**
     * Parameter order differs from field declaration order; conferenceTitle and conferenceFullName
     * are both strings, so passing them swapped compiles.
     */
    public ScheduleTimelineItem(String id, String conferenceTitle, String conferenceFullName, ScheduleItemType type, String label, Instant instant, String place, String dateValue, Instant endInstant, String endDateValue, String deepLink) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(conferenceTitle, "conferenceTitle");
        Intrinsics.checkNotNullParameter(conferenceFullName, "conferenceFullName");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(instant, "instant");
        this.id = id;
        this.conferenceTitle = conferenceTitle;
        this.conferenceFullName = conferenceFullName;
        this.type = type;
        this.label = label;
        this.instant = instant;
        this.place = place;
        this.dateValue = dateValue;
        this.endInstant = endInstant;
        this.endDateValue = endDateValue;
        this.deepLink = deepLink;
    }

    public final String getConferenceFullName() {
        return this.conferenceFullName;
    }

    public final String getConferenceTitle() {
        return this.conferenceTitle;
    }

    public final String getDateValue() {
        return this.dateValue;
    }

    public final String getDeepLink() {
        return this.deepLink;
    }

    public final String getEndDateValue() {
        return this.endDateValue;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleTimelineItem)) return false;
        ScheduleTimelineItem that = (ScheduleTimelineItem) other;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.conferenceTitle, that.conferenceTitle)) return false;
        if (!Intrinsics.areEqual(this.conferenceFullName, that.conferenceFullName)) return false;
        // Enum constants compare by identity.
        if (this.type != that.type) return false;
        if (!Intrinsics.areEqual(this.label, that.label)) return false;
        if (!Intrinsics.areEqual(this.instant, that.instant)) return false;
        if (!Intrinsics.areEqual(this.place, that.place)) return false;
        if (!Intrinsics.areEqual(this.dateValue, that.dateValue)) return false;
        if (!Intrinsics.areEqual(this.endInstant, that.endInstant)) return false;
        if (!Intrinsics.areEqual(this.endDateValue, that.endDateValue)) return false;
        if (!Intrinsics.areEqual(this.deepLink, that.deepLink)) return false;
        return true;
    }

    public final Instant getEndInstant() {
        return this.endInstant;
    }

    public final Instant getInstant() {
        return this.instant;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getPlace() {
        return this.place;
    }

    public int hashCode() {
        // Folds the required fields with multiplier 31 in constructor order; the nullable fields
        // follow, each adding 0 when null.
        int result = (((((((((this.id.hashCode() * 31) + this.conferenceTitle.hashCode()) * 31) + this.conferenceFullName.hashCode()) * 31) + this.type.hashCode()) * 31) + this.label.hashCode()) * 31) + this.instant.hashCode();
        int placeHash = ((result * 31) + (this.place == null ? 0 : this.place.hashCode())) * 31;
        String str = this.dateValue;
        int dateValueHash = (placeHash + (str == null ? 0 : str.hashCode())) * 31;
        Instant instant = this.endInstant;
        int endInstantHash = (dateValueHash + (instant == null ? 0 : instant.hashCode())) * 31;
        String str2 = this.endDateValue;
        // deepLink is added last without a further multiply, which ends the fold begun above.
        return ((endInstantHash + (str2 == null ? 0 : str2.hashCode())) * 31) + (this.deepLink != null ? this.deepLink.hashCode() : 0);
    }

    public String toString() {
        String str = this.id;
        String str2 = this.conferenceTitle;
        String str3 = this.conferenceFullName;
        ScheduleItemType scheduleItemType = this.type;
        String str4 = this.label;
        Instant instant = this.instant;
        String str5 = this.place;
        String str6 = this.dateValue;
        Instant instant2 = this.endInstant;
        String str7 = this.endDateValue;
        String str8 = this.deepLink;
        // Null optional fields print as "null".
        return "ScheduleTimelineItem(id=" + str + ", conferenceTitle=" + str2 + ", conferenceFullName=" + str3 + ", type=" + scheduleItemType + ", label=" + str4 + ", instant=" + instant + ", place=" + str5 + ", dateValue=" + str6 + ", endInstant=" + instant2 + ", endDateValue=" + str7 + ", deepLink=" + str8 + ")";
    }
}

/*
 * Immutable value record holding a conference title, a year and a creation timestamp, with a
 * non-null title. The constructor takes the year before the timestamp. equals, hashCode and
 * toString all cover the three fields, so two intents with the same title, year and timestamp are
 * interchangeable in sets and maps.
 */
package app.conferences;

import kotlin.jvm.internal.Intrinsics;

public final class FollowIntentEntity {
    private final String conferenceTitle;
    private final long createdAtEpochSeconds;
    private final int year;

    public final String getConferenceTitle() {
        return this.conferenceTitle;
    }

    public final long getCreatedAtEpochSeconds() {
        return this.createdAtEpochSeconds;
    }

    public final int getYear() {
        return this.year;
    }

    /**
     * A null title throws before any field is set. The year and timestamp have no range checks, so
     * zero or negative values are stored as given.
     */
    public FollowIntentEntity(String conferenceTitle, int year, long createdAtEpochSeconds) {
        Intrinsics.checkNotNullParameter(conferenceTitle, "conferenceTitle");
        this.conferenceTitle = conferenceTitle;
        this.year = year;
        this.createdAtEpochSeconds = createdAtEpochSeconds;
    }

    public String toString() {
        return "FollowIntentEntity(conferenceTitle=" + this.conferenceTitle
                + ", year=" + this.year
                + ", createdAtEpochSeconds=" + this.createdAtEpochSeconds + ")";
    }

    /**
     * Hashes the title, then the year, then the timestamp, multiplying by 31 at each step, which
     * is the same order equals uses.
     */
    public int hashCode() {
        int result = this.conferenceTitle.hashCode();
        result = (31 * result) + Integer.hashCode(this.year);
        return (31 * result) + Long.hashCode(this.createdAtEpochSeconds);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FollowIntentEntity)) {
            return false;
        }
        FollowIntentEntity it = (FollowIntentEntity) other;
        if (!Intrinsics.areEqual(this.conferenceTitle, it.conferenceTitle)) {
            return false;
        }
        if (this.year != it.year) {
            return false;
        }
        if (this.createdAtEpochSeconds != it.createdAtEpochSeconds) {
            return false;
        }
        return true;
    }
}

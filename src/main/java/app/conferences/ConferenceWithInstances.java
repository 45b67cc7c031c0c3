/*
 * Pairs one conference entity with its list of InstanceWithEvents values in an immutable holder
 * whose equals, hashCode and toString combine the two parts.
 */
package app.conferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConferenceWithInstances {
    private final ConferenceEntity conference;
    /**
     * Raw List, typed only by getInstances; the reference is stored as given, so later changes to
     * the caller's list show through.
     */
    private final List instances;

    public ConferenceWithInstances(ConferenceEntity conferenceEntity, List instances) {
        Intrinsics.checkNotNullParameter(conferenceEntity, "conference");
        Intrinsics.checkNotNullParameter(instances, "instances");
        this.conference = conferenceEntity;
        this.instances = instances;
    }

    public final ConferenceEntity getConference() {
        return this.conference;
    }

    public final List<InstanceWithEvents> getInstances() {
        return this.instances;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConferenceWithInstances)) {
            return false;
        }
        ConferenceWithInstances conferenceWithInstances = (ConferenceWithInstances) obj;
        // List equality is order-sensitive, so the same instances in another order make two
        // holders unequal.
        if (Intrinsics.areEqual(this.conference, conferenceWithInstances.conference) && Intrinsics.areEqual(this.instances, conferenceWithInstances.instances)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.instances.hashCode() + (this.conference.hashCode() * 31);
    }

    public final String toString() {
        return "ConferenceWithInstances(conference=" + this.conference + ", instances=" + this.instances + ")";
    }
}

/*
 * Pairs one ConferenceInstanceEntity with a list of DeadlineEventEntity values, both required to
 * be non-null. Equality and hashing combine the instance's own equals and hashCode with the list's
 * contents, so two pairs match only when the instances match and the events are equal in the same
 * order.
 */
package app.conferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InstanceWithEvents {
    private final List<DeadlineEventEntity> events;
    private final ConferenceInstanceEntity instance;

    public final ConferenceInstanceEntity getInstance() {
        return this.instance;
    }

    public final List<DeadlineEventEntity> getEvents() {
        return this.events;
    }

    /**
     * The events list is kept as the reference passed in, not copied, and an empty list is
     * accepted.
     */
    public InstanceWithEvents(ConferenceInstanceEntity instance, List<DeadlineEventEntity> events) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        Intrinsics.checkNotNullParameter(events, "events");
        this.instance = instance;
        this.events = events;
    }

    public String toString() {
        return "InstanceWithEvents(instance=" + this.instance + ", events=" + this.events + ")";
    }

    public int hashCode() {
        int result = this.instance.hashCode();
        return (31 * result) + this.events.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstanceWithEvents)) {
            return false;
        }
        InstanceWithEvents it = (InstanceWithEvents) other;
        if (!Intrinsics.areEqual(this.instance, it.instance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.events, it.events)) {
            return false;
        }
        return true;
    }
}

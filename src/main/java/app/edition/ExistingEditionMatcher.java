package app.edition;

import app.conferences.InstanceWithEvents;
import app.data.remote.ConferenceInstanceDto;

import java.util.List;
import java.util.Objects;

/**
 * Selects the local instance represented by an incoming remote instance.
 */
public final class ExistingEditionMatcher {

    public static final ExistingEditionMatcher INSTANCE = new ExistingEditionMatcher();

    private ExistingEditionMatcher() {
    }

    /**
     * @return the only existing instance with the edition id of [incoming]; failing that, the only one with its id
     *         and year; `null` when none matches or there are duplicates.
     */
    public InstanceWithEvents findExisting(ConferenceInstanceDto incoming, List<InstanceWithEvents> existing) {
        final var editionId = incoming.getEditionId();
        if (editionId != null) {
            // limit(2) is enough to tell one match from several. Two or more edition-id matches
            // fall through to the id-and-year rule instead of returning null.
            final var byEditionId = existing.stream().filter(e -> editionId.equals(e.getInstance().getEditionId())).limit(2).toList();
            if (byEditionId.size() == 1) {
                return byEditionId.get(0);
            }
        }
        // Also used when the incoming instance has no edition id. An ambiguous result here yields
        // null.
        final var byIdAndYear = existing.stream().filter(
            it -> Objects.equals(it.getInstance().getInstanceId(), incoming.getId()) && it.getInstance().getYear() == incoming.getYear()
        ).limit(2).toList();
        return byIdAndYear.size() == 1 ? byIdAndYear.get(0) : null;
    }

    /** The local key for a newly inserted instance. */
    public String keyFor(String title, ConferenceInstanceDto incoming) {
        final var editionId = incoming.getEditionId();
        // Title "Conf" with edition "c25" gives "Conf#c25". Without an edition id, id "c" and year
        // 2025 give "Conf#c#2025".
        return editionId != null ? title + "#" + editionId : title + "#" + incoming.getId() + "#" + incoming.getYear();
    }
}

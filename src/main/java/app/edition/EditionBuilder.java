/*
 * Validates a user-entered edition draft and turns it into a conference row, an instance row and
 * deadline event rows ready for storage. The checks run in order and throw
 * IllegalArgumentException with a user-facing message at the first rule broken, so nothing is
 * built unless all pass. Milestones are sorted by MilestoneOrder into MilestoneDto objects inside
 * one submission entry, which feeds both the instance's stored JSON and EventMapper's merge into
 * events. Upcoming abstract and full-paper events then take reminder settings from AppPreferences,
 * and everything is returned as one BuiltCustomEdition.
 */
package app.edition;

import static kotlin.TuplesKt.to;

import app.conferences.ConferenceEntity;
import app.conferences.ConferenceInstanceEntity;
import app.conferences.ConferenceWithInstances;
import app.conferences.DeadlineEventEntity;

import app.data.remote.ConferenceInstanceDto;
import app.data.remote.MilestoneDto;
import app.data.remote.SubmissionEntryDto;

import app.preferences.AppPreferences;
import app.preferences.CustomEditionDraft;
import app.preferences.CustomMilestoneDraft;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import java.net.URI;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Builds one absent local edition from a draft.
 */
public final class EditionBuilder {

    /**
     * Shared stateless instance; the builder holds no fields, so concurrent calls share nothing.
     */
    public static final EditionBuilder INSTANCE = new EditionBuilder();

    private EditionBuilder() {
    }

    /**
     * Validates the draft and returns entities ready for persistence. Reminder fields on upcoming abstract and
     * full-paper events are copied from the reminder schedule of [AppPreferences].
     */
    public BuiltCustomEdition build(
        CustomEditionDraft draft,
        ConferenceWithInstances existingConference,
        AppPreferences preferences
    ) {
        // Delegates with the wall clock, so the time-dependent parts of the result differ between
        // calls; tests use the overload that takes now.
        return build(draft, existingConference, preferences, Instant.now());
    }

    /**
     * Same as [build], at the given time.
     *
     * @param now current time; used as the follow timestamp when none is set and to pick the deadlines still ahead.
     */
    public BuiltCustomEdition build(
        CustomEditionDraft draft,
        ConferenceWithInstances existingConference,
        AppPreferences preferences,
        Instant now
    ) {
        if (StringsKt.isBlank(draft.getTitle())) {
            throw new IllegalArgumentException("Enter a conference name.");
        }
        // Bounds are inclusive: 1900 and 2200 pass, 1899 and 2201 fail.
        if (draft.getYear() < 1900 || draft.getYear() > 2200) {
            throw new IllegalArgumentException("Year must be between 1900 and 2200.");
        }
        // When adding to an existing series, titles are compared after trimming and ignoring case,
        // so " icse " matches "ICSE".
        if (existingConference != null && !StringsKt.equals(
            StringsKt.trim(existingConference.getConference().getTitle()).toString(),
            StringsKt.trim(draft.getTitle()).toString(),
            true
        )) {
            throw new IllegalArgumentException("Series does not match the conference name.");
        }
        // Fields are only required for a new conference, because an existing one keeps its stored
        // fields and group.
        if (existingConference == null && draft.getFieldIds().isEmpty()) {
            throw new IllegalArgumentException("Choose at least one field.");
        }

        // A year already present in the series is rejected; with no series or an empty instance
        // list there is nothing to collide with.
        final var instances = existingConference != null ? existingConference.getInstances() : null;
        final var duplicateInstance = instances != null && !instances.isEmpty()
            && instances.stream().anyMatch(i -> i.getInstance().getYear() == draft.getYear());
        if (duplicateInstance) {
            throw new IllegalArgumentException("This conference year already exists.");
        }
        // Two rules share one message: every kind must be one of the default kinds, and kinds must
        // be distinct. Two "abstract" milestones give one distinct kind against a size of two and
        // fail; an unknown kind fails the first rule.
        final var uniqueKinds = draft.getMilestones()
                .stream()
                .allMatch(m -> CustomMilestoneDraft.Companion.getDefaultKinds().contains(m.getKind()))
            && draft.getMilestones().stream().map(CustomMilestoneDraft::getKind).distinct().count() == draft.getMilestones().size();
        if (!uniqueKinds) {
            throw new IllegalArgumentException("Each milestone type may only appear once.");
        }
        // ZoneId.of throws DateTimeException for an unknown zone id, which escapes instead of
        // becoming an IllegalArgumentException.
        final ZoneId zone = ZoneId.of(draft.getZoneId());
        if (!isOrdered(draft, zone, "abstract", "fullPaper")) {
            throw new IllegalArgumentException("Abstract deadline must not be after the full paper deadline.");
        }
        if (!isOrdered(draft, zone, "rebuttalStart", "rebuttal")) {
            throw new IllegalArgumentException("Rebuttal start must not be after its end.");
        }
        // Meeting dates are both or neither; exactly one set fails here, which also keeps the
        // later getMeetingEnd calls from seeing null.
        if ((draft.getMeetingStart() == null) != (draft.getMeetingEnd() == null)) {
            throw new IllegalArgumentException("Choose both meeting dates.");
        }
        // Equal start and end pass, giving a one-day meeting.
        if (draft.getMeetingStart() != null && draft.getMeetingEnd().isBefore(draft.getMeetingStart())) {
            throw new IllegalArgumentException("Meeting end must not be before its start.");
        }
        // A blank link skips validation; any other link must parse with an http or https scheme,
        // compared after lowercasing, and a non-blank host. A mailto URI fails because it has no
        // host.
        if (!StringsKt.isBlank(draft.getLink())) {
            boolean validLink;
            try {
                final var uri = new URI(StringsKt.trim(draft.getLink()).toString());
                validLink = List.of("https", "http").contains(uri.getScheme() == null ? null : uri.getScheme().toLowerCase(Locale.ROOT))
                    && uri.getHost() != null
                    && !StringsKt.isBlank(uri.getHost());
            } catch (Throwable e) {
                // Any parse failure counts as an invalid link.
                validLink = false;
            }
            if (!validLink) {
                throw new IllegalArgumentException("Enter a valid http or https website.");
            }
        }

        // Maps field ids to group codes; the new conference takes the code of the first field in
        // draft order that has one, so ["hci", "ai"] yields "CHI", and unmapped fields alone yield
        // "Interdisc".
        final var groupByField = MapsKt.mapOf(
            to("ai", "AI"), to("vision", "CG"), to("nlp", "AI"), to("data", "DM"), to("database", "DM"),
            to("systems", "CA"), to("networks", "NW"), to("security", "Cyber"), to("software", "SE"),
            to("hci", "CHI"), to("robotics", "AI"), to("theory", "TCS"), to("interdisciplinary", "Interdisc")
        );

        // An existing conference is copied with one flag forced true and another false, keeping
        // its follow time or using now. A new one gets trimmed names, the mapped group, "N" and
        // the field ids as a JSON string array.
        final var conferenceEntity = existingConference != null && existingConference.getConference() != null
            ? ConferenceEntity.copy(
                existingConference.getConference(),
                null, null, null, null, null, null, null,
                true,
                existingConference.getConference().getFollowedAtEpochSeconds() != null
                    ? existingConference.getConference().getFollowedAtEpochSeconds()
                    : now.getEpochSecond(),
                false,
                null, null, null,
                0x1e7f, null
            )
            : new ConferenceEntity(
                StringsKt.trim(draft.getTitle()).toString(),
                StringsKt.trim(draft.getFullName()).toString(),
                draft.getFieldIds().stream().map(groupByField::get).filter(Objects::nonNull).findFirst().orElse("Interdisc"),
                "N",
                null, null, null,
                true,
                now.getEpochSecond(),
                true,
                draft.getSeriesId(),
                Json.Default.encodeToString(new ArrayListSerializer<>(StringSerializer.INSTANCE), draft.getFieldIds().stream().toList()),
                null,
                0x1000, null
            );

        // All ids derive from the edition id: "e1" gives entry "e1/main" and milestone ids such as
        // "e1/main/abstract".
        final var entryId = draft.getEditionId() + "/main";
        final var sortedMilestones = draft.getMilestones().stream().sorted(new MilestoneOrder()).map(milestone -> {
            // Timed milestones drop seconds and nanoseconds, then convert from the draft zone to a
            // UTC instant string, so 23:59:30 is stored as 23:59 local. Date-only milestones yield
            // null here.
            final var resolvedInstant = milestone.isIncludesTime()
                ? milestone.getDate()
                    .atTime(milestone.getTime().withSecond(0).withNano(0))
                    .atZone(zone)
                    .toInstant()
                    .toString()
                : null;
            // The third argument holds the instant when timed and the ISO date otherwise. The
            // instant and date slots are each filled only in their own case. "notification" alone
            // gets "final", and "rebuttalStart" and "rebuttal" share the value entryId +
            // "/rebuttal".
            return new MilestoneDto(
                entryId + "/" + milestone.getKind(),
                milestone.getKind(),
                resolvedInstant != null ? resolvedInstant : milestone.getDate().toString(),
                "known",
                milestone.isIncludesTime() ? "instant" : "date",
                zone.getId(),
                resolvedInstant,
                milestone.isIncludesTime() ? null : milestone.getDate().toString(),
                "custom",
                null, null, null, null,
                "notification".equals(milestone.getKind()) ? "final" : null,
                List.of("rebuttalStart", "rebuttal").contains(milestone.getKind()) ? entryId + "/rebuttal" : null,
                null, false,
                0x19e00, null
            );
        }).toList();
        // One submission entry carries every sorted milestone and is used for both the stored JSON
        // and event creation.
        final var submission = new SubmissionEntryDto(
            entryId, null, false, null, 0,
            null, null,
            sortedMilestones,
            0x7e, null
        );
        final var dateFormat = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US);
        // The meeting range is formatted with full English month names, for example "March 3" plus
        // year, joined by " - "; without meeting dates it is an empty string.
        final var meetingDates = (draft.getMeetingStart() == null) ? "" : draft.getMeetingStart().format(dateFormat) + " - " + draft.getMeetingEnd().format(dateFormat);
        // The DTO carries the draft's edition id, so keyFor returns title + "#" + editionId rather
        // than the id-and-year form.
        final var instanceDto = new ConferenceInstanceDto(
            draft.getYear(),
            draft.getEditionId(),
            null, null, null, null, null,
            draft.getEditionId(),
            null,
            List.of(submission),
            0x17c, null
        );
        // Link and place are trimmed before storage, and the submission list is stored as JSON for
        // later decoding.
        final var instanceEntity = new ConferenceInstanceEntity(
            ExistingEditionMatcher.INSTANCE.keyFor(conferenceEntity.getTitle(), instanceDto),
            conferenceEntity.getTitle(),
            draft.getYear(),
            draft.getEditionId(),
            StringsKt.trim(draft.getLink()).toString(),
            zone.getId(),
            meetingDates,
            StringsKt.trim(draft.getPlace()).toString(),
            draft.getEditionId(),
            zone.getId(),
            Json.Default.encodeToString(new ArrayListSerializer<>(SubmissionEntryDto.Companion.serializer()), List.<SubmissionEntryDto>of(submission)),
            true,
            null, null, null,
            false,
            0xf000, null
        );
        final var eventEntities = new ArrayList<DeadlineEventEntity>();
        // Merging against an empty list means every event comes fresh from the DTO's milestones.
        for (final var e : EventMapper.INSTANCE.mergeEvents(
            ExistingEditionMatcher.INSTANCE.keyFor(conferenceEntity.getTitle(), instanceDto),
            instanceDto,
            Collections.<DeadlineEventEntity>emptyList()
        )) {
            // Only "Abstract" and "FullPaper" events strictly after now get reminders; a deadline
            // equal to now, or any other kind, is stored unchanged.
            final var track = List.of("Abstract", "FullPaper").contains(e.getKind())
                && e.getDeadlineEpochSeconds() > now.getEpochSecond();
            if (!track) {
                eventEntities.add(e);
                continue;
            }
            // The schedule comes from the reminder-enabled preference, and its preset, custom,
            // zone and exact-lead values are copied onto the event.
            final var reminderSchedule = preferences.toReminderSchedule(preferences.isReminderEnabled());
            eventEntities.add(DeadlineEventEntity.copy$default(
                e,
                null, null, null,
                0L,
                null,
                reminderSchedule.getPresetEnabled(),
                reminderSchedule.getPresetDays(),
                reminderSchedule.getPresetMinutesOfDay(),
                reminderSchedule.getCustomEnabled(),
                reminderSchedule.getCustomLeadDays(),
                reminderSchedule.getCustomIntervalDays(),
                reminderSchedule.getCustomTimesOfDayMinutes(),
                null, null, null, null,
                reminderSchedule.getReminderZoneId(),
                null, false,
                reminderSchedule.getExactLeadMinutes(),
                null, true, false,
                null, 0xd6f01f, null
            ));
        }

        // The entry id is returned alongside so callers can address the submission without
        // rebuilding it.
        return new BuiltCustomEdition(conferenceEntity, instanceEntity, eventEntities, entryId);
    }

    /**
     * Returns true when either kind is missing or first is not after second. Both timed compare
     * instants in the zone; otherwise only dates are compared, so a date-only abstract on the same
     * day as a timed full paper passes.
     */
    private static boolean isOrdered(CustomEditionDraft draft, ZoneId zone, String first, String second) {
        final var firstMilestone = draft.getMilestones().stream().filter(m -> first.equals(m.getKind())).findFirst().orElse(null);
        if (firstMilestone == null) {
            return true;
        }
        final var secondMilestone = draft.getMilestones().stream().filter(m -> second.equals(m.getKind())).findFirst().orElse(null);
        if (secondMilestone == null) {
            return true;
        }
        final var ordered = firstMilestone.isIncludesTime() && secondMilestone.isIncludesTime()
            ? firstMilestone.getDate()
                .atTime(firstMilestone.getTime())
                .atZone(zone)
                .toInstant()
                .isAfter(
                    secondMilestone.getDate().atTime(secondMilestone.getTime()).atZone(zone).toInstant()
                )
            : firstMilestone.getDate().isAfter(secondMilestone.getDate());
        return !ordered;
    }

    /** The conference, instance and events built from a draft, with the id of its submission entry. */
    public static final class BuiltCustomEdition {

        /**
         * Either the copied existing conference or a new one, as chosen in build.
         */
        private final ConferenceEntity conference;
        private final ConferenceInstanceEntity instance;
        /**
         * Events in the order EventMapper returned them, with reminders applied to upcoming
         * abstract and full-paper deadlines.
         */
        private final List<DeadlineEventEntity> events;
        private final String entryId;

        public BuiltCustomEdition(ConferenceEntity conference, ConferenceInstanceEntity instance, List<DeadlineEventEntity> events, String entryId) {
            this.conference = conference;
            this.instance = instance;
            this.events = events;
            this.entryId = entryId;
        }

        public ConferenceEntity getConference() {
            return conference;
        }

        public String getEntryId() {
            return entryId;
        }

        public List<DeadlineEventEntity> getEvents() {
            return events;
        }

        public ConferenceInstanceEntity getInstance() {
            return instance;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BuiltCustomEdition)) {
                return false;
            }
            final var other = (BuiltCustomEdition) o;
            // Equality is by value over all four fields, so two builds from the same draft at the
            // same now compare equal.
            return Objects.equals(conference, other.conference)
                && Objects.equals(instance, other.instance)
                && Objects.equals(events, other.events)
                && Objects.equals(entryId, other.entryId);
        }

        @Override
        public int hashCode() {
            // Combines the four field hashes with the usual factor of 31; every field must be
            // non-null or this throws.
            return ((conference.hashCode() * 31 + instance.hashCode()) * 31 + events.hashCode()) * 31 + entryId.hashCode();
        }

        @Override
        public String toString() {
            return "BuiltCustomEdition(conference=" + conference + ", instance=" + instance + ", events=" + events
                + ", entryId=" + entryId + ")";
        }
    }
}

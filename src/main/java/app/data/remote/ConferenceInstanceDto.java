/*
 * Converts one conference instance record with ten properties between a kotlinx.serialization
 * format and an immutable Java object. The serializer's descriptor fixes each element's index and
 * presence bit. deserialize gathers the decoded values and a seen-bits mask, and the mask
 * constructor requires year and id and substitutes null or empty lists for missing optional
 * elements. serialize hands writing to writeSelf, which always writes year and id and skips
 * optional elements still at their defaults. For building instances in code there is a checked
 * public constructor, a defaults-mask constructor, and copy with copy$default; equals, hashCode
 * and toString cover all ten properties.
 */
package app.data.remote;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConferenceInstanceDto {
    /**
     * Companion object whose serializer() returns the one ConferenceInstanceDtoSerializer shared
     * by every caller.
     */
    public static final ConferenceInstanceDtoCompanion Companion = new ConferenceInstanceDtoCompanion(null);
    public static final int $stable = 8;
    /**
     * Shared table indexed like the descriptor. Only index 3, timeline, and index 9,
     * submission_entries, hold list serializers; every other slot stays null.
     */
    private static final KSerializer[] childSerializers;
    /**
     * Only year and id are required. year is a primitive int with no null default; the two lists
     * default to empty lists and every other string defaults to null.
     */
    private final String date;
    private final String editionId;
    private final String id;
    private final String link;
    private final String place;
    private final String sourceTimezone;
    private final List<SubmissionEntryDto> submissionEntries;
    private final List<TimelineEntryDto> timeline;
    private final String timezone;
    private final int year;

    public static final class ConferenceInstanceDtoCompanion {
        private ConferenceInstanceDtoCompanion() {
        }

        public ConferenceInstanceDtoCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer serializer() {
            return ConferenceInstanceDto.ConferenceInstanceDtoSerializer.INSTANCE;
        }
    }

    public static final class ConferenceInstanceDtoSerializer implements GeneratedSerializer {
        /**
         * Static initializers run in textual order, so INSTANCE already exists when the block
         * below passes it to the descriptor constructor.
         */
        public static final ConferenceInstanceDtoSerializer INSTANCE = new ConferenceInstanceDtoSerializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // The ten addElement calls must match the count 10. Their order sets each element's index and
            // its seenFields bit. Only year and id are registered with false.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bellavo.app.core.data.remote.ConferenceInstanceDto", INSTANCE, 10);
            serialDescriptor.addElement("year", false);
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("link", true);
            serialDescriptor.addElement("timeline", true);
            serialDescriptor.addElement("timezone", true);
            serialDescriptor.addElement("date", true);
            serialDescriptor.addElement("place", true);
            serialDescriptor.addElement("edition_id", true);
            serialDescriptor.addElement("source_timezone", true);
            serialDescriptor.addElement("submission_entries", true);
            descriptor = serialDescriptor;
        }

        private ConferenceInstanceDtoSerializer() {
        }

        @Override
        public final ConferenceInstanceDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            // Every element read goes through composite between this call and the endStructure
            // call after both branches.
            CompositeDecoder composite = decoder.beginStructure(descriptor2);
            // The same shared table supplies the timeline and submission_entries list serializers
            // in both branches.
            KSerializer[] serializers = ConferenceInstanceDto.childSerializers;
            // year is an int, so the loop branch has to seed it with 0. If the year element never
            // arrives, the constructor throws before that 0 could be stored.
            int year;
            String id;
            String link;
            List timeline;
            String timezone;
            String date;
            String place;
            String editionId;
            String sourceTimezone;
            List submissionEntries;
            int seenFields;
            // When decodeSequentially() returns true, all ten elements are read in index order and every bit is
            // marked, 1023 = 2^10 - 1.
            if (composite.decodeSequentially()) {
                // year is read with decodeIntElement and id with decodeStringElement, and neither
                // returns null. This matches the two elements registered as required.
                year = composite.decodeIntElement(descriptor2, 0);
                id = composite.decodeStringElement(descriptor2, 1);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                link = (String) composite.decodeNullableSerializableElement(descriptor2, 2, stringSerializer, null);
                // timeline at index 3 lies between nullable strings, but it takes serializers[3]
                // directly rather than a getNullable wrapper, so its value is a non-null list.
                timeline = (List) composite.decodeSerializableElement(descriptor2, 3, serializers[3], null);
                timezone = (String) composite.decodeNullableSerializableElement(descriptor2, 4, stringSerializer, null);
                date = (String) composite.decodeNullableSerializableElement(descriptor2, 5, stringSerializer, null);
                place = (String) composite.decodeNullableSerializableElement(descriptor2, 6, stringSerializer, null);
                editionId = (String) composite.decodeNullableSerializableElement(descriptor2, 7, stringSerializer, null);
                sourceTimezone = (String) composite.decodeNullableSerializableElement(descriptor2, 8, stringSerializer, null);
                submissionEntries = (List) composite.decodeSerializableElement(descriptor2, 9, serializers[9], null);
                seenFields = 1023;
            } else {
                boolean reading = true;
                // Every local is reset before the loop, and each one gets a value only when its
                // index is reported.
                year = 0;
                id = null;
                link = null;
                timeline = null;
                timezone = null;
                date = null;
                place = null;
                editionId = null;
                sourceTimezone = null;
                submissionEntries = null;
                seenFields = 0;
                while (reading) {
                    // The format reports the next present element, in any order, and -1 means no
                    // more elements. A repeated index reassigns its local and sets the same bit
                    // again.
                    int index = composite.decodeElementIndex(descriptor2);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            year = composite.decodeIntElement(descriptor2, 0);
                            // year sets bit 1 and id sets bit 2; together they make 3, the mask
                            // the constructor requires.
                            seenFields |= 1;
                            break;
                        case 1:
                            id = composite.decodeStringElement(descriptor2, 1);
                            seenFields |= 2;
                            break;
                        case 2:
                            // The current local is passed as the previous value; it is null until
                            // the element has been read once.
                            link = (String) composite.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, link);
                            seenFields |= 4;
                            break;
                        case 3:
                            // timeline sets bit 8. For input holding only year, id and timeline,
                            // the loop ends with seenFields 1 + 2 + 8 = 11.
                            timeline = (List) composite.decodeSerializableElement(descriptor2, 3, serializers[3], timeline);
                            seenFields |= 8;
                            break;
                        case 4:
                            timezone = (String) composite.decodeNullableSerializableElement(descriptor2, 4, StringSerializer.INSTANCE, timezone);
                            seenFields |= 16;
                            break;
                        case 5:
                            date = (String) composite.decodeNullableSerializableElement(descriptor2, 5, StringSerializer.INSTANCE, date);
                            seenFields |= 32;
                            break;
                        case 6:
                            place = (String) composite.decodeNullableSerializableElement(descriptor2, 6, StringSerializer.INSTANCE, place);
                            seenFields |= 64;
                            break;
                        case 7:
                            editionId = (String) composite.decodeNullableSerializableElement(descriptor2, 7, StringSerializer.INSTANCE, editionId);
                            seenFields |= 128;
                            break;
                        case 8:
                            sourceTimezone = (String) composite.decodeNullableSerializableElement(descriptor2, 8, StringSerializer.INSTANCE, sourceTimezone);
                            seenFields |= 256;
                            break;
                        case 9:
                            submissionEntries = (List) composite.decodeSerializableElement(descriptor2, 9, serializers[9], submissionEntries);
                            // submission_entries sets the highest bit, 512; all ten bits together
                            // give 1023.
                            seenFields |= 512;
                            break;
                        // An index other than -1 or 0 to 9 throws UnknownFieldException rather than being
                        // ignored.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure is closed before the constructor runs its required-field check, so the
            // error comes only after the whole object has been read.
            composite.endStructure(descriptor2);
            // The final null fills the SerializationConstructorMarker parameter, which the
            // constructor does not read.
            return new ConferenceInstanceDto(seenFields, year, id, link, timeline, timezone, date, place, editionId, sourceTimezone, submissionEntries, null);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Entry point for the untyped KSerializer call; a value of any other type fails the
            // cast with ClassCastException.
            serialize(encoder, (ConferenceInstanceDto) value);
        }

        public final void serialize(Encoder encoder, ConferenceInstanceDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor2);
            // writeSelf performs every element write, and it must stay between beginStructure and
            // endStructure.
            ConferenceInstanceDto.writeSelf(value, composite, descriptor2);
            composite.endStructure(descriptor2);
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = ConferenceInstanceDto.childSerializers;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Order must match the descriptor: IntSerializer.INSTANCE for the int year, stringSerializer for id,
            // getNullable wrappers for the nullable strings, and childSerializers for the two lists.
            return new KSerializer[]{IntSerializer.INSTANCE, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), serializers[3], BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), serializers[9]};
        }
    }

    static {
        // Index 3 gets a list serializer for TimelineEntryDto and index 9 one for
        // SubmissionEntryDto. All other slots are null because childSerializers() supplies those
        // serializers directly.
        childSerializers = new KSerializer[]{null, null, null, new ArrayListSerializer(TimelineEntryDto.TimelineEntryDtoSerializer.INSTANCE), null, null, null, null, null, new ArrayListSerializer(SubmissionEntryDto.SubmissionEntryDtoSerializer.INSTANCE)};
    }

    // Bit n of seenFields is set when element n was present in the decoded input.
    public ConferenceInstanceDto(int seenFields, int year, String id, String link, List timeline, String timezone, String date, String place, String editionId, String sourceTimezone, List submissionEntries, SerializationConstructorMarker serializationMarker) {
        // 3 = 1 + 2 marks year (bit 0) and id (bit 1). If either is missing, the seen mask is
        // passed to throwMissingFieldException with the required mask 3.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, ConferenceInstanceDtoSerializer.INSTANCE.getDescriptor());
        }
        // year and id are stored without further checks; the mask test above only guarantees that
        // both were decoded.
        this.year = year;
        this.id = id;
        // With seenFields 11, link, timezone, date, place, editionId and sourceTimezone become
        // null and submissionEntries becomes empty, while timeline keeps the decoded list.
        if ((seenFields & 4) == 0) {
            this.link = null;
        } else {
            this.link = link;
        }
        if ((seenFields & 8) == 0) {
            // A missing list becomes CollectionsKt.emptyList() instead of null, so getTimeline and
            // getSubmissionEntries return non-null after decoding. This is also the default
            // writeSelf compares against.
            this.timeline = CollectionsKt.emptyList();
        } else {
            this.timeline = timeline;
        }
        if ((seenFields & 16) == 0) {
            this.timezone = null;
        } else {
            this.timezone = timezone;
        }
        if ((seenFields & 32) == 0) {
            this.date = null;
        } else {
            this.date = date;
        }
        if ((seenFields & 64) == 0) {
            this.place = null;
        } else {
            this.place = place;
        }
        if ((seenFields & 128) == 0) {
            this.editionId = null;
        } else {
            this.editionId = editionId;
        }
        if ((seenFields & 256) == 0) {
            this.sourceTimezone = null;
        } else {
            this.sourceTimezone = sourceTimezone;
        }
        if ((seenFields & 512) == 0) {
            this.submissionEntries = CollectionsKt.emptyList();
        } else {
            this.submissionEntries = submissionEntries;
        }
    }

    public static final KSerializer[] getChildSerializers() {
        // Returns the shared static table itself, indexed like the descriptor.
        return childSerializers;
    }

    // Optional elements are only written when they differ from their defaults.
    public static final void writeSelf(ConferenceInstanceDto self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Year and id are always written. Each optional element is skipped when it equals the
        // constructor default (null or an empty list) and shouldEncodeElementDefault() is false for its index. An instance
        // decoded with absent elements therefore encodes back without them.
        KSerializer[] serializers = childSerializers;
        // year and id have no skip test, because decoding rejects input that lacks them.
        output.encodeIntElement(serialDesc, 0, self.year);
        output.encodeStringElement(serialDesc, 1, self.id);
        // Example: with link null and shouldEncodeElementDefault false for index 2, nothing is
        // written. When the format asks for defaults, an explicit null is written.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.link != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.link);
        }
        // The test uses List equality, so any empty list, whatever its class, counts as the
        // default and is skipped unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.timeline, CollectionsKt.emptyList())) {
            output.encodeSerializableElement(serialDesc, 3, serializers[3], self.timeline);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.timezone != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.timezone);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.date != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.date);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.place != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.place);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.editionId != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, self.editionId);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || self.sourceTimezone != null) {
            output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, self.sourceTimezone);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || !Intrinsics.areEqual(self.submissionEntries, CollectionsKt.emptyList())) {
            output.encodeSerializableElement(serialDesc, 9, serializers[9], self.submissionEntries);
        }
    }

    /**
     * Builds an instance directly from code. id, timeline and submissionEntries are checked for
     * null, while the other strings may be null. No field is replaced by a default here, unlike
     * the decoding constructor.
     */
    public ConferenceInstanceDto(int year, String id, String link, List<TimelineEntryDto> timeline, String timezone, String date, String place, String editionId, String sourceTimezone, List<SubmissionEntryDto> submissionEntries) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(timeline, "timeline");
        Intrinsics.checkNotNullParameter(submissionEntries, "submissionEntries");
        this.year = year;
        this.id = id;
        this.link = link;
        this.timeline = timeline;
        this.timezone = timezone;
        this.date = date;
        this.place = place;
        this.editionId = editionId;
        this.sourceTimezone = sourceTimezone;
        this.submissionEntries = submissionEntries;
    }

    // Each set bit in defaultsMask replaces that parameter with its default value.
    public ConferenceInstanceDto(int year, String id, String link, List timeline, String timezone, String date, String place, String editionId, String sourceTimezone, List submissionEntries, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 0 and 1 are never read, so year and id always come from the arguments. Example:
        // defaultsMask 8 | 512 = 520 replaces timeline and submissionEntries with empty lists and
        // keeps every other argument. The result then passes through the checked public
        // constructor.
        this(year, id, (defaultsMask & 4) != 0 ? null : link, (defaultsMask & 8) != 0 ? CollectionsKt.emptyList() : timeline, (defaultsMask & 16) != 0 ? null : timezone, (defaultsMask & 32) != 0 ? null : date, (defaultsMask & 64) != 0 ? null : place, (defaultsMask & 128) != 0 ? null : editionId, (defaultsMask & 256) != 0 ? null : sourceTimezone, (defaultsMask & 512) != 0 ? CollectionsKt.emptyList() : submissionEntries);
    }

    /**
     * Returns a new instance through the public constructor, so the same null checks apply to id,
     * timeline and submissionEntries; the receiver itself is not changed.
     */
    public final ConferenceInstanceDto copy(int year, String id, String link, List timeline, String timezone, String date, String place, String editionId, String sourceTimezone, List submissionEntries) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(timeline, "timeline");
        Intrinsics.checkNotNullParameter(submissionEntries, "submissionEntries");
        return new ConferenceInstanceDto(year, id, link, timeline, timezone, date, place, editionId, sourceTimezone, submissionEntries);
    }

    // Each set bit in keepMask keeps the instance's current value for that property.
    public static ConferenceInstanceDto copy$default(ConferenceInstanceDto conferenceInstanceDto, int year, String id, String link, List timeline, String timezone, String date, String place, String editionId, String sourceTimezone, List submissionEntries, int keepMask, Object unused) {
        // Example: keepMask 1019, which is every bit except 4, keeps all current values except
        // link, which comes from the argument. keepMask 0 uses every argument as passed.
        if ((keepMask & 1) != 0) {
            year = conferenceInstanceDto.year;
        }
        if ((keepMask & 2) != 0) {
            id = conferenceInstanceDto.id;
        }
        if ((keepMask & 4) != 0) {
            link = conferenceInstanceDto.link;
        }
        if ((keepMask & 8) != 0) {
            timeline = conferenceInstanceDto.timeline;
        }
        if ((keepMask & 16) != 0) {
            timezone = conferenceInstanceDto.timezone;
        }
        if ((keepMask & 32) != 0) {
            date = conferenceInstanceDto.date;
        }
        if ((keepMask & 64) != 0) {
            place = conferenceInstanceDto.place;
        }
        if ((keepMask & 128) != 0) {
            editionId = conferenceInstanceDto.editionId;
        }
        if ((keepMask & 256) != 0) {
            sourceTimezone = conferenceInstanceDto.sourceTimezone;
        }
        if ((keepMask & 512) != 0) {
            submissionEntries = conferenceInstanceDto.submissionEntries;
        }
        // Delegates to copy, so kept values pass the same null checks. The last parameter is never
        // read.
        return conferenceInstanceDto.copy(year, id, link, timeline, timezone, date, place, editionId, sourceTimezone, submissionEntries);
    }

    /**
     * Two objects are equal when year matches with == and the other nine properties match under
     * null-safe equality. The lists compare through their own equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConferenceInstanceDto)) {
            return false;
        }
        ConferenceInstanceDto conferenceInstanceDto = (ConferenceInstanceDto) other;
        if (this.year != conferenceInstanceDto.year || !Intrinsics.areEqual(this.id, conferenceInstanceDto.id) || !Intrinsics.areEqual(this.link, conferenceInstanceDto.link) || !Intrinsics.areEqual(this.timeline, conferenceInstanceDto.timeline) || !Intrinsics.areEqual(this.timezone, conferenceInstanceDto.timezone) || !Intrinsics.areEqual(this.date, conferenceInstanceDto.date) || !Intrinsics.areEqual(this.place, conferenceInstanceDto.place) || !Intrinsics.areEqual(this.editionId, conferenceInstanceDto.editionId) || !Intrinsics.areEqual(this.sourceTimezone, conferenceInstanceDto.sourceTimezone) || !Intrinsics.areEqual(this.submissionEntries, conferenceInstanceDto.submissionEntries)) {
            return false;
        }
        return true;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getEditionId() {
        return this.editionId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getPlace() {
        return this.place;
    }

    public final String getSourceTimezone() {
        return this.sourceTimezone;
    }

    /**
     * These two getters return raw List types; their elements are those declared on the fields,
     * SubmissionEntryDto and TimelineEntryDto.
     */
    public final List getSubmissionEntries() {
        return this.submissionEntries;
    }

    public final List getTimeline() {
        return this.timeline;
    }

    public final String getTimezone() {
        return this.timezone;
    }

    public final int getYear() {
        return this.year;
    }

    public int hashCode() {
        // Starts from Integer.hashCode(year), which is the int itself, then multiplies by 31 and
        // adds each next property in declaration order, with null adding 0. id, timeline and
        // submissionEntries are hashed without null checks, and objects equal under equals hash
        // the same.
        int result = ((Integer.hashCode(this.year) * 31) + this.id.hashCode()) * 31;
        String link = this.link;
        int withTimeline = (((result + (link == null ? 0 : link.hashCode())) * 31) + this.timeline.hashCode()) * 31;
        String timezone = this.timezone;
        int withTimezone = (withTimeline + (timezone == null ? 0 : timezone.hashCode())) * 31;
        String date = this.date;
        int withDate = (withTimezone + (date == null ? 0 : date.hashCode())) * 31;
        String place = this.place;
        int withPlace = (withDate + (place == null ? 0 : place.hashCode())) * 31;
        String editionId = this.editionId;
        int withEditionId = (withPlace + (editionId == null ? 0 : editionId.hashCode())) * 31;
        String sourceTimezone = this.sourceTimezone;
        return ((withEditionId + (sourceTimezone != null ? sourceTimezone.hashCode() : 0)) * 31) + this.submissionEntries.hashCode();
    }

    public String toString() {
        // Prints all ten properties in descriptor order; the nested lists render through their
        // elements' toString.
        return "ConferenceInstanceDto(year=" + this.year + ", id=" + this.id + ", link=" + this.link + ", timeline=" + this.timeline + ", timezone=" + this.timezone + ", date=" + this.date + ", place=" + this.place + ", editionId=" + this.editionId + ", sourceTimezone=" + this.sourceTimezone + ", submissionEntries=" + this.submissionEntries + ")";
    }
}

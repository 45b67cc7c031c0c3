/*
 * Converts one conference record with nine properties between a kotlinx.serialization format and
 * an immutable Java object. ConferenceDtoSerializer holds one shared descriptor whose element
 * order fixes each property's index and presence bit. deserialize reads elements into locals,
 * records which ones appeared in a bitmask, and passes both to the bitmask constructor, which
 * requires title and sub and fills null or empty-list defaults for the rest. serialize opens a
 * structure and hands the writing to writeSelf, which always writes the required elements and
 * leaves out optional ones still at their defaults. The static childSerializers array supplies the
 * list serializers for both directions, and equals, hashCode and toString cover all nine
 * properties.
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConferenceDto {
    /**
     * Companion object whose serializer() returns the single ConferenceDtoSerializer; the null
     * argument selects the marker constructor, which only calls the private one.
     */
    public static final ConferenceDtoCompanion Companion = new ConferenceDtoCompanion(null);
    public static final int $stable = 8;
    /**
     * Per-element serializer table indexed like the descriptor. Only indices 6 to 8, the three
     * lists, are filled, in the static block further down. deserialize, childSerializers() and
     * writeSelf all take their list serializers from this one array.
     */
    private static final KSerializer[] childSerializers;
    /**
     * When these fields are built from decoded input, absent nullable strings and rank become null
     * and absent lists become an empty list, so the three list fields are non-null after decoding.
     */
    private final List<AcceptanceRateDto> acceptanceRates;
    private final List<ConferenceInstanceDto> confs;
    private final String dblp;
    private final String description;
    private final List<String> displayFieldIds;
    private final RankDto rank;
    private final String seriesId;
    private final String sub;
    private final String title;

    public static final class ConferenceDtoCompanion {
        private ConferenceDtoCompanion() {
        }

        public ConferenceDtoCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the singleton, so every caller shares one descriptor and one child serializer
         * table.
         */
        public final KSerializer serializer() {
            return ConferenceDto.ConferenceDtoSerializer.INSTANCE;
        }
    }

    public static final class ConferenceDtoSerializer implements GeneratedSerializer {
        /**
         * Java runs static initializers in textual order, so INSTANCE is already set when the
         * static block below passes it to the descriptor constructor.
         */
        public static final ConferenceDtoSerializer INSTANCE = new ConferenceDtoSerializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // The count 9 must match the number of addElement calls below. Their order fixes the element
            // index used by deserialize, childSerializers and writeSelf, and the seenFields bit for each element. The
            // second argument is false only for title and sub, the two elements the constructor
            // demands.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bellavo.app.core.data.remote.ConferenceDto", INSTANCE, 9);
            serialDescriptor.addElement("title", false);
            serialDescriptor.addElement("series_id", true);
            serialDescriptor.addElement("description", true);
            serialDescriptor.addElement("sub", false);
            serialDescriptor.addElement("rank", true);
            serialDescriptor.addElement("dblp", true);
            serialDescriptor.addElement("confs", true);
            serialDescriptor.addElement("display_field_ids", true);
            serialDescriptor.addElement("accept_rates", true);
            descriptor = serialDescriptor;
        }

        private ConferenceDtoSerializer() {
        }

        @Override
        public final ConferenceDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            // All element reads go through composite between this call and the endStructure call
            // after both branches.
            CompositeDecoder composite = decoder.beginStructure(descriptor2);
            KSerializer[] serializers = ConferenceDto.childSerializers;
            // Only title gets an initial value here; every other local is assigned in both
            // branches before use, which Java's definite-assignment rule requires.
            String title = null;
            String seriesId;
            String description;
            String sub;
            RankDto rank;
            String dblp;
            List confs;
            List displayFieldIds;
            List acceptRates;
            int seenFields;
            // When decodeSequentially() returns true, every element is read in index order and all nine bits are
            // marked, 511 = 2^9 - 1, so no field falls back to its default.
            if (composite.decodeSequentially()) {
                // In sequential mode the elements are read strictly in descriptor order, so no
                // index is requested and each previous value is null.
                title = composite.decodeStringElement(descriptor2, 0);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                seriesId = (String) composite.decodeNullableSerializableElement(descriptor2, 1, stringSerializer, null);
                description = (String) composite.decodeNullableSerializableElement(descriptor2, 2, stringSerializer, null);
                sub = composite.decodeStringElement(descriptor2, 3);
                rank = (RankDto) composite.decodeNullableSerializableElement(descriptor2, 4, RankDto.RankDtoSerializer.INSTANCE, null);
                dblp = (String) composite.decodeNullableSerializableElement(descriptor2, 5, stringSerializer, null);
                // The lists use decodeSerializableElement with the table's list serializers, while
                // the nullable strings and rank use decodeNullableSerializableElement.
                confs = (List) composite.decodeSerializableElement(descriptor2, 6, serializers[6], null);
                displayFieldIds = (List) composite.decodeSerializableElement(descriptor2, 7, serializers[7], null);
                acceptRates = (List) composite.decodeSerializableElement(descriptor2, 8, serializers[8], null);
                seenFields = 511;
            } else {
                boolean reading = true;
                seenFields = 0;
                // Optional locals start as null; if an element never appears, its bit stays clear
                // and the constructor replaces the local with the default anyway.
                seriesId = null;
                description = null;
                sub = null;
                rank = null;
                dblp = null;
                confs = null;
                displayFieldIds = null;
                acceptRates = null;
                // Elements are taken in whatever order decodeElementIndex reports them, and -1 ends the loop. Each
                // index n sets bit 1 << n; for example, series_id at index 1 sets 2.
                while (reading) {
                    // The loop accepts elements in any order. A repeated element reassigns its
                    // local and sets the same bit again.
                    int index = composite.decodeElementIndex(descriptor2);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            title = composite.decodeStringElement(descriptor2, 0);
                            // Required title sets bit 1. A missing title is only detected later,
                            // in the constructor, after the whole structure has been read.
                            seenFields |= 1;
                            break;
                        case 1:
                            // The local is passed as the previous value; on the first occurrence
                            // it is still null.
                            seriesId = (String) composite.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, seriesId);
                            seenFields |= 2;
                            break;
                        case 2:
                            description = (String) composite.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, description);
                            seenFields |= 4;
                            break;
                        case 3:
                            sub = composite.decodeStringElement(descriptor2, 3);
                            // sub sets bit 8, the other half of the required mask 9.
                            seenFields |= 8;
                            break;
                        case 4:
                            rank = (RankDto) composite.decodeNullableSerializableElement(descriptor2, 4, RankDto.RankDtoSerializer.INSTANCE, rank);
                            seenFields |= 16;
                            break;
                        case 5:
                            dblp = (String) composite.decodeNullableSerializableElement(descriptor2, 5, StringSerializer.INSTANCE, dblp);
                            seenFields |= 32;
                            break;
                        case 6:
                            // Example: input holding only title, sub and confs ends the loop with
                            // seenFields 1 + 8 + 64 = 73.
                            confs = (List) composite.decodeSerializableElement(descriptor2, 6, serializers[6], confs);
                            seenFields |= 64;
                            break;
                        case 7:
                            displayFieldIds = (List) composite.decodeSerializableElement(descriptor2, 7, serializers[7], displayFieldIds);
                            seenFields |= 128;
                            break;
                        case 8:
                            acceptRates = (List) composite.decodeSerializableElement(descriptor2, 8, serializers[8], acceptRates);
                            seenFields |= 256;
                            break;
                        // Any index other than -1 or 0 to 8 throws UnknownFieldException with that index instead
                        // of being skipped.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure is closed before the constructor runs, so a missing-field error comes
            // only after all input for this object has been consumed.
            composite.endStructure(descriptor2);
            // The trailing null is passed for the SerializationConstructorMarker parameter, which
            // the constructor does not read.
            return new ConferenceDto(seenFields, title, seriesId, description, sub, rank, dblp, confs, displayFieldIds, acceptRates, null);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            // This same descriptor is passed to writeSelf and to the constructor's missing-field
            // error, so element indices agree across encoding, decoding and error reporting.
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Entry point for the untyped KSerializer call; a value that is not a ConferenceDto
            // fails the cast with ClassCastException.
            serialize(encoder, (ConferenceDto) value);
        }

        public final void serialize(Encoder encoder, ConferenceDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor2);
            // writeSelf does all element writing, and it must stay between beginStructure and
            // endStructure.
            ConferenceDto.writeSelf(value, composite, descriptor2);
            composite.endStructure(descriptor2);
        }

        /**
         * Same order as the descriptor. Nullable elements are wrapped with getNullable and the lists
         * reuse childSerializers. A new element needs a matching entry here, in the descriptor and
         * at the same index in childSerializers.
         */
        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = ConferenceDto.childSerializers;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, BuiltinSerializersKt.getNullable(RankDto.RankDtoSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer), serializers[6], serializers[7], serializers[8]};
        }
    }

    static {
        // Indices 6, 7 and 8 hold list serializers for ConferenceInstanceDto, String and
        // AcceptanceRateDto elements. The null slots belong to elements whose serializers
        // childSerializers() builds directly.
        childSerializers = new KSerializer[]{null, null, null, null, null, null, new ArrayListSerializer(ConferenceInstanceDto.ConferenceInstanceDtoSerializer.INSTANCE), new ArrayListSerializer(StringSerializer.INSTANCE), new ArrayListSerializer(AcceptanceRateDto.AcceptanceRateDtoSerializer.INSTANCE)};
    }

    // Bit n of seenFields is set when element n was present in the decoded input.
    public ConferenceDto(int seenFields, String title, String seriesId, String description, String sub, RankDto rank, String dblp, List confs, List displayFieldIds, List acceptanceRates, SerializationConstructorMarker serializationMarker) {
        // 9 = 1 + 8 marks title (bit 0) and sub (bit 3). A mask such as 1 or 8 lacks one of them,
        // and it is then passed to throwMissingFieldException together with the required mask 9.
        if ((seenFields & 9) != 9) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 9, ConferenceDtoSerializer.INSTANCE.getDescriptor());
        }
        // title and sub are stored without a null check; the mask test above only guarantees that
        // both elements were present in the input.
        this.title = title;
        // Each optional field keeps the decoded local only when its bit is set. With seenFields
        // 73, seriesId, description, rank and dblp become null, and displayFieldIds and
        // acceptanceRates become empty, whatever locals were passed in.
        if ((seenFields & 2) == 0) {
            this.seriesId = null;
        } else {
            this.seriesId = seriesId;
        }
        if ((seenFields & 4) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
        this.sub = sub;
        if ((seenFields & 16) == 0) {
            this.rank = null;
        } else {
            this.rank = rank;
        }
        if ((seenFields & 32) == 0) {
            this.dblp = null;
        } else {
            this.dblp = dblp;
        }
        // An absent list becomes CollectionsKt.emptyList() rather than null, which is the same
        // default that writeSelf compares against.
        if ((seenFields & 64) == 0) {
            this.confs = CollectionsKt.emptyList();
        } else {
            this.confs = confs;
        }
        if ((seenFields & 128) == 0) {
            this.displayFieldIds = CollectionsKt.emptyList();
        } else {
            this.displayFieldIds = displayFieldIds;
        }
        if ((seenFields & 256) == 0) {
            this.acceptanceRates = CollectionsKt.emptyList();
        } else {
            this.acceptanceRates = acceptanceRates;
        }
    }

    public static final KSerializer[] getChildSerializers() {
        // Returns the shared static table itself, indexed the same way as the descriptor.
        return childSerializers;
    }

    // Optional elements are only written when they differ from their defaults.
    public static final void writeSelf(ConferenceDto self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // The skip tests here must use the same defaults the constructor fills in. A list that was
        // absent on decode is empty, so it is left out again unless shouldEncodeElementDefault() is true for its index.
        KSerializer[] serializers = childSerializers;
        // title and sub are written unconditionally, because decoding rejects input that lacks
        // them.
        output.encodeStringElement(serialDesc, 0, self.title);
        // Example: with seriesId null and shouldEncodeElementDefault false for index 1, nothing is
        // written. A non-null value is always written, and when the format asks for defaults, an
        // explicit null is written.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.seriesId != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.seriesId);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.description != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.description);
        }
        output.encodeStringElement(serialDesc, 3, self.sub);
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.rank != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, RankDto.RankDtoSerializer.INSTANCE, self.rank);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.dblp != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.dblp);
        }
        // The test uses List equality, so any empty list, not only the emptyList instance, counts
        // as the default and is skipped unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 6) || !Intrinsics.areEqual(self.confs, CollectionsKt.emptyList())) {
            output.encodeSerializableElement(serialDesc, 6, serializers[6], self.confs);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || !Intrinsics.areEqual(self.displayFieldIds, CollectionsKt.emptyList())) {
            output.encodeSerializableElement(serialDesc, 7, serializers[7], self.displayFieldIds);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || !Intrinsics.areEqual(self.acceptanceRates, CollectionsKt.emptyList())) {
            output.encodeSerializableElement(serialDesc, 8, serializers[8], self.acceptanceRates);
        }
    }

    /**
     * Two objects are equal when all nine properties match under null-safe equality. The lists
     * compare through their own equals, element by element.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConferenceDto)) {
            return false;
        }
        ConferenceDto conferenceDto = (ConferenceDto) other;
        if (!Intrinsics.areEqual(this.title, conferenceDto.title) || !Intrinsics.areEqual(this.seriesId, conferenceDto.seriesId) || !Intrinsics.areEqual(this.description, conferenceDto.description) || !Intrinsics.areEqual(this.sub, conferenceDto.sub) || !Intrinsics.areEqual(this.rank, conferenceDto.rank) || !Intrinsics.areEqual(this.dblp, conferenceDto.dblp) || !Intrinsics.areEqual(this.confs, conferenceDto.confs) || !Intrinsics.areEqual(this.displayFieldIds, conferenceDto.displayFieldIds) || !Intrinsics.areEqual(this.acceptanceRates, conferenceDto.acceptanceRates)) {
            return false;
        }
        return true;
    }

    public final List<AcceptanceRateDto> getAcceptanceRates() {
        return this.acceptanceRates;
    }

    public final List<ConferenceInstanceDto> getConfs() {
        return this.confs;
    }

    public final String getDblp() {
        return this.dblp;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List<String> getDisplayFieldIds() {
        return this.displayFieldIds;
    }

    public int hashCode() {
        // Folds the properties in the same order as equals: each step multiplies by 31 and adds
        // the next hash, with null adding 0. Objects equal under equals therefore hash the same.
        // title and sub are hashed without a null check.
        int result = this.title.hashCode() * 31;
        String seriesId = this.seriesId;
        int withSeriesId = (result + (seriesId == null ? 0 : seriesId.hashCode())) * 31;
        String description = this.description;
        int withSub = (((withSeriesId + (description == null ? 0 : description.hashCode())) * 31) + this.sub.hashCode()) * 31;
        RankDto rank = this.rank;
        int withRank = (withSub + (rank == null ? 0 : rank.hashCode())) * 31;
        String dblp = this.dblp;
        return ((((((withRank + (dblp != null ? dblp.hashCode() : 0)) * 31) + this.confs.hashCode()) * 31) + this.displayFieldIds.hashCode()) * 31) + this.acceptanceRates.hashCode();
    }

    public final RankDto getRank() {
        return this.rank;
    }

    public final String getSeriesId() {
        return this.seriesId;
    }

    public final String getSub() {
        return this.sub;
    }

    public final String getTitle() {
        return this.title;
    }

    public String toString() {
        // Prints every property in descriptor order; rank and the lists render through their own
        // toString.
        return "ConferenceDto(title=" + this.title + ", seriesId=" + this.seriesId + ", description=" + this.description + ", sub=" + this.sub + ", rank=" + this.rank + ", dblp=" + this.dblp + ", confs=" + this.confs + ", displayFieldIds=" + this.displayFieldIds + ", acceptanceRates=" + this.acceptanceRates + ")";
    }
}

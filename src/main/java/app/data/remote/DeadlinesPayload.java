/*
 * Holds the deadlines feed (schema version, generation time, source commit, content hash, and
 * lists of categories, conferences and display fields) and converts it to and from
 * kotlinx.serialization formats. Decoding goes through DeadlinesPayloadSerializer.deserialize. It
 * records each element it reads as a bit in a mask and hands that mask to the constructor, which
 * throws on a missing required element and turns an absent display_fields into an empty list.
 * Encoding goes through serialize, which opens a structure and lets writeSelf write the elements.
 * Both directions share the childSerializers array, so its indices must match the descriptor's
 * element order.
 */
package app.data.remote;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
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

import java.util.List;

public final class DeadlinesPayload {
    public static final DeadlinesPayloadCompanion Companion = new DeadlinesPayloadCompanion(null);
    public static final int STABILITY = 8;
    /**
     * Per-element serializers, indexed like the descriptor elements. Slots 0 to 3 are null because
     * the four strings go through encodeStringElement and decodeStringElement instead of a
     * serializer. Slots 4 to 6 wrap each item serializer in an ArrayListSerializer.
     */
    private static final KSerializer[] childSerializers;
    private final List categories;
    private final List conferences;
    private final String contentHash;
    private final List displayFields;
    private final String generatedAt;
    private final String schemaVersion;
    private final String sourceCommit;

    public static final class DeadlinesPayloadCompanion {
        private DeadlinesPayloadCompanion() {
        }

        public DeadlinesPayloadCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return DeadlinesPayloadSerializer.INSTANCE;
        }
    }

    static {
        KSerializer categoriesSerializer = CategoryDto.CategoryDtoSerializer.INSTANCE;
        childSerializers = new KSerializer[]{null, null, null, null, new ArrayListSerializer(categoriesSerializer), new ArrayListSerializer(ConferenceDto.ConferenceDtoSerializer.INSTANCE), new ArrayListSerializer(DisplayFieldDto.DisplayFieldDtoSerializer.INSTANCE)};
    }

    /**
     * The deserializer calls this with its bit mask: 1 schemaVersion, 2 generatedAt, 4
     * sourceCommit, 8 contentHash, 16 categories, 32 conferences, 64 displayFields.
     */
    public DeadlinesPayload(int seen, String schemaVersion, String generatedAt, String sourceCommit, String contentHash, List categories, List conferences, List displayFields, SerializationConstructorMarker serializationConstructorMarker) {
        // The first six fields are required; display_fields is optional
        if (63 != (seen & 63)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 63, DeadlinesPayloadSerializer.INSTANCE.getDescriptor());
        }
        this.schemaVersion = schemaVersion;
        this.generatedAt = generatedAt;
        this.sourceCommit = sourceCommit;
        this.contentHash = contentHash;
        this.categories = categories;
        this.conferences = conferences;
        // When bit 64 is unset, display_fields never appeared and the argument is still null, so
        // an empty list takes its place. This matches writeSelf, which may leave out an empty
        // list.
        if ((seen & 64) == 0) {
            this.displayFields = CollectionsKt.emptyList();
        } else {
            this.displayFields = displayFields;
        }
    }

    /**
     * Writes the seven elements by index. It expects output to be the composite encoder returned
     * by beginStructure; serialize opens that encoder beforehand and closes it afterwards.
     */
    public static final void writeSelf(DeadlinesPayload payload, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializers = childSerializers;
        output.encodeStringElement(serialDesc, 0, payload.schemaVersion);
        output.encodeStringElement(serialDesc, 1, payload.generatedAt);
        output.encodeStringElement(serialDesc, 2, payload.sourceCommit);
        output.encodeStringElement(serialDesc, 3, payload.contentHash);
        // Lists use the ArrayListSerializer at the same index in childSerializers, so reordering
        // that array would write a list with the wrong item serializer.
        output.encodeSerializableElement(serialDesc, 4, serializers[4], payload.categories);
        output.encodeSerializableElement(serialDesc, 5, serializers[5], payload.conferences);
        // The default empty list is only written when the format asks for defaults
        if (output.shouldEncodeElementDefault(serialDesc, 6) || !Intrinsics.areEqual(payload.displayFields, CollectionsKt.emptyList())) {
            // A non-empty list is written whatever the format's default policy. An omitted empty
            // list decodes back to an empty list through the bit-64 check in the constructor.
            output.encodeSerializableElement(serialDesc, 6, serializers[6], payload.displayFields);
        }
    }

    public final List getCategories() {
        return this.categories;
    }

    public final List<ConferenceDto> getConferences() {
        return this.conferences;
    }

    public final String getContentHash() {
        return this.contentHash;
    }

    public final List<DisplayFieldDto> getDisplayFields() {
        return this.displayFields;
    }

    public final String getGeneratedAt() {
        return this.generatedAt;
    }

    public final String getSchemaVersion() {
        return this.schemaVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeadlinesPayload)) {
            return false;
        }
        DeadlinesPayload payload = (DeadlinesPayload) other;
        if (!Intrinsics.areEqual(this.schemaVersion, payload.schemaVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.generatedAt, payload.generatedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceCommit, payload.sourceCommit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentHash, payload.contentHash)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categories, payload.categories)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.conferences, payload.conferences)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayFields, payload.displayFields)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the seven field hashes with multiplier 31, in the same field order equals uses, so
        // payloads that are equal share a hash.
        return (((((((((((this.schemaVersion.hashCode() * 31) + this.generatedAt.hashCode()) * 31) + this.sourceCommit.hashCode()) * 31) + this.contentHash.hashCode()) * 31) + this.categories.hashCode()) * 31) + this.conferences.hashCode()) * 31) + this.displayFields.hashCode();
    }

    public String toString() {
        return "DeadlinesPayload(schemaVersion=" + this.schemaVersion + ", generatedAt=" + this.generatedAt + ", sourceCommit=" + this.sourceCommit + ", contentHash=" + this.contentHash + ", categories=" + this.categories + ", conferences=" + this.conferences + ", displayFields=" + this.displayFields + ")";
    }

    /**
     * Returns the shared array itself, not a copy. The serializer reads slots 4 to 6 from it for
     * both childSerializers and deserialize.
     */
    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * Singleton serializer. Its descriptor fixes the serial names and the element indices 0 to 6
     * that writeSelf, deserialize and childSerializers all rely on.
     */
    public static final class DeadlinesPayloadSerializer implements GeneratedSerializer {
        public static final DeadlinesPayloadSerializer INSTANCE = new DeadlinesPayloadSerializer();
        public static final int SERIAL_MASK = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Seven elements. The boolean passed to addElement marks an element optional, so
            // display_fields is the only element that may be absent from input.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bellavo.app.core.data.remote.DeadlinesPayload", INSTANCE, 7);
            serialDescriptor.addElement("schema_version", false);
            serialDescriptor.addElement("generated_at", false);
            serialDescriptor.addElement("source_commit", false);
            serialDescriptor.addElement("content_hash", false);
            serialDescriptor.addElement("categories", false);
            serialDescriptor.addElement("conferences", false);
            serialDescriptor.addElement("display_fields", true);
            descriptor = serialDescriptor;
        }

        private DeadlinesPayloadSerializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = DeadlinesPayload.getChildSerializers();
            KSerializer categoriesSerializer = serializers[4];
            KSerializer conferencesSerializer = serializers[5];
            KSerializer displayFieldsSerializer = serializers[6];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, categoriesSerializer, conferencesSerializer, displayFieldsSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final DeadlinesPayload deserialize(Decoder decoder) {
            List categories;
            List conferences;
            List displayFields;
            String generatedAt;
            String sourceCommit;
            String contentHash;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            KSerializer[] serializers = DeadlinesPayload.getChildSerializers();
            boolean sequential = input.decodeSequentially();
            String schemaVersion = null;
            if (sequential) {
                schemaVersion = input.decodeStringElement(serialDescriptor, 0);
                generatedAt = input.decodeStringElement(serialDescriptor, 1);
                sourceCommit = input.decodeStringElement(serialDescriptor, 2);
                contentHash = input.decodeStringElement(serialDescriptor, 3);
                categories = (List) input.decodeSerializableElement(serialDescriptor, 4, serializers[4], null);
                conferences = (List) input.decodeSerializableElement(serialDescriptor, 5, serializers[5], null);
                displayFields = (List) input.decodeSerializableElement(serialDescriptor, 6, serializers[6], null);
                // Sequential input contains every element, so all seven bits (127) are set and
                // both mask checks in the constructor pass.
                seen = 127;
            } else {
                boolean reading = true;
                seen = 0;
                displayFields = null;
                conferences = null;
                generatedAt = null;
                sourceCommit = null;
                contentHash = null;
                categories = null;
                while (reading) {
                    // -1 ends the structure. Any other index outside 0 to 6 is rejected with
                    // UnknownFieldException.
                    int index = input.decodeElementIndex(serialDescriptor);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        schemaVersion = input.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                    } else if (index == 1) {
                        generatedAt = input.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                    } else if (index == 2) {
                        sourceCommit = input.decodeStringElement(serialDescriptor, 2);
                        seen |= 4;
                    } else if (index == 3) {
                        contentHash = input.decodeStringElement(serialDescriptor, 3);
                        seen |= 8;
                    } else if (index == 4) {
                        // The list decoded so far is passed as the previous value, so a repeated
                        // key is handed to the list serializer instead of starting from null.
                        categories = (List) input.decodeSerializableElement(serialDescriptor, 4, serializers[4], categories);
                        seen |= 16;
                    } else if (index == 5) {
                        conferences = (List) input.decodeSerializableElement(serialDescriptor, 5, serializers[5], conferences);
                        seen |= 32;
                    } else if (index == 6) {
                        displayFields = (List) input.decodeSerializableElement(serialDescriptor, 6, serializers[6], displayFields);
                        seen |= 64;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure is closed after the last element is read and before the object is
            // built; the constructor then checks the mask.
            input.endStructure(serialDescriptor);
            return new DeadlinesPayload(seen, schemaVersion, generatedAt, sourceCommit, contentHash, categories, conferences, displayFields, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method. A value of another type fails the cast with
            // ClassCastException.
            serialize(encoder, (DeadlinesPayload) value);
        }

        public final void serialize(Encoder encoder, DeadlinesPayload payload) {
            CompositeEncoder output;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(payload, "value");
            SerialDescriptor serialDescriptor = descriptor;
            output = encoder.beginStructure(serialDescriptor);
            DeadlinesPayload.writeSelf(payload, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }
    }
}

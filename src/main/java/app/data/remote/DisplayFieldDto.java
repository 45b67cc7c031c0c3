/*
 * Holds a display field, made of an id and two names, and serializes it with
 * kotlinx.serialization. DisplayFieldDtoSerializer.deserialize reads the three string elements and
 * tracks which ones arrived in a three-bit mask. The constructor takes that mask and throws if any
 * bit is missing. serialize opens a structure and lets writeSelf write the elements in index
 * order. DeadlinesPayload wraps this serializer in an ArrayListSerializer for its display_fields
 * list.
 */
package app.data.remote;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class DisplayFieldDto {

    public static final DisplayFieldDtoCompanion Companion = new DisplayFieldDtoCompanion(null);
    private final String id;
    private final String nameZh;
    private final String nameEn;

    public static final class DisplayFieldDtoCompanion {

        private DisplayFieldDtoCompanion() {
            super();
        }

        public DisplayFieldDtoCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return DisplayFieldDtoSerializer.INSTANCE;
        }
    }

    /**
     * Mask bits are 1 for id, 2 for nameZh and 4 for nameEn. For example, input without name_en
     * yields seen = 3, and 3 & 7 = 3, which is not 7, so throwMissingFieldException reports the
     * missing element from the descriptor.
     */
    public DisplayFieldDto(int seen, String id, String nameZh, String nameEn, SerializationConstructorMarker serializationConstructorMarker) {
        super();
        // All three fields are required
        if ((seen & 7) != 7) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, DisplayFieldDtoSerializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
    }

    public final String getId() {
        return this.id;
    }

    public final String getNameEn() {
        return this.nameEn;
    }

    public final String getNameZh() {
        return this.nameZh;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayFieldDto)) {
            return false;
        }
        DisplayFieldDto field = (DisplayFieldDto) other;
        if (!Intrinsics.areEqual(this.id, field.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nameZh, field.nameZh)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nameEn, field.nameEn)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the three hashes with multiplier 31, in the same field order equals uses, so
        // equal objects get equal hashes. For example, hashes a, b and c give (a*31 + b)*31 + c.
        return (this.id.hashCode() * 31 + this.nameZh.hashCode()) * 31 + this.nameEn.hashCode();
    }

    public String toString() {
        return "DisplayFieldDto(id=" + this.id + ", nameZh=" + this.nameZh + ", nameEn=" + this.nameEn + ")";
    }

    /**
     * Writes indices 0, 1 and 2. These must match the addElement order in the serializer's
     * descriptor, or names and values would be paired wrongly.
     */
    public static final void writeSelf(DisplayFieldDto self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.id);
        output.encodeStringElement(serialDesc, 1, self.nameZh);
        output.encodeStringElement(serialDesc, 2, self.nameEn);
    }

    public static final class DisplayFieldDtoSerializer implements GeneratedSerializer {

        public static final DisplayFieldDtoSerializer INSTANCE = new DisplayFieldDtoSerializer();
        public static final int SERIAL_MASK = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Three elements, none marked optional, so each one must appear in keyed input.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bellavo.app.core.data.remote.DisplayFieldDto", INSTANCE, 3);
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("name_zh", false);
            serialDescriptor.addElement("name_en", false);
            descriptor = serialDescriptor;
        }

        private DisplayFieldDtoSerializer() {
            super();
        }

        @Override
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public DisplayFieldDto deserialize(Decoder decoder) {
            String id;
            String nameZh;
            String nameEn;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            boolean reading = false;
            int seen;
            // Sequential formats supply all three elements in index order, so the mask is set
            // straight to 7.
            if (input.decodeSequentially()) {
                id = input.decodeStringElement(descriptor, 0);
                nameZh = input.decodeStringElement(descriptor, 1);
                nameEn = input.decodeStringElement(descriptor, 2);
                seen = 7;
            } else {
                seen = 0;
                id = null;
                nameZh = null;
                nameEn = null;
                reading = true;
                while (reading) {
                    // Keyed formats return element indices in any order, and -1 ends the loop.
                    int index = input.decodeElementIndex(descriptor);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        id = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                    } else if (index == 1) {
                        nameZh = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                    } else {
                        // Any index other than 0, 1 or 2 is rejected before any value is decoded.
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        nameEn = input.decodeStringElement(descriptor, 2);
                        seen |= 4;
                    }
                }
            }
            // The structure is closed before construction, so a missing-field error is raised only
            // after all input for this object has been consumed.
            input.endStructure(descriptor);
            return new DisplayFieldDto(seen, id, nameZh, nameEn, null);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method. A value of another type fails the cast with
            // ClassCastException.
            serialize(encoder, (DisplayFieldDto) value);
        }

        /**
         * Checks encoder and value for null before opening the structure. writeSelf needs the
         * opened CompositeEncoder, and endStructure closes it afterwards.
         */
        public final void serialize(Encoder encoder, DisplayFieldDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            DisplayFieldDto.writeSelf(value, output, descriptor);
            output.endStructure(descriptor);
        }
    }
}

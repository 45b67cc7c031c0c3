/*
 * Records one change to a milestone: the ids of the milestone and of its submission entry, the
 * detection time, and the milestone before and after. The nested Serializer writes and reads the
 * five fields by index 0 to 4 in descriptor order through write and deserialize. The second constructor
 * takes the bitmask of fields that deserialize read. Companion.serializer returns that same Serializer
 * instance.
 */
package app.edition;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import app.data.remote.MilestoneDto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class MilestoneChange {
    public static final Companion Companion = new Companion(null);
    public static final int $stable;
    private final String milestoneId;
    private final String entryId;
    private final long detectedAt;
    private final MilestoneDto previous;
    private final MilestoneDto current;

    static {
        $stable = 8;
    }

    /**
     * Only the two ids are passed to checkNotNullParameter; previous and current are stored without a check,
     * and detectedAt is a plain long with no range rule.
     */
    public MilestoneChange(String milestoneId, String entryId, long detectedAt, MilestoneDto previous, MilestoneDto current) {
        Intrinsics.checkNotNullParameter(milestoneId, "milestoneId");
        Intrinsics.checkNotNullParameter(entryId, "entryId");
        this.milestoneId = milestoneId;
        this.entryId = entryId;
        this.detectedAt = detectedAt;
        this.previous = previous;
        this.current = current;
    }

    /**
     * Used by the decoder. seen0 carries one bit per field read (1 milestoneId, 2 entryId, 4
     * detectedAt, 8 previous, 16 current), and 31 means all five. This path skips the id checks of
     * the public constructor.
     */
    public MilestoneChange(int seen0, String milestoneId, String entryId, long detectedAt, MilestoneDto previous, MilestoneDto current, SerializationConstructorMarker serializationConstructorMarker) {
        // Any missing bit hands seen0, the required mask 31 and the descriptor to throwMissingFieldException. For
        // example, a payload without current arrives as 15, and 15 & 31 is 15, not 31.
        if ((seen0 & 31) != 31) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 31, Serializer.INSTANCE.getDescriptor());
        }
        this.milestoneId = milestoneId;
        this.entryId = entryId;
        this.detectedAt = detectedAt;
        this.previous = previous;
        this.current = current;
    }

    public final String getMilestoneId() {
        return this.milestoneId;
    }

    public final String getEntryId() {
        return this.entryId;
    }

    public final long getDetectedAt() {
        return this.detectedAt;
    }

    public final MilestoneDto getPrevious() {
        return this.previous;
    }

    public final MilestoneDto getCurrent() {
        return this.current;
    }

    @Override
    public String toString() {
        return "MilestoneChange(milestoneId=" + this.milestoneId + ", entryId=" + this.entryId + ", detectedAt=" + this.detectedAt + ", previous=" + this.previous + ", current=" + this.current + ")";
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(this.milestoneId);
        result = result * 31 + Objects.hashCode(this.entryId);
        // detectedAt is boxed to a Long here, so its hash comes from Long.hashCode, while equals
        // compares it directly as a long.
        result = result * 31 + Objects.hashCode(this.detectedAt);
        result = result * 31 + Objects.hashCode(this.previous);
        return result * 31 + Objects.hashCode(this.current);
    }

    @Override
    public boolean equals(Object that) {
        if (this != that) {
            if (!(that instanceof MilestoneChange)) {
                return false;
            }
            MilestoneChange other = (MilestoneChange) that;
            if (!Intrinsics.areEqual(this.milestoneId, other.milestoneId) || !Intrinsics.areEqual(this.entryId, other.entryId) || this.detectedAt != other.detectedAt || !Intrinsics.areEqual(this.previous, other.previous) || !Intrinsics.areEqual(this.current, other.current)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Indices 0 to 4 must match the order in which the descriptor registers its element names and
     * the order of the serializers returned by childSerializers. Swapping any two would put values under the
     * wrong names.
     */
    public static final void write(MilestoneChange self, CompositeEncoder output, SerialDescriptor descriptor) {
        output.encodeStringElement(descriptor, 0, self.milestoneId);
        output.encodeStringElement(descriptor, 1, self.entryId);
        output.encodeLongElement(descriptor, 2, self.detectedAt);
        MilestoneDto.Serializer serializer = MilestoneDto.Serializer.INSTANCE;
        output.encodeNullableSerializableElement(descriptor, 3, serializer, self.previous);
        output.encodeNullableSerializableElement(descriptor, 4, serializer, self.current);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker this_0) {
            this();
        }

        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }

    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // The element count 5 and the five addElement calls fix the indices that write,
            // childSerializers and deserialize rely on; every addElement call passes false.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.bellavo.app.core.domain.MilestoneChange", INSTANCE, 5);
            generated.addElement("milestoneId", false);
            generated.addElement("entryId", false);
            generated.addElement("detectedAt", false);
            generated.addElement("previous", false);
            generated.addElement("current", false);
            descriptor = generated;
        }

        private Serializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            encode(encoder, (MilestoneChange) obj);
        }

        public final void encode(Encoder encoder, MilestoneChange value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = Serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            MilestoneChange.write(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // One entry per field index: StringSerializer for both ids, LongSerializer for detectedAt,
            // and getNullable around the MilestoneDto serializer for previous and current.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE, BuiltinSerializersKt.getNullable(MilestoneDto.Serializer.INSTANCE), BuiltinSerializersKt.getNullable(MilestoneDto.Serializer.INSTANCE)};
        }

        @Override
        public final MilestoneChange deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = Serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String milestoneId = null;
            String entryId = null;
            long detectedAt = 0L;
            MilestoneDto previous = null;
            MilestoneDto current = null;
            int seen;
            // When input.decodeSequentially() holds, the fields are read straight in index order and seen is set to
            // 31 without tracking each one.
            if (input.decodeSequentially()) {
                milestoneId = input.decodeStringElement(descriptor, 0);
                entryId = input.decodeStringElement(descriptor, 1);
                detectedAt = input.decodeLongElement(descriptor, 2);
                MilestoneDto.Serializer serializer = MilestoneDto.Serializer.INSTANCE;
                previous = (MilestoneDto) input.decodeNullableSerializableElement(descriptor, 3, serializer, null);
                current = (MilestoneDto) input.decodeNullableSerializableElement(descriptor, 4, serializer, null);
                seen = 31;
            } else {
                // Otherwise input.decodeElementIndex names the next field index until it returns -1, and each read
                // sets that field's bit. A repeated index overwrites the earlier value; for the
                // two milestone fields, the earlier value is passed to decodeNullableSerializableElement.
                seen = 0;
                boolean reading = true;
                while (reading) {
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            milestoneId = input.decodeStringElement(descriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            entryId = input.decodeStringElement(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            detectedAt = input.decodeLongElement(descriptor, 2);
                            seen |= 4;
                            break;
                        case 3:
                            previous = (MilestoneDto) input.decodeNullableSerializableElement(descriptor, 3, MilestoneDto.Serializer.INSTANCE, previous);
                            seen |= 8;
                            break;
                        case 4:
                            current = (MilestoneDto) input.decodeNullableSerializableElement(descriptor, 4, MilestoneDto.Serializer.INSTANCE, current);
                            seen |= 0x10;
                            break;
                        default:
                            // Any index other than -1 and 0 to 4 ends decoding with
                            // UnknownFieldException carrying that index.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(descriptor);
            // input.endStructure runs on the descriptor before the instance is built, and the seen mask goes
            // to the bitmask constructor, which compares it with 31.
            return new MilestoneChange(seen, milestoneId, entryId, detectedAt, previous, current, null);
        }
    }
}

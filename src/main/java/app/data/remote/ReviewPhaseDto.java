/*
 * Models a phase with a required id and label and an optional integer order, and converts it with
 * kotlinx.serialization through a nested serializer singleton that the Companion returns.
 * deserialize gathers elements in sequential or indexed mode and tracks which indexes arrived in a
 * bitmask. The constructor then throws a missing-field error unless both id and label are present.
 * writeValue wraps writeSelf, which always writes id and label but writes order only when it is
 * non-null or the format asks for defaults. equals and hashCode include order even though only id
 * and label have getters.
 */
package app.data.remote;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class ReviewPhaseDto {
    /**
     * id and label are both required elements. order stays null when it is absent from the input.
     */
    private final String id;
    private final String label;
    private final Integer order;

    public static final ReviewPhaseDtoCompanion Companion = new ReviewPhaseDtoCompanion(null);

    // Each set bit in seen marks the element with that index as present; id and label are required.
    public ReviewPhaseDto(int seen, String id, String label, Integer order, SerializationConstructorMarker serializationConstructorMarker) {
        // The value 3 covers bits 1 (id) and 2 (label). For example, seen = 5 (id and order
        // present) gives 5 & 3 = 1, which is not 3. throwMissingFieldException then reports the
        // missing element by name from the descriptor.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ReviewPhaseDtoSerializer.INSTANCE.getDescriptor());
        }
        // No null check runs here. When this constructor is called from deserialize and the mask
        // check passes, id and label both came from decodeStringElement.
        this.id = id;
        this.label = label;
        if ((seen & 4) == 0) {
            this.order = null;
        } else {
            this.order = order;
        }
    }

    public final String getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReviewPhaseDto)) return false;
        ReviewPhaseDto it = (ReviewPhaseDto) other;
        if (!Intrinsics.areEqual(this.id, it.id)) return false;
        if (!Intrinsics.areEqual(this.label, it.label)) return false;
        if (!Intrinsics.areEqual(this.order, it.order)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // id and label are hashed without a null guard, so they must be non-null here. A null
        // order contributes 0.
        int result = this.id.hashCode();
        result = result * 31 + this.label.hashCode();
        return result * 31 + (this.order == null ? 0 : this.order.hashCode());
    }

    @Override
    public String toString() {
        return "ReviewPhaseDto(id=" + this.id + ", label=" + this.label + ", order=" + this.order + ")";
    }

    public static final class ReviewPhaseDtoCompanion {
        private ReviewPhaseDtoCompanion() {
        }

        public ReviewPhaseDtoCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return ReviewPhaseDtoSerializer.INSTANCE;
        }
    }

    public static final class ReviewPhaseDtoSerializer implements GeneratedSerializer {
        public static final ReviewPhaseDtoSerializer INSTANCE;
        public static final int stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            ReviewPhaseDtoSerializer reviewPhaseDtoSerializer = new ReviewPhaseDtoSerializer();
            INSTANCE = reviewPhaseDtoSerializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bellavo.app.core.data.remote.ReviewPhaseDto", reviewPhaseDtoSerializer, 3);
            // The flag false marks id and label as required. They correspond to mask bits 1 and 2,
            // which the constructor checks with the value 3.
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("label", false);
            pluginGeneratedSerialDescriptor.addElement("order", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private ReviewPhaseDtoSerializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            writeValue(encoder, (ReviewPhaseDto) obj);
        }

        @Override
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // id and label get plain string serializers because they may not be null, while order
            // gets a nullable int serializer.
            return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
        }

        @Override
        public ReviewPhaseDto deserialize(Decoder decoder) {
            String id = null;
            String label;
            Integer order;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // Sequential mode reads all three elements in index order, and seen = 7 marks each one
            // as present.
            if (beginStructure.decodeSequentially()) {
                id = beginStructure.decodeStringElement(serialDescriptor, 0);
                label = beginStructure.decodeStringElement(serialDescriptor, 1);
                order = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, null);
                seen = 7;
            } else {
                boolean decoding = true;
                seen = 0;
                label = null;
                order = null;
                // Reads elements by index until -1 ends the structure. An index above 2 throws
                // UnknownFieldException. If id or label never arrives, its bit stays clear and the
                // constructor rejects the result.
                while (decoding) {
                    int index = beginStructure.decodeElementIndex(serialDescriptor);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        id = beginStructure.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                    } else if (index == 1) {
                        label = beginStructure.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                    } else {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        order = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, order);
                        seen |= 4;
                    }
                }
            }
            // The structure is closed before construction, so a missing-field error is thrown only
            // after the input has been fully consumed.
            beginStructure.endStructure(serialDescriptor);
            return new ReviewPhaseDto(seen, id, label, order, (SerializationConstructorMarker) null);
        }

        public final void writeValue(Encoder encoder, ReviewPhaseDto obj) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(obj, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            ReviewPhaseDto.writeSelf(obj, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }
    }

    public static final void writeSelf(ReviewPhaseDto self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Required elements are always written, whatever the format's default settings are.
        output.encodeStringElement(serialDesc, 0, self.id);
        output.encodeStringElement(serialDesc, 1, self.label);
        // order is skipped only when it is null and the format does not ask for default values.
        if (!output.shouldEncodeElementDefault(serialDesc, 2) && self.order == null) {
            return;
        }
        output.encodeNullableSerializableElement(serialDesc, 2, IntSerializer.INSTANCE, self.order);
    }
}

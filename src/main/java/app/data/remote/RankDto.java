/*
 * Holds three optional string fields and converts them to and from any kotlinx.serialization
 * format through a nested serializer singleton, which the Companion returns. deserialize reads the
 * elements either in fixed order or by index. It records which elements arrived in a bitmask and
 * passes that mask to the constructor, so any absent field becomes null. writeValue opens a
 * structure, lets the static writeSelf write the fields, then closes it; writeSelf leaves out a
 * null field unless the format asks for default values. equals, hashCode and toString cover all
 * three fields and treat null as an ordinary value.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class RankDto {
    /**
     * Each of the three fields is null when its element was absent from the input or was decoded
     * as an explicit null.
     */
    private final String ccf;
    private final String core;
    private final String thcpl;

    public static final RankDtoCompanion Companion = new RankDtoCompanion(null);

    // Each set bit in seen marks the element with that index as present in the decoded input.
    public RankDto(int seen, String ccf, String core, String thcpl, SerializationConstructorMarker serializationConstructorMarker) {
        // Bit 1 is element 0, bit 2 is element 1 and bit 4 is element 2. For example, seen = 5
        // (binary 101) keeps ccf and thcpl and stores null for core, whatever value the core
        // argument holds.
        if ((seen & 1) == 0) {
            this.ccf = null;
        } else {
            this.ccf = ccf;
        }
        if ((seen & 2) == 0) {
            this.core = null;
        } else {
            this.core = core;
        }
        if ((seen & 4) == 0) {
            this.thcpl = null;
        } else {
            this.thcpl = thcpl;
        }
    }

    public final String getCcf() {
        return this.ccf;
    }

    public final String getCore() {
        return this.core;
    }

    public final String getThcpl() {
        return this.thcpl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RankDto)) return false;
        RankDto it = (RankDto) other;
        // Intrinsics.areEqual compares without failing on null, so two null fields count as equal
        // and a null field never equals a non-null one.
        if (!Intrinsics.areEqual(this.ccf, it.ccf)) return false;
        if (!Intrinsics.areEqual(this.core, it.core)) return false;
        if (!Intrinsics.areEqual(this.thcpl, it.thcpl)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null field adds 0 to the hash, which keeps hashCode consistent with equals. When all
        // three fields are null the result is 0.
        int result = this.ccf == null ? 0 : this.ccf.hashCode();
        result = result * 31 + (this.core == null ? 0 : this.core.hashCode());
        result = result * 31 + (this.thcpl == null ? 0 : this.thcpl.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "RankDto(ccf=" + this.ccf + ", core=" + this.core + ", thcpl=" + this.thcpl + ")";
    }

    public static final class RankDtoCompanion {
        private RankDtoCompanion() {
        }

        public RankDtoCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Every call returns the same shared serializer instance.
         */
        public final KSerializer serializer() {
            return RankDtoSerializer.INSTANCE;
        }
    }

    public static final class RankDtoSerializer implements GeneratedSerializer {
        public static final RankDtoSerializer INSTANCE;
        public static final int stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            RankDtoSerializer rankDtoSerializer = new RankDtoSerializer();
            // INSTANCE is assigned before the descriptor is built because the descriptor
            // constructor receives this serializer object as an argument.
            INSTANCE = rankDtoSerializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bellavo.app.core.data.remote.RankDto", rankDtoSerializer, 3);
            // The order in which elements are added sets their indexes 0, 1 and 2, which match
            // mask bits 1, 2 and 4 in deserialize and the constructor. The flag true marks each
            // element as optional, so input may leave out any of them.
            pluginGeneratedSerialDescriptor.addElement("ccf", true);
            pluginGeneratedSerialDescriptor.addElement("core", true);
            pluginGeneratedSerialDescriptor.addElement("thcpl", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private RankDtoSerializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            writeValue(encoder, (RankDto) obj);
        }

        @Override
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Supplies one nullable string serializer per element, in the same index order as the
            // descriptor.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public RankDto deserialize(Decoder decoder) {
            String ccf = null;
            String core;
            String thcpl;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // In sequential mode the decoder hands over all elements in index order with no index
            // lookups. All three are read, and seen = 7 marks every one as present.
            if (beginStructure.decodeSequentially()) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                ccf = beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, null);
                core = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, null);
                thcpl = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, stringSerializer, null);
                seen = 7;
            } else {
                boolean decoding = true;
                seen = 0;
                core = null;
                thcpl = null;
                // Repeats until decodeElementIndex returns -1, which marks the end of the
                // structure. If a key appears twice, the later value wins because the earlier
                // value is passed in as the old value and replaced. An index other than 0, 1 or 2
                // throws UnknownFieldException.
                while (decoding) {
                    int index = beginStructure.decodeElementIndex(serialDescriptor);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        ccf = beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, ccf);
                        seen |= 1;
                    } else if (index == 1) {
                        core = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, core);
                        seen |= 2;
                    } else {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        thcpl = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, thcpl);
                        seen |= 4;
                    }
                }
            }
            // The structure is closed only after every element has been consumed and before the
            // object is built. This keeps the decoder's position correct for the data around this
            // object.
            beginStructure.endStructure(serialDescriptor);
            return new RankDto(seen, ccf, core, thcpl, (SerializationConstructorMarker) null);
        }

        public final void writeValue(Encoder encoder, RankDto obj) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(obj, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            RankDto.writeSelf(obj, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }
    }

    /**
     * Called only from writeValue, between beginStructure and endStructure. Each element is
     * written when the format asks for defaults or when the value is non-null, so with the usual
     * settings a null ccf produces no key at all.
     */
    public static final void writeSelf(RankDto self, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.ccf != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.ccf);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.core != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.core);
        }
        // Applies the same test as the earlier elements in inverted form: it returns early when
        // thcpl is null and defaults are not requested.
        if (!output.shouldEncodeElementDefault(serialDesc, 2) && self.thcpl == null) {
            return;
        }
        output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.thcpl);
    }
}

/*
 * Models one submission entry with a required id, a defaulted track, flag and order number, two
 * nullable strings, and lists of phases and milestones, and converts it with
 * kotlinx.serialization. Three constructors exist. The plain one null-checks the non-nullable
 * references. The second substitutes defaults for arguments flagged in a bit mask. The third,
 * called by deserialize, substitutes the same defaults for elements absent from the input and
 * throws if id is missing. The two list elements use ArrayListSerializer instances held in the
 * static childSerializers array by element index, which deserialize, childSerializers() and
 * writeSelf all read. writeSelf leaves out each element still equal to its default unless the
 * format asks for defaults, so decoding its output restores equal values.
 */
package app.data.remote;

import java.util.List;
import kotlin.collections.CollectionsKt;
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
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class SubmissionEntryDto {
    private final String comment;
    private final String id;
    private final boolean isMainTrack;
    private final List milestones;
    private final List phases;
    private final String roundLabel;
    private final int sourceOrder;
    private final String track;

    public static final SubmissionEntryDtoCompanion Companion = new SubmissionEntryDtoCompanion(null);
    /**
     * Only slots 6 and 7 are filled: phases use the ReviewPhaseDto serializer and milestones use
     * MilestoneDto.Serializer. The other slots stay null because those elements take fixed
     * serializers picked directly in childSerializers() and deserialize, so only indexes 6 and 7
     * may be read from this array.
     */
    private static final KSerializer[] childSerializers = {null, null, null, null, null, null, new ArrayListSerializer(ReviewPhaseDto.ReviewPhaseDtoSerializer.INSTANCE), new ArrayListSerializer(MilestoneDto.Serializer.INSTANCE)};
    public static final int stable = 8;

    /**
     * The Intrinsics checks throw on a null id, track, phases or milestones. roundLabel and
     * comment may be null.
     */
    public SubmissionEntryDto(String id, String track, boolean isMainTrack, String roundLabel, int sourceOrder, String comment, List phases, List milestones) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(track, "track");
        Intrinsics.checkNotNullParameter(phases, "phases");
        Intrinsics.checkNotNullParameter(milestones, "milestones");
        this.id = id;
        this.track = track;
        this.isMainTrack = isMainTrack;
        this.roundLabel = roundLabel;
        this.sourceOrder = sourceOrder;
        this.comment = comment;
        this.phases = phases;
        this.milestones = milestones;
    }

    // Arguments whose bit is set in mask are replaced by their default values.
    public SubmissionEntryDto(String id, String track, boolean isMainTrack, String roundLabel, int sourceOrder, String comment, List phases, List milestones, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 (id) is never consulted because id has no default. For example, mask = 6 replaces
        // track with "Main Track" and isMainTrack with true, and keeps every other argument as
        // passed.
        this(id, (mask & 2) != 0 ? "Main Track" : track, (mask & 4) != 0 ? true : isMainTrack, (mask & 8) != 0 ? null : roundLabel, (mask & 16) != 0 ? 0 : sourceOrder, (mask & 32) != 0 ? null : comment, (mask & 64) != 0 ? CollectionsKt.emptyList() : phases, (mask & 128) != 0 ? CollectionsKt.emptyList() : milestones);
    }

    // Each set bit in seen marks the element with that index as present; id is required.
    public SubmissionEntryDto(int seen, String id, String track, boolean isMainTrack, String roundLabel, int sourceOrder, String comment, List phases, List milestones, SerializationConstructorMarker serializationConstructorMarker) {
        // Only bit 1 is required. For example, seen = 254 (every element except id) fails here
        // even though all the optional elements were read.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, SubmissionEntryDtoSerializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        if ((seen & 2) == 0) {
            // These defaults ("Main Track", true, null, 0, null, empty lists) match those in the
            // mask constructor and the values that writeSelf treats as defaults and omits.
            this.track = "Main Track";
        } else {
            this.track = track;
        }
        if ((seen & 4) == 0) {
            this.isMainTrack = true;
        } else {
            this.isMainTrack = isMainTrack;
        }
        if ((seen & 8) == 0) {
            this.roundLabel = null;
        } else {
            this.roundLabel = roundLabel;
        }
        if ((seen & 16) == 0) {
            this.sourceOrder = 0;
        } else {
            this.sourceOrder = sourceOrder;
        }
        if ((seen & 32) == 0) {
            this.comment = null;
        } else {
            this.comment = comment;
        }
        if ((seen & 64) == 0) {
            this.phases = CollectionsKt.emptyList();
        } else {
            this.phases = phases;
        }
        if ((seen & 128) == 0) {
            this.milestones = CollectionsKt.emptyList();
        } else {
            this.milestones = milestones;
        }
    }

    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    // Arguments whose bit is set in mask are replaced by the current values of entry.
    public static SubmissionEntryDto copy$default(SubmissionEntryDto entry, String id, String track, boolean isMainTrack, String roundLabel, int sourceOrder, String comment, List phases, List milestones, int mask, Object obj) {
        // For example, mask = 254 keeps only the new id and copies the other seven values from
        // entry. The obj argument is never read.
        return entry.copy((mask & 1) != 0 ? entry.id : id, (mask & 2) != 0 ? entry.track : track, (mask & 4) != 0 ? entry.isMainTrack : isMainTrack, (mask & 8) != 0 ? entry.roundLabel : roundLabel, (mask & 16) != 0 ? entry.sourceOrder : sourceOrder, (mask & 32) != 0 ? entry.comment : comment, (mask & 64) != 0 ? entry.phases : phases, (mask & 128) != 0 ? entry.milestones : milestones);
    }

    /**
     * Repeats the null checks of the plain constructor and builds the new instance through it. The
     * list objects are passed on as given, so the copy shares them with the caller.
     */
    public final SubmissionEntryDto copy(String id, String track, boolean isMainTrack, String roundLabel, int sourceOrder, String comment, List phases, List milestones) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(track, "track");
        Intrinsics.checkNotNullParameter(phases, "phases");
        Intrinsics.checkNotNullParameter(milestones, "milestones");
        return new SubmissionEntryDto(id, track, isMainTrack, roundLabel, sourceOrder, comment, phases, milestones);
    }

    public final String getId() {
        return this.id;
    }

    public final String getTrack() {
        return this.track;
    }

    public final boolean isMainTrack() {
        return this.isMainTrack;
    }

    public final String getRoundLabel() {
        return this.roundLabel;
    }

    public final String getComment() {
        return this.comment;
    }

    public final List getPhases() {
        return this.phases;
    }

    public final List<MilestoneDto> getMilestones() {
        return this.milestones;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SubmissionEntryDto)) return false;
        SubmissionEntryDto it = (SubmissionEntryDto) other;
        if (!Intrinsics.areEqual(this.id, it.id)) return false;
        if (!Intrinsics.areEqual(this.track, it.track)) return false;
        // The primitive fields are compared with !=. The references are compared with
        // Intrinsics.areEqual, which treats two nulls as equal.
        if (this.isMainTrack != it.isMainTrack) return false;
        if (!Intrinsics.areEqual(this.roundLabel, it.roundLabel)) return false;
        if (this.sourceOrder != it.sourceOrder) return false;
        if (!Intrinsics.areEqual(this.comment, it.comment)) return false;
        // List equality follows the List contract: same size and equal elements in the same order.
        // An empty decoded list therefore equals the default empty list.
        if (!Intrinsics.areEqual(this.phases, it.phases)) return false;
        if (!Intrinsics.areEqual(this.milestones, it.milestones)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = result * 31 + this.track.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag always changes the
        // hash.
        result = result * 31 + java.lang.Boolean.hashCode(this.isMainTrack);
        result = result * 31 + (this.roundLabel == null ? 0 : this.roundLabel.hashCode());
        result = result * 31 + java.lang.Integer.hashCode(this.sourceOrder);
        result = result * 31 + (this.comment != null ? this.comment.hashCode() : 0);
        // The lists hash by content under the List contract, which matches the content-based
        // equals above.
        return (result * 31 + this.phases.hashCode()) * 31 + this.milestones.hashCode();
    }

    @Override
    public String toString() {
        return "SubmissionEntryDto(id=" + this.id + ", track=" + this.track + ", isMainTrack=" + this.isMainTrack + ", roundLabel=" + this.roundLabel + ", sourceOrder=" + this.sourceOrder + ", comment=" + this.comment + ", phases=" + this.phases + ", milestones=" + this.milestones + ")";
    }

    public static final class SubmissionEntryDtoCompanion {
        private SubmissionEntryDtoCompanion() {
        }

        public SubmissionEntryDtoCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return SubmissionEntryDtoSerializer.INSTANCE;
        }
    }

    public static final class SubmissionEntryDtoSerializer implements GeneratedSerializer {
        public static final SubmissionEntryDtoSerializer INSTANCE;
        public static final int stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            SubmissionEntryDtoSerializer submissionEntryDtoSerializer = new SubmissionEntryDtoSerializer();
            INSTANCE = submissionEntryDtoSerializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bellavo.app.core.data.remote.SubmissionEntryDto", submissionEntryDtoSerializer, 8);
            // The element names used on the wire are snake_case (for example, index 2 is
            // "is_main_track", read into isMainTrack). Only index 0 is marked required, and the
            // indexes here match mask bits 1 through 128.
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("track", true);
            pluginGeneratedSerialDescriptor.addElement("is_main_track", true);
            pluginGeneratedSerialDescriptor.addElement("round_label", true);
            pluginGeneratedSerialDescriptor.addElement("source_order", true);
            pluginGeneratedSerialDescriptor.addElement("comment", true);
            pluginGeneratedSerialDescriptor.addElement("phases", true);
            pluginGeneratedSerialDescriptor.addElement("milestones", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private SubmissionEntryDtoSerializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            writeValue(encoder, (SubmissionEntryDto) obj);
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] kSerializerArrChildSerializers = SubmissionEntryDto.getChildSerializers();
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Entries are in descriptor index order. The two list serializers are taken from the
            // shared array so that decoding and encoding use the same instances.
            return new KSerializer[]{stringSerializer, stringSerializer, BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), kSerializerArrChildSerializers[6], kSerializerArrChildSerializers[7]};
        }

        @Override
        public SubmissionEntryDto deserialize(Decoder decoder) {
            String id;
            String track;
            boolean isMainTrack;
            String roundLabel;
            int sourceOrder;
            String comment;
            List phases;
            List milestones;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // Fetched before branching so that both decoding modes use the same list serializers.
            KSerializer[] kSerializerArrChildSerializers = SubmissionEntryDto.getChildSerializers();
            // Sequential mode reads all eight elements in order, and seen = 255 marks each one as
            // present.
            if (beginStructure.decodeSequentially()) {
                id = beginStructure.decodeStringElement(serialDescriptor, 0);
                track = beginStructure.decodeStringElement(serialDescriptor, 1);
                isMainTrack = beginStructure.decodeBooleanElement(serialDescriptor, 2);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                roundLabel = beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, null);
                sourceOrder = beginStructure.decodeIntElement(serialDescriptor, 4);
                comment = beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, stringSerializer, null);
                phases = (List) beginStructure.decodeSerializableElement(serialDescriptor, 6, kSerializerArrChildSerializers[6], null);
                milestones = (List) beginStructure.decodeSerializableElement(serialDescriptor, 7, kSerializerArrChildSerializers[7], null);
                seen = 255;
            } else {
                boolean decoding = true;
                // These starting values are placeholders. The constructor discards any whose bit
                // stays clear: for example, if index 2 never arrives, the false here becomes true.
                sourceOrder = 0;
                seen = 0;
                milestones = null;
                phases = null;
                comment = null;
                id = null;
                track = null;
                roundLabel = null;
                isMainTrack = false;
                while (decoding) {
                    int index = beginStructure.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            id = beginStructure.decodeStringElement(serialDescriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            track = beginStructure.decodeStringElement(serialDescriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            isMainTrack = beginStructure.decodeBooleanElement(serialDescriptor, 2);
                            seen |= 4;
                            break;
                        case 3:
                            roundLabel = beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, roundLabel);
                            seen |= 8;
                            break;
                        case 4:
                            sourceOrder = beginStructure.decodeIntElement(serialDescriptor, 4);
                            seen |= 16;
                            break;
                        case 5:
                            comment = beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, comment);
                            seen |= 32;
                            break;
                        case 6:
                            // The earlier phases value is passed to the decoder as the old value,
                            // so a repeated phases key is handled by the decoder rather than being
                            // silently dropped here.
                            phases = (List) beginStructure.decodeSerializableElement(serialDescriptor, 6, kSerializerArrChildSerializers[6], phases);
                            seen |= 64;
                            break;
                        case 7:
                            milestones = (List) beginStructure.decodeSerializableElement(serialDescriptor, 7, kSerializerArrChildSerializers[7], milestones);
                            seen |= 128;
                            break;
                        default:
                            // Any index outside 0 to 7 means the decoder reported an element this
                            // descriptor does not define.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // The constructor fills defaults for every clear bit and throws if bit 1 (id) is
            // clear.
            return new SubmissionEntryDto(seen, id, track, isMainTrack, roundLabel, sourceOrder, comment, phases, milestones, (SerializationConstructorMarker) null);
        }

        public final void writeValue(Encoder encoder, SubmissionEntryDto obj) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(obj, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            SubmissionEntryDto.writeSelf(obj, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }
    }

    /**
     * Called only from writeValue, between beginStructure and endStructure. The default checks
     * here must match the defaults in the constructors, or a round trip would change values.
     */
    public static final void writeSelf(SubmissionEntryDto self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] kSerializerArr = childSerializers;
        // id is required, so it is always written.
        output.encodeStringElement(serialDesc, 0, self.id);
        // Compared with string equality, so any track equal to "Main Track" is omitted, not only
        // the literal instance.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.track, "Main Track")) {
            output.encodeStringElement(serialDesc, 1, self.track);
        }
        // Since the default is true, the flag is written only when it is false or when defaults
        // are requested.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !self.isMainTrack) {
            output.encodeBooleanElement(serialDesc, 2, self.isMainTrack);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.roundLabel != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.roundLabel);
        }
        // A sourceOrder of 0 is omitted. Decoding then restores 0 through the constructor's
        // default.
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.sourceOrder != 0) {
            output.encodeIntElement(serialDesc, 4, self.sourceOrder);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.comment != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.comment);
        }
        // Compared with List equality, so any empty list is omitted, not only the shared
        // empty-list instance. The same rule applies to milestones below.
        if (output.shouldEncodeElementDefault(serialDesc, 6) || !Intrinsics.areEqual(self.phases, CollectionsKt.emptyList())) {
            output.encodeSerializableElement(serialDesc, 6, kSerializerArr[6], self.phases);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || !Intrinsics.areEqual(self.milestones, CollectionsKt.emptyList())) {
            output.encodeSerializableElement(serialDesc, 7, kSerializerArr[7], self.milestones);
        }
    }
}

package app.data.remote;

import I4.X_2;
import I4.b0_2;
import I4.l0_2;
import I4.p0_2;
import I4.x_2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Transfer shape of one conference series as it is read from and written to the serialized form.
 * Title and sub are required. Every other element is optional and falls back to null or an empty
 * list.
 */
public final class ConferenceDto {
    public static final ConferenceDtoCompanion Companion = new ConferenceDtoCompanion(null);
    public static final int $stable = 8;
    /**
     * Indexed like the descriptor elements. Only the three list elements (6, 7, 8) get a prebuilt
     * serializer here, so slots 0 to 5 stay null and must never be read.
     */
    private static final E4.b_2[] childSerializers;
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

        public final E4.b_2 serializer() {
            return ConferenceDto.ConferenceDtoSerializer.INSTANCE;
        }
    }

    public static final class ConferenceDtoSerializer implements x_2 {
        public static final ConferenceDtoSerializer INSTANCE = new ConferenceDtoSerializer();
        public static final int $stable = 8;
        private static final G4.e_2 descriptor;

        static {
            // The count 9 must match the number of q calls below. Their order fixes the element
            // index used by d, c and writeSelf, and the seenFields bit for each element. The
            // second argument is false only for title and sub, the two elements the constructor
            // demands.
            b0_2 serialDescriptor = new b0_2("com.bellavo.app.core.data.remote.ConferenceDto", INSTANCE, 9);
            serialDescriptor.q("title", false);
            serialDescriptor.q("series_id", true);
            serialDescriptor.q("description", true);
            serialDescriptor.q("sub", false);
            serialDescriptor.q("rank", true);
            serialDescriptor.q("dblp", true);
            serialDescriptor.q("confs", true);
            serialDescriptor.q("display_field_ids", true);
            serialDescriptor.q("accept_rates", true);
            descriptor = serialDescriptor;
        }

        private ConferenceDtoSerializer() {
        }

        @Override
        public final ConferenceDto d(H4.e_2 decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            G4.e_2 descriptor2 = a();
            H4.c_2 composite = decoder.b(descriptor2);
            E4.b_2[] serializers = ConferenceDto.childSerializers;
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
            // When o() returns true, every element is read in index order and all nine bits are
            // marked, 511 = 2^9 - 1, so no field falls back to its default.
            if (composite.o()) {
                title = composite.g(descriptor2, 0);
                p0_2 stringSerializer = p0_2.a;
                seriesId = (String) composite.u(descriptor2, 1, stringSerializer, null);
                description = (String) composite.u(descriptor2, 2, stringSerializer, null);
                sub = composite.g(descriptor2, 3);
                rank = (RankDto) composite.u(descriptor2, 4, RankDto.RankDtoSerializer.INSTANCE, null);
                dblp = (String) composite.u(descriptor2, 5, stringSerializer, null);
                confs = (List) composite.x(descriptor2, 6, serializers[6], null);
                displayFieldIds = (List) composite.x(descriptor2, 7, serializers[7], null);
                acceptRates = (List) composite.x(descriptor2, 8, serializers[8], null);
                seenFields = 511;
            } else {
                boolean done = true;
                seenFields = 0;
                seriesId = null;
                description = null;
                sub = null;
                rank = null;
                dblp = null;
                confs = null;
                displayFieldIds = null;
                acceptRates = null;
                // Elements are taken in whatever order v reports them, and -1 ends the loop. Each
                // index n sets bit 1 << n; for example, series_id at index 1 sets 2.
                while (done) {
                    int index = composite.v(descriptor2);
                    switch (index) {
                        case -1:
                            done = false;
                            break;
                        case 0:
                            title = composite.g(descriptor2, 0);
                            seenFields |= 1;
                            break;
                        case 1:
                            seriesId = (String) composite.u(descriptor2, 1, p0_2.a, seriesId);
                            seenFields |= 2;
                            break;
                        case 2:
                            description = (String) composite.u(descriptor2, 2, p0_2.a, description);
                            seenFields |= 4;
                            break;
                        case 3:
                            sub = composite.g(descriptor2, 3);
                            seenFields |= 8;
                            break;
                        case 4:
                            rank = (RankDto) composite.u(descriptor2, 4, RankDto.RankDtoSerializer.INSTANCE, rank);
                            seenFields |= 16;
                            break;
                        case 5:
                            dblp = (String) composite.u(descriptor2, 5, p0_2.a, dblp);
                            seenFields |= 32;
                            break;
                        case 6:
                            confs = (List) composite.x(descriptor2, 6, serializers[6], confs);
                            seenFields |= 64;
                            break;
                        case 7:
                            displayFieldIds = (List) composite.x(descriptor2, 7, serializers[7], displayFieldIds);
                            seenFields |= 128;
                            break;
                        case 8:
                            acceptRates = (List) composite.x(descriptor2, 8, serializers[8], acceptRates);
                            seenFields |= 256;
                            break;
                        // Any index other than -1 or 0 to 8 throws E4.f_2 with that index instead
                        // of being skipped.
                        default:
                            throw new E4.f_2(index);
                    }
                }
            }
            // Called once after every element is read, before the instance is built.
            composite.a(descriptor2);
            return new ConferenceDto(seenFields, title, seriesId, description, sub, rank, dblp, confs, displayFieldIds, acceptRates, null);
        }

        @Override
        public final G4.e_2 a() {
            return descriptor;
        }

        @Override
        public void b(H4.f_2 encoder, Object value) {
            serialize(encoder, (ConferenceDto) value);
        }

        public final void serialize(H4.f_2 encoder, ConferenceDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            G4.e_2 descriptor2 = a();
            H4.d_2 composite = encoder.b(descriptor2);
            ConferenceDto.writeSelf(value, composite, descriptor2);
            composite.a(descriptor2);
        }

        /**
         * Same order as the descriptor. Nullable elements are wrapped with F4.a_2.p and the lists
         * reuse childSerializers. A new element needs a matching entry here, in the descriptor and
         * at the same index in childSerializers.
         */
        @Override
        public final E4.b_2[] c() {
            E4.b_2[] serializers = ConferenceDto.childSerializers;
            p0_2 stringSerializer = p0_2.a;
            return new E4.b_2[]{stringSerializer, F4.a_2.p(stringSerializer), F4.a_2.p(stringSerializer), stringSerializer, F4.a_2.p(RankDto.RankDtoSerializer.INSTANCE), F4.a_2.p(stringSerializer), serializers[6], serializers[7], serializers[8]};
        }
    }

    static {
        childSerializers = new E4.b_2[]{null, null, null, null, null, null, new I4.c_2(ConferenceInstanceDto.ConferenceInstanceDtoSerializer.INSTANCE), new I4.c_2(p0_2.a), new I4.c_2(AcceptanceRateDto.AcceptanceRateDtoSerializer.INSTANCE)};
    }

    // Bit n of seenFields is set when element n was present in the decoded input.
    public ConferenceDto(int seenFields, String title, String seriesId, String description, String sub, RankDto rank, String dblp, List confs, List displayFieldIds, List acceptanceRates, l0_2 serializationMarker) {
        // 9 = 1 + 8 marks title (bit 0) and sub (bit 3). A mask such as 1 or 8 lacks one of them,
        // and it is then passed to X_2.a together with the required mask 9.
        if ((seenFields & 9) != 9) {
            X_2.a(seenFields, 9, ConferenceDtoSerializer.INSTANCE.a());
        }
        // Assigned without a bit test because bit 0 is checked above; sub likewise relies on bit
        // 3.
        this.title = title;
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
        // Absent lists become empty lists rather than null, and hashCode calls hashCode on them
        // directly.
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

    public static final E4.b_2[] getChildSerializers() {
        return childSerializers;
    }

    // Optional elements are only written when they differ from their defaults.
    public static final void writeSelf(ConferenceDto self, H4.d_2 output, G4.e_2 serialDesc) {
        // The skip tests here must use the same defaults the constructor fills in. A list that was
        // absent on decode is empty, so it is left out again unless t() is true for its index.
        E4.b_2[] serializers = childSerializers;
        // Title and sub are always written, matching their required bits.
        output.w(serialDesc, 0, self.title);
        if (output.t(serialDesc, 1) || self.seriesId != null) {
            output.r(serialDesc, 1, p0_2.a, self.seriesId);
        }
        if (output.t(serialDesc, 2) || self.description != null) {
            output.r(serialDesc, 2, p0_2.a, self.description);
        }
        output.w(serialDesc, 3, self.sub);
        if (output.t(serialDesc, 4) || self.rank != null) {
            output.r(serialDesc, 4, RankDto.RankDtoSerializer.INSTANCE, self.rank);
        }
        if (output.t(serialDesc, 5) || self.dblp != null) {
            output.r(serialDesc, 5, p0_2.a, self.dblp);
        }
        if (output.t(serialDesc, 6) || !Intrinsics.areEqual(self.confs, CollectionsKt.emptyList())) {
            output.v(serialDesc, 6, serializers[6], self.confs);
        }
        if (output.t(serialDesc, 7) || !Intrinsics.areEqual(self.displayFieldIds, CollectionsKt.emptyList())) {
            output.v(serialDesc, 7, serializers[7], self.displayFieldIds);
        }
        if (output.t(serialDesc, 8) || !Intrinsics.areEqual(self.acceptanceRates, CollectionsKt.emptyList())) {
            output.v(serialDesc, 8, serializers[8], self.acceptanceRates);
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConferenceDto)) {
            return false;
        }
        ConferenceDto conferenceDto = (ConferenceDto) other;
        // Compares the same nine fields that hashCode mixes. A new field must be added to both.
        if (!Intrinsics.areEqual(this.title, conferenceDto.title) || !Intrinsics.areEqual(this.seriesId, conferenceDto.seriesId) || !Intrinsics.areEqual(this.description, conferenceDto.description) || !Intrinsics.areEqual(this.sub, conferenceDto.sub) || !Intrinsics.areEqual(this.rank, conferenceDto.rank) || !Intrinsics.areEqual(this.dblp, conferenceDto.dblp) || !Intrinsics.areEqual(this.confs, conferenceDto.confs) || !Intrinsics.areEqual(this.displayFieldIds, conferenceDto.displayFieldIds) || !Intrinsics.areEqual(this.acceptanceRates, conferenceDto.acceptanceRates)) {
            return false;
        }
        return true;
    }

    public final List acceptanceRates() {
        return this.acceptanceRates;
    }

    public final List confs() {
        return this.confs;
    }

    public final String dblp() {
        return this.dblp;
    }

    public final String description() {
        return this.description;
    }

    public final List displayFieldIds() {
        return this.displayFieldIds;
    }

    public int hashCode() {
        // Each field is folded as h = h * 31 + hash, with 0 for a null value. Title and sub are
        // dereferenced directly because the constructor demands them.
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

    public final RankDto rank() {
        return this.rank;
    }

    public final String seriesId() {
        return this.seriesId;
    }

    public final String sub() {
        return this.sub;
    }

    public final String title() {
        return this.title;
    }

    public String toString() {
        return "ConferenceDto(title=" + this.title + ", seriesId=" + this.seriesId + ", description=" + this.description + ", sub=" + this.sub + ", rank=" + this.rank + ", dblp=" + this.dblp + ", confs=" + this.confs + ", displayFieldIds=" + this.displayFieldIds + ", acceptanceRates=" + this.acceptanceRates + ")";
    }
}

/*
 * Records one change to a milestone: the ids of the milestone and of its submission entry, the
 * detection time, and the milestone before and after. The nested Serializer writes and reads the
 * five fields by index 0 to 4 in descriptor order through write and d. The second constructor
 * takes the bitmask of fields that d read. Companion.serializer returns that same Serializer
 * instance.
 */
package app.edition;

import G4.e_2;

import H4.f_2;

import I4.J_2;
import I4.X_2;
import I4.b0_2;
import I4.l0_2;
import I4.p0_2;
import I4.x_2;

import app.data.remote.MilestoneDto;

import i4.k_2;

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
     * Only the two ids are passed to i4.t_2.e; previous and current are stored without a check,
     * and detectedAt is a plain long with no range rule.
     */
    public MilestoneChange(String milestoneId, String entryId, long detectedAt, MilestoneDto previous, MilestoneDto current) {
        i4.t_2.e(milestoneId, "milestoneId");
        i4.t_2.e(entryId, "entryId");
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
    public MilestoneChange(int seen0, String milestoneId, String entryId, long detectedAt, MilestoneDto previous, MilestoneDto current, l0_2 serializationConstructorMarker) {
        // Any missing bit hands seen0, the required mask 31 and the descriptor to X_2.a. For
        // example, a payload without current arrives as 15, and 15 & 31 is 15, not 31.
        if ((seen0 & 31) != 31) {
            X_2.a(seen0, 31, Serializer.INSTANCE.a());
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
            if (!i4.t_2.a(this.milestoneId, other.milestoneId) || !i4.t_2.a(this.entryId, other.entryId) || this.detectedAt != other.detectedAt || !i4.t_2.a(this.previous, other.previous) || !i4.t_2.a(this.current, other.current)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Indices 0 to 4 must match the order in which the descriptor registers its element names and
     * the order of the serializers returned by c. Swapping any two would put values under the
     * wrong names.
     */
    public static final void write(MilestoneChange self, H4.d_2 output, e_2 descriptor) {
        output.w(descriptor, 0, self.milestoneId);
        output.w(descriptor, 1, self.entryId);
        output.c(descriptor, 2, self.detectedAt);
        MilestoneDto.Serializer serializer = MilestoneDto.Serializer.INSTANCE;
        output.r(descriptor, 3, serializer, self.previous);
        output.r(descriptor, 4, serializer, self.current);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(k_2 this_0) {
            this();
        }

        public final E4.b_2 serializer() {
            return Serializer.INSTANCE;
        }
    }

    public static final class Serializer implements x_2 {
        public static final Serializer INSTANCE = new Serializer();
        public static final int $stable;
        private static final e_2 descriptor;

        static {
            $stable = 8;
            // The element count 5 and the five q calls fix the indices that write, c and d rely
            // on; every q call passes false.
            b0_2 generated = new b0_2("com.bellavo.app.core.domain.MilestoneChange", INSTANCE, 5);
            generated.q("milestoneId", false);
            generated.q("entryId", false);
            generated.q("detectedAt", false);
            generated.q("previous", false);
            generated.q("current", false);
            descriptor = generated;
        }

        private Serializer() {
        }

        @Override
        public void b(f_2 encoder, Object obj) {
            encode(encoder, (MilestoneChange) obj);
        }

        public final void encode(f_2 encoder, MilestoneChange value) {
            i4.t_2.e(encoder, "encoder");
            i4.t_2.e(value, "value");
            e_2 descriptor = Serializer.descriptor;
            H4.d_2 output = encoder.b(descriptor);
            MilestoneChange.write(value, output, descriptor);
            output.a(descriptor);
        }

        @Override
        public final e_2 a() {
            return descriptor;
        }

        @Override
        public final E4.b_2[] c() {
            // One entry per field index: p0_2.a for both ids, J_2.a for detectedAt, and F4.a_2.p
            // around the MilestoneDto serializer for previous and current.
            return new E4.b_2[]{p0_2.a, p0_2.a, J_2.a, F4.a_2.p(MilestoneDto.Serializer.INSTANCE), F4.a_2.p(MilestoneDto.Serializer.INSTANCE)};
        }

        @Override
        public final MilestoneChange d(H4.e_2 decoder) {
            i4.t_2.e(decoder, "decoder");
            e_2 descriptor = Serializer.descriptor;
            H4.c_2 input = decoder.b(descriptor);
            String milestoneId = null;
            String entryId = null;
            long detectedAt = 0L;
            MilestoneDto previous = null;
            MilestoneDto current = null;
            int seen;
            // When input.o() holds, the fields are read straight in index order and seen is set to
            // 31 without tracking each one.
            if (input.o()) {
                milestoneId = input.g(descriptor, 0);
                entryId = input.g(descriptor, 1);
                detectedAt = input.k(descriptor, 2);
                MilestoneDto.Serializer serializer = MilestoneDto.Serializer.INSTANCE;
                previous = (MilestoneDto) input.u(descriptor, 3, serializer, null);
                current = (MilestoneDto) input.u(descriptor, 4, serializer, null);
                seen = 31;
            } else {
                // Otherwise input.v names the next field index until it returns -1, and each read
                // sets that field's bit. A repeated index overwrites the earlier value; for the
                // two milestone fields, the earlier value is passed to input.u.
                seen = 0;
                boolean reading = true;
                while (reading) {
                    int index = input.v(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            milestoneId = input.g(descriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            entryId = input.g(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            detectedAt = input.k(descriptor, 2);
                            seen |= 4;
                            break;
                        case 3:
                            previous = (MilestoneDto) input.u(descriptor, 3, MilestoneDto.Serializer.INSTANCE, previous);
                            seen |= 8;
                            break;
                        case 4:
                            current = (MilestoneDto) input.u(descriptor, 4, MilestoneDto.Serializer.INSTANCE, current);
                            seen |= 0x10;
                            break;
                        default:
                            // Any index other than -1 and 0 to 4 ends decoding with E4.f_2
                            // carrying that index.
                            throw new E4.f_2(index);
                    }
                }
            }
            input.a(descriptor);
            // input.a runs on the descriptor before the instance is built, and the seen mask goes
            // to the bitmask constructor, which compares it with 31.
            return new MilestoneChange(seen, milestoneId, entryId, detectedAt, previous, current, null);
        }
    }
}

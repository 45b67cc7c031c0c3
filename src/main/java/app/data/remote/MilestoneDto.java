/*
 * Holds one milestone record that moves through a serialized form as seventeen named elements,
 * plus a parsed Instant or LocalDate derived from them. The main constructor and the mask-driven
 * constructor used by deserialization both fill the element fields and then compute parsedInstant
 * and parsedDate. They parse only when timeState is "known", precision picks the matching text
 * field and identityNeedsReview is false, and any parse failure leaves the value null. The nested
 * Serializer reads elements while recording a presence bitmask and passes it to the constructor,
 * which restores defaults for absent elements; writeSelf writes in the other direction and omits
 * defaults. copy and copy$default route through the main constructor, so derived values are always
 * recomputed from the new fields.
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

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.LocalDate;

/**
 * Immutable value: no field is reassigned after construction. equals, hashCode and toString cover
 * the seventeen element fields but not parsedInstant or parsedDate; those are computed only from
 * the element fields, so equal instances also agree on them.
 */
public final class MilestoneDto {
    /**
     * Entry point for callers that need the KSerializer; it hands back the single
     * Serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion(null);
    public static final int FLAG_BITS = 8;
    /**
     * Element 0; required both by the constructor null check and by the deserialization mask
     * check.
     */
    private final String id;
    /**
     * Element 1; required in the same two ways as id.
     */
    private final String kind;
    /**
     * Nullable element 2, null when absent from input.
     */
    private final String rawValue;
    /**
     * Element 3; never null. Absent input yields "missing", and only the value "known" allows
     * either parsed value to be computed.
     */
    private final String timeState;
    /**
     * Element 4; "instant" selects instantUtc for parsing and "date" selects dateValue. Any other
     * value, or null, leaves both parsed values null.
     */
    private final String precision;
    private final String timezoneRaw;
    /**
     * Element 6; text handed to Instant.parse, which expects the ISO instant form with a UTC
     * offset.
     */
    private final String instantUtc;
    /**
     * Element 7; text handed to LocalDate.parse, which expects the ISO year-month-day form.
     */
    private final String dateValue;
    private final String sourceField;
    private final String sourceUrl;
    private final String sourceText;
    private final String phaseId;
    private final String phaseLabel;
    private final String decisionScope;
    private final String periodId;
    private final String legacyDeadline;
    /**
     * Element 16; when true, both parsed values are null regardless of the other fields.
     */
    private final boolean identityNeedsReview;
    /**
     * Non-null only for a known, instant-precision, unreviewed milestone whose instantUtc parses.
     */
    private final Instant parsedInstant;
    /**
     * Non-null only for a known, date-precision, unreviewed milestone whose dateValue parses.
     * Because precision cannot equal both "instant" and "date", at most one of the two parsed
     * values is non-null.
     */
    private final LocalDate parsedDate;

    /**
     * The three non-null checks throw before any field is set, so a null id, kind or timeState
     * never produces an instance. Example: timeState "known", precision "date",
     * identityNeedsReview false and a valid dateValue give a non-null parsedDate and a null
     * parsedInstant.
     */
    public MilestoneDto(String id, String kind, String rawValue, String timeState, String precision, String timezoneRaw, String instantUtc, String dateValue, String sourceField, String sourceUrl, String sourceText, String phaseId, String phaseLabel, String decisionScope, String periodId, String legacyDeadline, boolean identityNeedsReview) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(timeState, "timeState");
        this.id = id;
        this.kind = kind;
        this.rawValue = rawValue;
        this.timeState = timeState;
        this.precision = precision;
        this.timezoneRaw = timezoneRaw;
        this.instantUtc = instantUtc;
        this.dateValue = dateValue;
        this.sourceField = sourceField;
        this.sourceUrl = sourceUrl;
        this.sourceText = sourceText;
        this.phaseId = phaseId;
        this.phaseLabel = phaseLabel;
        this.decisionScope = decisionScope;
        this.periodId = periodId;
        this.legacyDeadline = legacyDeadline;
        this.identityNeedsReview = identityNeedsReview;
        // Starts null so that every path skipping the date parse leaves parsedDate null.
        LocalDate date = null;
        Instant instant;
        // Only known, unreviewed values are parsed; text that fails to parse yields null.
        if (Intrinsics.areEqual(timeState, "known") && Intrinsics.areEqual(precision, "instant") && !identityNeedsReview && instantUtc != null) {
            Object result;
            try {
                // A parse exception is caught and wrapped as a Result failure instead of escaping
                // the constructor. Malformed server text therefore still yields an instance.
                result = Instant.parse(instantUtc);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            // A failure maps to null and a success is the parsed Instant itself.
            instant = (Instant) (result instanceof Result.Failure ? null : result);
        } else {
            instant = null;
        }
        this.parsedInstant = instant;
        // Reads the just-assigned fields, which hold the same values as the parameters.
        if (Intrinsics.areEqual(this.timeState, "known") && Intrinsics.areEqual(this.precision, "date") && !this.identityNeedsReview) {
            String dateText = this.dateValue;
            // A null dateValue skips parsing even when every other condition holds.
            if (dateText != null) {
                Object result;
                try {
                    result = LocalDate.parse(dateText);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                date = (LocalDate) (result instanceof Result.Failure ? null : result);
            }
        }
        this.parsedDate = date;
    }

    // Bits of mask that are set select the default value for the matching parameter.
    public MilestoneDto(String id, String kind, String rawValue, String timeState, String precision, String timezoneRaw, String instantUtc, String dateValue, String sourceField, String sourceUrl, String sourceText, String phaseId, String phaseLabel, String decisionScope, String periodId, String legacyDeadline, boolean identityNeedsReview, int mask, DefaultConstructorMarker marker) {
        // Bits 0x1 and 0x2 have no branch here, so id and kind always come from the arguments and
        // must be real values. Example: a mask of 0x18 replaces timeState with "missing" and
        // precision with null, so both parsed values end up null. Bit 0x10000 forces
        // identityNeedsReview to false.
        this(id, kind, (mask & 4) != 0 ? null : rawValue, (mask & 8) != 0 ? "missing" : timeState, (mask & 0x10) != 0 ? null : precision,
                (mask & 0x20) != 0 ? null : timezoneRaw, (mask & 0x40) != 0 ? null : instantUtc, (mask & 0x80) != 0 ? null : dateValue,
                (mask & 0x100) != 0 ? null : sourceField, (mask & 0x200) != 0 ? null : sourceUrl, (mask & 0x400) != 0 ? null : sourceText,
                (mask & 0x800) != 0 ? null : phaseId, (mask & 0x1000) != 0 ? null : phaseLabel, (mask & 0x2000) != 0 ? null : decisionScope,
                (mask & 0x4000) != 0 ? null : periodId, (0x8000 & mask) != 0 ? null : legacyDeadline, (mask & 0x10000) != 0 ? false : identityNeedsReview);
    }

    /**
     * A set bit keeps this object's current value for that parameter, and a clear bit takes the
     * argument; bit 0x1 is id and bit 0x10000 is identityNeedsReview. Example: mask 0x1FFBF keeps
     * everything except instantUtc (bit 0x40). The result goes through copy, so the parsed values
     * are recomputed for the new instantUtc.
     */
    public static MilestoneDto copy$default(MilestoneDto milestoneDto, String id, String kind, String rawValue, String timeState, String precision, String timezoneRaw, String instantUtc, String dateValue, String sourceField, String sourceUrl, String sourceText, String phaseId, String phaseLabel, String decisionScope, String periodId, String legacyDeadline, boolean identityNeedsReview, int mask, Object object) {
        return milestoneDto.copy((mask & 1) != 0 ? milestoneDto.id : id, (mask & 2) != 0 ? milestoneDto.kind : kind,
                (mask & 4) != 0 ? milestoneDto.rawValue : rawValue, (mask & 8) != 0 ? milestoneDto.timeState : timeState,
                (mask & 16) != 0 ? milestoneDto.precision : precision, (mask & 32) != 0 ? milestoneDto.timezoneRaw : timezoneRaw,
                (mask & 64) != 0 ? milestoneDto.instantUtc : instantUtc, (mask & 128) != 0 ? milestoneDto.dateValue : dateValue,
                (mask & 256) != 0 ? milestoneDto.sourceField : sourceField, (mask & 512) != 0 ? milestoneDto.sourceUrl : sourceUrl,
                (mask & 1024) != 0 ? milestoneDto.sourceText : sourceText, (mask & 2048) != 0 ? milestoneDto.phaseId : phaseId,
                (mask & 4096) != 0 ? milestoneDto.phaseLabel : phaseLabel, (mask & 8192) != 0 ? milestoneDto.decisionScope : decisionScope,
                (mask & 16384) != 0 ? milestoneDto.periodId : periodId, (mask & 32768) != 0 ? milestoneDto.legacyDeadline : legacyDeadline,
                (mask & 65536) != 0 ? milestoneDto.identityNeedsReview : identityNeedsReview);
    }

    /**
     * Element indices here must match the descriptor order. id and kind are always written. Every
     * other element is skipped while it holds its default (null, "missing" or false), unless
     * output.shouldEncodeElementDefault returns true for that index. The reader then restores the same default.
     */
    public static final void writeSelf(MilestoneDto self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Written unconditionally because the reader throws when bit 0x1 or 0x2 is missing from
        // its mask.
        output.encodeStringElement(serialDesc, 0, self.id);
        output.encodeStringElement(serialDesc, 1, self.kind);
        // The nullable serializer lets an explicit null be written when the format asks for
        // defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.rawValue != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.rawValue);
        }
        // The default for this element is the string "missing" rather than null, so the test
        // compares text. This keeps the omission consistent with what the reader restores.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.timeState, "missing")) {
            output.encodeStringElement(serialDesc, 3, self.timeState);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.precision != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.precision);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.timezoneRaw != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.timezoneRaw);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.instantUtc != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.instantUtc);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.dateValue != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, self.dateValue);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || self.sourceField != null) {
            output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, self.sourceField);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || self.sourceUrl != null) {
            output.encodeNullableSerializableElement(serialDesc, 9, StringSerializer.INSTANCE, self.sourceUrl);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 10) || self.sourceText != null) {
            output.encodeNullableSerializableElement(serialDesc, 10, StringSerializer.INSTANCE, self.sourceText);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 11) || self.phaseId != null) {
            output.encodeNullableSerializableElement(serialDesc, 11, StringSerializer.INSTANCE, self.phaseId);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 12) || self.phaseLabel != null) {
            output.encodeNullableSerializableElement(serialDesc, 12, StringSerializer.INSTANCE, self.phaseLabel);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 13) || self.decisionScope != null) {
            output.encodeNullableSerializableElement(serialDesc, 13, StringSerializer.INSTANCE, self.decisionScope);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 14) || self.periodId != null) {
            output.encodeNullableSerializableElement(serialDesc, 14, StringSerializer.INSTANCE, self.periodId);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 15) || self.legacyDeadline != null) {
            output.encodeNullableSerializableElement(serialDesc, 15, StringSerializer.INSTANCE, self.legacyDeadline);
        }
        // false is the default, so only a true flag is written unless shouldEncodeElementDefault asks for the
        // element.
        if (output.shouldEncodeElementDefault(serialDesc, 16) || self.identityNeedsReview) {
            output.encodeBooleanElement(serialDesc, 16, self.identityNeedsReview);
        }
    }

    /**
     * Repeats the constructor's three null checks and then builds a fresh instance, so the derived
     * values follow the new fields. Example: copying a date-precision milestone with precision set
     * to "instant" clears parsedDate, and sets parsedInstant only if instantUtc parses.
     */
    public final MilestoneDto copy(String id, String kind, String rawValue, String timeState, String precision, String timezoneRaw, String instantUtc, String dateValue, String sourceField, String sourceUrl, String sourceText, String phaseId, String phaseLabel, String decisionScope, String periodId, String legacyDeadline, boolean identityNeedsReview) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(timeState, "timeState");
        return new MilestoneDto(id, kind, rawValue, timeState, precision, timezoneRaw, instantUtc, dateValue, sourceField, sourceUrl, sourceText, phaseId, phaseLabel, decisionScope, periodId, legacyDeadline, identityNeedsReview);
    }

    public final String getDateValue() {
        return this.dateValue;
    }

    public final String getDecisionScope() {
        return this.decisionScope;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean getIdentityNeedsReview() {
        return this.identityNeedsReview;
    }

    public final String getInstantUtc() {
        return this.instantUtc;
    }

    public final String getKind() {
        return this.kind;
    }

    public final String getLegacyDeadline() {
        return this.legacyDeadline;
    }

    public final String getPeriodId() {
        return this.periodId;
    }

    public final String getPhaseId() {
        return this.phaseId;
    }

    public final String getPhaseLabel() {
        return this.phaseLabel;
    }

    public final String getPrecision() {
        return this.precision;
    }

    /**
     * Plain accessor for element 2, under the name as declared.
     */
    public final String getRawValue$app_debug() {
        return this.rawValue;
    }

    /**
     * Null unless the date conditions held at construction and dateValue parsed.
     */
    public final LocalDate getParsedDate() {
        return this.parsedDate;
    }

    /**
     * Null unless the instant conditions held at construction and instantUtc parsed.
     */
    public final Instant getParsedInstant() {
        return this.parsedInstant;
    }

    public final String getSourceText() {
        return this.sourceText;
    }

    public final String getTimeState() {
        return this.timeState;
    }

    public final String getTimezoneRaw$app_debug() {
        return this.timezoneRaw;
    }

    /**
     * Compares the element fields in declaration order and stops at the first difference. The
     * parsed values are not compared; they follow from the compared fields.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MilestoneDto)) {
            return false;
        }
        MilestoneDto that = (MilestoneDto) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, that.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rawValue, that.rawValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeState, that.timeState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.precision, that.precision)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timezoneRaw, that.timezoneRaw)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.instantUtc, that.instantUtc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dateValue, that.dateValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceField, that.sourceField)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceUrl, that.sourceUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceText, that.sourceText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phaseId, that.phaseId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phaseLabel, that.phaseLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.decisionScope, that.decisionScope)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.periodId, that.periodId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyDeadline, that.legacyDeadline)) {
            return false;
        }
        // The primitive flag is compared with == and is the last check.
        return this.identityNeedsReview == that.identityNeedsReview;
    }

    @Override
    public int hashCode() {
        // Polynomial hash with multiplier 31 over the same fields equals compares, so equal
        // instances hash equally. id, kind and timeState are never null and are hashed directly.
        int result = (this.id.hashCode() * 31 + this.kind.hashCode()) * 31;
        // Each nullable field contributes 0 when null, so a null field and an empty-hash field are
        // told apart only by equals.
        result = ((result + (this.rawValue == null ? 0 : this.rawValue.hashCode())) * 31 + this.timeState.hashCode()) * 31;
        result = (result + (this.precision == null ? 0 : this.precision.hashCode())) * 31;
        result = (result + (this.timezoneRaw == null ? 0 : this.timezoneRaw.hashCode())) * 31;
        result = (result + (this.instantUtc == null ? 0 : this.instantUtc.hashCode())) * 31;
        result = (result + (this.dateValue == null ? 0 : this.dateValue.hashCode())) * 31;
        result = (result + (this.sourceField == null ? 0 : this.sourceField.hashCode())) * 31;
        result = (result + (this.sourceUrl == null ? 0 : this.sourceUrl.hashCode())) * 31;
        result = (result + (this.sourceText == null ? 0 : this.sourceText.hashCode())) * 31;
        result = (result + (this.phaseId == null ? 0 : this.phaseId.hashCode())) * 31;
        result = (result + (this.phaseLabel == null ? 0 : this.phaseLabel.hashCode())) * 31;
        result = (result + (this.decisionScope == null ? 0 : this.decisionScope.hashCode())) * 31;
        result = (result + (this.periodId == null ? 0 : this.periodId.hashCode())) * 31;
        // Boolean.hashCode adds 1231 for true and 1237 for false as the final term.
        return (result + (this.legacyDeadline == null ? 0 : this.legacyDeadline.hashCode())) * 31 + Boolean.hashCode(this.identityNeedsReview);
    }

    @Override
    public String toString() {
        // Lists the raw element values only; parsed values do not appear.
        return "MilestoneDto(id=" + this.id + ", kind=" + this.kind + ", rawValue=" + this.rawValue + ", timeState=" + this.timeState + ", precision=" + this.precision + ", timezoneRaw=" + this.timezoneRaw + ", instantUtc=" + this.instantUtc + ", dateValue=" + this.dateValue + ", sourceField=" + this.sourceField + ", sourceUrl=" + this.sourceUrl + ", sourceText=" + this.sourceText + ", phaseId=" + this.phaseId + ", phaseLabel=" + this.phaseLabel + ", decisionScope=" + this.decisionScope + ", periodId=" + this.periodId + ", legacyDeadline=" + this.legacyDeadline + ", identityNeedsReview=" + this.identityNeedsReview + ")";
    }

    // Bit i of mask is set when element i was read; id and kind are required.
    public MilestoneDto(int mask, String id, String kind, String rawValue, String timeState, String precision, String timezoneRaw, String instantUtc, String dateValue, String sourceField, String sourceUrl, String sourceText, String phaseId, String phaseLabel, String decisionScope, String periodId, String legacyDeadline, boolean identityNeedsReview, SerializationConstructorMarker marker) {
        // Mask 3 covers bits 0x1 and 0x2 (id and kind). Example: mask 0x5 holds id and rawValue
        // but not kind; 0x5 & 3 = 1, which is not 3, so the call throws a missing-field exception
        // naming the absent elements from the descriptor.
        if (3 != (mask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, MilestoneDto.Serializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.kind = kind;
        // Starts null so any skipped date branch leaves parsedDate null.
        LocalDate date = null;
        // Each clear bit sets the same default the default-mask constructor uses. Elements that
        // writeSelf left out as defaults therefore come back with equal values.
        if ((mask & 4) == 0) {
            this.rawValue = null;
        } else {
            this.rawValue = rawValue;
        }
        if ((mask & 8) == 0) {
            // An absent time_state becomes "missing", which blocks both parses below.
            this.timeState = "missing";
        } else {
            this.timeState = timeState;
        }
        if ((mask & 16) == 0) {
            this.precision = null;
        } else {
            this.precision = precision;
        }
        if ((mask & 32) == 0) {
            this.timezoneRaw = null;
        } else {
            this.timezoneRaw = timezoneRaw;
        }
        if ((mask & 64) == 0) {
            this.instantUtc = null;
        } else {
            this.instantUtc = instantUtc;
        }
        if ((mask & 128) == 0) {
            this.dateValue = null;
        } else {
            this.dateValue = dateValue;
        }
        if ((mask & 256) == 0) {
            this.sourceField = null;
        } else {
            this.sourceField = sourceField;
        }
        if ((mask & 512) == 0) {
            this.sourceUrl = null;
        } else {
            this.sourceUrl = sourceUrl;
        }
        if ((mask & 1024) == 0) {
            this.sourceText = null;
        } else {
            this.sourceText = sourceText;
        }
        if ((mask & 2048) == 0) {
            this.phaseId = null;
        } else {
            this.phaseId = phaseId;
        }
        if ((mask & 4096) == 0) {
            this.phaseLabel = null;
        } else {
            this.phaseLabel = phaseLabel;
        }
        if ((mask & 8192) == 0) {
            this.decisionScope = null;
        } else {
            this.decisionScope = decisionScope;
        }
        if ((mask & 16384) == 0) {
            this.periodId = null;
        } else {
            this.periodId = periodId;
        }
        if ((mask & 32768) == 0) {
            this.legacyDeadline = null;
        } else {
            this.legacyDeadline = legacyDeadline;
        }
        // An absent identity_needs_review reads as false, which on its own does not block parsing.
        this.identityNeedsReview = (mask & 65536) == 0 ? false : identityNeedsReview;
        String instantText;
        Instant instant;
        // Follows the same rule as the main constructor; the two must be changed together, or
        // decoded and hand-built instances will derive different values. instantText is assigned
        // only once the earlier conditions have passed.
        if (Intrinsics.areEqual(this.timeState, "known") && Intrinsics.areEqual(this.precision, "instant") && !this.identityNeedsReview && (instantText = this.instantUtc) != null) {
            Object result;
            try {
                result = Instant.parse(instantText);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            // A parse failure yields null instead of failing deserialization of the whole record.
            instant = (Instant) (result instanceof Result.Failure ? null : result);
        } else {
            instant = null;
        }
        this.parsedInstant = instant;
        // Date parsing runs only for "date" precision, so for any given instance at most one of
        // this branch and the instant branch can apply.
        if (Intrinsics.areEqual(this.timeState, "known") && Intrinsics.areEqual(this.precision, "date") && !this.identityNeedsReview) {
            String dateText = this.dateValue;
            if (dateText != null) {
                Object result;
                try {
                    result = LocalDate.parse(dateText);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                date = (LocalDate) (result instanceof Result.Failure ? null : result);
            }
        }
        this.parsedDate = date;
    }

    public static final class Companion {

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the shared singleton; no new serializer is built per call.
         */
        public final KSerializer serializer() {
            return MilestoneDto.Serializer.INSTANCE;
        }
    }

    /**
     * Maps MilestoneDto to and from any kotlinx format through one fixed descriptor. Element
     * indices are shared by the descriptor, childSerializers, deserialize, writeSelf and the mask
     * bits (bit 1 << i for index i).
     */
    public static final class Serializer implements GeneratedSerializer {

        /**
         * Declared before the static block so it is already assigned when the descriptor below is
         * built with it; Java runs static initializers in textual order.
         */
        public static final MilestoneDto.Serializer INSTANCE = new MilestoneDto.Serializer();
        public static final int FLAG_BITS;
        private static final SerialDescriptor descriptor;

        static {
            FLAG_BITS = 8;
            // Seventeen elements; the count must match the addElement calls and the mask width
            // used in deserialize.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bellavo.app.core.data.remote.MilestoneDto", INSTANCE, 17);
            // The second argument marks the element optional. id and kind are registered as
            // required, matching the mask check in the deserializing constructor.
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("kind", false);
            // Wire names are snake_case, so the input keys differ from the field names.
            serialDescriptor.addElement("raw_value", true);
            serialDescriptor.addElement("time_state", true);
            serialDescriptor.addElement("precision", true);
            serialDescriptor.addElement("timezone_raw", true);
            serialDescriptor.addElement("instant_utc", true);
            serialDescriptor.addElement("date_value", true);
            serialDescriptor.addElement("source_field", true);
            serialDescriptor.addElement("source_url", true);
            serialDescriptor.addElement("source_text", true);
            serialDescriptor.addElement("phase_id", true);
            serialDescriptor.addElement("phase_label", true);
            serialDescriptor.addElement("decision_scope", true);
            serialDescriptor.addElement("period_id", true);
            serialDescriptor.addElement("legacy_deadline", true);
            serialDescriptor.addElement("identity_needs_review", true);
            descriptor = serialDescriptor;
        }

        private Serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            final StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[] { stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE };
        }

        @Override
        public final MilestoneDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final SerialDescriptor descriptor = MilestoneDto.Serializer.descriptor;
            final CompositeDecoder composite = decoder.beginStructure(descriptor);
            int mask = 0;
            String id;
            String kind;
            String rawValue;
            String timeState;
            String precision;
            String timezoneRaw;
            String instantUtc;
            String dateValue;
            String sourceField;
            String sourceUrl;
            String sourceText;
            String phaseId;
            String phaseLabel;
            String decisionScope;
            String periodId;
            String legacyDeadline;
            boolean identityNeedsReview;
            // In this mode the format promises every element in index order, so every element is
            // read and nothing is left absent.
            if (composite.decodeSequentially()) {
                id = composite.decodeStringElement(descriptor, 0);
                kind = composite.decodeStringElement(descriptor, 1);
                final StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // The null argument is the previous value, since nothing was read before this
                // element.
                rawValue = (String) composite.decodeNullableSerializableElement(descriptor, 2, stringSerializer, null);
                // time_state is read as a plain string, so a null here is not accepted.
                timeState = composite.decodeStringElement(descriptor, 3);
                precision = (String) composite.decodeNullableSerializableElement(descriptor, 4, stringSerializer, null);
                timezoneRaw = (String) composite.decodeNullableSerializableElement(descriptor, 5, stringSerializer, null);
                instantUtc = (String) composite.decodeNullableSerializableElement(descriptor, 6, stringSerializer, null);
                dateValue = (String) composite.decodeNullableSerializableElement(descriptor, 7, stringSerializer, null);
                sourceField = (String) composite.decodeNullableSerializableElement(descriptor, 8, stringSerializer, null);
                sourceUrl = (String) composite.decodeNullableSerializableElement(descriptor, 9, stringSerializer, null);
                sourceText = (String) composite.decodeNullableSerializableElement(descriptor, 10, stringSerializer, null);
                phaseId = (String) composite.decodeNullableSerializableElement(descriptor, 11, stringSerializer, null);
                phaseLabel = (String) composite.decodeNullableSerializableElement(descriptor, 12, stringSerializer, null);
                decisionScope = (String) composite.decodeNullableSerializableElement(descriptor, 13, stringSerializer, null);
                periodId = (String) composite.decodeNullableSerializableElement(descriptor, 14, stringSerializer, null);
                legacyDeadline = (String) composite.decodeNullableSerializableElement(descriptor, 15, stringSerializer, null);
                identityNeedsReview = composite.decodeBooleanElement(descriptor, 16);
                // 131071 is 0x1FFFF: all seventeen bits set, so the constructor keeps every
                // decoded value and the required-field check passes.
                mask = 131071;
            } else {
                // Index-driven mode: elements arrive in any order and any number, so each local
                // starts as a placeholder that only matters if its bit is later set.
                boolean reading = true;
                id = null;
                kind = null;
                rawValue = null;
                timeState = null;
                precision = null;
                timezoneRaw = null;
                instantUtc = null;
                dateValue = null;
                sourceField = null;
                sourceUrl = null;
                sourceText = null;
                phaseId = null;
                phaseLabel = null;
                decisionScope = null;
                periodId = null;
                legacyDeadline = null;
                identityNeedsReview = false;
                while (reading) {
                    // -1 is the decoder's done signal and ends the loop.
                    int index = composite.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            // A repeated key is read again and overwrites the earlier value;
                            // setting the bit again leaves the mask unchanged.
                            id = composite.decodeStringElement(descriptor, 0);
                            mask |= 1;
                            break;
                        case 1:
                            kind = composite.decodeStringElement(descriptor, 1);
                            mask |= 2;
                            break;
                        case 2:
                            // The value read earlier, or null, is passed as the previous value for
                            // this element.
                            rawValue = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, rawValue);
                            mask |= 4;
                            break;
                        case 3:
                            timeState = composite.decodeStringElement(descriptor, 3);
                            mask |= 8;
                            break;
                        case 4:
                            precision = (String) composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, precision);
                            mask |= 16;
                            break;
                        case 5:
                            timezoneRaw = (String) composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, timezoneRaw);
                            mask |= 32;
                            break;
                        case 6:
                            instantUtc = (String) composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, instantUtc);
                            mask |= 64;
                            break;
                        case 7:
                            dateValue = (String) composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, dateValue);
                            mask |= 128;
                            break;
                        case 8:
                            sourceField = (String) composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, sourceField);
                            mask |= 256;
                            break;
                        case 9:
                            sourceUrl = (String) composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer.INSTANCE, sourceUrl);
                            mask |= 512;
                            break;
                        case 10:
                            sourceText = (String) composite.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, sourceText);
                            mask |= 1024;
                            break;
                        case 11:
                            phaseId = (String) composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, phaseId);
                            mask |= 2048;
                            break;
                        case 12:
                            phaseLabel = (String) composite.decodeNullableSerializableElement(descriptor, 12, StringSerializer.INSTANCE, phaseLabel);
                            mask |= 4096;
                            break;
                        case 13:
                            decisionScope = (String) composite.decodeNullableSerializableElement(descriptor, 13, StringSerializer.INSTANCE, decisionScope);
                            mask |= 8192;
                            break;
                        case 14:
                            periodId = (String) composite.decodeNullableSerializableElement(descriptor, 14, StringSerializer.INSTANCE, periodId);
                            mask |= 16384;
                            break;
                        case 15:
                            legacyDeadline = (String) composite.decodeNullableSerializableElement(descriptor, 15, StringSerializer.INSTANCE, legacyDeadline);
                            mask |= 32768;
                            break;
                        case 16:
                            identityNeedsReview = composite.decodeBooleanElement(descriptor, 16);
                            mask |= 65536;
                            break;
                        // Any index outside 0 through 16 throws UnknownFieldException.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure is closed before construction, so a missing-field error from the
            // constructor surfaces only after the input has been fully consumed.
            composite.endStructure(descriptor);
            // The constructor, not this method, rejects input that lacks id or kind.
            return new MilestoneDto(mask, id, kind, rawValue, timeState, precision, timezoneRaw, instantUtc, dateValue, sourceField, sourceUrl, sourceText, phaseId, phaseLabel, decisionScope, periodId, legacyDeadline, identityNeedsReview, null);
        }

        /**
         * Order matters: open the structure, write elements through writeSelf, then close it with
         * the same descriptor.
         */
        public final void encodeValue(Encoder encoder, MilestoneDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final SerialDescriptor descriptor = MilestoneDto.Serializer.descriptor;
            final CompositeEncoder composite = encoder.beginStructure(descriptor);
            MilestoneDto.writeSelf(value, composite, descriptor);
            composite.endStructure(descriptor);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return Serializer.descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            encodeValue(encoder, (MilestoneDto) value);
        }
    }
}

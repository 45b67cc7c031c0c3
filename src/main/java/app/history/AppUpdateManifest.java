/*
 * Holds one update-manifest record and its kotlinx.serialization serializer, which writes the
 * record's twelve elements and reads them back. Encoding goes through Serializer.write, which
 * brackets writeSelf between beginStructure and endStructure. Decoding goes through
 * Serializer.deserialize, which gathers values and a bitmask of the elements it has seen and
 * passes both to the mask-checking constructor. The descriptor built in Serializer's static block
 * fixes element indices 0 to 11, and writeSelf, deserialize and both childSerializers arrays must
 * all follow that same order. equals, hashCode and toString cover all twelve values.
 */
package app.history;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AppUpdateManifest {
    /**
     * Single holder whose serializer() hands out Serializer.INSTANCE; the null argument selects
     * the constructor that takes a DefaultConstructorMarker.
     */
    public static final Companion Companion = new Companion(null);
    public static final int STABLE_BITS = 8;
    private final String applicationId;
    private final String channel;
    private final String downloadUrl;
    private final int minSdk;
    private final String pageUrl;
    private final String publishedAt;
    /**
     * Language or locale keys to note text, per the String-to-String map serializer at index 10;
     * insertion order is kept when decoding through LinkedHashMapSerializer.
     */
    private final Map<String, String> releaseNotes;
    private final String sha256;
    private final long sizeBytes;
    private final int schemaVersion;
    private final String versionName;
    private final long versionCode;

    /**
     * Deserialization constructor: bit i of seen is set when element i was decoded, and 4095 is
     * bits 0 to 11 together. Example: a payload without pageUrl leaves bit 11 (2048) clear, so
     * seen is 2047, 2047 & 4095 = 2047, which is not 4095, and the constructor throws before any
     * field is assigned.
     */
    public AppUpdateManifest(int seen, int schemaVersion, String applicationId, String channel, long versionCode, String versionName, int minSdk, String downloadUrl, String publishedAt, String sha256, long sizeBytes, Map releaseNotes, String pageUrl, SerializationConstructorMarker serializationConstructorMarker) {
        // all twelve fields are required
        if (4095 != (seen & 4095)) {
            // Passes the descriptor along with the mask and the required pattern so the thrown
            // exception can report which named elements were absent.
            PluginExceptionsKt.throwMissingFieldException(seen, 4095, Serializer.INSTANCE.getDescriptor());
        }
        // Values are stored as given with no further checks; the mask test above is the only
        // validation here.
        this.schemaVersion = schemaVersion;
        this.applicationId = applicationId;
        this.channel = channel;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.minSdk = minSdk;
        this.downloadUrl = downloadUrl;
        this.publishedAt = publishedAt;
        this.sha256 = sha256;
        this.sizeBytes = sizeBytes;
        this.releaseNotes = releaseNotes;
        this.pageUrl = pageUrl;
    }

    public final String getApplicationId() {
        return this.applicationId;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final int getMinSdk() {
        return this.minSdk;
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public final String getPublishedAt() {
        return this.publishedAt;
    }

    public final Map<String, String> getReleaseNotes() {
        return this.releaseNotes;
    }

    public final int getSchemaVersion() {
        return this.schemaVersion;
    }

    public final String getSha256() {
        return this.sha256;
    }

    public final long getSizeBytes() {
        return this.sizeBytes;
    }

    public final long getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }


    /**
     * Indexed by element position; only index 10 holds a serializer because the map is written
     * with encodeSerializableElement, while the other eleven elements use the primitive encode and
     * decode calls and need no entry.
     */
    private static final KSerializer[] childSerializers = {null, null, null, null, null, null, null, null, null, null, new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), null};

    @Override
    public int hashCode() {
        // Folds all twelve values with the usual multiply-by-31 scheme in declaration order, so
        // objects equal under equals produce the same hash; the map contributes Map.hashCode,
        // which does not depend on entry order.
        return (((((((((((((((((((((Integer.hashCode(this.schemaVersion) * 31) + this.applicationId.hashCode()) * 31) + this.channel.hashCode()) * 31) + Long.hashCode(this.versionCode)) * 31) + this.versionName.hashCode()) * 31) + Integer.hashCode(this.minSdk)) * 31) + this.downloadUrl.hashCode()) * 31) + this.publishedAt.hashCode()) * 31) + this.sha256.hashCode()) * 31) + Long.hashCode(this.sizeBytes)) * 31) + this.releaseNotes.hashCode()) * 31) + this.pageUrl.hashCode();
    }

    @Override
    public String toString() {
        int schemaVersion = this.schemaVersion;
        String applicationId = this.applicationId;
        String channel = this.channel;
        long versionCode = this.versionCode;
        String versionName = this.versionName;
        int minSdk = this.minSdk;
        String downloadUrl = this.downloadUrl;
        String publishedAt = this.publishedAt;
        String sha256 = this.sha256;
        long sizeBytes = this.sizeBytes;
        Map releaseNotes = this.releaseNotes;
        String pageUrl = this.pageUrl;
        // releaseNotes is rendered with the map's own toString, so the note text appears in full
        // inside the output.
        return "AppUpdateManifest(schemaVersion=" + schemaVersion + ", applicationId=" + applicationId + ", channel=" + channel + ", versionCode=" + versionCode + ", versionName=" + versionName + ", minSdk=" + minSdk + ", downloadUrl=" + downloadUrl + ", publishedAt=" + publishedAt + ", sha256=" + sha256 + ", sizeBytes=" + sizeBytes + ", releaseNotes=" + releaseNotes + ", pageUrl=" + pageUrl + ")";
    }



    /**
     * Writes element indices 0 to 11 in the exact order the descriptor declares them; changing an
     * index here without changing addElement order and deserialize would make stored data decode
     * into the wrong fields.
     */
    public static final void writeSelf(AppUpdateManifest self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializers = childSerializers;
        output.encodeIntElement(serialDesc, 0, self.schemaVersion);
        output.encodeStringElement(serialDesc, 1, self.applicationId);
        output.encodeStringElement(serialDesc, 2, self.channel);
        output.encodeLongElement(serialDesc, 3, self.versionCode);
        output.encodeStringElement(serialDesc, 4, self.versionName);
        output.encodeIntElement(serialDesc, 5, self.minSdk);
        output.encodeStringElement(serialDesc, 6, self.downloadUrl);
        output.encodeStringElement(serialDesc, 7, self.publishedAt);
        output.encodeStringElement(serialDesc, 8, self.sha256);
        output.encodeLongElement(serialDesc, 9, self.sizeBytes);
        // Uses the shared map serializer at index 10 so writing and reading the notes go through
        // the same element type.
        output.encodeSerializableElement(serialDesc, 10, serializers[10], self.releaseNotes);
        output.encodeStringElement(serialDesc, 11, self.pageUrl);
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuit first, then each value in declaration order, returning false at
        // the first mismatch; Intrinsics.areEqual compares references with equals and also handles
        // nulls.
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppUpdateManifest)) {
            return false;
        }
        AppUpdateManifest other = (AppUpdateManifest) o;
        if (this.schemaVersion != other.schemaVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(this.applicationId, other.applicationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channel, other.channel)) {
            return false;
        }
        if (this.versionCode != other.versionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionName, other.versionName)) {
            return false;
        }
        if (this.minSdk != other.minSdk) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadUrl, other.downloadUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publishedAt, other.publishedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sha256, other.sha256)) {
            return false;
        }
        if (this.sizeBytes != other.sizeBytes) {
            return false;
        }
        // Map equality compares entries only, so two manifests whose notes hold the same pairs in
        // different insertion order are equal.
        if (!Intrinsics.areEqual(this.releaseNotes, other.releaseNotes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pageUrl, other.pageUrl)) {
            return false;
        }
        return true;
    }


    /**
     * Returns the shared static array itself, which both Serializer methods read index 10 from, so
     * callers must not write into it.
     */
    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * Gives static access to the serializer without going through the nested class.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }


    }



    /**
     * Stateless singleton implementing the serializer contract; descriptor and INSTANCE are set
     * once in the static block, so every call shares the same descriptor object.
     */
    public static final class Serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final Serializer INSTANCE;
        public static final int STABLE_BITS = 8;

        private Serializer() {
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The serial name given here is a fixed string used by formats, independent of this
            // Java class's package and name; 12 is the element count that the addElement calls
            // below must match.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.bellavo.app.core.updates.AppUpdateManifest", serializer, 12);
            // The false argument marks each element as not optional, which matches the constructor
            // requiring all twelve mask bits.
            serialDesc.addElement("schemaVersion", false);
            serialDesc.addElement("applicationId", false);
            serialDesc.addElement("channel", false);
            serialDesc.addElement("versionCode", false);
            serialDesc.addElement("versionName", false);
            serialDesc.addElement("minSdk", false);
            serialDesc.addElement("downloadUrl", false);
            serialDesc.addElement("publishedAt", false);
            serialDesc.addElement("sha256", false);
            serialDesc.addElement("sizeBytes", false);
            serialDesc.addElement("releaseNotes", false);
            serialDesc.addElement("pageUrl", false);
            descriptor = serialDesc;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Casts without a check, so a value of another type fails with ClassCastException
            // before anything is written.
            write(encoder, (AppUpdateManifest) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Full per-element list in index order; primitives use their singleton serializers and
            // index 10 reuses the same map serializer instance that writeSelf and deserialize use.
            KSerializer releaseNotesSerializer = AppUpdateManifest.getChildSerializers()[10];
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE, releaseNotesSerializer, StringSerializer.INSTANCE};
        }

        @Override
        public final AppUpdateManifest deserialize(Decoder decoder) {
            // Reads one structure in one of two modes, then checks completeness through the
            // constructor's mask test.
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder compositeInput = decoder.beginStructure(serialDesc);
            KSerializer[] serializers = AppUpdateManifest.getChildSerializers();
            int seenMask = 0;
            Map releaseNotes;
            int schemaVersion;
            String applicationId;
            String channel;
            long versionCode;
            String versionName;
            int minSdk;
            String downloadUrl;
            String publishedAt;
            String sha256;
            long sizeBytes;
            String pageUrl;
            // When the decoder says it will supply elements in declaration order with none
            // missing, each index is read directly and the mask is set to all twelve bits without
            // tracking them one by one.
            if (compositeInput.decodeSequentially()) {
                schemaVersion = compositeInput.decodeIntElement(serialDesc, 0);
                applicationId = compositeInput.decodeStringElement(serialDesc, 1);
                channel = compositeInput.decodeStringElement(serialDesc, 2);
                versionCode = compositeInput.decodeLongElement(serialDesc, 3);
                versionName = compositeInput.decodeStringElement(serialDesc, 4);
                minSdk = compositeInput.decodeIntElement(serialDesc, 5);
                downloadUrl = compositeInput.decodeStringElement(serialDesc, 6);
                publishedAt = compositeInput.decodeStringElement(serialDesc, 7);
                sha256 = compositeInput.decodeStringElement(serialDesc, 8);
                sizeBytes = compositeInput.decodeLongElement(serialDesc, 9);
                // null as the previous value because nothing has been read for this element yet in
                // this mode.
                releaseNotes = (Map) compositeInput.decodeSerializableElement(serialDesc, 10, serializers[10], null);
                pageUrl = compositeInput.decodeStringElement(serialDesc, 11);
                seenMask = 4095;
            } else {
                // Index-driven mode: elements may come in any order or be absent, so every local
                // starts at 0, 0L or null and only the mask shows which were really read.
                boolean reading = true;
                releaseNotes = null;
                schemaVersion = 0;
                applicationId = null;
                channel = null;
                versionCode = 0L;
                versionName = null;
                minSdk = 0;
                downloadUrl = null;
                publishedAt = null;
                sha256 = null;
                sizeBytes = 0L;
                pageUrl = null;
                while (reading) {
                    // Returns the next element's index, or -1 when the structure has no more
                    // elements.
                    int index = compositeInput.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            schemaVersion = compositeInput.decodeIntElement(serialDesc, 0);
                            // Each case sets bit 1 << index, for example case 5 (minSdk) sets 32
                            // and case 10 sets 1024, so the finished mask shows exactly which
                            // indices appeared.
                            seenMask |= 1;
                            break;
                        case 1:
                            applicationId = compositeInput.decodeStringElement(serialDesc, 1);
                            seenMask |= 2;
                            break;
                        case 2:
                            channel = compositeInput.decodeStringElement(serialDesc, 2);
                            seenMask |= 4;
                            break;
                        case 3:
                            versionCode = compositeInput.decodeLongElement(serialDesc, 3);
                            seenMask |= 8;
                            break;
                        case 4:
                            versionName = compositeInput.decodeStringElement(serialDesc, 4);
                            seenMask |= 16;
                            break;
                        case 5:
                            minSdk = compositeInput.decodeIntElement(serialDesc, 5);
                            seenMask |= 32;
                            break;
                        case 6:
                            downloadUrl = compositeInput.decodeStringElement(serialDesc, 6);
                            seenMask |= 64;
                            break;
                        case 7:
                            publishedAt = compositeInput.decodeStringElement(serialDesc, 7);
                            seenMask |= 128;
                            break;
                        case 8:
                            sha256 = compositeInput.decodeStringElement(serialDesc, 8);
                            seenMask |= 256;
                            break;
                        case 9:
                            sizeBytes = compositeInput.decodeLongElement(serialDesc, 9);
                            seenMask |= 512;
                            break;
                        case 10:
                            // Passes the map already read, if any, so a repeated releaseNotes
                            // element is decoded together with the earlier value rather than from
                            // nothing.
                            releaseNotes = (Map) compositeInput.decodeSerializableElement(serialDesc, 10, serializers[10], releaseNotes);
                            seenMask |= 1024;
                            break;
                        case 11:
                            pageUrl = compositeInput.decodeStringElement(serialDesc, 11);
                            seenMask |= 2048;
                            break;
                        default:
                            // Any index outside 0 to 11 stops decoding with an
                            // UnknownFieldException that carries the index.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Ends the structure before the object is built, so a missing-field failure is raised
            // only after the input for this record is fully consumed.
            compositeInput.endStructure(serialDesc);
            // The trailing null fills the marker parameter that distinguishes this mask-checking
            // constructor.
            AppUpdateManifest appUpdateManifest = new AppUpdateManifest(seenMask, schemaVersion, applicationId, channel, versionCode, versionName, minSdk, downloadUrl, publishedAt, sha256, sizeBytes, releaseNotes, pageUrl, null);
            return appUpdateManifest;
        }

        /**
         * beginStructure, writeSelf and endStructure must run in this order so the encoder opens
         * and closes the record around its elements.
         */
        public final void write(Encoder encoder, AppUpdateManifest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder compositeOutput = encoder.beginStructure(serialDesc);
            AppUpdateManifest.writeSelf(value, compositeOutput, serialDesc);
            compositeOutput.endStructure(serialDesc);
        }

    }
}

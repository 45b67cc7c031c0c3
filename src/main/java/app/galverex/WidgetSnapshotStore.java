/*
 * Persists one WidgetSnapshot as UTF-8 JSON in an AtomicFile under the no-backup files directory.
 * write encodes, rejects payloads over 1,048,576 bytes, and commits through startWrite and
 * finishWrite, rolling back with failWrite on error; it locks the singleton instance. read streams
 * the file through readBounded with the same limit and decodes it, returning a default snapshot on
 * any failure, including a missing file.
 */
package app.galverex;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import android.content.Context;
import android.util.AtomicFile;

import com.bellavo.app.feature.widget.WidgetSnapshotStore.WidgetSnapshot;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.text.Charsets;

// Stores the widget snapshot as JSON in a no-backup file, bounded to 1 MiB.
public final class WidgetSnapshotStore {
    public static final int $stable = 8;
    public static final WidgetSnapshotStore INSTANCE = new WidgetSnapshotStore();
    /**
     * Built once with the json$lambda$0 settings; read and write both use this codec, so they
     * agree on format.
     */
    private static final Json json = JsonKt.Json(Json.Default, builder -> json$lambda$0(builder));

    private WidgetSnapshotStore() {
    }

    private static final Unit json$lambda$0(JsonBuilder $this$Json) {
        Intrinsics.checkNotNullParameter($this$Json, "$this$Json");
        // Fields the serializer does not know are skipped instead of failing the decode.
        $this$Json.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }

    private final AtomicFile snapshotFile(Context context) {
        // read and write resolve the same fixed file name, so both address one snapshot.
        File file = new File(context.getNoBackupFilesDir(), "xiaomi_widget_snapshot_v1.json");
        return new AtomicFile(file);
    }

    private final byte[] readBounded(InputStream input, int maxBytes) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        while (true) {
            int read = input.read(buffer);
            if (read < 0) {
                byte[] bytes = output.toByteArray();
                Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
                return bytes;
            }
            // Checked before the chunk is kept: with maxBytes 1048576, 1048000 bytes already held
            // plus a 1000-byte read throws, so the total never passes the limit.
            if (output.size() + read > maxBytes) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            output.write(buffer, 0, read);
        }
    }

    // Any failure while opening, reading or decoding yields an empty snapshot.
    public final WidgetSnapshot read(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object result;
        try {
            AtomicFile file = this.snapshotFile(context);
            FileInputStream input = file.openRead();

            WidgetSnapshot snapshot;
            try {
                Intrinsics.checkNotNull(input);
                // Decoded with UTF-8, the same charset write encodes with.
                byte[] bytes = this.readBounded(input, 1048576);
                snapshot = (WidgetSnapshot) json.decodeFromString(WidgetSnapshot.Companion.serializer(), new String(bytes, Charsets.UTF_8));
            } catch (Throwable e) {
                // Closes the stream, attaching any close failure to e as suppressed, then rethrows
                // to the outer catch.
                CloseableKt.closeFinally(input, e);
                throw e;
            }

            CloseableKt.closeFinally(input, null);
            result = snapshot;
        } catch (Throwable e) {
            // Turning the failure into a value lets the line below choose the fallback instead of
            // propagating.
            result = ResultKt.createFailure(e);
        }

        // Returned whenever reading fails: an empty list and empty string plus fixed values for
        // the other fields.
        WidgetSnapshot fallback = new WidgetSnapshot(CollectionsKt.emptyList(), "", "system", false, "both", null, 0, 0, 0L, null);
        return (WidgetSnapshot) (result instanceof Result.Failure ? fallback : result);
    }

    public final synchronized void write(Context context, WidgetSnapshot snapshot) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        Json codec = json;
        codec.getSerializersModule();
        byte[] bytes = codec.encodeToString(WidgetSnapshot.Companion.serializer(), snapshot).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // Matches the ceiling readBounded enforces, so anything written can be read back.
        if (bytes.length > 1048576) {
            throw new IllegalArgumentException("Widget snapshot exceeds isolated-process budget");
        } else {
            AtomicFile file = this.snapshotFile(context);
            FileOutputStream output = file.startWrite();

            try {
                output.write(bytes);
                // finishWrite commits the new contents; if the write throws, failWrite discards
                // them and the previous file stays in place.
                file.finishWrite(output);
            } catch (Throwable e) {
                file.failWrite(output);
                throw e;
            }

        }
    }
}

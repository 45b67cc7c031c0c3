package app.galverex;

import J4.b_2;
import J4.e_2;
import J4.v_2;

import S3.K_2;
import S3.u_2;

import android.content.Context;
import android.util.AtomicFile;

import com.bellavo.app.feature.widget.WidgetModels.WidgetSnapshot;

import e4.a_2;

import i4.t_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import r4.d_2;

// Stores the widget snapshot as JSON in a no-backup file, bounded to 1 MiB.
public final class WidgetSnapshotStore {
    public static final int $stable = 8;
    public static final WidgetSnapshotStore INSTANCE = new WidgetSnapshotStore();
    /**
     * A single codec is configured once by json$lambda$0 and shared by read and write.
     */
    private static final b_2 json = v_2.b(null, builder -> json$lambda$0((e_2) builder), 1, null);

    private WidgetSnapshotStore() {
    }

    private static final K_2 json$lambda$0(e_2 $this$Json) {
        t_2.e($this$Json, "$this$Json");
        $this$Json.d(true);
        return K_2.a;
    }

    private final AtomicFile snapshotFile(Context context) {
        // The no-backup directory keeps this file out of automatic backups.
        File file = new File(context.getNoBackupFilesDir(), "xiaomi_widget_snapshot_v1.json");
        return new AtomicFile(file);
    }

    /**
     * Fails as soon as the total would exceed maxBytes, so at most maxBytes are ever buffered.
     * With maxBytes 1048576, 1048576 bytes pass and 1048577 throw.
     */
    private final byte[] readBounded(InputStream input, int maxBytes) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        while (true) {
            int read = input.read(buffer);
            // read() returns -1 at end of stream.
            if (read < 0) {
                byte[] bytes = output.toByteArray();
                t_2.d(bytes, "toByteArray(...)");
                return bytes;
            }
            if (output.size() + read > maxBytes) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            output.write(buffer, 0, read);
        }
    }

    // Any failure while opening, reading or decoding yields an empty snapshot.
    public final WidgetSnapshot read(Context context) {
        t_2.e(context, "context");
        Object result;
        try {
            u_2.a_2 companion = u_2.p;
            AtomicFile file = this.snapshotFile(context);
            // A missing file throws here and reaches the outer catch, which yields the fallback.
            FileInputStream input = file.openRead();

            WidgetSnapshot snapshot;
            try {
                t_2.b(input);
                // Decoded with d_2.b, the same charset write encodes with.
                byte[] bytes = this.readBounded(input, 1048576);
                snapshot = (WidgetSnapshot) json.b(WidgetSnapshot.Companion.serializer(), new String(bytes, d_2.b));
            } catch (Throwable e) {
                a_2.a(input, e);
                throw e;
            }

            a_2.a(input, null);
            result = u_2.b(snapshot);
        } catch (Throwable e) {
            u_2.a_2 companion = u_2.p;
            result = u_2.b(S3.v_2.a(e));
        }

        // The fallback is built on every call, even when decoding succeeded.
        WidgetSnapshot fallback = new WidgetSnapshot(T3.t_2.m(), null, null, false, null, null, 0, 0, 0L, 510, null);
        return (WidgetSnapshot) (u_2.g(result) ? fallback : result);
    }

    /**
     * Synchronized on the shared instance, so writes within one process never interleave. read is
     * not synchronized.
     */
    public final synchronized void write(Context context, WidgetSnapshot snapshot) throws IOException {
        t_2.e(context, "context");
        t_2.e(snapshot, "snapshot");
        b_2 codec = json;
        codec.e();
        byte[] bytes = codec.c(WidgetSnapshot.Companion.serializer(), snapshot).getBytes(d_2.b);
        t_2.d(bytes, "getBytes(...)");
        // The check runs before the file is opened, so an oversized snapshot leaves the stored
        // file untouched. 1048576 is 1024 × 1024, matching the read bound, so anything written can
        // be read back.
        if (bytes.length > 1048576) {
            throw new IllegalArgumentException("Widget snapshot exceeds isolated-process budget");
        } else {
            AtomicFile file = this.snapshotFile(context);
            FileOutputStream output = file.startWrite();

            try {
                output.write(bytes);
                file.finishWrite(output);
            } catch (Throwable e) {
                // failWrite discards the partial output and keeps the previous file.
                file.failWrite(output);
                throw e;
            }

        }
    }
}

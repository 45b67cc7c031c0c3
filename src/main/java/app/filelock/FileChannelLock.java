/*
 * Takes an exclusive OS-level lock on a sibling file, named by appending ".lck" to the given path,
 * and holds the open channel until unlock closes it, which releases the lock. Neither method is
 * synchronized, so concurrent use of one instance needs outside coordination.
 */
package app.filelock;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public final class FileChannelLock {
    private FileChannel channel;
    private final String lockPath;

    public FileChannelLock(String filename) {
        Intrinsics.checkNotNullParameter(filename, "filename");
        this.lockPath = filename + ".lck";
    }

    public final void lock() {
        try {
            // A second lock() while a channel is held returns at once instead of locking again.
            if (this.channel != null) {
                return;
            }
            try {
                File file = new File(this.lockPath);
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // FileOutputStream creates or truncates the file; channel.lock() blocks until no
                // other process holds a lock on it.
                this.channel = new FileOutputStream(file).getChannel();
                this.channel.lock();
            } catch (Throwable e) {
                // Closes any channel opened before the lock attempt failed, then clears the field
                // so a later lock() can retry.
                FileChannel fileChannel = this.channel;
                if (fileChannel != null) {
                    fileChannel.close();
                }
                this.channel = null;
                throw new IllegalStateException("Unable to lock file: '" + this.lockPath + "'.", e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void unlock() {
        try {
            try {
                FileChannel channel = this.channel;
                if (channel == null) {
                    return;
                }
                channel.close();
            } finally {
                // Clearing the field in finally means a failed close still leaves the object ready
                // for a fresh lock().
                this.channel = null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

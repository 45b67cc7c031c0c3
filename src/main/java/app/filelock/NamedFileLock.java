/*
 * Serializes work on a named file across threads and, optionally, processes. Each instance pairs a
 * ReentrantLock, shared by every instance with the same filename, with its own FileChannelLock
 * when useFileLock is true. runLocked takes the thread lock, then the file lock, runs onLocked,
 * and releases them in reverse order. Exceptions from onLocked, or from releasing the file lock,
 * propagate to the caller.
 */
package app.filelock;

import kotlin.KotlinNothingValueException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedFileLock {
    public static final Factory factory = new Factory(null);
    /**
     * Maps each filename to its shared ReentrantLock; lookups and inserts go through
     * sharedThreadLock under the factory's monitor.
     */
    private static final Map locks = new LinkedHashMap();
    private final FileChannelLock fileLock;
    private final ReentrantLock threadLock;

    public NamedFileLock(String filename, boolean useFileLock) {
        Intrinsics.checkNotNullParameter(filename, "filename");
        threadLock = Factory.threadLockFor(factory, filename);
        fileLock = useFileLock ? Factory.fileLockFor(factory, filename) : null;
    }

    public static final Map getLocks() {
        return locks;
    }

    public final Object runLocked(Function0 onLocked, Function1 onLockError) {
        Intrinsics.checkNotNullParameter(onLocked, "onLocked");
        Intrinsics.checkNotNullParameter(onLockError, "onLockError");
        // Taking the in-process lock first keeps two threads of this JVM from locking the same
        // file through separate channels, which FileChannel rejects with
        // OverlappingFileLockException.
        this.threadLock.lock();
        boolean fileLocked = false;
        Object result;
        try {
            FileChannelLock fileChannelLock = this.fileLock;
            if (fileChannelLock != null) {
                fileChannelLock.lock();
            }
            // Also set when there is no file lock, so without useFileLock onLockError is never
            // called.
            fileLocked = true;
            try {
                result = onLocked.invoke();
            } finally {
                FileChannelLock fileChannelLock2 = this.fileLock;
                if (fileChannelLock2 != null) {
                    fileChannelLock2.unlock();
                }
            }
        } catch (Throwable th) {
            try {
                // Only failures while taking the file lock go to onLockError.
                if (fileLocked) {
                    throw th;
                }
                onLockError.invoke(th);
                // Reached only if onLockError returns normally; the finally below still releases
                // the thread lock.
                throw new KotlinNothingValueException();
            } finally {
                this.threadLock.unlock();
            }
        }
        this.threadLock.unlock();
        return result;
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Factory() {
        }

        public static final FileChannelLock fileLockFor(Factory factory, String filename) {
            return factory.newFileLock(filename);
        }

        public static final ReentrantLock threadLockFor(Factory factory, String filename) {
            return factory.sharedThreadLock(filename);
        }

        private final FileChannelLock newFileLock(String filename) {
            return new FileChannelLock(filename);
        }

        /**
         * The lookup and insert run together under the factory's monitor, so two threads asking
         * for a new name get the same ReentrantLock.
         */
        private final ReentrantLock sharedThreadLock(String filename) {
            ReentrantLock lock;
            synchronized (this) {
                Map locks = NamedFileLock.getLocks();
                Object existing = locks.get(filename);
                if (existing == null) {
                    existing = new ReentrantLock();
                    locks.put(filename, existing);
                }
                lock = (ReentrantLock) existing;
            }
            return lock;
        }
    }
}

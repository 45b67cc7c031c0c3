package app.filelock;

import X3.i_2;

import i4.Intrinsics;

import u4.Z0_2;

public abstract class ThreadLocalsKt {
    public static final i_2.b_2 asContextElement(ThreadLocal threadLocal, Object value) {
        Intrinsics.e(threadLocal, "<this>");
        return Z0_2.a(threadLocal, value);
    }

    /**
     * Id of the calling thread. An id may be reused once its thread ends.
     */
    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }
}

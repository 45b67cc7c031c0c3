/*
 * Two helpers: one turns a ThreadLocal and a value into a coroutine context element that sets the
 * value while the coroutine runs on a thread; the other returns the current thread's id.
 */
package app.filelock;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.ThreadContextElementKt;

public abstract class ThreadLocalsKt {
    public static final CoroutineContext.Element asContextElement(ThreadLocal threadLocal, Object value) {
        Intrinsics.checkNotNullParameter(threadLocal, "<this>");
        return ThreadContextElementKt.asContextElement(threadLocal, value);
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }
}

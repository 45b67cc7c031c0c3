/*
 * Adapts UpdateFetcher.fetch on one fetcher instance into a one-argument function that takes a
 * Continuation.
 */
package app.history;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to UpdateFetcher.fetch bound to a fetcher instance
final class FetchReference extends FunctionReferenceImpl implements Function1 {
    FetchReference(Object receiver) {
super(1, receiver, UpdateFetcher.class, "fetch", "fetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public Object invoke(Object o) {
        return fetch2((Continuation) o);
    }

    /**
     * Casts the stored receiver back to UpdateFetcher and forwards the continuation to its fetch.
     */
    public final Object fetch2(Continuation continuation) {
        return ((UpdateFetcher) this.receiver).fetch(continuation);
    }
}

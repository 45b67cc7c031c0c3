package app.history;

import X3.Continuation;

import h4.Function1;

import i4.q_2;

// Function reference to UpdateFetcher.fetch bound to a fetcher instance
final class FetchReference extends q_2 implements Function1 {
    FetchReference(Object receiver) {
super(1, receiver, UpdateFetcher.class, "fetch", "fetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public Object invoke(Object o) {
        return fetch2((Continuation) o);
    }

    public final Object fetch2(Continuation continuation) {
        return ((UpdateFetcher) this.p).fetch(continuation);
    }
}

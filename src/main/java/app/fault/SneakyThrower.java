package app.fault;

import M1.d_2;
import M1.e_2;

// Handles the failure by rethrowing the given exception unchanged.
public final class SneakyThrower implements e_2 {
    @Override
    public Object a(d_2 throwable, X3.e_2 continuation) {
        // Fixing T to RuntimeException lets a checked Throwable escape without a throws clause.
        throw SneakyThrower.<RuntimeException>rethrowUnchecked(throwable);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased, so the original object is thrown unchanged.
        throw (T) thrown;
    }
}

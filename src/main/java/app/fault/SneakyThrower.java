package app.fault;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

// Handles the failure by rethrowing the given exception unchanged.
public final class SneakyThrower implements CorruptionHandler {
    @Override
    public Object handleCorruption(CorruptionException throwable, kotlin.coroutines.Continuation continuation) {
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

package app.fault;

import androidx.datastore.core.CorruptionHandler;

/**
 * Declares no members, so concrete subclasses must implement handleCorruption themselves.
 */
public abstract class BaseThrower implements CorruptionHandler {
}

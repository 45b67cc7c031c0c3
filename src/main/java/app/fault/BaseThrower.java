package app.fault;

import M1.e_2;

/**
 * Declares no members, so concrete subclasses must implement e_2 themselves.
 */
public abstract class BaseThrower implements e_2 {
}

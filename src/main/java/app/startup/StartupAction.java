package app.startup;

import a4.a_2;
import a4.b_2;

/**
 * Declaration order fixes the ordinals: None 0, Initialize 1, Migrate 2.
 */
public enum StartupAction {
    None,
    Initialize,
    Migrate;

    private static final a_2 entries = b_2.a(values());
}

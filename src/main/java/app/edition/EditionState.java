/*
 * Three states an edition can be in: current, waiting or finished.
 */
package app.edition;

public enum EditionState {
    Current,
    Waiting,
    Finished;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

/*
 * Three states an edition can be in: current, waiting or finished.
 */
package app.edition;

public enum EditionState {
    Current,
    Waiting,
    Finished;

    private static final a4.a_2 $ENTRIES = a4.b_2.a(values());
}

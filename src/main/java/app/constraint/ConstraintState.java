/*
 * Models the outcome of a constraint check as a closed hierarchy: a shared Satisfied singleton, or
 * a ConstraintsNotMet value that carries an int reason and compares by that reason.
 */
package app.constraint;

import kotlin.jvm.internal.DefaultConstructorMarker;

// Result of a constraints check.
public abstract class ConstraintState {
    /**
     * Both nested subclasses call this with a null marker, which is ignored, and it simply
     * delegates to the private constructor.
     */
    public ConstraintState(DefaultConstructorMarker marker) {
        this();
    }

    private ConstraintState() { }

    public static final class Satisfied extends ConstraintState {
        public static final Satisfied INSTANCE = new Satisfied();

        private Satisfied() {
            super(null);
        }
    }

    public static final class ConstraintsNotMet extends ConstraintState {
        private final int reason;

        public ConstraintsNotMet(int reason) {
            super(null);
            this.reason = reason;
        }

        public final int getReason() {
            return reason;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ConstraintsNotMet)) return false;
            ConstraintsNotMet that = (ConstraintsNotMet) other;
            // Equality depends only on reason, so new ConstraintsNotMet(3) equals another new
            // ConstraintsNotMet(3) and both hash alike.
            return reason == that.reason;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(reason);
        }

        @Override
        public String toString() {
            return "ConstraintsNotMet(reason=" + reason + ")";
        }
    }
}

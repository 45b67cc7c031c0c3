package app.constraint;

import R2.u_2;

public interface ConstraintListener {
    /**
     * state is a ConstraintState such as Satisfied or a ConstraintsNotMet carrying its reason
     * code.
     */
    void onConstraintsChanged(u_2 manager, ConstraintState state);
}

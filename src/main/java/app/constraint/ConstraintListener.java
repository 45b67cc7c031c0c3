/*
 * Callback that receives a work spec along with its updated constraint state.
 */
package app.constraint;

import androidx.work.impl.model.WorkSpec;

public interface ConstraintListener {
    void onConstraintsChanged(WorkSpec workSpec, ConstraintState state);
}

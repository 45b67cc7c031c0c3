/*
 * Turns a series of drag deltas into an expanded flag held in a MutableState, which getExpanded
 * reads. onDrag updates offset and a signed pullDistance. It expands when offset exceeds 72 and
 * pull exceeds 24, and it resets when pull drops below -18, when offset is under 16 or when flag2
 * is set. After the flag flips, lastChangeTimestamp blocks pull tracking until l reaches the flip
 * time plus 250.
 */
package app.feature.browse;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.ranges.RangesKt;

public final class SwipeDismissState {
    private long lastChangeTimestamp;
    private float offset;
    private float pullDistance;
    private final MutableState expanded = SnapshotStateKt.i(Boolean.FALSE, null, 2, null);

    /**
     * Bit 0 of i set means flag was not supplied, so it becomes false. onDrag always passes 1,
     * which gives reset(false) and keeps offset.
     */
    public static void resetDefault(SwipeDismissState swipeDismissState, boolean flag, int i, Object obj) {
        if ((i & 1) != 0) {
            flag = false;
        }
        swipeDismissState.reset(flag);
    }

    private final void setExpanded(boolean flag) {
        expanded.setValue(Boolean.valueOf(flag));
    }

    public final boolean getExpanded() {
        return ((Boolean) expanded.getValue()).booleanValue();
    }

    public final void onDrag(float f, boolean flag, boolean flag1, boolean flag2, long l) {
        float f2 = 0.0f;
        float f1;
        // flag1 forces offset to zero. Otherwise the new offset is whatever RangesKt.d derives
        // from offset + f and 0.0f.
        if (flag1) {
            f1 = 0.0f;
        } else {
            f1 = RangesKt.d(offset + f, 0.0f);
        }
        offset = f1;
        // flag2, or an offset below 16, clears expansion and pull but keeps offset. For example,
        // offset 10 resets even if the state is expanded.
        if (flag2 || f1 < 16.0f) {
            resetDefault(this, false, 1, null);
            return;
        }
        // Within the window after a change, or when flag is false, only pull is zeroed and the
        // expanded flag stays as it is.
        if (l < lastChangeTimestamp || !flag) {
            pullDistance = 0.0f;
            return;
        }
        // A change of drag direction restarts the accumulated pull
        boolean flag4 = true;
        // A pull of exactly 0 counts as non-negative. For example, with pull 10 and f = 5 the pull
        // becomes 15, and with f = -5 it restarts at -5.
        boolean flag5 = f < 0.0f;
        boolean flag6 = pullDistance < 0.0f;
        if (flag5 != flag6) {
            flag4 = false;
        }
        if (flag4) {
            f2 = pullDistance;
        }
        pullDistance = f2 + f;
        boolean expandedNow = getExpanded();
        // Both tests are strict, so a pull of exactly 24 does not expand. For example, offset 80
        // and pull 30 expand the state and zero the pull.
        if (offset > 72.0f && pullDistance > 24.0f) {
            setExpanded(true);
            pullDistance = 0.0f;
        } else {
            if (pullDistance < -18.0f) {
                resetDefault(this, false, 1, null);
            }
        }
        // The timestamp moves only on an actual flip. For example, a flip at l = 1000 blocks pull
        // tracking until l reaches 1250.
        if (expandedNow != getExpanded()) {
            lastChangeTimestamp = l + 250;
        }
    }

    /**
     * Only reset(true) also zeroes offset.
     */
    public final void reset(boolean flag) {
        setExpanded(false);
        pullDistance = 0.0f;
        if (flag) {
            offset = 0.0f;
        }
    }
}

/*
 * Immutable value holding a countdown's required text, its optional unit and day count, and an
 * active flag. Equality covers all four fields. copy$default fills in any unchanged fields from an
 * existing instance, then calls copy, which builds a new object through the null-checking
 * constructor.
 */
package app.widget;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetCountdown {
    private final boolean active;

    private final Long days;

    private final String text;

    private final String unit;

    /**
     * text must be non-null, or checkNotNullParameter throws; unit and days may be null.
     */
    public WidgetCountdown(String text, String unit, Long days, boolean active) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.unit = unit;
        this.days = days;
        this.active = active;
    }

    /**
     * Each set bit in mask keeps the current field instead of the argument: 1 for text, 2 for
     * unit, 4 for days and 8 for active. For example, mask 5 keeps text and days and takes the
     * passed unit and active. marker is not read.
     */
    public static WidgetCountdown copy$default(WidgetCountdown widgetCountdown, String text, String unit, Long days, boolean active, int mask, Object marker) {
        if ((mask & 1) != 0) {
            text = widgetCountdown.text;
        }
        if ((mask & 2) != 0) {
            unit = widgetCountdown.unit;
        }
        if ((mask & 4) != 0) {
            days = widgetCountdown.days;
        }
        if ((mask & 8) != 0) {
            active = widgetCountdown.active;
        }
        return widgetCountdown.copy(text, unit, days, active);
    }

    public final WidgetCountdown copy(String text, String unit, Long days, boolean active) {
        Intrinsics.checkNotNullParameter(text, "text");
        return new WidgetCountdown(text, unit, days, active);
    }

    public final boolean isActive() {
        return this.active;
    }

    public final Long getDays() {
        return this.days;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WidgetCountdown)) {
            return false;
        }
        WidgetCountdown that = (WidgetCountdown) other;
        if (!Intrinsics.areEqual(this.text, that.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unit, that.unit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.days, that.days)) {
            return false;
        }
        // Intrinsics.areEqual above treats two null units or two null day counts as equal.
        return this.active == that.active;
    }

    public final String getUnit() {
        return this.unit;
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with multiplier 31, and a null unit or days contributes 0,
        // so objects that are equal under equals get equal hashes.
        int textHash = this.text.hashCode() * 31;
        String str = this.unit;
        int unitHash = (textHash + (str == null ? 0 : str.hashCode())) * 31;
        Long l = this.days;
        return ((unitHash + (l != null ? l.hashCode() : 0)) * 31) + Boolean.hashCode(this.active);
    }

    @Override
    public String toString() {
        String str = this.text;
        String str2 = this.unit;
        Long l = this.days;
        return "WidgetCountdown(text=" + str + ", unit=" + str2 + ", days=" + l + ", active=" + this.active + ")";
    }
}

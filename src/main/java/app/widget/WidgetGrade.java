/*
 * Immutable pair of a grading system and a grade value, both required non-null, with value
 * equality and a display label.
 */
package app.widget;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class WidgetGrade {

    private final String system;

    private final String value;

    public WidgetGrade(String system, String value) {
        Intrinsics.checkNotNullParameter(system, "system");
        Intrinsics.checkNotNullParameter(value, "value");
        this.system = system;
        this.value = value;
    }

    /**
     * Uppercases system with Locale.ROOT so the result does not depend on the device locale, then
     * appends a space and the unchanged value; system "ib" with value "7" gives "IB 7".
     */
    public final String formatLabel() {
        String systemUpper = this.system.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(systemUpper, "toUpperCase(...)");
        return systemUpper + " " + this.value;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WidgetGrade)) {
            return false;
        }
        WidgetGrade that = (WidgetGrade) other;
        return Intrinsics.areEqual(this.system, that.system) && Intrinsics.areEqual(this.value, that.value);
    }

    @Override
    public int hashCode() {
        // Combines system, then value, with multiplier 31, matching the two fields that equals
        // compares.
        return (this.system.hashCode() * 31) + this.value.hashCode();
    }

    @Override
    public String toString() {
        String str = this.system;
        return "WidgetGrade(system=" + str + ", value=" + this.value + ")";
    }
}

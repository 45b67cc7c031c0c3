package app.widget;

import i4.t_2;

import java.util.Locale;

public final class WidgetGrade {

    private final String system;

    private final String value;

    public WidgetGrade(String system, String value) {
        t_2.e(system, "system");
        t_2.e(value, "value");
        this.system = system;
        this.value = value;
    }

    public final String formatLabel() {
        // Locale.ROOT gives the same result on every device locale. For example, system "ib" with
        // value "7" gives "IB 7".
        String systemUpper = this.system.toUpperCase(Locale.ROOT);
        t_2.d(systemUpper, "toUpperCase(...)");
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
        // Compares case-sensitively, although formatLabel uppercases system.
        return t_2.a(this.system, that.system) && t_2.a(this.value, that.value);
    }

    @Override
    public int hashCode() {
        return (this.system.hashCode() * 31) + this.value.hashCode();
    }

    @Override
    public String toString() {
        String str = this.system;
        return "WidgetGrade(system=" + str + ", value=" + this.value + ")";
    }
}

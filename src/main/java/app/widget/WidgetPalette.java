/*
 * Turns a dark flag into fixed color ints for the widget's background, text, accents, borders,
 * grade badges, stars and countdowns; an appDark flag also matters, but only for the background.
 * Each getter picks one of two long constants by dark and narrows it to int. getCountdownColor
 * first asks WindowClassifier for the DeadlineWindow of a day count. equals and hashCode cover
 * both flags.
 */
package app.widget;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import app.edition.DeadlineWindow;
import app.edition.WindowClassifier;

public final class WidgetPalette {
    private final boolean appDark;
    private final boolean dark;

    public WidgetPalette(boolean dark, boolean appDark) {
        this.dark = dark;
        this.appDark = appDark;
    }

    public final boolean getDark() {
        return this.dark;
    }

    public final int getBackgroundColor() {
        // appDark is read only when dark is true; when dark is false, the same constant comes back
        // whatever appDark is. The long-to-int cast keeps the low 32 bits, the same result the
        // masked getters get explicitly.
        return (int) (!dark ? 4294506485L : appDark ? 4278850854L : 4279908956L);
    }

    public final int getAccentColor() {
        // Masking with 0xFFFFFFFF before the cast keeps only the low 32 bits, so the int is
        // negative whenever the top bit of the constant is set.
        return (int) ((dark ? 4287406003L : 4288257432L) & 4294967295L);
    }

    public final int getLabelColor() {
        return (int) ((dark ? 4294506485L : 4280625196L) & 4294967295L);
    }

    public final int getSubtleColor() {
        return (int) ((dark ? 4290036691L : 4285888370L) & 4294967295L);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WidgetPalette)) {
            return false;
        }
        return this.dark == ((WidgetPalette) other).dark && this.appDark == ((WidgetPalette) other).appDark;
    }

    // Label color with a low alpha
    public final int getBorderColor() {
        // The low 24 bits of the label color are kept and the top 8 bits are set to 38 when dark,
        // else 26; 38 << 24 is 637534208.
        return (getLabelColor() & 16777215) | ((dark ? 38 : 26) << 24);
    }

    public final int getGradeColor(String value) {
        long color;
        Intrinsics.checkNotNullParameter(value, "value");
        // Uppercasing with Locale.ROOT makes "a" and "a*" hit the same cases as "A" and "A*".
        String upperCase = value.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        // Each hash case is confirmed with equals, since other strings can share a hash: 65 is the
        // hash of "A", 66 of "B", and 2057 of "A*" (65 * 31 + 42). Any other value, such as "C",
        // falls to the shared default pair of constants.
        int hash = upperCase.hashCode();
        if (hash != 65) {
            if (hash != 66) {
                if (hash == 2057 && upperCase.equals("A*")) {
                    color = dark ? 4285093166L : 4293844392L;
                } else {
                    color = dark ? 4283326581L : 4284640887L;
                }
            } else if (upperCase.equals("B")) {
                color = dark ? 4282144374L : 4281685884L;
            } else {
                color = dark ? 4283326581L : 4284640887L;
            }
        } else if (upperCase.equals("A")) {
            color = dark ? 4285875016L : 4288889661L;
        } else {
            color = dark ? 4283326581L : 4284640887L;
        }
        return (int) (4294967295L & color);
    }

    public final int getStarColor(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Unlike getGradeColor, this compares value as given, without uppercasing, so only the
        // exact string "A*" gets the first pair of constants.
        return (int) (4294967295L & (Intrinsics.areEqual(value, "A*") ? dark ? 4294959770L : 4285550616L : dark ? 4294961631L : 4294965749L));
    }

    @Override
    public int hashCode() {
        return (Boolean.hashCode(this.dark) * 31) + Boolean.hashCode(this.appDark);
    }

    public final int getCountdownColor(long daysUntilDue) {
        long j;
        // Each of the four DeadlineWindow cases picks a dark or light constant; any other window
        // throws NoWhenBranchMatchedException.
        DeadlineWindow window = WindowClassifier.windowOf(daysUntilDue);
        switch (window) {
            case WithinThreeDays:
                j = dark ? 4294935417L : 4292234049L;
                break;
            case WithinSevenDays:
                j = dark ? 4293897299L : 4291394328L;
                break;
            case WithinThirtyDays:
                j = dark ? 4294297646L : 4289823768L;
                break;
            case Later:
                j = dark ? 4292588115L : 4288314424L;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return (int) (4294967295L & j);
    }

    @Override
    public String toString() {
        return "WidgetPalette(dark=" + this.dark + ", appDark=" + this.appDark + ")";
    }
}

/*
 * Converts a list of integers to comma-separated text and back, so the list can be held as a
 * single string.
 */
package app.conferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class IntListCsv {
    public final String toCsv(List<Integer> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Uses "," with no spaces, prefix or suffix, and a limit of -1 turns truncation off. For
        // example, [3, 10] gives "3,10" and an empty list gives "".
        return CollectionsKt.joinToString(value, ",", "", "", -1, "...", null);
    }

    public final List<Integer> fromCsv(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Each part is trimmed, and blank or non-integer parts are skipped. So " 1, ,x,2" gives
        // [1, 2], "" gives [], and a number outside the int range is dropped.
        Iterable parts = StringsKt.split(value, new char[]{','}, false, 0);
        List result = new ArrayList();
        for (Object obj : parts) {
            CharSequence raw = (CharSequence) obj;
            String trimmed = StringsKt.trim(raw).toString();
            CharSequence it = trimmed;
            String val;
            if (!(it.length() > 0)) {
                val = null;
            } else {
                val = trimmed;
            }
            Integer num = null;
            if (val != null) {
                num = StringsKt.toIntOrNull(val);
            }
            if (num != null) {
                result.add(num);
            }
        }
        return result;
    }
}

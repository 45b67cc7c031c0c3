/*
 * Defines two theme modes, Light and Dark. getEntries returns a single EnumEntries built once from
 * values(), which lists them in declaration order.
 */
package app.feature.browse;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeMode {
    Light,
    Dark;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    
    public static EnumEntries getEntries() {
        return entries;
    }
}

/*
 * Names the three appearance choices and keeps their entries list, built once from values() when
 * the class loads.
 */
package app.preferences;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 外观主题模式：跟随系统、浅色或深色。 */
public enum ThemeMode {
    System,
    Light,
    Dark;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(ThemeMode.values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

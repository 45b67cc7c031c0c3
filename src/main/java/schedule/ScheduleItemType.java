/*
 * Two kinds of timeline item; the entries list is built once from values().
 */
package schedule;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScheduleItemType {
    Deadline,
    ConferenceDay;

    private static final EnumEntries EntriesMappings = EnumEntriesKt.enumEntries(values());
}

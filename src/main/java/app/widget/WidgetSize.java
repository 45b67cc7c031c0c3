/*
 * Lists widget layouts, each with a fixed width and height in floats, and groups them into summary
 * layouts and large layouts.
 */
package app.widget;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WidgetSize {
    /**
     * CountdownSmall is neither summary nor large; SingleMedium and SummaryMedium share 340 by
     * 170, and both large entries are 340 by 354.
     */
    CountdownSmall(170.0f, 170.0f),
    SingleMedium(340.0f, 170.0f),
    SingleLarge(340.0f, 354.0f),
    SummaryMedium(340.0f, 170.0f),
    SummaryLarge(340.0f, 354.0f);

    /**
     * Built once from values(), in declaration order, and returned by getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final float height;
    private final float width;

    WidgetSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final float getHeight() {
        return this.height;
    }

    public final float getWidth() {
        return this.width;
    }

    public final boolean isSummary() {
        return this == SummaryMedium || this == SummaryLarge;
    }

    public final boolean isLarge() {
        return this == SingleLarge || this == SummaryLarge;
    }
}

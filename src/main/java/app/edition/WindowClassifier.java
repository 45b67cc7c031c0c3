package app.edition;

/** Buckets a number of days into a {@link DeadlineWindow}; negative counts fall into {@code Later}. */
public final class WindowClassifier {

    /**
     * Bounds are inclusive. 0–3 days maps to WithinThreeDays, 4–7 to WithinSevenDays, 8–30 to
     * WithinThirtyDays, and 31 or more to Later.
     */
    public static DeadlineWindow windowOf(long days) {
        return 0L > days
            ? DeadlineWindow.Later
            : 3L >= days
            ? DeadlineWindow.WithinThreeDays
            : 7L >= days
            ? DeadlineWindow.WithinSevenDays
            : 30L >= days ? DeadlineWindow.WithinThirtyDays : DeadlineWindow.Later;
    }

    private WindowClassifier() {
    }
}

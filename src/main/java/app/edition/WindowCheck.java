package app.edition;

public final class WindowCheck {
    public static final WindowCheck INSTANCE = new WindowCheck();

    private WindowCheck() {
    }

    // true before the deadline once the trigger time is reached, or up to 120 s after it when the trigger is the deadline itself
    public final boolean isInWindow(long deadline, long triggerAt, long now) {
        // With deadline 1000, trigger 900 is in the window for now 900 to 999, and trigger 1000
        // for now 1000 to 1120.
        return deadline > 0 && triggerAt <= deadline && triggerAt <= now && (now < deadline || (triggerAt == deadline && 0 <= now - deadline && now - deadline < 121));
    }

    /**
     * First true at 121 s past the deadline, just after the isInWindow grace ends.
     */
    public final boolean isPastGrace(long deadline, long now) {
        return now > deadline && now - deadline > 120;
    }
}

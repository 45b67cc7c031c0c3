/*
 * Four buckets that WindowClassifier assigns to day counts: up to three, seven or thirty days, or
 * later.
 */
package app.edition;

public enum DeadlineWindow {
    WithinThreeDays,
    WithinSevenDays,
    WithinThirtyDays,
    Later
}

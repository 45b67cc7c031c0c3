/*
 * Immutable value object carrying six optional platform readings: whether a widget can be pinned,
 * whether notifications are allowed, two Integer channel values, and the battery-exemption and
 * background-restriction flags. Any field may be null. Equality, hashing and the text form all
 * cover the six fields in declaration order. Two instances built from equal values are therefore
 * interchangeable as map keys or when comparing state.
 */
package app.settings2;

import kotlin.jvm.internal.Intrinsics;

final class PlatformCapabilities {
    private final Boolean canPinWidget;

    private final Boolean notificationsAllowed;

    private final Integer reminderChannel;

    private final Integer countdownChannel;

    private final Boolean batteryExempt;

    private final Boolean backgroundRestricted;

    /**
     * Stores the six values as given, with no checks, so null is accepted in any position.
     */
    public PlatformCapabilities(Boolean canPinWidget, Boolean notificationsAllowed, Integer reminderChannel, Integer countdownChannel, Boolean batteryExempt, Boolean backgroundRestricted) {
        this.canPinWidget = canPinWidget;

        this.notificationsAllowed = notificationsAllowed;

        this.reminderChannel = reminderChannel;

        this.countdownChannel = countdownChannel;

        this.batteryExempt = batteryExempt;

        this.backgroundRestricted = backgroundRestricted;
    }

    public final Boolean getBackgroundRestricted() {
        return this.backgroundRestricted;
    }

    public final Boolean getBatteryExempt() {
        return this.batteryExempt;
    }

    public final Boolean getCanPinWidget() {
        return this.canPinWidget;
    }

    public final Integer getCountdownChannel() {
        return this.countdownChannel;
    }

    public final Boolean getNotificationsAllowed() {
        return this.notificationsAllowed;
    }

    public final Integer getReminderChannel() {
        return this.reminderChannel;
    }

    /**
     * Compares field by field in declaration order and stops at the first mismatch. areEqual
     * treats two nulls as equal and a null against a value as different, so Boolean.FALSE and null
     * do not match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof PlatformCapabilities)) {
            return false;
        }

        PlatformCapabilities capabilities = (PlatformCapabilities) other;

        if (!Intrinsics.areEqual(this.canPinWidget, capabilities.canPinWidget)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.notificationsAllowed, capabilities.notificationsAllowed)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.reminderChannel, capabilities.reminderChannel)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.countdownChannel, capabilities.countdownChannel)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.batteryExempt, capabilities.batteryExempt)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.backgroundRestricted, capabilities.backgroundRestricted)) {
            return false;
        }

        return true;
    }

    /**
     * Folds the six field hashes with the multiply-by-31 pattern, using 0 for a null field and
     * wrapping on int overflow. For example, with only notificationsAllowed set to false,
     * Boolean.FALSE hashes to 1237 and is multiplied by 31 four more times: 1237 × 923521 =
     * 1142395477.
     */
    @Override
    public int hashCode() {
        Boolean bool = this.canPinWidget;

        int i = 0;

        int iHashCode = (bool == null ? 0 : bool.hashCode()) * 31;

        Boolean bool2 = this.notificationsAllowed;

        int iHashCode2 = (iHashCode + (bool2 == null ? 0 : bool2.hashCode())) * 31;

        Integer num = this.reminderChannel;

        int iHashCode3 = (iHashCode2 + (num == null ? 0 : num.hashCode())) * 31;

        Integer num2 = this.countdownChannel;

        int iHashCode4 = (iHashCode3 + (num2 == null ? 0 : num2.hashCode())) * 31;

        Boolean bool3 = this.batteryExempt;

        int iHashCode5 = (iHashCode4 + (bool3 == null ? 0 : bool3.hashCode())) * 31;

        Boolean bool4 = this.backgroundRestricted;

        // The last field is added without a further multiply, so an instance with only
        // backgroundRestricted set to true hashes to Boolean.TRUE's 1231.
        if (bool4 != null) {
            i = bool4.hashCode();
        }

        return iHashCode5 + i;
    }

    /**
     * Prints every field in declaration order, with a null field shown as the text null.
     */
    @Override
    public String toString() {
        Boolean bool = this.canPinWidget;

        Boolean bool2 = this.notificationsAllowed;

        Integer num = this.reminderChannel;

        Integer num2 = this.countdownChannel;

        Boolean bool3 = this.batteryExempt;

        Boolean bool4 = this.backgroundRestricted;

        return "PlatformCapabilities(canPinWidget=" + bool + ", notificationsAllowed=" + bool2 + ", reminderChannel=" + num + ", countdownChannel=" + num2 + ", batteryExempt=" + bool3 + ", backgroundRestricted=" + bool4 + ")";
    }
}

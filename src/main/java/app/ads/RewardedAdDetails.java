/*
 * Immutable value made of three ints: amount, duration and dialogTimeout. Equality, hashing and
 * the text form are all built from these three fields, in that order.
 */
package app.ads;

public final class RewardedAdDetails {
    public final int amount;
    public final int duration;
    public final int dialogTimeout;

    public RewardedAdDetails(int amount, int duration, int dialogTimeout) {
        this.amount = amount;
        this.duration = duration;
        this.dialogTimeout = dialogTimeout;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false.
        if (!(obj instanceof RewardedAdDetails)) {
            return false;
        }
        RewardedAdDetails rewardedAdDetails = (RewardedAdDetails) obj;
        if (this.amount != rewardedAdDetails.amount) {
            return false;
        }
        if (this.duration != rewardedAdDetails.duration) {
            return false;
        }
        return this.dialogTimeout == rewardedAdDetails.dialogTimeout;
    }

    @Override
    public final int hashCode() {
        // Example: amount 1, duration 2 and dialogTimeout 3 give (1*31+2)*31+3 = 1026. Large
        // values wrap around silently in int arithmetic.
        return (((this.amount * 31) + this.duration) * 31) + this.dialogTimeout;
    }

    @Override
    public final String toString() {
        return "RewardedAdDetails(amount=" + this.amount + ", duration=" + this.duration + ", dialogTimeout="
                + this.dialogTimeout + ")";
    }
}

/*
 * Keeps the suspended state of AdManager.showPremiumReward between resumptions, holding the
 * RewardedAdapter session. invokeSuspend stores the resume value, sets the top bit of flags and
 * re-enters showPremiumReward with itself.
 */
package app.ads;

import ads.rewarded.RewardedAdapter;

import suspendimpl.ContinuationImpl;

public final class PremiumRewardContinuation extends ContinuationImpl {
    public final AdManager owner;
    public RewardedAdapter session;
    public Object result;
    public int flags;

    public PremiumRewardContinuation(AdManager adManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing Integer.MIN_VALUE sets only the sign bit and leaves the other bits of flags as
        // they were.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.showPremiumReward(this);
    }
}

/*
 * Keeps the suspended state of AdManager.showOfflineInterstitial between resumptions. Its fields
 * carry the manager, the FullScreenAd request, a start time and counters across suspension points.
 * invokeSuspend stores the resume value in result, sets the top bit of flags and re-enters
 * showOfflineInterstitial with itself.
 */
package app.ads;

import app.ads2.FullScreenAd;

import suspendimpl.ContinuationImpl;

public final class OfflineInterstitialContinuation extends ContinuationImpl {
    public final AdManager owner;
    public AdManager controller;
    public FullScreenAd request;
    public long startTime;
    public int step;
    public int index;
    public int count;
    public int total;
    public Object result;
    public int flags;

    public OfflineInterstitialContinuation(AdManager adManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of flags as
        // they were.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.showOfflineInterstitial(this);
    }
}

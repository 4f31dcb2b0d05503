/*
 * Stand-in for the Google Mobile Ads SDK (see MobileAds.kt): what every full-screen ad shares,
 * a response and the show that runs its callbacks as if the ad were watched to the end. Java, as
 * the SDK is, so that callers may use its getters and setters either way.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import java.util.UUID;

public abstract class StandInFullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo =
            new ResponseInfo(UUID.randomUUID().toString(), "com.google.ads.mediation.admob.AdMobAdapter");
    private final Bundle adMetadata = new Bundle();
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean immersiveMode;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public Bundle getAdMetadata() {
        return adMetadata;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public boolean isImmersiveMode() {
        return immersiveMode;
    }

    public void setImmersiveMode(boolean immersiveModeEnabled) {
        immersiveMode = immersiveModeEnabled;
    }

    /** Shows the ad: shown, impression, the reward if any, then dismissed. */
    protected void play(Activity activity, Runnable reward) {
        MobileAds.INSTANCE.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null) {
                reward.run();
            }
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}

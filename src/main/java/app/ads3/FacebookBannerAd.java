/*
 * Bridges a Facebook Audience Network banner into Google Mobile Ads mediation. The Facebook SDK
 * calls this object's AdListener methods, and it relays them to the Google callbacks. A successful
 * load hands this object to loadCallback.onSuccess and keeps the returned banner callback, which
 * the click and impression handlers then use. A load error is converted and reported through
 * onFailure instead. Clicks and impressions that arrive before a successful load are dropped,
 * because adCallback is still null then.
 */
package app.ads3;

import android.view.View;
import android.widget.FrameLayout;

import adconfig.BannerAdConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;

public final class FacebookBannerAd implements MediationBannerAd, AdListener {
   /**
    * Null until onAdLoaded stores the callback returned by onSuccess; each event handler checks it
    * before use.
    */
   public MediationBannerAdCallback adCallback;
   public AdView adView;
   public final MediationAdLoadCallback loadCallback;
   public FrameLayout container;

   public FacebookBannerAd(MediationAdLoadCallback loadCallback, BannerAdConfig configuration) {
      this.loadCallback = loadCallback;
   }

   @Override
   public final View getView() {
      return this.container;
   }

   @Override
   public final void onAdClicked(Ad ad) {
      MediationAdCallback callback = this.adCallback;
      if(callback != null) {
         // A single click is reported as three events in a fixed order: a click, then an ad
         // opened, then the user leaving the app.
         callback.reportAdClicked();
         this.adCallback.onAdOpened();
         this.adCallback.onAdLeftApplication();
      }

   }

   @Override
   public final void onAdLoaded(Ad ad) {
      this.adCallback = (MediationBannerAdCallback)this.loadCallback.onSuccess(this);
   }

   @Override
   public final void onError(Ad ad, AdError error) {
      // Converts the Facebook error into a Google AdError so the mediation layer receives its own
      // error type.
      com.google.android.gms.ads.AdError adError = FacebookMediationAdapter.getAdError(error);
      adError.getMessage();
      this.loadCallback.onFailure(adError);
   }

   @Override
   public final void onLoggingImpression(Ad ad) {
      MediationAdCallback callback = this.adCallback;
      if(callback != null) {
         callback.reportAdImpression();
      }

   }
}

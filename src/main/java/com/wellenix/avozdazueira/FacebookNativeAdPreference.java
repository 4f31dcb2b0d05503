/*
 * Shows an ad inside a preference row. Binding hides the row and requests a native ad; on success
 * the ad is rendered with a background and padding. If the native ad fails, an AdMob banner
 * inflated from R.layout.banner is used instead; the banner's listener hides the row if it also
 * fails, and removes the background and padding if it loads. The nativeAd field is shared across
 * binds, so each bind destroys the previous native ad before creating a new one.
 */
package com.wellenix.avozdazueira;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FacebookNativeAdPreference extends Preference
{
    /**
     * Holds only the most recent native ad; it is replaced on each bind and destroyed before
     * replacement.
     */
    NativeAd nativeAd = null;

    public FacebookNativeAdPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void loadNativeAd(final LinearLayout container, final LayoutInflater inflater)
    {
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        nativeAd = new NativeAd(getContext(), "YOUR_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdLoaded(final Ad ad) {
                // Clears any earlier ad or fallback banner so that repeated loads leave a single
                // view in the container.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                // setBackground exists only from API 16, so older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    container.setBackgroundDrawable(a.g.d.a_2.c(getContext(), R.drawable.ad_bg));
                } else {
                    container.setBackground(a.g.d.a_2.c(getContext(), R.drawable.ad_bg));
                }
                // One pixel size read from R.dimen.ad_padding is applied to all four sides.
                Integer ad_padding = getContext().getResources().getDimensionPixelSize(R.dimen.ad_padding);
                container.setPadding(ad_padding, ad_padding, ad_padding, ad_padding);

                View adView = NativeAdView.render(getContext(), nativeAd, NativeAdView.Type.HEIGHT_300);

                container.setVisibility(View.VISIBLE);
                container.addView(adView);
            }

            @Override
            public void onError(final Ad ad, AdError adError) {
                // Any exception while inflating or loading the banner is printed and swallowed,
                // which leaves the container empty.
                try {
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }

                    // Fall back to an AdMob banner when the native ad fails
                    AdView fbAdView = (AdView) inflater.inflate(R.layout.banner, null, false);
                    fbAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (container.getChildCount() > 0) {
                                container.removeAllViews();
                            }
                            // Hiding the row removes the empty ad space when neither ad loads.
                            container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            if (Build.VERSION.SDK_INT < 16) {
                                container.setBackgroundDrawable(null);
                            } else {
                                container.setBackground(null);
                            }
                            // The banner is shown without the native ad's frame, so the background
                            // and padding set for native ads are removed.
                            container.setPadding(0, 0, 0, 0);
                        }
                    });
                    container.setVisibility(View.VISIBLE);
                    fbAdView.loadAd(new AdRequest.Builder().build());
                    container.addView(fbAdView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };

        nativeAd.setAdListener(nativeAdListener);
        try {
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout container = (LinearLayout) holder.itemView;
        // The row starts hidden so it takes no space until a load callback makes it visible.
        container.setVisibility(View.GONE);

        loadNativeAd(container, inflater);

        Handler handler = new Handler();
    }
}

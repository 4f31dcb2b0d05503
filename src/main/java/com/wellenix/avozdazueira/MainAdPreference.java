/*
 * Loads an AdMob native express ad into the preference row each time the row is bound. Binding
 * stores the row as container and calls loadAd. loadAd removes any earlier ad views, then
 * inflates, adds and loads a new one.
 */
package com.wellenix.avozdazueira;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class MainAdPreference extends Preference {
    private NativeExpressAdView adView;
    private LinearLayout container;

    public MainAdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        // loadAd does nothing until the first bind has supplied a container, so calling it earlier
        // has no effect.
        if (container == null) {
            return;
        }

        // Each call removes the previous ad view and any earlier ad views left in the row before
        // adding a new one. Rebinding therefore never stacks ads.
        if (adView != null) {
            container.removeView(adView);
            adView.a();
        }
        // The loop walks backward so that removing a child does not shift the indices still to be
        // visited.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof NativeExpressAdView) {
                container.removeViewAt(i);
            }
        }

        adView = (NativeExpressAdView) LayoutInflater.from(getContext()).inflate(R.layout.ad, null, false);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        container = (LinearLayout) holder.itemView;
        loadAd();
    }
}

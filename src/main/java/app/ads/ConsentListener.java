/*
 * Handles failures from consent form loading and from consent info updates by falling back to
 * granted consent. Each failure sets premiumEvents to false, passes true to LevelPlay.setConsent,
 * marks consent as checked, and launches a PlayCallback in the lifecycle scope of the manager's
 * owner. The info-update path also sets savedInterstitialEvents to true, and it launches callback
 * kind 10 where the form path launches kind 2.
 */
package app.ads;

import androidx.lifecycle.LifecycleOwnerKt;

import coroutines.CoroutineLauncher;

import com.unity3d.mediation.LevelPlay;

import consent.ConsentError;
import consent.ConsentFormListener;
import consent.ConsentInfoListener;

public final class ConsentListener implements ConsentFormListener, ConsentInfoListener {
    public final AdManager controller;

    public ConsentListener(AdManager controller) {
        this.controller = controller;
    }

    @Override
    public void onConsentFormLoadFailure(ConsentError error) {
        String message = error.message;
        AdManager manager = this.controller;
        manager.premiumEvents.setValue(Boolean.FALSE);
        LevelPlay.setConsent(true);
        // consentChecked is set before the callback is launched, so the launched job already sees
        // the check as done.
        manager.adCallback.consentChecked = true;
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(manager.lifecycleOwner), null, null, new PlayCallback(manager, null, 2), 3);
    }

    @Override
    public void onConsentInfoUpdateFailure(ConsentError error) {
        String message = error.message;
        AdManager manager = this.controller;
        manager.premiumEvents.setValue(Boolean.FALSE);
        LevelPlay.setConsent(true);
        manager.adCallback.consentChecked = true;
        manager.savedInterstitialEvents.setValue(Boolean.TRUE);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(manager.lifecycleOwner), null, null, new PlayCallback(manager, null, 10), 3);
    }
}

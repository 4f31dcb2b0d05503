/*
 * Click action that handles a speech-start request by the status of the captured state object. It
 * checks zb.a_2.e0 first and zb.a_2.Y second. Depending on those checks it starts the listener in
 * the captured language, opens the system app-details settings and then runs fallback, or calls
 * state.a().
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import speech.SpeechRecognitionListener;

public final class FlagState implements Function0 {
    public final SpeechRecognitionListener listener;
    public final String language;
    public final n9.b_2 state;
    public final Context context;
    public final Function0 fallback;

    public FlagState(n9.b_2 state, SpeechRecognitionListener listener, String language, Function0 fallback, Context context) {
        this.state = state;
        this.listener = listener;
        this.language = language;
        this.fallback = fallback;
        this.context = context;
    }

    @Override 
    public final Object invoke() {
        final Context c = this.context;
        final n9.b_2 permissionState = this.state;
        // When e0 holds, Y is never consulted, so listening starts with no request and no settings
        // detour.
        if (zb.a_2.e0(permissionState.getStatus())) {
            this.listener.startListening(this.language);
        } else if (!zb.a_2.Y(permissionState.getStatus())) {
            // The permission can't be requested again here, so the app's settings screen is opened
            try {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", "com.example.speechapp", null));
                // Any Throwable from startActivity is caught, so fallback below runs whether or
                // not the settings screen opened.
                c.startActivity(intent);
            } catch (Throwable e) {
            }
            this.fallback.invoke();
        } else {
            // Reached only when e0 is false and Y is true.
            permissionState.a();
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}

/*
 * Gives composables a composition-local lifecycle owner, created once in a static initializer from
 * a LocalFactory, with a lookup that resolves it for the current composer.
 */
package app.compose.lifecycle;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.e1_2;
import androidx.lifecycle.t0_2;

import factories.LocalFactory;

import app.speech.Composer;
import app.speech.CompositionLocal;

public abstract class LifecycleOwnerLocal
{
    public static final CompositionLocal LocalLifecycleOwner;
    
    static {
        final LocalFactory factory = new LocalFactory(2);
        LocalLifecycleOwner = new CompositionLocal(factory);
    }
    
    // Falls back to the owner attached to the current view when none is provided.
    public static e1_2 getLifecycleOwner(final Composer composer) {
        e1_2 lifecycleOwner;
        if ((lifecycleOwner = (e1_2)composer.consume(LifecycleOwnerLocal.LocalLifecycleOwner)) == null) {
            // Each branch opens a replaceable group under its own key so the composer keeps the
            // two paths apart. The single endReplaceableGroup below closes whichever group was
            // opened, which keeps start and end balanced.
            composer.startReplaceableGroup(1260197609);
            lifecycleOwner = t0_2.f((View)composer.consume(AndroidCompositionLocals_androidKt.f));
        }
        else {
            composer.startReplaceableGroup(1260196493);
        }
        composer.endReplaceableGroup(false);
        return lifecycleOwner;
    }
}

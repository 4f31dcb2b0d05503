/*
 * Provides saved state in one of two modes. Kind 0 owns an ordered set of names and saves it as a
 * string list under classes_to_restore. Kind 1 wraps an activity and saves an empty Bundle.
 */
package app.state;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Pair;

public final class ClassesStateProvider implements StateProvider {
    public final int kind;
    public final Object owner;

    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0:
                Bundle bundle = z1.c_2.k(new Pair[0]);
                List<String> list = xg.p_2.h1((LinkedHashSet) owner);
                // An ArrayList result from h1 is stored as it is; any other list is first copied
                // into a new ArrayList in the same order.
                bundle.putStringArrayList("classes_to_restore", (ArrayList) (list instanceof ArrayList ? list : new ArrayList<>(list)));
                return bundle;
            default:
                // The getClass call below only dereferences the result of u(), so a null there
                // throws NullPointerException, and the bundle is returned empty.
                Bundle bundle2 = new Bundle();
                ((AppCompatActivity) owner).u().getClass();
                return bundle2;
        }
    }

    /**
     * Registers itself with the registry during construction, so the empty set already exists
     * before any saveState call.
     */
    public ClassesStateProvider(SavedStateOwner registry) {
        kind = 0;
        owner = new LinkedHashSet<>();
        registry.register("androidx.savedstate.Restarter", this);
    }

    public ClassesStateProvider(AppCompatActivity activity) {
        kind = 1;
        owner = activity;
    }
}

/*
 * Produces a value on demand, chosen by selector from thirty branches. Most of them wrap false,
 * true or an empty string with v_2.t, build a new empty collection, or return a timestamp, a
 * random UUID string or a random integer. Three branches always throw IllegalStateException. Four
 * only read a static field and return null. Three use reflection on platform classes and fall back
 * to another value or null when the lookup fails.
 */
package app.dispatch;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.view.inputmethod.InputMethodManager;

import c.x_2;
import c.y_2;
import c.z_2;
import com.wellenix.avozdazueira.MainActivity;
import f1.e_2;
import f1.i_2;
import app.speech.l2_2;
import app.speech.v_2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

public final class DefaultValueProvider implements kh.a_2 {
    /**
     * Values 0 to 28 pick a case. Any other value runs the reflective beginTransaction lookup in
     * the default branch.
     */
    public final int selector;

    public DefaultValueProvider(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        Method method;
        x_2 cleaner;
        switch (this.selector) {
            case 0:
                return v_2.t(Boolean.FALSE);
            case 1:
                return v_2.t(Boolean.FALSE);
            case 2:
                return v_2.t(Boolean.FALSE);
            case 3:
                return v_2.t("");
            case 4:
                return v_2.t("");
            case 5:
                // Cases 5, 7 and 16 never return; invoking them always throws
                // IllegalStateException.
                throw new IllegalStateException("no value provided");
            case 6:
                // Cases 6, 23, 24 and 26 allocate a new collection on every call, so repeated
                // invocations never share one map or list.
                return new LinkedHashMap();
            case 7:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 8:
                try {
                    // Looks up three InputMethodManager fields by name and makes them accessible.
                    // If any field is absent, NoSuchFieldException selects y_2.a instead of a z_2
                    // built from them. Other exceptions are not caught here.
                    Field declaredField = InputMethodManager.class.getDeclaredField("mServedView");
                    declaredField.setAccessible(true);
                    Field declaredField2 = InputMethodManager.class.getDeclaredField("mNextServedView");
                    declaredField2.setAccessible(true);
                    Field declaredField3 = InputMethodManager.class.getDeclaredField("mH");
                    declaredField3.setAccessible(true);
                    cleaner = new z_2(declaredField3, declaredField, declaredField2);
                } catch (NoSuchFieldException unused) {
                    cleaner = y_2.a;
                }
                return cleaner;
            case 9:
                return Long.valueOf(System.currentTimeMillis());
            case 10:
                return UUID.randomUUID().toString();
            case 11: {
                // Only the static read is performed; no value is provided.
                w0.y_2 local = d.f_2.a;
                return null;
            }
            case 12: {
                // Like case 11, only the static read happens, and null is returned. Cases 13 and
                // 27 do the same.
                w0.y_2 local = d.g_2.a;
                return null;
            }
            case 13: {
                w0.y_2 local = d.h_2.a;
                return null;
            }
            case 14:
                return Boolean.TRUE;
            case 15:
                return v_2.t("");
            case 16:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 17: {
                // The static read of MainActivity.stable happens first and its value is unused.
                // Case 18 does the same before returning wg.z_2.a.
                int stable = MainActivity.stable;
                return v_2.t(Boolean.TRUE);
            }
            case 18: {
                int stable = MainActivity.stable;
                return wg.z_2.a;
            }
            case 19:
                return v_2.t("");
            case 20:
                return v_2.t("");
            case 21:
                return v_2.t(Boolean.FALSE);
            case 22:
                return v_2.t("");
            case 23:
                return new ArrayList();
            case 24:
                return new ArrayList();
            case 25: {
                oh.a_2 random = oh.d_2.a;
                // nextInt(2147418112) yields 0 to 2147418111. Adding 65536 gives 65536 to
                // 2147483647, which is Integer.MAX_VALUE, so the sum never overflows.
                return Integer.valueOf(oh.d_2.a.d().nextInt(2147418112) + 65536);
            }
            case 26:
                return new e_2(new LinkedHashMap());
            case 27: {
                l2_2 local = i_2.a;
                return null;
            }
            case 28:
                try {
                    // Looks up a no-argument getThreadSession method on SQLiteDatabase. Any
                    // Throwable, including lookup failure, makes this case return null.
                    method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    method.setAccessible(true);
                } catch (Throwable unused2) {
                    method = null;
                }
                return method;
            default:
                try {
                    // Reads a Method from f7.b_2.c and looks up beginTransaction(int,
                    // SQLiteTransactionListener, int, CancellationSignal) on its return type. The
                    // result is null when that Method is null or any step throws.
                    Method method2 = (Method) ((wg.g_2) f7.b_2.c).getValue();
                    return method2 != null && method2.getReturnType() != null ? method2.getReturnType().getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class) : null;
                } catch (Throwable unused3) {
                    return null;
                }
        }
    }
}

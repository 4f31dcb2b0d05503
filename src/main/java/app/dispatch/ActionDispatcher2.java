/*
 * Bundles eighteen zero-argument callbacks into one class. The constructor fixes an integer kind
 * and a target object. a() casts the target to the type that kind expects and performs one short
 * action on it, such as calling a service method, cancelling registered callbacks, clearing a
 * field to null, dismissing a dialog, removing a popup view or closing a resource. Kind and target
 * must be paired correctly, because a mismatch only shows up as a ClassCastException when a()
 * runs.
 */
package app.dispatch;

import app.compose.actions.ElsaLiaViewModel;
import ci.h_2;
import f0.h0_2;
import f0.l0_2;
import f0.z_2;
import i2.v1_2;
import i3.s_2;
import i3.u_2;
import n0.n1_2;
import n0.v0_2;
import n9.a_2;
import s0.d3_2;
import s0.g8_2;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionDispatcher2 implements w0.d0_2 {
    /**
     * Selects the branch in a(). Values 0 to 16 pick a case, and any other value falls through to
     * the default branch, which casts the target to w0.u0_2.
     */
    public final int kind;
    public final Object target;

    /**
     * The object comes first and the kind second here, which is the reverse of TaskRunner's
     * constructor.
     */
    public ActionDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void a() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((PlaybackViewModel) obj).playerService.m();
                return;
            case 1:
                // Case 1 needs the field a to be set beforehand, and a null value throws
                // IllegalStateException. Case 15 and the default branch instead silently do
                // nothing when their value is null.
                f.g_2 g = ((d.a_2) obj).a;
                if (g != null) {
                    g.b();
                    return;
                }
                throw new IllegalStateException("Launcher has not been initialized");
            case 2:
                // The list is a CopyOnWriteArrayList, so the iterator walks a snapshot. A cancel()
                // call that changes the list cannot cause a ConcurrentModificationException here.
                Iterator it = ((CopyOnWriteArrayList) ((d.d_2) obj).b).iterator();
                while (it.hasNext()) {
                    ((c.d_2) it.next()).cancel();
                }
                return;
            case 3:
                ((d.j) obj).a();
                return;
            case 4:
                ((z_2) obj).d = null;
                return;
            case 5:
                ((l0_2) obj).c = null;
                return;
            case 6:
                ((h0_2) obj).f = true;
                return;
            case 7:
                ((ElsaLiaViewModel) obj).playerService.m();
                return;
            case 8:
                ((v1_2) obj).b.invoke();
                return;
            case 9:
                s_2 dialog = (s_2) obj;
                dialog.dismiss();
                dialog.g.d();
                return;
            case 10:
                u_2 popupView = (u_2) obj;
                popupView.d();
                popupView.getClass();
                androidx.lifecycle.t0_2.k(popupView, null);
                popupView.n.removeViewImmediate(popupView);
                return;
            case 11:
                ((n1_2) obj).l();
                return;
            case 12:
                v0_2 controller = (v0_2) obj;
                controller.i();
                controller.i.setValue(Boolean.FALSE);
                return;
            case 13:
                ((a_2) obj).e = null;
                return;
            case 14:
                d3_2 materialDialog = (d3_2) obj;
                // Case 14 follows the same order as case 9: dismiss the dialog first, then call
                // d() on its companion field.
                materialDialog.dismiss();
                materialDialog.h.d();
                return;
            case 15:
                h_2 pending = ((g8_2) obj).c;
                if (pending != null) {
                    pending.a(null);
                    return;
                }
                return;
            case 16:
                // Any Throwable from close() is swallowed, including Errors, so this callback
                // never propagates a failure.
                try {
                    ((w8.i_2) obj).close();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                // The held value is read once. h(null) is called on it only when it is non-null,
                // so an absent value is a no-op rather than an error.
                ci.b1_2 activeJob = (ci.b1_2) ((w0.u0_2) obj).getValue();
                if (activeJob != null) {
                    activeJob.h(null);
                    return;
                }
                return;
        }
    }
}

/*
 * Packs thirty Runnable bodies into one class. kind picks the branch, and target and argument are
 * two captured operands that each branch casts to the types it needs. Branches update a time bar,
 * swap a video surface, forward the operands to static helpers, drive executor and job-scheduler
 * hooks, or classify the active network. A wrong pairing of kind and operands only surfaces as a
 * ClassCastException when run() executes. Case 28 is the longest path: it maps connectivity state
 * to an integer code and reports it to an observer, sometimes by way of a telephony callback.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.LongSparseArray;
import android.view.Surface;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.media3.ui.DefaultTimeBar;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.vungle.ads.internal.load.c_2$b;
import com.vungle.ads.internal.load.d_2$a;

import h2.z1_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunner(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Used by kind 18. Under the set's lock, while b is still null the provider itself is queued
     * in a. Once b exists, the provider is resolved immediately with get() and its result is added
     * to b. The lock makes the null check and the add one step with respect to other code
     * synchronized on the same set.
     */
    private final void addToPending() {
        hc.l_2 set = (hc.l_2) this.target;
        gd.b_2 provider = (gd.b_2) this.argument;
        synchronized (set) {
            if (set.b == null) {
                set.a.add(provider);
            } else {
                set.b.add(provider.get());
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        // Starting value for case 28; a null or disconnected network keeps this 1. No other branch
        // reads it.
        int networkType = 1;
        switch (kind) {
            case 0:
                ((DefaultTimeBar) obj2).setPosition(((PlaybackViewModel) obj).getCurrentPosition());
                return;
            case 1:
                b6.g_2 videoSurface = (b6.g_2) obj2;
                // The old texture and surface are captured before the fields are overwritten, so
                // they can still be released afterwards.
                SurfaceTexture surfaceTexture = videoSurface.g;
                Surface surface = videoSurface.h;
                SurfaceTexture surfaceTexture2 = (SurfaceTexture) obj;
                Surface surface2 = new Surface(surfaceTexture2);
                videoSurface.g = surfaceTexture2;
                videoSurface.h = surface2;
                // Every listener is switched to the new surface before the old texture and surface
                // are released.
                Iterator it = ((CopyOnWriteArrayList) videoSurface.a).iterator();
                while (it.hasNext()) {
                    r5.u_2 listener = (r5.u_2) it.next();
                    listener.a.r(surface2);
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            case 2:
                ComponentActivity componentActivity = (ComponentActivity) obj2;
                c.i0_2 callback = (c.i0_2) obj;
                // The static read of ComponentActivity.t is unused. The branch only registers a
                // c.g_2 built from the callback and the activity.
                int componentMarker = ComponentActivity.t;
                componentActivity.a_5.a(new c.g_2(0, callback, componentActivity));
                return;
            case 3:
                // Cases 3 to 12 only forward target and argument to a static method, in that
                // order. Case 12 passes a String target.
                cf.a_2.a((cf.a_2) obj2, (HashMap) obj);
                return;
            case 4:
                IronSourceThreadManager.b((Runnable) obj2, (CountDownLatch) obj);
                return;
            case 5:
                com.ironsource.sdk.controller.v_2.b((com.ironsource.sdk.controller.v_2) obj2, (String) obj);
                return;
            case 6:
                com.ironsource.sdk.controller.v_2.r.a((com.ironsource.sdk.controller.v_2.r) obj2, (String) obj);
                return;
            case 7:
                com.vungle.ads.internal.p_2.a((com.vungle.ads.o_2) obj2, (wg.g_2) obj);
                return;
            case 8:
                c_2$b.b((com.vungle.ads.internal.load.c_2) obj2, (ze.a_2) obj);
                return;
            case 9:
                d_2$a.a((com.vungle.ads.internal.load.d_2) obj2, (Throwable) obj);
                return;
            case 10:
                com.vungle.ads.internal.platform.a_2.b((com.vungle.ads.internal.platform.a_2) obj2, (g4.a_2) obj);
                return;
            case 11:
                com.vungle.ads.internal.ui.d_2.k((com.vungle.ads.internal.ui.d_2) obj2, (String) obj);
                return;
            case 12:
                com.vungle.ads.internal.util.h_2.a((String) obj2, (kh.c_2) obj);
                return;
            case 13:
                ((ci.h_2) obj2).C((di.d_2) obj);
                return;
            case 14:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) obj2;
                JobParameters jobParameters = (JobParameters) obj;
                int serviceMarker = JobInfoSchedulerService.a;
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 15:
                ef.a_2.a((ef.a_2) obj2, (String) obj);
                return;
            case 16:
                ff.c_2.b_2.b((WebView) obj2, (ff.c_2.b_2) obj);
                return;
            case 17:
                hc.m_2 lazyProvider = (hc.m_2) obj2;
                gd.b_2 provider = (gd.b_2) obj;
                // provide() may succeed only once, while b still holds the sentinel m_2.d; a
                // second call throws IllegalStateException. The handler is taken and the provider
                // stored under the lock. deferredHandler.d runs after the lock is released, so the
                // handler code does not execute while holding it.
                if (lazyProvider.b != hc.m_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                gd.a_2 deferredHandler;
                synchronized (lazyProvider) {
                    deferredHandler = lazyProvider.a;
                    lazyProvider.a = null;
                    lazyProvider.b = provider;
                }
                deferredHandler.d(provider);
                return;
            case 18:
                addToPending();
                return;
            case 19:
                i.k_2 serialExecutor = (i.k_2) obj2;
                Runnable runnable = (Runnable) obj;
                // getClass() throws NullPointerException early if the executor is null. The
                // finally block then calls b() even when runnable throws, and the exception still
                // propagates.
                serialExecutor.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.b();
                }
            case 20:
                ic.a_2 threadFactory = (ic.a_2) obj2;
                Runnable runnable2 = (Runnable) obj;
                // The factory's priority, and its StrictMode policy when one is set, are applied
                // to the current thread before the wrapped runnable starts.
                android.os.Process.setThreadPriority(threadFactory.c);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.d;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            case 21:
                Callable callable = (Callable) obj2;
                // The callable's result completes task through i(), and any Exception goes to j()
                // instead. Errors are not caught and propagate.
                j3.h_2 task = (ic.h_2) ((a3.i_2) obj).b;
                try {
                    task.i(callable.call());
                    return;
                } catch (Exception e) {
                    task.j(e);
                    return;
                }
            case 22:
                u6.y_2.o((k1.c_2) obj2, (LongSparseArray) obj);
                return;
            case 23:
                ki.g_2 sink = (ki.g_2) obj2;
                ki.b_2 item = (ki.b_2) obj;
                wg.z_2 unit = wg.z_2.a;
                ((ki.f_2) sink).g(item, unit);
                return;
            case 24:
                Context context = (Context) obj2;
                n5.d_2 audioCallback = (n5.d_2) obj;
                // The AudioManager is stored in the static l5.d_2.a before d() is called, so the
                // callback runs after the field is set.
                l5.d_2.a = (AudioManager) context.getSystemService("audio");
                audioCallback.d();
                return;
            case 25:
                LevelPlayNativeAd.e((LevelPlayNativeAd) obj2, (IronSourceError) obj);
                return;
            case 26:
                z1_2 holder = (z1_2) obj2;
                r5.s_2 transform = (r5.s_2) obj;
                // The transform is applied to the current value and the result stored. A
                // notification carrying the holder and new value is posted only if the handler's
                // looper thread is alive. Otherwise the value still changes but nothing is posted.
                Object apply = transform.apply(holder.f);
                holder.f = apply;
                n5.b_2 notification = new n5.b_2(holder, apply, 0);
                n5.t_2 handlerWrapper = (n5.t_2) holder.c;
                if (handlerWrapper.a.getLooper().getThread().isAlive()) {
                    handlerWrapper.c(notification);
                    return;
                }
                return;
            case 27:
                n5.n_2 monitor = (n5.n_2) obj2;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                ((Context) obj).registerReceiver(new i.v_2(monitor, 1), intentFilter);
                return;
            case 28:
                // Maps the active network to a type code: 0 unknown, 1 disconnected, others by connection kind.
                i.v_2 receiver = (i.v_2) obj2;
                Context context2 = (Context) obj;
                n5.n_2 observer = (n5.n_2) receiver.b;
                ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
                NetworkInfo networkInfo = null;
                // available stays false when there is no ConnectivityManager or the query throws
                // SecurityException, and that case yields 0.
                boolean available = false;
                if (connectivityManager != null) {
                    try {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                        available = true;
                    } catch (SecurityException unused) {
                    }
                }
                if (!available) {
                    networkType = 0;
                } else if (networkInfo != null && networkInfo.isConnected()) {
                    // Examples: type 1 gives 2, type 7 gives 8, and type 0 falls through to the
                    // subtype table.
                    int type = networkInfo.getType();
                    if (type == 1) {
                        networkType = 2;
                    } else if (type == 6) {
                        networkType = 5;
                    } else if (type == 9) {
                        networkType = 7;
                    } else if (type != 0 && type != 4 && type != 5) {
                        networkType = 8;
                    } else {
                        // Subtypes 1 and 2 give 3, and the listed subtypes from 3 to 17 give 4.
                        // Subtype 13 gives 5, 18 gives 2, and 20 gives 9 on API 29 and up, else 0.
                        // Unlisted subtypes such as 16 or 19 give 6.
                        switch (networkInfo.getSubtype()) {
                            case 1:
                            case 2:
                                networkType = 3;
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                networkType = 4;
                                break;
                            case 13:
                                networkType = 5;
                                break;
                            case 18:
                                networkType = 2;
                                break;
                            case 20:
                                if (Build.VERSION.SDK_INT >= 29) {
                                    networkType = 9;
                                } else {
                                    networkType = 0;
                                }
                                break;
                            default:
                                networkType = 6;
                                break;
                        }
                    }
                }
                // Only a code of 5 on API 31 or later takes the telephony path. Every other result
                // is reported directly through observer.c.
                if (Build.VERSION.SDK_INT < 31 || networkType != 5) {
                    observer.c(networkType);
                    return;
                }
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService("phone");
                    telephonyManager.getClass();
                    // Registers an n5.l_2 for observer on observer.a and unregisters it right
                    // away. On this path, this method itself calls observer.c only when a
                    // RuntimeException is thrown, reporting 5.
                    n5.l_2 telephonyCallback = new n5.l_2(observer);
                    telephonyManager.registerTelephonyCallback(observer.a, telephonyCallback);
                    telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                    return;
                } catch (RuntimeException e2) {
                    observer.c(5);
                    return;
                }
            default:
                // Any kind outside 0 to 28 stores Boolean.FALSE under the given key.
                nc.m_2 store = (nc.m_2) obj2;
                String key = (String) obj;
                store.c(key, Boolean.FALSE);
                return;
        }
    }
}

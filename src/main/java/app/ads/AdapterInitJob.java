/*
 * Runs once mobile-ads initialization has finished. It stops the supplied performance trace, walks
 * the per-adapter status map and then opens the ad manager for ads. The launcher calls invoke with
 * a scope and a continuation. invoke builds a fresh copy through create, which records the scope,
 * and runs invokeSuspend on that copy at once with Unit. After the loop it sets the manager's
 * flag, refreshes ads, releases the ready latch and launches a PlayCallback of kind 3 in the same
 * scope.
 */
package app.ads;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.perf.metrics.Trace;

import java.util.Map;
import java.util.Objects;

import util.ConsentPurposes;

import app.coroutines.Continuation;

import suspendimpl.SuspendLambda;

import functions.Function2;

import stdlib.CoroutineUtils;
import stdlib.Unit;

public final class AdapterInitJob extends SuspendLambda implements Function2 {
    public final Trace trace;
    public final InitializationStatus initStatus;
    public final AdManager controller;
    /**
     * Set only by create. invokeSuspend casts it to CoroutineScope, so invokeSuspend must run on
     * an instance produced by create, not on the one that was constructed directly.
     */
    public Object scope;

    public AdapterInitJob(Trace trace, InitializationStatus status, AdManager manager, Continuation continuation) {
        super(2, continuation);
        this.trace = trace;
        this.initStatus = status;
        this.controller = manager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AdapterInitJob adapterInitJob = new AdapterInitJob(this.trace, this.initStatus, this.controller, continuation);
        adapterInitJob.scope = obj;
        return adapterInitJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AdapterInitJob adapterInitJob = (AdapterInitJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        adapterInitJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows when the resume value carries a failure, so the trace, flags and latch are left
        // untouched after a failed resume.
        CoroutineUtils.throwOnFailure(obj);
        // Stops the trace first, so the measured span ends when initialization reports completion
        // and not after the work below.
        this.trace.stop();
        Map<String, AdapterStatus> adapterStatusMap = this.initStatus.getAdapterStatusMap();
        adapterStatusMap.size();
        int index = 0;
        // The index starts at 0 and goes up by one per adapter entry. An empty map skips the loop,
        // and the manager is still opened below.
        for (Map.Entry entry : adapterStatusMap.entrySet()) {
            int nextIndex = index + 1;
            // indexed iteration: a negative index means the counter overflowed
            if (index < 0) {
                ConsentPurposes.throwIndexOverflow();
                throw null;
            }
            Object key = entry.getKey();
            AdapterStatus.State initializationState = ((AdapterStatus) entry.getValue()).getInitializationState();
            ((AdapterStatus) entry.getValue()).getLatency();
            ((AdapterStatus) entry.getValue()).getDescription();
            Objects.toString(key);
            Objects.toString(initializationState);
            index = nextIndex;
        }
        AdManager adManager = this.controller;
        // The flag is set before refreshAds, so the refresh already runs with ads allowed.
        adManager.adCallback.adsAllowed = true;
        AdManager.refreshAds(adManager);
        // The latch is counted down only after the flag and the refresh, so anything waiting on it
        // resumes with ads already allowed and refreshed.
        adManager.readyLatch.countDown();
        // Launched in this job's own scope, passing the manager and kind 3 to PlayCallback.
        CoroutineLauncher.launch(coroutineScope, null, null, new PlayCallback(adManager, (Continuation) null, 3), 3);
        return Unit.INSTANCE;
    }
}

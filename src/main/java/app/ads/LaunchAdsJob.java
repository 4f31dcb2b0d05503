/*
 * A single coroutine body with three variants, chosen by the variant field. Each variant launches
 * a pair of ConsentCollectorLambda jobs that share this job's AdConfig and AdManager. create
 * copies the job with the same variant and records the scope. invoke calls create and runs
 * invokeSuspend on the copy at once with Unit. Variant 0 launches collectors 0 and 1, variant 1
 * launches collectors 2 and 3, and any other value launches collectors 4 and 5.
 */
package app.ads;

import ads.rewarded.AdConfig;

import app.coroutines.Continuation;

import suspendimpl.SuspendLambda;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;

import functions.Function2;

import stdlib.CoroutineUtils;
import stdlib.Unit;

public final class LaunchAdsJob extends SuspendLambda implements Function2 {
    /**
     * Chooses the collector pair that invokeSuspend launches. Any value other than 0 or 1 takes
     * the default branch.
     */
    public final int variant;
    public final AdConfig config;
    public final AdManager controller;
    public Object scope;

    public LaunchAdsJob(AdConfig adConfig, AdManager adManager, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.config = adConfig;
        this.controller = adManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The default branch hard-codes variant 2. A job built with variant 7 therefore yields a
        // copy with variant 2, which still takes the default path, so behaviour is the same.
        switch (this.variant) {
            case 0:
                LaunchAdsJob launchAdsJob = new LaunchAdsJob(this.config, this.controller, continuation, 0);
                launchAdsJob.scope = obj;
                return launchAdsJob;
            case 1:
                LaunchAdsJob launchAdsJob2 = new LaunchAdsJob(this.config, this.controller, continuation, 1);
                launchAdsJob2.scope = obj;
                return launchAdsJob2;
            default:
                LaunchAdsJob launchAdsJob3 = new LaunchAdsJob(this.config, this.controller, continuation, 2);
                launchAdsJob3.scope = obj;
                return launchAdsJob3;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All three branches do the same work. They depend on create keeping the variant, so the
        // copy runs the same branch in invokeSuspend as this instance would.
        switch (this.variant) {
            case 0:
                LaunchAdsJob launchAdsJob = (LaunchAdsJob) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                launchAdsJob.invokeSuspend(unit);
                return unit;
            case 1:
                LaunchAdsJob launchAdsJob2 = (LaunchAdsJob) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                launchAdsJob2.invokeSuspend(unit2);
                return unit2;
            default:
                LaunchAdsJob launchAdsJob3 = (LaunchAdsJob) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                launchAdsJob3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AdConfig adConfig = this.config;
        AdManager adManager = this.controller;
        // Both collectors are launched into the scope recorded by create and run on their own.
        // This body returns Unit right away without waiting for either of them.
        switch (this.variant) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                // A failed resume value throws here, before either collector is launched.
                CoroutineUtils.throwOnFailure(obj);
                CoroutineLauncher.launch(coroutineScope, null, null, new ConsentCollectorLambda(adConfig, adManager, (Continuation) null, 0), 3);
                CoroutineLauncher.launch(coroutineScope, null, null, new ConsentCollectorLambda(adConfig, adManager, (Continuation) null, 1), 3);
                break;
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
                CoroutineUtils.throwOnFailure(obj);
                CoroutineLauncher.launch(coroutineScope2, null, null, new ConsentCollectorLambda(adConfig, adManager, (Continuation) null, 2), 3);
                CoroutineLauncher.launch(coroutineScope2, null, null, new ConsentCollectorLambda(adConfig, adManager, (Continuation) null, 3), 3);
                break;
            default:
                CoroutineScope coroutineScope3 = (CoroutineScope) this.scope;
                CoroutineUtils.throwOnFailure(obj);
                CoroutineLauncher.launch(coroutineScope3, null, null, new ConsentCollectorLambda(adConfig, adManager, (Continuation) null, 4), 3);
                CoroutineLauncher.launch(coroutineScope3, null, null, new ConsentCollectorLambda(adConfig, adManager, (Continuation) null, 5), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}

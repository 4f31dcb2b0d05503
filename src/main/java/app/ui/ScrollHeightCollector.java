/*
 * Provides a coroutine body, chosen by kind, that reads a value through the insets object, rounds
 * it to an int width and stores it as one of the AdManager banner widths. It then resizes the
 * matching banner config if one exists: kind 0 uses the main tab banner, kind 1 the player bottom
 * sheet banner, and any other kind the unique banner. The last kind also fills in the player
 * banner width from its own width while that one is still unset. invoke makes a fresh instance
 * through create and runs invokeSuspend on it at once, and every branch returns Unit without
 * suspending.
 */
package app.ui;

import ads.rewarded.AdConfig;
import androidx.compose.foundation.layout.b_2;
import app.ads.AdManager;
import app.coroutines.Continuation;
import app.coroutines.internal.SuspendLambda;
import async.CoroutineScope;
import functions.Function2;
import lang.CoroutineUtils;
import lang.Unit;
import math.MathUtils;

public final class ScrollHeightCollector extends SuspendLambda implements Function2 {
    public final int kind;
    public final b_2 insets;
    public final HomeViewModel holder;

    public ScrollHeightCollector(b_2 insets, Continuation continuation, HomeViewModel homeViewModel, int i) {
        super(2, continuation);
        this.kind = i;
        this.insets = insets;
        this.holder = homeViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScrollHeightCollector scrollHeightCollector;
        int i = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                scrollHeightCollector = (ScrollHeightCollector) create(coroutineScope, continuation);
                break;
            case 1:
                scrollHeightCollector = (ScrollHeightCollector) create(coroutineScope, continuation);
                break;
            default:
                scrollHeightCollector = (ScrollHeightCollector) create(coroutineScope, continuation);
                break;
        }
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit returned directly, which matches because
        // every branch of invokeSuspend returns Unit.
        scrollHeightCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        HomeViewModel homeViewModel = this.holder;
        b_2 insets = this.insets;
        switch (i) {
            case 0:
                CoroutineUtils.checkResult(obj);
                int width = MathUtils.roundToInt(insets.b());
                AdManager adManager = homeViewModel.adManager;
                // The width is stored before the null check, so it is recorded even when no banner
                // config exists; for example, 411.6 rounds to 412.
                adManager.mainTabBannerWidth = width;
                AdConfig adConfig = adManager.mainTabBanner;
                if (adConfig != null) {
                    adConfig.resize(width);
                }
                return unit;
            case 1:
                CoroutineUtils.checkResult(obj);
                int width2 = MathUtils.roundToInt(insets.b());
                AdManager adManager2 = homeViewModel.adManager;
                adManager2.playerBannerWidth = width2;
                AdConfig adConfig2 = adManager2.playerBottomSheetBanner;
                if (adConfig2 != null) {
                    adConfig2.resize(width2);
                }
                return unit;
            default:
                CoroutineUtils.checkResult(obj);
                int width3 = MathUtils.roundToInt(insets.b());
                AdManager adManager3 = homeViewModel.adManager;
                adManager3.uniqueBannerWidth = width3;
                AdConfig adConfig3 = adManager3.uniqueBanner;
                if (adConfig3 != null) {
                    adConfig3.resize(width3);
                }
                // Seed the player banner width from this one while it is still unset.
                AdConfig adConfig4 = adManager3.playerBottomSheetBanner;
                // Seeding needs all three conditions: no player config or one with width 0, no
                // stored player width, and a width above 16 so the result stays positive. For
                // example, 360 gives 344, while a width of 16 or less seeds nothing.
                if ((adConfig4 == null || adConfig4.width == 0) && adManager3.playerBannerWidth == 0 && width3 > 16) {
                    adManager3.playerBannerWidth = width3 - 16;
                    if (adConfig4 != null) {
                        adConfig4.resize(width3 - 16);
                    }
                }
                return unit;
        }
    }

    /**
     * Builds a new instance for the same kind, insets and view model, bound to the given
     * continuation; the first argument is not used.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                HomeViewModel homeViewModel = this.holder;
                return new ScrollHeightCollector(this.insets, continuation, homeViewModel, 0);
            case 1:
                HomeViewModel homeViewModel2 = this.holder;
                return new ScrollHeightCollector(this.insets, continuation, homeViewModel2, 1);
            default:
                HomeViewModel homeViewModel3 = this.holder;
                return new ScrollHeightCollector(this.insets, continuation, homeViewModel3, 2);
        }
    }
}

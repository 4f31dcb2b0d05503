/*
 * Passes a composer and a changed-flags Integer to one of six composable calls, chosen by kind,
 * each given the stored content. Kinds 0, 2 and 4 call Section, AppRoot and k5_2.a, and kind 3
 * calls s0.j.b. Kind 1 runs content itself and then AllDialogs, and every other kind calls
 * ContentWrapper. Every branch returns Unit.
 */
package app.dispatch;

import app.ui.ComposeScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import s0.k5_2;

public final class ComposableAction implements Function2 {
    public final int kind;
    public final e1.g_2 content;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                w0.o_2 composer = (w0.o_2) composerArg;
                ((Number) changedArg).intValue();
                ConfigurationScreen.Section(content, composer, w0.v_2.C(7));
                return Unit.INSTANCE;
            case 1:
                w0.o_2 composer2 = (w0.o_2) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                // With changed 2, N gets (0, false); whenever N returns false, only Q is called,
                // and neither content nor AllDialogs runs.
                if (!composer2.N(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer2.Q();
                } else {
                    // content is invoked with 0 as its own changed value, and AllDialogs is
                    // emitted right after it.
                    content.invoke(composer2, 0);
                    HomeScreenKt.AllDialogs(0, composer2);
                }
                return Unit.INSTANCE;
            case 2:
                w0.o_2 composer3 = (w0.o_2) composerArg;
                ((Number) changedArg).intValue();
                HomeScreenKt.AppRoot(content, composer3, w0.v_2.C(7));
                return Unit.INSTANCE;
            case 3:
                float size = s0.j.a;
                float size2 = s0.j.a;
                w0.o_2 composer4 = (w0.o_2) composerArg;
                ((Number) changedArg).intValue();
                s0.j.b(content, composer4, w0.v_2.C(439));
                return Unit.INSTANCE;
            case 4:
                w0.o_2 composer5 = (w0.o_2) composerArg;
                ((Number) changedArg).intValue();
                k5_2.a(content, composer5, w0.v_2.C(55));
                return Unit.INSTANCE;
            default:
                w0.o_2 composer6 = (w0.o_2) composerArg;
                ((Number) changedArg).intValue();
                ComposeScreensKt.ContentWrapper(content, composer6, w0.v_2.C(7));
                return Unit.INSTANCE;
        }
    }

    /**
     * The one-argument form always builds kind 1.
     */
    public ComposableAction(e1.g_2 content) {
        this.kind = 1;
        this.content = content;
    }

    /**
     * The two-argument form always builds kind 3, whatever changed holds.
     */
    public ComposableAction(e1.g_2 content, int changed) {
        this.kind = 3;
        float size = s0.j.a;
        float size2 = s0.j.a;
        this.content = content;
    }

    /**
     * kind is taken as given; any value above 4, or below 0, reaches the ContentWrapper branch.
     */
    public ComposableAction(e1.g_2 content, int changed, int kind) {
        this.kind = kind;
        this.content = content;
    }
}

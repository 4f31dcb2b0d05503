/*
 * Forwards the stored c0.d1_2 holder to a HomeScreenKt composable chosen by kind: 0 StateContent,
 * 1 StoragePermissionPrompt, and any other value ProgressBarRow.
 */
package app.dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeStateLambda implements Function2 {
    public final int key;
    public final int kind;
    public final c0.d1_2 stateHolder;

    public ComposeStateLambda(c0.d1_2 stateHolder, int key, int kind) {
        this.kind = kind;
        this.stateHolder = stateHolder;
        this.key = key;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int n = this.kind;
        w0.o_2 composer2 = (w0.o_2) composerArg;
        ((Number) changedArg).intValue();
        // default is written before case 1, but Java matches case 1 exactly, so only kinds other
        // than 0 and 1 reach ProgressBarRow.
        switch (n) {
            case 0:
                // key | 1 forces the lowest bit on before C: key 6 becomes 7, and key 7 stays 7.
                int updateChangedFlags0 = w0.v_2.C(this.key | 1);
                HomeScreenKt.StateContent(this.stateHolder, composer2, updateChangedFlags0);
                break;
            default:
                int updateChangedFlags = w0.v_2.C(this.key | 1);
                HomeScreenKt.ProgressBarRow(this.stateHolder, composer2, updateChangedFlags);
                break;
            case 1:
                int updateChangedFlags2 = w0.v_2.C(this.key | 1);
                HomeScreenKt.StoragePermissionPrompt(this.stateHolder, composer2, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}

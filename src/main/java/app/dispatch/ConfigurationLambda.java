/*
 * Replays a stored call to ConfigurationScreen.Body, passing the threshold, content callback, view
 * model and settings captured at construction.
 */
package app.dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfigurationLambda implements Function2 {
    public final Function0 content;
    public final e1.g_2 settings;
    public final float threshold;
    public final x.j1_2 viewModel;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        w0.o_2 composer = (w0.o_2) composerArg;
        ((Number) changedArg).intValue();
        // The flags given to Body are fixed: 3072 | 1 is 3073 on every call, whatever changedArg
        // holds.
        int $dirty = w0.v_2.C(3072 | 1);
        ConfigurationScreen.Body(this.threshold, this.content, this.viewModel, this.settings, composer, $dirty);
        return Unit.INSTANCE;
    }

    public ConfigurationLambda(float threshold, Function0 content, x.j1_2 viewModel, e1.g_2 settings, int changed) {
        this.threshold = threshold;
        this.content = content;
        this.viewModel = viewModel;
        this.settings = settings;
    }
}

/*
 * Captures the arguments for one of two slider composables and replays the call when invoked: kind
 * 0 calls labeledSlider and kind 1 calls sliderContent, each with the same argument list. The two
 * constructors differ only in parameter order and the kind they set, so callers choose the slider
 * by the overload they use.
 */
package app.ui;

import app.speech.ComposeHelpers;
import app.speech.Composer;
import functions.Function1;
import functions.Function2;
import functions.NullaryAction;
import lang.Unit;
import ranges.ValueRange;

public final class ProgressBlock implements Function2 {
    public final int kind;
    public final String label;
    public final NullaryAction action;
    public final float weight;
    public final NullaryAction extra;
    public final Function1 style;
    public final ValueRange state;
    public final int bits;
    public final int mask;

    public ProgressBlock(String str, NullaryAction nullaryAction, float f, NullaryAction nullaryAction2, Function1 function1, ValueRange valueRange, int i, int i2) {
        this.kind = 0;
        this.label = str;
        this.action = nullaryAction;
        this.weight = f;
        this.extra = nullaryAction2;
        this.style = function1;
        this.state = valueRange;
        this.bits = i;
        this.mask = i2;
    }

    /**
     * Despite the different order, the int after the float still lands in bits and the last int in
     * mask, matching the roles set by the first constructor.
     */
    public ProgressBlock(String str, NullaryAction nullaryAction, ValueRange valueRange, float f, int i, Function1 function1, NullaryAction nullaryAction2, int i2) {
        this.kind = 1;
        this.label = str;
        this.action = nullaryAction;
        this.state = valueRange;
        this.weight = f;
        this.bits = i;
        this.style = function1;
        this.extra = nullaryAction2;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Here the mask, not bits, gets its low bit forced on and becomes the flags
                // argument, while bits is passed separately ahead of it.
                int flags = ComposeHelpers.updateFlags(this.mask | 1);
                SliderUi.labeledSlider(this.weight, this.bits, flags, this.label, this.action, this.extra, this.style, this.state, composer);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int flags2 = ComposeHelpers.updateFlags(this.mask | 1);
                SliderUi.sliderContent(this.weight, this.bits, flags2, this.label, this.action, this.extra, this.style, this.state, composer2);
                return Unit.INSTANCE;
        }
    }
}

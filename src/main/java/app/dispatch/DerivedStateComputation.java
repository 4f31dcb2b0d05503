/*
 * Derives one value from a snapshot source, chosen by kind. Kind 0 turns a millisecond count into
 * rounded seconds, kinds 1 and 2 test whether a number is positive, and every other kind tests
 * whether a SpeechResult is an ErrorEvent.
 */
package app.dispatch;

import speech.ErrorEvent;
import app.speech.SpeechResult;

import kotlin.jvm.functions.Function0;

public final class DerivedStateComputation implements Function0 {
    public final int kind;
    public final w0.k2_2 source;

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> {
                // Integer division truncates toward zero, so 1499 gives 1, 1500 gives 2 and -700
                // gives 0.
                Number value = (Number) this.source.getValue();
                // Milliseconds rounded to whole seconds
                yield (long) ((value.longValue() + 500) / 1000);
            }
            case 1 -> {
                Number value = (Number) this.source.getValue();
                // The test is strictly greater than zero, so 0.0 and NaN both give false.
                yield Boolean.valueOf(value.floatValue() > 0.0f);
            }
            case 2 -> {
                Number value = (Number) this.source.getValue();
                yield Boolean.valueOf(value.floatValue() > 0.0f);
            }
            default -> {
                SpeechResult value = (SpeechResult) this.source.getValue();
                // A null result also gives false, because instanceof is false for null.
                yield Boolean.valueOf(value instanceof ErrorEvent);
            }
        };
    }

    public DerivedStateComputation(w0.k2_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}

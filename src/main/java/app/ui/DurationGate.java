/*
 * Implements a scroll connection that gates pre-scroll and pre-fling handling on a condition
 * supplier. Before a scroll or fling the condition is evaluated: when it is true the result is
 * zero, otherwise the result is built from the offered value with a copy call. The after-scroll
 * and after-fling hooks always return zero. Both kind values behave the same.
 */
package app.ui;

import app.coroutines.Continuation;
import functions.NullaryAction;
import geometry.Offsets;
import scroll.ScrollConnection;
import units.Velocity;

public final class DurationGate implements ScrollConnection {
    public final int kind;
    public final NullaryAction condition;

    public DurationGate(int i, NullaryAction nullaryAction) {
        this.kind = i;
        this.condition = nullaryAction;
    }

    /**
     * When the condition is false the result is Offsets.copy of the incoming packed value with
     * 0.0f and 1, so it depends on the amount offered rather than being zero.
     */
    @Override
    public final long onBeforeScroll(int i, long j) {
        switch (this.kind) {
            case 0:
                // While the condition holds nothing is consumed.
                if (((Boolean) this.condition.invoke()).booleanValue()) {
                    return 0L;
                }
                return Offsets.copy(j, 0.0f, 1);
            default:
                return ((Boolean) this.condition.invoke()).booleanValue() ? 0L : Offsets.copy(j, 0.0f, 1);
        }
    }

    @Override
    public final long onAfterScroll(int i, long j, long j2) {
        switch (this.kind) {
            case 0:
                return 0L;
            default:
                return 0L;
        }
    }

    /**
     * Flings follow the same rule: a zero Velocity while the condition is true, otherwise a
     * Velocity built from Velocity.copy of the incoming one.
     */
    @Override
    public final Object onBeforeFling(long j, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return ((Boolean) this.condition.invoke()).booleanValue() ? new Velocity(0L) : new Velocity(Velocity.copy(j, 0.0f, 0.0f, 1));
            default:
                if (((Boolean) this.condition.invoke()).booleanValue()) {
                    return new Velocity(0L);
                }
                return new Velocity(Velocity.copy(j, 0.0f, 0.0f, 1));
        }
    }

    @Override
    public final Object onAfterFling(long j, long j2, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new Velocity(0L);
            default:
                return new Velocity(0L);
        }
    }
}

/*
 * Continuation for the f method of a0.f_2. invokeSuspend stores the resumed value in result, sets
 * the top bit of label, then calls target.f(null, this) again with itself as the continuation.
 */
package app.offlinetts;

public final class StateCollectorContinuation extends ch.c_2 {
    public Object result;
    public final a0.f_2 target;
    public int label;

    public StateCollectorContinuation(a0.f_2 obj, ah.c_2 continuation) {
        super(continuation);
        this.target = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.target.f(null, this);
    }
}

package app.dispatch;

/**
 * The value starts false. isEnabled throws ClassCastException if anything other than a Boolean is
 * stored.
 */
public final class BooleanStateHolder {
    public final w0.d1_2 value = w0.v_2.t(Boolean.FALSE);

    public final boolean isEnabled() {
        return ((Boolean) this.value.getValue()).booleanValue();
    }
}

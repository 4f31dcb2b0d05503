/*
 * Holds one observable Boolean snapshot state that starts false; isEnabled reads it and close sets
 * it back to false.
 */
package app.dispatch;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class BooleanStateHolder {
    /**
     * Under structural equality, writing a value equal to the current one does not count as a
     * change.
     */
    public final MutableState<Boolean> value =
            SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public final boolean isEnabled() {
        return ((Boolean) this.value.getValue()).booleanValue();
    }

    public final void close() {
        this.value.setValue(Boolean.FALSE);
    }
}

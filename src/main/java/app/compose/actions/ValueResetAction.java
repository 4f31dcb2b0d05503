/*
 * Turns a boolean callback into a search reset: whatever value arrives, it sets a flag state to
 * true and then runs a search through the view model with false.
 */
package app.compose.actions;

import app.speech.FlagState;

import functions.Function1;

import lang.Unit;

public final class ValueResetAction implements Function1
{
    public final int kind;
    public final ElsaLiaViewModel state;
    public final FlagState value;
    
    public ValueResetAction(final ElsaLiaViewModel state, final FlagState value, final int kind) {
        this.kind = kind;
        this.state = state;
        this.value = value;
    }
    
    @Override
    public final Object invoke(final Object o) {
        final int n = this.kind;
        ((Boolean)o).getClass();
        switch (n) {
            default: {
                this.value.setValue(Boolean.TRUE);
                this.state.search(false);
                break;
            }
            case 0: {
                this.value.setValue(Boolean.TRUE);
                this.state.search(false);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

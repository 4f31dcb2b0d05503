/*
 * Exposes view-model actions as no-argument callbacks. Kind 1 starts a search, kind 2 hides the
 * optional permission message, and kind 0 or any other kind reports whether anything is selected.
 */
package app.compose.actions;

import functions.NullaryAction;

import lang.Unit;

public final class StateToggleAction implements NullaryAction
{
    public final int kind;
    public final ElsaLiaViewModel state;
    
    public StateToggleAction(final ElsaLiaViewModel state, final int kind) {
        this.kind = kind;
        this.state = state;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1: {
                this.state.search(true);
                return Unit.INSTANCE;
            }
            case 2: {
                this.state.setOptionalPermissionMessageShown(false);
                return Unit.INSTANCE;
            }
            default: {
                boolean hasSelection;
                if (this.state.getSelectedCount() != 0) {
                    hasSelection = true;
                }
                else {
                    hasSelection = false;
                }
                return hasSelection;
            }
            case 0: {
                return this.state.getSelectedCount() != 0;
            }
        }
    }
}

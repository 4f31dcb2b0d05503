/*
 * Flow collector that copies each emitted value into one of three PurchaseViewModel states, picked
 * by kind. Kind 0 writes flagState, kind 1 writes viewState, and every other kind writes
 * secondaryFlagState.
 */
package app.ui;

import app.model.ViewState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class PurchaseStateCollector implements FlowCollector {
    public final int kind;
    public final PurchaseViewModel viewModel;

    public PurchaseStateCollector(PurchaseViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                Boolean flag = (Boolean) object;
                // getClass() throws NullPointerException on a null emission, so flagState never
                // receives null from here; the default branch behaves the same way for
                // secondaryFlagState.
                flag.getClass();
                this.viewModel.flagState.setValue(flag);
                return Unit.INSTANCE;
            }

            case 1: {
                ViewState state = (ViewState) object;
                // There is no null check in this branch, so a null ViewState is stored as it is.
                this.viewModel.viewState.setValue(state);
                return Unit.INSTANCE;
            }

            default: {
                Boolean flag = (Boolean) object;
                flag.getClass();
                this.viewModel.secondaryFlagState.setValue(flag);
                return Unit.INSTANCE;
            }
        }
    }
}

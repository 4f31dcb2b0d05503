/*
 * Wraps the view model as a d0_2 callback whose a() does one of two things, chosen by kind. Kind 0
 * starts an OfflineTtsCoroutine built with tag 8 through a0_2.w on t0_2.i(viewModel). Any other
 * kind closes the settings by setting isSettingsOpen to false.
 */
package app.offlinetts;

import androidx.lifecycle.t0_2;

import ci.a0_2;

import app.speech.d0_2;

public final class DismissAction implements d0_2 {
    public final int kind;
    public final OfflineTtsViewModel viewModel;

    public DismissAction(OfflineTtsViewModel offlineTtsViewModel, int i) {
        this.kind = i;
        this.viewModel = offlineTtsViewModel;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                OfflineTtsViewModel offlineTtsViewModel = this.viewModel;
                a0_2.w(t0_2.i(offlineTtsViewModel), null, null, new OfflineTtsCoroutine(offlineTtsViewModel, null, 8), 3);
                return;
            default:
                this.viewModel.isSettingsOpen.setValue(false);
                return;
        }
    }
}

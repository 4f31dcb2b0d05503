/*
 * Holds one PlaybackViewModel reference in a final field and has no behavior.
 */
package app.dispatch;

public final class ViewModelHolder {
    public final PlaybackViewModel viewModel;

    public ViewModelHolder(PlaybackViewModel playbackViewModel) {
        this.viewModel = playbackViewModel;
    }
}

/*
 * Holds the player controller and a Compose state flag telling whether the player is busy, which
 * IndicatorStateJob keeps current. The constructor starts that job in the view model's own scope,
 * so the job is cancelled when the view model is cleared. The flag starts false until the first
 * playing or buffering event arrives.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import mediaplayer.MediaPlayerController;

public final class PlayerViewModel extends ViewModel {
    public final MediaPlayerController playerService;
    public final MutableState<Boolean> isRunning;

    public PlayerViewModel(MediaPlayerController playerService) {
        this.playerService = playerService;

        // Assigned before the launch below, because the job is handed this instance and may read
        // isRunning as soon as it starts.
        isRunning = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IndicatorStateJob(this));
    }

}

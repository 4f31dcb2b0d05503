package com.wellenix.avozdazueira.ui.controls.player;

import androidx.lifecycle.ViewModel;

import coroutines.CoroutineLauncher;

import indicator.IndicatorStateJob;

import playback.PlayerService;

import runtime.EqualityPolicy;
import runtime.MutableValue;

import states.StateFactory;

public final class MediaCircularProgressIndicatorViewModel extends ViewModel {
    public final PlayerService playerService;
    public final MutableValue isRunning;

    public MediaCircularProgressIndicatorViewModel(PlayerService playerService) {
        this.playerService = playerService;

        // Assigned before the launch below, because the job is handed this instance and may read
        // isRunning as soon as it starts.
        isRunning = StateFactory.newState(false, EqualityPolicy.INSTANCE);

        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, 0, new IndicatorStateJob(this, null), 3);
    }

}

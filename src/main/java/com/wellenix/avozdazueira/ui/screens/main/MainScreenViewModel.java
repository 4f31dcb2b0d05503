/*
 * Holds the main screen's selected tab index as an observable int state that starts at 0, the
 * first tab.
 */
package com.wellenix.avozdazueira.ui.screens.main;

import androidx.lifecycle.ViewModel;

import runtime.MutableIntValue;

import startup.Initializer;

import states.StateFactory;

public final class MainScreenViewModel extends ViewModel {
    public final MutableIntValue selectedTab;

    public MainScreenViewModel(Initializer initializer) {
        this.selectedTab = StateFactory.newIntState(0);
    }
}

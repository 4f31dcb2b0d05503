/*
 * Backs the configuration tab: it exposes the cache size and the dark-theme choice as observable
 * states and persists a new theme choice. Each state is created in the constructor and handed to
 * its job, CacheSizeJob or DarkThemeJob, launched in this ViewModel's scope. Only then is the
 * state stored in its field. setUseDarkTheme logs the choice and writes it to shared preferences.
 */
package com.wellenix.avozdazueira.ui.screens.main.tabs.configuration;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.google.android.material.datepicker.i_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdManager;

import analytics.AnalyticsProvider;

import cache.AppCache;

import coroutines.CoroutineLauncher;

import dispatch.DispatcherHolder;

import layout.ScrollPosition;

import prefs.EditorCommitJob;
import prefs.Preferences;
import prefs.PreferencesImpl;

import runtime.EqualityPolicy;
import runtime.MutableLongValue;
import runtime.MutableValue;

import settings.CacheSizeJob;
import settings.DarkThemeJob;

import states.StateFactory;

import util.LongStates;

public final class ConfigurationViewModel extends ViewModel {

    public final ScrollPosition themeHolder;
    public final Preferences preferences;
    public final AppCache cache;
    public final AdManager adManager;
    public final MutableLongValue cacheSize;
    public final MutableValue useDarkTheme;

    public ConfigurationViewModel(Preferences preferences, AppCache cache, AdManager adManager) {
        this.preferences = preferences;
        this.cache = cache;
        this.adManager = adManager;
        this.themeHolder = new ScrollPosition(0);

        MutableLongValue cacheSize = LongStates.newLongState(0L);
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, 0, new CacheSizeJob(this, cacheSize, null), 3);
        this.cacheSize = cacheSize;

        MutableValue useDarkTheme = StateFactory.newState(false, EqualityPolicy.INSTANCE);
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, 0, new DarkThemeJob(this, useDarkTheme, null), 3);
        this.useDarkTheme = useDarkTheme;
    }


    public final void setUseDarkTheme(Boolean it) {
        FirebaseAnalytics analytics = AnalyticsProvider.get();
        i_2 bundleBuilder = new i_2(4);
        // A null choice is logged as "default" but stored as null below.
        bundleBuilder.e("value", it != null ? it.toString() : "default");
        analytics.a((Bundle) bundleBuilder.b, "set_use_dark_theme");
        PreferencesImpl prefs = (PreferencesImpl) this.preferences;
        SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
        String it2 = it != null ? it.toString() : null;
        // SharedPreferences treats putString with null as removing the key, so a null choice
        // leaves no stored useDarkTheme value.
        editor.putString("useDarkTheme", it2);
        // The commit runs on the io dispatcher in the preferences object's scope rather than this
        // ViewModel's, and this method does not wait for it.
        CoroutineLauncher.launch(prefs.scope, DispatcherHolder.io, 0, new EditorCommitJob(editor, null), 2);
    }
}

/*
 * Backs a screen that lists saved audio files: the list, the search text, a derived permission
 * flag and a loading flag are kept as observable Compose state for the UI to read. A search change
 * rewrites the text and starts a QueryAudios coroutine in the view-model scope, which replaces the
 * stored search job. Deletion works only on items whose selection flag is set. On API 30 and later
 * it sends a system confirmation request to the caller's launcher; on older versions it deletes by
 * id. A failure that is not turned into a user prompt is recorded and emitted on the events flow.
 */
package com.wellenix.avozdazueira.ui.screens.main.tabs.elsaLia;

import audio.AudioRequestQueue;

import android.app.Application;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;

import audio.AudioList;

import elsalia.AudioItem;
import elsalia.DeleteFailure;
import elsalia.QueryAudios;
import elsalia.ElsaLiaStateFactory;

import cg.h_2;

import com.google.android.material.datepicker.i_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import collections.Collections;

import d.n_2;

import f.k_2;

import hg.e1_2;
import hg.l0_2;

import mediastore.MediaStoreGateway;
import mediastore.MediaStoreGatewayImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kg.x0_2;

import flow.SharedFlows;

import player.PlayerService;

import preferences.PreferencesImpl;

import o0.a3_2;
import o0.j0;
import o0.n1_2;

import state.ComposeState;
import state.StructuralPolicy;

import coroutines.Coroutines;

import crash.CrashReporter;

import text.Strings;

import analytics.AnalyticsProvider;

import ads.AdManager;

import preferences.Preferences;
import preferences.SetOptionalPermission;

import context.CoroutineContextHolder;

public final class ElsaLiaTabViewModel extends AndroidViewModel {

    /**
     * Job of the latest search coroutine; it is null until queryAudios first runs, and each call
     * calls a(null) on the old job before storing the new one.
     */
    public e1_2 searchJob;

    public final MediaStoreGateway mediaStore;

    public final PlayerService playerService;
    public final Preferences preferences;
    public final AdManager adManager;

    public final AudioRequestQueue requestQueue;
    /**
     * Emits a DeleteFailure each time a delete attempt throws and the error is not turned into a
     * permission prompt.
     */
    public final x0_2 events;
    public final n1_2 audioState;
    public final n1_2 searchTerm;
    /**
     * Derived state computed by ElsaLiaStateFactory from this view model; it is read back through
     * isPermissionRequired.
     */
    public final j0 permissionRequired;
    public final n1_2 loading;
    public ElsaLiaTabViewModel(Application application, MediaStoreGateway mediaStore, PlayerService playerService, Preferences preferences, AdManager adManager) {
        super(application);

        this.mediaStore = mediaStore;
        this.playerService = playerService;
        this.preferences = preferences;
        this.adManager = adManager;

        this.requestQueue = new AudioRequestQueue(0, 0);
        this.events = SharedFlows.create(0, 2, 1);


        // Current AudioList; getSelectedAudios and getSelectedCount filter whatever value was last
        // written here.
        this.audioState = ComposeState.mutableStateOf(h_2.b, StructuralPolicy.INSTANCE);
        // Starts empty; onSearchChanged writes it after normalising the text.
        this.searchTerm = ComposeState.mutableStateOf("", StructuralPolicy.INSTANCE);
        this.permissionRequired = ComposeState.derivedStateOf(new ElsaLiaStateFactory(this, 3));
        this.loading = ComposeState.mutableStateOf(Boolean.FALSE, StructuralPolicy.INSTANCE);
    }

    /**
     * Builds the whole filtered list on each call just to count it, so the cost grows with the
     * number of loaded items.
     */
    public final int getSelectedCount() {
        return getSelectedAudios().size();
    }

    public final AudioList getAudios() {
        return (AudioList) audioState.getValue();
    }

    public final String getSearchTerm() {
        return (String) searchTerm.getValue();
    }

    public final boolean isPermissionRequired() {
        return (Boolean) permissionRequired.getValue();
    }

    public final void deleteAudios(n_2 intentLauncher) {
        // The event is logged before any deletion is tried, so it fires even when nothing is
        // selected or the delete later fails; for example, three selected items log "3".
        FirebaseAnalytics analytics = AnalyticsProvider.get();
        i_2 params = new i_2(4);
        params.e("value", String.valueOf(getSelectedAudios().size()));
        analytics.a((Bundle) params.b, "delete_saved_audios");

        int sdkVersion = Build.VERSION.SDK_INT;
        x0_2 sharedFlow = this.events;
        MediaStoreGateway gateway = this.mediaStore;

        if (sdkVersion >= 30) {
            // Android 11+ lets the user confirm the deletion through a system dialog.
            try {
                // Collects the content URI of each selected item, in list order, for the system
                // delete request.
                ArrayList arrayList = getSelectedAudios();
                ArrayList arrayList2 = new ArrayList(Collections.sizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(((AudioItem) (Object) it.next()).media.uri);
                }

                // The cast requires the gateway to be MediaStoreGatewayImpl; any other type
                // throws, and the catch below reports it as a delete failure.
                MediaStoreGatewayImpl gatewayImpl = (MediaStoreGatewayImpl) gateway;
                arrayList2.toString();

                // No file is removed here: the returned request only deletes once the user
                // confirms the system dialog, and this method never sees that answer.
                PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(gatewayImpl.application.getContentResolver(), (List) arrayList2);
                IntentSender intentSender = createDeleteRequest.getIntentSender();
                intentLauncher.a(new k_2(intentSender, null, 0, 0));
            } catch (Throwable th) {
                // The error is both recorded and emitted, so the UI learns of it even though the
                // dialog never opened.
                CrashReporter.get().record(th);
                sharedFlow.e(new DeleteFailure(th));
            }

        } else {
            try {
                // Below API 30 the gateway deletes directly by the numeric media ids of the
                // selected items.
                ArrayList arrayList = getSelectedAudios();
                ArrayList arrayList2 = new ArrayList(Collections.sizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(Long.valueOf(((AudioItem) (Object) it.next()).media.id));
                }

                MediaStoreGatewayImpl gatewayImpl2 = (MediaStoreGatewayImpl) gateway;
                gatewayImpl2.delete(arrayList2);
            } catch (Throwable th2) {
                // On Android 10 the user has to grant access before the files can be deleted.
                if (Build.VERSION.SDK_INT >= 29 && (th2 instanceof RecoverableSecurityException)) {
                    RecoverableSecurityException securityException = (RecoverableSecurityException) th2;

                    // The exception carries the system intent that asks the user for access;
                    // nothing in this method repeats the delete afterwards, and this case is not
                    // sent to the crash reporter.
                    IntentSender intentSender2 = securityException.getUserAction().getActionIntent().getIntentSender();
                    intentLauncher.a(new k_2(intentSender2, null, 0, 0));
                } else {
                    // Any other error, including a security exception below API 29, is recorded
                    // and emitted as a DeleteFailure.
                    CrashReporter.get().record(th2);
                    sharedFlow.e(new DeleteFailure(th2));
                }
            }
        }
    }

    public final void onSearchChanged(String searchTerm) {
        // Newlines become spaces, so a pasted "rain\nstorm" is stored and searched as "rain
        // storm"; the empty check reads the stored value after this rewrite.
        String replacedTerm = Strings.replace(searchTerm, "\n", " ");
        a3_2 searchTermState = this.searchTerm;
        searchTermState.setValue(replacedTerm);
        this.queryAudios(((CharSequence) searchTermState.getValue()).length() == 0);
    }

    public final void queryAudios(boolean isEmpty) {
        // Logged on every call, including searches with empty text.
        AnalyticsProvider.get().a(null, "query_saved_audios");

        e1_2 job = this.searchJob;
        if (job != null) {
            job.a(null);
        }

        // QueryAudios gets the empty flag and this view model; it runs in the view-model scope, so
        // it stops with the view model.
        this.searchJob = Coroutines.launch(Coroutines.getViewModelScope(this), null, 0, new QueryAudios(isEmpty, this, null), 3);
    }

    /**
     * Returns a new list on each call, kept in the original order; it is empty when no item is
     * selected.
     */
    public final ArrayList getSelectedAudios() {
        Iterable audioList = this.getAudios();
        ArrayList filteredList = new ArrayList();
        
        Iterator iterator = audioList.iterator();
        while (iterator.hasNext()) {
            Object dest = iterator.next();
            AudioItem item = (AudioItem) dest;
            if (item.isSelected()) {
                filteredList.add(dest);
            }
        }
        return filteredList;
    }

    public final void setOptionalPermissionShown(boolean shown) {

        // Requires the PreferencesImpl implementation, since the editor and the scope come from
        // its fields.
        PreferencesImpl prefs = (PreferencesImpl) this.preferences;

        SharedPreferences sharedPreferences = prefs.sharedPreferences;
        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putBoolean("showOptionalPermissionMessage", shown);

        CoroutineContextHolder ioDispatcher = l0_2.c;
        // The value is only staged in the editor here; SetOptionalPermission receives the editor
        // and runs on the preferences' own scope with l0_2.c, so the write is handled there and
        // not by this method.
        SetOptionalPermission action = new SetOptionalPermission(edit, null);
        Coroutines.launch(prefs.scope, ioDispatcher, 0, action, 2);
    }
}

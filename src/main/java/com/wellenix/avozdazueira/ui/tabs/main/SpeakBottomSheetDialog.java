/*
 * Builds and drives a bottom-sheet dialog for one speak request. The constructor resolves six view
 * models through fragment-scoped delegates and reads the keep_audio_playback setting. It inflates
 * the sheet, hides the buttons, save area and error card, and replaces SpeakViewModel's fields
 * with new instances. It then attaches observers with the dialog as owner, so view model changes
 * drive the sheet. Saving the result goes through saveAudio, which hands off to SaveAudioTask. Two
 * save routes exist: insertAudioToMediaStore writes a pending MediaStore record and then publishes
 * it, while saveAudioToMusicFolder copies the file straight into the public Music/Zueira folder
 * and asks the media scanner to index it.
 */
package com.wellenix.avozdazueira.ui.tabs.main;

import android.animation.TimeAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.y;

import com.wellenix.avozdazueira.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import dc.i;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import save.SaveViewModel;

import core.AudioViewModel;
import core.MainViewModel;
import core.SettingsViewModel;
import core.StateObserver;

import o2.j_2;

import observers.ContentStateObserver;
import observers.ProgressObserver;

import speak.ContentState;
import speak.DialogObserver;
import speak.DismissListener;
import speak.ErrorObserver;
import speak.FragmentLambda;
import speak.FragmentObserver;
import speak.PlaybackObserver;
import speak.SaveAudioTask;
import speak.ScanCompletedListener;
import speak.SpeakTimeListener;
import speak.SpeakUiState;
import speak.SpeakViewModel;

import names.NameUpdater;

import util.Logger;
import util.SpeakException;

import vb.a_2;
import vb.l_2;

import wb.n_2;

public final class SpeakBottomSheetDialog implements p_2 {
    public SpeakUiState uiState;
    public ContentState contentState;
    /**
     * Each delegate is resolved only in its getter; statusViewModel$delegate holds a NameUpdater,
     * which is updated after a successful MediaStore save.
     */
    public final l0_2 audioViewModel$delegate;
    public final l0_2 settingsViewModel$delegate;
    public final l0_2 statusViewModel$delegate;
    public final l0_2 speakViewModel$delegate;
    public final l0_2 mainViewModel$delegate;
    public final l0_2 saveViewModel$delegate;
    /**
     * Passed as the owner to every observer registration in the constructor.
     */
    public final j_2 dialog;
    public final ViewGroup bottomSheetView;
    public final LinearProgressIndicator progressIndicator;
    public final TextView statusText;
    public final MaterialButtonToggleGroup buttonGroup;
    /**
     * Created with a SpeakTimeListener in the constructor but not started there.
     */
    public TimeAnimator animator;
    public final l_2 listener;
    /**
     * Localized error_while_playing_audio text, read once at construction.
     */
    public final String errorMessage;

    public final AudioViewModel getAudioViewModel() {
        return (AudioViewModel) this.audioViewModel$delegate.getValue();
    }

    public final SpeakViewModel getSpeakViewModel() {
        return (SpeakViewModel) this.speakViewModel$delegate.getValue();
    }

    public final MainViewModel getMainViewModel() {
        return (MainViewModel) this.mainViewModel$delegate.getValue();
    }

    public final SettingsViewModel getSettingsViewModel() {
        return (SettingsViewModel) this.settingsViewModel$delegate.getValue();
    }

    /**
     * Marked for the ON_DESTROY event of the fragment lifecycle this object is added to in the
     * constructor; it dismisses the dialog with the fragment.
     */
    @androidx.lifecycle.a0(androidx.lifecycle.j_2.ON_DESTROY)
    private final void onDestroy() {
        this.dialog.dismiss();
    }

    public SpeakBottomSheetDialog(Fragment fragment, a_2 resultLauncher, l_2 listener) {
        this.listener = listener;

        // Each delegate gets the fragment, the model class and two FragmentLambda instances told
        // apart by an index; the six pairs use each index from 1 to 12 exactly once.
        this.mainViewModel$delegate = (l0_2) b3.l_2.e(fragment, n_2.a(MainViewModel.class), new FragmentLambda(fragment, (int) 4), new FragmentLambda(fragment, (int) 5));
        this.speakViewModel$delegate = (l0_2) b3.l_2.e(fragment, n_2.a(SpeakViewModel.class), new FragmentLambda(fragment, (int) 6), new FragmentLambda(fragment, (int) 7));
        this.statusViewModel$delegate = (l0_2) b3.l_2.e(fragment, n_2.a(NameUpdater.class), new FragmentLambda(fragment, (int) 8), new FragmentLambda(fragment, (int) 9));
        this.settingsViewModel$delegate = (l0_2) b3.l_2.e(fragment, n_2.a(SettingsViewModel.class), new FragmentLambda(fragment, (int) 10), new FragmentLambda(fragment, (int) 11));
        this.audioViewModel$delegate = (l0_2) b3.l_2.e(fragment, n_2.a(AudioViewModel.class), new FragmentLambda(fragment, (int) 12), new FragmentLambda(fragment, (int) 1));
        this.saveViewModel$delegate = (l0_2) b3.l_2.e(fragment, n_2.a(SaveViewModel.class), new FragmentLambda(fragment, (int) 2), new FragmentLambda(fragment, (int) 3));

        String errorText = fragment.getString(R.string.error_while_playing_audio);
        this.errorMessage = errorText;
        fragment.getLifecycle().a(this);
        AudioViewModel viewModel = this.getAudioViewModel();
        viewModel.playback.h(null);
        viewModel.playbackError.h(null);

        this.getSettingsViewModel();
        // The getter call, whose result is discarded, resolves the settings delegate before the
        // static preferences field is read.
        SharedPreferences preferences = SettingsViewModel.preferences;
        // A null preferences object counts as false, the same as a missing key.
        boolean keepAudioPlayback = preferences != null ? preferences.getBoolean("keep_audio_playback", false) : false;
        Context context = fragment.requireContext();
        this.dialog = new j_2(context);
        this.dialog.setContentView(R.layout.bottomsheet_speak);
        this.dialog.i().D(3);
        // The keep_audio_playback value is captured here, so changing the setting while the sheet
        // is open does not affect this dialog's dismiss handling.
        this.dialog.setOnDismissListener(new DismissListener(this, resultLauncher, keepAudioPlayback));
        View sheetView = this.dialog.findViewById(R.id.design_bottom_sheet);
        t9.a_2.k(sheetView);
        this.bottomSheetView = (ViewGroup) sheetView;
        this.getAudioViewModel().playback.d(this.dialog, new DialogObserver(this, 2));
        this.getAudioViewModel().playbackError.d(this.dialog, new DialogObserver(this, 3));

        // One instance is shared by the state and savedContent observers further down.
        wb.l_2 ref = new wb.l_2();
        View view = this.dialog.findViewById(R.id.progressIndicator);
        t9.a_2.k(view);
        this.progressIndicator = (LinearProgressIndicator) view;
        view = this.dialog.findViewById(R.id.statusTextView);
        t9.a_2.k(view);
        this.statusText = (TextView) view;
        view = this.dialog.findViewById(R.id.buttonsContainer);
        t9.a_2.k(view);
        MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) view;
        // 8 is View.GONE; the button group starts hidden.
        group.setVisibility(8);
        this.buttonGroup = group;
        View saveAudioContainer = this.dialog.findViewById(R.id.saveAudioContainer);
        t9.a_2.k(saveAudioContainer);
        saveAudioContainer.setVisibility(8);
        view = this.dialog.findViewById(R.id.playStopButton);
        t9.a_2.k(view);
        MaterialButton playStopButton = (MaterialButton) view;
        // These lookups use the same IDs as statusText and progressIndicator, so PlaybackObserver
        // drives those same views.
        view = this.dialog.findViewById(R.id.statusTextView);
        t9.a_2.k(view);
        TextView playStatusText = (TextView) view;
        view = this.dialog.findViewById(R.id.progressIndicator);
        t9.a_2.k(view);
        LinearProgressIndicator playIndicator = (LinearProgressIndicator) view;
        view = this.dialog.findViewById(R.id.nameEditText);
        t9.a_2.k(view);
        TextInputEditText nameEditText = (TextInputEditText) view;
        String playingText = fragment.getString(R.string.playing);
        String readyText = fragment.getString(R.string.ready);
        PlaybackObserver playbackObserver = new PlaybackObserver(playStopButton, playStatusText, playingText, readyText, playIndicator, this, saveAudioContainer, nameEditText);
        this.buttonGroup.d.add(playbackObserver);
        // Same ID as saveAudioContainer above, so that view is hidden a second time.
        view = this.dialog.findViewById(R.id.saveAudioContainer);
        t9.a_2.k(view);
        view.setVisibility(8);
        view = this.dialog.findViewById(R.id.errorContainer);
        t9.a_2.k(view);
        MaterialCardView errorCard = (MaterialCardView) view;
        errorCard.setVisibility(8);

        // Fresh state for every dialog opened.
        SpeakViewModel speakViewModel = this.getSpeakViewModel();
        // SpeakViewModel is obtained through the fragment delegate, so new instances keep this
        // dialog's observers off the objects an earlier dialog used.
        speakViewModel.request = null;
        speakViewModel.progress = new y();
        speakViewModel.status = new y();
        speakViewModel.error = new y();
        speakViewModel.finished = new y();
        speakViewModel.result = new y();
        speakViewModel.savedContent = new y();
        speakViewModel.state = new y();
        this.getSpeakViewModel().progress.d(this.dialog, new ProgressObserver(this.progressIndicator, 1));
        this.getSpeakViewModel().status.d(this.dialog, new DialogObserver(this, 4));

        String connectionText = fragment.getString(R.string.check_your_internet_connection);
        String waitText = fragment.getString(R.string.wait_to_speak);

        // ErrorObserver gets both localized messages and the error card, which starts hidden.
        this.getSpeakViewModel().error.d(this.dialog, new ErrorObserver(fragment, this, waitText, errorCard, connectionText, 1));
        TimeAnimator timeAnimator = new TimeAnimator();
        timeAnimator.setTimeListener(new SpeakTimeListener(this));
        this.animator = timeAnimator;
        this.getSpeakViewModel().result.d(this.dialog, new FragmentObserver(this, fragment));
        // StateObserver and ContentStateObserver receive the same ref object.
        this.getSpeakViewModel().state.d(this.dialog, new StateObserver(ref, this, 2));
        this.getSpeakViewModel().savedContent.d(this.dialog, new ContentStateObserver(ref, this, fragment, 6));
        this.getSpeakViewModel().finished.d(this.dialog, new DialogObserver(this, 0));
        // notice, warning and stopped are not replaced above, so these observers attach to the
        // instances the view model already holds.
        this.getSpeakViewModel().notice.d(this.dialog, new FragmentObserver(fragment, this, 0));
        this.getSpeakViewModel().warning.d(this.dialog, new FragmentObserver(fragment, this, 1));
        this.getSpeakViewModel().stopped.d(this.dialog, new DialogObserver(this, 1));
    }

    /**
     * Hides the keyboard and reads the entered name. It then starts SaveAudioTask with this
     * dialog, the name, audio path, application context, title and edit text, so the save work
     * runs outside this method.
     */
    public final void saveAudio(TextInputEditText nameEditText, String audioPath, Fragment fragment, String title) {
        Logger.hideKeyboard(nameEditText, null);
        String name = i.m0(String.valueOf(nameEditText.getText())).toString();
        Context applicationContext = fragment.requireContext().getApplicationContext();
        r9.j_2.o(ec.y.b, new SaveAudioTask(this, name, audioPath, applicationContext, title, nameEditText, null));
    }

    /**
     * Inserts a record with is_pending 1, copies the file into it, then sets is_pending to 0 so
     * the entry becomes visible. If insert returns null, the method calls itself once with a
     * suffixed name and retry true; a second null throws. Any failure after the insert deletes the
     * record and rethrows.
     */
    public final void insertAudioToMediaStore(String displayName, String titleMetadata, Context context, String file, boolean retry) throws Exception {
        // The external storage state is compared with "mounted" first; otherwise a SpeakException
        // carries the localized no-storage message.
        if (!t9.a_2.d(Environment.getExternalStorageState(), "mounted")) {
            throw new SpeakException(context.getString(R.string.no_external_storage_available_message));
        }
        ContentResolver contentResolver = context.getContentResolver();
        File audioFile = new File(file);
        ContentValues values = new ContentValues();
        // The title is optional, but the display name is always set.
        if (titleMetadata != null) {
            values.put("title", titleMetadata);
        }
        values.put("_display_name", displayName);
        values.put("artist", "A Voz da Zueira!");
        values.put("album", "Zueira");
        values.put("date_added", Long.valueOf(System.currentTimeMillis()));
        values.put("date_modified", Long.valueOf(System.currentTimeMillis()));
        values.put("mime_type", "audio/mpeg");
        // The size is read from the source file before copying; a missing file gives 0 here and
        // fails later when opened.
        values.put("_size", Long.valueOf(audioFile.length()));
        values.put("is_music", Boolean.TRUE);
        String musicDirectory = Environment.DIRECTORY_MUSIC;
        // With DIRECTORY_MUSIC being "Music", this gives "Music/Zueira".
        String relativePath = (new File(musicDirectory, "Zueira")).getPath();
        values.put("relative_path", relativePath);
        values.put("is_pending", Integer.valueOf(1));
        // The record goes to the primary external volume.
        Uri uri = contentResolver.insert(MediaStore.Audio.Media.getContentUri("external_primary"), values);
        if (uri != null) {
            try {
                BufferedOutputStream output = new BufferedOutputStream(contentResolver.openOutputStream(uri));
                Throwable outputError = null;

                try {
                    BufferedInputStream input = new BufferedInputStream(new FileInputStream(audioFile));
                    Throwable inputError = null;

                    try {
                        r9.j_2.h(input, output);
                    } catch (Throwable e) {
                        inputError = e;
                        throw e;
                    } finally {
                        t9.a_2.q(input, inputError);
                    }
                } catch (Throwable e) {
                    outputError = e;
                    throw e;
                } finally {
                    t9.a_2.q(output, outputError);
                }

                // values is reused: clearing it makes the update touch only is_pending.
                values.clear();
                values.put("is_pending", Integer.valueOf(0));
                contentResolver.update(uri, values, null, null);
                ((NameUpdater) this.statusViewModel$delegate.getValue()).update(this.getSettingsViewModel().getSettings());
            } catch (Throwable e) {
                // A failed copy or update leaves no half-written pending entry behind.
                contentResolver.delete(uri, null, null);
                throw e;
            }
        } else if (retry) {
            throw new Exception("Failed to create MediaStore record.");
        } else {
            // Retry once under a name made unique by a time-based suffix.
            StringBuilder uniqueName = new StringBuilder();
            // Example: "Song" becomes "Song (N)", where N is the absolute millisecond difference
            // between now and a fixed constant, so it stays positive even if the clock is behind
            // that constant.
            this.insertAudioToMediaStore(uniqueName.append(displayName).append(" (").append(Math.abs((new Date()).getTime() - 1621653928016L)).append(')').toString(), titleMetadata, context, file, true);
        }

    }

    /**
     * Copies the audio into the public Music/Zueira directory as the Logger.toFileName form of the
     * name plus ".mp3". It refuses to overwrite an existing file, then asks the media scanner to
     * index it with a ScanCompletedListener built from the dialog.
     */
    public static final void saveAudioToMusicFolder(SpeakBottomSheetDialog dialog, String name, Context context, String audioPath) throws IOException, SpeakException {
        if (t9.a_2.d(Environment.getExternalStorageState(), "mounted")) {
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Zueira");
            // The mkdirs result is ignored; if the directory still does not exist, opening the
            // FileOutputStream throws instead.
            directory.mkdirs();
            String fileName = (new StringBuilder()).append(Logger.toFileName(name)).append(".mp3").toString();
            File targetFile = new File(directory, fileName);
            // Unlike the MediaStore route, a name clash here is an error rather than a retry with
            // a suffix.
            if (targetFile.exists()) {
                throw new SpeakException(context.getString(R.string.file_name_already_exists));
            } else {
                BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(targetFile));
                Throwable outputError = null;

                try {
                    BufferedInputStream input = new BufferedInputStream(new FileInputStream(new File(audioPath)));
                    Throwable inputError = null;

                    try {
                        r9.j_2.h(input, output);
                    } catch (Throwable e) {
                        inputError = e;
                        throw e;
                    } finally {
                        t9.a_2.q(input, inputError);
                    }

                } catch (Throwable e) {
                    outputError = e;
                    throw e;
                } finally {
                    t9.a_2.q(output, outputError);
                }
                // Scanning starts only after both streams have gone through their finally blocks;
                // null MIME types let the scanner infer the type from the extension.
                String[] paths = new String[]{targetFile.getAbsolutePath()};
                MediaScannerConnection.scanFile(context, paths, null, new ScanCompletedListener(dialog, 0));

            }
        } else {
            throw new SpeakException(context.getString(R.string.no_external_storage_available_message));
        }
    }
}

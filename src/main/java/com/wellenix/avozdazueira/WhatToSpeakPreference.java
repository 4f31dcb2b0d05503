/*
 * Binds a preference row that holds the text to speak, keeping the EditText in sync with the
 * "instanceText" shared preference. onClick handles three buttons. The speech button appears only
 * when some activity handles speech recognition, and its clicks go to the listener from
 * setSpeechListener. The clear button empties the text, and the add-effect button calls the
 * AddEffectListener. setEffectListener must be called before binding, because onBindViewHolder
 * asks it whether to show the add-effect button. triggerSpeech and the getters work only after a
 * bind has set the view fields.
 */
package com.wellenix.avozdazueira;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import java.util.List;

public class WhatToSpeakPreference extends Preference implements View.OnClickListener {
    private View.OnClickListener clickListener;
    private EditText editText;
    private ImageButton speechButton;
    private AddEffectListener effectListener;
    private ImageButton addEffectButton;

    public WhatToSpeakPreference(Context context) {
        super(context);
    }

    public WhatToSpeakPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhatToSpeakPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WhatToSpeakPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void triggerSpeech() {
        // callOnClick needs API 15, so older devices do nothing here. If no recognizer was found,
        // the button never received a listener and the click has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            speechButton.callOnClick();
        }
    }

    public void setSpeechListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        editText = (EditText) holder.findViewById(R.id.whatToSpeakEditText);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    if (view.getId() == R.id.whatToSpeakEditText) {
                        // While a finger is on the text box, the parent is told not to intercept
                        // touches, so the box can scroll its own text; the lock is lifted on
                        // ACTION_UP. Returning false lets the EditText still handle the touch
                        // normally.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        try {
            SharedPreferences pref = getSharedPreferences();
            // Restores the saved text on each bind, using an empty string when nothing was saved.
            editText.setText(pref.getString("instanceText", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The watcher is added after the restore, so loading the saved text does not immediately
        // write it back.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    SharedPreferences.Editor pref = getSharedPreferences().edit();
                    // Every change saves the whole text through apply, which writes
                    // asynchronously. The clear button's setText("") also passes through here and
                    // stores an empty string.
                    pref.putString("instanceText", s.toString());
                    pref.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Speech to text button
        speechButton = (ImageButton) holder.findViewById(R.id.speechToTextImageButton);
        addEffectButton = (ImageButton) holder.findViewById(R.id.addEffectButton);

        PackageManager pm = getContext().getPackageManager();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        // An empty result means no installed activity handles speech recognition, so the button is
        // hidden and never gets this class as its listener.
        if (activities.size() == 0) {
            speechButton.setVisibility(View.GONE);
        } else {
            speechButton.setOnClickListener(this);
        }

        ImageButton clearButton = (ImageButton) holder.findViewById(R.id.clearTextImageButton);
        clearButton.setOnClickListener(this);

        addEffectButton.setOnClickListener(this);
        if (effectListener.isAddEffectEnabled()) {
            addEffectButton.setVisibility(View.VISIBLE);
        } else {
            addEffectButton.setVisibility(View.GONE);
        }
    }

    public void setEffectListener(AddEffectListener effectListener) {
        this.effectListener = effectListener;
    }

    public ImageButton getAddEffectButton() {
        return addEffectButton;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void onClick(View view) {
        // One listener serves all three buttons, so they are told apart by view id.
        if (view.getId() == R.id.speechToTextImageButton) {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        } else if (view.getId() == R.id.clearTextImageButton) {
            editText.setText("");
        } else if (view.getId() == R.id.addEffectButton) {
            effectListener.onAddEffect();
        }
    }

    /**
     * Implemented by the host to decide at bind time whether the add-effect button appears, and to
     * handle its clicks.
     */
    public interface AddEffectListener {
        boolean isAddEffectEnabled();

        void onAddEffect();
    }
}

/*
 * Extends ListPreference using the dropdown style attribute and a default style. At construction
 * it compares the value from j0() with 2, and when they differ it logs a warning and calls h(2).
 * Binding logs a warning if the layout still contains a view with id R.id.spinner, then leaves the
 * rest to ListPreference.
 */
package net.callelix.android.support.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

public class DropDownPreference extends ListPreference {

    public DropDownPreference(Context context, AttributeSet attrs) {
        // The shorter constructors chain down to the four-argument one, supplying thisAttr and
        // thisStyle as defaults.
        this(context, attrs, thisAttr);
    }

    public DropDownPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, thisStyle);
    }

    public DropDownPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final int menuMode = j0();
        if (menuMode != 2) {
            Log.w(TAG, "This version of DropDownPreference can only be used with menu mode 'simple_menu'." +
                    "\nIf you want other options use ListPreference.");
            h(2);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {

        final View spinnerView = holder.findViewById(R.id.spinner);
        if (spinnerView != null) {
            Log.w(TAG, "This version of DropDownPreference doesn't work with a Spinner in the layout." +
                    "\na) Please remove the Spinner from your layout." +
                    "\nb) Extend and use Android Support Library DropDownPreference.");
        }

        // The Spinner warning does not stop binding; the superclass still binds the row as usual.
        super.onBindViewHolder(holder);
    }

    private static final String TAG = "DropDownPreference";

    private static final int thisAttr = R.attr.dropdownPreferenceStyle;

    private static final int thisStyle = R.style.Preference_Asp_Material_DropDownPreference;
}

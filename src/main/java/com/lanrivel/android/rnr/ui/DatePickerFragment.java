/*
 * Shows a date picker dialog, untitled and styled with the app's dialog theme, that opens on the
 * current date. The chosen date goes to a single listener field. setCallback fills it before the
 * dialog is shown, and onAttach replaces it when the attaching context is itself a date listener.
 */
package com.lanrivel.android.rnr.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.lanrivel.android.rnr.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener onDateSetListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(
                getActivity(), onDateSetListener, year, month, day);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Otherwise the listener given through setCallback stays in place.
        if (context instanceof DatePickerDialog.OnDateSetListener) {
            onDateSetListener = (DatePickerDialog.OnDateSetListener)context;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }
    public void setCallback(DatePickerDialog.OnDateSetListener cb) {
        onDateSetListener = cb;
    }
}

/*
 * Shows the locally stored user's e-mail and mobile number, and validates them when asked.
 * onCreateView reads the user through PrefUtils, shows each row only if its value is non-null,
 * then hides the mobile row for users whose country id is not 1. The host reads the current text
 * through the getters and calls validateUserEnteredDetails, which sets an error on each invalid
 * TextView.
 */
package com.seltemex.android.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.User;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

public class PersonalDetailsFragment extends Fragment {
    private TextView userEmail, userNumber;
    private View noteEmail, notePhoneNumber;
    private static final String TAG = "PersonalDetailsFragment";

    /**
     * Assigned in onCreateView by casting the host, which must therefore be a MasterActivity.
     */
    MasterActivity activity;
    private User user;

    public PersonalDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_details, container, false);
        activity = (MasterActivity) getActivity();
        setContentRef(view);
        // Loaded once per view creation. It is later used by setMobileNumberVisibilty and
        // validateUserEnteredDetails to read the country id.
        user = PrefUtils.getUser(activity);
        if (user != null) {
            if (user.getEmail() != null) {
                View parentView = (View) userEmail.getParent();
                parentView.setVisibility(View.VISIBLE);
                noteEmail.setVisibility(View.VISIBLE);
                userEmail.setText("" + user.getEmail());
            }
            if (user.getMobileNumber() != null) {
                View parentView = (View) userNumber.getParent();
                parentView.setVisibility(View.VISIBLE);
                notePhoneNumber.setVisibility(View.VISIBLE);
                userNumber.setText("" + user.getMobileNumber());
            }
            // Called after both rows are filled, so hiding the mobile row for countries other than
            // 1 overrides the visibility set above.
            setMobileNumberVisibilty();
        } else {
            Logger.e(TAG, "user object that is stored in local is null");
        }
        return view;
    }

    public void setContentRef(View view) {
        userEmail = view.findViewById(R.id.user_email);
        userNumber = view.findViewById(R.id.user_number);
        noteEmail = view.findViewById(R.id.note_email);
        notePhoneNumber = view.findViewById(R.id.note_mobile_number);
    }


    public String getUserEnteredUserEmail() {
        return userEmail.getText().toString();
    }

    /**
     * Returns the displayed text, which is empty if the number row was never filled.
     */
    public String getEnteredNumber() {
        return userNumber.getText().toString();
    }

    /**
     * Checks the e-mail and, for country id 1, a 10-digit mobile number.
     */
    public boolean validateUserEnteredDetails() {
        // For country id 1 the number is checked only once the e-mail is valid. Example: a valid
        // e-mail with "98765" marks the number field and returns false; an invalid e-mail returns
        // false with only the e-mail marked.
        boolean isValidEmail = false, isValidNumber = false;
        if (CommonUtils.isValidEmail(getUserEnteredUserEmail())) {
            isValidEmail = true;
        } else {
            userEmail.setError(getString(R.string.error_invalid_email));
        }
        if (user != null && user.getCountryId() == 1) {
            if (isValidEmail) {
                if (getEnteredNumber().length() == 10) {
                    isValidNumber = true;
                } else {
                    userNumber.setError(getString(R.string.error_invalid_mobile_number));
                }
            }
        } else {
            // A null user or any other country is judged on the e-mail alone.
            return isValidEmail;
        }
        return isValidEmail && isValidNumber;
    }

    public void setMobileNumberVisibilty(){
        // A null user leaves the mobile row as the layout or onCreateView set it.
        if(user != null && user.getCountryId() != 1) {
            View parent = (View) userNumber.getParent();
            parent.setVisibility(View.GONE);
            notePhoneNumber.setVisibility(View.GONE);
        }
    }
}

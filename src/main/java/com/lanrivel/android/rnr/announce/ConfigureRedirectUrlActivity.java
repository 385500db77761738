/*
 * Lets the user choose where an announcement image redirects: either to an app feature chosen from
 * a spinner, or to an external URL. It reads the current choice from the "id" and "name" extras
 * and returns the new choice under the same keys with RESULT_OK; Cancel finishes without setting a
 * result. The feature list is loaded from locally saved filters, cleaned, and given two built-in
 * entries: print certificate (104) and external link (999). A switch turns the redirect on or off.
 * Spinner and switch listeners keep featureId, externalUrl and the URL field consistent.
 */
package com.lanrivel.android.rnr.announce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.AnnounceScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.ui.HomeActivity;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ConfigureRedirectUrlActivity extends AppCompatActivity {

    private static String TAG = ConfigureRedirectUrlActivity.class.getSimpleName();


    private Switch redirectMenuSwitch;
    private Spinner featureDropdown;
    private EditText urlEditText;
    private View spinnerParentView;

    /**
     * Null means no redirect. 999 means the external URL in externalUrl applies.
     */
    private Integer featureId;
    private String externalUrl;
    private List<FeedFilter> feedFilters;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private AnnounceScreenLabelPresenter announceScreenLabelPresenter;


    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id comes back as the default 0, which is mapped to null. An incoming id of 0
        // is therefore treated the same as having no redirect.
        featureId = getIntent().getIntExtra("id", 0);
        featureId = (featureId == 0 ? null : featureId);
        externalUrl = getIntent().getStringExtra("name");
        setContentView(R.layout.redirect_announce_layout);
        // Presenters and the feature list must exist before setlayoutRef, which reads labels from
        // them and binds the list to the spinner.
        initPresenter();
        setlayoutRef();
    }


    private void initPresenter() {
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        announceScreenLabelPresenter = new AnnounceScreenLabelPresenter(this);
        List<FeedFilter> feedFilters = PrefUtils.getFeedFilterFromLocal(this);
        // Filters the loaded list and adds the built-in entries before it is stored in the field
        // the spinner listener indexes into.
        feedFilters = preparefeatures(feedFilters);
        this.feedFilters = feedFilters;
    }

    private void setlayoutRef() {
        setToolBarRef();
        spinnerParentView = findViewById(R.id.spinner_parent_view);
        TextView redirectMenuTextView = findViewById(R.id.menu_name);
        redirectMenuTextView.setText(announceScreenLabelPresenter.getImageRedirectLabel());
        TextView redirectListTextView = findViewById(R.id.redirect_label);
        redirectListTextView.setText(announceScreenLabelPresenter.getRedirectToLabel());
        featureDropdown = findViewById(R.id.spinner);
        urlEditText = findViewById(R.id.url_edit_text);
        urlEditText.setHint(announceScreenLabelPresenter.getEnterRedirectUrlLabel());
        redirectMenuSwitch = findViewById(R.id.redirect_menu_switch);
        // bindData sets the switch before its listener is attached, so restoring the incoming
        // state does not trigger the reset and wipe the choice.
        bindData();
        redirectMenuSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on clears any earlier choice and rebinds the spinner. Turning
                // it off hides both controls and clears the stored id and URL.
                if (isChecked) {
                    // need to reset before showing the list so that proper feature is selected
                    resetConfiguration();
                    showFeatureList();
                } else {
                    hideFeatureList();
                    hideExternalEditText();
                    resetConfiguration();
                }
            }
        });
        List<TextView> labelList = new ArrayList<>();
        labelList.add(redirectMenuTextView);
        labelList.add(redirectListTextView);
        Utils.setPoppinsMedium(labelList);
        Utils.setPoppinsRegularOnEditText(urlEditText);
    }

    private void setToolBarRef() {
        TextView cancelTextView = findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView doneTextView = findViewById(R.id.done_text_view);
        doneTextView.setText(commonScreenLabelPresenter.getDoneButtonLabel());
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the switch on, only the external-link choice (999) is validated, and only
                // then is the URL copied from the field. Any other feature is returned with its id
                // as chosen.
                if (redirectMenuSwitch.isChecked()) {
                    // validate only when user add Others(EXTERNAL Redirection)
                    if (featureId != null && featureId == 999) {
                        if (validateInputs()) {
                            externalUrl = urlEditText.getText().toString();
                            saveAndFinishActivity();
                        }
                    } else {
                        saveAndFinishActivity();
                    }
                } else {
                    // Switch off returns both extras as null, which clears the redirect for the
                    // caller.
                    externalUrl = null;
                    featureId = null;
                    saveAndFinishActivity();
                }
            }
        });
        TextView toolbarTitle = findViewById(R.id.screen_title_text_view);
        toolbarTitle.setText(announceScreenLabelPresenter.getImageRedirectLabel());
    }

    private void saveAndFinishActivity() {
        Intent intent = new Intent();
        intent.putExtra("id", featureId);
        intent.putExtra("name", externalUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The switch starts on if an id or a non-empty URL came in. bindFeatureList then selects the
     * incoming feature, and the URL field is shown only when an incoming URL exists.
     */
    private void bindData() {
        redirectMenuSwitch.setChecked(getRedirectSwitcStatus());
        bindFeatureList();
        if (getRedirectSwitcStatus()) {
            showFeatureList();
        } else {
            hideFeatureList();
        }

        if (externalUrl != null && !externalUrl.isEmpty()) {
            urlEditText.setText(externalUrl);
            showExternalEditText();
        } else {
            hideExternalEditText();
        }
    }

    /**
     * Clears both values and the field, then rebinds the spinner. Because featureId is null, the
     * selection goes back to position 0, and featureId is then set by the spinner listener.
     */
    private void resetConfiguration() {
        externalUrl = null;
        featureId = null;
        urlEditText.setText("");
        bindFeatureList();
    }


    private void showFeatureList() {
        spinnerParentView.setVisibility(View.VISIBLE);
    }

    private void hideFeatureList() {
        spinnerParentView.setVisibility(View.GONE);
    }

    private void showExternalEditText() {
        urlEditText.setVisibility(View.VISIBLE);
    }

    private void hideExternalEditText() {
        urlEditText.setVisibility(View.GONE);
    }

    /**
     * Creates a new adapter and listener on each call, then restores the selection that matches
     * featureId.
     */
    private void bindFeatureList() {
        // preparing Adapter
        FeatureSpinnerAdapter adapter = new FeatureSpinnerAdapter(this, feedFilters);
        featureDropdown.setAdapter(adapter);

        // setting OnItemSelectedListener for spinner
        featureDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Each selection overwrites featureId with the id of that row. Choosing a
                // non-external feature also drops any URL typed so far.
                featureId = feedFilters.get(position).getFeatureId();
                if (featureId == 999) { // 999 is for External Redirection
                    showExternalEditText();
                } else {
                    externalUrl = null;
                    urlEditText.setText("");
                    hideExternalEditText();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Logger.d(TAG, "onNothingSelected");
            }
        });
        featureDropdown.setSelection(getSelectedFeatureIdPosition());
    }


    /**
     * Returns the index of the first entry whose id equals featureId, or 0 if there is none. For
     * example, ids [12, 104, 999] with featureId 104 give 1, and a null featureId gives 0.
     */
    private int getSelectedFeatureIdPosition() {
        if (feedFilters == null || feedFilters.isEmpty()) {
            return 0;
        }
        for (int index = 0; index < feedFilters.size(); index++) {
            if (featureId != null
                    && featureId.equals(feedFilters.get(index).getFeatureId())) {
                return index;
            }
        }
        return 0;
    }


    /**
     * Accepts an optional http or https scheme, a host that contains at least one dot, an optional
     * numeric port and an optional path. The pattern is compiled on each call. On a mismatch it
     * shows the localized error toast and returns false, so the screen stays open.
     */
    private boolean validateInputs() {

        Pattern pattern = Pattern.compile("^(https?:\\/\\/)?" +
                "[0-9a-zA-Z-_]+[.]{0,1}[0-9a-zA-Z_]+[.][0-9a-zA-Z_\\W]+" +
                "(:[0-9]+)?" +
                "(\\/[0-9a-zA-Z_\\W]+)*?$");

        if (!pattern.matcher(urlEditText.getText()).matches()) {
            Toast.makeText(this, announceScreenLabelPresenter.getValidUrlErrorMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * True when a non-empty URL or any feature id is set. This decides the initial position of the
     * switch.
     */
    private boolean getRedirectSwitcStatus() {
        if (externalUrl != null && !externalUrl.isEmpty()) {
            return true;
        }

        if (featureId != null) {
            return true;
        }

        return false;
    }

    // adding External Link and Print Certificates into the Feature List (feedFilters)

    private List<FeedFilter> preparefeatures(List<FeedFilter> feedFilters) {

        // Changes the given list in place. It removes entries with no id and, when the new-thanks
        // mode is on, the entries with ids 106 and 87. Stepping the index back after a removal
        // re-checks the element that moved into the current slot; for example, ids [null, null, 5]
        // end as [5].
        if (feedFilters != null && !feedFilters.isEmpty()) { // removing features without id and, for new thanks, the merged features
            for (int index = 0; index < feedFilters.size(); index++) {
                if (feedFilters.get(index).getFeatureId() == null || (HomeActivity.isNewThanksInd(this) && (feedFilters.get(index).getFeatureId() == 106 || feedFilters.get(index).getFeatureId() == 87))) {
                    Logger.i(TAG, "Above features have been removed because they are merged");
                    feedFilters.remove(index);
                    index--;
                }
            }
        }
        // A null list becomes an empty one, so the two built-in entries are always added.
        if (feedFilters == null) {
            feedFilters = new ArrayList<>();
        }
        // The built-ins are appended only if absent, so there are never duplicates, and a new
        // print-certificate entry comes before a new external-link entry at the end.
        if (!isFeatureAvailable(feedFilters, 104)) {
            feedFilters.add(getPrintCertificateFeature());
        }
        if (!isFeatureAvailable(feedFilters, 999)) {
            feedFilters.add(getExternalLinkFeature());
        }
        return feedFilters;
    }

    private boolean isFeatureAvailable(List<FeedFilter> feedFilters, int featureId) {
        if (feedFilters == null || feedFilters.isEmpty()) {
            return false;
        }
        for (int i = 0; i < feedFilters.size(); i++) {
            // Entries with a null id are skipped before their id is unboxed for the comparison.
            if (feedFilters.get(i).getFeatureId() != null && featureId == feedFilters.get(i).getFeatureId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synthetic entry with id 999. Selecting it shows the URL field and makes Done validate the
     * URL.
     */
    private FeedFilter getExternalLinkFeature() {

        FeedFilter feedFilter = new FeedFilter();
        feedFilter.setFeatureId(999);
        feedFilter.setFeatureName(announceScreenLabelPresenter.getExternalRedirectUrlLabel());
        return feedFilter;
    }

    /**
     * Synthetic entry with id 104, labelled from the announce screen texts.
     */
    private FeedFilter getPrintCertificateFeature() {

        FeedFilter feedFilter = new FeedFilter();
        feedFilter.setFeatureId(104);
        feedFilter.setFeatureName(announceScreenLabelPresenter.getPrintCertificateLabel());
        return feedFilter;
    }
}

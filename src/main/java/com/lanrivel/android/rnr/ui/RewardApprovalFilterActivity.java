/*
 * Lets the user narrow an approvals list by date range, nominator and nominee, then hands the
 * edited filter back to the calling screen. The caller passes a FetchApprovalsRequest under the
 * "reward_approval_filter" extra. onCreate pre-fills the form from it. Apply writes the form
 * values back into the request, and Reset clears them; both return the request as the activity
 * result. Each person or unit field is a token autocomplete. Its text watcher starts a remote
 * search once enough text is typed, and the search callback refills a backing list and refreshes
 * the adapter. The three user adapters all share the single userList, and a token listener keeps a
 * one-element selection list per field.
 */
package com.lanrivel.android.rnr.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.model.GroupNameCompletion;
import com.lanrivel.android.rnr.model.NameCompletion;
import com.lanrivel.android.rnr.model.bean.Group;
import com.lanrivel.android.rnr.model.bean.IdName;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.request_bean.FetchApprovalsRequest;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Reward;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Form fields, search adapters and selection lists all live as activity state, so the view setup,
 * listeners and result building in the methods below share them directly.
 */
public class RewardApprovalFilterActivity extends AppCompatActivity {

    private static final String TAG = "RewardApprovalFilterActivity";

    private EditText fromDateField;
    private EditText toDateField;
    /**
     * Shown while an approver search runs and hidden by the approver listeners and the unit token
     * listener.
     */
    private ProgressBar mApproverFieldProgressBar;
    /**
     * Toggled by the nominator search and also by the nominee watcher, search and token listeners.
     */
    private ProgressBar nominatorFieldProgressBar;
    private ProgressBar unitAutoCompleteStatusBar;

    private GroupNameCompletion unitNameField;
    private NameCompletion mApproverField;
    private NameCompletion mNominatorField;
    private NameCompletion mNomineeField;

    private UserActions userActions;
    private Reward reward;

    private FilteredArrayAdapter<User> approverUserArrayAdapter;
    private FilteredArrayAdapter<User> nominatorUserArrayAdapter;
    private FilteredArrayAdapter<User> nomineeUserArrayAdapter;
    private FilteredArrayAdapter<Group> unitArrayAdapter;

    /**
     * Backing list shared by the approver, nominator and nominee adapters; each search callback
     * and each text change clears and refills this one list.
     */
    private List<User> userList = new ArrayList<>();
    /**
     * Holds the chosen nominator; onTokenAdded clears it before adding, so it has at most one
     * entry, and bindDataToFetchApprovalRequest reads element 0.
     */
    private List<User> nominatorUsers = new ArrayList<>();
    private List<User> approverUsers = new ArrayList<>();
    private List<User> nomineeUsers = new ArrayList<>();
    private List<Group> unitList = new ArrayList<>();
    /**
     * Chosen unit, kept to one entry the same way as the user selection lists.
     */
    private List<Group> selectedUnitList = new ArrayList<>();

    /**
     * Pads day and month to two digits: 5 becomes "05" and 12 stays "12".
     */
    private NumberFormat numberFormat = new DecimalFormat("00");
    /**
     * Filter received from the caller and returned as the result; it is null when the intent
     * carries no such extra, and then Apply and Reset only cancel.
     */
    private FetchApprovalsRequest fetchApprovalsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_filters);
        new ColorFromAPI().setStatusBarColor(this);
        // Read before the views are bound, because populateSelectedFilters at the end of onCreate
        // pre-fills the form from it.
        fetchApprovalsRequest = (FetchApprovalsRequest) getIntent().getSerializableExtra("reward_approval_filter");
        // View lookup has to come first, because every later setup step dereferences these fields.
        setLayoutRef();
        // Creates the API helpers that the search methods call; they must exist before any text
        // watcher can fire a search.
        initPresenter();
        // Watchers and adapters are attached before populateSelectedFilters, so any callbacks for
        // the pre-filled tokens are already in place.
        setApproverFieldTextChangeListener();
        setApproverUserAdapter();
        setNominatorFieldTextChangeListener();
        setNominatorUserAdapter();
        setNomineeFieldTextChangeListener();
        setNomineeUserAdapter();
        setUnitAdapter();
        setUnitFieldTextChangeListener();
        // Runs after all adapters and token listeners are set, so pre-filled nominator and nominee
        // tokens land in the same selection lists that Apply reads.
        populateSelectedFilters();
        setToolBar();
    }

    /**
     * Builds the user-search and group-search helpers used by the autocomplete fields.
     */
    private void initPresenter() {
        userActions = new UserActions();
        reward = new Reward();
    }

    /**
     * Every menu item, the toolbar up arrow included, acts as back; returning true marks the event
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Styles the tool_bar view with the brand colour and a "Filter" title, then installs it as the
     * action bar so the up arrow shows.
     */
    private void setToolBar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitle("Filter");
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.abc_primary_text_material_dark));

        setSupportActionBar(toolbar);

        //Set home button enable
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Applies the brand colour again from the root view, passing tool_bar's id to the helper.
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.tool_bar);
    }

    /**
     * Binds the form views, wires the date pickers and installs the Apply and Reset handlers.
     */
    private void setLayoutRef() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        unitNameField = (GroupNameCompletion) findViewById(R.id.unit_name_field);
        mApproverField = (NameCompletion) findViewById(R.id.approver_field);
        // With the Delete click style, tapping a chosen token removes it, which fires
        // onTokenRemoved on the field's listener.
        mApproverField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        mNominatorField = (NameCompletion) findViewById(R.id.nominator_field);
        mNominatorField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        mNomineeField = (NameCompletion) findViewById(R.id.Nominee_field);
        mNomineeField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);

        unitAutoCompleteStatusBar = (ProgressBar) findViewById(R.id.unit_auto_complete_status_bar);
        mApproverFieldProgressBar = (ProgressBar) findViewById(R.id.auto_complete_status_bar);
        nominatorFieldProgressBar = (ProgressBar) findViewById(R.id.nominator_auto_complete_status_bar);
        fromDateField = (EditText) findViewById(R.id.from_date_field);
        toDateField = (EditText) findViewById(R.id.to_date_field);
        // Today's date is captured once here; both pickers always open on this date, not on a date
        // already in the field.
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        // DatePicker months are zero-based; the field shows dd-MM-yyyy
        fromDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDatePicker(year, month, day, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // dayOfMonth 5 with monthOfYear 2 gives "05-03-" followed by the
                        // four-digit year.
                        fromDateField.setText(numberFormat.format(dayOfMonth) + "-" + numberFormat.format(monthOfYear + 1) + "-" + year);
                    }
                }).show();
            }
        });
        toDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDatePicker(year, month, day, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        toDateField.setText(numberFormat.format(dayOfMonth) + "-" + numberFormat.format(monthOfYear + 1) + "-" + year);
                    }
                }).show();
            }

        });

        // Apply needs fetchApprovalsRequest to be set, so that only happens after onCreate has
        // read the intent.
        setListenerOnApplyButton();

        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears only the dates and the awarded-by and awarded-to users, then
                // returns the request at once as RESULT_OK without reading the form.
                if (fetchApprovalsRequest != null) {
                    fetchApprovalsRequest.setStartDate(null);
                    fetchApprovalsRequest.setEndDate(null);
                    fetchApprovalsRequest.setAwardedToUser(null);
                    fetchApprovalsRequest.setAwardedByUser(null);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("reward_approval_filter", fetchApprovalsRequest);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    // With no request there is nothing to hand back, so the caller gets
                    // RESULT_CANCELED.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });

    }

    /**
     * Apply copies the form into the request and finishes; without a request it finishes with
     * RESULT_CANCELED.
     */
    private void setListenerOnApplyButton() {
        final android.widget.Button button = (android.widget.Button) findViewById(R.id.apply);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fetchApprovalsRequest != null) {
                    bindDataToFetchApprovalRequest();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
    }

    /**
     * Overwrites the request's filter fields from the current form state, sends it back with
     * RESULT_OK and closes the screen.
     */
    private void bindDataToFetchApprovalRequest() {
        // This screen always asks for non-admin approvals, whatever value the caller passed in.
        fetchApprovalsRequest.setAdminApprovals(false);
        if (nominatorUsers != null && !nominatorUsers.isEmpty()) {
            // Only the first selected nominator is used; the token listener keeps the list to one
            // entry, and an empty list clears the filter in the else branch.
            final IdName awardedBy = new IdName(nominatorUsers.get(0).getUserId(), nominatorUsers.get(0).getName());
            fetchApprovalsRequest.setAwardedByUser(awardedBy);
        } else {
            fetchApprovalsRequest.setAwardedByUser(null);
        }

        if (nomineeUsers != null && !nomineeUsers.isEmpty()) {
            final IdName awardedTo = new IdName(nomineeUsers.get(0).getUserId(), nomineeUsers.get(0).getName());
            fetchApprovalsRequest.setAwardedToUser(awardedTo);
        } else {
            fetchApprovalsRequest.setAwardedToUser(null);
        }

        // Each date is parsed on its own, so a field that cannot be parsed turns into a null bound
        // and leaves the other date as it is.
        try {
            fetchApprovalsRequest.setEndDate(Utils.getDate(toDateField.getText().toString()));
        } catch (ParseException e) {
            // The parse error is logged only; the user sees no message and the filter simply loses
            // that bound.
            Logger.e(TAG, "" + e);
            fetchApprovalsRequest.setEndDate(null);
        }
        try {
            fetchApprovalsRequest.setStartDate(Utils.getDate(fromDateField.getText().toString()));
        } catch (ParseException e) {
            Logger.e(TAG, "" + e);
            fetchApprovalsRequest.setStartDate(null);
        }
        // The same extra key the caller used, so the caller reads the edited request back under
        // "reward_approval_filter".
        Intent returnIntent = new Intent();
        returnIntent.putExtra("reward_approval_filter", fetchApprovalsRequest);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Protected factory for the date dialog, with month zero-based as DatePickerDialog expects.
     */
    protected Dialog createDatePicker(int year, int month, int day, DatePickerDialog.OnDateSetListener onDateSetListener) {
        return new DatePickerDialog(this, onDateSetListener, year, month, day);
    }

    /**
     * Builds the approver adapter over the shared userList and wires the approver token listener
     * that keeps approverUsers in step with the field.
     */
    private void setApproverUserAdapter() {
        approverUserArrayAdapter = new FilteredArrayAdapter<User>(this, R.layout.person_layout, userList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given, and inflates person_layout only when
                // none is.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                // Images come through Volley's shared ImageLoader, with ic_action_person as both
                // the loading and the error image.
                final ImageLoader imageLoader = VolleyAppController.getInstance(RewardApprovalFilterActivity.this).getImageLoader();
                final User user = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(user.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(user.getEmail());
                ((CircleImageView) convertView.findViewById(R.id.user_profile_pic)).setImageResource(R.drawable.ic_person_white);
                // The row's picture is reset to ic_person_white first, so a recycled row shows no
                // leftover image from an earlier user while this request loads.
                imageLoader.get(user.getUserImage().getImageUrl(),
                        ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic),
                                R.drawable.ic_action_person, R.drawable.ic_action_person));
                return convertView;
            }

            @Override
            protected boolean keepObject(User obj, String mask) {
                // Case-insensitive substring match on name or email: mask "DEV" keeps a user whose
                // email contains "dev".
                return obj.getName().toLowerCase().contains(mask.toLowerCase())
                        || obj.getEmail().toLowerCase().contains(mask.toLowerCase());
            }
        };
        // The click style is set here again after setLayoutRef set it; the adapter is attached
        // before any search can fill userList.
        mApproverField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        mApproverField.setAdapter(approverUserArrayAdapter);
        mApproverField.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                // Clearing before add keeps only the latest approver, so the field holds a single
                // selection.
                approverUsers.clear();
                final User userObj = (User) o;
                approverUsers.add(userObj);
                setApproverFieldProgressGone();
            }

            @Override
            public void onTokenRemoved(Object o) {
                final User removeUserObj = (User) o;
                // remove(int) is called with indexOf, which depends on User equality; the removed
                // token is expected to be in the list.
                if (!approverUsers.isEmpty()) {
                    approverUsers.remove(approverUsers.indexOf(removeUserObj));
                }
                setApproverFieldProgressGone();
            }
        });
    }

    /**
     * Starts a search as the approver text changes, but only while no approver is chosen.
     */
    private void setApproverFieldTextChangeListener() {
        mApproverField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d(TAG, "setApproverFieldTextChangeListener - onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The ",, " pieces are stripped out of the editable text before its length is
                // checked.
                String autoCompleteText = editable.toString().replace(",, ", "");
                // Suggestions are dropped on every edit, so stale results from the shared list
                // never stay in view while typing.
                userList.clear();
                if (approverUsers.isEmpty()) {
                    // At least 3 characters are needed: "ab" hides the spinner and sends no
                    // request, while "abc" triggers a search when the device is online.
                    if (!TextUtils.isEmpty(autoCompleteText) && autoCompleteText.length() >= 3) {
                        if (Validator.isConnected(RewardApprovalFilterActivity.this)) {

                            mApproverFieldProgressBar.setVisibility(View.VISIBLE);
                            searchUserUsingApproverFieldText(autoCompleteText);
                        } else {
                            Toast.makeText(RewardApprovalFilterActivity.this,
                                    R.string.no_internet, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        setApproverFieldProgressGone();
                    }
                } else {
                    // Once an approver is chosen, any typed text is wiped. The clear fires this
                    // watcher again with empty text, and the length check stops a second clear.
                    if (autoCompleteText.length() > 0) {
                        editable.clear();
                    }
                }
            }
        });
    }

    /**
     * Calls the user search API and fills userList with the results, skipping users already
     * selected in this field by userId.
     */
    private void searchUserUsingApproverFieldText(String autoCompleteText) {
        userActions.searchUser(this, autoCompleteText, new UserActions.NewUserSearchListener() {
            @Override
            public void onSearchComplete(List<User> users) {
                setApproverFieldProgressGone();
                userList.clear();
                // Each result is compared by userId with every selected approver; with one
                // selection, a result whose id matches it is dropped and all others are kept.
                for (int i = 0; i < users.size(); i++) {
                    User apiUser = users.get(i);
                    boolean found = false;
                    for (User selectedUser : approverUsers) {
                        if (apiUser.getUserId().equals(selectedUser.getUserId())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        userList.add(apiUser);
                    }
                }
                // The adapter is notified only after the list is rebuilt, so the dropdown sees the
                // final filtered contents.
                approverUserArrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSearchError(int httpCode, String errorMessage) {
                // On failure the spinner is hidden and RestClient handles the HTTP code and
                // message.
                mApproverFieldProgressBar.setVisibility(View.GONE);
                RestClient.handleErrorResponse(RewardApprovalFilterActivity.this, httpCode, errorMessage);
            }
        });
    }

    /**
     * Null check lets this run even if the progress bar was not found in the layout.
     */
    private void setApproverFieldProgressGone() {
        if (mApproverFieldProgressBar != null) {
            mApproverFieldProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Nominator counterpart of setApproverUserAdapter: same row layout, shared userList, and a
     * listener that keeps nominatorUsers to one entry.
     */
    private void setNominatorUserAdapter() {
        nominatorUserArrayAdapter = new FilteredArrayAdapter<User>(this, R.layout.person_layout, userList) {
            @Override
            protected boolean keepObject(User obj, String mask) {
                // Lower-cases the mask once, then matches it as a substring of the name or the
                // email.
                mask = mask.toLowerCase();
                return obj.getName().toLowerCase().contains(mask) || obj.getEmail().toLowerCase().contains(mask);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageLoader imageLoader;
                User user = getItem(position);
                imageLoader = VolleyAppController.getInstance(RewardApprovalFilterActivity.this).getImageLoader();
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.name)).setText(user.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(user.getEmail());
                ((CircleImageView) convertView.findViewById(R.id.user_profile_pic)).setImageResource(R.drawable.ic_person_white);
                imageLoader.get(user.getUserImage().getImageUrl(),
                        ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic),
                                R.drawable.ic_action_person, R.drawable.ic_action_person));
                return convertView;
            }
        };
        mNominatorField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        mNominatorField.setAdapter(nominatorUserArrayAdapter);
        mNominatorField.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                // Only the newest nominator is kept; Apply turns it into the request's awarded-by
                // user.
                nominatorUsers.clear();
                final User userObj = (User) o;
                nominatorUsers.add(userObj);
                setNominatorFieldProgressGone();
            }

            @Override
            public void onTokenRemoved(Object o) {
                final User removeUserObj = (User) o;
                if (!nominatorUsers.isEmpty()) {
                    nominatorUsers.remove(nominatorUsers.indexOf(removeUserObj));
                }
                setNominatorFieldProgressGone();
            }
        });
    }

    /**
     * Same rules as the approver watcher: search at 3 or more characters while nothing is chosen,
     * and wipe typed text once a nominator is set.
     */
    private void setNominatorFieldTextChangeListener() {
        mNominatorField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.d(TAG, "setApproverFieldTextChangeListener - beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d(TAG, "setApproverFieldTextChangeListener - onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The ",, " pieces are stripped before the minimum length is checked.
                String autoCompleteText = editable.toString().replace(",, ", "");
                userList.clear();
                if (nominatorUsers.isEmpty()) {
                    if (!TextUtils.isEmpty(autoCompleteText) && autoCompleteText.length() >= 3) {
                        if (Validator.isConnected(RewardApprovalFilterActivity.this)) {

                            nominatorFieldProgressBar.setVisibility(View.VISIBLE);
                            searchUserUsingNominatorFieldData(autoCompleteText);
                        } else {
                            Toast.makeText(RewardApprovalFilterActivity.this,
                                    R.string.no_internet, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        setNominatorFieldProgressGone();
                    }
                } else {
                    if (autoCompleteText.length() > 0) {
                        editable.clear();
                    }
                }
            }
        });
    }

    /**
     * Runs the user search for the nominator field and drops results whose userId matches the
     * chosen nominator before refreshing the adapter.
     */
    private void searchUserUsingNominatorFieldData(String autoCompleteText) {
        userActions.searchUser(this, autoCompleteText, new UserActions.NewUserSearchListener() {
            @Override
            public void onSearchComplete(List<User> users) {
                setNominatorFieldProgressGone();
                userList.clear();
                for (int i = 0; i < users.size(); i++) {
                    User apiUser = users.get(i);
                    boolean found = false;
                    for (User selectedUser : nominatorUsers) {
                        if (apiUser.getUserId().equals(selectedUser.getUserId())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        userList.add(apiUser);
                    }
                }
                nominatorUserArrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSearchError(int httpCode, String errorMessage) {
                setNominatorFieldProgressGone();
                RestClient.handleErrorResponse(RewardApprovalFilterActivity.this, httpCode, errorMessage);
            }
        });
    }

    private void setNominatorFieldProgressGone() {
        if (nominatorFieldProgressBar != null) {
            nominatorFieldProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Nominee adapter and token listener; the chosen nominee becomes the request's awarded-to user
     * on Apply.
     */
    private void setNomineeUserAdapter() {
        nomineeUserArrayAdapter = new FilteredArrayAdapter<User>(this, R.layout.person_layout, userList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                final User user = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(user.getName());
                ((CircleImageView) convertView.findViewById(R.id.user_profile_pic)).setImageResource(R.drawable.ic_person_white);
                ((TextView) convertView.findViewById(R.id.email)).setText(user.getEmail());

                final ImageLoader imageLoader = VolleyAppController.getInstance(RewardApprovalFilterActivity.this).getImageLoader();
                imageLoader.get(user.getUserImage().getImageUrl(),
                        ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic),
                                R.drawable.ic_action_person, R.drawable.ic_action_person));
                return convertView;
            }

            @Override
            protected boolean keepObject(User obj, String mask) {
                // Upper-casing both sides gives the same case-insensitive substring match as the
                // other user adapters.
                mask = mask.toUpperCase();
                return obj.getName().toUpperCase().contains(mask) || obj.getEmail().toUpperCase().contains(mask);
            }
        };
        mNomineeField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        mNomineeField.setAdapter(nomineeUserArrayAdapter);
        mNomineeField.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                // Clear then add keeps at most one nominee, which bindDataToFetchApprovalRequest
                // reads from index 0.
                nomineeUsers.clear();
                final User user = (User) o;
                nomineeUsers.add(user);
                setNominatorFieldProgressGone();
            }

            @Override
            public void onTokenRemoved(Object o) {
                final User user = (User) o;
                if (!nomineeUsers.isEmpty()) {
                    nomineeUsers.remove(nomineeUsers.indexOf(user));
                }
                setNomineeFieldProgressGone();
            }
        });
    }

    /**
     * Nominee search trigger: at least 3 characters, no nominee chosen yet, and a live connection;
     * otherwise the spinner is hidden or a no-internet toast is shown.
     */
    private void setNomineeFieldTextChangeListener() {
        mNomineeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String autoCompleteText = editable.toString().replace(",, ", "");
                userList.clear();
                if (nomineeUsers.isEmpty()) {
                    if (!TextUtils.isEmpty(autoCompleteText) && autoCompleteText.length() >= 3) {
                        if (Validator.isConnected(RewardApprovalFilterActivity.this)) {
                            nominatorFieldProgressBar.setVisibility(View.VISIBLE);
                            searchUserUsingNomineeFieldText(autoCompleteText);
                        } else {
                            Toast.makeText(RewardApprovalFilterActivity.this,
                                    R.string.no_internet, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        setNomineeFieldProgressGone();
                    }
                } else {
                    if (autoCompleteText.length() > 0) {
                        editable.clear();
                    }
                }
            }
        });
    }

    /**
     * Fills the shared userList with search results that are not already chosen as nominee, then
     * refreshes the nominee adapter.
     */
    private void searchUserUsingNomineeFieldText(String autoCompleteText) {
        userActions.searchUser(this, autoCompleteText, new UserActions.NewUserSearchListener() {
            @Override
            public void onSearchComplete(List<User> users) {

                setNomineeFieldProgressGone();
                userList.clear();
                for (int i = 0; i < users.size(); i++) {
                    User apiUser = users.get(i);
                    boolean found = false;
                    for (User selectedUser : nomineeUsers) {
                        if (apiUser.getUserId().equals(selectedUser.getUserId())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        userList.add(apiUser);
                    }
                }
                nomineeUserArrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSearchError(int httpCode, String errorMessage) {
                setNominatorFieldProgressGone();
                RestClient.handleErrorResponse(RewardApprovalFilterActivity.this, httpCode, errorMessage);
            }
        });
    }

    /**
     * Hides nominatorFieldProgressBar, the only progress bar this method touches.
     */
    private void setNomineeFieldProgressGone() {
        if (nominatorFieldProgressBar != null) {
            nominatorFieldProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Unit adapter backed by unitList, which is separate from the shared user list; rows show only
     * the group name.
     */
    private void setUnitAdapter() {
        unitArrayAdapter = new FilteredArrayAdapter<Group>(this, R.layout.search_group, unitList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.search_group, parent, false);
                }

                final Group group = getItem(position);
                ((TextView) convertView.findViewById(R.id.group_name)).setText(group.getName());
                return convertView;
            }

            @Override
            protected boolean keepObject(Group obj, String mask) {
                mask = mask.toLowerCase();
                // Case-insensitive substring match on the group name only.
                return obj.getName().toLowerCase().contains(mask);
            }
        };
        unitNameField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        unitNameField.setAdapter(unitArrayAdapter);
        unitNameField.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                // Keeps only the latest unit in selectedUnitList, the same way as the person
                // fields.
                selectedUnitList.clear();
                final Group group = (Group) o;
                selectedUnitList.add(group);
                setApproverFieldProgressGone();
            }

            @Override
            public void onTokenRemoved(Object o) {
                final Group group = (Group) o;
                if (!selectedUnitList.isEmpty()) {
                    selectedUnitList.remove(selectedUnitList.indexOf(group));
                }
                setApproverFieldProgressGone();
            }
        });
    }

    /**
     * Unit search starts from a single character, unlike the 3-character minimum on the person
     * fields, and wipes typed text once a unit is chosen.
     */
    private void setUnitFieldTextChangeListener() {
        unitNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String searchText = editable.toString().replace(",, ", "");
                unitList.clear();
                if (selectedUnitList.isEmpty()) {
                    if (!TextUtils.isEmpty(searchText) && searchText.length() >= 1) {
                        if (Validator.isConnected(RewardApprovalFilterActivity.this)) {
                            unitAutoCompleteStatusBar.setVisibility(View.VISIBLE);
                            searchGroupUsingUnitFieldText(searchText);
                        } else {
                            Toast.makeText(RewardApprovalFilterActivity.this, R.string.no_internet,
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        setUnitFieldProgressGone();
                    }
                } else {
                    if (searchText.length() > 0) {
                        editable.clear();
                    }
                }
            }
        });
    }

    /**
     * Calls the group search API and refills unitList, leaving out the group already chosen.
     */
    private void searchGroupUsingUnitFieldText(String searchText) {
        reward.searchGroups(this, searchText, new Reward.GroupListener() {
            @Override
            public void getGroup(List<Group> groups) {
                setUnitFieldProgressGone();
                unitList.clear();
                // Each returned group is checked against the selected units by id, and only
                // unmatched groups are added.
                for (int i = 0; i < groups.size(); i++) {
                    Group apiGroup = groups.get(i);
                    boolean found = false;
                    for (Group selectedGroup : selectedUnitList) {
                        if (apiGroup.getId() == selectedGroup.getId()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        unitList.add(apiGroup);
                    }
                }
                unitArrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int httpCode, String errorMessage) {
                // On failure the unit spinner is hidden and the error goes to RestClient's
                // handler.
                setUnitFieldProgressGone();
                RestClient.handleErrorResponse(RewardApprovalFilterActivity.this, httpCode, errorMessage);
            }
        });
    }

    private void setUnitFieldProgressGone() {
        if (unitAutoCompleteStatusBar != null) {
            unitAutoCompleteStatusBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form from the incoming request so reopening the screen shows the current filter.
     */
    private void populateSelectedFilters() {
        if (fetchApprovalsRequest != null) {
            // Both null and 0 count as no date, so neither fills the field.
            if (fetchApprovalsRequest.getStartDate() != null && fetchApprovalsRequest.getStartDate() != 0) {
                fromDateField.setText(Utils.getDateInFormat(fetchApprovalsRequest.getStartDate()));
            }
            if (fetchApprovalsRequest.getEndDate() != null && fetchApprovalsRequest.getEndDate() != 0) {
                toDateField.setText(Utils.getDateInFormat(fetchApprovalsRequest.getEndDate()));
            }
            if (fetchApprovalsRequest.getAwardedByUser() != null) {
                User nominator = new User();
                nominator.setName(fetchApprovalsRequest.getAwardedByUser().getName());
                nominator.setUserId(fetchApprovalsRequest.getAwardedByUser().getId());
                mNominatorField.addObject(nominator);
            }
            if (fetchApprovalsRequest.getAwardedToUser() != null) {
                User nominee = new User();
                nominee.setName(fetchApprovalsRequest.getAwardedToUser().getName());
                nominee.setUserId(fetchApprovalsRequest.getAwardedToUser().getId());
                mNomineeField.addObject(nominee);
            }

        }
    }
}

/*
 * Builds a screen for creating a poll from a question, a list of options with optional links, a
 * validity date and tagged groups, and sends it as one request. onCreate only shows a loading
 * state and fetches the screen's translations, from preferences when cached or from the server
 * otherwise; the form itself is bound in setLayoutData only after that succeeds, and a failure
 * shows a retry panel whose button reruns the fetch. Typing in the group field runs a server
 * search that refills the list behind a filtered adapter, and chosen tokens collect in
 * selectedGroupUserList, whose ids go into the request. Submitting validates the question, then
 * the options, then the date, builds a PollRequest, and closes the activity once the server
 * accepts it.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.textfield.TextInputLayout;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.PollScreenLabelPresenter;
import com.lanrivel.android.rnr.model.GroupNameCompletion;
import com.lanrivel.android.rnr.model.PollOptionUrl;
import com.lanrivel.android.rnr.model.PollRequest;
import com.lanrivel.android.rnr.model.bean.AddedPollQuestion;
import com.lanrivel.android.rnr.model.bean.Group;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.translation_response.PollScreenTranslationResponse;
import com.lanrivel.android.rnr.poll.PollQuestionAdapter;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Reward;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WNewPollActivity extends AppCompatActivity {
    private static final String TAG = "WNewPollActivity";

    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private PollScreenLabelPresenter pollScreenLabelPresenter;
    private Reward reward;

    /**
     * The same list instance is handed to PollQuestionAdapter, so the text and links typed into
     * the rows are read back from here by validatePollOption and getPollRequest; it starts with
     * one blank entry from addDefalutPollOption.
     */
    private List<AddedPollQuestion> pollQuestionList = new ArrayList<>();
    private PollQuestionAdapter pollQuestionAdapter;
    private RecyclerView pollOptionRecyclerView;

    /**
     * Backing list of groupNameUserArrayAdapter; search results are written into this same
     * instance so the adapter never needs a new list reference.
     */
    private List<Group> searchedGroupUserList = new ArrayList<>();
    /**
     * Groups picked as tokens in the group field; getPollRequest sends their ids in the order they
     * were picked.
     */
    private List<Group> selectedGroupUserList = new ArrayList<>();
    private FilteredArrayAdapter<Group> groupNameUserArrayAdapter;
    private GroupNameCompletion groupNameCompletion;

    private EditText pollQuestion, pollValidity;
    private TextInputLayout pollQuestionParent, pollValidityParent;

    // in case network fails
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle ;
    private Button retryButton;

    /**
     * retry, networkStatus and mainContentView are the three panels that
     * networkRequestIsProcessing, visibleMainContent and visibleRetryUI switch between, each
     * showing one and hiding the other two as INVISIBLE.
     */
    private View retry;
    private View mainContentView;
    /**
     * Created once in initPresenter and shown only while a poll is being submitted; both submit
     * callbacks dismiss it.
     */
    private SweetAlertDialog progressDialog ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_poll);

        // track event
        Methods.trackScreenOnFirebase(this,"POLL_PAGE");

        // Presenters must exist before setToolbarRefs reads labels, and setNetworkStatusUiRef must
        // bind the panels before retry, because the fetch immediately switches their visibility.
        initPresenter();
        setNetworkStatusUiRef();
        setToolbarRefs();

        // Starts the translation load; the form fields stay unbound until it completes.
        retry();
    }

    /**
     * Runs once translations are available, either cached or just stored. The poll presenter is
     * recreated first so the toolbar and form labels come from it, and setLayoutRef must create
     * the RecyclerView before setPollOptionAdapter attaches an adapter, with the default option
     * added before that so the list opens with one row.
     */
    private void setLayoutData() {
        reInitLanguagePresenter();
        setToolbarRefs();
        setLayoutRef();
        addDefalutPollOption();
        setPollOptionAdapter();



    }

    /**
     * Called from onCreate and again from setLayoutData, so the title and button labels are set
     * twice, the second time from the recreated poll presenter; each call simply replaces the
     * click listeners.
     */
    private void setToolbarRefs() {
        TextView tv = (TextView) findViewById(R.id.cancel_text_view);
        tv.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv = (TextView) findViewById(R.id.done_text_view);
        tv.setText(pollScreenLabelPresenter.getCreatePollLabel());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClicked();
            }
        });

        tv = (TextView) findViewById(R.id.screen_title_text_view);
        tv.setText(pollScreenLabelPresenter.getPollLabel());
    }



    /**
     * The Reward instance serves every group search, and the progress dialog is built once here
     * with the please-wait label and reused for each submit.
     */
    private void initPresenter() {
        reward = new Reward();
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        pollScreenLabelPresenter = new PollScreenLabelPresenter(this);
        progressDialog = Methods.createSweetAlertDailogue(this,commonScreenLabelPresenter.getPleaseWaitLabel());
    }




    private void setLayoutRef() {
        TextView tv = (TextView) findViewById(R.id.poll_question_label);
        tv.setText(pollScreenLabelPresenter.getPollQuestionLabel());

        tv = (TextView) findViewById(R.id.poll_options_label);
        tv.setText(pollScreenLabelPresenter.getOptionsLabel());

        tv = (TextView) findViewById(R.id.poll_validity_label);
        tv.setText(pollScreenLabelPresenter.getPollValidityLabel());

        tv = (TextView) findViewById(R.id.group_name_label);
        tv.setText(pollScreenLabelPresenter.getGroupLabel());

        pollQuestionParent = (TextInputLayout) findViewById(R.id.poll_question_parent);
        pollQuestionParent.setHint(pollScreenLabelPresenter.getPollQuestionLabel());

        pollValidityParent = (TextInputLayout) findViewById(R.id.poll_validity_parent);
        pollValidityParent.setHint(commonScreenLabelPresenter.getMMDDYYYYLabel());

        TextInputLayout groupNameCompletionParent = (TextInputLayout) findViewById(R.id.group_name_completion_parent);
        groupNameCompletionParent.setHint(pollScreenLabelPresenter.getGroupLabel());

        // groupNameCompletion has to be assigned before the two listener setups below, which both
        // attach to it.
        groupNameCompletion = (GroupNameCompletion) findViewById(R.id.group_edit_text);

        setTokenListenerOnGroup();
        setTextChangeListenerOnGroup();

        pollQuestion = (EditText) findViewById(R.id.poll_question);
        pollValidity = (EditText) findViewById(R.id.poll_validity);

        // Today's date is captured once when the layout is bound, so the picker always opens on
        // that day rather than on a date chosen earlier.
        final Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        pollValidity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog datePickerDialog = createDatePicker(year, month, day, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence month + 1, so a picked month
                        // index of 0 is written as 1. The text is in day/month/year order, which
                        // getPollRequest parses back with the DMMYYYY format.
                        pollValidity.setText(Constants.numberFormat.format(dayOfMonth) + "/" + Constants.numberFormat.format((month + 1)) + "/" + year);
                    }
                });
                datePickerDialog.show();
            }
        });

        pollOptionRecyclerView = (RecyclerView) findViewById(R.id.poll_option_list);
        // Nested scrolling is turned off so the option list does not take part in nested scrolling
        // with a scrolling parent.
        pollOptionRecyclerView.setNestedScrollingEnabled(false);
        pollOptionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }




    private void submitClicked() {
        // Nothing is sent unless every check in validateInputs passes; a failure only logs, since
        // validateInputs has already shown the error on the field.
        if (validateInputs()) {
            progressDialog.show();
            PollRequest pollRequest = getPollRequest();



            // On success the server's message is toasted when present, otherwise the localized
            // success text, and the activity closes; on failure the form stays open with its input
            // so the user can submit again.
            Request request = ApiExecutor.build(WNewPollActivity.this, 4245, new ResponseCallback<ServiceBaseResponse>() {

                @Override
                public void onSuccess(ServiceBaseResponse response, int requestCode) {
                    progressDialog.dismiss();
                    if(response!=null && response.getMessage()!=null) {
                        Toast.makeText(WNewPollActivity.this, ""+response.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(WNewPollActivity.this, pollScreenLabelPresenter.getPollCreatedSuccessMessage(), Toast.LENGTH_LONG).show();
                    }
                    // track event
                    Methods.trackEventOnFirebase(WNewPollActivity.this,"POLL_EVENT");
                    finish();
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    progressDialog.dismiss();
                    Toast.makeText(WNewPollActivity.this, ""+errorMessage, Toast.LENGTH_LONG).show();
                }
            });

            // The built PollRequest goes in as the request's query before execute sends it.
            request.withQuery(pollRequest);
            request.execute();

        } else {
            Logger.e("SubmitRequest", "Failed");
        }
    }

    /**
     * Clears the previous errors, then checks in a fixed order and stops at the first failure:
     * question of at least 5 characters, at least one option, each option via validatePollOption,
     * then a non-empty validity date. Only that first failing field gets an error; for example a
     * question of "Hi" shows the question error and the options and date are not checked. Groups
     * are optional.
     */
    private boolean validateInputs() {
        boolean result = false;
        String poll = pollQuestion.getText().toString();
        String validity = pollValidity.getText().toString();


        pollValidityParent.setError(null);
        pollQuestionParent.setError(null);
        pollQuestionParent.setError(null);

        if (poll != null && !poll.equals("") && poll.length() >= 5) {
            // An empty option list has no row to mark, so the option validation text is shown as a
            // toast instead.
            if (pollQuestionList.isEmpty()) {
                Toast.makeText(WNewPollActivity.this, pollScreenLabelPresenter.getPollOptionValidationText(), Toast.LENGTH_SHORT).show();

            } else {
                if (validatePollOption()) {
                    if (validity != null && !validity.equals("")) {
                        result = true;
                    } else {
                        pollValidityParent.setError(commonScreenLabelPresenter.getDateValidationText());
                    }
                }
            }
        } else {
            pollQuestionParent.setError(pollScreenLabelPresenter.getPollQuestionValidationText());
        }

        return result;
    }



    /**
     * Turns the current form into a PollRequest. The date is parsed first, so if the text does not
     * match the format the exception skips every setter and the request is returned with none of
     * these fields set; any exception is only logged.
     */
    private PollRequest getPollRequest() {
        PollRequest pollRequest = new PollRequest();
        try {
            Date date = Constants.SimpleDataFormats.getDateFormatDMMYYYY().parse(pollValidity.getText().toString());

            ArrayList<Integer> groupList = new ArrayList<>();
            for(Group group: selectedGroupUserList) {
                groupList.add(group.getId());
            }
            ArrayList<PollOptionUrl> options = new ArrayList<>();
            // Each option becomes a PollOptionUrl with its text and link; the link may be empty,
            // since validatePollOption only checks non-empty links.
            for(AddedPollQuestion question: pollQuestionList) {
                PollOptionUrl pollOption = new PollOptionUrl();
                pollOption.setName(question.getQuestion());
                pollOption.setUrl(question.getSharedLink());
                options.add(pollOption);
            }
            // The validity is sent as epoch milliseconds from the parsed Date.
            pollRequest.setValidityDate(date.getTime());
            pollRequest.setName(pollQuestion.getText().toString());
            pollRequest.setOptions(options);

            pollRequest.setTaggedGroupList(groupList);

        }catch(Exception e) {
            Logger.e("getPollRequest", e.toString());
        }

        return pollRequest;
    }



    /**
     * Walks the options in order and clears each row's errors before checking it. It returns false
     * at the first option with empty text, or with a non-empty link that URLUtil.isValidUrl
     * rejects, so rows after that one are neither cleared nor checked. For example, options "Yes"
     * with link "abc" and "No" with no link stop at row 0 with a link error.
     */
    private boolean validatePollOption() {
        boolean result = false;

        for (int i = 0; i < pollQuestionList.size(); i++) {
            pollQuestionAdapter.clearPollOptionErrorMessage(i, pollOptionRecyclerView);
            pollQuestionAdapter.clearUrlError(i, pollOptionRecyclerView);
            AddedPollQuestion pollQuestion = pollQuestionList.get(i);
            if (pollQuestion.getQuestion() == null || pollQuestion.getQuestion().equals("")) {
                pollQuestionAdapter.setPollOptionErrorMessage(pollScreenLabelPresenter.getPollOptionValidationText(), i, pollOptionRecyclerView);
                return result;
            } else if (pollQuestion.getSharedLink() != null && !pollQuestion.getSharedLink().equals("") && !URLUtil.isValidUrl(pollQuestion.getSharedLink())) {
                pollQuestionAdapter.setUrlErrorMessage(pollScreenLabelPresenter.getPollLinkValidationText(), i, pollOptionRecyclerView);
                return result;
            }
        }
        result = true;
        return result;
    }


    /**
     * Returns a DatePickerDialog opening on the given date, with month zero-based as in Calendar;
     * the chosen date reaches dateSetListener.
     */
    protected Dialog createDatePicker(int year, int month, int day, DatePickerDialog.OnDateSetListener dateSetListener) {
        return new DatePickerDialog(this,dateSetListener,year,month,day);
    }

    // if network is not there or some internal server error is there then retry option will appear
    private void visibleRetryUI(int errorCode) {
        // Switches to the retry panel.
        Logger.e(WNewPollActivity.class.getSimpleName() + " retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContentView.setVisibility(View.INVISIBLE);
        // Only error code 1001 gets the no-internet title; any other code blanks the title, while
        // the subtitle and button text are always set the same way.
        if(errorCode == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        }
        else {
            networkStatusTitle.setText("");
        }

        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    private void setTokenListenerOnGroup() {
        // Suggestions come from searchedGroupUserList, filtered by whether the group name contains
        // the typed query, ignoring case.
        groupNameUserArrayAdapter = new FilteredArrayAdapter<Group>(this, R.layout.person_layout, searchedGroupUserList) {
            @Override
            protected boolean keepObject(Group group, String query) {
                // Both sides are lowercased, so the query "TEA" keeps a group named "Team A".
                query = query.toLowerCase();
                return group.getName().toLowerCase().contains(query);
            }

            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // A recycled row is reused and only inflated when the list has none to give.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }
                Group group = getItem(position);

                TextView userName = (TextView) convertView.findViewById(R.id.name);
                userName.setText(group.getName());


                TextView userEmailEditText = (TextView) convertView.findViewById(R.id.email);

                // The second text line of the row also shows the group name.
                userEmailEditText.setText(group.getName());


                CircleImageView imageView = ((CircleImageView) convertView.findViewById(R.id.user_profile_pic));
                imageView.setImageResource(R.drawable.ic_person_white);
                // The placeholder icon is set first; the Volley listener then shows
                // ic_action_person as both its default and its error image.
                VolleyAppController.getInstance(WNewPollActivity.this).getImageLoader()
                        .get("", ImageLoader.getImageListener(((CircleImageView) convertView.findViewById(R.id.user_profile_pic)),
                                R.drawable.ic_action_person, R.drawable.ic_action_person));
                return convertView;
            }
        };
        groupNameCompletion.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        groupNameCompletion.setAdapter(groupNameUserArrayAdapter);
        groupNameCompletion.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object object) {
                Group group = (Group) object;


                // isSelectedGroupAlreadyAdded compares by id against the groups already picked.
                if(isSelectedGroupAlreadyAdded(group)) {
                    groupNameCompletion.removeObject(group);
                }
                selectedGroupUserList.add(group);

            }

            @Override
            public void onTokenRemoved(Object token) {
                Logger.e("onTokenRemoved", "true");
                Group group = (Group) token;
                // The group is located with indexOf, which depends on Group's equals; the empty
                // check skips removal when nothing has been picked.
                if (!selectedGroupUserList.isEmpty()) {
                    selectedGroupUserList.remove(selectedGroupUserList.indexOf(group));
                }
            }
        });

    }


    /**
     * Linear scan over the picked groups, matching on getId() rather than object identity; returns
     * false for an empty list.
     */
    private boolean isSelectedGroupAlreadyAdded(Group selectedGroup) {
        boolean result = false;
        if(selectedGroupUserList != null && !selectedGroupUserList.isEmpty()) {
            for(Group group: selectedGroupUserList) {
                if(group.getId() == selectedGroup.getId()) {
                    result = true;
                    break;
                }
            }
        }


        return  result;
    }

    private void setTextChangeListenerOnGroup() {
        groupNameCompletion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.d("beforeTextChanged", "setTextChangeListenerOnGroup");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d("onTextChanged", "addTextChangedListener");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every ",, " sequence is stripped before the text is used as the search query;
                // for example "Team A,, sal" becomes "Team Asal".
                String content = s.toString();
                content = content.replace(",, ", "");

                // Text that is empty after stripping triggers no search.
                if (!TextUtils.isEmpty(content) && content.length() >= 0) {
                    // When offline no request is made and only a toast is shown.
                    if (Validator.isConnected(WNewPollActivity.this)) {

                        // A search runs on each text change; failures go to
                        // RestClient.handleErrorResponse and leave the current suggestions in
                        // place.
                        reward.searchAllGroups(WNewPollActivity.this, content, new Reward.GroupListener() {
                            @Override
                            public void failed(int code, String message) {
                                RestClient.handleErrorResponse(WNewPollActivity.this, code, message);
                            }

                            @Override
                            public void getGroup(List<Group> groupList) {
                                // The list is cleared and refilled in place so the adapter keeps
                                // the same list reference, with each step followed by a refresh.
                                searchedGroupUserList.clear();
                                groupNameUserArrayAdapter.notifyDataSetChanged();

                                searchedGroupUserList.addAll(groupList);
                                groupNameUserArrayAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        Toast.makeText(WNewPollActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Adds one blank option so the form starts with a row to fill in.
     */
    private void addDefalutPollOption() {

        AddedPollQuestion addedPollQuestion = new AddedPollQuestion();
        pollQuestionList.add(addedPollQuestion);

    }

    /**
     * The first call creates the adapter over the shared pollQuestionList; later calls only
     * refresh it.
     */
    private void setPollOptionAdapter() {
        if (pollQuestionAdapter == null) {
            pollQuestionAdapter = new PollQuestionAdapter(WNewPollActivity.this, pollQuestionList);
            pollOptionRecyclerView.setAdapter(pollQuestionAdapter);
        } else {
            pollQuestionAdapter.notifyDataSetChanged();
        }
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContentView.setVisibility(View.VISIBLE);
    }

    private void retry() {
        fetchPollScreenTranslation();
    }

    /**
     * Shows the loading panel first. Cached translations bind the form at once; otherwise the
     * request asks for screen id list [7] with type id 920 and stores a non-null response in
     * preferences, and the form is bound even when the response is null.
     */
    private void fetchPollScreenTranslation() {
        networkRequestIsProcessing();
        if(PrefUtils.getPollScreenTranslation(this) != null) {
            setLayoutData();
            visibleMainContent();
        }
        else {
            TranslationRequest translationRequest = new TranslationRequest();
            List<Integer> screenId = new ArrayList<>();
            screenId.add(7);

            translationRequest.setScreenIdList(screenId);
            translationRequest.setTypeId(920);

            final Request request = ApiExecutor.build(this, 4390, new ResponseCallback<PollScreenTranslationResponse>() {
                @Override
                public void onSuccess(PollScreenTranslationResponse response, int requestCode) {
                    Logger.d(TAG, "fetchPollScreenTranslation - data fetched successfully!");
                    if (response != null) {

                        PrefUtils.storePollScreenTranslation(WNewPollActivity.this, response);
                    }
                    setLayoutData();
                    visibleMainContent();
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    Logger.e(TAG, "fetchPollScreenTranslation - failed to fetch data : " + errorMessage);

                    // The retry panel is shown before the error is handed to
                    // RestClient.handleErrorResponse.
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(WNewPollActivity.this, errorCode, errorMessage);

                }
            });

            request.withQuery(translationRequest);
            request.execute();
        }
    }

    /**
     * Binds the three status panels and their texts, gives the retry button the brand colour, and
     * makes it rerun the translation fetch.
     */
    private void setNetworkStatusUiRef() {
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        retryButton = (Button) findViewById(R.id.retry_bttn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        mainContentView = findViewById(R.id.poll_main_layout);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        retryButton.setBackgroundColor(ColorFromAPI.brandColorCode(WNewPollActivity.this));

    }

    /**
     * Loading state: only the network status panel is visible.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContentView.setVisibility(View.INVISIBLE);
    }

    private void reInitLanguagePresenter() {

        // The poll presenter is recreated here, after translations have been stored, instead of
        // reusing the one built in initPresenter.
        pollScreenLabelPresenter = new PollScreenLabelPresenter(WNewPollActivity.this);

    }
}

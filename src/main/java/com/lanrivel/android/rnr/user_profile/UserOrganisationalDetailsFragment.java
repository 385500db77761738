/*
 * Shows a user's personal and official profile details by running a fixed chain of steps: mobile
 * country codes, then the profile, then the per-field visibility settings, then filling the views.
 * reset() starts the chain from onCreateView and from the retry button, and any failing step
 * switches to the retry panel instead of going on. Cached country codes and screen-field settings
 * from PrefUtils let the chain skip those network calls. Each field setter fills its row and
 * records a visibility flag, and checkForComponentsVisibility reads those flags to hide whole
 * sections.
 */
package com.lanrivel.android.rnr.user_profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.ProfileScreenLabelPresenter;
import com.lanrivel.android.rnr.model.ProfileScreenFields;
import com.lanrivel.android.rnr.model.bean.MobileCodeBean;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.user_login.MobileLoginPresenter;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.api.Profile;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either the logged-in user's profile or another user's, chosen by the "id" argument, and
 * keeps all view references, flags and fetched data as fields that are filled during one pass of
 * the fetch chain.
 */
public class UserOrganisationalDetailsFragment extends Fragment {
    private View rootView ;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private MobileLoginPresenter mobileLoginPresenter;
    private ProfileScreenLabelPresenter profileScreenLabelPresenter;
    /**
     * Used as the log tag by every Logger and Log call here.
     */
    private String TAG = "UserOrganisationDetailsActivity";
    /**
     * Id of the user whose profile is shown, resolved once in onCreateView; 0 or -1 is replaced by
     * the logged-in user's id.
     */
    private Long id;
    private TextView dob, gender, doj, department, functionTV,
            divisionTV, designationTV, employeeMail, employeeId,
            unitName, rmName, rmMail, mobileNumber;
    private  TextView  reportingManagerLabel, employeeMailLabel, employeeIdLabel, unitNameLabel,
             mobileNumberLabel, dobLabel, genderLabel, dojLabel, deptLabel;
    /**
     * Row visibility flags, written only by the enable and disable helpers and read by
     * checkForComponentsVisibility; they stay false until populateUserInfo runs a setter.
     */
    private boolean functionVis, divisionVis, designationVis;
    private boolean employeeIdVis, dobVis, genderVis, dojVis, deptVis, employeeMailVis, unitNameVis, mobileNumberVis, repManagerVis;
    /**
     * Assigned inside initPresenter and used as the context for every preference, presenter and
     * network call afterwards.
     */
    private Activity activity;
    /**
     * Field visibility settings, from preferences or the API; while null, every setter that checks
     * it hides its row.
     */
    private ProfileScreenFields screenFields;
    /**
     * Profile fetched by fetchMyProfileInfo; populateUserInfo fills rows only when it is non-null.
     */
    private UserDetails mUserDetails;
    private Profile profile;
    private UserActions userAction;
    private TextView functionLabel,divisionLabel, designationLabel;
    /**
     * Compared with id to choose the own-profile request and to decide whether the mobile number
     * may be shown.
     */
    private long loggedUserId;

    /**
     * The retry panel, the loading panel (networkStatus) and mainContentView are switched as a
     * group by networkRequestIsProcessing, visibleRetryUI and visibleMainContent, so only one of
     * them shows at a time.
     */
    private View retry;
    private TextView retryButton;
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    private View mainContentView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        rootView = inflater.inflate(R.layout.activity_user_organisation_details, container, false);

        // Must run before the id lookup below, because it is what assigns activity, which
        // UserActions.getUserDetails needs.
        initPresenter();

        // A missing "id" argument reads as 0, which the check below turns into the logged-in
        // user's id.
        if (getArguments() != null) {
            id = getArguments().getLong("id", 0);
        } else {
            id = (long) 0;
        }

        // Read before id is resolved so the own-profile comparison has a value to test against.
        loggedUserId = UserActions.getUserDetails(activity).getId();

        // Example: opened with no arguments, id becomes 0, is replaced here by the logged-in id,
        // and so later equals loggedUserId and takes the own-profile request.
        if (id == null || id == 0 || id == -1) {
            id = (long) UserActions.getUserDetails(activity).getId();
        }

        // Views must be bound before reset(), since the first step of the chain switches the
        // loading and retry panels.
        setLayoutRef();

        reset();

        return rootView;
    }

    /**
     * Binds every value and label view; each enable and disable helper later toggles the parent of
     * a value view, so each value view's parent is treated as its whole row.
     */
    private void setLayoutRef() {
        employeeMail = rootView.findViewById(R.id.official_email);

        employeeId = rootView.findViewById(R.id.emp_id);
        unitName = rootView.findViewById(R.id.unit_name);

        rmName = rootView.findViewById(R.id.rm_name);

        rmMail = rootView.findViewById(R.id.rm_email_id);

        mobileNumber = rootView.findViewById(R.id.mobile_number);

        dob = rootView.findViewById(R.id.dob);
        gender = rootView.findViewById(R.id.gender);
        doj = rootView.findViewById(R.id.doj);
        department = rootView.findViewById(R.id.department);

        functionTV = rootView.findViewById(R.id.function_tv);
        functionLabel = rootView.findViewById(R.id.function_label);

        divisionTV = rootView.findViewById(R.id.division_tv);
        divisionLabel = rootView.findViewById(R.id.division_label);

        designationTV = rootView.findViewById(R.id.designation_tv);
        designationLabel = rootView.findViewById(R.id.designation_label);



        employeeIdLabel = rootView.findViewById(R.id.emp_id_label);
        employeeMailLabel = rootView.findViewById(R.id.official_email_label);
        unitNameLabel = rootView.findViewById(R.id.unit_name_label);
        reportingManagerLabel = rootView.findViewById(R.id.reporting_manager_label);
        mobileNumberLabel = rootView.findViewById(R.id.mobile_number_label);
        dobLabel = rootView.findViewById(R.id.dob_label);
        genderLabel = rootView.findViewById(R.id.gender_label);
        dojLabel = rootView.findViewById(R.id.doj_label);
        deptLabel = rootView.findViewById(R.id.department_label);

        // Binds the loading, retry and content panels and wires the retry button.
        setNetworkStatusUiRef();


    }

    public void setNetworkStatusUiRef() {
        networkStatus = rootView.findViewById(R.id.network_status);
        retry = rootView.findViewById(R.id.retry);

        retryButton = rootView.findViewById(R.id.retry_bttn);
        // Retry restarts the whole chain from the mobile-code step, not just the step that failed.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        mainContentView = rootView.findViewById(R.id.user_organisation_details_main_content);

        networkStatusTitle = rootView.findViewById(R.id.network_status_title);
        networkStatusSubTitle = rootView.findViewById(R.id.network_status_subtitle);

        // The retry button takes the brand colour supplied by ColorFromAPI.
        retryButton.setBackgroundColor(ColorFromAPI.brandColorCode(activity));

    }

    /**
     * Entry point of the fetch chain; it always begins with the country codes.
     */
    public void reset() {
        fetchMobileCode();
    }

    /**
     * Second step of the chain; on success it stores the profile and moves to the
     * visibility-settings step, and on failure it shows the retry panel and passes the error to
     * RestClient.
     */
    private void fetchMyProfileInfo() {
        // the logged-in user's own profile and other users' profiles come from different calls
        if (id == loggedUserId) {
            // The own profile is requested without an id; other users are requested by id in the
            // else branch.
            profile.fetchProfileIntialDetails(activity, new Profile.FetchUserProfileListener() {
                @Override
                public void getUserInfo(UserDetails userDetails) {
                    Logger.d(TAG,"fetchMyProfileInfo - successfully fetched user profile details!");
                    // The profile must be stored before the next step, since populateUserInfo
                    // reads mUserDetails.
                    mUserDetails = userDetails;
                    fetchScreenComponentVisibility();
                }

                @Override
                public void failed(int errorCode, String errorMsg) {
                    Logger.e(TAG,"fetchMyProfileInfo - failed to fetch current user profile details!");

                    // The retry panel is shown first, then RestClient handles the error code and
                    // message.
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(activity, errorCode, errorMsg);
                }
            });
        } else {
            // Requests another user's profile by the resolved id.
            profile.fetchOtherProfileIntialDetails(activity, id, new Profile.FetchUserProfileListener() {
                @Override
                public void getUserInfo(UserDetails userDetails) {
                    Logger.d(TAG,"fetchMyProfileInfo - successfully fetched other user profile details!");
                    mUserDetails = userDetails;

                    fetchScreenComponentVisibility();
                }

                @Override
                public void failed(int errorCode, String errorMsg) {
                    Logger.e(TAG,"fetchMyProfileInfo - failed to fetch other user profile details!");
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(activity, errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Creates the helpers used by the fetch chain and the label text presenters, and sets activity
     * from getActivity() along the way.
     */
    private void initPresenter() {
        profile = new Profile();
        userAction = new UserActions();
        // The assignment inside the argument sets the activity field before the two presenters
        // below are built with it.
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(activity = getActivity());
        profileScreenLabelPresenter = new ProfileScreenLabelPresenter(activity);
        mobileLoginPresenter = new MobileLoginPresenter(activity);
    }

    /**
     * Third step of the chain; cached settings are used when present, otherwise they are fetched
     * and then cached.
     */
    private void fetchScreenComponentVisibility() {
        if ((screenFields = PrefUtils.getUserProfileScreenField(activity)) != null) {
            populateUserInfo();
        } else {
            userAction.fetchScreenFields(activity,  new UserActions.ScreenFieldsResponse() {
                @Override
                public void getScreenFieldsResposne(ProfileScreenFields userProfileScreenFields) {
                    screenFields = userProfileScreenFields;
                    // Only a non-null result is cached, but populateUserInfo still runs with a
                    // null screenFields, which hides every row that checks it.
                    if(screenFields!=null) PrefUtils.storeUserProfileScreenField(activity, screenFields);
                    populateUserInfo();
                }

                @Override
                public void failed(int errorCode, String errorMsg) {
                    Logger.d(TAG,"fetchScreenComponentVisibility - failed to fetch user profile screen fields!");

                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(activity, errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Fills every row and shows the content panel; with no profile it leaves the loading panel as
     * it was and only re-evaluates the sections.
     */
    private void populateUserInfo() {
        if (mUserDetails != null) {

            // Each setter sets its own flag through an enable or disable helper, so
            // checkForComponentsVisibility below sees the current state.
            setEmployeeId();
            setEmployeeEmailId();
            setReportingManagerDetails();
            setUnitDetails();
            setFunctionDetails();
            setDivisionDetails();
            setDesignationDetails();
            setMobileNumberDetails();
            setDepartmentDetails();
            setGenderDetails();
            setDateOfBirth();
            setDateOfJoining();

            // The content panel is shown only after all rows are settled, and styling is applied
            // after that.
            visibleMainContent();
            setTextFontAndColor();
        }
        // Runs even without a profile, so the sections follow whatever flags were last recorded.
        checkForComponentsVisibility();
    }

    /**
     * Hides the personal section when the mobile, birth date, gender and joining date rows are all
     * off, and hides the official section when all eight official rows are off; for example, only
     * a visible employee id keeps the official section shown.
     */
    private void checkForComponentsVisibility() {
        if (mobileNumberVis == false && dobVis == false && genderVis == false && dojVis == false ) {
            rootView.findViewById(R.id.user_organisation_details_personal_details).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.user_organisation_details_personal_details).setVisibility(View.VISIBLE);
        }

        if (employeeMailVis == false && deptVis == false && functionVis == false && divisionVis == false && designationVis == false&& employeeIdVis == false && unitNameVis == false && repManagerVis == false) {
            rootView.findViewById(R.id.user_organisation_details_official_details).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.user_organisation_details_official_details).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each disable/enable pair hides or shows the row that holds the value view (its parent) and
     * records the matching flag.
     */
    private void disableEmpId() {
        ((View)employeeId.getParent()).setVisibility(View.GONE);
        employeeIdVis = false;
    }

    private void enableEmpId() {
        ((View)employeeId.getParent()).setVisibility(View.VISIBLE);
        employeeIdVis = true;
    }


    private void disableUnit() {
        ((View)unitName.getParent()).setVisibility(View.GONE);
        unitNameVis = false;
    }

    private void enableUnit() {
        ((View)unitName.getParent()).setVisibility(View.VISIBLE);
        unitNameVis = true;
    }

    private void enableEmailId() {
        ((View) employeeMail.getParent()).setVisibility(View.VISIBLE);
        employeeMailVis=true;
    }

    private void disableEmailId() {
        ((View) employeeMail.getParent()).setVisibility(View.GONE);
        employeeMailVis=false;
    }

    /**
     * The reporting manager row is found through the label's parent, because the name and mail
     * views inside it are toggled on their own.
     */
    private void disableRM() {
        ((View) reportingManagerLabel.getParent()).setVisibility(View.GONE);
        repManagerVis = false;
    }

    private void enableRM() {
        ((View) reportingManagerLabel.getParent()).setVisibility(View.VISIBLE);
        repManagerVis = true;
    }

    private void disableGender() {
        ((View) gender.getParent()).setVisibility(View.GONE);
        genderVis = false;
    }

    private void enableGender() {
        ((View) gender.getParent()).setVisibility(View.VISIBLE);
        genderVis = true;
    }

    /**
     * Switches to the retry panel; error code 1001 shows the no-internet title, any other code
     * leaves the title empty, and the subtitle and button text always come from the common label
     * presenter.
     */
    private void visibleRetryUI(int errorStatus) {
        Logger.e(TAG + " retry just because of ", errorStatus + "");
        retry.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the hidden panels' layout space, unlike the GONE used for rows.
        networkStatus.setVisibility(View.INVISIBLE);
        mainContentView.setVisibility(View.INVISIBLE);

        if (errorStatus == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    private void disableDOJ() {
        ((View) doj.getParent()).setVisibility(View.GONE);
        dojVis = false;
    }

    private void enableDOJ() {
        ((View) doj.getParent()).setVisibility(View.VISIBLE);
        dojVis = true;
    }

    /**
     * Shows the loading panel; it is called at the start of each pass through the chain.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContentView.setVisibility(View.INVISIBLE);
    }

    private void disableDOB() {
        ((View) dob.getParent()).setVisibility(View.GONE);
        dobVis = false;
    }

    private void enableDOB() {
        ((View) dob.getParent()).setVisibility(View.VISIBLE);
        dobVis = true;
    }

    /**
     * Leaves only the content panel visible once the rows are filled.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContentView.setVisibility(View.VISIBLE);
    }

    private void disableDepartment() {
        ((View) department.getParent()).setVisibility(View.GONE);
        deptVis = false;
    }

    private void enableDepartment() {
        ((View) department.getParent()).setVisibility(View.VISIBLE);
        deptVis = true;
    }

    private void disableMobileNumber() {
        ((View) mobileNumber.getParent()).setVisibility(View.GONE);
        mobileNumberVis = false;
    }

    private void enableMobileNumber() {
        ((View) mobileNumber.getParent()).setVisibility(View.VISIBLE);
        mobileNumberVis = true;
    }

    /**
     * Colours value and label views dark gray and applies the regular and medium fonts; the labels
     * are placed in both font lists, and setPoppinsMedium runs last.
     */
    public void setTextFontAndColor() {

        List<TextView> normalTxtViewList = new ArrayList<>();
        normalTxtViewList.add(employeeMail);
        normalTxtViewList.add(employeeId);
        normalTxtViewList.add(unitName);
        normalTxtViewList.add(rmName);
        normalTxtViewList.add(rmMail);
        normalTxtViewList.add(mobileNumber);
        normalTxtViewList.add(gender);
        normalTxtViewList.add(department);
        normalTxtViewList.add(dob);
        normalTxtViewList.add(doj);
        normalTxtViewList.add(functionTV);
        normalTxtViewList.add(divisionTV);
        normalTxtViewList.add(designationTV);

        ColorFromAPI.setTextColorDarkGray(functionTV);
        ColorFromAPI.setTextColorDarkGray(divisionTV);
        ColorFromAPI.setTextColorDarkGray(designationTV);
        ColorFromAPI.setTextColorDarkGray(employeeMail);
        ColorFromAPI.setTextColorDarkGray(employeeId);
        ColorFromAPI.setTextColorDarkGray(unitName);
        ColorFromAPI.setTextColorDarkGray(rmName);
        ColorFromAPI.setTextColorDarkGray(rmMail);
        ColorFromAPI.setTextColorDarkGray(mobileNumber);
        ColorFromAPI.setTextColorDarkGray(gender);
        ColorFromAPI.setTextColorDarkGray(department);
        ColorFromAPI.setTextColorDarkGray(dob);
        ColorFromAPI.setTextColorDarkGray(doj);
        normalTxtViewList.add(employeeMailLabel);
        ColorFromAPI.setTextColorDarkGray(employeeMailLabel);
        normalTxtViewList.add(employeeIdLabel);
        ColorFromAPI.setTextColorDarkGray(employeeIdLabel);
        normalTxtViewList.add(unitNameLabel);
        ColorFromAPI.setTextColorDarkGray(unitNameLabel);
        normalTxtViewList.add(reportingManagerLabel);
        ColorFromAPI.setTextColorDarkGray(reportingManagerLabel);
        normalTxtViewList.add(mobileNumberLabel);
        ColorFromAPI.setTextColorDarkGray(mobileNumberLabel);
        normalTxtViewList.add(genderLabel);
        ColorFromAPI.setTextColorDarkGray(genderLabel);
        normalTxtViewList.add(deptLabel);
        ColorFromAPI.setTextColorDarkGray(deptLabel);
        normalTxtViewList.add(dobLabel);
        ColorFromAPI.setTextColorDarkGray(dobLabel);
        normalTxtViewList.add(dojLabel);
        ColorFromAPI.setTextColorDarkGray(dojLabel);

        // These three labels are coloured here but are added only to the medium font list.
        ColorFromAPI.setTextColorDarkGray(functionLabel);
        ColorFromAPI.setTextColorDarkGray(divisionLabel);
        ColorFromAPI.setTextColorDarkGray(designationLabel);

        Utils.setPoppinsRegular(normalTxtViewList);

        List<TextView> mediumTxtViewList = new ArrayList<>();
        mediumTxtViewList.add(employeeMailLabel);
        mediumTxtViewList.add(employeeIdLabel);
        mediumTxtViewList.add(unitNameLabel);
        mediumTxtViewList.add(reportingManagerLabel);
        mediumTxtViewList.add(mobileNumberLabel);
        mediumTxtViewList.add(genderLabel);
        mediumTxtViewList.add(deptLabel);
        mediumTxtViewList.add(dobLabel);
        mediumTxtViewList.add(dojLabel);
        mediumTxtViewList.add(functionLabel);
        mediumTxtViewList.add(divisionLabel);
        mediumTxtViewList.add(designationLabel);


        Utils.setPoppinsMedium(mediumTxtViewList);

    }

    private void enableFunction() {
        ((View) functionTV.getParent()).setVisibility(View.VISIBLE);
        functionVis = true;
    }

    private void disableFunction() {
        ((View) functionTV.getParent()).setVisibility(View.GONE);
        functionVis = false;
    }

    private void enableDivision() {
        ((View) divisionTV.getParent()).setVisibility(View.VISIBLE);
        divisionVis = true;
    }

    private void disableDivision() {
        ((View) divisionTV.getParent()).setVisibility(View.GONE);
        divisionVis = false;
    }

    private void enableDesignation() {
        ((View) designationTV.getParent()).setVisibility(View.VISIBLE);
        designationVis = true;
    }

    private void disableDesignation() {
        ((View) designationTV.getParent()).setVisibility(View.GONE);
        designationVis = false;
    }

    /**
     * First step of the chain: shows the loading panel, then fetches the country codes from the
     * API when the cache is empty and stores them before moving on to the profile.
     */
    private void fetchMobileCode() {
        networkRequestIsProcessing();

        List<MobileCodeBean> mobileCodes = PrefUtils.getMobileCodes(activity);

        if (mobileCodes == null || mobileCodes.isEmpty()) {
            mobileLoginPresenter.fetchMobileCode(new MobileLoginPresenter.MobileCodeListener() {
                @Override
                public void onSuccess(List<MobileCodeBean> mobileCodeBeansList) {
                    Logger.d(TAG,"fetchMobileCode - successfully fetched mobile codes from api!");
                    // A null or empty result is not cached, yet the profile fetch still goes
                    // ahead; the next reset will call the API again because the cache is still
                    // empty.
                    if (mobileCodeBeansList != null && !mobileCodeBeansList.isEmpty()) {
                        PrefUtils.storeMobileCodes(activity, mobileCodeBeansList);
                    }
                    fetchMyProfileInfo();
                }

                @Override
                public void onFailed(int errorStatus, String errorMesage) {
                    Logger.e(TAG,"fetchMobileCode - failed to fetch mobile code from api!");
                    visibleRetryUI(errorStatus);

                    RestClient.handleErrorResponse(activity, errorStatus, errorMesage);
                }
            });
        } else {
            fetchMyProfileInfo();
        }
    }


    /**
     * Same pattern as the other setters: a row is shown only when its value is non-empty and its
     * screen field exists with isRequiredInd() true, otherwise it is hidden.
     */
    private void setDateOfBirth() {
        if (!TextUtils.isEmpty(mUserDetails.getDateOfBirth())) {
            if (screenFields != null && screenFields.getDateOfBirthVisibilty() != null && screenFields.getDateOfBirthVisibilty().isRequiredInd() == true) {
                try {
                    // The birth date string is converted to a long and formatted without a year;
                    // any exception hides the row and returns before the label is set.
                    dob.setText(IDateUtils.getFormattedDate_d_MMM(IDateUtils.getConvertStringToLongDate(mUserDetails.getDateOfBirth())));
                } catch (Exception e) {
                    Log.e(TAG, "setDateOfBirth - wrong date format");
                    disableDOB();
                    return;
                }
                dobLabel.setText(profileScreenLabelPresenter.getDateOfBirthLabel());
                enableDOB();
            } else {
                disableDOB();
            }
        } else {
            disableDOB();
        }
    }

    private void setDateOfJoining() {
        if (!TextUtils.isEmpty(mUserDetails.getDateOfJoining())) {
            if (screenFields != null && screenFields.getDateOfJoiningVisibilty() != null && screenFields.getDateOfJoiningVisibilty().isRequiredInd() == true) {
                // Appending "" makes a String of the joining date, which is formatted with the
                // year, unlike the birth date.
                doj.setText(IDateUtils.getFormattedDate_d_MMM_YYYY(mUserDetails.getDateOfJoining() + ""));
                dojLabel.setText(profileScreenLabelPresenter.getDateOfJoiningLabel());
                enableDOJ();
            } else {
                disableDOJ();
            }
        } else {
            disableDOJ();
        }
    }

    /**
     * Gender text is shown as received, with no formatting.
     */
    private void setGenderDetails() {
        if (!TextUtils.isEmpty(mUserDetails.getGender())) {
            if (screenFields != null && screenFields.getGenderVisibilty() != null && screenFields.getGenderVisibilty().isRequiredInd() == true) {
                genderLabel.setText(profileScreenLabelPresenter.getGenderLabel());
                gender.setText(mUserDetails.getGender());
                enableGender();
            } else {
                disableGender();
            }
        } else {
            disableGender();
        }
    }

    /**
     * The department is gated by its own screen field, separate from function, division and
     * designation.
     */
    private void setDepartmentDetails() {
        if (!TextUtils.isEmpty(mUserDetails.getDepartment())) {
            if (screenFields != null && screenFields.getDepartmentVisibilty() != null && screenFields.getDepartmentVisibilty().isRequiredInd() == true) {
                deptLabel.setText(profileScreenLabelPresenter.getDepartmentLabel());
                department.setText(mUserDetails.getDepartment());
                enableDepartment();
            } else {
                disableDepartment();
            }
        } else {
            disableDepartment();
        }
    }

    /**
     * The number is gated by the value, the screen field and, further down, by whose profile is
     * open.
     */
    private void setMobileNumberDetails() {
        if (!TextUtils.isEmpty(mUserDetails.getMobileNumber())) {
            if (screenFields != null && screenFields.getMobileNumberVisibilty() != null && screenFields.getMobileNumberVisibilty().isRequiredInd() == true) {
                if (mUserDetails.getUserMobileCountryId() != null) {
                    // With a country id, the text is the code looked up for that country, a space,
                    // and then the number; without one, the bare number is shown.
                    mobileNumber.setText(mobileLoginPresenter.getMobileCodeForCountry(mUserDetails.getUserMobileCountryId().intValue()) + " " + mUserDetails.getMobileNumber());
                } else {
                    mobileNumber.setText(mUserDetails.getMobileNumber());
                }
                mobileNumberLabel.setText(profileScreenLabelPresenter.getMobileNumberLabel());
                // id is a Long that is unboxed for this comparison with the primitive
                // loggedUserId, so numeric values are compared; only the own profile shows the
                // number.
                if (id == loggedUserId) {
                    enableMobileNumber();
                } else {
                    // logged in user's profile is not being seen, hence don't show the mobile number
                    disableMobileNumber();
                }
            } else {
                disableMobileNumber();
            }
        } else {
            disableMobileNumber();
        }
    }

    /**
     * The designation row is gated on its value and its screen field.
     */
    private void setDesignationDetails() {
        if (!TextUtils.isEmpty(mUserDetails.getDesignation())) {
            if (screenFields != null && screenFields.getDesignationVisibilty() != null && screenFields.getDesignationVisibilty().isRequiredInd() == true) {
                designationLabel.setText(profileScreenLabelPresenter.getDesignationLabel());
                designationTV.setText(mUserDetails.getDesignation());
                enableDesignation();
            } else {
                disableDesignation();
            }
        } else {
            disableDesignation();
        }
    }

    /**
     * The division row is gated on its value and its screen field.
     */
    private void setDivisionDetails() {
        if (!TextUtils.isEmpty(mUserDetails.getDivision())) {
            if (screenFields != null && screenFields.getDivisionVisibilty() != null && screenFields.getDivisionVisibilty().isRequiredInd() == true) {
                divisionLabel.setText(profileScreenLabelPresenter.getDivisionLabel());
                divisionTV.setText(mUserDetails.getDivision());
                enableDivision();
            } else {
                disableDivision();
            }
        } else {
            disableDivision();
        }
    }

    /**
     * The function row is gated on its value and its screen field.
     */
    private void setFunctionDetails() {
        if (!TextUtils.isEmpty(mUserDetails.getFunction())) {
            if (screenFields != null && screenFields.getFunctionVisibilty() != null && screenFields.getFunctionVisibilty().isRequiredInd() == true) {
                functionLabel.setText(profileScreenLabelPresenter.getFunctionLabel());
                functionTV.setText(mUserDetails.getFunction());
                enableFunction();
            } else {
                disableFunction();
            }
        } else {
            disableFunction();
        }
    }

    /**
     * The group is checked for null before its name is read; a group with an empty name also hides
     * the row.
     */
    private void setUnitDetails() {
        if (mUserDetails.getGroup() == null) {
            disableUnit();
        } else {
            if (!TextUtils.isEmpty(mUserDetails.getGroup().getName())) {
                if (screenFields != null && screenFields.getUnitNameVisibilty() != null && screenFields.getUnitNameVisibilty().isRequiredInd() == true) {
                    // The unit row's label text comes from getUnitHeadLabel.
                    unitNameLabel.setText(profileScreenLabelPresenter.getUnitHeadLabel());
                    unitName.setText(mUserDetails.getGroup().getName());
                    enableUnit();
                } else {
                    disableUnit();
                }
            } else {
                disableUnit();
            }
        }
    }

    /**
     * The label text is set on every call, whether or not the row ends up shown.
     */
    private void setReportingManagerDetails() {
        reportingManagerLabel.setText(profileScreenLabelPresenter.getReportingManagerLabel());

        if (screenFields != null && screenFields.getReportingManagerNameVisibilty() != null && screenFields.getReportingManagerNameVisibilty().isRequiredInd() == true) {

            // The row is hidden when there is no manager or when both name and email are empty;
            // for example, an empty name with an email shows the row, hides rmName and shows
            // rmMail.
            if (mUserDetails.getReportingManager() == null || (TextUtils.isEmpty(mUserDetails.getReportingManager().getName()) && TextUtils.isEmpty(mUserDetails.getReportingManager().getEmail()))) {
                disableRM();
            } else {

                enableRM();

                if (!TextUtils.isEmpty(mUserDetails.getReportingManager().getName())) {
                    rmName.setVisibility(View.VISIBLE);
                    // The whole name, from 0 to its length, gets a span drawn in blue_normal with
                    // no underline.
                    SpannableString ss1 = new SpannableString(mUserDetails.getReportingManager().getName());
                    ss1.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(activity ,R.color.blue_normal));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(@NonNull View widget) {


                        }
                    }, 0, mUserDetails.getReportingManager().getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    rmName.setText(ss1);
                } else {
                    rmName.setVisibility(View.GONE);
                }


                // The email view is toggled separately from the name view, inside a row that is
                // already visible.
                if (!TextUtils.isEmpty(mUserDetails.getReportingManager().getEmail())) {
                    rmMail.setText(mUserDetails.getReportingManager().getEmail());
                    rmMail.setVisibility(View.VISIBLE);
                } else {
                    rmMail.setVisibility(View.GONE);
                }


            }

        } else {
            disableRM();
        }

    }


    /**
     * Concatenating with "" makes the email text a String before it is set on the view.
     */
    private void setEmployeeEmailId() {
        if (!TextUtils.isEmpty(mUserDetails.getEmail())) {
            if (screenFields != null && screenFields.getEmailVisibilty() != null && screenFields.getEmailVisibilty().isRequiredInd() == true) {
                employeeMailLabel.setText(profileScreenLabelPresenter.getOfficialMailLabel());
                employeeMail.setText( "" + mUserDetails.getEmail());
                enableEmailId();
            } else {
                disableEmailId();
            }
        } else {
            disableEmailId();
        }
    }

    /**
     * The employee id row is shown only when the id is non-empty and its screen field is required.
     */
    private void setEmployeeId() {
        if (!TextUtils.isEmpty( mUserDetails.getEmployeeId())) {
            if (screenFields != null && screenFields.getEmployeeidVisibilty() != null && screenFields.getEmployeeidVisibilty().isRequiredInd() == true) {
                employeeIdLabel.setText(profileScreenLabelPresenter.getEmployeeIdLabel());
                employeeId.setText( "" + mUserDetails.getEmployeeId());
                enableEmpId();
            } else {
                disableEmpId();
            }
        } else {
            disableEmpId();
        }
    }
}

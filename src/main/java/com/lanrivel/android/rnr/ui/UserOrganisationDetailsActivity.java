/*
 * Shows the official and personal details of one user, either the logged-in user or another user
 * whose id arrives in the "id" intent extra. The load runs as a chain of callbacks: reset calls
 * fetchMobileCode, which makes sure country dialling codes are available, then fetchMyProfileInfo
 * loads the profile, then fetchScreenComponentVisibility loads the field configuration. Once both
 * have arrived, setFieldVisibility and populateUserInfo fill the screen, and
 * checkForComponentsVisibility shows or hides whole sections. Twelve visibility flags, written
 * only by the enable/disable helper pairs, are the state these steps share. A failure at any step
 * shows the retry panel, whose button restarts the chain at reset.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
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
 * My profile page and others profile page user organisation details activity.
 */
public class UserOrganisationDetailsActivity extends AppCompatActivity {

    /**
     * Each of these twelve flags records whether one field's row is currently shown. Only the
     * matching enable/disable helper writes a flag, and checkForComponentsVisibility reads them
     * all to decide whether the personal section, the official section and the separator appear.
     */
    private boolean employeeIdVis;
    private boolean employeeMailVis;
    private boolean unitNameVis;
    private boolean repManagerVis;
    private boolean mobileNumberVis;
    private boolean genderVis;
    private boolean deptVis;
    private boolean dobVis;
    private boolean dojVis;
    private  boolean functionVis;
    private boolean divisionVis;
    private  boolean designationVis;

    /**
     * Id of the profile being shown. It is compared with loggedUserId to choose between the
     * own-profile and other-profile requests, and to decide whether the mobile number may be
     * shown.
     */
    private Long id;
    /**
     * Set by the profile fetch callback. The populate helpers dereference it without null checks,
     * so they run only from populateUserInfo after its null check.
     */
    private UserDetails mUserDetails;
    private Profile profile;
    private UserActions userAction;
    private Activity context;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private ProfileScreenLabelPresenter profileScreenLabelPresenter;
    private MobileLoginPresenter mobileLoginPresenter;
    /**
     * Server-side configuration saying which fields are enabled; when it is null,
     * setFieldVisibility leaves every row as it was.
     */
    private ProfileScreenFields screenFields;
    private long loggedUserId;

    /**
     * These three views form loading, failure and content states; networkRequestIsProcessing,
     * visibleRetryUI, visibleMainContent and visibleNoDataContent switch between them.
     */
    private View retry;
    private View mainContentView;
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;

    private String tag = "UserOrganisationDetailsActivity";


    private TextView employeeMailLabel;
    private TextView employeeMail;
    private TextView employeeIdLabel;
    private TextView employeeId;
    private TextView unitNameLabel;
    private TextView unitName;
    private TextView reportingManagerLabel;
    private TextView rmName;
    private TextView rmMail;
    private TextView functionTV;
    private TextView functionLabel;
    private TextView divisionTV;
    private TextView divisionLabel;
    private TextView designationTV;
    private TextView designationLabel;

    private TextView mobileNumberLabel;
    private TextView mobileNumber;
    private TextView genderLabel;
    private TextView gender;
    private TextView deptLabel;
    private TextView department;
    private TextView dobLabel;
    private TextView dob;
    private TextView doj;
    private TextView dojLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initPresenter must run before reset because the fetch chain uses profile, userAction and
        // mobileLoginPresenter. setLayoutRef must also run first, because the first fetch step
        // immediately toggles the network-status views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_organisation_details);
        initPresenter();
        // A missing extra yields 0, and 0 or -1 falls back to the logged-in user's id. For
        // example, an extra of -1 makes id equal loggedUserId, so the own-profile request is used
        // and the mobile number can be shown.
        id = this.getIntent().getLongExtra("id", 0);
        loggedUserId = UserActions.getUserDetails(this).getId();
        if (id == null || id == 0 || id == -1) {
            id = (long) UserActions.getUserDetails(this).getId();
        }
        this.setLayoutRef();
        this.reset();
    }

    TextView toolbarTitle;
    TextView cancelTV;
    TextView doneTV;

    /**
     * Cancel just finishes the activity. Done is set INVISIBLE rather than GONE, so it keeps its
     * space in the toolbar. The title is filled later by populateUserInfo once the user's name is
     * known.
     */
    public void setToolBarRef() {
        toolbarTitle = (TextView) findViewById(R.id.screen_title_text_view);

        cancelTV = (TextView) findViewById(R.id.cancel_text_view);
        cancelTV.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneTV = (TextView) findViewById(R.id.done_text_view);
        doneTV.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run before any enable/disable helper, since those call getParent on these views. It
     * calls setToolBarRef last, and that method relies on commonScreenLabelPresenter from
     * initPresenter.
     */
    private void setLayoutRef() {
        employeeMail = (TextView) findViewById(R.id.official_email);
        employeeId = (TextView) findViewById(R.id.emp_id);

        unitName = (TextView) findViewById(R.id.unit_name);


        rmName = (TextView) findViewById(R.id.rm_name);
        rmMail = (TextView) findViewById(R.id.rm_email_id);

        mobileNumber = (TextView) findViewById(R.id.mobile_number);
        dob = (TextView) findViewById(R.id.dob);
        gender = (TextView) findViewById(R.id.gender);
        doj = (TextView) findViewById(R.id.doj);
        department = (TextView) findViewById(R.id.department);

        //function, designation, division
        functionTV = (TextView) findViewById(R.id.function_tv);
        functionLabel = (TextView) findViewById(R.id.function_label);
        divisionTV = (TextView) findViewById(R.id.division_tv);
        divisionLabel = (TextView) findViewById(R.id.division_label);
        designationTV = (TextView) findViewById(R.id.designation_tv);
        designationLabel = (TextView) findViewById(R.id.designation_label);

        //xml label ref
        employeeIdLabel = (TextView) findViewById(R.id.emp_id_label);
        employeeMailLabel = (TextView) findViewById(R.id.official_email_label);
        unitNameLabel = (TextView) findViewById(R.id.unit_name_label);
        reportingManagerLabel = (TextView) findViewById(R.id.reporting_manager_label);
        mobileNumberLabel = (TextView) findViewById(R.id.mobile_number_label);
        dobLabel = (TextView) findViewById(R.id.dob_label);
        genderLabel = (TextView) findViewById(R.id.gender_label);
        dojLabel = (TextView) findViewById(R.id.doj_label);
        deptLabel = (TextView) findViewById(R.id.department_label);
        setToolBarRef();
        setNetworkStatusUiRef();
    }

    public void setNetworkStatusUiRef() {
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        // Retry restarts the whole chain through reset, so the mobile-code check is repeated too,
        // not only the profile request.
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        mainContentView = findViewById(R.id.user_organisation_details_main_content);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(this));
    }

    /**
     * Single entry point of the load chain, used both on create and on retry. It starts with the
     * mobile codes so that getMobileCodeForCountry can later resolve a country prefix for the
     * number.
     */
    private void reset() {
        fetchMobileCode();
    }

    private void fetchMyProfileInfo() {
        // Switches to the loading state first. It then picks the own-profile or other-profile
        // request by comparing id with loggedUserId, with the Long unboxed for the comparison.
        // Both listeners store the user and continue to the field-configuration request, and both
        // send failures to the retry panel.
        networkRequestIsProcessing();
        if (id == loggedUserId) {
            profile.fetchProfileIntialDetails(this,
                    new Profile.FetchUserProfileListener() {
                        @Override
                        public void getUserInfo(UserDetails user) {
                            mUserDetails = user;
                            fetchScreenComponentVisibility();
                        }

                        @Override
                        public void failed(int errorCode, String message) {
                            visibleRetryUI(errorCode);
                        }
                    });
        } else {
            profile.fetchOtherProfileIntialDetails(this, id,
                    new Profile.FetchUserProfileListener() {
                        @Override
                        public void getUserInfo(UserDetails user) {
                            mUserDetails = user;
                            fetchScreenComponentVisibility();
                        }

                        @Override
                        public void failed(int errorCode, String message) {
                            visibleRetryUI(errorCode);
                        }
                    });
        }
    }

    /**
     * Creates the helpers and label presenters that the fetch chain and the views rely on. context
     * is kept as this so anonymous classes such as the reporting-manager span can read colours.
     */
    private void initPresenter() {
        //Get tracker.
        MyperksApplication application = (MyperksApplication) getApplication();
        application.getTracker(MyperksApplication.TrackerName.APP_TRACKER);
        profile = new Profile();
        userAction = new UserActions();
        context = this;
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        profileScreenLabelPresenter = new ProfileScreenLabelPresenter(context);
        mobileLoginPresenter = new MobileLoginPresenter(context);
    }

    private void fetchScreenComponentVisibility() {

        // The configuration arrives after the profile. setFieldVisibility runs before
        // populateUserInfo, so the data checks in populateUserInfo come second and win for the
        // fields they touch. For example, if the configuration enables date of birth but the user
        // has none, disableDOB hides it again.
        userAction.fetchScreenFields(this,
                new UserActions.ScreenFieldsResponse() {
                    @Override
                    public void getScreenFieldsResposne(ProfileScreenFields fields) {
                        screenFields = fields;
                        setFieldVisibility();
                        populateUserInfo();
                    }

                    @Override
                    public void failed(int errorCode, String message) {
                        visibleRetryUI(errorCode);
                    }
                });
    }

    /**
     * With a user loaded, it fills the title, the official rows, the reporting manager, the
     * personal rows and the dates, then shows the content and applies fonts and colours. With no
     * user, the screen is blanked instead. Section visibility is recomputed in both cases.
     */
    private void populateUserInfo() {
        if (mUserDetails != null) {

            toolbarTitle.setText(profileScreenLabelPresenter.getAboutLabel() + " " + mUserDetails.getName());
            /*
             * Employee Details
             */

            setEmployeeDetails();

            // A non-null manager name is shown as a span whose click handler has an empty body.
            // The span provides the blue colour and removes the underline through updateDrawState.
            if (mUserDetails.getReportingManager() != null && mUserDetails.getReportingManager().getName() != null) {

                rmName.setVisibility(View.VISIBLE);
                SpannableString spanText = new SpannableString(mUserDetails.getReportingManager().getName());
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(context, R.color.blue_normal));
                        ds.setUnderlineText(false);
                    }
                };
                // The span covers the whole name, from 0 to its length. INCLUSIVE_EXCLUSIVE means
                // text inserted at its start would also take the span.
                spanText.setSpan(clickableSpan, 0, mUserDetails.getReportingManager().getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                rmName.setText(spanText);
            } else {
                rmName.setVisibility(View.GONE);
            }

            /*
             * Employee details
             */
            setUserDetails();
            setUserDetailsValues();

            // The stored date-of-birth string is converted to a long and formatted with
            // getFormattedDate_d_MMM. Any exception from the conversion or formatting is logged,
            // and the row is hidden rather than left with stale text.
            if (mUserDetails.getDateOfBirth() != null) {
                dobLabel.setText(profileScreenLabelPresenter.getDateOfBirthLabel());
                try {
                    dob.setText(IDateUtils.getFormattedDate_d_MMM(IDateUtils.getConvertStringToLongDate(mUserDetails.getDateOfBirth())));
                } catch (Exception e) {
                    Log.e(tag, "populateUserInfo - wrong date format");
                    disableDOB();
                }
            } else {
                disableDOB();
            }
            // The date of joining is turned into a string by concatenation and passed straight to
            // the formatter. Unlike date of birth, there is no try/catch here. This branch only
            // sets text; the row's visibility stays as the configuration left it.
            if (mUserDetails.getDateOfJoining() != null) {
                dojLabel.setText(profileScreenLabelPresenter.getDateOfJoiningLabel());

                doj.setText(IDateUtils.getFormattedDate_d_MMM_YYYY("" + mUserDetails.getDateOfJoining()));
            } else {
                disableDOJ();
            }
            // Only the data branch shows content and styles the text; checkForComponentsVisibility
            // runs whether or not a user was loaded.
            visibleMainContent();
            setTextFontAndColor();
        } else {
            visibleNoDataContent();
        }
        checkForComponentsVisibility();
    }

    /**
     * The personal section appears when any of mobile, date of birth, gender or date of joining is
     * visible. The official section appears when any of the other eight flags is set, including
     * department. The separator ends up visible only when both sections are. For example, with
     * only gender shown, the personal section is visible, and the official section and separator
     * are GONE.
     */
    private void checkForComponentsVisibility() {
        boolean hideSeparator = false;
        // hideSeparator is true here when the personal section is shown, and the official check
        // below keeps the separator only in that case.
        if (mobileNumberVis || dobVis || genderVis|| dojVis) {
            findViewById(R.id.user_organisation_details_separator).setVisibility(View.VISIBLE);
            findViewById(R.id.user_organisation_details_personal_details).setVisibility(View.VISIBLE);
            hideSeparator=true;
        } else {
            findViewById(R.id.user_organisation_details_separator).setVisibility(View.GONE);
            findViewById(R.id.user_organisation_details_personal_details).setVisibility(View.GONE);
        }

        if (employeeMailVis || deptVis || functionVis || divisionVis || designationVis || employeeIdVis || unitNameVis ||  repManagerVis) {
            if(hideSeparator)
                findViewById(R.id.user_organisation_details_separator).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.user_organisation_details_separator).setVisibility(View.GONE);
            findViewById(R.id.user_organisation_details_official_details).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.user_organisation_details_separator).setVisibility(View.GONE);
            findViewById(R.id.user_organisation_details_official_details).setVisibility(View.GONE);
        }
    }

    /**
     * Fills mobile, department and gender. Mobile is prefixed with the country code from
     * mobileLoginPresenter when a country id exists, so code C and number N display as "C N". The
     * row is enabled only on the user's own profile and hidden for others even when a number
     * exists. Department and gender only get text when non-null; their rows are never enabled
     * here, so configuration still decides that.
     */
    private void setUserDetailsValues() {


        if (mUserDetails.getMobileNumber() != null) {
            if (mUserDetails.getUserMobileCountryId() != null) {
                String code = mobileLoginPresenter.getMobileCodeForCountry(mUserDetails.getUserMobileCountryId());
                mobileNumber.setText(code + " " + mUserDetails.getMobileNumber());
            } else {
                mobileNumber.setText(mUserDetails.getMobileNumber());
            }
            mobileNumberLabel.setText(profileScreenLabelPresenter.getMobileNumberLabel());
            if (id == loggedUserId) {

                enableMobileNumber();
            } else {

                disableMobileNumber();
            }
        } else {
            disableMobileNumber();
        }
        if (mUserDetails.getDepartment() != null) {
            deptLabel.setText(profileScreenLabelPresenter.getDepartmentLabel());
            department.setText(mUserDetails.getDepartment());
        } else {
            disableDepartment();
        }
        if (mUserDetails.getGender() != null) {
            genderLabel.setText(profileScreenLabelPresenter.getGenderLabel());
            gender.setText(mUserDetails.getGender());
        } else {
            disableGender();
        }
    }

    /**
     * Fills the reporting manager email, unit, function and division, then designation. The
     * manager's section is shown when either the email or the name is non-empty. This differs from
     * the rmName and rmMail rows, which check only for null. A non-null unit name enables its row
     * even if the configuration disabled it. Function and division use isEmpty, so an empty string
     * hides the row just as null does.
     */
    private void setUserDetails() {

        //rm email
        if (mUserDetails.getReportingManager() != null && mUserDetails.getReportingManager().getEmail() != null) {

            rmMail.setText(mUserDetails.getReportingManager().getEmail() + "");
            rmMail.setVisibility(View.VISIBLE);
        } else {
            rmMail.setVisibility(View.GONE);
        }

        if (mUserDetails.getReportingManager() != null &&
                (!(TextUtils.isEmpty(mUserDetails.getReportingManager().getEmail()))
                || (!TextUtils.isEmpty(mUserDetails.getReportingManager().getName())))) {
            reportingManagerLabel.setText(profileScreenLabelPresenter.getReportingManagerLabel());
            enableRM();
        } else {

            disableRM();
        }
        if (mUserDetails.getGroup() != null && mUserDetails.getGroup().getName() != null) {
            unitName.setText(mUserDetails.getGroup().getName());
            unitNameLabel.setText(profileScreenLabelPresenter.getUnitHeadLabel());

            enableUnit();
        } else {
            disableUnit();
        }
        if(!TextUtils.isEmpty(mUserDetails.getFunction())) {
            functionLabel.setText(profileScreenLabelPresenter.getFunctionLabel());
            functionTV.setText(mUserDetails.getFunction());
            enableFunction();
        }else{
            disableFunction();
        }
        if(!TextUtils.isEmpty(mUserDetails.getDivision())) {

            divisionLabel.setText(profileScreenLabelPresenter.getDivisionLabel());
            divisionTV.setText(mUserDetails.getDivision());
            enableDivision();
        }else{
            disableDivision();
        }
        bindDesignationDetails();
    }

    /**
     * Same rule as function and division: a non-empty designation sets the label and text and
     * enables the row; null or "" hides it.
     */
    private void bindDesignationDetails(){

        if(!TextUtils.isEmpty(mUserDetails.getDesignation())) {

            designationLabel.setText(profileScreenLabelPresenter.getDesignationLabel());
            designationTV.setText(mUserDetails.getDesignation());
            enableDesignation();
        }else{
            disableDesignation();
        }
    }

    /**
     * Email must be non-null and non-empty to show. Employee id is only null-checked, and "" +
     * turns it into a string for setText. Each non-empty value enables its row, overriding the
     * configuration.
     */
    private void setEmployeeDetails() {

        if (mUserDetails.getEmail() != null && !mUserDetails.getEmail().isEmpty()) {
            employeeMailLabel.setText(profileScreenLabelPresenter.getOfficialMailLabel());
            employeeMail.setText(mUserDetails.getEmail() + "");
            enableEmailId();
        } else {
            disableEmailId();
        }
        if (mUserDetails.getEmployeeId() != null) {
            employeeIdLabel.setText(profileScreenLabelPresenter.getEmployeeIdLabel());
            employeeId.setText(mUserDetails.getEmployeeId() + "");
            enableEmpId();
        } else {
            disableEmpId();
        }
    }

    /**
     * A missing visibility entry counts as hidden, just like isRequiredInd being false. Date of
     * birth, date of joining and gender are decided here. The other fields are decided through
     * showProfileDetails and then setProfileFieldsVisibility.
     */
    private void setFieldVisibility() {
        if (screenFields != null) {
            showProfileDetails();
            if (screenFields.getDateOfBirthVisibilty()
                    != null && screenFields.getDateOfBirthVisibilty().isRequiredInd()) {
                enableDOB();
            } else {
                disableDOB();
            }
            if (screenFields.getDateOfJoiningVisibilty()
                    != null && screenFields.getDateOfJoiningVisibilty().isRequiredInd()) {
                enableDOJ();
            } else {
                disableDOJ();
            }
            if (screenFields.getGenderVisibilty()
                    != null && screenFields.getGenderVisibilty().isRequiredInd()) {
                enableGender();
            } else {
                disableGender();
            }
        }
    }

    /**
     * Handles employee id, unit and reporting manager with the same null-or-false means hidden
     * rule, then hands over to setProfileFieldsVisibility.
     */
    private void showProfileDetails() {
        if (screenFields.getEmployeeidVisibilty()
                != null && screenFields.getEmployeeidVisibilty().isRequiredInd()) {
            enableEmpId();
        } else {
            disableEmpId();
        }
        if (screenFields.getUnitNameVisibilty() != null
                && screenFields.getUnitNameVisibilty().isRequiredInd()) {
            enableUnit();
        } else {
            disableUnit();
        }
        if (screenFields.getReportingManagerNameVisibilty() != null
                && screenFields.getReportingManagerNameVisibilty().isRequiredInd()) {
            enableRM();
        } else {
            disableRM();
        }
        setProfileFieldsVisibility();
    }

    /**
     * Covers email, mobile, department, function and division, then designation. populateUserInfo
     * may later change any of these rows based on the actual data.
     */
    private void setProfileFieldsVisibility() {
        if (screenFields.getEmailVisibilty() != null
                && screenFields.getEmailVisibilty().isRequiredInd()) {
            enableEmailId();
        } else {
            disableEmailId();
        }
        if (screenFields.getMobileNumberVisibilty() != null
                && screenFields.getMobileNumberVisibilty().isRequiredInd()) {
            enableMobileNumber();
        } else {
            disableMobileNumber();
        }
        if (screenFields.getDepartmentVisibilty() != null
                && screenFields.getDepartmentVisibilty().isRequiredInd()) {
            enableDepartment();
        } else {
            disableDepartment();
        }
        if (screenFields.getFunctionVisibilty() != null &&
                screenFields.getFunctionVisibilty().isRequiredInd()){
            enableFunction();
        }else{
            disableFunction();
        }
        if (screenFields.getDivisionVisibilty() != null &&
                screenFields.getDivisionVisibilty().isRequiredInd()){
            enableDivision();
        }else{
            disableDivision();
        }
        bindDesignationScreenField();

    }

    private void bindDesignationScreenField() {
        if (screenFields.getDesignationVisibilty()!=null &&
                screenFields.getDesignationVisibilty().isRequiredInd()){
            enableDesignation();
        }else{
            disableDesignation();
        }
    }


    /**
     * Each enable/disable pair toggles the parent of the value TextView, so the whole containing
     * row disappears and takes no space (GONE). It also updates that field's flag. Adding a field
     * needs both the helper pair and a flag, or the section checks will be wrong.
     */
    private void disableEmpId() {
        View view = (View) employeeId.getParent();
        view.setVisibility(View.GONE);
        employeeIdVis = false;
    }

    private void enableEmpId() {
        View view = (View) employeeId.getParent();
        view.setVisibility(View.VISIBLE);
        employeeIdVis = true;
    }

    private void disableUnit() {
        View view = (View) unitName.getParent();
        view.setVisibility(View.GONE);
        unitNameVis = false;
    }

    private void enableUnit() {
        View view = (View) unitName.getParent();
        view.setVisibility(View.VISIBLE);
        unitNameVis = true;
    }

    private void enableEmailId() {
        View view = (View) employeeMail.getParent();
        view.setVisibility(View.VISIBLE);
        employeeMailVis = true;
    }

    private void disableEmailId() {
        View view = (View) employeeMail.getParent();
        view.setVisibility(View.GONE);
        employeeMailVis = false;
    }

    /**
     * The reporting manager row is toggled through the label's parent, because rmName and rmMail
     * have their own visibility switched independently in populateUserInfo and setUserDetails.
     */
    private void disableRM() {
        View view = (View) reportingManagerLabel.getParent();
        view.setVisibility(View.GONE);
        repManagerVis = false;
    }

    private void enableRM() {
        View view = (View) reportingManagerLabel.getParent();
        view.setVisibility(View.VISIBLE);
        repManagerVis = true;
    }

    /**
     * All three states are hidden, so a null user leaves a blank screen with no retry button.
     */
    private void visibleNoDataContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContentView.setVisibility(View.INVISIBLE);
    }

    private void disableGender() {
        View view = (View) gender.getParent();
        view.setVisibility(View.GONE);
        genderVis = false;
    }

    private void enableGender() {
        View view = (View) gender.getParent();
        view.setVisibility(View.VISIBLE);
        genderVis = true;
    }

    /**
     * Always shows the retry panel and logs the code. Only when errorCode differs from 1001 are
     * the title, subtitle and button text replaced with presenter labels. With 1001 they keep
     * whatever text they had before.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e(tag + " retry just because of ", errorCode + "");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContentView.setVisibility(View.INVISIBLE);
        if (errorCode != 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
            networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
            TextView retryButton = (TextView) findViewById(R.id.retry_bttn);
            retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
        }
    }

    private void disableDOJ() {
        View view = (View) doj.getParent();
        view.setVisibility(View.GONE);
        dojVis = false;
    }

    private void enableDOJ() {
        View view = (View) doj.getParent();
        view.setVisibility(View.VISIBLE);
        dojVis = true;
    }

    /**
     * Loading state: the network-status view is shown, and the retry panel and content are hidden
     * until a callback switches state.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContentView.setVisibility(View.INVISIBLE);

    }

    private void disableDOB() {
        View view = (View) dob.getParent();
        view.setVisibility(View.GONE);
        dobVis = false;
    }

    private void enableDOB() {
        View view = (View) dob.getParent();
        view.setVisibility(View.VISIBLE);
        dobVis = true;
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContentView.setVisibility(View.VISIBLE);
    }

    private void disableDepartment() {
        View view = (View) department.getParent();
        view.setVisibility(View.GONE);
        deptVis = false;
    }

    private void enableDepartment() {
        View view = (View) department.getParent();
        view.setVisibility(View.VISIBLE);
        deptVis = true;
    }

    private void disableMobileNumber() {
        View view = (View) mobileNumber.getParent();
        view.setVisibility(View.GONE);
        mobileNumberVis = false;
    }

    private void enableMobileNumber() {
        View view = (View) mobileNumber.getParent();
        view.setVisibility(View.VISIBLE);
        mobileNumberVis = true;
    }

    /**
     * Every value and label view is set to dark grey. The first list, made of the values and nine
     * labels, gets the regular font. The second list, made of all twelve labels, gets the medium
     * font afterwards. So those nine labels receive both calls, with medium coming second, while
     * the function, division and designation labels receive only medium.
     */
    public void setTextFontAndColor() {
        List<TextView> labels = new ArrayList<>();

        labels.add(employeeMail);
        labels.add(employeeId);
        labels.add(unitName);
        labels.add(rmName);
        labels.add(rmMail);
        labels.add(mobileNumber);
        labels.add(gender);
        labels.add(department);
        labels.add(dob);
        labels.add(doj);
        labels.add(functionTV);
        labels.add(divisionTV);
        labels.add(designationTV);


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

        labels.add(employeeMailLabel);
        ColorFromAPI.setTextColorDarkGray(employeeMailLabel);

        labels.add(employeeIdLabel);
        ColorFromAPI.setTextColorDarkGray(employeeIdLabel);

        labels.add(unitNameLabel);
        ColorFromAPI.setTextColorDarkGray(unitNameLabel);

        labels.add(reportingManagerLabel);
        ColorFromAPI.setTextColorDarkGray(reportingManagerLabel);

        labels.add(mobileNumberLabel);
        ColorFromAPI.setTextColorDarkGray(mobileNumberLabel);

        labels.add(genderLabel);
        ColorFromAPI.setTextColorDarkGray(genderLabel);

        labels.add(deptLabel);
        ColorFromAPI.setTextColorDarkGray(deptLabel);

        labels.add(dobLabel);
        ColorFromAPI.setTextColorDarkGray(dobLabel);

        labels.add(dojLabel);
        ColorFromAPI.setTextColorDarkGray(dojLabel);

        ColorFromAPI.setTextColorDarkGray(functionLabel);
        ColorFromAPI.setTextColorDarkGray(divisionLabel);
        ColorFromAPI.setTextColorDarkGray(designationLabel);

        Utils.setPoppinsRegular(labels);
        labels = new ArrayList<>();
        labels.add(employeeMailLabel);
        labels.add(employeeIdLabel);
        labels.add(unitNameLabel);
        labels.add(reportingManagerLabel);
        labels.add(mobileNumberLabel);
        labels.add(genderLabel);
        labels.add(deptLabel);
        labels.add(dobLabel);
        labels.add(dojLabel);
        labels.add(functionLabel);
        labels.add(divisionLabel);
        labels.add(designationLabel);

        Utils.setPoppinsMedium(labels);
    }

    private void enableFunction() {
        View view = (View) functionTV.getParent();
        view.setVisibility(View.VISIBLE);
        functionVis = true;
    }

    private void disableFunction() {
        View view = (View) functionTV.getParent();
        view.setVisibility(View.GONE);
        functionVis = false;
    }

    private void enableDivision() {
        View view = (View) divisionTV.getParent();
        view.setVisibility(View.VISIBLE);
        divisionVis = true;
    }

    private void disableDivision() {
        View view = (View) divisionTV.getParent();
        view.setVisibility(View.GONE);
        divisionVis = false;
    }

    private void enableDesignation() {
        View view = (View) designationTV.getParent();
        view.setVisibility(View.VISIBLE);
        designationVis = true;
    }

    private void disableDesignation() {
        View view = (View) designationTV.getParent();
        view.setVisibility(View.GONE);
        designationVis = false;
    }


    /**
     * Uses the codes cached in PrefUtils when there are any. Only a null or empty cache triggers a
     * network request, whose success continues to the profile fetch without using the returned
     * list here. On failure, a no-internet toast is shown along with the retry panel, and the
     * profile is not requested.
     */
    private void fetchMobileCode() {
        List<MobileCodeBean> mobileCodeList = PrefUtils.getMobileCodes(this);

        if (mobileCodeList == null || mobileCodeList.isEmpty()) {
            mobileLoginPresenter.fetchMobileCode(new MobileLoginPresenter.MobileCodeListener() {
                @Override
                public void onSuccess(List<MobileCodeBean> mobileCodeBeans) {
                    fetchMyProfileInfo();
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    Toast.makeText(UserOrganisationDetailsActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(),
                            Toast.LENGTH_SHORT).show();

                    visibleRetryUI(errorCode);
                }
            });
        } else {
            fetchMyProfileInfo();
        }

    }
}

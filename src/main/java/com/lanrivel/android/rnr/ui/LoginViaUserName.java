/*
 * Signs a user in with a password, either as an ADFS user whose email arrives in the launching
 * intent or by a typed username, and also handles the result of the ADFS login screen. A click
 * runs validateForm, which checks connectivity and input and passes credentials to
 * sendLoginReqToServer. That method picks a password treatment (SHA-512, Methods.hash, or a salted
 * encryption on a background task) from the EmailConfiguration extra through getLoginTypeStatus,
 * then calls UserActions.loginUser. UserActions answers through onComplete or onError; onComplete
 * stores the remember flag, fetches the happiness value and then redirectToHome chooses the next
 * screen. The shared progressDialog is shown before each request and dismissed in the callbacks.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.adfs.AdfsPresenter;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.happiness_sharing.HappinessPresenter;
import com.lanrivel.android.rnr.happiness_sharing.HappinessSharingResponse;
import com.lanrivel.android.rnr.model.bean.EmailConfiguration;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.single_user_module.EmailAuthenticationPresenter;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.api.UserActions;

public class LoginViaUserName extends AppCompatActivity implements UserActions.UserActionsListener {

    private static final String TAG = "LoginViaUserName";
    /**
     * Single progress dialog shared by every sign-in path; it is created in setLayoutRef, so
     * nothing may show it before onCreate has run.
     */
    private AlertDialog progressDialog;
    private EditText passwordEt, userNameEt;
    /**
     * Both come from intent extras; when both are non-null the screen works in ADFS mode, as
     * decided by isAdfsOptionAvailable.
     */
    private String adfsUrl, email;
    private AdfsPresenter adfsPresenter;
    /**
     * When true, sendLoginReqToServer skips getLoginTypeStatus and always sends a SHA-512
     * password.
     */
    private boolean isOpenFromDirectLogin;
    private UserActions action;
    /**
     * Read from the intent extra "name" and may be null, in which case getLoginTypeStatus reports
     * the single user module as not active.
     */
    private EmailConfiguration emailConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_via_username);
        isOpenFromDirectLogin = getIntent().getBooleanExtra("isOpenFromDirectLogin",false);
        adfsPresenter = new AdfsPresenter(this);
        email = getIntent().getStringExtra("email");
        adfsUrl = getIntent().getStringExtra("adfs_url");
        action = new UserActions(this);
        emailConfiguration = (EmailConfiguration) getIntent().getSerializableExtra("name");
        // Extras are read and the presenters built first, because setLayoutRef decides ADFS mode
        // from adfsUrl and email.
        setLayoutRef();
    }

    private void setLayoutRef() {

        setToolBar();
        progressDialog = Methods.creatAlertDailogue(this, getText(R.string.sigin_progress).toString());
        final Button signInBt = findViewById(R.id.login_button);
        passwordEt = findViewById(R.id.passwordEt);
        userNameEt = findViewById(R.id.user_name_et);
        final Button adfsBt = findViewById(R.id.adfs_button);

        adfsBt.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                adfsPresenter.moveToADFSServer(adfsUrl, email);
            }
        });

        signInBt.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                validateForm();

            }
        });

        // In ADFS mode the field shows the email and cannot be edited, since signInForAdfsUser
        // sends the email rather than the field text, and the ADFS button is shown; otherwise the
        // field is free for a username and the ADFS button is hidden.
        if(isAdfsOptionAvailable()) {
            userNameEt.setText(""+email);
            userNameEt.setHint(getString(R.string.email_label));
            userNameEt.setFocusable(false);
            userNameEt.setClickable(false);
            adfsBt.setVisibility(View.VISIBLE);
        } else {
            userNameEt.setText("");
            userNameEt.setHint(getString(R.string.username_label));
            userNameEt.setFocusable(true);
            userNameEt.setClickable(true);
            adfsBt.setVisibility(View.GONE);
        }
    }

    private boolean isAdfsOptionAvailable() {
        return adfsUrl != null && email != null;
    }

    private void validateForm() {
        // Clears errors left by the previous attempt before the chosen path sets new ones.
        userNameEt.setError(null);
        passwordEt.setError(null);
        if(isAdfsOptionAvailable()) {
            signInForAdfsUser();
        }else {
            signInForOtherUsers();
        }
    }

    private void signInForAdfsUser() {
        if (Validator.isConnected(getApplicationContext())) {
            // Only the password is checked here; the email from the intent serves as the identity
            // and employeeId is sent as null.
            if (isValidPass(passwordEt)) {
                progressDialog.show();
                sendLoginReqToServer(email,null, passwordEt.getText().toString());
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    private void signInForOtherUsers() {
        if (Validator.isConnected(getApplicationContext())) {

            // The typed username goes as employeeId with a null email, the reverse of the ADFS
            // path.
            if (userNameEt.getText().toString() == null || userNameEt.getText().toString().equals("")) {
                userNameEt.setError(getString(R.string.enter_username));
            } else if (isValidPass(passwordEt)) {
                progressDialog.show();
                sendLoginReqToServer(null, userNameEt.getText().toString(), passwordEt.getText().toString());
            }

        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    private void setToolBar() {
        Toolbar toolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.login_label);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Flags the activity's password field, which is the same field both callers pass in; empty or
     * null text returns false.
     */
    private boolean isValidPass(EditText passwordEt) {
        boolean isData = true;
        if (TextUtils.isEmpty(passwordEt.getText())) {
            isData = false;
            this.passwordEt.setError(getString(R.string.error_password_required));
        }
        return isData;
    }

    //implemented methods of UserActionsListener interface
    @Override public void onComplete() {
        //update the FCM token
        action.updateFCMToken(this);
        // Setting the remember flag to true here is what lets redirectToHome go ahead, since it
        // does nothing while the flag is false.
        PrefUtils.storeRememberUserStatus(LoginViaUserName.this, true);
        // The happiness value itself is not used; success and failure both dismiss the dialog and
        // continue to redirectToHome, so a failed fetch does not block sign-in.
        new HappinessPresenter(this).getHappinessValue(
            new HappinessSharingResponse() {
                @Override public void success(String value) {
                    onSuccessGettingHappinessValue();
                }

                @Override public void failed(int errorCode, String errorMsg) {
                    LoginViaUserName.this.progressDialog.dismiss();
                    redirectToHome();
                }
            });
    }

    private void onSuccessGettingHappinessValue() {
        LoginViaUserName.this.progressDialog.dismiss();
        redirectToHome();
    }

    @Override public void onError(int statusCode, String errorResponse) {
        progressDialog.dismiss();
        // Error display is left to RestClient.handleErrorResponse, given the status code and the
        // raw response.
        RestClient.handleErrorResponse(this,statusCode,errorResponse);

    }

    private void redirectToHome() {
        // Does nothing unless the remember flag is set, which onComplete stores just before.
        if (PrefUtils.getRememberUserStatus(LoginViaUserName.this)) {

            UserDetails data = UserActions.getUserDetails(LoginViaUserName.this);
            Logger.e(TAG,(data.getCompany() != null ? data.getCompany().getDefaultHomeType() : null)+" ");

            // Only a company default home type equal to REWARD, in any letter case, opens
            // HomeActivity; a missing company, a missing home type or any other value opens
            // StoreConfigActivity with a fade.
            if((data.getCompany() != null) && (data.getCompany().getDefaultHomeType() != null) && (data.getCompany().getDefaultHomeType().equalsIgnoreCase("REWARD"))){
                startActivity(new Intent(LoginViaUserName.this, HomeActivity.class));
                Intent intent = getIntent();
                // Clears the data of the launching intent and stores it back, so later getIntent
                // calls on this activity see no data URI.
                intent.setData(null);
                Logger.d(TAG,"redirectToHome");
                setIntent(intent);

            }else{
                startActivity(new Intent(LoginViaUserName.this, StoreConfigActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the ADFS login screen
        if(requestCode == 1001){
            if(resultCode == RESULT_OK) {
                if (data != null) {
                    if (Validator.isConnected(this)) {
                        String sessionId = data.getStringExtra("session_id");
                        String mreauthToken = data.getStringExtra("reauth-token");
                        // The employeeId extra is used as the email for the ADFS login.
                        String email = data.getStringExtra("employeeId");
                        loginAdfsUsingMail(email, sessionId, mreauthToken);
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Logger.e(TAG, "data is null from Adfs login screen");
                }
            }
        }
    }

    private void loginAdfsUsingMail(String email, String sessionId, String mreauthToken) {
        if(email!= null){
            checkSession(email, sessionId, mreauthToken);
        } else {
            Logger.e(TAG,"email is null from Adfs login screen");
        }
    }

    private void checkSession(String email,String sessionId, String mreauthToken){
        // A session ID takes priority; the reauth token is used only when no session ID came back,
        // and with neither nothing is sent.
        if(sessionId != null){
            adfsLogin(email,sessionId, Constants.AdfsLoginType.VIA_SESSION_ID);
        } else if(mreauthToken != null){
            adfsLogin(email,mreauthToken, Constants.AdfsLoginType.VIA_REAUTH_TOKEN);
        } else {

            Logger.e(TAG,"mreauthToken is null from Adfs login screen");
        }
    }

    /**
     * The sessionId parameter carries either the session ID or the reauth token, depending on
     * type.
     */
    private void adfsLogin(String email, String sessionId, Constants.AdfsLoginType type) {
        progressDialog.show();
        if(Constants.AdfsLoginType.VIA_SESSION_ID == type){
            action.loginUserViaSessionId(email, sessionId, this);
        } else if(Constants.AdfsLoginType.VIA_REAUTH_TOKEN == type){
            action.loginUserViaReauthToken(email, sessionId, this);
        } else {
            Logger.e(TAG,"Invalid ADFS login type");
        }
    }

    /**
     * Maps an EmailConfiguration onto one callback: null data, no user account config, or a status
     * other than 106 give singleUserModuleNotActive; status 106 with the company's thanks flag
     * gives singleUserModuleActiveWithThanks; status 106 without it splits the auth key into salt
     * and token. It is static and holds no activity state.
     */
    public static void getLoginTypeStatus(EmailConfiguration data, EmailAuthenticationPresenter.EmailConfigurationResposne response){
        if(data != null){
            //check if the user is assigned with single user module
            if((data.getUserDetails() != null) && (data.getUserDetails().getUserAccountConfig() != null)
                && (data.getUserDetails().getUserAccountConfig().getSingleUserModuleStatus() == 106)){
                if(data.getUserDetails().getCompany() != null && data.getUserDetails().getCompany().isThanksInd()){
                    response.singleUserModuleActiveWithThanks();
                } else {

                    if(data.getAuthKey() != null){

                        // the last 10 characters of the auth key are the token, the rest is the salt
                        String authKey = data.getAuthKey();
                        // Needs a key of at least 10 characters; a 26-character key gives a
                        // 16-character salt (indexes 0 to 15) and a 10-character token (indexes 16
                        // to 25).
                        String token = authKey.substring(authKey.length() - 10, authKey.length());
                        String salt = authKey.substring(0, authKey.length()-10);
                        response.singleUserModuleActive(salt, token);
                    } else {
                        // Reported through failed so the caller still gets an answer.
                        Logger.e(TAG,"thanks ind is false & data.getAuthKey() is null");
                        response.failed(0, "thanks ind is false & auth key is null");
                    }
                }
            } else {
                response.singleUserModuleNotActive();
            }
        } else {
            response.singleUserModuleNotActive();
        }
    }

    private void sendLoginReqToServer(final String email, final String employeeId, final String password) {
        progressDialog.show();
        // Direct login bypasses the configuration check and always hashes with SHA-512.
        if(isOpenFromDirectLogin){
            action.loginUser(email, employeeId, Utils.getSHA512SecurePassword(password), null, this);

        }else {

            getLoginTypeStatus(emailConfiguration,
                    new EmailAuthenticationPresenter.EmailConfigurationResposne() {
                        // getLoginTypeStatus never calls adfsConfigured, and calls failed only
                        // when the auth key is missing.
                        @Override public void adfsConfigured(String adfsUrl, EmailConfiguration data) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();

                            }
                        }

                        // On the salted path, encryption runs on a background task and loginUser
                        // is called from its onPostExecute.
                        @Override public void singleUserModuleActive(String salt, String token) {
                            loginWithSalt(salt, token, password, email, employeeId);

                        }

                        @Override public void singleUserModuleNotActive() {

                            // The not-active case uses Methods.hash, unlike the SHA-512 used by
                            // the direct and thanks paths.
                            action.loginUser(email, employeeId, Methods.hash(password), null, LoginViaUserName.this);

                        }

                        @Override public void singleUserModuleActiveWithThanks() {

                            //call login api
                            action.loginUser(email, employeeId, Utils.getSHA512SecurePassword(password), null, LoginViaUserName.this);

                        }

                        @Override public void failed(int errorCode, String errorStr) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            RestClient.handleErrorResponse(LoginViaUserName.this, errorCode, errorStr);
                        }
                    });
        }
    }

    private void loginWithSalt(final String salt, final String token, final String password, final String email, final String employeeId) {
        // A local AsyncTask, so it can read the salt, token, email and employeeId captured from
        // the enclosing call; the password travels as the execute argument.
        class PasswordEncryption extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {

                if(progressDialog != null){
                    // The dialog is usually already showing from sendLoginReqToServer; the check
                    // avoids calling show a second time.
                    if(!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }


            @Override
            protected String doInBackground(String... args) {

                String encryptedPassword = null;
                try {

                    // Any exception from encryption is logged and leaves the result null.
                    encryptedPassword = Utils.passwordEncrypt(args[0], salt, token);


                } catch (Exception e) {

                    Logger.e(TAG, e.toString());

                }

                return encryptedPassword;
            }

            @Override
            protected void onPostExecute(String encryptedPassword) {

                // A null result only dismisses the dialog; no login request is sent and no message
                // is shown.
                if(encryptedPassword != null){
                    action.loginUser(email, employeeId, encryptedPassword, null, LoginViaUserName.this);
                } else {
                    progressDialog.dismiss();
                }

            }
        }

        PasswordEncryption passwordEncryption = new PasswordEncryption();
        passwordEncryption.execute(password);
    }


}

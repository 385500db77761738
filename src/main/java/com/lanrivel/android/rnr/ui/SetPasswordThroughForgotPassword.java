/*
 * Lets a user who has verified a reset code set a new password. onCreate reads the verified user
 * details and the code from the intent and derives three hashing flags from them. It then wires
 * the views and fetches the server's password rules; the form stays hidden until that fetch
 * succeeds, and a failure shows a retry panel that runs the fetch again. Save checks the entry
 * against the fetched or default pattern and against the confirmation field, then picks a hashing
 * path from the flags, sometimes fetching a salt first and running bcrypt on a background task.
 * Each path that finishes hashing sends the hash together with an RSA-encrypted copy, and a
 * successful send logs the user out.
 */
package com.lanrivel.android.rnr.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.utils.EncryptionServiceImpl;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.model.PasswordConfig;
import com.lanrivel.android.rnr.model.ResetPasswordVerifyOtpResponse;
import com.lanrivel.android.rnr.model.bean.EmailConfiguration;
import com.lanrivel.android.rnr.model.request_bean.SetNewPasswordRequest;
import com.lanrivel.android.rnr.model.request_bean.UserInfoReq;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.SnackView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SetPasswordThroughForgotPassword extends AppCompatActivity {
    Button save;
    private EditText passwordEt , confirmPasswordEt , userEmailEt;


    private SweetAlertDialog progressDialog;
    /**
     * The validation pattern, replaced by the server's complexity rule when one is fetched. The
     * default needs a lowercase letter, an uppercase letter, a digit and one of !@#$%^&, allows
     * only those characters, and needs 8 to 20 of them: "Abcdef1!" matches, while "abcdef1!" (no
     * uppercase) and "Abcdef1?" (? not allowed) fail.
     */
    private String passwordRegix = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[!@#\\$%^&])[A-Za-z\\d!@#\\$%^&]{8,20}$";
    private EncryptionServiceImpl encryptionService;
    /**
     * The response passed in as "user_details". Its user id goes into the config, salt and change
     * requests, and its email prefills the email field, so those calls expect it and its user
     * details to be present.
     */
    private ResetPasswordVerifyOtpResponse resetPassword_verifyOtp_response;
    private UserActions userActions;
    /**
     * The code from the "otpCode" extra, sent unchanged with the new password.
     */
    private String otpCode;

    private View networkLayout;
    TextView screenTitleTextView;
    TextView cancelTextView;
    TextView doneTextView;

    private View mainContentView;
    private View retry;
    private View networkStatus;
    private Button retryBtn;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    private TextView instructionTv;
    private static String TAG = SetPasswordThroughForgotPassword.class.getSimpleName();
    /**
     * Hashing-path flags read in onCreate. When the company or account config is absent they keep
     * the defaults false, false and 0, which sends saveChangedPassword down the Methods.hash
     * branch.
     */
    private boolean thanksInd;
    private boolean singleUserActivated;
    private int singleUserModuleStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password_through_changepassword);
        resetPassword_verifyOtp_response = (ResetPasswordVerifyOtpResponse) getIntent().getSerializableExtra("user_details");
        otpCode  = getIntent().getStringExtra("otpCode");

        if (resetPassword_verifyOtp_response != null && resetPassword_verifyOtp_response.getUserDetails() != null
                && resetPassword_verifyOtp_response.getUserDetails().getCompany() != null){
            thanksInd = resetPassword_verifyOtp_response.getUserDetails().getCompany().isThanksInd();
        }

        if (resetPassword_verifyOtp_response != null && resetPassword_verifyOtp_response.getUserDetails() != null
                && resetPassword_verifyOtp_response.getUserDetails().getUserAccountConfig() != null){
            singleUserActivated = resetPassword_verifyOtp_response.getUserDetails().getUserAccountConfig().isSingleUserActivated();
            singleUserModuleStatus = resetPassword_verifyOtp_response.getUserDetails().getUserAccountConfig().getSingleUserModuleStatus();
        }

        Logger.e(TAG,"thanksInd = "+thanksInd+
                ",singleUserActivated = "+singleUserActivated+
                ",singleUserModuleStatus = "+singleUserModuleStatus);

        // Order matters here: initPresenter creates userActions and the progress dialog, and
        // setLayoutRef binds the views that fetchPasswordConfig toggles, so both must run before
        // the fetch.
        initPresenter();
        setToolBar();
        setLayoutRef();
        setFontAndColor();
        fetchPasswordConfig();


    }



    private void initPresenter() {
        encryptionService = new EncryptionServiceImpl(this);
        userActions = new UserActions();
        progressDialog = Methods.createSweetAlertDailogue(this, getString(R.string.please_wait));

    }

    private void setToolBar() {
        // Cancel closes the screen, the Done action is hidden, and the title comes from the
        // set_password string.
        cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        doneTextView = (TextView) findViewById(R.id.done_text_view);
        doneTextView.setVisibility(View.GONE);
        screenTitleTextView = (TextView) findViewById(R.id.screen_title_text_view);
        screenTitleTextView.setText(R.string.set_password);
    }


    private void setLayoutRef() {

        instructionTv= (TextView) findViewById(R.id.instruction_tv);
        networkLayout = findViewById(R.id.network_layout);
        mainContentView = (View) findViewById(R.id.main_content);
        retry = findViewById(R.id.retry);
        retryBtn = (Button) findViewById(R.id.retry_bttn);
        // Retry repeats the same config fetch, which hides the retry panel again while it waits.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchPasswordConfig();

            }
        });
        networkStatus = findViewById(R.id.network_status);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        passwordEt = (EditText) findViewById(R.id.new_password);
        confirmPasswordEt = (EditText) findViewById(R.id.comfirm_password_et);
        userEmailEt = (EditText) findViewById(R.id.user_email);
        // Prefills the email field only when the user details carry an email.
        if (resetPassword_verifyOtp_response != null &&
                resetPassword_verifyOtp_response.getUserDetails() != null
                && resetPassword_verifyOtp_response.getUserDetails().getEmail() != null) {
            userEmailEt.setText(resetPassword_verifyOtp_response.getUserDetails().getEmail());
        }
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveButtonClicked();

            }
        });

    }


    /**
     * Puts the loading panel in place of the form, then asks for this user's password rules. On
     * success the form is shown, and the pattern and instruction text come from the config. If no
     * complexity rule comes back, the default pattern is restored and the instruction text is left
     * as it was. On failure the retry panel replaces the form, so Save cannot be tapped until a
     * fetch succeeds.
     */
    private void fetchPasswordConfig() {
        requestIsinProcessing();
        userActions.getChangePasswordConfigForThanksResetPassword(this,
                resetPassword_verifyOtp_response.getUserDetails().getId(),
                new UserActions.PasswordConfigResponseListener() {
                    @Override
                    public void success(PasswordConfig passwordConfig) {
                        visibleMainContent();
                        if (passwordConfig != null && passwordConfig.getPasswordComplexity() != null) {

                            passwordRegix = passwordConfig.getPasswordComplexity();
                            String instructions = getInstructions(passwordConfig.getPasswordComplexityInstructionsList());
                            instructionTv.setText("" + instructions);
                        } else {
                            passwordRegix = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[!@#\\$%^&])[A-Za-z\\d!@#\\$%^&]{8,20}$";
                        }
                    }

                    @Override
                    public void failed(int code, String message) {
                        visiableRetry(code);

                    }
                });

    }

    /**
     * Joins the instructions one per line with no trailing newline: ["8+ chars", "1 digit"]
     * becomes "8+ chars\n1 digit". A null or empty list gives "".
     */
    private String getInstructions(List<String> passwordInstructList ) {
        StringBuilder settingBuilder= new StringBuilder();
        if (passwordInstructList != null && !passwordInstructList.isEmpty()) {
            for (int index=0;index<passwordInstructList.size();index++){
                if (passwordInstructList.size() != (index+1)){
                    settingBuilder.append(passwordInstructList.get(index)+"\n");
                }else {
                    settingBuilder.append(passwordInstructList.get(index));
                }

            }

        }
        return settingBuilder.toString();
    }
    /**
     * Shows the progress dialog, then chooses the hashing path from the flags. Each branch either
     * sends the change request, whose callbacks dismiss the dialog, or goes through
     * fetchSaltToken, which dismisses it on every path that does not send.
     */
    private void saveChangedPassword() {
        progressDialog.show();
        // With thanksInd set, the SHA-512 hash of the entry and the RSA-encrypted entry are sent,
        // whatever singleUserModuleStatus is.
        if (thanksInd){
            if (singleUserModuleStatus == 106){
                // old and new password hashed via sha512
                Logger.e("saveChangedPassword","oldPassword - sha512"+",newPassword - sha512");
                sendReqToChangePassword(Utils.getSHA512SecurePassword(passwordEt.getText().toString()),
                        encryptionService.encryptPassViaRSA(passwordEt.getText().toString()));
            }else {
                // new password encrypted via sha512 and old password encrypted via sha1
                Logger.e("saveChangedPassword","oldPassword - sha1"+",newPassword - sha512");
                sendReqToChangePassword(Utils.getSHA512SecurePassword(passwordEt.getText().toString()),
                        encryptionService.encryptPassViaRSA(passwordEt.getText().toString()));
            }
        }else {

            // Without thanksInd, a single-user account needs the server's salt before hashing, so
            // its request is sent later from fetchSaltToken. Otherwise the Methods.hash result is
            // sent at once.
            if (singleUserActivated){
                fetchSaltToken();
            }else {
                Logger.e("saveChangedPassword","oldPassword - sha1"+", newPassword - sha1");
                sendReqToChangePassword(Methods.hash(passwordEt.getText().toString()),
                        encryptionService.encryptPassViaRSA(passwordEt.getText().toString()));
            }
        }

    }

    /**
     * Requests the auth key for this user id (request code 4417, with the id passed as query) and
     * derives a bcrypt salt from it. Bcrypt runs in doInBackground of an AsyncTask, off the main
     * thread, and onPostExecute sends the change request back on the main thread.
     */
    private void fetchSaltToken() {

        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(resetPassword_verifyOtp_response.getUserDetails().getId());


        Request request = ApiExecutor.build(SetPasswordThroughForgotPassword.this,
                4417,
                new ResponseCallback<EmailConfiguration>() {
                    @Override
                    public void onSuccess(EmailConfiguration response, int reqCode) {
                        if (response != null && response.getAuthKey() != null){
                            String authKey = response.getAuthKey();
                            // The salt is the key minus its last 10 characters, so the key must be
                            // at least 10 characters long: a 40-character key gives a 30-character
                            // salt.
                            String salt = authKey.substring(0,authKey.length()-10);
                            // Both branches bcrypt the entry with this salt. For status 106 the
                            // result is wrapped in a one-element list, and any size other than one
                            // dismisses the dialog without sending.
                            if (singleUserModuleStatus == 106){

                                class Sha512BcryptNewPassword extends AsyncTask<Void, Void, ArrayList<String>> {

                                    @Override
                                    protected ArrayList<String> doInBackground(Void... voids) {
                                        ArrayList<String> passwords = new ArrayList<>();
                                        passwords.add(Utils.passwordbcrypt(passwordEt.getText().toString(),salt));
                                        return passwords;
                                    }

                                    @Override
                                    protected void onPostExecute(ArrayList<String> values) {
                                        if (values.size() == 1){
                                            // new password encrypted via bcrypt and old password encrypted via sha512(bcrypt)
                                            Logger.e("fetchSaltToken", "oldPassword - sha512(bcrypt)" + ", newPassword - bcrypt");
                                            sendReqToChangePassword(values.get(0),encryptionService.encryptPassViaRSA(passwordEt.getText().toString()));
                                        }else {
                                            progressDialog.dismiss();
                                        }

                                    }

                                }
                                Sha512BcryptNewPassword sha512BcryptNewPassword = new Sha512BcryptNewPassword();
                                sha512BcryptNewPassword.execute();

                            }else {
                                class BcryptNewPassword extends AsyncTask<Void, Void, String> {

                                    @Override
                                    protected String doInBackground(Void... voids) {
                                        return Utils.passwordbcrypt(passwordEt.getText().toString(),salt);
                                    }

                                    @Override
                                    protected void onPostExecute(String values) {
                                        // new password encrypted via bcrypt and old password encrypted via sha1
                                        Logger.e("fetchSaltToken", "oldPassword - sha1" + ", newPassword - bcrypt");
                                        sendReqToChangePassword(values,encryptionService.encryptPassViaRSA(passwordEt.getText().toString()));

                                    }

                                }
                                BcryptNewPassword bcryptNewPassword = new BcryptNewPassword();
                                bcryptNewPassword.execute();
                            }
                        }else {
                            // With no auth key there is no salt, so the save stops here and only
                            // the dialog is dismissed.
                            progressDialog.dismiss();
                        }
                    }


                    @Override
                    public void onFailed(int errorCode, String message) {
                        // Dismisses the dialog before handing the error to the shared handler, so
                        // the screen is usable again.
                        progressDialog.dismiss();
                        RestClient.handleErrorResponse(SetPasswordThroughForgotPassword.this, errorCode, message);
                    }
                });
        request.withQuery(userInfoReq);
        request.execute();

    }

    /**
     * Builds the change request from the hash, the RSA-encrypted copy, reset type 548, the
     * verified code, and the user id, which is set both on the request and on its nested user
     * object. It is sent as query with request code 4423.
     */
    private void sendReqToChangePassword(String hashPassword, String encryptPassViaRSA) {
        SetNewPasswordRequest setNewPasswordRequest = new SetNewPasswordRequest();
        setNewPasswordRequest.setPassword(hashPassword);
        setNewPasswordRequest.setEncryptedPassword(encryptPassViaRSA);
        setNewPasswordRequest.setPasswordResetType(548);
        setNewPasswordRequest.setOtpCode(otpCode);
        setNewPasswordRequest.setId(resetPassword_verifyOtp_response.getUserDetails().getId());
        SetNewPasswordRequest.UserId user = new SetNewPasswordRequest.UserId();
        user.setId(resetPassword_verifyOtp_response.getUserDetails().getId());
        setNewPasswordRequest.setUser(user);


        Request request = ApiExecutor.build(SetPasswordThroughForgotPassword.this,
                4423,
                new ResponseCallback<ServiceBaseResponse>() {
                    @Override
                    public void onSuccess(ServiceBaseResponse response, int reqCode) {
                        // Dismisses the dialog, toasts the server message if there is one, then
                        // calls Methods.logout.
                        progressDialog.dismiss();
                        if (response != null && response.getMessage()!= null){
                            Toast.makeText(SetPasswordThroughForgotPassword.this,
                                    ""+response.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        Methods.logout(SetPasswordThroughForgotPassword.this);
                    }


                    @Override
                    public void onFailed(int errorCode, String message) {
                        progressDialog.dismiss();
                        RestClient.handleErrorResponse(SetPasswordThroughForgotPassword.this, errorCode, message);
                    }
                });
        request.withQuery(setNewPasswordRequest);
        request.execute();
    }




    private void saveButtonClicked() {
        if (isPasswordValid()) {
            saveChangedPassword();
        }

    }


    /**
     * Checks run in this order: empty password, pattern, empty confirmation, match. The first
     * failure shows its message in a snackbar and returns false, so each tap shows at most one
     * message.
     */
    private boolean isPasswordValid() {

        if (passwordEt.getText().toString() == null || passwordEt.getText().toString().equals("")) {
            showError(getString(R.string.invalid_pass_validation_message));
            return false;
        } else {
            return validateInputPassword();
        }
    }

    /**
     * @return true if user input password valid otherwise false
     */
    private boolean validateInputPassword() {
        // Compiles the current pattern, which may be the server's rule, and matches it against the
        // whole entry; only a match lets the confirmation be checked.
        if (Pattern.compile(passwordRegix).matcher(passwordEt.getText()).matches()) {
            if (confirmPasswordEt.getText().toString() == null || confirmPasswordEt.getText().toString().equals("")) {
                showError(getString(R.string.invalid_pass_validation_message));
            } else {
                if (passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())) {
                    return true;
                } else {
                    showError(getString(R.string.confim_password_validation_message));

                }

            }
        } else {
            showError(getString(R.string.invalid_pass_format));

        }
        return false;
    }

    /**
     * The fetch succeeded: show the form and hide the loading and retry panels.
     */
    private void visibleMainContent() {
        networkLayout.setVisibility(View.GONE);
        mainContentView.setVisibility(View.VISIBLE);

        retry.setVisibility(View.GONE);
        networkStatus.setVisibility(View.GONE);

    }

    /**
     * Leaves networkLayout visible, as requestIsinProcessing set it, and shows the retry panel
     * inside it. Error code 1001 titles it with the no-internet string and any other code leaves
     * the title blank; the subtitle always reads the server-problem string.
     */
    private void visiableRetry(int errorCode) {
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContentView.setVisibility(View.INVISIBLE);

        if (errorCode == 1001) {
            networkStatusTitle.setText(getString(R.string.no_internet_connection));
        } else {
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(getString(R.string.server_problem));
        retryBtn.setText(getString(R.string.retry));
    }

    /**
     * Loading state: the network layout and its status panel replace the form.
     */
    private void requestIsinProcessing() {
        networkLayout.setVisibility(View.VISIBLE);
        mainContentView.setVisibility(View.GONE);

        retry.setVisibility(View.GONE);
        networkStatus.setVisibility(View.VISIBLE);
    }



    private void showError(String msg) {
        SnackView.showSnak(SetPasswordThroughForgotPassword.this, msg);


    }

    /**
     * Applies the regular font to the instruction text, the Save button and the three input
     * fields.
     */
    private void setFontAndColor() {
        List<TextView> textViewLegth = new ArrayList<>();
        textViewLegth.add(instructionTv);

        ArrayList<TextView> poppinsMedium = new ArrayList<>();

        Utils.setPoppinsRegular(textViewLegth);
        Utils.setPoppinsMedium(poppinsMedium);

        Utils.setPoppinsRegular(save);
        //input fields
        Utils.setPoppinsRegularOnEditText(passwordEt);
        Utils.setPoppinsRegularOnEditText(userEmailEt);
        Utils.setPoppinsRegularOnEditText(confirmPasswordEt);

    }
}

/*
 * Lets a user request a password reset either by email or by mobile number, after passing a
 * SafetyNet reCAPTCHA check. Text watchers on the email, number and country code fields turn the
 * email and phone inputs on and off against each other, and the submit handler picks a path from
 * which field is still enabled. After validation, verifyCaptchThenRequestToServer gets a token and
 * passes it to resetPasswordViaEmail, which sends the request and closes the screen on success, or
 * to mobileVerify, which asks for an OTP and opens EmpIdVerification_ResetPasswordActivity. The
 * country code dropdown is bound through MobileLoginPresenter, whose listener keeps
 * selectedMobileCodeBean current.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.model.bean.MobileCodeBean;
import com.lanrivel.android.rnr.model.listeners.SelectedCountryCodeListener;
import com.lanrivel.android.rnr.model.request_bean.ResetPasswordRequest;
import com.lanrivel.android.rnr.otp_process.OtpPresenter;
import com.lanrivel.android.rnr.otp_process.OtpResponse;
import com.lanrivel.android.rnr.user_login.MobileLoginPresenter;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;

public class ResetPasswordActivity extends AppCompatActivity {

    private static String TAG = ResetPasswordActivity.class.getSimpleName();
    private EditText emailEditText, mobileNumber;
    private MobileLoginPresenter mobileLoginPresenter;
    private AlertDialog progressDialog;
    private AutoCompleteTextView mobileCode;

    /**
     * Country code last picked in the dropdown, set and cleared by the listener given to
     * bindMobileCodeWithSpinner; null means no selection, which validatePhoneNumber rejects before
     * mobileVerify reads its id.
     */
    private MobileCodeBean selectedMobileCodeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        // The presenter must exist before setLayoutRef runs, because setLayoutRef calls
        // bindMobileCodeWithSpinner on it.
        initPresenter();
        setLayoutRef();
    }

    private void initPresenter() {
        this.mobileLoginPresenter = new MobileLoginPresenter(this);
        // One shared dialog, shown before each network request and dismissed or cancelled in every
        // callback of that request.
        this.progressDialog = Methods.creatAlertDailogue(this, getText(R.string.please_wait).toString());
    }

    private void setLayoutRef() {

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.reset_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        emailEditText = findViewById(R.id.email);
        // The watcher reads mobileNumber and mobileCode only when it fires, so those fields need
        // to be assigned by the time the user types, not before this point.
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this change, so typing or pasting
                // turns off the phone inputs and a change that only deletes turns them back on.
                if (count > 0) {
                    mobileNumber.setEnabled(false);
                    mobileCode.setEnabled(false);
                } else {
                    mobileNumber.setEnabled(true);
                    mobileCode.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobileNumber = findViewById(R.id.mobile_number);
        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0) {
                    emailEditText.setEnabled(false);
                } else if ((mobileCode.getText().toString().length() == 0) && (count == 0)) {
                    emailEditText.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mobileCode = findViewById(R.id.mobile_code_text);
        mobileCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0) {
                    emailEditText.setEnabled(false);
                } else if ((mobileNumber.getText().toString().length() == 0) && (count == 0)) {
                    emailEditText.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Button submit = findViewById(R.id.submit);
        Utils.setPoppinsRegular(submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enabled state picks the path: if email is enabled the phone inputs are
                // unused, if only the phone inputs are enabled the phone is used, and if both are
                // off the email path is tried. Example: typing 5551234 in the number field turns
                // email off, so the click validates the phone and calls the captcha step with
                // false.
                if (emailEditText.isEnabled()) {
                    if(isValidEmail()) {
                        verifyCaptchThenRequestToServer(true);
                    }
                } else if (mobileNumber.isEnabled()) {
                    if(validatePhoneNumber()) {
                        verifyCaptchThenRequestToServer(false);
                    }
                } else if(isValidEmail()) {
                    verifyCaptchThenRequestToServer(true);
                }
            }
        });

        NetworkImageView mobileCodeFlag = findViewById(R.id.mobile_code_flag_niv);
        // The presenter fills the code field and its flag image and reports each pick or removal
        // through this listener.
        mobileLoginPresenter.bindMobileCodeWithSpinner(mobileCode, mobileCodeFlag, new SelectedCountryCodeListener() {
            @Override
            public void selected(MobileCodeBean mobileCodeBean) {
                selectedMobileCodeBean = mobileCodeBean;
            }

            @Override
            public void deselect() {
                selectedMobileCodeBean = null;
            }
        });
    }

    /**
     * Sends the email, the platform name and the captcha token as a ResetPasswordRequest. On
     * success it shows the server message rendered from HTML and finishes, even if there is no
     * message. On failure the screen stays open and RestClient.handleErrorResponse reports the
     * error.
     */
    private void resetPasswordViaEmail(String token) {
        progressDialog.show();
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordRequest.setEmail(emailEditText.getText().toString());
        resetPasswordRequest.setPlatform("Android");
        resetPasswordRequest.setCaptchResponseToken(token);
        Request request = ApiExecutor.build(this, 4420, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse response, int ignored) {
                progressDialog.dismiss();
                if (response != null && response.getMessage() != null) {
                    Toast.makeText(ResetPasswordActivity.this,
                            Html.fromHtml(response.getMessage()),
                            Toast.LENGTH_LONG).show();
                }
                finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(ResetPasswordActivity.this, errorCode, errorMessage);
            }
        });
        request.withQuery(resetPasswordRequest);
        request.execute();
    }

    /**
     * Asks OtpPresenter for a reset OTP for the typed number. The country code id is copied into a
     * final local so every callback uses the value from the moment of the request, even if the
     * dropdown selection changes meanwhile.
     */
    private void mobileVerify(String token) {
        progressDialog.show();
        final int selectedCountryCodeId = selectedMobileCodeBean.getId();
        new OtpPresenter().getOtpForResetPassword(mobileNumber.getText().toString(), selectedCountryCodeId, token, ResetPasswordActivity.this, new OtpResponse() {
            @Override
            public void successfullySentOtp(ServiceBaseResponse serviceBaseResponse) {
                progressDialog.cancel();
                // A null response only closes the dialog; the "" prefix hands the toast a String,
                // which reads null when the message is missing.
                if(serviceBaseResponse != null) {
                    Toast.makeText(ResetPasswordActivity.this, "" + serviceBaseResponse.getMessage(), Toast.LENGTH_LONG).show();
                    EmpIdVerification_ResetPasswordActivity.openOTPActivityForResetPassword(ResetPasswordActivity.this, mobileNumber.getText().toString(), selectedCountryCodeId, serviceBaseResponse.getUserDetails());
                }
            }

            // When the server reports a conflict on the number, no OTP screen opens; the user goes
            // to EmpIdVerification_ResetPasswordActivity with the number and country code id.
            @Override
            public void mobileConflicts() {
                progressDialog.cancel();
                verificationByEmpIdOrDOB(selectedCountryCodeId);
            }

            @Override
            public void failed(int errorCode, String message) {
                progressDialog.cancel();
                RestClient.handleErrorResponse(ResetPasswordActivity.this, errorCode, message);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: a code must be
     * selected, the presenter must accept it, and the number must be 4 to 13 characters long.
     * Example: 123 fails, 1234 passes, and a 14-character entry fails; only the length is checked
     * here, not the digits.
     */
    private boolean validatePhoneNumber() {
        if(selectedMobileCodeBean == null) {
            Toast.makeText(this,getString(R.string.Please_select_mobile_code_from_dropdown),Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(!mobileLoginPresenter.validateMobileCode(selectedMobileCodeBean.getMobileCode())) {
            Toast.makeText(this, getString(R.string.invalid_mobile_code),Toast.LENGTH_SHORT).show();
            return false;
        }
        String number = mobileNumber.getText().toString();
        if (number.length()<4 || number.length()>13) {
            Toast.makeText(this, getString(R.string.invalid_mobile_number), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean isValidEmail() {
        boolean result = true;
        // The empty check comes first so a blank field shows the required message instead of the
        // invalid-format one; otherwise Patterns.EMAIL_ADDRESS must match the whole text.
        if (TextUtils.isEmpty(emailEditText.getText())) {
            Toast.makeText(ResetPasswordActivity.this, R.string.error_email_required,
                    Toast.LENGTH_SHORT).show();
            result= false;
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText())
                .matches()) {
            Toast.makeText(ResetPasswordActivity.this, R.string.error_invalid_email,
                    Toast.LENGTH_SHORT).show();
            result= false;
        }
        return result;
    }

    private void verificationByEmpIdOrDOB(int countryCodeId){
        Intent intent = new Intent(ResetPasswordActivity.this, EmpIdVerification_ResetPasswordActivity.class);
        intent.putExtra("mobileNumber", mobileNumber.getText().toString());
        intent.putExtra("country_code_id", countryCodeId);
        startActivity(intent);
    }

    /**
     * Starts the reCAPTCHA challenge for Constants.SITE_KEY and goes on only when a token arrives:
     * reset true leads to the email request and false to the OTP request. Both listeners are bound
     * to this activity, so Play services removes them when the activity stops.
     */
    private void verifyCaptchThenRequestToServer(boolean reset) {
        Task<SafetyNetApi.RecaptchaTokenResponse> task = SafetyNet.getClient(this)
                .verifyWithRecaptcha(Constants.SITE_KEY);
        task.addOnSuccessListener(ResetPasswordActivity.this,
                new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                    @Override
                    public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                    // Indicates communication with reCAPTCHA service was
                    // successful.
                    String userResponseToken = response.getTokenResult();
                    // An empty token ends the flow silently: no request is sent and no message is
                    // shown.
                    if (!userResponseToken.isEmpty()) {
                        if (reset) {
                            resetPasswordViaEmail(response.getTokenResult());
                        } else {
                            mobileVerify(response.getTokenResult());
                        }
                    }
                }
        });
        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // ApiException carries a status code that is turned into a readable name for the
                // toast; any other exception shows its own message.
                if (e instanceof ApiException) {
                    // An error occurred when communicating with the
                    // reCAPTCHA service. Refer to the status code to
                    // handle the error appropriately.
                    ApiException apiException = (ApiException) e;
                    int statusCode = apiException.getStatusCode();
                    Toast.makeText(ResetPasswordActivity.this,
                            CommonStatusCodes
                                    .getStatusCodeString(statusCode),
                            Toast.LENGTH_LONG).show();
                } else {
                    // A different, unknown type of error occurred.
                    Toast.makeText(ResetPasswordActivity.this,
                            e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}

/*
 * Verifies the password-reset OTP and lets the user ask for a new one, reusing OTPActivity's
 * layout and tool bar. Verify sends email, number, country id, OTP and platform through request
 * 4422. On an answer with user details it opens the set-password screen and finishes. Resend first
 * runs a SafetyNet reCAPTCHA check and, on a non-empty token, asks OtpPresenter to send a new OTP.
 * Both network paths share one progress dialog, which every callback dismisses.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.model.ResetPasswordVerifyOtpResponse;
import com.lanrivel.android.rnr.model.request_bean.ResetPasswordRequest;
import com.lanrivel.android.rnr.otp_process.OtpPresenter;
import com.lanrivel.android.rnr.otp_process.OtpResponse;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.ui.SnackView;

/**
 * OTP step of the forgotten-password flow. The OTP sent to "mobileNumber" is verified (4422), and
 * the answer goes on to SetPasswordThroughForgotPassword as "user_details" with the OTP as
 * "otpCode". A new OTP can be asked for after a captcha check (4421).
 */
public class OtpActivityForResetPassword extends AppCompatActivity {

    private android.widget.EditText otpEditText;
    private AlertDialog progressDialog;
    private String mobileNumber, email;
    /**
     * Stays -1 when the intent has no "country_code_id", and is sent as-is in both the verify and
     * the resend requests.
     */
    private int countryCodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        email = getIntent().getStringExtra("name");
        countryCodeId = getIntent().getIntExtra("country_code_id", -1);
        progressDialog = Methods.creatAlertDailogue(this, getText(R.string.please_wait).toString());
        OTPActivity.setToolBar(this, R.string.verify_otp_title);

        otpEditText = findViewById(R.id.otp_et);
        ((TextView) findViewById(R.id.otp_message)).setText(getString(R.string.otp_sent_message) + "\n" + (mobileNumber != null ? mobileNumber : ""));
        findViewById(R.id.verify_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });
        findViewById(R.id.resend_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp();
            }
        });
    }

    private void verifyOtp() {
        // Final because the success callback captures it and forwards the same trimmed OTP as
        // "otpCode".
        final String otp = otpEditText.getText().toString().trim();
        if (TextUtils.isEmpty(otp)) {
            SnackView.showSnak(this, getString(R.string.enter_otp));
            return;
        }
        if (!Validator.isConnected(this)) {
            SnackView.showSnak(this, getString(R.string.no_internet));
            return;
        }
        // The dialog is shown only after both checks pass, so an early return never leaves it
        // open.
        progressDialog.show();
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordRequest.setEmail(email);
        resetPasswordRequest.setMobileNumber(mobileNumber);
        resetPasswordRequest.setUserMobileCountryId(countryCodeId);
        resetPasswordRequest.setOtpCode(otp);
        // The platform is a fixed string sent with every verification.
        resetPasswordRequest.setPlatform("Android");
        Request request = ApiExecutor.build(this, 4422, new ResponseCallback<ResetPasswordVerifyOtpResponse>() {
            @Override
            public void onSuccess(ResetPasswordVerifyOtpResponse response, int code) {
                progressDialog.dismiss();
                // An answer without user details is treated as failure: a toast is shown and the
                // screen stays open, so the user can retry.
                if (response == null || response.getUserDetails() == null) {
                    Toast.makeText(OtpActivityForResetPassword.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(OtpActivityForResetPassword.this, SetPasswordThroughForgotPassword.class);
                // The whole response object travels as the extra, so its type has to be
                // Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("user_details", response);
                intent.putExtra("otpCode", otp);
                startActivity(intent);
                // Finishing here means back from the set-password screen does not return to OTP
                // entry.
                finish();
            }

            @Override
            public void onFailed(int code, String message) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(OtpActivityForResetPassword.this, code, message);
            }
        });
        request.withQuery(resetPasswordRequest);
        request.execute();
    }

    /**
     * The captcha token goes with the new OTP request, as on the screen before.
     */
    private void resendOtp() {
        // Nothing is requested without a mobile number or a connection; both cases show the same
        // no-internet message.
        if (mobileNumber == null || !Validator.isConnected(this)) {
            SnackView.showSnak(this, getString(R.string.no_internet));
            return;
        }
        // The listeners are bound to this activity, so Play Services drops them when the activity
        // stops instead of calling into a stopped screen.
        SafetyNet.getClient(this).verifyWithRecaptcha(Constants.SITE_KEY)
                .addOnSuccessListener(this, new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                    @Override
                    public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                        // An empty token is ignored without a message; no dialog has been shown
                        // yet, so nothing needs dismissing.
                        if (!response.getTokenResult().isEmpty()) {
                            requestNewOtp(response.getTokenResult());
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The concatenation keeps a null message from reaching makeText; it shows
                        // as the text "null".
                        Toast.makeText(OtpActivityForResetPassword.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void requestNewOtp(String captcha) {
        // Shown only after the captcha has passed, and dismissed in each of the three callbacks
        // below.
        progressDialog.show();
        new OtpPresenter().getOtpForResetPassword(mobileNumber, countryCodeId, captcha, this, new OtpResponse() {
            @Override
            public void mobileConflicts() {
                // A mobile conflict only closes the dialog; no message is shown for it.
                progressDialog.dismiss();
            }

            @Override
            public void successfullySentOtp(ServiceBaseResponse serviceBaseResponse) {
                progressDialog.dismiss();
                // The server's message is shown only when the response and its message are both
                // present.
                if (serviceBaseResponse != null && serviceBaseResponse.getMessage() != null) {
                    Toast.makeText(OtpActivityForResetPassword.this, serviceBaseResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failed(int errorcode, String errorResponse) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(OtpActivityForResetPassword.this, errorcode, errorResponse);
            }
        });
    }
}

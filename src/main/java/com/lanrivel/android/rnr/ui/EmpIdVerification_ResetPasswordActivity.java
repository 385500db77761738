/*
 * Verifies a user for a password reset by mobile number plus an employee ID or a date of birth,
 * using the same layout as the OTP login check. Submitting builds a UserMobileNumber and, when
 * online, first runs a SafetyNet reCAPTCHA. Only a non-empty token is attached to the request and
 * triggers the server call through OtpPresenter. On success the screen finishes and opens
 * OtpActivityForResetPassword with the mobile number, country code and the returned id and email;
 * on failure an error dialog shows the server's message.
 */
package com.lanrivel.android.rnr.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.reponse_model.User;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.UserMobileNumber;
import com.lanrivel.android.rnr.otp_process.EmpIdVerificationResponse;
import com.lanrivel.android.rnr.otp_process.OtpPresenter;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;

import java.util.Calendar;

public class EmpIdVerification_ResetPasswordActivity extends AppCompatActivity {
    private static final String TAG = "EmpIdVerification_ResetPasswordActivity";
    private SweetAlertDialog progressDialog;
    /**
     * Mobile number from the launching intent, kept in a field because the success callback
     * forwards it to the reset OTP screen.
     */
    private String mobileNumber;
    /**
     * Holds -1 when the intent carries no country code id.
     */
    private int countryCodeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryCodeId = getIntent().getIntExtra("country_code_id", -1);
        mobileNumber=getIntent().getStringExtra("mobileNumber");
        setContentView(R.layout.activity_emp_id_verification);
        progressDialog = Methods.createSweetAlertDailogue(this, getText(R.string.please_wait).toString());
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.reset_password);
        setLayoutRef();
    }

    private void setLayoutRef() {
        EditText dob_ET = findViewById(R.id.dob);
        // This local shadows the field but reads the same extra, so both hold the same value.
        String mobileNumber = getIntent().getStringExtra("mobileNumber");
        EditText verificationCodeET = findViewById(R.id.user_employee_id);
        Button vefify_mobile_number_Btn = findViewById(R.id.submit);
        Utils.setPoppinsRegular(vefify_mobile_number_Btn);
        setListenerOnSubmitButton(vefify_mobile_number_Btn, verificationCodeET, mobileNumber, dob_ET);
        setListenerOnDOB(dob_ET);

    }

    /**
     * A typed employee ID wins over the date of birth; the date is read only when the ID field is
     * empty.
     */
    private void setListenerOnSubmitButton(Button vefify_mobile_number_Btn, EditText verificationCodeET, String mobileNumber, EditText dobET) {
        vefify_mobile_number_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userEmp_id = verificationCodeET.getText().toString();
                if (userEmp_id.length() > 0) {
                    verifyWithEmployeeId(verificationCodeET, mobileNumber, userEmp_id);
                } else {
                    verifyWithEmployeeDOB(verificationCodeET, mobileNumber, dobET);
                }
            }
        });

    }

    /**
     * The otpString argument is the typed employee ID. Exceptions are only logged, leaving the
     * screen unchanged.
     */
    private void verifyWithEmployeeId(EditText verificationCodeET, String mobileNumber, String otpString) {
        try {
                verificationCodeET.setError(null);
                UserMobileNumber userNumber = new UserMobileNumber();
                userNumber.setMobileNumber(mobileNumber);
                userNumber.setEmployeeId(otpString);
                userNumber.setUserMobileCountryId(countryCodeId);
                // The connectivity check runs before the captcha, so an offline user sees the
                // no-internet toast and no captcha challenge.
                if (CommonUtils.isConnected(this))
                    verifyCaptchThenRequestToServer(userNumber);
                else
                    Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
    }

    private void verifyWithEmployeeDOB(EditText verificationCodeET, String mobileNumber, EditText dobET) {
        // With both fields empty, the error lands on the employee ID field, not on the date field.
        if (dobET.length() > 0) {
            try {
                verificationCodeET.setError(null);
                UserMobileNumber userNumber = new UserMobileNumber();
                userNumber.setMobileNumber(mobileNumber);
                userNumber.setDateOfBirth(dobET.getText().toString());
                userNumber.setUserMobileCountryId(countryCodeId);
                if (CommonUtils.isConnected(this))
                    verifyCaptchThenRequestToServer(userNumber);
                else
                    Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Logger.e(TAG, "" + e);
            }
        } else {
            verificationCodeET.setError("Invalid EmpID");
        }
    }

    private void setListenerOnDOB(EditText dobET) {
        dobET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity does not implement OnDateSetListener, so the callback set here
                // survives onAttach in DatePickerFragment.
                DatePickerFragment dialogFragment = new DatePickerFragment();
                dialogFragment.setCallback(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        // Months arrive zero-based as Calendar expects, so March is 2. Only year,
                        // month and day are set, and the formatter from Constants produces the
                        // field's text.
                        c.set(year, month, dayOfMonth);
                        String strDate = Constants.SimpleDataFormats.getDateYYYYMMDD().format(c.getTime());
                        dobET.setText(strDate);
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "DOB");
            }
        });
    }

    /**
     * Reached only from the captcha success path, with the token already set on the request, so
     * the progress dialog appears only after the captcha passes.
     */
    public void mobileVerifyWithEMPID(UserMobileNumber userNumber) {
        progressDialog.show();
        new OtpPresenter().mobileVerifyWithEMPIDForResetPassword(userNumber, this, new EmpIdVerificationResponse() {
            @Override
            public void success(ServiceBaseResponse response) {
                progressDialog.cancel();
                if (response != null) {
                    Toast.makeText(EmpIdVerification_ResetPasswordActivity.this, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                    // The screen finishes before the next one starts, so going back from the reset
                    // OTP screen does not return here.
                    finish();
                    // A User is built only to carry the returned email and user id into
                    // openOTPActivityForResetPassword.
                    User userData=new User();
                    userData.setEmail(response.getEmail());
                    userData.setId(response.getUserId());
                    EmpIdVerification_ResetPasswordActivity.openOTPActivityForResetPassword(EmpIdVerification_ResetPasswordActivity.this, mobileNumber, countryCodeId,userData);
                }
            }

            @Override
            public void failed(int responseCode, String errorMsg) {
                progressDialog.cancel();
                // Falls back to the generic server problem text when the error body cannot be read
                // or carries no message.
                ServiceBaseResponse baseResponse = null;
                try {
                    baseResponse = (new Gson()).fromJson(errorMsg, ServiceBaseResponse.class);
                } catch (JsonParseException e) {
                    Logger.e(TAG, "" + e);
                }
                String message = null;
                if (baseResponse != null && baseResponse.getMessage() != null) {
                    message = baseResponse.getMessage();
                }
                SweetAlertDialog alertDialog = new SweetAlertDialog(EmpIdVerification_ResetPasswordActivity.this, SweetAlertDialog.ERROR_TYPE);
                // No dialog is shown once the activity is finishing, since its window could no
                // longer host one.
                if (!isFinishing()) {
                    alertDialog.setTitleText(getString(R.string.failed));
                    alertDialog.setContentText(message == null ? getString(R.string.server_problem) : message);
                    alertDialog.setConfirmText("Ok");
                    alertDialog.show();
                }
            }
        });

    }


    /**
     * The id and name extras, where name holds the email, are written only for a non-null user.
     * The mobile number and country code id are always added.
     */
    public static void openOTPActivityForResetPassword(Context context,String mobileNumber, int CountryCodeId,User user) {
        Intent intent = new Intent(context, OtpActivityForResetPassword.class);
        if (user != null) {
            intent.putExtra("id", user.getId());
            intent.putExtra("name", user.getEmail());
        }

        intent.putExtra("mobileNumber", mobileNumber);
        intent.putExtra("country_code_id", CountryCodeId);

        context.startActivity(intent);
    }

    /**
     * Requests a reCAPTCHA token for Constants.SITE_KEY through SafetyNet. Both listeners are
     * registered with this activity, so the Tasks API drops them when the activity stops.
     */
    private void verifyCaptchThenRequestToServer(UserMobileNumber userMobileNumber) {
        Task<SafetyNetApi.RecaptchaTokenResponse> task = SafetyNet.getClient(EmpIdVerification_ResetPasswordActivity.this).verifyWithRecaptcha(Constants.SITE_KEY);
        task.addOnSuccessListener(EmpIdVerification_ResetPasswordActivity.this,
                new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                    @Override
                    public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                        // An empty token ends the flow silently: no request is sent, no message
                        // appears and no progress dialog is shown.
                        if (!response.getTokenResult().isEmpty()) {
                            // Callers always pass a non-null request; with null, the token would
                            // be skipped and null would still go to the presenter.
                            if (userMobileNumber != null)
                                userMobileNumber.setCaptchaRes(response.getTokenResult());
                            mobileVerifyWithEMPID(userMobileNumber);
                        }
                    }
                });

        // There is no progress dialog to cancel here, because it is only shown after a successful
        // captcha.
        task.addOnFailureListener(EmpIdVerification_ResetPasswordActivity.this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // An ApiException is shown as the CommonStatusCodes name of its status code, such
                // as NETWORK_ERROR for a network failure; any other exception shows its own
                // message.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Toast.makeText(EmpIdVerification_ResetPasswordActivity.this, CommonStatusCodes.getStatusCodeString(apiException.getStatusCode()), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(EmpIdVerification_ResetPasswordActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}

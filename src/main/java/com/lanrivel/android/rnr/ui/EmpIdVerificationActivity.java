/*
 * Verifies a user for OTP login by mobile number plus either an employee ID or a date of birth.
 * The submit button picks the path and builds a UserMobileNumber from the mobile number and
 * country code taken from the launching intent. When the device is online, it sends the request
 * through OtpPresenter while a progress dialog is shown. On success this screen finishes and opens
 * OTPActivity with the returned user id and email; on failure an error dialog shows the server's
 * message.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.UserMobileNumber;
import com.lanrivel.android.rnr.otp_process.EmpIdVerificationResponse;
import com.lanrivel.android.rnr.otp_process.OtpPresenter;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;

import java.util.Calendar;

public class EmpIdVerificationActivity extends AppCompatActivity {
    private static final String TAG = "EmpIdVerificationActivity";
    private SweetAlertDialog progressDialog;
    /**
     * Country code id from the launching intent, or -1 when the extra is missing; it is sent with
     * the request and forwarded to OTPActivity.
     */
    private int countryCodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryCodeId = getIntent().getIntExtra("country_code_id", -1);
        setContentView(R.layout.activity_emp_id_verification);
        // Created once and reused for every request; it is shown before each call and cancelled in
        // either callback.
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
        getSupportActionBar().setTitle("OTP Login");
        setLayoutRef();
    }

    /**
     * Reads the mobile number from the intent extra and wires up the submit button and the
     * date-of-birth field.
     */
    private void setLayoutRef() {
        EditText dob_ET = findViewById(R.id.dob);
        String mobileNumer = getIntent().getStringExtra("mobileNumber");
        EditText verificationCodeET = findViewById(R.id.user_employee_id);
        Button vefify_mobile_number_Btn = findViewById(R.id.submit);
        setListenerOnSubmitButton(vefify_mobile_number_Btn, verificationCodeET, mobileNumer, dob_ET);
        setListenerOnDOB(dob_ET);

    }

    /**
     * A non-empty employee ID field takes precedence; the date of birth is used only when that
     * field is empty.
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
     * The otpString argument holds the typed employee ID. Any exception while building or sending
     * the request is only logged, so the user gets no feedback in that case.
     */
    private void verifyWithEmployeeId(EditText verificationCodeET, String mobileNumber, String otpString) {
        try {
            verificationCodeET.setError(null);
            UserMobileNumber userNumber = new UserMobileNumber();
            userNumber.setMobileNumber(mobileNumber);
            userNumber.setEmployeeId(otpString);
            userNumber.setUserMobileCountryId(countryCodeId);
            if (CommonUtils.isConnected(this))
                mobileVerifyWithEMPID(userNumber);
            else
                Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
    }

    private void verifyWithEmployeeDOB(EditText verificationCodeET, String mobileNumber, EditText dobET) {
        // With both fields empty, the error appears on the employee ID field rather than on the
        // date field.
        if (dobET.length() > 0) {
            try {
                verificationCodeET.setError(null);
                UserMobileNumber userNumber = new UserMobileNumber();
                userNumber.setMobileNumber(mobileNumber);
                userNumber.setDateOfBirth(dobET.getText().toString());
                userNumber.setUserMobileCountryId(countryCodeId);
                if (CommonUtils.isConnected(this))
                    mobileVerifyWithEMPID(userNumber);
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
                // The callback is handed over through setCallback. This activity does not
                // implement OnDateSetListener, so onAttach leaves it in place.
                DatePickerFragment dialogFragment = new DatePickerFragment();
                dialogFragment.setCallback(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar's, so March arrives as 2
                        // and passes straight into set. Only year, month and day are set, and the
                        // formatter from Constants turns the result into the field's text.
                        Calendar c = Calendar.getInstance();
                        c.set(year, month, dayOfMonth);
                        String strDate = Constants.SimpleDataFormats.getDateYYYYMMDD().format(c.getTime());
                        dobET.setText(strDate);
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "DOB");
            }
        });
    }

    public void mobileVerifyWithEMPID(UserMobileNumber userNumber) {
        // Each callback cancels this dialog first, so both the success and the failure path end
        // the wait.
        progressDialog.show();
        new OtpPresenter().mobileVerifyWithEMPID(userNumber, this, new EmpIdVerificationResponse() {
            @Override
            public void success(ServiceBaseResponse response) {
                progressDialog.cancel();
                // A null response closes the progress dialog but leaves the user on this screen
                // with no message.
                if (response != null) {
                    Toast.makeText(EmpIdVerificationActivity.this, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                    // Finishing before starting the next screen keeps this one off the back stack;
                    // the finishing activity is still a valid context for startActivity.
                    finish();
                    EmpIdVerificationActivity.openOTPActivity(EmpIdVerificationActivity.this, response.getUserId(), response.getEmail(), countryCodeId);
                }
            }

            @Override
            public void failed(int responseCode, String errorMsg) {
                progressDialog.cancel();
                // The error body is read as a ServiceBaseResponse. When it cannot be read or has no
                // message, the generic server problem text is shown instead.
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
                SweetAlertDialog alertDialog = new SweetAlertDialog(EmpIdVerificationActivity.this, SweetAlertDialog.ERROR_TYPE);
                // Skips the dialog when the activity is already finishing, where showing a new
                // window could fail.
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
     * The email travels under the "name" key, next to the user id under "id" and the country code
     * id.
     */
    public static void openOTPActivity(Context context, Integer userId, String email, int CountryCodeId) {
        Intent intent = new Intent(context, OTPActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("name", email);
        intent.putExtra("country_code_id", CountryCodeId);
        context.startActivity(intent);
    }

}

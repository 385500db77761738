/*
 * Starts an OTP login from a country code and a mobile number. The country code comes from an
 * autocomplete field bound by MobileLoginPresenter, whose listener keeps selectedMobileCodeBean
 * current. Submit runs validatePhoneNumber, then a connectivity check, then mobileVerify.
 * mobileVerify asks OtpPresenter for an OTP and, depending on the outcome, opens the OTP screen,
 * hands over to EmpIdVerificationActivity on a mobile conflict, or shows an error alert. In both
 * forward cases the activity finishes itself before moving on.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.MobileCodeBean;
import com.lanrivel.android.rnr.model.listeners.SelectedCountryCodeListener;
import com.lanrivel.android.rnr.otp_process.OtpPresenter;
import com.lanrivel.android.rnr.otp_process.OtpResponse;
import com.lanrivel.android.rnr.user_login.MobileLoginPresenter;
import com.lanrivel.android.rnr.util.Methods;

public class MobileVerificationActivity extends AppCompatActivity {

    /**
     * Null until a code is picked and reset to null on deselect; validatePhoneNumber refuses to
     * continue while it is null, which keeps mobileVerify from reading a null bean.
     */
    private MobileCodeBean selectedMobileCodeBean = null;
    private AlertDialog progressDialog;
    private MobileLoginPresenter mobileLoginPresenter;
    private EditText mobileNumber;
    private AutoCompleteTextView mobileCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_mobile_verification);

        mobileLoginPresenter = new MobileLoginPresenter(this);
        progressDialog = Methods.creatAlertDailogue(this, getText(R.string.please_wait).toString());

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("OTP Login");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mobileNumber = (EditText) findViewById(R.id.mobile_number);
        Button submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validatePhoneNumber()) {
                    // Connectivity is checked only after the input passes, so validation messages
                    // still appear when offline.
                    if(CommonUtils.isConnected(MobileVerificationActivity.this)){
                        mobileVerify();
                    } else {

                        Toast.makeText(MobileVerificationActivity.this,R.string.no_internet,Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        mobileCode = findViewById(R.id.mobile_code_text);
        NetworkImageView nivMobileCodeFlag = findViewById(R.id.mobile_code_flag_niv);

        mobileLoginPresenter.bindMobileCodeWithSpinner(mobileCode, nivMobileCodeFlag, new SelectedCountryCodeListener() {
            @Override public void selected(MobileCodeBean data) {
                selectedMobileCodeBean = data;

            }

            @Override public void deselect() {
                selectedMobileCodeBean = null;
            }
        });

    }

    private void mobileVerify() {
        progressDialog.show();
        // Captured as a final local so the callbacks can pass it on after the request returns.
        final int countryCodeId = selectedMobileCodeBean.getId();
        OtpPresenter otpPresenter = new OtpPresenter();
        otpPresenter.getOtp(mobileNumber.getText().toString(), countryCodeId, this, new OtpResponse() {

            @Override public void successfullySentOtp(ServiceBaseResponse response) {
                progressDialog.cancel();
                // Navigation happens only when the response carries user details; otherwise the
                // dialog closes and the user stays on this screen.
                if (response != null && response.getUserDetails() != null) {

                    Toast.makeText(MobileVerificationActivity.this, "" + response.getMessage(), Toast.LENGTH_LONG)
                            .show();

                    finish();

                    // Passes the user ID, the email from the response and the country code ID to
                    // the OTP screen.
                    EmpIdVerificationActivity.openOTPActivity(MobileVerificationActivity.this, response.getUserDetails().getId(), response.getEmail(), countryCodeId);
                }

            }

            @Override public void mobileConflicts() {

                progressDialog.cancel();
                finish();
                // On a mobile conflict, the typed number and the country code ID are handed to
                // EmpIdVerificationActivity instead.
                verificationByEmpIdOrDOB(countryCodeId);
            }

            @Override public void failed(int statusCode, String errorResponse) {
                progressDialog.cancel();

                showLoginFailedAlert(errorResponse);

            }
        });
    }

    /**
     * Reads the error body as a ServiceBaseResponse and shows its message. A body without a
     * message, or a null body (Gson returns null), falls back to the server_problem text. If
     * parsing throws, for example on plain text, the raw body is shown instead. In both branches
     * the alert is skipped when the activity is finishing.
     */
    private void showLoginFailedAlert(String errorresponse) {

        try {
            ServiceBaseResponse serviceBaseResponse = new Gson().fromJson(errorresponse, ServiceBaseResponse.class);
            String serverErrorMessage = null;

            if ((serviceBaseResponse != null) && (serviceBaseResponse.getMessage() != null)) {
                serverErrorMessage = serviceBaseResponse.getMessage();
            }

            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            if (!this.isFinishing()) {
                pDialog.setTitleText(this.getString(R.string.failed));
                pDialog.setContentText(serverErrorMessage == null ? getString(R.string.server_problem) : serverErrorMessage);
                pDialog.setConfirmText("Ok");
                pDialog.show();
            }
        }
        catch (Exception e){
           SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            if (!this.isFinishing()) {
                pDialog.setTitleText(this.getString(R.string.failed));
                pDialog.setContentText(errorresponse == null ? getString(R.string.server_problem) : errorresponse);
                pDialog.setConfirmText("Ok");
                pDialog.show();
            }
        }
    }

    private boolean validatePhoneNumber() {
        // Checks run in order and stop at the first failure with a short toast: a picked code,
        // then a code accepted by MobileLoginPresenter, then a number length of 4 to 13 characters
        // inclusive; for example, 10 characters pass while 3 or 14 fail.
        if (selectedMobileCodeBean == null) {
            Toast.makeText(this, getString(R.string.Please_select_mobile_code_from_dropdown), Toast.LENGTH_SHORT).show();
            return false;
        } else if(!mobileLoginPresenter.validateMobileCode(selectedMobileCodeBean.getMobileCode())){
            Toast.makeText(this, getString(R.string.invalid_mobile_code), Toast.LENGTH_SHORT).show();
            return false;

        } else {

            String phoneNumber= mobileNumber.getText().toString();
            if(phoneNumber.length() < 4 || phoneNumber.length() > 13){
                Toast.makeText(this, getString(R.string.invalid_mobile_number), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void verificationByEmpIdOrDOB(int countryCodeId) {
        Intent intent = new Intent(this, EmpIdVerificationActivity.class);
        // The number is read from the field again, so it is whatever the field holds when the
        // conflict answer arrives.
        intent.putExtra("mobileNumber", mobileNumber.getText().toString());
        intent.putExtra("country_code_id", countryCodeId);
        startActivity(intent);

    }
}

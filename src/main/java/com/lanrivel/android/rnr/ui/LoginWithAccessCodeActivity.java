/*
 * Signs a user in with an employee ID and an access code. The verify button checks that both
 * fields are filled, shows a progress dialog and calls UserActions.loginWithAccessCode, which
 * answers through onComplete or onError. onComplete updates the FCM token, sets the remember flag
 * and fetches the happiness value, after which redirectToHome opens HomeActivity or
 * StoreConfigActivity depending on the company's default home type.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.happiness_sharing.HappinessPresenter;
import com.lanrivel.android.rnr.happiness_sharing.HappinessSharingResponse;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.SnackView;

public class LoginWithAccessCodeActivity extends AppCompatActivity implements UserActions.UserActionsListener {

    private static final String TAG = "LoginWithAccessCodeActivity";
    private EditText userIdEditText, accessCodeEditText;
    private UserActions userActions;
    private AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_with_access_code);
        // setLayoutRef wires the button before initPresenter creates userActions and the dialog;
        // this works because a click can only arrive after onCreate returns.
        setLayoutRef();
        initPresenter();
        setToolBar();

    }

    private void setToolBar() {
        Toolbar toolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.Verify_Access_Code);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initPresenter() {

        userActions = new UserActions(this);
        progressDialog =
                Methods.creatAlertDailogue(LoginWithAccessCodeActivity.this, getText(R.string.please_wait).toString());

    }

    private void setLayoutRef() {

        userIdEditText = findViewById(R.id.user_id_et);
        accessCodeEditText = findViewById(R.id.access_code_et);
        Button verifyButton = findViewById(R.id.verify_button);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                verifyButtonClicked();

            }
        });

    }

    private void verifyButtonClicked() {

        // The employee ID is checked first, so with both fields empty only its message shows;
        // errors appear in a snackbar and no request is sent.
        if(userIdEditText.getText().toString() == null || userIdEditText.getText().toString().equals("")){
            showError(getString(R.string.Please_Enter_EmpId));
        }else if(accessCodeEditText.getText().toString() == null || accessCodeEditText.getText().toString().equals("")){
            showError(getString(R.string.Please_Enter_Access_Code));
        } else {

            progressDialog.show();
            // Argument order is access code first, then employee ID.
            userActions.loginWithAccessCode(accessCodeEditText.getText().toString(), userIdEditText.getText().toString(), this);
        }

    }

    //implemented methods of UserActionsListener interface
    @Override public void onComplete() {
        //update the FCM token
        userActions.updateFCMToken(this);
        // Setting the remember flag here is what lets redirectToHome proceed, since it does
        // nothing while the flag is false.
        PrefUtils.storeRememberUserStatus(LoginWithAccessCodeActivity.this, true);
        // Both outcomes of the happiness fetch dismiss the dialog and redirect, so a failed fetch
        // does not stop the login.
        new HappinessPresenter(this).getHappinessValue(
            new HappinessSharingResponse() {
                @Override public void success(String value) {
                    LoginWithAccessCodeActivity.this.progressDialog.dismiss();
                    redirectToHome();
                }

                @Override public void failed(int errorCode, String errorMsg) {
                    LoginWithAccessCodeActivity.this.progressDialog.dismiss();
                    redirectToHome();
                }
            });
    }

    private void redirectToHome() {
        if (PrefUtils.getRememberUserStatus(LoginWithAccessCodeActivity.this)) {

            UserDetails data = UserActions.getUserDetails(LoginWithAccessCodeActivity.this);
            Logger.e(TAG, data.getCompany() != null ? data.getCompany().getDefaultHomeType() : null);

            // REWARD, in any letter case, opens HomeActivity; a missing company, a missing home
            // type or any other value opens StoreConfigActivity with a fade transition.
            if ((data.getCompany() != null) && (data.getCompany().getDefaultHomeType() != null) && (
                    data.getCompany().getDefaultHomeType().equalsIgnoreCase("REWARD"))) {
                startActivity(new Intent(LoginWithAccessCodeActivity.this, HomeActivity.class));
                Intent intent = getIntent();
                // Clearing the data of the launching intent means later getIntent calls here
                // return an intent without a data URI.
                intent.setData(null);
                setIntent(intent);

            } else {
                startActivity(new Intent(LoginWithAccessCodeActivity.this, StoreConfigActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    private void showError(String error) {

        SnackView.showSnak(this, error);
    }

    @Override public void onError(int statusCode, String errorResponse) {
        // Error display is left to RestClient, given the status code and the raw response.
        progressDialog.dismiss();
        RestClient.handleErrorResponse(this,statusCode, errorResponse);


    }
}

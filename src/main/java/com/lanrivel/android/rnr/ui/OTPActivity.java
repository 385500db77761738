/*
 * Signs a user in with the OTP they were sent. onCreate reads the user id and email from the
 * intent. The verify button checks the input and the connection, then passes id, email and OTP to
 * UserActions.loginWithOtp, with this activity as the listener. On onComplete it calls
 * updateFCMToken, stores the remember flag and the email, waits for the happiness value call to
 * answer either way, and only then dismisses the progress dialog and routes to HomeActivity or
 * StoreConfigActivity. The static setToolBar is reused by the reset-password OTP screen.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.happiness_sharing.HappinessPresenter;
import com.lanrivel.android.rnr.happiness_sharing.HappinessSharingResponse;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.SnackView;

/**
 * Last step of the mobile sign-in: the OTP sent to the user's number. It arrives with the user id
 * ("id"), the email ("name") and the country code id, and signs in like the access-code screen:
 * the OTP is the one-time code of that user. The user then creates credentials from home.
 */
public class OTPActivity extends AppCompatActivity implements UserActions.UserActionsListener {

    private EditText otpEditText;
    private UserActions userActions;
    /**
     * Created once and shown again for each attempt; it stays up through onComplete's follow-up
     * call and is dismissed only in onError or in one of the two happiness callbacks.
     */
    private AlertDialog progressDialog;
    private Integer userId;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        Object id = getIntent().getSerializableExtra("id");
        // Boxed so it can stay null when the "id" extra is missing or not a Number; any numeric
        // type works, so a Long 42 becomes 42, while a String "42" gives null.
        userId = id instanceof Number ? ((Number) id).intValue() : null;
        email = getIntent().getStringExtra("name");
        userActions = new UserActions(this);
        progressDialog = Methods.creatAlertDailogue(this, getText(R.string.please_wait).toString());
        setToolBar(this, R.string.verify_otp_title);
        setLayoutRef();
    }

    /**
     * Shared with OtpActivityForResetPassword: the tool bar with a back arrow.
     */
    static void setToolBar(final AppCompatActivity activity, int title) {
        // The layout must contain R.id.tool_bar, and setSupportActionBar has to come first so that
        // the getSupportActionBar calls below act on this toolbar.
        Toolbar toolBar = activity.findViewById(R.id.tool_bar);
        activity.setSupportActionBar(toolBar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.getSupportActionBar().setTitle(title);
        // The back arrow goes through onBackPressed, so it behaves the same as the system back
        // key.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    private void setLayoutRef() {
        otpEditText = findViewById(R.id.otp_et);
        TextView message = findViewById(R.id.otp_message);
        // The email is added on a second line only when it was passed in; otherwise only the sent
        // message is shown.
        message.setText(email != null ? getString(R.string.otp_sent_message) + "\n" + email : getString(R.string.otp_sent_message));
        // Resending is not offered on this screen; only the reset-password screen wires this
        // button.
        findViewById(R.id.resend_otp).setVisibility(View.GONE);
        Button verifyButton = findViewById(R.id.verify_button);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });
    }

    private void verifyOtp() {
        // Trimmed, so input made only of spaces counts as empty and shows the prompt instead of
        // calling the server.
        String otp = otpEditText.getText().toString().trim();
        if (TextUtils.isEmpty(otp)) {
            SnackView.showSnak(this, getString(R.string.enter_otp));
        } else if (!Validator.isConnected(this)) {
            SnackView.showSnak(this, getString(R.string.no_internet));
        } else {
            // Shown before the request so that the user cannot see a finished screen while the
            // login is still running.
            progressDialog.show();
            userActions.loginWithOtp(userId, email, otp, this);
        }
    }

    @Override
    public void onComplete() {
        userActions.updateFCMToken(this);
        // Set before redirectToHome, which does nothing unless this flag is true.
        PrefUtils.storeRememberUserStatus(this, true);
        // The email is stored only when one was passed in, so a missing extra leaves any stored
        // email in place.
        if (email != null) PrefUtils.storeEmail(this, email);
        // Both outcomes lead to the same redirect; this call only delays navigation until it
        // answers.
        new HappinessPresenter(this).getHappinessValue(new HappinessSharingResponse() {
            @Override
            public void success(String value) {
                progressDialog.dismiss();
                redirectToHome();
            }

            @Override
            public void failed(int errorCode, String errorMsg) {
                progressDialog.dismiss();
                redirectToHome();
            }
        });
    }

    /**
     * "REWARD" companies open HomeActivity, every other one the store path.
     */
    private void redirectToHome() {
        // If the details or their company are missing, the store path is taken.
        UserDetails data = UserActions.getUserDetails(this);
        if (data != null && data.getCompany() != null && "REWARD".equalsIgnoreCase(data.getCompany().getDefaultHomeType())) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, StoreConfigActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        // Finishing keeps the OTP screen out of the back stack once the user is signed in.
        finish();
    }

    @Override
    public void onError(int statusCode, String errorResponse) {
        progressDialog.dismiss();
        // The dialog is dismissed first so that any error UI from the shared handler is not hidden
        // behind it.
        RestClient.handleErrorResponse(this, statusCode, errorResponse);
    }
}

/*
 * Lets the user set a password, and a user name when none is stored, before continuing in the app.
 * onCreate loads the stored user details and reads an optional "id" extra as the access code id.
 * It then builds the helpers and binds the views, and in single-user mode it fetches a server
 * password policy that replaces the default regex and fills the instruction text. The submit
 * button checks the name, then the password and its confirmation, then sends the password both
 * hashed and RSA-encrypted; on success the stored access code is cleared and the screen closes.
 * Back or the toolbar arrow asks for confirmation, then wipes all shared preferences and closes
 * the app's task.
 */
package com.lanrivel.android.rnr.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seltemex.android.store.utils.EncryptionServiceImpl;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.model.PasswordConfig;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.request_bean.AuthRequest;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.SnackView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeneratePasswordActivity extends AppCompatActivity {

    private EditText userNameET;
    private EditText passwordEt;
    private EditText confirmPasswordEt;
    private SweetAlertDialog progressDialog;
    private EncryptionServiceImpl encryptionService;
    private UserActions userActions;
    private ProgressBar progressBar;
    private ImageView approvedImage;
    /**
     * Default policy: 8 to 20 characters drawn only from letters, digits and !@#$%^&, with at
     * least one lowercase letter, one uppercase letter, one digit and one of those symbols.
     * "Abcdef1!" matches, while "abcdef1!" fails because it has no uppercase letter.
     * fetchPasswordConfig may overwrite it with the server pattern.
     */
    private String passwordRegix = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[!@#\\$%^&])[A-Za-z\\d!@#\\$%^&]{8,20}$";
    private UserDetails userDetails;
    /**
     * Stays null when the intent has no "id" extra, and is passed unchanged into the AuthRequest.
     */
    private Integer accessCodeId;
    private View networkLayout;
    private View mainContentView, retry;
    private TextView networkStatusTitle, networkStatusSubTitle, instructionTv;
    private View networkStatus;

    /**
     * Back never leaves this screen directly; only the confirm path of this dialog closes the app.
     */
    @Override
    public void onBackPressed() {

        final SweetAlertDialog alert = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        alert.setTitleText(getString(R.string.are_you_sure));
        alert.setContentText(getString(R.string.set_password_alert));
        alert.setCancelText(getString(R.string.dialog_cancel));
        alert.setConfirmText(getString(R.string.ok));
        alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {

                SharedPreferences preferences = PrefUtils.getSharedPreferences(GeneratePasswordActivity.this);
                SharedPreferences.Editor editor = preferences.edit();
                // clear() removes every key in this preference file, not just password data, and
                // commit() writes synchronously, so the data is gone before the task is closed.
                editor.clear();
                editor.commit();

                alert.dismiss();

                // moveTaskToBack sends the task to the background, and finishAffinity then
                // finishes this activity and the ones below it with the same affinity.
                moveTaskToBack(true);
                finishAffinity();
            }
        });
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generate_user_name_or_password);
        userDetails = UserActions.getUserDetails(this);

        String param = getIntent().getStringExtra("id");
        if (param != null) {
            // Integer.parseInt throws NumberFormatException if the extra is not a plain integer.
            accessCodeId = Integer.parseInt(param);
        }

        // setLayoutRef must run before fetchPasswordConfig, because the fetch immediately toggles
        // the network and content views it binds.
        initPresenter();
        setToolBar();
        setLayoutRef();

        // Without single-user mode no config is fetched, so the default regex and the layout's
        // initial visibility remain.
        if (userDetails != null && userDetails.getUserAccountConfig() != null) {
            // whether single user activated
            if (userDetails.getUserAccountConfig()
                    .isSingleUserActivated()) {
                fetchPasswordConfig();
            }
        }
    }

    private void initPresenter() {
        encryptionService = new EncryptionServiceImpl(this);
        userActions = new UserActions();
        progressDialog = Methods.createSweetAlertDailogue(this, getText(R.string.please_wait)
                .toString());
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.create_pass);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setLayoutRef() {
        instructionTv = (TextView) findViewById(R.id.instruction_tv);
        networkLayout = findViewById(R.id.network_layout);
        mainContentView = findViewById(R.id.main_content);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchPasswordConfig();
            }
        });


        networkStatus = findViewById(R.id.network_status);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        approvedImage = (ImageView) findViewById(R.id.approved_image);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        userNameET = (EditText) findViewById(R.id.user_name_et);
        // A stored user name locks the field, and createUserPassword applies the same test to send
        // a null user name.
        if (userDetails != null && userDetails.getUserName() != null && ! userDetails.getUserName().equals("")) {
            userNameET.setText(userDetails.getUserName() + "");
            userNameET.setEnabled(false);
        } else {
            userNameET.setEnabled(true);
        }
        userNameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Availability is checked only when the field loses focus, and only for names of 5
                // or more characters, the same limit getUserNameError enforces.
                if (! hasFocus) {
                    String userName = userNameET.getText().toString();
                    // Matches the getUserNameError limit of at least 5 characters, so names that
                    // would fail validation never trigger a network check.
                    if (userName != null && userName.length() > 4) {
                        checkUserExistence(userName);
                    }
                }
            }
        });
        passwordEt = (EditText) findViewById(R.id.password_et);
        confirmPasswordEt = (EditText) findViewById(R.id.comfirm_password_et);

        Button btn = (Button) findViewById(R.id.create_user_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyButtonClicked();
            }
        });
    }

    /**
     * Switches to the loading state, then requests the policy for the current user id. On success
     * the content is shown; when no complexity string arrives, the previous regex and instruction
     * text stay. Any failure switches to the retry view, whose button calls this method again.
     */
    private void fetchPasswordConfig() {
        requestIsinProcessing();

        userActions.getPasswordConfig(this, userDetails.getId(),
                new UserActions.PasswordConfigResponseListener() {
                    @Override
                    public void success(PasswordConfig passwordConfig) {
                        visibleMainContent();

                        // set passwordRegex
                        if (passwordConfig != null && passwordConfig.getPasswordComplexity() != null) {
                            passwordRegix = passwordConfig.getPasswordComplexity();

                            List<String> instructionList = passwordConfig.getPasswordComplexityInstructionsList();
                            String result = getInstructions(instructionList);
                            instructionTv.setText("" + result);
                        }
                    }

                    @Override
                    public void failed(int errorCode, String failureMessage) {
                        visiableRetry(errorCode);
                    }
                });
    }

    /**
     * Appends each entry followed by a newline, so ["8 chars", "1 digit"] becomes "8 chars\n1
     * digit\n", and a null or empty list gives "".
     */
    private String getInstructions(List<String> list) {
        StringBuilder builder = new StringBuilder();

        if (list != null && ! list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i) + "\n");
            }
        }

        return builder.toString();
    }

    /**
     * Shows the spinner while the request runs. The tick appears whenever the success callback
     * fires, because isAvailable is not read; the failed callback clears both indicators.
     */
    private void checkUserExistence(String userName) {
        checkUserExistenceRequestProgress();
        userActions.checkUserExist(this, userName, new UserActions.UserExistenceStatusListener() {
            @Override
            public void success(boolean isAvailable) {
                userFoundUpdateUI();
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                alreadyExistUser();
                // A 403 shows the server message in a snackbar, and every other code goes to
                // RestClient's generic handler.
                if (errorCode == 403) {
                    showError(errorMessage);
                } else {
                    RestClient.handleErrorResponse(GeneratePasswordActivity.this, errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * pass is the RSA ciphertext. The plaintext is read again from passwordEt and hashed, so the
     * request carries both forms along with accessCodeId.
     */
    private void createUserPassword(String pass) {

        progressDialog.show();
        AuthRequest authRequest = new AuthRequest();

        if (userDetails != null && userDetails.getUserName() != null && ! userDetails.getUserName().equals("")) {
            authRequest.setUserName(null);
        } else {
            authRequest.setUserName(userNameET.getText().toString());
        }
        authRequest.setPassword(Methods.hash(passwordEt.getText().toString()));
        authRequest.setEncryptedPassword(pass);
        authRequest.setId(accessCodeId);

        userActions.createUserNameOrPassword(this, authRequest, new UserActions.CreateUserNameResponseListener() {
            @Override
            public void success(String message) {
                progressDialog.dismiss();
                // Storing "" as the access code id clears it before the toast shows and the
                // activity finishes.
                clearAccessCodeFromLocalStorage();
                Toast.makeText(GeneratePasswordActivity.this, "" + message, Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void failed(int errorCode, String failureMessage) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(GeneratePasswordActivity.this, errorCode, failureMessage);
                // After the generic error handling, a 422 also logs the user out.
                if (errorCode == 422) {
                    Methods.logout(GeneratePasswordActivity.this);
                }
            }
        });
    }

    private void clearAccessCodeFromLocalStorage() {
        PrefUtils.storeAccessCodeId(this, "");
    }


    /**
     * The user name is validated first, so password errors appear only once the name passes.
     * Encryption runs only after every check succeeds.
     */
    private void verifyButtonClicked() {

        String userNameError = getUserNameError();
        if (userNameError == null) {
            if (isPasswordValid()) {

                String encryptPass = encryptionService.encryptPassViaRSA(passwordEt.getText().toString());
                createUserPassword(encryptPass);
            }

        } else {
            showError(userNameError);
        }

    }

    private String getUserNameError() {
        // toString() never returns null, so only the empty check matters. With "<= 4", "abcd" is
        // rejected and "abcde" is accepted.
        if (userNameET.getText().toString() == null || userNameET.getText().toString().equals("")) {
            return getString(R.string.username_validation_message);
        } else if (userNameET.getText().toString().length() <= 4) {
            return getString(R.string.UserName_should_be_more_than_4_characters);
        } else {
            return null;
        }
    }

    private boolean isPasswordValid() {

        if (passwordEt.getText().toString() == null || passwordEt.getText().toString().equals("")) {
            showError(getString(R.string.pass_validation_message));
            return false;
        } else {
            return validateInputPassword();
        }
    }

    /**
     * The pattern is compiled from whatever passwordRegix holds at click time, and matches()
     * requires the whole text to fit. An empty confirmation and a mismatching one get different
     * messages; for example, "Abcdef1!" with "Abcdef1?" gives the mismatch message.
     */
    private boolean validateInputPassword() {

        Pattern pattern = Pattern.compile(passwordRegix);
        Matcher matcher = pattern.matcher(passwordEt.getText());

        if (matcher.matches()) {
            if (confirmPasswordEt.getText().toString() == null ||
                    confirmPasswordEt.getText().toString().equals("")) {
                showError(getString(R.string.confim_pass_message));
                return false;
            } else if (passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())) {
                return true;
            } else {
                showError(getString(R.string.confim_password_validation_message));
                return false;
            }
        } else {
            showError(getString(R.string.invalid_pass_format));
            return false;
        }
    }


    /**
     * The three methods below set the availability indicator: spinner only, tick only, or neither.
     */
    private void checkUserExistenceRequestProgress() {
        progressBar.setVisibility(View.VISIBLE);
        approvedImage.setVisibility(View.INVISIBLE);
    }

    private void userFoundUpdateUI() {
        progressBar.setVisibility(View.INVISIBLE);
        approvedImage.setVisibility(View.VISIBLE);
    }

    private void alreadyExistUser() {
        progressBar.setVisibility(View.INVISIBLE);
        approvedImage.setVisibility(View.INVISIBLE);
    }

    private void visibleMainContent() {
        networkLayout.setVisibility(View.GONE);
        mainContentView.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);
        networkStatus.setVisibility(View.GONE);
    }

    private void visiableRetry(int errorCode) {
        // Error code 1001 keeps the layout's own title and subtitle; any other code shows the
        // server-problem title and hides the subtitle.
        if (errorCode != 1001) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setVisibility(View.INVISIBLE);
        }

        mainContentView.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
    }

    /**
     * The loading state shows the network layout with its status view, and hides the content and
     * the retry view.
     */
    private void requestIsinProcessing() {
        networkLayout.setVisibility(View.VISIBLE);
        mainContentView.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        networkStatus.setVisibility(View.VISIBLE);
    }

    private void showError(String error) {
        SnackView.showSnak(this, error);
    }

}

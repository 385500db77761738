/*
 * Entry screen that serves as both splash and login. On create it reads any deep link, compares
 * the installed version with the store version (fetched once, then cached in preferences), and
 * then either blocks with an update dialog, shows the sign-in controls, or runs a timed splash for
 * a remembered user. Sign-in runs in a full-screen dialog, where the entered email's configuration
 * picks one of three routes: an ADFS redirect whose result returns through onActivityResult, a
 * salted-token password login, or a hashed password login. Login results reach the UserActions
 * listener callbacks onComplete and onError. Navigation then sends REWARD-home companies to
 * HomeActivity and the others to the store home screen, which first needs an access token. The
 * salt and token fields are shared across the login callbacks and are cleared on failure, so the
 * next attempt fetches them again.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.EncryptionServiceImpl;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.adfs.AdfsPresenter;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.happiness_sharing.HappinessPresenter;
import com.lanrivel.android.rnr.happiness_sharing.HappinessSharingResponse;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.AuthResponse;
import com.lanrivel.android.rnr.model.bean.AppVersionInfo;
import com.lanrivel.android.rnr.model.bean.EmailConfiguration;
import com.lanrivel.android.rnr.model.bean.MobileCodeBean;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserMenu;
import com.lanrivel.android.rnr.single_user_module.EmailAuthenticationPresenter;
import com.lanrivel.android.rnr.single_user_module.LoginResponse;
import com.lanrivel.android.rnr.user_login.MobileLoginPresenter;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.api.UserActions;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class TourScreenActivity extends AppCompatActivity implements UserActions.UserActionsListener {
    private static final String TAG = "Tour & login Screen";
    private UserActions action;
    /**
     * progressDialog covers password logins and is cancelled by onComplete and onError;
     * mEmailVerificationProgressDialog covers only the email configuration lookup.
     */
    private AlertDialog progressDialog, mEmailVerificationProgressDialog;
    private EditText pass, email;
    private String passwordText;
    private MobileLoginPresenter mobileLoginPresenter;
    private String userEmailId;
    private EncryptionServiceImpl encryptionService;
    private Dialog loginDialogue;
    /**
     * Salt and token from the single-user email configuration. The login button reuses them while
     * both are non-null; any encryption or login failure sets both back to null, which makes the
     * next tap call fetchSaltToken.
     */
    private String serverToken;
    private String serverSalt;
    /**
     * Query parameter name used twice: to detect a comment deep link in the raw URI and to read
     * that parameter's value into mCommentId.
     */
    private static String commentId = "commentId";
    private String mCommentId;
    private String tinyUrl;
    private String productTitle;
    private View mainContent;
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    private View networkLayout;
    private View retry;
    /**
     * Shown only during the remembered-user splash started from checkVersion.
     */
    private ProgressBar WhenUserLoggedInprogressBar;
    private MyperksApplication myperksApplication;
    /**
     * Full-screen "Sign in" dialog for ADFS logins, kept in a field so
     * removeAdfsLoginProgressDialog can cancel it from onComplete, onError, nevigateToHome and
     * checkVersion.
     */
    private Dialog viaSessiondialog;
    Button closeDialog;
    Button updateApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired on the same LocalBroadcastManager instance.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        myperksApplication = ((MyperksApplication) getApplicationContext());
        myperksApplication.setActivity(TourScreenActivity.this);

        LocalBroadcastManager.getInstance(TourScreenActivity.this).registerReceiver(myperksApplication.mUpdateSoftApiReceiver,
                new IntentFilter("update_soft_api"));
        Methods.trackScreenOnFirebase(TourScreenActivity.this, "TourScreenActivity");

        // Clears the stored anniversary and birthday users on every launch of this screen.
        PrefUtils.clearMarriageAnniversaryUser(this);
        PrefUtils.clearJobAnniversaryUser(this);
        PrefUtils.clearBirthdayUser(this);


        encryptionService = new EncryptionServiceImpl(this);
        initConfigLinks();
        Fabric.with(this, new Crashlytics());

        mobileLoginPresenter = new MobileLoginPresenter(this);
        // reset runs last because it binds the views and dialogs and then starts the version
        // check, which can immediately use those views, the encryption service and the login
        // presenter.
        reset();
    }

    /**
     * Splits deep links into three cases checked in order: a comment link, a short link after
     * "r#", or a product link after "details/". Only the first matching case is stored, and
     * nevigateToHome later turns it into intent extras.
     */
    private void initConfigLinks() {
        Uri intentData = this.getIntent().getData();
        if (intentData != null) {
            String appLinkOrWebUri = intentData.toString();
            Logger.d(TAG, "" + appLinkOrWebUri);
            if (appLinkOrWebUri.contains(commentId)) {
                mCommentId = intentData.getQueryParameter(commentId);
            } else if (appLinkOrWebUri.contains("r#")) {
                tinyUrl = appLinkOrWebUri.substring(appLinkOrWebUri.indexOf("r#") + 2);
                Logger.d(TAG, "" + tinyUrl);
            } else {
                try {
                    String url = URLDecoder.decode(appLinkOrWebUri, "UTF-8");
                    // Adding 8 skips the length of "details/", so a decoded ".../details/shoes"
                    // gives productTitle "shoes".
                    productTitle = url.substring(url.indexOf("details/") + 8);
                } catch (Exception e) {
                    Logger.e(TAG, "" + e.toString());
                }
            }
        }

    }


    /**
     * A non-empty cached market version skips the network call. Otherwise request 4104 fetches the
     * version, stores it and then runs checkVersion. A failed request shows the sign-in controls
     * and attempts navigation instead.
     */
    private void fetchAppVersion() {
        String app_market_version = PrefUtils.getAppMarketVersion(this);
        if (app_market_version != null && (!app_market_version.equals(""))) {
            checkVersion();
        } else {
            ApiExecutor.build(this, 4104, new ResponseCallback<AppVersionInfo>() {
                @Override
                public void onSuccess(AppVersionInfo response, int requestId) {
                    if (response != null) {
                        if (response.getThanksAndroidVersion() != null) {

                            // The build code is stored only when present, while the version string
                            // is stored whenever it is non-null.
                            if (response.getThanksAndroidVersionCode() != null &&
                                    !response.getThanksAndroidVersionCode().equals(""))
                                PrefUtils.storeAppMarketBuildVersionCode(TourScreenActivity.this, response.getThanksAndroidVersionCode());

                            PrefUtils.storeAppMarketVersion(TourScreenActivity.this, response.getThanksAndroidVersion());
                            String app_market_version = PrefUtils.getAppMarketVersion(TourScreenActivity.this);
                            if (app_market_version != null && (!app_market_version.equals(""))) {
                                checkVersion();
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorResponse) {
                    RestClient.handleErrorResponse(TourScreenActivity.this, errorCode, errorResponse);
                    // A failed version fetch does not block the user: sign-in becomes visible, and
                    // nevigateToHome still moves on if the user is remembered.
                    appIsOfflineOrGoingToLogIn();
                }
            }).execute();
        }
    }

    /**
     * Compares the installed versionName with the stored market version after removing the dots
     * from both. When the installed number is lower, it shows a dialog that cannot be dismissed by
     * touching outside. Otherwise it starts the splash flow for a remembered user, or shows the
     * sign-in controls.
     */
    public void checkVersion() {
        int serverVersionCode = 0;
        int deviceVersionCode = 0;
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = this.getPackageManager();
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("Instapat Package Info Exception", "" + e);
        }

        // Dots are removed before parsing, so "1.2.3" becomes 123. Against a stored "1.3.0" (130),
        // 123 < 130 and the update dialog is shown.
        serverVersionCode = Integer.parseInt(packageInfo.versionName.replaceAll("\\.", ""));
        deviceVersionCode = Integer.parseInt(PrefUtils.getAppMarketVersion(this).replaceAll("\\.", ""));
        if (serverVersionCode < deviceVersionCode) {
            Dialog updateDailogue = new Dialog(this) {
                @Override
                public void onBackPressed() {
                    super.onBackPressed();
                    // Pressing back on the update dialog ends the whole process, so an outdated
                    // install cannot get past this screen.
                    System.exit(0);
                }
            };
            updateDailogue.setContentView(R.layout.image_source_chooser_dialog);
            updateDailogue.getWindow().setBackgroundDrawableResource(R.color.white_text);
            updateDailogue.setTitle("Update");
            TextView info = (TextView) updateDailogue.findViewById(R.id.dialogue_text);
            info.setText("This version of app is no longer supported. Update app?");

            ((Button) updateDailogue.findViewById(R.id.chooseAppreciateImage_btn)).setText("Go to PlayStore");
            ((Button) updateDailogue.findViewById(R.id.chooseAppreciateCamera_btn)).setText("Cancel");
            updateApp = (Button) updateDailogue.findViewById(R.id.chooseAppreciateImage_btn);
            closeDialog = (Button) updateDailogue.findViewById(R.id.chooseAppreciateCamera_btn);
            updateDailogue.setCanceledOnTouchOutside(false);
            updateApp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final String appName = getPackageName();//your application package name
                    try {
                        // Opens the store app through the market scheme first, and falls back to a
                        // web store page when no activity handles that scheme.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + appName)));
                    } catch (ActivityNotFoundException anfe) {
                        Logger.e(TAG, "" + anfe);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id=com.lanrivel.android.rnr&hl=en" + appName)));

                    }
                }
            });

            closeDialog.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Cancel closes this activity instead of the dialog.
                    finish();
                }
            });

            // The version request can finish after the activity has started finishing; showing a
            // dialog then would fail, so it is skipped.
            if (!isFinishing()) updateDailogue.show();
        } else {
            // A remembered user never sees sign-in: the buttons stay hidden and the splash timer
            // leads to navigation.
            if (PrefUtils.getRememberUserStatus(this)) {
                findViewById(R.id.tour_signin).setVisibility(View.GONE);
                findViewById(R.id.tour_forgot_pass).setVisibility(View.GONE);
                treatLoginScreenAsSplashThenMoveHomeScreen();
                removeAdfsLoginProgressDialog();
            } else {
                findViewById(R.id.tour_signin).setVisibility(View.VISIBLE);
                findViewById(R.id.tour_forgot_pass).setVisibility(View.VISIBLE);
            }

        }
    }

    public void loginEvent(View view) {
        adfsLoginProcess(view);
    }


    /**
     * Shows the shared login dialog and sets all of its click listeners again on each call. The
     * Next button checks connectivity and the email format before the email configuration lookup
     * decides which login route the password step uses.
     */
    public void adfsLoginProcess(View view) {
        loginDialogue.show();
        email = (EditText) loginDialogue.findViewById(R.id.email);
        final EditText mPassword = (EditText) loginDialogue.findViewById(R.id.pass);
        final View nextButton = loginDialogue.findViewById(R.id.next);
        final View mLogin = loginDialogue.findViewById(R.id.log_in);
        final TextView mBack = (TextView) loginDialogue.findViewById(R.id.back);

        View cancelDialog = loginDialogue.findViewById(R.id.login_cancel_btn);
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialogue.cancel();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reverses emailComponentVisibiltyGone: the email row returns, the password
                // row hides, and the typed password is cleared.
                View email_parent = ((View) email.getParent());
                email_parent.setVisibility(View.VISIBLE);

                View pass_parent = ((View) mPassword.getParent());
                pass_parent.setVisibility(View.GONE);
                mPassword.setText("");
            }
        });

        Button userCredentialsLogin = (Button) loginDialogue.findViewById(R.id.Mobile_login_button);
        userCredentialsLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileLoginPresenter.startMobileVerificationActivity();
            }
        });

        Button usernameLogin = (Button) loginDialogue.findViewById(R.id.Username_login_button);
        usernameLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent username = new Intent(TourScreenActivity.this, LoginViaUserName.class);
                // The flag tells LoginViaUserName that it was opened directly from this dialog
                // rather than after an email lookup.
                username.putExtra("isOpenFromDirectLogin", true);
                startActivity(username);
            }
        });

        Button loginAccessCode = (Button) loginDialogue.findViewById(R.id.login_with_accesscode);
        loginAccessCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TourScreenActivity.this, LoginWithAccessCodeActivity.class));
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show a toast, and the entered email is not validated or
                // stored.
                if (!Validator.isConnected(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    if (isValidEmail(email)) {
                        userEmailId = email.getText().toString();
                        getEmailConfiguration(userEmailId, mPassword, mBack, mLogin);
                    }
                }
            }
        });
    }

    /**
     * Errors are shown through the field's hint, which Android displays only when the field is
     * empty. A malformed but non-empty email would therefore show no hint, so a toast is added for
     * that case.
     */
    private boolean isValidEmail(EditText mEmail) {
        if (TextUtils.isEmpty(mEmail.getText())) {
            setError(mEmail, R.string.error_email_required);
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEmail.getText()).matches()) {
            setError(mEmail, R.string.error_invalid_email);
            Toast.makeText(TourScreenActivity.this, R.string.error_invalid_email, Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }

    /**
     * Any non-empty password passes; there is no length or content rule.
     */
    private boolean isValidPass(EditText mPass) {
        if (TextUtils.isEmpty(mPass.getText())) {
            setError(mPass, R.string.error_password_required);
            return false;
        } else
            return true;
    }

    /**
     * Signals an error by replacing the hint with the message, colouring it, and focusing the
     * field, instead of using EditText.setError.
     */
    private void setError(@NonNull EditText editText, @StringRes int msg) {
        editText.setHint(msg);
        editText.setHintTextColor(ContextCompat.getColor(this, R.color.error));
        editText.requestFocus();
    }

    /**
     * ResetPasswordActivity needs the mobile country codes, so when none are cached they are
     * fetched first. If that fetch fails, only the error is reported and the screen does not open.
     */
    public void forgotPassEvent(View view) {
        if (PrefUtils.getMobileCodes(this) == null) {
            MobileLoginPresenter mobileLoginPresenter = new MobileLoginPresenter(this);
            mobileLoginPresenter.fetchMobileCode(new MobileLoginPresenter.MobileCodeListener() {
                @Override
                public void onSuccess(List<MobileCodeBean> mobileCodes) {
                    Intent forgotPassActiviyIntent = new Intent(TourScreenActivity.this, ResetPasswordActivity.class);
                    startActivity(forgotPassActiviyIntent);
                }

                @Override
                public void onFailed(int errorCode, String failedMsg) {
                    RestClient.handleErrorResponse(TourScreenActivity.this, errorCode, failedMsg);
                }
            });
        } else {
            startActivity(new Intent(this, ResetPasswordActivity.class));
        }

    }

    /**
     * Success callback from UserActions. It closes the login UI, remembers the email and sets the
     * remembered flag, shows the progress layout without logout, and fetches the happiness value.
     * Both success and failure of that fetch continue to nevigateToHome, so the fetch never blocks
     * login.
     */
    @Override
    public void onComplete() {
        if (loginDialogue != null) {
            loginDialogue.cancel();
        }
        if (pass != null) {
            Methods.hideSoftKeyboard(getApplicationContext(), pass);
        }
        // progressDialog must be non-null here; it is created in reset during onCreate, before any
        // login can start.
        progressDialog.cancel();
        if (email != null) {
            // Setting the remembered flag is what lets nevigateToHome proceed, since it does
            // nothing for users who are not remembered.
            PrefUtils.storeEmail(this, email.getText().toString());
            PrefUtils.storeRememberUserStatus(this, true);
        }
        networkRequestIsProcessingWithNoLogout();
        HappinessPresenter happinessPresenter = new HappinessPresenter(TourScreenActivity.this);
        happinessPresenter.getHappinessValue(new HappinessSharingResponse() {
            @Override
            public void success(String response) {
                Logger.i(TAG, "" + response);
                removeAdfsLoginProgressDialog();
                nevigateToHome();
            }

            @Override
            public void failed(int errorCode, String failedMsg) {
                Logger.e(TAG, "" + failedMsg);
                removeAdfsLoginProgressDialog();
                nevigateToHome();
            }
        });
    }

    /**
     * Receives Volley errors from the salted login and passes them to the shared server error
     * handler.
     */
    public void onError(VolleyError error) {
        Methods.onServerError(error, this);
    }

    /**
     * Closes both possible progress dialogs, password and ADFS, before reporting the error, so
     * neither stays on screen after a failed login.
     */
    @Override
    public void onError(int errorCode, String err) {
        progressDialog.cancel();
        removeAdfsLoginProgressDialog();
        RestClient.handleErrorResponse(this, errorCode, err);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // loginDialogue is created in reset during onCreate, so it exists here; cancelling it
        // means leaving the screen always closes the login dialog.
        loginDialogue.cancel();
    }

    /**
     * Does nothing unless the user is remembered. REWARD-home companies go to HomeActivity with
     * any deep-link extras; every other company takes the store token route through
     * checkForConnection.
     */
    private void nevigateToHome() {
        if (PrefUtils.getRememberUserStatus(this)) {
            UserDetails userDetails = UserActions.getUserDetails(this);

            // Each link in the chain is null-checked, so missing details, company or home type all
            // fall through to the store route.
            if (userDetails != null && userDetails.getCompany() != null && userDetails.getCompany().getDefaultHomeType() != null && userDetails.getCompany().getDefaultHomeType().equalsIgnoreCase("REWARD")) {
                Intent thanksAndroidHomeActivityIntent = new Intent(TourScreenActivity.this, HomeActivity.class);
                if (mCommentId != null) {
                    thanksAndroidHomeActivityIntent.putExtra("id", mCommentId);
                }
                if (productTitle != null && (!productTitle.equals(""))) {
                    thanksAndroidHomeActivityIntent.putExtra("PRODUCT_TITLE", productTitle);
                }
                if (tinyUrl != null && (!tinyUrl.equals(""))) {
                    thanksAndroidHomeActivityIntent.putExtra("feature_name_deep_link", tinyUrl);
                }
                startActivity(thanksAndroidHomeActivityIntent);
                // The deep link is consumed: clearing the intent data and these fields stops a
                // later navigation from opening the same comment or short link again.
                Intent resetIntent = getIntent();
                resetIntent.setData(null);
                setIntent(resetIntent);
                mCommentId = null;
                tinyUrl = null;
            } else {
                removeAdfsLoginProgressDialog();
                checkForConnection();
            }
        }
    }

    /**
     * Offline uses retry code 1001, which keeps the current status texts and only switches to the
     * retry layout.
     */
    private void checkForConnection() {
        if (CommonUtils.isConnected(this)) {
            getStoreToken();
        } else {
            visibleRetryUI(1001);
        }
    }

    /**
     * Asks the server for a store access token (request 4200) only if the menu allows redemption.
     * Code 555 shows "redemption not available" together with logout, and code 500 shows the
     * server-problem texts. The retry button calls this method again.
     */
    public void getStoreToken() {
        if (isStoreAvaliable(this)) {
            networkRequestIsProcessing();
            AlertDialog progressDailogue = Methods.creatAlertDailogue(this, "Please wait..");
            progressDailogue.show();
            ApiExecutor.build(this, 4200,
                    new ResponseCallback<AuthResponse>() {
                        @Override
                        public void onSuccess(AuthResponse authResponse, int requestId) {
                            startActivityIntent(authResponse, progressDailogue);
                        }

                        @Override
                        public void onFailed(int errorCode, String errorResponse) {
                            RestClient.handleErrorResponse(TourScreenActivity.this, errorCode, errorResponse);
                            visibleRetryUI(500);
                        }
                    }
            ).execute();
        } else {
            visibleRetryUI(555);
        }
    }

    /**
     * Dismisses the token progress dialog first. Only a response with an access token opens the
     * store home activity, with the token and any product deep link as extras; anything else leads
     * to the retry UI.
     */
    private void startActivityIntent(@Nullable AuthResponse response, AlertDialog progressDailogue) {
        if (progressDailogue != null) {
            progressDailogue.dismiss();
        }
        if (response != null && response.getAccessToken() != null) {

            Intent mIntent = new Intent(TourScreenActivity.this, com.seltemex.android.store.activites.HomeActivity.class);
            mIntent.putExtra("Token", response.getAccessToken());

            if (productTitle != null && (!productTitle.equals(""))) {
                mIntent.putExtra("PRODUCT_TITLE", productTitle);
            }

            MyperksApplication application = ((MyperksApplication) getApplicationContext());
            // Records this screen's class name as the requesting app before starting the store;
            // the analytics event below reads the value back as an attribute.
            application.setmRequestedStoreClientAppPackagename("com.lanrivel.android.rnr.ui.TourScreenActivity");
            startActivity(mIntent);
            if (application.getFabricAnswerInstance() != null) {
                Answers mAnswersInstance = application.getFabricAnswerInstance();
                AnswersEvent<CustomEvent> mCustomEvent = new CustomEvent("Store Visit");
                mCustomEvent.putCustomAttribute("Requested_App_Name", application.getmRequestedStoreClientAppPackagename());
                mAnswersInstance.logCustom((CustomEvent) mCustomEvent);
            }

            // The main content is restored because the store activity opens on top of this screen,
            // which stays in the back stack.
            visibleMainContent();
        } else {
            visibleRetryUI(500);
            Logger.e(TAG, "store token response is null");
        }
    }

    /**
     * Switches to the retry layout and picks texts by code. 555 shows the redemption message and
     * the logout button. 1001 (offline) leaves the texts untouched. Any other code, such as 500,
     * shows the server-problem and try-later strings.
     */
    private void visibleRetryUI(int i) {
        Logger.e("Tour & login Screen retry just because of ", "" + i);
        networkLayout.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        if (i == 555) {
            networkStatusTitle.setText("Currently Redemption is not available for your company");
            networkStatusSubTitle.setText("");
            findViewById(R.id.logout).setVisibility(View.VISIBLE);
        } else if (i != 1001) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        }
    }

    /**
     * Same progress layout as networkRequestIsProcessing, except logout is hidden because a login
     * is still being finished.
     */
    private void networkRequestIsProcessingWithNoLogout() {
        networkLayout.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        findViewById(R.id.logout).setVisibility(View.INVISIBLE);
    }

    /**
     * Progress layout used while requesting the store token; logout stays visible so a user can
     * leave a company whose store request hangs.
     */
    private void networkRequestIsProcessing() {
        networkLayout.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        findViewById(R.id.logout).setVisibility(View.VISIBLE);
    }

    /**
     * networkLayout stays visible here, unlike the GONE state set in reset, and only its status
     * and retry children are hidden.
     */
    private void visibleMainContent() {
        networkLayout.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);

    }

    /**
     * Runs once from onCreate. It handles a requested logout, binds the status views and dialogs,
     * and hides sign-in until the version check decides. The view and dialog assignments must come
     * before fetchAppVersion, because checkVersion and the failure path use them straight away.
     */
    private void reset() {
        // Another screen can open this one with "LogoutRequest" set to true to log out before
        // anything else happens.
        if (getIntent().getBooleanExtra("LogoutRequest", false)) {
            Methods.logout(this);
        }
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs only when connected; offline taps get a toast.
                if (CommonUtils.isConnected(TourScreenActivity.this))
                    Methods.logout(TourScreenActivity.this);
                else
                    AppToast.makeAppText(TourScreenActivity.this, getString(R.string.no_netork)).show();
            }
        });
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        networkLayout = findViewById(R.id.network_layout);
        mainContent = findViewById(R.id.tour_screen_main);
        WhenUserLoggedInprogressBar = (ProgressBar) findViewById(R.id.progress);
        // mutate() gives this progress bar its own drawable, so the colour filter does not tint
        // other views that share the same drawable state.
        WhenUserLoggedInprogressBar.getIndeterminateDrawable().mutate().setColorFilter(getResources().getColor(R.color.thanks_app_color), PorterDuff.Mode.MULTIPLY);

        WhenUserLoggedInprogressBar.setVisibility(View.GONE);

        networkLayout.setVisibility(View.GONE);
        mainContent.setVisibility(View.VISIBLE);

        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        View retry_button = findViewById(R.id.retry_bttn);
        retry_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStoreToken();
            }
        });
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);

        // Sign-in and forgot-password stay hidden until checkVersion or a failed version fetch
        // reveals them, so a user cannot start logging in on an unsupported version.
        findViewById(R.id.tour_signin).setVisibility(View.GONE);
        findViewById(R.id.tour_forgot_pass).setVisibility(View.GONE);

        progressDialog = Methods.creatAlertDailogue(this, getText(R.string.sigin_progress).toString());
        mEmailVerificationProgressDialog = Methods.creatAlertDailogue(this, getString(R.string.plz_wait));
        action = new UserActions(this);
        MyperksApplication application = (MyperksApplication) getApplication();
        application.getTracker(MyperksApplication.TrackerName.APP_TRACKER);

        // The login dialog is built once here and reused by every adfsLoginProcess call,
        // onComplete and onPause.
        loginDialogue = Methods.createFullScreenDialogue(this, R.layout.content_login_with_adfs, R.style.popupAnimation);

        fetchAppVersion();
        TextView myperksText = (TextView) findViewById(R.id.tour_app_name);
        TextView detailsText = (TextView) findViewById(R.id.title);
        setTypeFace(myperksText, "sentinel_bold.otf");
        setTypeFace(detailsText, "sentinel_bold.otf");
    }

    /**
     * Loads the font from the app's assets on every call; it is not cached.
     */
    private void setTypeFace(TextView textView, String customTypeFace) {
        Typeface sentinelBold = Typeface.createFromAsset(getAssets(), customTypeFace);
        textView.setTypeface(sentinelBold);
    }

    /**
     * Failure path of the version fetch: sign-in is shown, and a remembered user is still sent on
     * through nevigateToHome.
     */
    private void appIsOfflineOrGoingToLogIn() {
        findViewById(R.id.tour_signin).setVisibility(View.VISIBLE);
        findViewById(R.id.tour_forgot_pass).setVisibility(View.VISIBLE);
        nevigateToHome();
    }

    /**
     * The store is available only if the cached menu JSON contains menu id 99 and HomeActivity
     * also reports redemption as available. Any exception during parsing or checking, including a
     * missing menu, leaves the result false.
     */
    public static boolean isStoreAvaliable(Context context) {
        boolean isStoreAvaliable = false;
        try {
            String menuString = PrefUtils.getMenu(context);
            Type type = new TypeToken<List<UserMenu>>() {
            }.getType();
            List<UserMenu> menuList = new Gson().fromJson(menuString, type);
            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.get(i).getMenuId() == 99) {
                    isStoreAvaliable = true;
                }
            }
            if (isStoreAvaliable) {
                if (!HomeActivity.isReedemAvaiable(context)) {
                    isStoreAvaliable = false;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return isStoreAvaliable;

    }
    //ADFS login methods

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the ADFS screen. The extras give an employee id,
        // used as the email, plus a session id or a re-auth token. Without connectivity it shows a
        // toast and does not attempt a login.
        if (requestCode == AdfsPresenter.GET_ACCESS_TOKEN_FROM_ADFS_SERVER && resultCode == RESULT_OK) {
            if (data != null) {
                if (Validator.isConnected(this)) {
                    String sessionId = data.getStringExtra("session_id");
                    String reauthToken = data.getStringExtra("reauth-token");
                    String email = data.getStringExtra("employeeId");
                    checkAndValidateDetails(sessionId, reauthToken, email);
                } else {
                    Toast.makeText(TourScreenActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            } else Logger.e(TAG, "data is null from Adfs login screen");
        }
    }

    /**
     * An email is required. A session id takes precedence over a re-auth token; with neither, the
     * attempt is only logged.
     */
    private void checkAndValidateDetails(String sessionId, String reauthToken, String email) {
        if (email != null) {
            if (sessionId != null) {
                adfsLogin(email, sessionId, Constants.AdfsLoginType.VIA_SESSION_ID);
            } else {
                if (reauthToken != null)
                    adfsLogin(email, reauthToken, Constants.AdfsLoginType.VIA_REAUTH_TOKEN);
                else {
                    Logger.e(TAG, "mreauthToken is null from Adfs login screen");
                }
            }
        } else {
            Logger.e(TAG, "email is null from Adfs login screen");
        }
    }

    /**
     * The progress dialog is shown before the UserActions call; onComplete, onError or navigation
     * later cancel it through removeAdfsLoginProgressDialog.
     */
    private void adfsLogin(String email, String sessionId_or_reauthToken, Constants.AdfsLoginType loginType) {
        viaSessiondialog = Methods.createProgressFullDialog(this, "Sign in");
        viaSessiondialog.show();
        if (Constants.AdfsLoginType.VIA_SESSION_ID == loginType) {
            action.loginUserViaSessionId(email, sessionId_or_reauthToken, this);
        } else if (Constants.AdfsLoginType.VIA_REAUTH_TOKEN == loginType) {
            action.loginUserViaReauthToken(email, sessionId_or_reauthToken, this);
        } else {
            Logger.e(TAG, "Invalid ADFS login type");
        }
    }

    /**
     * Moves the login dialog from the email step to the password step. The email row's parent is
     * hidden at once and given a 500 ms fade-out animation. The password row's parent is made
     * visible only in onAnimationEnd, so that row stays hidden if the animation never runs.
     */
    public void emailComponentVisibiltyGone(@NonNull View v, final View pass) {
        View parent = ((View) v.getParent());
        parent.setVisibility(View.GONE);
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(500);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeOut);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                View pass_parent = ((View) pass.getParent());
                pass_parent.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        parent.setAnimation(animation);
    }

    /**
     * Safe to call repeatedly or before any ADFS login, because it only cancels an existing
     * dialog.
     */
    private void removeAdfsLoginProgressDialog() {
        if (viaSessiondialog != null) {
            viaSessiondialog.cancel();
        }
    }

    /**
     * Looks up how the entered email must sign in, and the callback decides the next step. ADFS
     * either redirects or opens the username screen. Single-user mode stores the salt and token
     * for a salted login. Non-single-user and "with thanks" modes each wire the password button to
     * a plain UserActions login with a different hash.
     */
    private void getEmailConfiguration(final String userEmailId, final EditText mPassword,
                                       final TextView mBack, final View mLogin) {
        AdfsPresenter adfsPresenter = new AdfsPresenter(TourScreenActivity.this);
        final EmailAuthenticationPresenter emailAuthenticationPresenter = new EmailAuthenticationPresenter(TourScreenActivity.this);
        mEmailVerificationProgressDialog.show();
        emailAuthenticationPresenter.getEmailConfiguration(userEmailId, TourScreenActivity.this, new EmailAuthenticationPresenter.EmailConfigurationResposne() {
            @Override
            public void adfsConfigured(String adfsUrl, EmailConfiguration configuration) {
                mEmailVerificationProgressDialog.cancel();
                // The redirect happens only with an ADFS URL and when the configuration does not
                // ask to show the login form. Otherwise the username screen receives the email,
                // URL and configuration.
                if (adfsUrl != null && !configuration.isShowLoginInd()) {
                    adfsPresenter.moveToADFSServer(adfsUrl, userEmailId);
                } else {
                    Logger.e(TAG, "adfs server url is blank");
                    Intent username = new Intent(TourScreenActivity.this, LoginViaUserName.class);
                    username.putExtra("email", userEmailId);
                    username.putExtra("adfs_url", adfsUrl);
                    username.putExtra("name", configuration);
                    startActivity(username);
                }
            }

            @Override
            public void singleUserModuleActive(String salt, String token) {
                // Values are stored in fields rather than captured, so a failed attempt can clear
                // them and the next tap refetches through fetchSaltToken.
                serverSalt = salt;
                serverToken = token;
                mEmailVerificationProgressDialog.cancel();
                emailComponentVisibiltyGone(email, mPassword);
                if (userEmailId != null) {
                    mBack.setText("" + userEmailId);
                }

                mLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (serverSalt != null && serverToken != null) {
                            loginWithSalt(serverSalt, serverToken, mPassword, emailAuthenticationPresenter);
                        } else {
                            fetchSaltToken(userEmailId, mPassword);
                        }
                    }
                });
            }

            @Override
            public void singleUserModuleNotActive() {
                mEmailVerificationProgressDialog.cancel();
                emailComponentVisibiltyGone(email, mPassword);
                if (userEmailId != null) {
                    mBack.setText("" + userEmailId);
                }
                mLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Login with email,password
                        if (!Validator.isConnected(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        } else {
                            if (isValidPass(mPassword)) {
                                progressDialog.show();
                                String password = mPassword.getText().toString();
                                // This mode hashes with Methods.hash, while the "with thanks" mode
                                // below uses Utils.getSHA512SecurePassword. Both also send an
                                // RSA-encrypted copy of the raw password.
                                passwordText = Methods.hash(password);
                                action.loginUser(userEmailId, null, passwordText, encryptionService.encryptPassViaRSA(password), TourScreenActivity.this);

                            }
                        }
                    }
                });
            }

            @Override
            public void singleUserModuleActiveWithThanks() {
                mEmailVerificationProgressDialog.cancel();
                emailComponentVisibiltyGone(email, mPassword);
                if (userEmailId != null) {
                    mBack.setText("" + userEmailId);
                }
                mLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Login with email,password
                        if (!Validator.isConnected(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        } else {
                            if (isValidPass(mPassword)) {
                                progressDialog.show();
                                String password = mPassword.getText().toString();
                                passwordText = Utils.getSHA512SecurePassword(password);
                                action.loginUser(userEmailId, null, passwordText, encryptionService.encryptPassViaRSA(password), TourScreenActivity.this);
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(int errorCode, String failedMsg) {
                mEmailVerificationProgressDialog.cancel();
                RestClient.handleErrorResponse(TourScreenActivity.this, errorCode, failedMsg);
            }
        });
    }

    /**
     * Repeats the email configuration lookup only to get a new salt and token after an earlier
     * failure cleared them. Only the single-user branch continues, to loginWithSalt; the other
     * branches cancel the progress dialog and log.
     */
    private void fetchSaltToken(final String userEmailId, final EditText mPassword) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        final EmailAuthenticationPresenter emailAuthenticationPresenter = new EmailAuthenticationPresenter(TourScreenActivity.this);
        emailAuthenticationPresenter.getEmailConfiguration(userEmailId, TourScreenActivity.this, new EmailAuthenticationPresenter.EmailConfigurationResposne() {
            @Override
            public void adfsConfigured(String adfsUrl, EmailConfiguration configuration) {
                progressDialog.cancel();
                Logger.e(TAG, "adfsConfigured Nothing to do");
            }

            @Override
            public void singleUserModuleActive(final String salt, final String token) {
                serverSalt = salt;
                serverToken = token;
                // If the refetch returns a null salt or token, only a log line is written and the
                // progress dialog stays on screen.
                if (serverSalt != null && serverToken != null) {
                    loginWithSalt(serverSalt, serverToken, mPassword, emailAuthenticationPresenter);
                } else {
                    Logger.e(TAG, "salt and server token is null");
                }
            }

            @Override
            public void singleUserModuleNotActive() {
                progressDialog.cancel();
                Logger.e(TAG, "singleUserModuleNotActive Nothing to do");
            }

            @Override
            public void singleUserModuleActiveWithThanks() {
                progressDialog.cancel();
                Logger.e(TAG, "singleUserModuleActiveWithThanks Nothing to do");
            }

            @Override
            public void failed(int errorCode, String failedMsg) {
                progressDialog.cancel();
                RestClient.handleErrorResponse(TourScreenActivity.this, errorCode, failedMsg);
            }
        });
    }

    /**
     * Encrypts the password with the salt and token on a background thread, then sends both that
     * value and an RSA-encrypted copy to the email presenter. On success it asks UserActions to
     * fetch user details. Every failure clears the salt and token, so the next tap refetches them.
     */
    private void loginWithSalt(final String salt, final String token, final EditText mPassword, final EmailAuthenticationPresenter emailAuthenticationPresenter) {
        if (!Validator.isConnected(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        } else {
            if (isValidPass(mPassword)) {
                // Declared as a local class so it can read the final salt, token, password field
                // and presenter directly.
                class PasswordEncryption extends AsyncTask<String, Void, String> {
                    @Override
                    protected String doInBackground(String... params) {
                        String enryptedPassword = null;
                        try {
                            enryptedPassword = Utils.passwordEncrypt(params[0], salt, token);
                        } catch (Exception exception) {
                            // The fields are cleared on the background thread; onPostExecute then
                            // receives null and only cancels the progress dialog.
                            serverSalt = null;
                            serverToken = null;
                            Logger.e(TAG, exception.toString());
                        }
                        return enryptedPassword;
                    }

                    @Override
                    protected void onPostExecute(String encryptedPassword) {
                        if (encryptedPassword != null) {
                            try {
                                emailAuthenticationPresenter.loginUser(userEmailId, encryptedPassword,
                                        encryptionService.encryptPassViaRSA(mPassword.getText().toString()), TourScreenActivity.this, new LoginResponse() {
                                            @Override
                                            public void success() {
                                                // call fetch User
                                                progressDialog.cancel();

                                                // Login success does not navigate here; the fetch of
                                                // user details continues the flow through the
                                                // UserActions listener.
                                                action.fetchUserDetails(TourScreenActivity.this, true,
                                                        true);
                                            }

                                            @Override
                                            public void failed(VolleyError e) {
                                                serverToken = null;
                                                serverSalt = null;
                                                progressDialog.cancel();
                                                onError(e);
                                            }
                                        });
                            } catch (JSONException jsonException) {
                                // A JSON error while building the login request clears the salt
                                // and token and closes the dialog without showing an error.
                                serverToken = null;
                                serverSalt = null;
                                progressDialog.cancel();
                            }
                        } else {
                            progressDialog.cancel();
                        }
                    }

                    @Override
                    protected void onPreExecute() {
                        // Both the caller and fetchSaltToken may already have shown the dialog, so
                        // it is shown only if it is not already visible.
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                }
                new PasswordEncryption().execute(mPassword.getText().toString());
            }
        }
    }

    // apps stating splash
    private void treatLoginScreenAsSplashThenMoveHomeScreen() {
        // Shows the progress bar, then on a worker thread runs the soft cache update and resets
        // the label presenter before sleeping for the splash time. The soft cache work finishes
        // first, so the sleep only adds to it.
        WhenUserLoggedInprogressBar.setVisibility(View.VISIBLE);
        final long spalshTime = getSplashTime();
        Thread timer = new Thread() {
            public void run() {
                try {
                    // function to get soft cache update
                    MyperksApplication.softCacheUpdate(TourScreenActivity.this);
                    // The instance is fetched and then reset, so labels are reloaded the next time
                    // they are requested.
                    FeedUILabelPresenter.getInstance(TourScreenActivity.this);
                    FeedUILabelPresenter.resetInstance(TourScreenActivity.this);

                    sleep(spalshTime);
                } catch (InterruptedException e) {
                    Logger.d(TAG, e.getMessage());
                }
                // navigation touches views and dialogs, so it has to run on the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nevigateToHome();
                    }
                });
            }
        };
        timer.start();
    }

    /**
     * Chooses the splash length from the last soft cache refresh: no recorded refresh, or one at
     * least 30 minutes old, gives 10000 ms; anything else gives 500 ms.
     */
    private long getSplashTime() {
        Date lastupdateDate = PrefUtils.getLastRefreshTimeForSoftCacheUpdate(TourScreenActivity.this);
        Date currentDate = Calendar.getInstance().getTime();
        long timeDiff = 0;
        if (lastupdateDate != null) {
            // Example: a refresh 45 minutes ago gives 2,700,000 ms, which is 45 minutes and at
            // least 30, so 10000 is returned. A refresh 10 minutes ago, or one dated in the
            // future, falls through to 500.
            if (currentDate.compareTo(lastupdateDate) > 0) {
                timeDiff = (currentDate.getTime() - lastupdateDate.getTime());
                // timediiff in minutes
                if ((timeDiff / 1000 / 60) >= 30) {
                    Logger.e(TAG, "Soft update available");
                    return 10000;
                }
            }
            Logger.e(TAG, "Soft update not available");
            return 500;
        } else {
            Logger.e(TAG, "Soft update available");
            return 10000;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same application-owned receiver that onCreate registered, so the
        // application does not keep delivering broadcasts to a destroyed activity.
        LocalBroadcastManager.getInstance(TourScreenActivity.this).unregisterReceiver(myperksApplication.mUpdateSoftApiReceiver);
    }
}

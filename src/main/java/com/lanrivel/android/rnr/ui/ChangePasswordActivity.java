/*
 * Lets a signed-in user change their password and then signs them out. onCreate reads the stored
 * user, company and account flags. It builds the presenters and views, then loads the screen
 * translation: from preferences if cached, otherwise from the server. After that it fetches the
 * password rules that drive validation. Saving validates the fields, then picks a hashing scheme
 * from thanksInd, singleUserModuleStatus and singleUserActivated. That path may first fetch a salt
 * and token and hash on a background task. It ends in one change-password request whose success
 * logs the user out.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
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
import com.lanrivel.android.rnr.language_presenter.ChangePasswordPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.HomeScreenLabelPresenter;
import com.lanrivel.android.rnr.model.PasswordConfig;
import com.lanrivel.android.rnr.model.bean.Company;
import com.lanrivel.android.rnr.model.bean.EmailConfiguration;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.request_bean.ChangePasswordRequest;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.request_bean.UserInfoReq;
import com.lanrivel.android.rnr.model.translation_response.ChangePasswordTranslationResponse;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.SnackView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends AppCompatActivity {

	private static String TAG = "ChangePasswordActivity";
	EditText existingPasswordEt;
    Button save;
	private EditText userNameET, passwordEt,confirmPasswordEt;
	private UserDetails userDetails;
	TextView screenTitleTextView, cancelTextView, doneTextView ;
    /**
     * isOpenedFromMenu comes from the boolean intent extra "name" and decides whether back and
     * cancel can leave the screen; the other two flags choose the hashing branch in
     * saveChangedPassword.
     */
    private boolean isOpenedFromMenu, singleUserActivated, thanksInd;
    /**
     * Stays 0 unless the user's account config is present; only the value 106 changes how
     * passwords are hashed.
     */
    private int singleUserModuleStatus;
	private ChangePasswordPresenter changePasswordPresenter;
	private HomeScreenLabelPresenter homeScreenLabelPresenter;
	private CommonScreenLabelPresenter commonScreenLabelPresenter ;
	private EncryptionServiceImpl encryptionService;
	private UserActions userActions;
	private SweetAlertDialog progressDialog ;
	private TextView instructionTv,logoutMessage;
	/**
	 * Default rule: at least one lowercase letter, one uppercase letter, one digit and one of
	 * !@#$%^&, with 8 to 20 characters drawn only from those sets; e.g. "Abcdef1!" matches, while
	 * "abcdef1!" fails for lack of an uppercase letter. fetchPasswordConfig may replace it with
	 * the server's pattern.
	 */
	private String passwordRegix = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[!@#\\$%^&])[A-Za-z\\d!@#\\$%^&]{8,20}$";

	//UI element
	private View networkLayout, mainContentView, retry, networkStatus;
	private Button retryBtn ;
	private TextView networkStatusTitle, networkStatusSubTitle;
	
	@Override
	public void onBackPressed() {
		// When not opened from the menu, back is swallowed; the cancel view is also hidden then,
		// so the only exit offered is the logout view.
		if(!isOpenedFromMenu){
            //do nothing
		}else {
			super.onBackPressed();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_layout);
        userDetails  = UserActions.getUserDetails(this);

        Intent intent = getIntent() ; 
        // Defaults to false when the extra is absent, which means the screen behaves as the
        // non-menu case.
        isOpenedFromMenu = intent.getBooleanExtra("name",false) ; 

        Company company = PrefUtils.getCompany(this);
        if(company != null){
			thanksInd = company.isThanksInd();
		}
        // Without a config both single-user values keep their defaults (false and 0), which leads
        // saveChangedPassword to the plain Methods.hash branch unless thanksInd is set.
        if(userDetails != null && userDetails.getUserAccountConfig() != null){
        	singleUserActivated = userDetails.getUserAccountConfig().isSingleUserActivated();
        	singleUserModuleStatus = userDetails.getUserAccountConfig().getSingleUserModuleStatus();
		}

		Logger.e(TAG,"thanksInd = "+thanksInd+",singleUserActivated = "+singleUserActivated+",singleUserModuleStatus = "+singleUserModuleStatus);
        // Order matters: the presenters must exist before setToolBar reads labels from them, and
        // setLayoutRef must bind the views before setFontAndColor and the translation callbacks
        // use them.
        initPresenter();
        setToolBar();
        setLayoutRef();
        setFontAndColor();
        fetchChangePasswordScreenTranslation();
	}

    private void initPresenter() {
		encryptionService = new EncryptionServiceImpl(this);
		userActions = new UserActions() ;
		commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
		// A new progress dialog is made each time this runs, so after a reload the field points at
		// the latest dialog and later show/dismiss calls act on that one.
		progressDialog = Methods.createSweetAlertDailogue(this,commonScreenLabelPresenter.getPleaseWaitLabel());
		changePasswordPresenter = new ChangePasswordPresenter(this);
    	homeScreenLabelPresenter = HomeScreenLabelPresenter.getInstance(this);
	}

	private void setToolBar() {
		cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
		cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		doneTextView = (TextView) findViewById(R.id.done_text_view);
		// The done view is wired as a logout action and is visible only when the screen was not
		// opened from the menu.
		doneTextView.setText(homeScreenLabelPresenter.getLogOutMenuLabel() + "");
		if (isOpenedFromMenu){
			doneTextView.setVisibility(View.GONE);
			cancelTextView.setVisibility(View.VISIBLE);
		}else{
			doneTextView.setVisibility(View.VISIBLE);
			cancelTextView.setVisibility(View.GONE);
		}

		doneTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Methods.logout(ChangePasswordActivity.this);
			}
		});

		screenTitleTextView = (TextView) findViewById(R.id.screen_title_text_view);
		screenTitleTextView.setText(changePasswordPresenter.getChangePasswordScreenTitle() + "");
	}

	private void setLayoutRef() {
		logoutMessage = (TextView) findViewById(R.id.logout_message);
		instructionTv = (TextView) findViewById(R.id.instruction_tv);
		networkLayout = (View) findViewById(R.id.network_layout);
		mainContentView = (View) findViewById(R.id.main_content);
		retry = (View) findViewById(R.id.retry);
		retryBtn = (Button) findViewById(R.id.retry_bttn);
		// Retry restarts the whole load sequence, which re-reads the cached translation before
		// fetching the password config again.
		retryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchChangePasswordScreenTranslation();
			}
		});
		networkStatus = (View) findViewById(R.id.network_status);
		networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
		networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
		userNameET = (EditText) findViewById(R.id.user_name_et);
		// When the stored email is non-empty the user name is filled in and locked; otherwise the
		// field stays editable and empty.
		if(userDetails != null && userDetails.getEmail() != null && !userDetails.getEmail().equals("") ){
			userNameET.setText(userDetails.getEmail()+"");
			userNameET.setEnabled(false);
		}
		existingPasswordEt = (EditText) findViewById(R.id.existing_password);
		passwordEt = (EditText) findViewById(R.id.new_password);
		confirmPasswordEt = (EditText) findViewById(R.id.comfirm_password_et);
		save = (Button) findViewById(R.id.save);
		ColorFromAPI.setButtonTintColor(save);

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveButtonClicked();
			}
		});
		
		
	}

	/**
	 * Shows the loading state, then either swaps in the main content and the server's complexity
	 * rule, or shows the retry panel with the failure code.
	 */
	private void fetchPasswordConfig() {
        requestIsinProcessing() ; 
        userActions.getChangePasswordConfigForThanks(this, new UserActions.PasswordConfigResponseListener() {
            @Override
            public void success(PasswordConfig passwordConfig) {
                visibleMainContent();
                // The instruction text is updated only when a server pattern exists; with no
                // pattern the default rule is restored and the instruction view keeps whatever it
                // had.
                if(passwordConfig != null && passwordConfig.getPasswordComplexity() != null){
					passwordRegix = passwordConfig.getPasswordComplexity();
					List<String> instructionList = passwordConfig.getPasswordComplexityInstructionsList();
					String instructionText = getInstructions(instructionList);
					instructionTv.setText(instructionText+"");
				}else{
					passwordRegix = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[!@#\\$%^&])[A-Za-z\\d!@#\\$%^&]{8,20}$";
				}
            }
            @Override
            public void failed(int errorCode, String errorMsg) {
                visiableRetry(errorCode);
            }
        });
    }

    /**
     * Joins the instructions with newlines and no trailing newline, e.g. ["8+ chars", "1 digit"]
     * gives "8+ chars\n1 digit"; a null or empty list gives "".
     */
    private String getInstructions(List<String> passwordComplexityInstructionsList) {
		StringBuilder sb = new StringBuilder();
		if(passwordComplexityInstructionsList != null && !passwordComplexityInstructionsList.isEmpty()){
			for(int i = 0  ; i < passwordComplexityInstructionsList.size() ; i++){
				if(passwordComplexityInstructionsList.size() != (i+1)){
					sb.append(passwordComplexityInstructionsList.get(i)+"\n");
				}else{
					sb.append(passwordComplexityInstructionsList.get(i));
				}

			}
		}
		return sb.toString();
    }

	/**
	 * Shows the progress dialog first; every branch reaches a path that dismisses it, either
	 * through sendReqToChangePassword or through the failure and missing-key cases in
	 * fetchSaltToken. The third argument sent is always the RSA-encrypted plaintext new password.
	 */
	private void saveChangedPassword() {
		progressDialog.show();
		// thanksInd takes priority over singleUserActivated; the salt-based bcrypt path is used
		// only when thanksInd is false and single-user is activated.
		if(thanksInd){
			if(singleUserModuleStatus == 106){
				Logger.e("saveChangedPassword", "oldPassword - sha512" +",newPassword - sha512");
				sendReqToChangePassword( Utils.getSHA512SecurePassword(existingPasswordEt.getText().toString()),Utils.getSHA512SecurePassword(passwordEt.getText().toString()),
						encryptionService.encryptPassViaRSA(passwordEt.getText().toString()));
			}else {
				Logger.e("saveChangedPassword", "oldPassword - sha1" +",newPassword - sha512");
				// oldPassword - sha1 , newPassword - sha512;
				sendReqToChangePassword(Methods.hash(existingPasswordEt.getText().toString()),Utils.getSHA512SecurePassword(passwordEt.getText().toString()),
						encryptionService.encryptPassViaRSA(passwordEt.getText().toString()));
			}
		}else if(singleUserActivated){
			fetchSaltToken();
		}else {
			// oldPassword - sha1 , newPassword - sha1;
			Logger.e("saveChangedPassword", "oldPassword - sha1" +", newPassword - sha1");
			// Fallback when neither flag is set: both old and new passwords go through
			// Methods.hash.
			sendReqToChangePassword(Methods.hash(existingPasswordEt.getText().toString()),Methods.hash(passwordEt.getText().toString()),encryptionService.encryptPassViaRSA(passwordEt.getText().toString()));
		}
	}
	/**
	 * Requests the user's auth key for the stored user id and splits it into salt and token. It
	 * then hashes on an AsyncTask so the bcrypt work runs off the main thread; onPostExecute
	 * returns to the main thread to send the change request.
	 */
	private void fetchSaltToken(){
		// This local shadows the userDetails field and is typed as the base response, since only
		// getId() is needed here.
		ServiceBaseResponse userDetails = UserActions.getUserDetails(this) ; 
        UserInfoReq req = new UserInfoReq() ;
        req.setId(userDetails.getId());

		Request request = (Request) ApiExecutor.build(this, 4417, new ResponseCallback<EmailConfiguration>() {
			@Override
			public void onSuccess(EmailConfiguration emailConfiguration, int statusCode) {
				if(emailConfiguration != null && emailConfiguration.getAuthKey() != null ){
					// auth key is the salt followed by a 10-character server token
					String salt_token = emailConfiguration.getAuthKey();
					// The key must be at least 10 characters long; e.g. a 40-character key gives a
					// 30-character salt and a 10-character token.
					final String salt = salt_token.substring(0,salt_token.length()- 10);
					final String token = salt_token.substring(salt_token.length()- 10);
					// The same 106 check as in saveChangedPassword: here the old password is
					// hashed with both salt and token, otherwise only the new password is bcrypted
					// and the old one goes through Methods.hash.
					if(singleUserModuleStatus == 106){
                        class Sha512BcryptNewPassword extends AsyncTask<Void, Void, ArrayList<String>> {
                            // oldPassword - Sha512(bcrypt) , newPassword - bcrypt;
                            @Override
                            protected ArrayList<String> doInBackground(Void... voids) {
								ArrayList<String> arrayList = new ArrayList<String>();
                                arrayList.add(Utils.passwordEncrypt(existingPasswordEt.getText().toString(), salt, token));
								arrayList.add(Utils.passwordbcrypt(passwordEt.getText().toString(),salt));
                                return arrayList;
                            }

                            @Override
                            protected void onPostExecute(ArrayList<String> newPass) {
								// The list holds the old hash at index 0 and the new hash at index
								// 1, matching the argument order of sendReqToChangePassword.
								if(newPass.size() == 2) {
									Logger.e("fetchSaltToken", "oldPassword - sha512(bcrypt)"+", newPassword - bcrypt");
									sendReqToChangePassword(newPass.get(0),newPass.get(1),
											encryptionService.encryptPassViaRSA(passwordEt.getText().toString()));
								}else{
									progressDialog.dismiss();
								}
                            }
                        }
                        new Sha512BcryptNewPassword().execute();                        
					}else {
                        class BcryptNewPassword extends AsyncTask<Void, Void, String> {
                            // oldPassword - sha1 , newPassword - bcrypt;
                            @Override
                            protected String doInBackground(Void... voids) {
                                return Utils.passwordbcrypt(passwordEt.getText().toString(),salt);
                            }
                            @Override
                            protected void onPostExecute(String result) {
								Logger.e("fetchSaltToken", "oldPassword - sha1" +", newPassword - bcrypt");
								sendReqToChangePassword(Methods.hash(existingPasswordEt.getText().toString()),result,
										encryptionService.encryptPassViaRSA(passwordEt.getText().toString()));
                            }
                        }
                        new BcryptNewPassword().execute();
                    }
				}else{
					// With no auth key nothing is sent, so the dialog is dismissed here and the
					// user stays on the form without a message.
					progressDialog.dismiss();
				}
			}

			@Override
			public void onFailed(int statusCode, String message) {
				progressDialog.dismiss();
				RestClient.handleErrorResponse(ChangePasswordActivity.this, statusCode, message);
			}
		});
		request.withQuery(req) ;
		request.execute();
	}
	/**
	 * On success it logs out whatever the body holds, showing the server message first if one is
	 * present; on failure it dismisses the dialog and hands the code and message to RestClient for
	 * display.
	 */
	private void sendReqToChangePassword(String oldPassword, String newPassword, String hash) {
        ChangePasswordRequest req = new ChangePasswordRequest() ;
        req.setNewPassword(newPassword);
        req.setOldPassword(oldPassword);
        req.setEncryptedPassword(hash);

        Request request = (Request) ApiExecutor.build(this, 4416, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse serviceBaseResponse, int statusCode) {
                progressDialog.dismiss();
                if(serviceBaseResponse != null && serviceBaseResponse.getMessage() != null){
                    Toast.makeText(ChangePasswordActivity.this,serviceBaseResponse.getMessage()+ "",Toast.LENGTH_LONG).show();
                }
                Methods.logout(ChangePasswordActivity.this);
            }

            @Override
            public void onFailed(int statusCode, String message) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(ChangePasswordActivity.this, statusCode, message);
            }
        });
        request.withQuery(req) ;
        request.execute();
    }

	/**
	 * Nothing is sent unless every check in isPasswordValid passes; each failing check shows its
	 * own snackbar.
	 */
	private void saveButtonClicked() {
		if(isPasswordValid()){
			saveChangedPassword() ; 
		}
	}

	/**
	 * Checks run in order: existing password non-empty, new password non-empty, then the pattern
	 * and confirmation in validateInputPassword. The existing password is never matched against
	 * the pattern.
	 */
	private boolean isPasswordValid() {
		if(existingPasswordEt.getText().toString() == null || existingPasswordEt.getText().toString().equals("")){
			showError(changePasswordPresenter.getInvalidPasswordValdationLabel());
			return false;
		}else if(passwordEt.getText().toString() == null || passwordEt.getText().toString().equals("")){
			showError(changePasswordPresenter.getInvalidPasswordValdationLabel());
			return false;
		}else{
			return validateInputPassword();
		}
	}
	
	
	private boolean validateInputPassword() {
		// Uses whichever pattern is current, so the server rule applies once fetchPasswordConfig
		// has succeeded.
		if (!Pattern.compile(passwordRegix).matcher(passwordEt.getText()).matches()) {
            showError(getString(R.string.invalid_pass_format));
            return false;
        } else {
            // The confirmation field is examined only after the new password passes the pattern,
            // so a weak password reports the format error even if the confirmation is empty.
            if (confirmPasswordEt.getText().toString() == null || confirmPasswordEt.getText().toString().equals("")){
            	showError(changePasswordPresenter.getInvalidPasswordValdationLabel());
            	return false;
			}else if( passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())){
				return true;
			}else{
				showError(changePasswordPresenter.getPasswordNotMatchedValdationLabel());
				return false;
			}

        }
		
	}

	private void visibleMainContent(){
		networkLayout.setVisibility(View.GONE);
		mainContentView.setVisibility(View.VISIBLE);
		retry.setVisibility(View.GONE);
		networkStatus.setVisibility(View.GONE);
	}
	
	
	/**
	 * Leaves networkLayout as requestIsinProcessing set it and shows the retry view inside it; the
	 * main form becomes invisible.
	 */
	private void visiableRetry(int stausCode){
		retry.setVisibility(View.VISIBLE);
		networkStatus.setVisibility(View.INVISIBLE);
		mainContentView.setVisibility(View.INVISIBLE);
        // 1001: no network available
        if (stausCode == 1001) {
			networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        }else{
            // Any code other than 1001 gets a blank title, while the subtitle and button labels
            // are set in every case.
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryBtn.setText(commonScreenLabelPresenter.getRetryLabel());
	}
	
	/**
	 * Loading state: the network layout with its status view is shown and the form is removed from
	 * layout until a response arrives.
	 */
	private void requestIsinProcessing()
    {
    	networkLayout.setVisibility(View.VISIBLE);
        mainContentView.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        networkStatus.setVisibility(View.VISIBLE);
    }
	
	private void showError(String message) {
		SnackView.showSnak(this,message) ;
	}

	private void setFontAndColor() {
		List<TextView> regularList = new ArrayList<TextView>() ;
		regularList.add(instructionTv);
		regularList.add(logoutMessage) ; 
		List<TextView> mediumList = new ArrayList<TextView>() ;
		Utils.setPoppinsRegular(regularList);
		// The medium list is empty, so this call styles no views.
		Utils.setPoppinsMedium(mediumList);
		Utils.setPoppinsRegular(save);
		Utils.setPoppinsRegularOnEditText(userNameET);
		Utils.setPoppinsRegularOnEditText(passwordEt);
		Utils.setPoppinsRegularOnEditText(confirmPasswordEt);
		Utils.setPoppinsRegularOnEditText(existingPasswordEt);
	}


    /**
     * When a translation is cached it rebuilds the presenters and toolbar, sets the labels and
     * goes straight to the password config. Otherwise it requests screen 39 with type 920 and
     * follows the same steps once the response arrives.
     */
    private void fetchChangePasswordScreenTranslation(){

        requestIsinProcessing();

        if(PrefUtils.getChangePasswordScreenTranslation(this) != null){
            initPresenter();
            setToolBar();
            setTranslatedLabels();
            fetchPasswordConfig();
        }else {
        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> screenIDs = new ArrayList<>();
        screenIDs.add(39);
        translationRequest.setScreenIdList(screenIDs);
        translationRequest.setTypeId(920);

        Request request = (Request) ApiExecutor.build(this, 4418, new ResponseCallback<ChangePasswordTranslationResponse>() {
            @Override
            public void onSuccess(ChangePasswordTranslationResponse changePasswordTranslationResponse, int statusCode) {

                // A null response is not stored, yet the labels are still applied from the
                // presenter and the config fetch still proceeds.
                if(changePasswordTranslationResponse != null){
                    Logger.d(TAG, "fetchChangePasswordScreenTranslation - data fetched successfully!");
                    PrefUtils.storeChangePasswordScreenTranslation(ChangePasswordActivity.this,changePasswordTranslationResponse);
                }
                initPresenter();
                setToolBar();
                setTranslatedLabels();
                fetchPasswordConfig();
            }

            @Override
            public void onFailed(int statusCode, String message) {
                Logger.e(TAG, "fetchChangePasswordScreenTranslation - failed to fetch data : " + message);
                // On failure the labels are set from whatever the presenter already has, and the
                // retry panel replaces loading; retrying calls this method again.
                initPresenter();
                setToolBar();
                setTranslatedLabels();
                visiableRetry(statusCode);
                RestClient.handleErrorResponse(ChangePasswordActivity.this, statusCode, message);
            }
        });

        request.withQuery(translationRequest);
        request.execute();
        }
    }

    private void setTranslatedLabels(){
        userNameET.setHint(changePasswordPresenter.getEmailLabel());
        existingPasswordEt.setHint(changePasswordPresenter.getExistingPaswordLabel());
        passwordEt.setHint(changePasswordPresenter.getNewPaswordLabel());
        confirmPasswordEt.setHint(changePasswordPresenter.getConfirmPaswordLabel());
        save.setText(changePasswordPresenter.getSaveButtonLabel());
        // The logout notice is shown only when the presenter returns a non-empty message.
        if(changePasswordPresenter.getLogoutMessage() != null && !changePasswordPresenter.getLogoutMessage().equals("")){
            logoutMessage.setText(changePasswordPresenter.getLogoutMessage());
            logoutMessage.setVisibility(View.VISIBLE);
        }else{
            logoutMessage.setVisibility(View.GONE);
        }
    }
}

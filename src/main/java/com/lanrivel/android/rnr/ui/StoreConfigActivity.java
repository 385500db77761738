/*
 * Gets a store access token for the signed-in user and then opens the store home screen. onCreate
 * wires up the views and calls getStoreToken once. The retry button calls it again, and the logout
 * button signs out only when a network connection exists. getStoreToken first checks whether the
 * store is available, switches the status views into the processing state and shows a progress
 * dialog. It then runs an ApiExecutor request whose callback either launches HomeActivity with the
 * token or shows the retry state. The three helpers at the end switch visibility among the
 * progress, retry and container views.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.crashlytics.android.answers.CustomEvent;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.model.AuthResponse;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;

/**
 * Class Description. This Activity is used to get the store token for
 * the login user.
 */
public class StoreConfigActivity extends AppCompatActivity {

  private static String tag = "StoreConfigActivity";

  /**
   * Container for the status views: it is hidden in setLayoutRef and made visible by every state
   * helper once a request starts.
   */
  private View networkLayout;
  /**
   * The progress view and the retry view below are toggled as a pair, so that at most one of them
   * is visible at a time.
   */
  private View networkStatus;
  private View retry;

  private TextView networkStatusTitle;
  private TextView networkStatusSubTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.store_config_layout);
    // setLayoutRef must run before getStoreToken, because the state helpers that getStoreToken
    // calls dereference the view fields assigned here.
    setLayoutRef();
    getStoreToken();
  }

  private void setLayoutRef() {
    networkLayout = findViewById(R.id.network_layout);

    networkLayout.setVisibility(View.GONE);

    networkStatus = findViewById(R.id.network_status);
    retry = findViewById(R.id.retry);
    View retryBttn = findViewById(R.id.retry_bttn);
    // Retry goes through the same entry point, so it repeats the availability check and shows a
    // new progress dialog each time.
    retryBttn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getStoreToken();
      }
    });
    networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
    networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);

    View logout = findViewById(R.id.logout);
    logout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Logout needs a network connection; without one the user only gets a toast and stays on
        // this screen.
        if (CommonUtils.isConnected(StoreConfigActivity.this)) {
          Methods.logout(StoreConfigActivity.this);
        } else {
          AppToast.makeAppText(StoreConfigActivity.this, getString(R.string.no_netork)).show();
        }
      }
    });
  }

  /**
   * Requests the store access token and opens the store home screen on success.
   */
  public void getStoreToken() {
    // When the store is not available, no request is sent and the retry UI is shown with code 555,
    // which selects the "not available" message.
    if(TourScreenActivity.isStoreAvaliable(this)) {
      networkRequestIsProcessing();
      final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(this, "Please wait..");
      progressDialog.show();
      // Both callback paths dismiss the progress dialog before changing views, so the dialog never
      // stays over the retry or main state.
      ApiExecutor.build(this, 4200, new ResponseCallback<AuthResponse>() {
        @Override
        public void onSuccess(AuthResponse response, int code) {
          if(progressDialog != null){
            progressDialog.dismiss();
          }
          // A null response or a missing token is treated like a server failure and shows the
          // retry UI with code 500.
          if (response != null && response.getAccessToken() != null) {
            Intent intent = new Intent(StoreConfigActivity.this,
                com.seltemex.android.store.activites.HomeActivity.class);
            intent.putExtra("Token", response.getAccessToken());
            MyperksApplication storeA = (MyperksApplication) getApplicationContext();
            // The requesting class name is stored on the application object before the home screen
            // starts, and the analytics event below reads it back from there.
            storeA.setmRequestedStoreClientAppPackagename("com.lanrivel.android.rnr.ui.TourScreenActivity");
            startActivity(intent);
            // The analytics instance can be null, and in that case the store visit event is
            // skipped.
            if (storeA.getFabricAnswerInstance() != null) {
              storeA.getFabricAnswerInstance().logCustom(new CustomEvent("Store Visit")
                  .putCustomAttribute("Requested_App_Name", storeA.getmRequestedStoreClientAppPackagename()));
            }
            // This hides both progress and retry but keeps the container visible, so coming back
            // to this screen shows neither a spinner nor a retry button.
            visibleMainContent();
          } else {
            visibleRetryUI(500);
            Logger.e(tag, "store token response is null");
          }
        }

        @Override
        public void onFailed(int requestCode, String message) {
          if(progressDialog != null){
            progressDialog.dismiss();
          }
          // RestClient handles the error first; the retry UI then always shows the generic server
          // texts, because 500 is passed instead of the request code.
          RestClient.handleErrorResponse(StoreConfigActivity.this, requestCode, message);
          visibleRetryUI(500);
        }
      }).execute();
    }else {
      visibleRetryUI(555);
    }
  }

  /**
   * Shows the retry view with a message matching the error code.
   */
  private void visibleRetryUI(int errorCode) {
    Logger.e(tag + " retry just because of ", "" + errorCode);
    // The container and retry become visible, while progress is set INVISIBLE rather than GONE so
    // it keeps its layout space.
    networkLayout.setVisibility(View.VISIBLE);

    retry.setVisibility(View.VISIBLE);
    networkStatus.setVisibility(View.INVISIBLE);

    // Code 555, sent by getStoreToken when the store is unavailable, sets a fixed title and clears
    // the subtitle. Other codes apart from 1001, for example the 500 from a failed request, show
    // the server problem texts.
    if(errorCode == 555){
      networkStatusTitle.setText("Currently Redemption is not available for your company");
      networkStatusSubTitle.setText("");
    }else if(errorCode == 1001) {
      //allready handled
    }else{
      networkStatusTitle.setText(getResources().getString(R.string.server_problem));
      networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
    }

  }

  private void networkRequestIsProcessing() {
    networkLayout.setVisibility(View.VISIBLE);

    networkStatus.setVisibility(View.VISIBLE);
    retry.setVisibility(View.INVISIBLE);

    // The logout view is looked up again here and made visible each time a request starts.
    View logout = findViewById(R.id.logout);
    logout.setVisibility(View.VISIBLE);
  }

  private void visibleMainContent() {
    networkLayout.setVisibility(View.VISIBLE);

    networkStatus.setVisibility(View.INVISIBLE);
    retry.setVisibility(View.INVISIBLE);
  }
}

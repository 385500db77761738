/*
 * Shows the user's saved addresses fetched from the server and lets the user return one chosen
 * address to the caller. The int extra "Address" decides whether the billing or the shipping list
 * is visible. reset fetches both lists and moves the screen between a loading panel, a retry panel
 * and the main content. setAddressResult stores a selection in addressIntent, and the confirm
 * button returns it with RESULT_OK. Adding an address opens SaveNewAddressActivity and fetches
 * again when that screen reports RESULT_OK.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.AddressListAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.Address;
import com.seltemex.android.store.reponse_model.UserAddressResponse;
import com.seltemex.android.store.ui_components.AppToast;

public class AddressActivity extends MasterActivity {
    private static final String TAG = "AddressActivity";
    private TextView networkStatusTitle, networkStatusSubTitle;
    private CharSequence networkStatusTitleDefault, networkStatusSubTitleDefault;
    /**
     * Holds the ordinal of a UserAddressType taken from the launching intent, or -1 when the extra
     * is absent.
     */
    private int addressType;
    private RecyclerView shippingAddresList, billingAddressList;
    private View networkStatus, retry, mainContent;
    /**
     * Request code that onActivityResult matches to decide whether to fetch the addresses again.
     */
    private static int needRefereshCode = 120;
    /**
     * Stays null until setAddressResult runs; while it is null, the confirm button shows a toast
     * instead of finishing.
     */
    private Intent addressIntent;
    public enum UserAddressType
    {
        BILLING_ADDRESS,
        SHIPPING_ADDRESS
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // A missing extra yields -1, which falls into the shipping branch in setLayoutRef.
        addressType = getIntent().getIntExtra("Address", -1);
        setToolBar();
        setLayoutRef();
        // reset must run after setLayoutRef, because the loading-state methods use the views
        // assigned there.
        reset();
    }



    private void setLayoutRef() {
        shippingAddresList = findViewById(R.id.shipping_address_list);
        billingAddressList = findViewById(R.id.billing_address_list);
        billingAddressList.setLayoutManager(new LinearLayoutManager(this));
        shippingAddresList.setLayoutManager(new LinearLayoutManager(this));
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = findViewById(R.id.network_status_title);
        networkStatusSubTitle = findViewById(R.id.network_status_subtitle);
        // The layout's original texts are captured before any setText call so that visibleRetryUI
        // can restore them after a server-error message.
        networkStatusTitleDefault = networkStatusTitle.getText();
        networkStatusSubTitleDefault = networkStatusSubTitle.getText();
        findViewById(R.id.add_new_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddressActivity.this, SaveNewAddressActivity.class);
                // Passes the same address type on, so the new-address screen gets the value this
                // screen received.
                i.putExtra("Address", addressType);
                startActivityForResult(i, needRefereshCode);
            }
        });
        // With BILLING_ADDRESS at ordinal 0, a value of 0 shows the billing list. Values of 1, -1
        // or anything else show the shipping list.
        if(addressType == UserAddressType.BILLING_ADDRESS.ordinal())
        {
            shippingAddresList.setVisibility(View.GONE);
            billingAddressList.setVisibility(View.VISIBLE);
        } else{
            shippingAddresList.setVisibility(View.VISIBLE);
            billingAddressList.setVisibility(View.GONE);
        }
        findViewById(R.id.confirm_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(addressIntent != null) {
                    setResult(RESULT_OK, addressIntent);
                    AddressActivity.this.finish();
                }
                else{
                    AppToast.makeAppText(AddressActivity.this, "Select address").show();
                }
            }
        });
    }
    private void getUserAddress() {
        networkRequestIsProcessing();
        // Only status 200, which fills the lists, and status 204, which shows empty content, are
        // handled in onSuccess. A failure shows the retry panel.
        ApiExecutor.build(AddressActivity.this, 4135, new ResponseCallback<UserAddressResponse>() {
            @Override
            public void onSuccess(UserAddressResponse data, int statusCode) {
                if(statusCode == 200)
                {
                    setDataInAdapter(data);
                }else if(statusCode == 204){
                    Logger.i(TAG, "no address avaliable");
                    visibleMainContent();
                }
            }

            @Override
            public void onFailed(int status, String message) {
                visibleRetryUI(status);
            }
        }).execute();
    }

    /**
     * A null or empty list leaves that RecyclerView's current adapter untouched. The main content
     * is shown in every case, including when data is null.
     */
    private void setDataInAdapter(UserAddressResponse data) {
        if(data != null){
            if(data.getShippingAddress() != null && !data.getShippingAddress().isEmpty() ){
                AddressListAdapter adapter = new AddressListAdapter(this, data.getShippingAddress());
                shippingAddresList.setAdapter(adapter);
            }
            if(data.getBillingAddress() != null && !data.getBillingAddress().isEmpty() ){
                AddressListAdapter adapter = new AddressListAdapter(this, data.getBillingAddress());
                billingAddressList.setAdapter(adapter);
            }
        }
        visibleMainContent();
    }

    /**
     * Hides loading and content so only the retry panel is visible. Any status other than 1001
     * replaces the texts with the server-problem strings.
     */
    private void visibleRetryUI(int status) {
        Logger.e(TAG+" retry just because of ", ""+status);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // For status 1001 the title and subtitle show the layout's original text.
        if(status != 1001){ // if not network problem
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        }else {
            networkStatusTitle.setText(networkStatusTitleDefault);
            networkStatusSubTitle.setText(networkStatusSubTitleDefault);
        }
    }

    /**
     * Runs on create, from the retry button and after a new address is saved, so each of these
     * starts a full fetch.
     */
    public void  reset(){
        getUserAddress();
    }
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores the Address under "Address" and the type's ordinal under "whichAddress". A later call
     * replaces the earlier selection.
     */
    public void setAddressResult(Address data, UserAddressType addressType) {
        Intent intent = new Intent();
        intent.putExtra("Address", data);
        intent.putExtra("whichAddress", addressType.ordinal());
        addressIntent = intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fetches again only when the add-address screen returned RESULT_OK for this request code,
        // so a cancelled add leaves the lists as they are.
        if(resultCode == RESULT_OK && requestCode == needRefereshCode){
            reset();
        }
    }
}

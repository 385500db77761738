/*
 * Sends the place-order request passed in the launching intent and shows what comes back. onCreate
 * reads the serialized PlaceOrder extra and, when present, posts it behind a progress dialog. A
 * 200 response carrying a non-zero order id fills the success panel with the order number, email,
 * amounts and ordered items, and logs a success analytics event when an analytics instance exists.
 * An order id of 0 hands off to PaymentGatewayActivity with the gateway data. A failure shows the
 * error panel with text picked by the failure code. Back, continue-shopping and try-again all go
 * to HomeActivity, and the track button opens OrderedProductDetailsActivity once an order id is
 * known.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.OrderedProductListAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.reponse_model.PlaceOrderedProduct;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.request_model.PlaceOrder;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.List;

public class OrderConfirmationActivity extends MasterActivity {

    private static final String TAG = "OrderConfirmationActivity";

    private TextView orderResultMessage;
    private TextView orderNumber;
    private TextView deliveredEmail;
    private TextView totalCartPrice;
    private TextView totalPointsApplied;
    private TextView yourPrice;
    private RecyclerView confirmCartList;
    private View succesResponseContent;
    private View errorContent;

    private TextView errorMessage;


    /**
     * Stays -1 until a successful response sets it. nevigateToOrderDetailsActivity treats -1 as no
     * order to show.
     */
    private int orderId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.order_confirmation_details);
        setLayoutRef();
        // The toolbar back arrow goes through onBackPressed, so it also leads to HomeActivity.
        setToolBar(new BackButtonClicked() {
            @Override
            public void backClicked() {
                onBackPressed();
            }
        });
        // The key has to match the one used by the launching screen. Without the extra nothing is
        // sent, and the screen keeps the layout as inflated.
        PlaceOrder placeOrder = (PlaceOrder) getIntent().getSerializableExtra("placeOrderRequset");
        if (placeOrder != null){
            Logger.d("place order request",placeOrder.toString());
            placeOrder(placeOrder);
        }else {
            Logger.e(TAG,"Place order requset is null");
        }
    }

    Button continueShopping;
    public void setLayoutRef(){

        orderResultMessage = findViewById(R.id.order_result_message);
        orderNumber = findViewById(R.id.order_number);
        deliveredEmail = findViewById(R.id.delivered_email);
        continueShopping = findViewById(R.id.continue_shopping);
        continueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueShopping();
            }
        });
        totalCartPrice = findViewById(R.id.total_cart_price);
        totalPointsApplied = findViewById(R.id.total_points_applied);
        yourPrice = findViewById(R.id.your_price);
        confirmCartList = findViewById(R.id.confirm_product_list);
        succesResponseContent = findViewById(R.id.succes_response);
        errorContent = findViewById(R.id.error_layout);
        errorMessage = findViewById(R.id.error_msg);
        findViewById(R.id.track_order_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nevigateToOrderDetailsActivity();
            }
        });

        findViewById(R.id.try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tryAgain();
            }
        });
    }

    private void placeOrder(PlaceOrder placeOrder) {

        // Both callbacks dismiss the dialog first, so it closes whatever the outcome.
        ProgressController.showProgressDialog(this);
        // 4117: place order request
        Request request = ApiExecutor.build(this, 4117, new ResponseCallback<PlaceOrderedProduct>() {
            @Override
            public void onSuccess(PlaceOrderedProduct placeOrderedProduct, int code) {

                ProgressController.dismissProgressDialog();
                // Only code 200 changes the screen, and other success codes just close the dialog.
                // A null body hides the error panel but fills nothing in.
                if (code == 200){

                    errorContent.setVisibility(View.GONE);
                    if (placeOrderedProduct != null) {
                        populateOnUi(placeOrderedProduct);


                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {
                ProgressController.dismissProgressDialog();
                // Hides the success panel and shows the error panel, then picks the text. Code
                // 1001 gives the no-network text, 1003 hands the body s to setErrorMessage, and
                // any other code gets the server-problem text.
                succesResponseContent.setVisibility(View.GONE);
                errorContent.setVisibility(View.VISIBLE);

                if (i == 1001){
                    errorMessage.setText(getString(R.string.no_netork));
                }else if (i == 1003){
                    setErrorMessage(s);
                }else {
                    errorMessage.setText(getString(R.string.server_problem));
                }

            }
        });

        // The PlaceOrder object is attached as the request's query before execute sends it.
        request.withQuery(placeOrder);
        request.execute();
    }

    /**
     * A malformed body shows the generic server text instead. The failure event is only
     * logged when the analytics instance exists.
     */
    private void setErrorMessage(String errorMsg) {

        // A null body leaves the error text as it was.
        if (errorMsg != null){
            Gson gson = new Gson();
            ServiceBaseResponse error;
            try {
                error =gson.fromJson(errorMsg,ServiceBaseResponse.class);
            } catch (JsonParseException e) {
                errorMessage.setText(getString(R.string.server_problem));
                return;
            }
            if (error != null) {
                // Shows the server's message. It is also recorded in a PLACE_ORDER event, along
                // with the value of getmRequestedStoreClientAppPackagename.
                errorMessage.setText(""+error.getMessage());

                    if (getmMyApp().getFabricAnswerInstance() != null) {
                        Answers answers = getmMyApp().getFabricAnswerInstance();
                        CustomEvent purchase = new CustomEvent("PLACE_ORDER");
                        purchase.putCustomAttribute("By points", "Failed: "+error.getMessage());
                        purchase.putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename());
                answers.logCustom(purchase);
                }
            }
        }
    }

    /**
     * orderId is stored before the branch, so the track button responds only after this call. A
     * non-zero id counts as a placed order, and zero as a payment still to be made.
     */
    public void populateOnUi(PlaceOrderedProduct placeOrderedProduct) {

        orderId = placeOrderedProduct.getOrderId();
        if (orderId != 0) {

            if (getmMyApp().getFabricAnswerInstance() != null) {
                Answers answers = getmMyApp().getFabricAnswerInstance();
                CustomEvent purchase = new CustomEvent("PLACE_ORDER");
                purchase.putCustomAttribute("By points", "Success");
                purchase.putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename());
                answers.logCustom(purchase);
            }

            succesResponseContent.setVisibility(View.VISIBLE);
            orderResultMessage.setText(getString(R.string.order_place_succesfully));
            orderNumber.setText("" + placeOrderedProduct.getOrderId());
            // Without a shipping mail id, the email view keeps its layout text.
            if (placeOrderedProduct.getShippingMailId() != null) {
                deliveredEmail.setText("" + placeOrderedProduct.getShippingMailId());
            }

            // Each amount is turned into a string and passed with the stored user to
            // CommonUtils.bindCurrencyWithPrice, and its result is shown.
            totalCartPrice.setText("" + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(this), "" + placeOrderedProduct.getTotalCartAmount()));
            totalPointsApplied.setText("" + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(this), "" + placeOrderedProduct.getLoyaltyPointApplied()));
            yourPrice.setText("" + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(this), "" + placeOrderedProduct.getNetSellingAmount()));


            List<Cart> items = placeOrderedProduct.getCartItems();
            // A null or empty item list leaves the RecyclerView without an adapter.
            if (items != null && !items.isEmpty()) {


                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                confirmCartList.setLayoutManager(layoutManager);
                OrderedProductListAdapter adapter = new OrderedProductListAdapter(this, items);
                confirmCartList.setAdapter(adapter);

                // Called with the item count and the card_98dp dimension, once the adapter is set.
                CommonUtils.resizeSelectedSubproductList(confirmCartList, items.size(), getResources().getDimension(R.dimen.card_98dp));
            }
        }else {
            // no order id yet: payment has to go through the gateway first
            finish();
            // finish() runs first so this screen is not on the back stack behind the gateway. The
            // value of getPgRequest travels under the pg_url key.
            Intent intent = new Intent(this, PaymentGatewayActivity.class);
            intent.putExtra("pg_url", placeOrderedProduct.getPgRequest());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // This screen is closed and HomeActivity is started with CLEAR_TOP and NEW_TASK. If
        // HomeActivity already runs in the task, that removes the activities above it, so back
        // does not lead into the checkout screens.
        finish();
        Intent intent = new Intent(this,HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shares the back behaviour.
     */
    public void continueShopping(){
        onBackPressed();
    }

    /**
     * Also just goes home. The order is not sent again from here.
     */
    public void tryAgain(){
        onBackPressed();
    }


    /**
     * Does nothing while orderId is -1, that is, before a successful response. Otherwise it passes
     * the id under product_order_id, the key OrderedProductDetailsActivity reads.
     */
    public void nevigateToOrderDetailsActivity(){
        if (orderId != -1) {
            Intent intent = new Intent(this, OrderedProductDetailsActivity.class);
            intent.putExtra("product_order_id", orderId);
            startActivity(intent);
        }
    }
}

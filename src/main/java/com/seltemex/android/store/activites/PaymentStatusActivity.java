/*
 * Shows the outcome of a gateway payment for the order id received as "product_order_id". onCreate
 * binds the views and requests the order's payment status. The response selects either a success
 * panel, which also starts an invoice request to list the ordered items, or a failure panel with
 * the gateway message. Three sibling views share the screen: a loading indicator, a retry panel
 * and the main content. networkRequestIsProcessing, visibleRetryUI and visibleMainContent each
 * leave exactly one of them visible. productOrderId is set once and reused by the retry and
 * track-order buttons, and back navigation finishes with RESULT_OK.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.OrderedProductListAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.reponse_model.Invoice;
import com.seltemex.android.store.reponse_model.PaymentStatus;
import com.seltemex.android.store.request_model.OrderedProductDetailsRequset;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.List;

public class PaymentStatusActivity extends MasterActivity {

    private static final String TAG = PaymentStatusActivity.class.getSimpleName();
    private RecyclerView confirmCartList;
    /**
     * -1 means no order id arrived. onCreate, the retry button and the track-order button all skip
     * their work in that case.
     */
    private int productOrderId;
    private TextView amount;
    private TextView transactionStatus;
    private TextView pgTransactionId;
    private TextView merchantId;
    private TextView orderIdTv;
    private TextView userEmail;
    private View paymentSuccessStatusParent;
    private View paymentFailureParent;
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * The layout's original network status texts. The no-network case restores them after a
     * server-problem message has replaced them.
     */
    private CharSequence networkStatusTitleDefault, networkStatusSubTitleDefault;
    private View retry;
    private View mainContent;
    TextView cancelledLabel;
    private TextView cancelledOrderid;
    private TextView reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.payment_status);
        setlayoutRef();

        // With no id, no request is sent and none of the three state views is switched.
        productOrderId = getIntent().getIntExtra("product_order_id", -1);
        if (productOrderId != -1) {
            fetchProductStatus(productOrderId);
        }
    }


    /**
     * Must run before any fetch, because the callbacks and visibility helpers dereference the
     * fields assigned here.
     */
    private void setlayoutRef() {

        //track order
        findViewById(R.id.track_order_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nevigateToOrderDetailsActivity();
            }
        });
        reason = ((TextView) findViewById(R.id.reason));
        confirmCartList = (RecyclerView) findViewById(R.id.confirm_product_list);
        paymentSuccessStatusParent = findViewById(R.id.payment_success_status_parent);
        paymentFailureParent = findViewById(R.id.payment_failure_parent);
        orderIdTv = (TextView) findViewById(R.id.order_number);
        userEmail = (TextView) findViewById(R.id.delivered_email);
        merchantId = (TextView) findViewById(R.id.merchantid);
        transactionStatus = (TextView) findViewById(R.id.transaction_status);
        amount = (TextView) findViewById(R.id.amount);
        pgTransactionId = (TextView) findViewById(R.id.pg_transaction_id);

        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = ((TextView) findViewById(R.id.network_status_title));
        networkStatusSubTitle = ((TextView) findViewById(R.id.network_status_subtitle));
        // Captured before any setText call so the defaults survive later overwrites.
        networkStatusTitleDefault = networkStatusTitle.getText();
        networkStatusSubTitleDefault = networkStatusSubTitle.getText();
        cancelledLabel = ((TextView) findViewById(R.id.cancelled_label));
        // The string resource goes through CommonUtils.fromHtml so any markup in it is rendered
        // rather than shown as text.
        cancelledLabel.setText(CommonUtils.fromHtml(getString(R.string.transaction_failed)));
        cancelledOrderid = ((TextView) findViewById(R.id.cancelled_orderid));
        ((TextView) findViewById(R.id.order_failure_status)).setText(CommonUtils.fromHtml(getString(R.string.help)));
        findViewById(R.id.continue_shopping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue shopping reuses onBackPressed, so it also returns RESULT_OK to the
                // caller.
                onBackPressed();
            }
        });

        //retry last product_order_id
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productOrderId != -1)
                    fetchProductStatus(productOrderId);
            }
        });

    }

    /**
     * Shows the loading view, then queries the status endpoint with the order id. The callback
     * picks the success panel, the failure panel or the retry UI.
     */
    private void fetchProductStatus(final int orderId) {

        networkRequestIsProcessing();

        OrderedProductDetailsRequset orderedProductDetailsRequset = new OrderedProductDetailsRequset();
        orderedProductDetailsRequset.setOrderId(orderId);
        // 4136: product order status request
        Request paymentStatus = ApiExecutor.build(this, 4136, new ResponseCallback<PaymentStatus>() {
            @Override
            public void onSuccess(PaymentStatus serviceResponse, int requestId) {

                if (serviceResponse == null) {
                    // A null body is treated as a server problem. 204 is not the no-network code,
                    // so the retry view shows the server-problem texts.
                    visibleRetryUI(204);

                } else {

                    PaymentStatus.PgResponseMapBean pgResponseMap = serviceResponse.getPgResponseMap();
                    // Success depends only on the approval code's first character being "y" or
                    // "Y". For example, "Y:0123" passes. A code starting with "N", an empty code,
                    // a null code or a missing map all go to the failure panel.
                    if (pgResponseMap != null && pgResponseMap.getApproval_code() != null &&
                            pgResponseMap.getApproval_code().regionMatches(true, 0, "y", 0, 1)) {
                        // A fresh request object carries the same order id to the invoice
                        // endpoint. The item list fills in on its own, after the payment details
                        // below are shown.
                        OrderedProductDetailsRequset orderedProductDetailsRequset = new OrderedProductDetailsRequset();
                        orderedProductDetailsRequset.setOrderId(orderId);
                        fetchInvoice(orderedProductDetailsRequset);
                        setPaymentDetails(serviceResponse, pgResponseMap);

                    } else {
                        // The leading space separates the id from the label text beside it.
                        cancelledOrderid.setText(" " + serviceResponse.getOrderId());
                        setReasonDetails(serviceResponse);


                    }

                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

                // The error code picks the retry texts. 1001 restores the layout defaults; any
                // other code shows server-problem texts.
                visibleRetryUI(errorCode);
            }

        });

        paymentStatus.withQuery(orderedProductDetailsRequset);
        paymentStatus.execute();

    }

    /**
     * Fills the failure panel with the gateway message when one exists, and otherwise hides the
     * reason row's parent. It then switches to the failure panel and logs a PLACE_ORDER event
     * marked "Failed" with that message.
     */
    private void setReasonDetails(PaymentStatus serviceResponse) {

        if (serviceResponse.getPgPaymentMessage() != null)
            reason.setText("" + serviceResponse.getPgPaymentMessage());
        else {
            ((View) reason.getParent()).setVisibility(View.GONE);

        }
        visibleMainContent(1);
        // Analytics is optional, and nothing is logged when the app holds no Answers instance.
        if (getmMyApp().getFabricAnswerInstance() != null) {
            Answers answers = getmMyApp().getFabricAnswerInstance();
            CustomEvent customEvent = new CustomEvent("PLACE_ORDER").putCustomAttribute("By PG", "Failed: " + serviceResponse.getPgPaymentMessage());
            customEvent.putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename());
            answers.logCustom(customEvent);
        }


    }

    /**
     * Each payment field is written only when present, so a missing value leaves the layout's text
     * in place. The order id is always written.
     */
    private void setPaymentDetails(PaymentStatus serviceResponse, PaymentStatus.PgResponseMapBean pgResponseMap) {

        if (pgResponseMap.getMerchantTransactionId() != null)
            merchantId.setText("" + pgResponseMap.getMerchantTransactionId());
        if (pgResponseMap.getChargetotal() != null)
            amount.setText("INR " + pgResponseMap.getChargetotal());
        if (serviceResponse.getPgPaymentMessage() != null)
            transactionStatus.setText("" + serviceResponse.getPgPaymentMessage());
        if (pgResponseMap.getIpgTransactionId() != null)
            pgTransactionId.setText("" + pgResponseMap.getIpgTransactionId());

        orderIdTv.setText("" + serviceResponse.getOrderId());

        if (serviceResponse.getShippingMailId() != null)
            userEmail.setText("" + serviceResponse.getShippingMailId());

        // 0 selects the success panel and hides the failure panel.
        visibleMainContent(0);
        if (getmMyApp().getFabricAnswerInstance() != null) {
            Answers answers = getmMyApp().getFabricAnswerInstance();
            CustomEvent customEvent = new CustomEvent("PLACE_ORDER").putCustomAttribute("By PG", "Success");
            customEvent.putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename());
            answers.logCustom(customEvent);
        }


    }


    @Override
    public void onBackPressed() {
        // RESULT_OK lets PaymentGatewayActivity's onActivityResult move the user to the home
        // screen.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows the retry view. For 1001 (no network) the layout's original status texts are shown.
     * Any other code replaces them with the server-problem texts.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e("PaymentStatusActivity retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the layout space of the loading view and content while only the retry
        // panel is drawn.
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // 1001: no network
        if (errorCode == 1001) {
            networkStatusTitle.setText(networkStatusTitleDefault);
            networkStatusSubTitle.setText(networkStatusSubTitleDefault);
            return;

        }

        networkStatusTitle.setText(getResources().getString(R.string.server_problem));
        networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));


    }

    /**
     * Opened from the track-order button. It does nothing when no order id arrived.
     */
    public void nevigateToOrderDetailsActivity() {
        if (productOrderId != -1) {
            Intent intent = new Intent(this, OrderedProductDetailsActivity.class);
            intent.putExtra("product_order_id", productOrderId);
            startActivity(intent);
        }

    }


    /**
     * Shows only the loading view. It is called at the start of every status fetch, including
     * retries.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }


    /**
     * 0 shows the success panel and any other value shows the failure panel. The loading and retry
     * views are hidden in both cases.
     */
    private void visibleMainContent(int failureCode) {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        if (failureCode == 0) {
            paymentSuccessStatusParent.setVisibility(View.VISIBLE);
            paymentFailureParent.setVisibility(View.GONE);
        } else {
            paymentSuccessStatusParent.setVisibility(View.GONE);
            paymentFailureParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the ordered items for the success panel. Only a non-empty cart list fills the
     * RecyclerView. A null body, an empty list or a failed request leaves the list untouched and
     * does not switch to the retry UI.
     */
    private void fetchInvoice(OrderedProductDetailsRequset orderedProductDetailsRequset) {
        // 4120: product order invoice request
        Request request = ApiExecutor.build(this, 4120, new ResponseCallback<Invoice>() {
            @Override
            public void onSuccess(Invoice serviceResponse, int requestId) {
                if (serviceResponse != null) {
                    List<Cart> cartItems = serviceResponse.getCartItems();
                    if (cartItems != null && !cartItems.isEmpty()) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaymentStatusActivity.this);
                        confirmCartList.setLayoutManager(linearLayoutManager);
                        confirmCartList.setAdapter(new OrderedProductListAdapter(PaymentStatusActivity.this, cartItems));
                        CommonUtils.resizeSelectedSubproductList(confirmCartList, cartItems.size(), getResources().getDimension(R.dimen.card_98dp));
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                //todo need to decide on error handing.

            }

        });

        request.withQuery(orderedProductDetailsRequset);

        request.execute();

    }


}

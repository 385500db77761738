/*
 * Shows one order's line items and its invoice totals for the order id passed in the launching
 * intent. reset() builds a request with that id and fetches the details list. Only after the
 * details call succeeds is the invoice fetched, using the same request object. The invoice fills
 * the email, mobile number, address and price rows. A details failure shows the retry panel, whose
 * button runs reset() again. The loading, retry and main panels are toggled so one is visible at a
 * time.
 */
package com.seltemex.android.store.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.OrderedProductDetailsAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.Invoice;
import com.seltemex.android.store.reponse_model.OrderedProductDetails;
import com.seltemex.android.store.request_model.OrderedProductDetailsRequset;

import java.util.ArrayList;

public class OrderedProductDetailsActivity extends MasterActivity {

    private final static String TAG = "OrderedProductDetailsActivity";

    /**
     * -1 marks a missing id, and reset() then sends no request.
     */
    private int productOrderId = -1;

    private RecyclerView orderedProductlist;
    private TextView emailAddress;
    private TextView mMobileNumber;
    private TextView shippingAddress;
    private TextView totalSaleprice;
    private TextView totalPointsApplied;
    private TextView yourPrice;
    private View retry;
    private View networkStatus;
    private View mainContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.activity_ordered_product_details);
        setlayoutRef();
        setToolBar(new BackButtonClicked() {
            @Override
            public void backClicked() {
                onBackPressed();
            }
        });

        // Reads the id that OrderConfirmationActivity puts under product_order_id. If the extra is
        // absent the value stays -1.
        productOrderId = getIntent().getIntExtra("product_order_id",-1);
        reset();

    }

    private TextView networkStatusTitle,networkStatusSubTitle;
    private CharSequence networkStatusTitleDefault, networkStatusSubTitleDefault;
    public void setlayoutRef(){

        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        // Retry repeats the whole chain, the details request followed by the invoice request.
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        orderedProductlist = findViewById(R.id.ordered_product_list);
        mMobileNumber = findViewById(R.id.note_mobile_number);
        emailAddress = findViewById(R.id.email_address);
        shippingAddress = findViewById(R.id.shipping_address);
        totalPointsApplied = findViewById(R.id.total_points_applied);
        totalSaleprice = findViewById(R.id.total_cart_price);
        yourPrice = findViewById(R.id.your_price);
        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = findViewById(R.id.network_status_title);
        networkStatusSubTitle = findViewById(R.id.network_status_subtitle);
        // Captured right after lookup, so they hold the layout's text. visibleRetryUI restores
        // them for code 1001.
        networkStatusTitleDefault = networkStatusTitle.getText();
        networkStatusSubTitleDefault = networkStatusSubTitle.getText();
    }

    private void fetchOrderedProductDetails(final OrderedProductDetailsRequset prderProductDetailsRequset){

        networkRequestIsProcessing();
        // 4119: ordered product details request
        Request request =  ApiExecutor.build(this, 4119, new ResponseCallback<ArrayList<OrderedProductDetails>>() {
            @Override
            public void onSuccess(ArrayList<OrderedProductDetails> orderedProductDetailses, int code) {

                // Any success response shows the content whatever its code. The list is bound only
                // when it is non-empty.
                visibleMainContent();
                if (orderedProductDetailses != null && orderedProductDetailses.size() > 0){
                    orderedProductlist.setHasFixedSize(true);
                    orderedProductlist.setLayoutManager(new LinearLayoutManager(OrderedProductDetailsActivity.this));
                    OrderedProductDetailsAdapter orderedProductDetailsAdapter = new OrderedProductDetailsAdapter(OrderedProductDetailsActivity.this,orderedProductDetailses);
                    orderedProductlist.setAdapter(orderedProductDetailsAdapter);
                }

                // Because of this chaining, the invoice is requested only after the details call
                // succeeds, and even when the details list is empty.
                fetchInvoice(prderProductDetailsRequset);


            }

            @Override
            public void onFailed(int i, String s) {

                // A details failure ends the chain, so the invoice is not requested.
                visibleRetryUI(i);
            }
        });

        request.withQuery(prderProductDetailsRequset);
        request.execute();
    }

    private void fetchInvoice(OrderedProductDetailsRequset requset) {

        // 4120: invoice request
        Request invoiceRequest = ApiExecutor.build(this, 4120, new ResponseCallback<Invoice>() {
            @Override
            public void onSuccess(Invoice invoice, int code) {

                // A null invoice leaves every invoice row untouched.
                if (invoice != null) {
                    setEmailAndMobileDetails(invoice);

                    // When the billing address is null or its complete address is an empty string,
                    // the whole row is hidden by hiding the field's parent view.
                    if(invoice.getBillingAddress()!= null && !"".equals(invoice.getBillingAddress().getCompleteAddress()) )
                    {
                        shippingAddress.setText(invoice.getBillingAddress().getCompleteAddress());
                    }
                    else
                    {
                        View shippingLayout = (View) shippingAddress.getParent();
                        shippingLayout.setVisibility(View.GONE);
                    }


                    // Starts empty so a missing symbol still yields a price string. A present
                    // symbol is trimmed before use.
                    String currencySymbol="";
                    if(invoice.getNativeCurrencySymbol()!=null){
                        currencySymbol=invoice.getNativeCurrencySymbol().trim();
                    }
                    totalSaleprice.setText(currencySymbol+" "+invoice.getTotalCartAmount());
                    totalPointsApplied.setText(currencySymbol+" "+ invoice.getLoyaltyDiscount());

                    // Example: a total of 500 and a loyalty discount of 120 with symbol X give
                    // netPrice 380.0 and the text "X 380.0". Since netPrice is a double, it prints
                    // with a decimal part.
                    double netPrice = invoice.getTotalCartAmount() - invoice.getLoyaltyDiscount();
                    yourPrice.setText(currencySymbol+" "+ netPrice);
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });

        invoiceRequest.withQuery(requset);
        invoiceRequest.execute();

    }

    /**
     * Each missing value hides the parent of its TextView, so the whole row disappears instead of
     * showing an empty field.
     */
    private void setEmailAndMobileDetails(Invoice invoice) {

        if (invoice.getShippingMailId() != null) {
            emailAddress.setText("" + invoice.getShippingMailId());
        }else {
            View  emailparent = (View) emailAddress.getParent();
            emailparent.setVisibility(View.GONE);
        }

        // The billing address is checked before its mobile number, so an absent address is never
        // dereferenced.
        if (invoice.getBillingAddress() != null && invoice.getBillingAddress().getMobileNumber() != null) {
            mMobileNumber.setText("" + invoice.getBillingAddress().getMobileNumber());
        }else {
            View mobileNumberLayout = (View) mMobileNumber.getParent();
            mobileNumberLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Code 1001 restores the layout's default status texts, and any other code shows the
     * server-problem texts.
     */
    private void visibleRetryUI(int code) {

        Logger.e(TAG+" retry just because of ", ""+code);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        if (code != 1001){
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        }else {
            networkStatusTitle.setText(networkStatusTitleDefault);
            networkStatusSubTitle.setText(networkStatusSubTitleDefault);
        }
    }


    public void reset(){

        if (productOrderId != -1) {

            // A new request object is built on each call, and fetchInvoice reuses it for the
            // invoice.
            OrderedProductDetailsRequset orderedProductDetailsRequset = new OrderedProductDetailsRequset();
            orderedProductDetailsRequset.setOrderId(productOrderId);
            fetchOrderedProductDetails(orderedProductDetailsRequset);
        }
    }

    private void networkRequestIsProcessing() {

        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before finishing, so a caller that started this screen for a result
        // receives OK.
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Shown on any successful details response, before the list is bound.
     */
    private void visibleMainContent() {

        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }
}

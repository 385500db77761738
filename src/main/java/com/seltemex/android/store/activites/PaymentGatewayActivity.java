/*
 * Hosts a WebView that first loads a bundled order-processing HTML page. Once that page finishes
 * loading, it fills the page's form from the PGRequest passed in the intent and submits the form
 * to the gateway URL with injected JavaScript. The WebViewClient inspects each redirect. When a
 * redirect URL carries an orderId query parameter that parses as an integer, it opens
 * PaymentStatusActivity for a result. When that activity returns RESULT_OK, the user is sent to
 * HomeActivity. isFirstHtmlpageRendered is set only after a successful injection, so later page
 * loads do not submit the form again.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.seltemex.android.store.R;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.PGRequest;
import com.seltemex.android.store.ui_components.AppToast;

/**
 * Load the payment gateway page and display it to the user.
 * <p>
 * Once the value is loaded we need to show the Payment page automatically using javascript.
 * <p>
 * Once the Payment is done we need to go to the PaymentStatusActivity, the status of the transaction will be shown there.
 */
public class PaymentGatewayActivity extends MasterActivity {


    private static String tag = PaymentGatewayActivity.class.getSimpleName();
    /**
     * Local asset loaded first. Its form element ids (type, hash, oid and the others) are the
     * targets of the script built in loadPgRequestDataOnForm.
     */
    private String url = "file:///android_asset/orderProcessing.html";
    private ProgressBar progressBar;
    /**
     * Read once in onCreate from the "pg_url" extra. When it is null, the WebView is never
     * configured or loaded and only a toast appears.
     */
    private PGRequest pgRequest;
    //Request Code
    private static final int PAYMENT_STATUS_REQUEST_CODE = 101;
    /**
     * Shared between onPageFinished and loadPgRequestDataOnForm. It stays false until the script
     * has been dispatched, so a failed validation repeats on the next finished page.
     */
    private boolean isFirstHtmlpageRendered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.activity_payment_gateway);

        setToolBar();
        // Read the payment gateway request passed in the intent
        pgRequest = (PGRequest) getIntent().getSerializableExtra("pg_url");

        // Without a request there is nothing to post, so the asset page is not even loaded.
        if (pgRequest != null) {
            final WebView pgWebView = (WebView) findViewById(R.id.pg_webview);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            pgWebView.getSettings().setBuiltInZoomControls(true);
            pgWebView.getSettings().setDisplayZoomControls(false);
            // Required because the form is filled and submitted by the injected script.
            pgWebView.getSettings().setJavaScriptEnabled(true);
            pgWebView.getSettings().setDomStorageEnabled(true);
            pgWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The progress bar's parent container covers each page load until
                    // onPageFinished hides it again.
                    super.onPageStarted(view, url, favicon);
                    ((View) progressBar.getParent()).setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The method falls through to the default WebViewClient behaviour in every
                    // case, so the WebView keeps loading each URL even when the status screen is
                    // launched.
                    String orderId = null;
                    Logger.d("payment gateway redirect url", "" + url);
                    // The plain substring test is only a cheap gate. The real check is whether the
                    // parsed query has an orderId parameter.
                    if (url.contains("orderId")) {
                        // Removing "#" turns a fragment into a query. For example,
                        // ".../done#?orderId=57" becomes ".../done?orderId=57", so
                        // getQueryParameter finds "57" instead of nothing.
                        Uri uri = Uri.parse(url.replace("#", ""));
                        Logger.d("payment gateway uri", "" + uri.toString());
                        orderId = uri.getQueryParameter("orderId");
                        Logger.d("payment gateway order id", "" + orderId);
                        if (orderId != null) {
                            Intent intent = new Intent(PaymentGatewayActivity.this, PaymentStatusActivity.class);
                            try {
                                // PaymentStatusActivity reads this extra as an int with -1 meaning
                                // "no order". A non-numeric id is therefore logged and the status
                                // screen is not opened.
                                intent.putExtra("product_order_id", Integer.parseInt(orderId));
                            } catch (NumberFormatException e) {
                                Logger.d(tag, "Order id is not numeric: " + orderId);
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                            // The result returns to onActivityResult under PAYMENT_STATUS_REQUEST_CODE.
                            startActivityForResult(intent, PAYMENT_STATUS_REQUEST_CODE);
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ((View) progressBar.getParent()).setVisibility(View.GONE);
                    // Only the first completed load, which is the asset page, gets the form data.
                    // The gateway's own pages finishing later must not trigger another submission.
                    if (!isFirstHtmlpageRendered) {
                        loadPgRequestDataOnForm(pgWebView);
                    }
                }
            });
            //Initiate the entire process of payment gateway.
            pgWebView.loadUrl(url);
        } else {
            AppToast.makeAppText(PaymentGatewayActivity.this, getString(R.string.some_thing_went_wrong)).show();
        }
    }

    /**
     * Every PGRequest value used in the script must be non-null. If any value is missing, the form
     * is left untouched, a generic error toast is shown, and the flag stays false.
     */
    private void loadPgRequestDataOnForm(WebView pgWebView) {

        if (pgRequest != null && pgRequest.getTxnType() != null && pgRequest.getTimeZone() != null &&
                pgRequest.getTxnDateTime() != null && pgRequest.getHashAlgorithm() != null
                && pgRequest.getHash() != null && pgRequest.getStoreName() != null
                && pgRequest.getMode() != null && pgRequest.getChargeTotal() != null
                && pgRequest.getCurrency() != null && pgRequest.getMerchantTransactionId() != null
                && pgRequest.getOid() != null && pgRequest.getResponseSuccessURL() != null
                && pgRequest.getResponseFailURL() != null && pgRequest.getLanguage() != null &&
                pgRequest.getPgUrl() != null) {
            // A single script sets each form input by element id, points the form's action at the
            // gateway URL and clicks the submit element. The resulting POST to the gateway
            // therefore happens inside the WebView.
            final String javascript = "javascript: {" +
                    "document.getElementById('type').value = '" + pgRequest.getTxnType() + "';" +
                    "document.getElementById('timeZone').value = '" + pgRequest.getTimeZone() + "';"
                    + "document.getElementById('txnDateTime').value = '" + pgRequest.getTxnDateTime() + "';"
                    + "document.getElementById('hashAlgorithm').value = '" + pgRequest.getHashAlgorithm() + "';"
                    + "document.getElementById('hash').value = '" + pgRequest.getHash() + "';"
                    + "document.getElementById('storeName').value = '" + pgRequest.getStoreName() + "';"
                    + "document.getElementById('mode').value = '" + pgRequest.getMode() + "';"
                    + "document.getElementById('chargeTotal').value = '" + pgRequest.getChargeTotal() + "';"
                    + "document.getElementById('currency').value = '" + pgRequest.getCurrency() + "';"
                    + "document.getElementById('merchantTransactionId').value = '" + pgRequest.getMerchantTransactionId() + "';"
                    + "document.getElementById('oid').value = '" + pgRequest.getOid() + "';"
                    + "document.getElementById('responseSuccessURL').value = '" + pgRequest.getResponseSuccessURL() + "';"
                    + "document.getElementById('responseFailURL').value = '" + pgRequest.getResponseFailURL() + "';"
                    + "document.getElementById('language').value = '" + pgRequest.getLanguage()
                    + "';var frms = document.getElementById('pgRequestForm');"
                    + "frms.action = '" + pgRequest.getPgUrl() + "';"
                    + "var submit = document.getElementById('submit_value');"
                    + "submit.click(); };";

            // evaluateJavascript exists from API 19. Older versions run the same script by loading
            // it as a javascript: URL. The callback only logs the script's return value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                pgWebView.evaluateJavascript(javascript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.d(tag, "Values is " + s);
                    }
                });
            } else {
                pgWebView.loadUrl(javascript);
            }

            // Set on both API paths, right after the script is dispatched.
            isFirstHtmlpageRendered = true;

        } else {
            AppToast.makeAppText(PaymentGatewayActivity.this, getString(R.string.some_thing_went_wrong)).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //When the user leaves the payment status screen, navigate to the home screen.
        if (resultCode == RESULT_OK && requestCode == PAYMENT_STATUS_REQUEST_CODE) {
            Intent intent = new Intent(this, HomeActivity.class);
            // If HomeActivity is already in the task, CLEAR_TOP finishes the activities above it,
            // including this gateway screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}

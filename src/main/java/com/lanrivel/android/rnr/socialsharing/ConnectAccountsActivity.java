/*
 * Drives the connect flow in three steps. onCreate reads the intent extras and closes at once when
 * there is no connect URL. fetchRedirectUrl asks SocialAccountsPresenter for the provider page,
 * and loadProviderPage shows it in a WebView whose client watches page hosts. connected() then
 * ends the flow, first re-sharing through the presenter when a share is attached. The leftServer
 * and finished flags are shared between the WebView client and the presenter callbacks, and
 * finished makes the ending run at most once.
 */
package com.lanrivel.android.rnr.socialsharing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;

/**
 * Connects a social account. The server's connect URL ("social_accouts_url") answers with the
 * provider's sign-in page, which is shown in a WebView. When the provider sends the WebView back to
 * the server's host the account is connected: the screen returns RESULT_OK with
 * "social_accout_id", and re-posts the share it was opened for ("sharing_content").
 */
public class ConnectAccountsActivity extends AppCompatActivity {

    private static final String TAG = "ConnectAccountsActivity";
    private String connectUrl;
    /**
     * Defaults to -1 when the extra is missing, and is handed back unchanged in the result.
     */
    private int socialAccountId;
    private SharingContent sharingContent;
    private SocialAccountsPresenter socialAccountsPresenter;
    private View progress;
    /**
     * leftServer turns true on the first page outside the server's host, so the opening server
     * page is not mistaken for the return. finished guards connected() and also silences failures
     * that arrive late.
     */
    private boolean leftServer, finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_accounts);
        connectUrl = getIntent().getStringExtra("social_accouts_url");
        socialAccountId = getIntent().getIntExtra("social_accout_id", -1);
        sharingContent = (SharingContent) getIntent().getSerializableExtra("sharing_content");
        socialAccountsPresenter = new SocialAccountsPresenter(this);
        progress = findViewById(R.id.progress);
        setToolBar();
        // Without a URL there is nothing to load and no host to compare against. The screen closes
        // with no result set, which the caller receives as RESULT_CANCELED.
        if (connectUrl == null) {
            finish();
            return;
        }
        fetchRedirectUrl();
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Read right after setSupportActionBar, which supplies the action bar this call returns.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.connect);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void fetchRedirectUrl() {
        socialAccountsPresenter.connectAccount(connectUrl, new SocialAccountConnectResponse() {
            @Override
            public void success(String redirectUrl) {
                // An empty or missing redirect is handled like a server error: a toast is shown
                // and the screen closes with no result.
                if (redirectUrl == null || redirectUrl.isEmpty()) {
                    Toast.makeText(ConnectAccountsActivity.this, R.string.some_thing_went_wrong, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    loadProviderPage(redirectUrl);
                }
            }

            @Override
            public void alreadyConnected() {
                // When the account is connected already, no page is shown and the flow ends as if
                // the provider had redirected back.
                connected();
            }

            @Override
            public void failed(VolleyError error) {
                // A failure that arrives after connected() has run is ignored, so it cannot show
                // an error or close the screen a second time.
                if (!finished) {
                    Methods.onServerError(error, ConnectAccountsActivity.this);
                    finish();
                }
            }
        });
    }

    private void loadProviderPage(String url) {
        // Cookies are cleared first so the provider page does not start with a leftover session.
        CookieManager.getInstance().removeAllCookies(null);
        // The host is taken from connectUrl, not from the redirect URL, because the return is
        // detected by coming back to the server's host.
        final String serverHost = Uri.parse(connectUrl).getHost();
        WebView webView = findViewById(R.id.connect_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
                String host = Uri.parse(url).getHost();
                // Hosts are compared ignoring case, and a URL with no host counts as leaving the
                // server. Example: the server page loads and nothing happens; the provider's login
                // page sets leftServer; the provider's redirect to the server host then stops the
                // load and calls connected().
                if (host != null && host.equalsIgnoreCase(serverHost)) {
                    // Back on the server after the provider: the redirect that ends the connect.
                    if (leftServer) {
                        // Loading is stopped so the server page at the end of the redirect is
                        // never shown.
                        view.stopLoading();
                        connected();
                    }
                } else {
                    leftServer = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
                Logger.d(TAG, "loaded " + url);
            }
        });
        webView.loadUrl(url);
    }

    private void connected() {
        if (finished) return;
        finished = true;
        if (sharingContent == null) {
            returnConnected();
            return;
        }
        // The share that found the account disconnected goes out again, to the same account; the
        // screen closes once it has an answer.
        socialAccountsPresenter.shareFeedOnSocial(connectUrl + "/post", sharingContent, new FeedShareResponse() {
            @Override
            public void success(String message) {
                // The string concatenation turns a null message into the text "null" instead of
                // passing null.
                Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                returnConnected();
            }

            @Override
            public void disconnected() {
            }

            @Override
            public void failed(VolleyError error) {
                Logger.e(TAG, "share after connect failed " + error);
                // A failed share still returns RESULT_OK, because the account itself is connected
                // by this point.
                returnConnected();
            }
        });
    }

    private void returnConnected() {
        Intent result = new Intent();
        // The id received in the intent, or -1 if the intent gave none.
        result.putExtra("social_accout_id", socialAccountId);
        setResult(RESULT_OK, result);
        finish();
    }
}

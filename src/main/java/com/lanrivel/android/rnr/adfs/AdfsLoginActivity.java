/*
 * Shows a sign-in web page in a WebView and returns a token to the activity that started it.
 * onCreate sets up the toolbar and reads the target URL and the employee id from the launching
 * intent. It then wipes all WebView cookies and loads the page. The WebView client watches each
 * navigation. When a URL contains one of three callback paths, the matching handler takes a token
 * from the query, puts it with the stored employee id into a result intent, sets RESULT_OK and
 * finishes. mEmailId is the state that links the launch step to those three handlers.
 */
package com.lanrivel.android.rnr.adfs;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Logger;

public class AdfsLoginActivity extends AppCompatActivity {

    private final static String TAG=AdfsLoginActivity.class.getSimpleName();
    /**
     * Assigned only in loadUrl, so it stays null if the intent carried no URL.
     */
    WebView mAdfsWebView;
    /**
     * Holds the employeeId extra; each of the three handlers echoes it back in its result intent.
     */
    String mEmailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adfs_webview);
        configWebview();
    }

    private void configWebview() {
        setToolBar();
        String url= getIntent().getStringExtra("adfs_url");
        mEmailId= getIntent().getStringExtra("employeeId");

        // Cookies are cleared before the first load so the sign-in page starts without any earlier
        // session; this runs even when the URL is missing.
        clearCookies();

        if (url!=null){
            loadUrl(url);
        }else{
            // With no URL nothing is loaded and finish is not called, so the activity stays open
            // until the user backs out.
            Logger.e(TAG,"url is null");
        }

    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white_text));
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    public void loadUrl(String url) {
        mAdfsWebView = (WebView) findViewById(R.id.adfs_webview);
        mAdfsWebView.getSettings().setBuiltInZoomControls(true);
        mAdfsWebView.getSettings().setDisplayZoomControls(false);
        mAdfsWebView.getSettings().setJavaScriptEnabled(true);
        mAdfsWebView.getSettings().setDomStorageEnabled(true);

        // Remote inspection of the page is turned on only for debuggable builds, and only from
        // KitKat, where this API first exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        mAdfsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the path is logged, the query carries session tokens
                Logger.d(TAG,"" + Uri.parse(url).getPath());
                // The checks run in this order and the first match wins, so a URL holding more
                // than one path goes to the earliest handler. The super result is still returned
                // after the handler has called finish.
                if (url.contains("/myperks/sso/redirect")) {
                   redirectMyPerksSSO(url);
                } else if (url.contains("/app/auth-response/reauth")) {
                    reauthApp(url);
                } else if(url.contains("/app/auth-response/redirect")){
                    redirectApp(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mAdfsWebView.loadUrl(url);
    }

    private void redirectApp(String url) {
        Logger.d(TAG, "method begins here");
        // Removing every '#' lets a value placed after a fragment marker be read as a query, e.g.
        // …/redirect#?t=abc becomes …/redirect?t=abc and t is abc; when t is absent the extra is
        // null.
        Uri uri = Uri.parse(url.replace("#", ""));
        String token = uri.getQueryParameter("t");
        Logger.d(TAG, "/app/auth-response/redirect REAUTH_TOKEN received");
        Intent intent=new Intent();
        intent.putExtra("employeeId", mEmailId);
        intent.putExtra("reauth-token",token);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void redirectMyPerksSSO(String url) {
        Uri uri = Uri.parse(url.replace("#", ""));
        // Parsed the same way as in redirectApp, but the t value is returned under session_id
        // instead of reauth-token.
        String sessionId = uri.getQueryParameter("t");
        Logger.d(TAG, "session id received");
        Intent intent=new Intent();
        intent.putExtra("session_id",sessionId);
        intent.putExtra("employeeId", mEmailId);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void reauthApp(String url) {
        Uri uri = Uri.parse(url.replace("#", ""));
        // This callback carries its token in reauthToken rather than t, yet it is returned under
        // the same reauth-token key that redirectApp uses.
        String token = uri.getQueryParameter("reauthToken");
        Logger.d(TAG, "/app/auth-response/reauth REAUTH_TOKEN received");
        Intent intent=new Intent();
        intent.putExtra("reauth-token",token);
        intent.putExtra("employeeId", mEmailId);
        setResult(RESULT_OK,intent);
        finish();
    }

    public void clearCookies() {
        // From API 22 the CookieManager calls are enough; older versions start CookieSyncManager,
        // clear the cookies, then stop and sync so the removal is written out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key, which closes the activity without this code setting
        // any result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

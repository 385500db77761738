/*
 * Shows a web page whose address arrives in the "ucat_url" intent extra, inside a WebView, after
 * first clearing all stored cookies. onCreate builds a progress dialog and calls configWebview.
 * configWebview sets up the toolbar, clears cookies and calls loadUrl when the extra is present.
 * loadUrl configures the WebView and attaches a client that shows the shared dialog when each page
 * starts and dismisses it when the page finishes. Cancel in the toolbar and the home action both
 * close the screen, and onDestroy dismisses any dialog still showing.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;

public class UcatWebViewActivity extends AppCompatActivity {

    private static String tag = "UcatWebViewActivity";
    /**
     * One dialog serves every page load; it is created in onCreate before configWebview, which is
     * why showDialog can rely on it during the first load.
     */
    private Dialog dialog;
    WebView mwebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucat_layout);

        dialog = Methods.createProgressDailogue(this, getString(R.string.please_wait));

        configWebview();
    }

    /**
     * This method is used to initialize the Toolbar references and toolbar click events.
     */
    private void setToolBarRef() {
        TextView done_textView = (TextView) findViewById(R.id.done_text_view);
        TextView cancel_textView = (TextView) findViewById(R.id.cancel_text_view);
        TextView screenTitle_textView = (TextView) findViewById(R.id.screen_title_text_view);

        // The done action is hidden and the title is blank, so cancel is the only toolbar control
        // that does anything.
        done_textView.setVisibility(View.GONE);
        done_textView.setText("");

        cancel_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        screenTitle_textView.setText("");
    }

    /**
     * Sets up the toolbar, clears cookies and loads the url passed in the intent.
     */
    private void configWebview() {
        setToolBarRef();
        String ucatUrl = getIntent().getStringExtra("ucat_url");
        // Cookies are cleared before the page loads, so the page starts without cookies from
        // earlier sessions in this app's WebView.
        clearCookies();
        if (ucatUrl != null) {
            loadUrl(ucatUrl);
        } else {
            Logger.e(tag, "url is null");
        }
    }

    /**
     * This method is used to clear the cookies.
     */
    public void clearCookies() {
        // From API 22 the asynchronous removeAllCookies is used and flush persists the change.
        // Older versions wrap the removal in a CookieSyncManager session, then sync to write it
        // out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Logger.d(tag, "Clear cookies");
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    public void loadUrl(String url) {
        mwebView = (WebView) findViewById(R.id.adfs_webview);
        mwebView.getSettings().setBuiltInZoomControls(true);
        mwebView.getSettings().setDisplayZoomControls(false);
        // JavaScript and DOM storage are enabled for the loaded page.
        mwebView.getSettings().setJavaScriptEnabled(true);
        mwebView.getSettings().setDomStorageEnabled(true);
        mwebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each navigation, including redirects, shows the dialog again, and the matching
                // onPageFinished dismisses it.
                showDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(tag, "" + url);
                // Returning the default result leaves every navigation inside this WebView; the
                // URL is only logged.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
            }
        });

        // The dialog is shown before loading begins, so it is visible even before the first
        // onPageStarted callback arrives.
        showDialog();
        mwebView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDialog() {
        // Skipping show while the activity is finishing avoids opening a dialog window for an
        // activity that is closing.
        if (dialog != null && !this.isFinishing()) {
            dialog.show();
        }
    }

    private void dismissDialog() {
        // dismiss is called only when the dialog is actually showing and the activity is still
        // alive.
        if (dialog != null && dialog.isShowing() && !this.isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here, before super.onDestroy, keeps the dialog window from outliving the
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

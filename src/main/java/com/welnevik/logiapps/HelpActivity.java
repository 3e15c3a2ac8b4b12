/*
 * Shows the user manual in a WebView once a login request completes. onCreate only sets the layout
 * and starts LoginRequest. onRequestComplete then disables caching, refreshes the global cookie
 * manager and loads the manual URL. Back steps through the web history first.
 */
package com.welnevik.logiapps;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnevik.logiapps.request.LogiappsCookieManager;
import com.welnevik.logiapps.request.LoginRequest;
import com.welnevik.logiapps.request.RemoteRequest;
import com.welnevik.logiapps.utilities.Util;

public class HelpActivity extends LogiAppsFragmentActivity implements RemoteRequest.RequestObserver {
    /**
     * Stays null until the request completes, which is why onBackPressed checks it.
     */
    WebView webView = null;


    @Override
    public void onRequestComplete(RemoteRequest request) {
        webView = (WebView)findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Runs before loadUrl, so the page request uses the refreshed cookies.
        LogiappsCookieManager.INSTANCE.updateGlobalManager(this);

        WebViewClient webViewClient = new LogiappsWebViewClient();

        webView.setWebViewClient(webViewClient);
        webView.loadUrl(Util.getUserManualUrl(this) +
                   getString(R.string.page_user_manual));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.help);
        makeRemoteRequest(new LoginRequest(this));
    }

    private class LogiappsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link inside the same WebView and returns true, so no other app handles it.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Check if we can go back on the web view
        if (webView!=null && webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

}

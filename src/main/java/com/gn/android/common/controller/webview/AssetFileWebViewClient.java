package com.gn.android.common.controller.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gn.common.exception.ArgumentNullException;

/**
 * A web view client for pages of the app's assets: it hands every uri the web view is asked to load, and the end
 * of each page load, to its listener.
 */
public class AssetFileWebViewClient extends WebViewClient {

    /**
     * The listener of the events. May be <code>null</code>.
     */
    public AssetFileWebViewClientListener listener;

    public AssetFileWebViewClient(final Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (this.listener == null) {
            return false;
        }
        this.listener.onAssetFileWebViewClientUriRequest(this, Uri.parse(url));
        return true;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        if (this.listener != null) {
            this.listener.onAssetFileWebViewClientPageFinishedLoading(view);
        }
    }
}

package com.gn.android.common.controller.webview;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Receives the events of an {@link AssetFileWebViewClient}.
 */
public interface AssetFileWebViewClientListener {

    /**
     * Called when the web view is asked to load another uri, such as a link the user clicked.
     */
    void onAssetFileWebViewClientUriRequest(AssetFileWebViewClient client, Uri uri);

    /**
     * Called when the web view has finished loading a page.
     */
    void onAssetFileWebViewClientPageFinishedLoading(WebView view);
}

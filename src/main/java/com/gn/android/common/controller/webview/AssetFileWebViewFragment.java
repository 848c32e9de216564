/*
 * Displays a URI in a WebView inflated from R.layout.fragment_webview and keeps the fragment title
 * in step with it. openUri may be called before or after the view exists: it stores the URI,
 * refresh loads it only once webView is set, and onCreateViewDelegate calls refresh again. Link
 * clicks come back through AssetFileWebViewClientListener, where file URIs stay in the view and
 * others go to an external app. Back presses walk the page history.
 */
package com.gn.android.common.controller.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.gn.android.common.R;
import com.gn.android.common.controller.BaseFragment;
import com.gn.common.exception.ArgumentNullException;

/**
 * Dieses Fragment zeigt Webseiten an.
 * 
 */
public class AssetFileWebViewFragment
        extends BaseFragment
        implements View.OnKeyListener, AssetFileWebViewClientListener {

    private LinearLayout containerView;
    private WebView      webView;
    /**
     * Last URI requested through openUri, kept so it can be loaded when the view is created later.
     */
    private Uri          uri;

    public AssetFileWebViewFragment() {
        setTitle("Webpage");
    }

    public final void openUri(final Uri uri, final String title) {
        if (uri == null) {
            throw new ArgumentNullException();
        }
        if (title == null) {
            throw new ArgumentNullException();
        }

        this.uri = uri;
        setTitle(title);

        this.refresh();
    }

    /**
     * Both fields must be set. For example, openUri called before the view exists only stores the
     * URI, and the load happens later in onCreateViewDelegate.
     */
    private void refresh() {
        if ((this.webView != null) && (this.uri != null)) {
            this.webView.loadUrl(this.uri.toString());
        }
    }

    @Override
    public final View onCreateViewDelegate(final LayoutInflater inflater, final ViewGroup container) {
        final LinearLayout containerView = (LinearLayout) inflater.inflate(R.layout.fragment_webview, container, false);
        if (containerView == null) {
            throw new ArgumentNullException();
        }
        this.containerView = containerView;

        final AssetFileWebViewClient assetFileWebViewClient = new AssetFileWebViewClient(this.getContext());
        assetFileWebViewClient.listener = this;

        final WebView webView = (WebView) containerView.findViewById(R.id.fragment_asset_file_webview);
        // Colour 0 is fully transparent, so the layout behind the page shows through.
        webView.setBackgroundColor(0);
        webView.setOnKeyListener(this);
        webView.setWebViewClient(assetFileWebViewClient);

        if (webView == null) {
            throw new ArgumentNullException();
        }
        this.webView = webView;

        this.refresh();

        return containerView;
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the URL currently shown, which after link navigation can differ from the last URI
        // given to openUri.
        bundle.putString("lastURL", this.webView.getUrl());
    }

    @Override
    public final void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            final String lastUrlString = savedInstanceState.getString("lastURL");
            if (lastUrlString != null) {
                final Uri uri = Uri.parse(lastUrlString);
                // Reopening goes through openUri, so the restored page keeps the current title and
                // is reloaded via refresh.
                this.openUri(uri, title);
            }
        }
    }

    @Override
    public final void onAssetFileWebViewClientUriRequest(final AssetFileWebViewClient client, final Uri uri) {
        if (client == null) {
            throw new ArgumentNullException();
        }
        if (uri == null) {
            throw new ArgumentNullException();
        }

        final Context context = this.getContext();

        // Only the file scheme is loaded in place. Any other scheme, such as https or mailto, is
        // handed to whichever app answers an ACTION_VIEW intent for it.
        if (uri.getScheme().equals("file")) {
            this.webView.loadUrl(uri.toString());
        } else {
            final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    @Override
    public final void onAssetFileWebViewClientPageFinishedLoading(final WebView view) {
        // Only an empty title is replaced. openUri(uri, "") lets the loaded page's own title
        // become the fragment title, while the default "Webpage" or any other given title is kept.
        if (title.isEmpty()) {
            setTitle(view.getTitle());
        }
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        boolean eventConsumed = false;

        // Back is consumed only while the web view has history to go back to. Otherwise false lets
        // the key reach the activity. One press sends a key-down and a key-up; only the key-down
        // goes back a page.
        if ((view.getId() == this.webView.getId()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (this.webView.canGoBack()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    this.webView.goBack();
                }
                eventConsumed = true;
            }
        }

        return eventConsumed;
    }
}

/*
 * STAND-IN: not the Google Mobile Ads SDK. It is a plain local replacement written for this project, with only the
 * members the app calls. An ad service is not rebuilt here: AdView serves no ads, so every loadAd reports a failure
 * code to its listener (invalid request without an ad unit id, network error without a connected network, else no
 * fill).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner view. Its loads are answered on the main thread, as the real view does.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @SuppressWarnings("deprecation")
    public void loadAd(AdRequest request) {
        final int errorCode;
        if (request == null || adUnitId == null || adSize == null || destroyed) {
            errorCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
        } else {
            ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            errorCode = network != null && network.isConnected() ? AdRequest.ERROR_CODE_NO_FILL : AdRequest.ERROR_CODE_NETWORK_ERROR;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        destroyed = true;
    }
}

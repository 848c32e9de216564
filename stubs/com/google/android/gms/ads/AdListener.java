/*
 * STAND-IN: not the Google Mobile Ads SDK. It is a plain local replacement written for this project, with only the
 * members the app calls. An ad service is not rebuilt here: AdView serves no ads, so every loadAd reports a failure
 * code to its listener (invalid request without an ad unit id, network error without a connected network, else no
 * fill).
 */
package com.google.android.gms.ads;

/**
 * Receives the load results of an {@link AdView}.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

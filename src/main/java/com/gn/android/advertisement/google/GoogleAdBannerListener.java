package com.gn.android.advertisement.google;

/**
 * Receives the load results of a Google ad view.
 */
public interface GoogleAdBannerListener {
    /**
     * @param errorCode The error code of {@link com.google.android.gms.ads.AdRequest}.
     */
    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();
}

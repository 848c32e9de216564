package com.gn.android.advertisement.google;

/**
 * Receives the load results of a Google ad view.
 */
public interface GoogleAdBannerListener {
    /**
     * @param error The error code of {@link com.google.android.gms.ads.AdRequest}.
     */
    void onAdFailedToLoad(int error);

    void onAdLoaded();
}

/*
 * STAND-IN: not the Google Mobile Ads SDK. It is a plain local replacement written for this project, with only the
 * members the app calls. An ad service is not rebuilt here: AdView serves no ads, so every loadAd reports a failure
 * code to its listener (invalid request without an ad unit id, network error without a connected network, else no
 * fill).
 */
package com.google.android.gms.ads;

/**
 * The size of a banner; -1 is the full width, -2 the height that fits the screen.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

/*
 * Forwards the two load callbacks of the Google ads SDK's AdListener to a GoogleAdBannerListener,
 * so banner code can react to them without subclassing AdListener. The other AdListener callbacks
 * are not overridden.
 */
package com.gn.android.advertisement.google;

import com.gn.common.exception.ArgumentNullException;
import com.google.android.gms.ads.AdListener;

/**
 * Hands the load results of a Google ad view to a {@link GoogleAdBannerListener}.
 */
public final class GoogleAdBannerListenerAdapter extends AdListener {
    private final GoogleAdBannerListener listener;

    public GoogleAdBannerListenerAdapter(GoogleAdBannerListener listener) {
        if (listener == null)
            throw new ArgumentNullException();
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.listener.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        this.listener.onAdLoaded();
    }
}

/*
 * Wraps a primary banner and a fallback banner, and load asks the primary first. When the primary
 * fails, it is hidden and the fallback is shown and loaded. Both children report to this view as
 * its listener. Whichever child receives an ad becomes the only visible one, and its ad is passed
 * on. A failure of the fallback becomes this view's own failure.
 */
package com.gn.android.advertisement;

import android.content.Context;
import android.view.View;

import com.gn.common.exception.ArgumentNullException;

/**
 * A banner that shows its banner list, and its offline banner when none of the list's banners receives an ad.
 */
public class SequentialAdBannerView extends AdBannerView implements AdBannerView.Listener {

    private final AdBannerView banners;
    private final AdBannerView offlineBanner;

    /**
     * @param banners       The banners to show first.
     * @param offlineBanner The banner to show when they fail.
     */
    public SequentialAdBannerView(Context context, AdBannerView banners, AdBannerView offlineBanner) {
        // Passes false so that this view stays visible itself while its children handle their own
        // hiding.
        super(context, false);
        if (banners == null || offlineBanner == null)
            throw new ArgumentNullException();
        this.banners = banners;
        this.offlineBanner = offlineBanner;
        banners.addListener(this);
        offlineBanner.addListener(this);
        // The fallback stays hidden until the primary has failed.
        offlineBanner.setVisibility(GONE);
        addView(banners);
        addView(offlineBanner);
    }

    @Override
    public void load() {
        banners.load();
    }

    @Override
    public void onAdReceived(AdBannerView banner, View adView) {
        banners.setVisibility(banner == banners ? VISIBLE : GONE);
        offlineBanner.setVisibility(banner == offlineBanner ? VISIBLE : GONE);
        setLoaded(true);
        raiseOnAdReceivedEvent(adView);
    }

    @Override
    public void onAdReceiveFailed(AdBannerView banner, AdException error) {
        // Example: the primary fails, so the fallback is loaded; if the fallback then fails too,
        // the else branch raises the failure.
        if (banner == banners) {
            banners.setVisibility(GONE);
            offlineBanner.setVisibility(VISIBLE);
            offlineBanner.load();
        } else {
            setLoaded(false);
            raiseOnAdReceiveFailedEvent(error);
        }
    }

    @Override
    public void start() {
        banners.start();
        offlineBanner.start();
    }

    @Override
    public void pause() {
        banners.pause();
        offlineBanner.pause();
    }

    @Override
    public void destroy() {
        banners.destroy();
        offlineBanner.destroy();
        setLoaded(false);
    }

    @Override
    public void validatePermissions() {
        banners.validatePermissions();
    }
}

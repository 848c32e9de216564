/*
 * Tries a list of child banners one at a time until one of them receives an ad. Each child reports
 * back to this list as its listener. When the child being tried fails, the list moves on to the
 * next child. When a child succeeds, the list shows that child alone and raises its own received
 * event. When every child has failed, the list resets and raises its own failure.
 */
package com.gn.android.advertisement;

import android.content.Context;
import android.view.View;

import com.gn.common.exception.ArgumentNullException;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner made of a list of banners, tried in turn: it shows the first one that receives an ad, and fails when all
 * of them have failed.
 */
public class AdBannerList extends AdBannerView implements AdBannerView.Listener {

    private final List<AdBannerView> banners = new ArrayList<>();
    /**
     * Index of the child being tried; -1 means no round is running.
     */
    private int current = -1;

    public AdBannerList(Context context, boolean isHiddenUntilLoaded) {
        super(context, isHiddenUntilLoaded);
    }

    /**
     * Adds a banner at the end of the list.
     */
    public final void add(AdBannerView banner) {
        if (banner == null)
            throw new ArgumentNullException();
        banner.addListener(this);
        banner.setVisibility(GONE);
        banners.add(banner);
        addView(banner);
    }

    @Override
    public void load() {
        validatePermissions();
        // A running round or an ad already shown makes a repeated call do nothing.
        if (isLoaded() || current >= 0)
            return;
        loadNext();
    }

    private void loadNext() {
        current++;
        if (current < banners.size()) {
            banners.get(current).load();
        } else {
            // Example: with 3 children, the third failure raises current to 3, which is not below
            // 3, so current resets to -1 and the list fails.
            current = -1;
            raiseOnAdReceiveFailedEvent(new AdException("None of the " + banners.size() + " banners of the list received an ad."));
        }
    }

    @Override
    public void onAdReceived(AdBannerView banner, View adView) {
        for (AdBannerView other : banners)
            other.setVisibility(other == banner ? VISIBLE : GONE);
        setLoaded(true);
        raiseOnAdReceivedEvent(adView);
    }

    @Override
    public void onAdReceiveFailed(AdBannerView banner, AdException error) {
        banner.setVisibility(GONE);
        // Only the child being tried advances the round; a failure from any other child just hides
        // that child.
        if (current >= 0 && banners.get(current) == banner) {
            setLoaded(false);
            loadNext();
        }
    }

    @Override
    public void start() {
        for (AdBannerView banner : banners)
            banner.start();
    }

    @Override
    public void pause() {
        for (AdBannerView banner : banners)
            banner.pause();
    }

    @Override
    public void destroy() {
        for (AdBannerView banner : banners)
            banner.destroy();
        current = -1;
        setLoaded(false);
    }

    @Override
    public void validatePermissions() {
        for (AdBannerView banner : banners)
            banner.validatePermissions();
    }
}

package com.gn.android.advertisement;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.gn.common.exception.ArgumentNullException;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the ad banners: a view that loads an ad and shows it, and tells its listeners whether an ad has been
 * received or its reception failed.
 */
public abstract class AdBannerView extends FrameLayout {

    /**
     * Receives the events of an ad banner.
     */
    public interface Listener {
        void onAdReceived(AdBannerView banner, View adView);

        void onAdReceiveFailed(AdBannerView banner, AdException error);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final boolean isHiddenUntilLoaded;
    private boolean loaded;
    private boolean needsInternet;
    private boolean googleAdvertisingIdCompliant;
    private boolean adCategoryFilteringSupported;

    /**
     * @param isHiddenUntilLoaded <code>true</code> if the banner stays hidden until it has received an ad.
     */
    public AdBannerView(Context context, boolean isHiddenUntilLoaded) {
        super(context);
        this.isHiddenUntilLoaded = isHiddenUntilLoaded;
        if (isHiddenUntilLoaded)
            setVisibility(GONE);
    }

    /**
     * Requests an ad, after validating the permissions.
     */
    public abstract void load();

    /**
     * Starts or resumes the banner, when its activity resumes.
     */
    public abstract void start();

    /**
     * Pauses the banner, when its activity pauses.
     */
    public abstract void pause();

    /**
     * Frees the banner's resources, when its activity ends.
     */
    public abstract void destroy();

    /**
     * @throws AdException If the app lacks a permission that the banner needs.
     */
    public abstract void validatePermissions();

    public boolean isLoaded() {
        return loaded;
    }

    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    protected void setNeedsInternet(boolean needsInternet) {
        this.needsInternet = needsInternet;
    }

    protected void setGoogleAdvertisingIdCompliant(boolean googleAdvertisingIdCompliant) {
        this.googleAdvertisingIdCompliant = googleAdvertisingIdCompliant;
    }

    protected void setAdCategoryFilteringSupported(boolean adCategoryFilteringSupported) {
        this.adCategoryFilteringSupported = adCategoryFilteringSupported;
    }

    public void addListener(Listener listener) {
        if (listener == null)
            throw new ArgumentNullException();
        listeners.add(listener);
    }

    /**
     * Shows the banner and tells the listeners that an ad has been received.
     */
    protected void raiseOnAdReceivedEvent(View adView) {
        setVisibility(VISIBLE);
        for (Listener listener : new ArrayList<>(listeners))
            listener.onAdReceived(this, adView);
    }

    /**
     * Hides the banner, if it stays hidden until loaded, and tells the listeners that no ad has been received.
     */
    protected void raiseOnAdReceiveFailedEvent(AdException error) {
        if (isHiddenUntilLoaded)
            setVisibility(GONE);
        for (Listener listener : new ArrayList<>(listeners))
            listener.onAdReceiveFailed(this, error);
    }
}

package com.gn.android.marketing.controller.advertisement;

import android.content.Context;

import com.gn.android.advertisement.AdBannerView;
import com.gn.android.marketing.controller.app.DeveloperAppsView;

/**
 * The offline banner: it shows the developer's apps, which need no network; a click on an app opens its store page.
 */
public class DeveloperAppsAdBannerView extends AdBannerView {

    private final DeveloperAppsView appsView;

    public DeveloperAppsAdBannerView(Context context) {
        super(context, false);
        this.appsView = new DeveloperAppsView(context);
        this.appsView.setOrientation(DeveloperAppsView.HORIZONTAL);
        addView(this.appsView);
    }

    @Override
    public void load() {
        setLoaded(true);
        raiseOnAdReceivedEvent(this.appsView);
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        setLoaded(false);
    }

    @Override
    public void validatePermissions() {
    }
}

package com.gn.android.advertisement;

import android.os.Bundle;
import android.view.ViewGroup;

import com.gn.android.common.controller.BaseActivity;

/**
 * An activity with an ad banner: after its creation, the banner of {@link #createAdBannerView()} is put into the
 * view of {@link #createAdContainerView()} and loaded, when {@link #isAdViewEnabled} has been set; the banner then
 * follows the activity's resume, pause and end.
 */
public abstract class BaseAdActivity extends BaseActivity {

    /**
     * Whether the activity shows its banner. Subclasses set it in {@link #onCreateDelegate(Bundle)}.
     */
    protected boolean isAdViewEnabled;

    /**
     * The banner, made after the activity's creation.
     */
    protected AdBannerView adView;

    /**
     * @return The banner of the activity.
     */
    protected abstract AdBannerView createAdBannerView();

    /**
     * @return The view the banner is put into.
     */
    protected abstract ViewGroup createAdContainerView();

    @Override
    protected void onBeforeCreateDelegate() {
    }

    @Override
    protected void onCreateDelegate(Bundle savedInstanceState) {
    }

    @Override
    protected void onAfterCreateDelegate() {
        final AdBannerView banner = createAdBannerView();
        this.adView = banner;
        if (this.isAdViewEnabled) {
            createAdContainerView().addView(banner);
            banner.load();
        }
    }

    @Override
    protected void onResumeDelegate() {
        if (this.isAdViewEnabled && this.adView != null)
            this.adView.start();
    }

    @Override
    protected void onPauseDelegate() {
        if (this.isAdViewEnabled && this.adView != null)
            this.adView.pause();
    }

    @Override
    protected void onDestroyDelegate() {
    }

    @Override
    protected void freeResources() {
        if (this.adView != null)
            this.adView.destroy();
    }
}

/*
 * A banner that requests no ad and raises no event: its constructor hides it until it is loaded,
 * and with no ad it stays hidden and empty.
 */
package com.gn.android.advertisement;

import android.content.Context;

/**
 * A banner that shows nothing, for screens without ads.
 */
public class MockAdBannerView extends AdBannerView {

    public MockAdBannerView(Context context) {
        super(context, true);
    }

    @Override
    public void load() {
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void validatePermissions() {
    }
}

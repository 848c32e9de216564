/*
 * Supplies the two pages of a fragment pager: position 0 is a new RateFragment, and any other
 * position is a new DeveloperAppsFragment. Each page title is read from the title field of a
 * freshly built fragment.
 */
package com.gn.android.marketing.controller;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gn.android.common.controller.BaseFragment;
import com.gn.android.marketing.controller.app.DeveloperAppsFragment;
import com.gn.android.marketing.controller.rate.RateFragment;

/**
 * The pages of the end screen: the rate page and the developer apps page, titled by their fragments.
 */
public final class MarketingPagerAdapter extends FragmentPagerAdapter {

    public MarketingPagerAdapter(final Context context, final FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(final int position) {
        return position == 0 ? new RateFragment() : new DeveloperAppsFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // A fresh fragment is built here only to read its title, so the title has to be set right
        // after construction, before any lifecycle callback runs.
        return ((BaseFragment) getItem(position)).title;
    }
}

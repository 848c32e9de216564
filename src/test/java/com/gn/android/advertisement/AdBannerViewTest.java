/*
 * Robolectric tests of ad banners. They check that a sequential banner falls back from the Google
 * banners to the offline developer apps banner, that Google error codes map to exceptions and log
 * entries, and that loading checks permissions first. A listener helper collects each failure a
 * banner reports, so the tests can count and inspect them.
 */
package com.gn.android.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;

import com.gn.android.advertisement.google.GoogleAdBannerView;
import com.gn.android.advertisement.google.GoogleNetworkAdException;
import com.gn.android.advertisement.google.GoogleNoFillAdException;
import com.gn.android.flashlight.controller.advertisement.DefaultAdBannerList;
import com.gn.android.marketing.controller.advertisement.DeveloperAppsAdBannerView;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdBannerViewTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Registers a listener that ignores successes and appends each reported failure to the
     * returned list, which keeps filling as the banner fails later.
     */
    private static List<AdException> failures(AdBannerView banner) {
        List<AdException> failures = new ArrayList<>();
        banner.addListener(new AdBannerView.Listener() {
            @Override public void onAdReceived(AdBannerView source, View adView) { }
            @Override public void onAdReceiveFailed(AdBannerView source, AdException error) { failures.add(error); }
        });
        return failures;
    }

    @Test
    public void theOfflineBannerShowsWhenTheGoogleBannerFails() {
        DefaultAdBannerList googleBanners = new DefaultAdBannerList(context);
        DeveloperAppsAdBannerView offline = new DeveloperAppsAdBannerView(context);
        SequentialAdBannerView view = new SequentialAdBannerView(context, googleBanners, offline);
        List<AdException> googleFailures = failures(googleBanners);

        // Loading only starts the request. The offline banner stays hidden until the queued
        // main-looper work runs and the Google banners report their failure.
        view.load();
        assertEquals(View.GONE, offline.getVisibility());
        ShadowLooper.idleMainLooper();

        // One failure from the Google list hides that list and shows the offline banner, which
        // then marks the sequential view as loaded.
        assertEquals(1, googleFailures.size());
        assertEquals(View.GONE, googleBanners.getVisibility());
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertTrue(view.isLoaded());
    }

    @Test
    public void googleErrorCodesGiveTheirExceptionsAndOnlyUnexpectedOnesAreLogged() {
        GoogleAdBannerView banner = new GoogleAdBannerView(context, "unit");
        List<AdException> failures = failures(banner);
        // Feeds network, no-fill, internal, invalid-request and an unknown code 99 straight into
        // the failure callback, in that order, so the failures line up by index.
        for (int code : Arrays.asList(AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_NO_FILL, AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST, 99))
            banner.onAdFailedToLoad(code);

        assertTrue(failures.get(0) instanceof GoogleNetworkAdException);
        assertTrue(failures.get(1) instanceof GoogleNoFillAdException);
        assertTrue(failures.get(2).getMessage().contains("internal error"));
        assertTrue(failures.get(3).getMessage().contains("invalid request"));
        assertTrue(failures.get(4).getMessage().endsWith("error code: 99"));
        // Network and no-fill failures are expected and leave no log entry, while each of the
        // other three codes leaves one entry under the class name.
        assertEquals(3, ShadowLog.getLogsForTag(GoogleAdBannerView.class.getName()).size());
        assertFalse(banner.isLoaded());
    }

    @Test
    public void loadingNeedsTheNetworkPermissions() {
        // Rewrites the package's requested permissions to hold only ACCESS_NETWORK_STATE, so
        // INTERNET is missing when load checks them.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.requestedPermissions = new String[]{Manifest.permission.ACCESS_NETWORK_STATE};
        try {
            new DefaultAdBannerList(context).load();
            fail();
        } catch (AdException expected) {
            assertTrue(expected.getMessage().contains("INTERNET"));
        }
    }
}

package com.gn.android.common.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInitActivityTest {
    @Test
    public void firstStartShowsTheLicense() {
        AppInitActivity activity = Robolectric.buildActivity(AppInitActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicenseAgreementActivity.class.getName(), next.getComponent().getClassName());
    }
}

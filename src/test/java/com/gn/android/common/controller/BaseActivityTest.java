/*
 * Robolectric tests of usage statistics in the ChangelogActivity lifecycle. With tracking enabled,
 * setup turns on Firebase collection and starts a Flurry session, and stopping the activity ends
 * that session. Without tracking, neither happens. The helpers read the Flurry log tag and the
 * collection flag stored in the firebase_analytics preferences.
 */
package com.gn.android.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gn.android.common.model.setting.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private static List<String> flurryLog() {
        return ShadowLog.getLogsForTag("FlurryAgent").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static boolean firebaseCollection() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE).getBoolean("collection_enabled", false);
    }

    @Test
    public void usageStatisticsStartAndEndAFlurrySessionAndEnableFirebase() {
        // Tracking is enabled before the activity is built, because the session starts during
        // setup.
        new Settings(RuntimeEnvironment.getApplication()).getIsUsageStatisticsTrackingEnabled().write(true);
        ActivityController<ChangelogActivity> controller = Robolectric.buildActivity(ChangelogActivity.class).setup();
        assertTrue(firebaseCollection());
        assertEquals(1, flurryLog().size());
        // The start message names the activity class and carries the key flurry-api-key.
        assertTrue(flurryLog().get(0).startsWith("session started: " + ChangelogActivity.class.getName() + " key=flurry-api-key"));
        controller.pause().stop();
        assertTrue(flurryLog().get(1).startsWith("session ended: " + ChangelogActivity.class.getName()));
    }

    @Test
    public void withoutUsageStatisticsThereIsNoSession() {
        // Tracking stays at its default here, which these assertions show to be off.
        Robolectric.buildActivity(ChangelogActivity.class).setup().pause().stop();
        assertFalse(firebaseCollection());
        assertTrue(flurryLog().isEmpty());
    }
}

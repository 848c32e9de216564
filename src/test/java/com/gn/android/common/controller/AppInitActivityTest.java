/*
 * Robolectric tests of the start routing of AppInitActivity. The activity counts app starts in the
 * default shared preferences, then launches the license agreement, the changelog, the main
 * flashlight screen and the marketing end screen in turn, each only after the previous one returns
 * a result. Results are fed back through the shadow activity, and the tests check the stored
 * flags, the start count and date, and when the activity finishes.
 */
package com.gn.android.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gn.android.common.model.setting.Settings;
import com.gn.android.flashlight.controller.FlashlightActivity;
import com.gn.android.marketing.controller.MarketingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppInitActivityTest {
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void startRoutesLicenseChangelogMainAndEndScreenThenFinishes() {
        // setup runs the whole create, start and resume cycle, so one start is counted and the
        // first start date is stored at once.
        AppInitActivity activity = Robolectric.buildActivity(AppInitActivity.class).setup().get();
        assertEquals(1, preferences.getInt("app_start_count", 0));
        assertTrue(preferences.getLong("first_app_start_date", 0) > 0);

        // The license screen is started for a result. ACCEPTED stores the acceptance through
        // Settings and also under a key with the suffix .1.
        ShadowActivity.IntentForResult license = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LicenseAgreementActivity.class.getName(), license.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(license.intent, LicenseAgreementResultCode.ACCEPTED.id, null);
        assertTrue(new Settings(activity).getIsLicenseAccepted().read());
        assertTrue(preferences.getBoolean("is_license_accepted.1", false));

        Intent changelog = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangelogActivity.class.getName(), changelog.getComponent().getClassName());
        // The changelog is opened with its OK button shown, and a RESULT_OK from it clears the
        // changelog-visible setting.
        assertTrue(changelog.getBooleanExtra("SHOW_OK_BUTTON_KEY", false));
        shadowOf(activity).receiveResult(changelog, Activity.RESULT_OK, null);
        assertFalse(new Settings(activity).getIsChangelogVisible().read());

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashlightActivity.class.getName(), main.getComponent().getClassName());
        shadowOf(activity).receiveResult(main, Activity.RESULT_OK, null);

        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketingActivity.class.getName(), end.getComponent().getClassName());
        // A result from the end screen finishes the init activity, which ends the chain.
        shadowOf(activity).receiveResult(end, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationWhileTheMainScreenIsOpenNeitherCountsNorStartsItAgain() {
        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        // The license is marked accepted and the changelog hidden beforehand, so the first
        // activity started is the main screen.
        settings.getIsLicenseAccepted().write(true);
        settings.getIsChangelogVisible().write(false);
        ActivityController<AppInitActivity> controller = Robolectric.buildActivity(AppInitActivity.class).setup();
        Intent main = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FlashlightActivity.class.getName(), main.getComponent().getClassName());

        // Recreation keeps the count at 1 and starts nothing new. The result of the main screen
        // started before recreation still leads on to the end screen.
        controller.recreate();
        assertEquals(1, preferences.getInt("app_start_count", 0));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        shadowOf(controller.get()).receiveResult(main, Activity.RESULT_OK, null);
        assertEquals(MarketingActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondStartKeepsTheFirstStartDateAndDecliningEndsTheApp() {
        // A stored count of 3 and a start date of 42 give a count of 4 with the date kept.
        // Declining the license then finishes the activity without storing acceptance.
        preferences.edit().putInt("app_start_count", 3).putLong("first_app_start_date", 42L).commit();
        AppInitActivity activity = Robolectric.buildActivity(AppInitActivity.class).setup().get();
        assertEquals(4, preferences.getInt("app_start_count", 0));
        assertEquals(42L, preferences.getLong("first_app_start_date", 0));

        Intent license = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(license, LicenseAgreementResultCode.DECLINED.id, null);
        assertTrue(activity.isFinishing());
        assertFalse(new Settings(activity).getIsLicenseAccepted().read());
    }
}

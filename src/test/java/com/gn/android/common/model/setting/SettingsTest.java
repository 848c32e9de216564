/*
 * Checks the Settings model against the app's default shared preferences: defaults from resources
 * and manifest meta-data, the Flurry flag's dependence on usage statistics, and validation that
 * refuses bad values without storing them. It also covers keys suffixed with the version code for
 * the license and changelog flags, and a constructor that refuses to build when required meta-data
 * is missing.
 */
package com.gn.android.common.model.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Read directly so the tests can check the raw keys Settings writes, apart from its getters.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void defaultsComeFromResourcesAndManifestMetaData() {
        Settings settings = new Settings(context);
        assertEquals(0, (int) settings.getAppStartCount().read());
        assertTrue(settings.getIsChangelogVisible().read());
        assertFalse(settings.getIsProVersion().read());
        assertTrue(settings.getIsProVersionExists().read());
        assertEquals("com.gn.android.flashlight.pro", settings.getProVersionPackage().read());
        assertEquals("support@example.com", settings.getSupportEmailAddress().read());
    }

    @Test
    public void flurryNeedsUsageStatisticsToo() {
        Settings settings = new Settings(context);
        // Flurry reads false while usage-statistics tracking is off and true once tracking is on,
        // so the effective value needs both. Writing false to Flurry itself then turns it off
        // again.
        assertFalse(settings.getIsFlurryEnabled().read());
        settings.getIsUsageStatisticsTrackingEnabled().write(true);
        assertTrue(settings.getIsFlurryEnabled().read());
        settings.getIsFlurryEnabled().write(false);
        assertFalse(settings.getIsFlurryEnabled().read());
    }

    @Test
    public void validationRejectsNegativeCountsAndNullFlags() {
        Settings settings = new Settings(context);
        try {
            settings.getAppStartCount().write(-1);
            fail();
        } catch (SettingsException expected) {
            // A refused write leaves no key behind at all, so validation happens before anything
            // is stored.
            assertFalse(preferences.contains("app_start_count"));
        }
        try {
            settings.getIsLicenseAccepted().write(null);
            fail();
        } catch (SettingsException expected) {
        }
    }

    @Test
    public void licenseAndChangelogAreStoredPerVersionCode() {
        Settings settings = new Settings(context);
        settings.getIsLicenseAccepted().write(true);
        settings.getIsChangelogVisible().write(false);
        // With version code 1 the stored keys end in ".1", for example is_license_accepted.1.
        assertTrue(preferences.getBoolean("is_license_accepted.1", false));
        assertFalse(preferences.getBoolean("is_changelog_visible.1", true));

        // Raising the version code to 2 makes a new Settings use keys ending in ".2". These are
        // unset, so license acceptance falls back to false and the changelog becomes visible
        // again.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        assertFalse(new Settings(context).getIsLicenseAccepted().read());
        assertTrue(new Settings(context).getIsChangelogVisible().read());
    }

    @Test
    public void missingRequiredMetaDataIsRefused() {
        // After start_activity is removed from the manifest meta-data, the constructor must throw
        // a SettingsException whose message names that key.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData.remove("start_activity");
        try {
            new Settings(context);
            fail();
        } catch (SettingsException expected) {
            assertTrue(expected.getMessage().contains("start_activity"));
        }
    }
}

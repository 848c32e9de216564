/*
 * Checks the flashlight screen's options menu and ad area. The marketing items start store, share
 * and developer-apps intents, and the pro-version item shows an availability dialog in a locale
 * where the pro version is not sold. Other tests check that meta-data and the pro setting hide
 * items, that the contact dialog refuses empty text and then mails the support address, and that
 * general information shows the version and address. The ad container must hold a banner only
 * while ads are enabled and the app is not the pro version. Device.setUp(true, true) runs before
 * each test.
 */
package com.gn.android.flashlight.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gn.android.advertisement.SequentialAdBannerView;
import com.gn.android.advertisement.setting.AdvertisingSettings;
import com.gn.android.common.R;
import com.gn.android.common.controller.proversion.ProVersionAvailabilityDialog;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.marketing.controller.advertisement.DeveloperAppsAdBannerView;
import com.gn.android.marketing.controller.app.DeveloperAppsActivity;
import com.gn.android.marketing.controller.information.InformationActivity;
import com.gn.android.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FlashlightMenuTest {
    @Before
    public void setUp() {
        Device.setUp(true, true);
    }

    private static FlashlightActivity start() {
        return FlashlightActivityTest.start(FlashlightActivity.class).get();
    }

    private static Intent click(FlashlightActivity activity, int itemId) {
        // Clicks through the shadow activity, then takes the next intent started on the
        // application. The result is null when the click starts nothing, which the fr-rFR test
        // relies on.
        shadowOf(activity).clickMenuItem(itemId);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static RoboMenu menu(FlashlightActivity activity) {
        // A fresh RoboMenu is filled through onCreateOptionsMenu on each call, so it shows the
        // settings and meta-data in effect at that moment.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void marketingItemsRateGetProShareAndShowDeveloperApps() {
        FlashlightActivity activity = start();
        assertEquals("market://details?id=com.gn.android.flashlight", click(activity, R.id.menu_item_marketing_rate).getDataString());
        assertEquals("market://details?id=com.gn.android.flashlight.pro", click(activity, R.id.menu_item_marketing_get_pro_version).getDataString());

        Intent share = click(activity, R.id.menu_item_marketing_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try the app Flashlight: https://play.google.com/store/apps/details?id=com.gn.android.flashlight", text.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(DeveloperAppsActivity.class.getName(), click(activity, R.id.menu_item_marketing_developer_apps).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void getProWhereItIsNotSoldExplainsTheAvailability() {
        FlashlightActivity activity = start();
        // In this locale the pro item starts no activity and shows ProVersionAvailabilityDialog
        // instead.
        assertNull(click(activity, R.id.menu_item_marketing_get_pro_version));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProVersionAvailabilityDialog);
    }

    @Test
    public void menuRulesForProVersionRatingAndMissingProVersion() {
        // Settings and meta-data changes stay in effect for the rest of this test, so each start()
        // below sees every earlier change.
        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        assertNotNull(menu(start()).findItem(R.id.menu_item_marketing_rate));

        // The change is made in the package manager's stored meta-data, which the next activity
        // reads. With pro_version_exists false the pro item is gone, but share remains.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.gn.android.flashlight")
                .applicationInfo.metaData.putBoolean("pro_version_exists", false);
        RoboMenu noProVersion = menu(start());
        assertNull(noProVersion.findItem(R.id.menu_item_marketing_get_pro_version));
        assertNotNull(noProVersion.findItem(R.id.menu_item_marketing_share));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.gn.android.flashlight")
                .applicationInfo.metaData.putBoolean("is_rating_enabled", false);
        assertNull(menu(start()).findItem(R.id.menu_item_marketing_rate));

        // In the pro version share is hidden, but contact remains.
        settings.getIsProVersion().write(true);
        RoboMenu pro = menu(start());
        assertNull(pro.findItem(R.id.menu_item_marketing_share));
        assertNotNull(pro.findItem(R.id.menu_information_item_contact));
    }

    @Test
    public void contactRefusesAnEmptyTextAndMailsTheSupport() {
        FlashlightActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_information_item_contact);
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        // A positive click with empty text opens a second alert with the empty-text message, and
        // the contact dialog stays open so the text can be entered and sent again.
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.dialog_contact_text_empty), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(contact.isShowing());

        ((EditText) contact.findViewById(R.id.dialog_contact_edittext_message)).setText("The light is great");
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started intent is the chooser; its EXTRA_INTENT is the email, whose subject begins
        // with the app name and version.
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Flashlight 1.0: Support"));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("user comment = The light is great"));
    }

    @Test
    public void generalInformationShowsTheAppVersionAndSupportAddress() {
        FlashlightActivity activity = start();
        Intent intent = click(activity, R.id.menu_information_item_generalInformation);
        assertEquals(InformationActivity.class.getName(), intent.getComponent().getClassName());
        InformationActivity information = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        assertEquals("Flashlight 1.0", ((TextView) information.findViewById(R.id.about_activity_textview_version)).getText().toString());
        assertEquals("support@example.com", ((TextView) information.findViewById(R.id.about_activity_textview_support_email)).getText().toString());
    }

    @Test
    public void mainScreenBannerFallsBackToTheDeveloperAppsUnlessProOrAdsDisabled() {
        FlashlightActivity activity = start();
        // Runs the tasks posted to the main looper before the container is inspected. After that,
        // the developer apps banner must be shown inside the sequential banner.
        ShadowLooper.idleMainLooper();
        ViewGroup container = activity.findViewById(R.id.activity_flashlight_adContainer);
        assertTrue(container.getChildAt(0) instanceof SequentialAdBannerView);
        View offline = FlashlightActivityTest.find(container, DeveloperAppsAdBannerView.class);
        assertTrue(offline.isShown());

        // A new activity is started after each change and its container is checked: ads off leaves
        // it empty, and ads on with the pro version also leaves it empty.
        new AdvertisingSettings(activity).getIsAdsEnabled().write(false);
        assertEquals(0, ((ViewGroup) start().findViewById(R.id.activity_flashlight_adContainer)).getChildCount());
        new AdvertisingSettings(activity).getIsAdsEnabled().write(true);
        new Settings(activity).getIsProVersion().write(true);
        assertEquals(0, ((ViewGroup) start().findViewById(R.id.activity_flashlight_adContainer)).getChildCount());
    }
}

/*
 * Checks the marketing screens under Robolectric: the end screen's tabs, title, toolbar and
 * developer-apps banner, the developer-apps list and the store intent one of its entries starts,
 * the message started when no store or browser can open a page, and the promotion code dialog's
 * input rule and refusal. Each test builds its activity through a full setup and finds views by
 * resource id, with no state shared between tests.
 */
package com.gn.android.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gn.android.common.model.app.AppWebsiteOpener;
import com.gn.android.common.controller.dialog.MessageDialogStarterActivity;
import com.gn.android.marketing.controller.MarketingActivity;
import com.gn.android.marketing.controller.advertisement.DeveloperAppsAdBannerView;
import com.gn.android.marketing.controller.app.DeveloperAppsActivity;
import com.gn.android.marketing.controller.promotion.PromotionCodeDialog;
import com.gn.android.marketing.lib.R;
import com.gn.android.marketing.model.marketing.promotion.AppOfTheDayPromotionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MarketingActivityTest {
    /**
     * Depth-first search for the first view of the given type among the group's descendants, in
     * child order, so a match deep inside an early child wins over a later sibling; the group
     * itself is not tested, and null comes back when nothing matches.
     */
    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return child;
            // A nested group is searched, and when it holds a match the search runs again to
            // return that match; otherwise the loop moves on to the next sibling.
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) return find((ViewGroup) child, type);
        }
        return null;
    }

    @Test
    public void endScreenHasTwoTabsAndTheDeveloperAppsBannerWhenGoogleServesNone() {
        MarketingActivity activity = Robolectric.buildActivity(MarketingActivity.class).setup().get();
        // Runs the work posted to the main looper during setup, so callbacks that arrive after
        // setup have run before the views are checked.
        ShadowLooper.idleMainLooper();
        TabLayout tabs = activity.findViewById(R.id.activity_marketing_tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Rating", tabs.getTabAt(0).getText().toString());
        assertEquals("Developers Apps", tabs.getTabAt(1).getText().toString());
        assertEquals("Flashlight", activity.getTitle().toString());
        assertTrue(activity.findViewById(R.id.activity_marketing_toolbar).isShown());

        ViewGroup container = activity.findViewById(R.id.activity_marketing_ad_view_container);
        View banner = find(container, DeveloperAppsAdBannerView.class);
        // If no such banner is in the container, banner is null and this line ends the test with a
        // NullPointerException rather than an assertion message.
        assertTrue(banner.isShown());
    }

    @Test
    public void developerAppsScreenListsTheAppsAndAClickOpensItsStorePage() {
        DeveloperAppsActivity activity = Robolectric.buildActivity(DeveloperAppsActivity.class).setup().get();
        assertEquals("Compass", ((TextView) activity.findViewById(R.id.developer_apps_view_compass)).getText().toString());
        assertTrue(activity.findViewById(R.id.developer_apps_view_settings).isShown());
        activity.findViewById(R.id.developer_apps_view_compass).performClick();
        // Robolectric records started intents instead of running them; this takes the next
        // recorded one, which is expected to be the store page the click asked for.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.gn.android.compass", intent.getDataString());
    }

    @Test
    public void withoutStoreAndBrowserTheBrowserNotFoundMessageShows() {
        // With activity checking on, starting an intent that no activity resolves throws, so no
        // store or browser page can open and the opener has to report failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(new AppWebsiteOpener(RuntimeEnvironment.getApplication()).tryOpen());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The failure is shown by starting the app's own message activity, with the dialog title
        // in the "title" extra.
        assertEquals(MessageDialogStarterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Browser Not Found", intent.getStringExtra("title"));
    }

    @Test
    public void promotionCodeOkNeedsACodeAndAnInvalidCodeIsRefused() {
        MarketingActivity activity = Robolectric.buildActivity(MarketingActivity.class).setup().get();
        PromotionCodeDialog dialog = new PromotionCodeDialog(activity, new AppOfTheDayPromotionManager(activity));
        dialog.show();
        EditText code = dialog.findViewById(R.id.dialog_promotion_code_edittext);
        // OK starts disabled with an empty field, stays disabled for whitespace only, and turns on
        // for any other text.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        code.setText("   ");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        code.setText("appoftheday");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        // A non-blank but unknown code is refused with a message dialog, while the code dialog
        // stays open for another try.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid Promotion Code", shadowOf(message).getTitle().toString());
        assertEquals("The promotion code is invalid.", shadowOf(message).getMessage().toString());
        assertTrue(dialog.isShowing());
    }
}

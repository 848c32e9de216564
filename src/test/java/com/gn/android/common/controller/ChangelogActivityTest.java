/*
 * Checks through Robolectric that the changelog activity loads the bundled changelog page into the
 * asset web view fragment. It also checks that the OK button is visible only when the intent
 * carries the SHOW_OK_BUTTON_KEY extra, and that clicking it finishes the activity with RESULT_OK.
 * The back-key test drives the fragment's key listener directly and counts how many times the web
 * view goes back.
 */
package com.gn.android.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.gn.android.common.R;
import com.gn.android.common.controller.webview.AssetFileWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangelogActivityTest {
    @Test
    public void showsTheChangelogWithAnOkButtonThatReturnsOk() {
        // The extra must be on the intent given to buildActivity, because setup() has already run
        // onCreate through onResume before any assertion is made.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangelogActivity.class).putExtra("SHOW_OK_BUTTON_KEY", true);
        ChangelogActivity activity = Robolectric.buildActivity(ChangelogActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.fragment_asset_file_webview);
        assertEquals("file:///android_asset/webpages/changelog.html", shadowOf(page).getLastLoadedUrl());

        View ok = activity.findViewById(R.id.activity_changelog_button_ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void onePressOfBackGoesBackOnePage() {
        ChangelogActivity activity = Robolectric.buildActivity(ChangelogActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.fragment_asset_file_webview);
        // The page and two followed links.
        for (String url : new String[]{"changelog.html", "a.html", "b.html"}) shadowOf(page).pushEntryToHistory("file:///android_asset/webpages/" + url);
        View.OnKeyListener listener = (AssetFileWebViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // One press sends a down and then an up event. Expecting exactly one goBack after the pair
        // means only one of the two events may act, so one press never skips two pages.
        listener.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        listener.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }

    @Test
    public void hidesTheOkButtonWithoutTheExtra() {
        ChangelogActivity activity = Robolectric.buildActivity(ChangelogActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.activity_changelog_button_ok).getVisibility());
    }
}

/*
 * Checks that the license agreement activity loads the license page and keeps its accept button
 * disabled until the privacy policy box is checked. On accept it must finish with the ACCEPTED
 * result code and store the usage-statistics choice in Settings; on decline it must finish with
 * DECLINED.
 */
package com.gn.android.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseAgreementActivityTest {
    @Test
    public void acceptNeedsThePrivacyBoxAndStoresTheUsageChoice() {
        LicenseAgreementActivity activity = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.fragment_asset_file_webview);
        assertEquals("file:///android_asset/webpages/legal-texts/license.html", shadowOf(page).getLastLoadedUrl());
        Button accept = activity.findViewById(R.id.activity_license_agreement_button_accept_license);
        CheckBox privacy = activity.findViewById(R.id.activity_license_agreement_checkbox_privacy_policy);
        CheckBox usage = activity.findViewById(R.id.activity_license_agreement_checkbox_user_data_collection_enabled);

        // A click while the button is disabled is expected to leave the activity open.
        assertFalse(accept.isEnabled());
        accept.performClick();
        assertFalse(activity.isFinishing());

        privacy.performClick();
        assertTrue(accept.isEnabled());
        // The usage box starts checked, so the next click turns it off. The final assertion reads
        // false from Settings to confirm that the unchecked state is what accept stores.
        assertTrue(usage.isChecked());
        usage.performClick();
        accept.performClick();
        assertTrue(activity.isFinishing());
        // Result codes are the ids of LicenseAgreementResultCode rather than Activity.RESULT_OK,
        // so a caller tells accept from decline by this value.
        assertEquals(LicenseAgreementResultCode.ACCEPTED.id, shadowOf(activity).getResultCode());
        assertFalse(new Settings(activity).getIsUsageStatisticsTrackingEnabled().read());
    }

    @Test
    public void declineReturnsDeclined() {
        LicenseAgreementActivity activity = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
        activity.findViewById(R.id.activity_license_agreement_button_decline_license).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(LicenseAgreementResultCode.DECLINED.id, shadowOf(activity).getResultCode());
    }
}

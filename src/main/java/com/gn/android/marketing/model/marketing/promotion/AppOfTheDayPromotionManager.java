/*
 * Checks a promotion code against one keyword, accepted only inside a fixed time window in the
 * GMT+1 zone. On success, it turns off the startup promotion dialog and marks the app as the pro
 * version in settings. isPromotionCodeValid checks without side effects, processPromotionCode
 * checks and then applies, and the two getters supply fixed user-facing text.
 */
package com.gn.android.marketing.model.marketing.promotion;

import android.content.Context;

import com.gn.android.common.model.setting.Settings;
import com.gn.android.marketing.controller.setting.MarketingSettings;
import com.gn.android.marketing.controller.setting.ShowPromotionDialogAtStartupSettingsEntry;
import com.gn.android.marketing.lib.R;
import com.gn.common.exception.ArgumentNullException;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class AppOfTheDayPromotionManager implements PromotionManagerInterface {
    private final Context context;


    public AppOfTheDayPromotionManager(Context context) {
        if(context == null) {
            throw new ArgumentNullException();
        }
        this.context = context;
    }

    @Override
    public final boolean isPromotionCodeValid(String promotionCode) {
        if (promotionCode == null) {
            throw new ArgumentNullException();
        }

        boolean result = false;

        // Lowercasing the input makes the match case-insensitive, so any mix of upper and lower
        // case in the keyword passes.
        if (promotionCode.toLowerCase().equals("appoftheday")) {
            TimeZone germany = TimeZone.getTimeZone("GMT+1");
            Date today = new Date();
            Calendar currentTime = new GregorianCalendar(germany);
            currentTime.setTime(today);
            Calendar startTime = new GregorianCalendar(germany);
            // Calendar month arguments are zero-based.
            startTime.set(2015, 0, 30, 11, 0, 0);
            Calendar endTime = new GregorianCalendar(germany);
            endTime.set(2015, 1, 2, 19, 0, 0);
            // Both bounds are inclusive, so a current time exactly at the start or end instant
            // counts as inside the window.
            if (!currentTime.before(startTime) && !currentTime.after(endTime)) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public final boolean processPromotionCode(String promotionCode) {
        boolean result;

        if (isPromotionCodeValid(promotionCode)) {
            // do not display promotion dialog
            MarketingSettings marketingSettings = new MarketingSettings(this.context.getApplicationContext());
            // Looks up the dialog entry by its string resource key in a fresh MarketingSettings
            // built on the application context, then writes false to it.
            ShowPromotionDialogAtStartupSettingsEntry showPromotionDialogAtStartupSettingsEntry = (ShowPromotionDialogAtStartupSettingsEntry) marketingSettings
                    .get(R.string.preference_show_promotion_dialog_at_startup_key);
            showPromotionDialogAtStartupSettingsEntry.write(false);

            // the user may now use the application in the pro version
            Settings settings = new Settings(this.context);
            settings.getIsProVersion().write(true);

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final String getValidPromotionMessage() {
        return "The promotion code is valid. The ad banners will be removed at the next app start.";
    }

    @Override
    public final String getInvalidPromotionMessage() {
        return "The promotion code is invalid.";
    }
}

package com.gn.android.marketing.model.marketing;

import android.content.Context;
import android.content.Intent;

import com.gn.android.common.model.app.App;
import com.gn.android.common.model.app.AppWebsiteOpener;
import com.gn.android.marketing.lib.R;
import com.gn.common.exception.ArgumentNullException;

/**
 * Recommends the app to others: a share text with the app's store page.
 */
public final class RecommendationManager {

    private final Context context;

    public RecommendationManager(final Context context) {
        if (context == null)
            throw new ArgumentNullException();
        this.context = context;
    }

    /**
     * @return A chooser over a plain-text share intent whose text names the app and its store page.
     */
    public Intent createShareIntentWithChooser() {
        final String appName = new App(this.context).getName();
        final String text = this.context.getString(R.string.marketing_share_text, appName, new AppWebsiteOpener(this.context).createBrowserUrl());

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        return Intent.createChooser(shareIntent, this.context.getText(R.string.marketing_share_chooser_title));
    }
}

/*
 * A message dialog with a fixed English title and text saying that the page could not be opened.
 * The private constructor also keeps both strings in public fields, so callers can read what is
 * shown.
 */
package com.gn.android.common.controller.app;

import android.content.Context;

import com.gn.android.common.controller.dialog.MessageDialog;

/**
 * Tells that no app store and no web browser could open a page.
 */
public final class BrowserNotFoundDialog extends MessageDialog {

    public final String title;
    public final String message;

    public BrowserNotFoundDialog(final Context context) {
        this("Browser Not Found", "The page could not be opened, because neither an app store nor a web browser is installed.", context);
    }

    private BrowserNotFoundDialog(final String title, final String message, final Context context) {
        super(title, message, context);
        this.title = title;
        this.message = message;
    }
}

package com.gn.android.common.model.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gn.android.common.controller.app.BrowserNotFoundDialog;
import com.gn.android.common.controller.dialog.MessageDialogStarterActivity;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.setting.Settings;
import com.gn.common.exception.ArgumentNullException;

public final class AppWebsiteOpener {

    private final Context context;
    private final String  packageName;

    public AppWebsiteOpener(final Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }

        this.context = context;
        // Taken once here, so the instance always targets the package of the context it was built
        // with.
        this.packageName = this.context.getPackageName();
    }

    public AppWebsiteOpener(final Context context, final String packageName) {
        if (context == null) {
            throw new ArgumentNullException();
        }
        if (packageName == null) {
            throw new ArgumentNullException();
        }

        this.context = context;
        this.packageName = packageName;
    }

    public final boolean tryOpen() {
        boolean opened;

        try {
            this.openAppDetailsPageInAppStore();
            opened = true;
        } catch (final Exception e) {
            Log.error(this.getClass().getName(), "Could not open app details website with market:// protocol.", e, this.context.getApplicationContext());
            opened = false;

            try {
                final Uri uri = Uri.parse(this.createBrowserUrl());
                final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                this.context.startActivity(intent);
            } catch (final Exception e2) {
                Log.error(this.getClass().getName(), "Could not open app details website with https:// protocol.", e2, this.context.getApplicationContext());

                final BrowserNotFoundDialog dialog = new BrowserNotFoundDialog(this.context);
                // A dialog cannot be shown from the application context, which has no window. In
                // that case a MessageDialogStarterActivity is started in a new task, with the
                // dialog's title and message as extras. An activity context shows the dialog
                // directly.
                if (this.context == this.context.getApplicationContext()) {
                    final Intent intent = new Intent(dialog.getContext(), MessageDialogStarterActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", dialog.title);
                    intent.putExtra("message", dialog.message);
                    dialog.getContext().startActivity(intent);
                } else {
                    dialog.show();
                }
            }
        }

        return opened;
    }

    private void openAppDetailsPageInAppStore() {
        final Uri uri = Uri.parse(this.createAppStoreUrl());
        final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not an Activity,
        // such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public final String createBrowserUrl() {
        return "https://play.google.com/store/apps/details?id=" + this.packageName;
    }

    public final String createAppStoreUrl() {
        return "market://details?id=" + this.packageName;
    }

    /**
     * 
     * @return Immer true. Existiert keine Pro Version, wird eine RuntimeException geworfen.
     * @exception RuntimeException
     */
    public final boolean openProVersionInAppStore() throws RuntimeException {
        boolean loaded;

        final Context context = this.context;
        
        final Settings settings = new Settings(context);

        // The checks run in order and stop at the first failure: a missing or false existence
        // flag, then a missing or blank package name. Each throws RuntimeException before any
        // intent is sent.
        final Boolean proVersionExists = settings.getIsProVersionExists().read();
        if (proVersionExists == null) {
            throw new RuntimeException("The pro version Google Play page could not been opened, because the there is no proVersionExists entry in the manifest file.");
        }
        if (proVersionExists == false) {
            throw new RuntimeException("The pro version Google Play page could not been opened, because the pro version is set to not existend in the manifest file.");
        }

        final String proVersionPackage = settings.getProVersionPackage().read();
        if (proVersionPackage == null) {
            throw new RuntimeException("The pro version Google Play page could not been opened, because the there is no proVersionPackage entry in the manifest file.");
        }
        if (proVersionPackage.trim().length() == 0) {
            throw new RuntimeException("The pro version Google Play page could not been opened, because the proVersionPackage entry in the manifest file doesn't contain chars.");
        }

        // An Pro Version Play Store Page verlinken:
        final AppWebsiteOpener appWebsiteOpener = new AppWebsiteOpener(context, proVersionPackage);
        appWebsiteOpener.openAppDetailsPageInAppStore();
        loaded = true;

        return loaded;
    }
}

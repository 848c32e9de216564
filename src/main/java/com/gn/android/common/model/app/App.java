package com.gn.android.common.model.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gn.common.exception.ArgumentNullException;

/**
 * An installed app, described by its package name, whose information is loaded from the package manager.
 */
public final class App {

    private final String packageName;
    private final Context context;
    private PackageInfo packageInfo;

    /**
     * Creates the app of the passed context.
     */
    public App(Context context) {
        this(context == null ? null : context.getPackageName(), context);
    }

    public App(String packageName, Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }
        if (packageName == null) {
            throw new ArgumentNullException();
        }
        this.packageName = packageName;
        this.context = context;
    }

    /**
     * Loads the package information of the app.
     */
    public void loadInfos() {
        try {
            this.packageInfo = this.context.getPackageManager().getPackageInfo(this.packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Loads the package information of the app unless it has been loaded already.
     */
    public void loadInfosIfNecessary() {
        if (this.packageInfo == null) {
            loadInfos();
        }
    }

    public ApplicationInfo getAppInfo() {
        loadInfosIfNecessary();
        return this.packageInfo.applicationInfo;
    }

    /**
     * @return The label of the app.
     */
    public String getName() {
        return String.valueOf(this.context.getPackageManager().getApplicationLabel(getAppInfo()));
    }

    @SuppressWarnings("deprecation")
    public int getVersionCode() {
        loadInfosIfNecessary();
        return this.packageInfo.versionCode;
    }
}

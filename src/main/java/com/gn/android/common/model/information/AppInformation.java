/*
 * Builds a map that describes the running app from its PackageInfo, looked up by its own package
 * name with flags 0. Fields that the platform added at later SDK levels are read only when the
 * device's SDK number reaches that level. Values are stored as raw objects (arrays,
 * ApplicationInfo, File, boxed numbers), not as text.
 */
package com.gn.android.common.model.information;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;

import java.util.HashMap;

/**
 * Utilities for the app information of the android SDK.
 *
 */
public final class AppInformation {
    private final Context context;

    /**
     * @param context
     *            - The context to use.
     */
    public AppInformation(final Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }
        this.context = context;
    }

    /**
     * @return The relevant application information as a map.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(15)
    public final HashMap<String, Object> getAppInformation() {
        final int version;
        final String packageName;
        final PackageInfo info;
        final HashMap<String, Object> infos;

        version = AndroidVersionManager.getVersionSdkNumber();

        packageName = this.context.getPackageName();

        try {
            // With flags 0 the component and signature arrays are not requested, so entries such
            // as activities, services or signatures are typically null in the map.
            info = this.context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (final PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked, keeping its message and cause.
            throw new RuntimeException(e.getMessage(), e);
        }

        infos = new HashMap<String, Object>();
        // The gates are independent ifs, not else-if, so a GINGERBREAD device gets all three
        // version groups.
        if (version >= Build.VERSION_CODES.GINGERBREAD) {
            infos.put("first install time", info.firstInstallTime);
            infos.put("last update time", info.lastUpdateTime);
        }
        if (version >= Build.VERSION_CODES.ECLAIR) {
            infos.put("req features", info.reqFeatures);
        }
        if (version >= Build.VERSION_CODES.CUPCAKE) {
            infos.put("config preferences", info.configPreferences);
            infos.put("shared user id", info.sharedUserId);
            infos.put("shared user label", info.sharedUserLabel);
        }
        infos.put("activities", info.activities);
        infos.put("application info", info.applicationInfo);
        infos.put("gids", info.gids);
        infos.put("instrumentation", info.instrumentation);
        // This entry comes from the context and is the same name used for the lookup.
        infos.put("package name", packageName);
        infos.put("permissions", info.permissions);
        infos.put("providers", info.providers);
        infos.put("receivers", info.receivers);
        infos.put("requested permissions", info.requestedPermissions);
        infos.put("services", info.services);
        infos.put("signatures", info.signatures);
        infos.put("version code", info.versionCode);
        infos.put("version name", info.versionName);
        infos.put("files dir", this.context.getFilesDir());
        return infos;
    }
}

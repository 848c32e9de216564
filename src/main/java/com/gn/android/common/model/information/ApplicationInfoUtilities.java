/*
 * Turns one ApplicationInfo into a flat Properties set for reporting. toProperties first collects
 * each field into a map under an "application info/" key, reading newer fields only when the
 * device's SDK number allows. It then converts every value to a string before copying it into the
 * Properties. The flags bit mask is rendered separately by convertFlagsToString as a
 * comma-separated list of flag names. The ApplicationInfo is kept as given, and its fields are
 * read again on each call.
 */
package com.gn.android.common.model.information;

import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class ApplicationInfoUtilities {
    private final ApplicationInfo info;

    /**
     * A null info is rejected here, so toProperties can read the fields without checks.
     */
    public ApplicationInfoUtilities(final ApplicationInfo info) {
        if (info == null) {
            throw new ArgumentNullException();
        }
        this.info = info;
    }

    /**
     * A new Properties is built on each call, so changes made to the result do not touch the
     * wrapped info.
     */
    public final Properties toProperties() {
        final Properties properties;
        final ApplicationInfo info;
        final HashMap<String, Object> infos;
        final String flagsAsString;
        int sdkVersion;

        properties = new Properties();

        // A local alias of the field; both refer to the same ApplicationInfo.
        info = this.info;

        // Values go into a plain HashMap first because Properties, being a Hashtable, rejects null
        // values, and several of these fields can be null.
        infos = new HashMap<String, Object>();
        sdkVersion = AndroidVersionManager.getVersionSdkNumber();
        // The gates are separate ifs checked from the newest level down. A device on
        // ICE_CREAM_SANDWICH or later passes every one, while an older device gets only the groups
        // at or below its level.
        if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            infos.put("application info/uiOptions", info.uiOptions);
        }
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            infos.put("application info/compatibleWidthLimitDp", info.compatibleWidthLimitDp);
            infos.put("application info/largestWidthLimitDp", info.largestWidthLimitDp);
            infos.put("application info/requiresSmallestWidthDp", info.requiresSmallestWidthDp);
        }
        if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
            infos.put("application info/logo", info.logo);
            infos.put("application info/nativeLibraryDir", info.nativeLibraryDir);
        }
        if (sdkVersion >= Build.VERSION_CODES.FROYO) {
            infos.put("application info/backupAgentName", info.backupAgentName);
        }
        if (sdkVersion >= Build.VERSION_CODES.DONUT) {
            infos.put("application info/targetSdkVersion", info.targetSdkVersion);
        }
        infos.put("application info/className", info.className);
        infos.put("application info/dataDir", info.dataDir);
        infos.put("application info/descriptionRes", info.descriptionRes);
        infos.put("application info/enabled", info.enabled);
        // The int mask is stored as readable names rather than a number, for example
        // "FLAG_DEBUGGABLE, FLAG_HAS_CODE".
        flagsAsString = ApplicationInfoUtilities.convertFlagsToString(info.flags);
        infos.put("application info/flags", flagsAsString);
        infos.put("application info/icon", info.icon);
        infos.put("application info/labelRes", info.labelRes);
        infos.put("application info/manageSpaceActivityName", info.manageSpaceActivityName);
        infos.put("application info/name", info.name);
        infos.put("application info/taskAffinity", info.taskAffinity);
        infos.put("application info/theme", info.theme);
        infos.put("application info/uid", info.uid);
        // The Bundle is flattened to its toString form; a missing bundle gets the literal text
        // "null", the same text the loop below writes for other null values.
        if (info.metaData != null) {
            infos.put("application info/metaData", info.metaData.toString());
        }
        else {
            infos.put("application info/metaData", "null");
        }
        infos.put("application info/nonLocalizedLabel", info.nonLocalizedLabel);
        infos.put("application info/packageName", info.packageName);
        infos.put("application info/permission", info.permission);
        infos.put("application info/processName", info.processName);
        infos.put("application info/publicSourceDir", info.publicSourceDir);
        infos.put("application info/sourceDir", info.sourceDir);

        // Every value, including Integer and Boolean, ends up as a String, so each entry can be
        // read with getProperty; the HashMap's iteration order, and so the insertion order, is
        // unspecified.
        for (final Map.Entry<String, Object> entry : infos.entrySet()) {
            final String key = entry.getKey();
            String value;

            if (entry.getValue() == null) {
                value = "null";
            }
            else {
                value = entry.getValue().toString();
            }
            properties.put(key, value);
        }
        return properties;
    }

    /**
     * Names each listed flag whose bits are all set in the mask, in the order of the checks below
     * rather than bit order, separated by ", ". Bits that match none of the listed constants are
     * not reported. For example, a mask with FLAG_HAS_CODE and FLAG_DEBUGGABLE gives
     * "FLAG_DEBUGGABLE, FLAG_HAS_CODE", and a mask of 0 gives an empty string.
     */
    @SuppressWarnings("deprecation")
    private static String convertFlagsToString(final int flags) {
        final StringBuilder builder;
        int sdkVersion;
        final String delimiter = ", ";

        // The capacity of 1000 is only a starting size; the builder grows if the names need more.
        builder = new StringBuilder(1000);

        sdkVersion = AndroidVersionManager.getVersionSdkNumber();
        // Flags from later SDK levels are tested only on devices at those levels, so on older
        // devices such bits are left out even when set.
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            if ((flags & ApplicationInfo.FLAG_STOPPED) == ApplicationInfo.FLAG_STOPPED) {
                builder.append("FLAG_STOPPED");
                builder.append(delimiter);
            }
        }
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            if ((flags & ApplicationInfo.FLAG_LARGE_HEAP) == ApplicationInfo.FLAG_LARGE_HEAP) {
                builder.append("FLAG_LARGE_HEAP");
                builder.append(delimiter);
            }
            if ((flags & ApplicationInfo.FLAG_SUPPORTS_XLARGE_SCREENS) == ApplicationInfo.FLAG_SUPPORTS_XLARGE_SCREENS) {
                builder.append("FLAG_SUPPORTS_XLARGE_SCREENS");
                builder.append(delimiter);
            }
        }
        if (sdkVersion >= Build.VERSION_CODES.FROYO) {
            if ((flags & ApplicationInfo.FLAG_ALLOW_BACKUP) == ApplicationInfo.FLAG_ALLOW_BACKUP) {
                builder.append("FLAG_ALLOW_BACKUP");
                builder.append(delimiter);
            }
            if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
                builder.append("FLAG_EXTERNAL_STORAGE");
                builder.append(delimiter);
            }
            if ((flags & ApplicationInfo.FLAG_KILL_AFTER_RESTORE) == ApplicationInfo.FLAG_KILL_AFTER_RESTORE) {
                builder.append("FLAG_KILL_AFTER_RESTORE");
                builder.append(delimiter);
            }
            if ((flags & ApplicationInfo.FLAG_RESTORE_ANY_VERSION) == ApplicationInfo.FLAG_RESTORE_ANY_VERSION) {
                builder.append("FLAG_RESTORE_ANY_VERSION");
                builder.append(delimiter);
            }
            if ((flags & ApplicationInfo.FLAG_VM_SAFE_MODE) == ApplicationInfo.FLAG_VM_SAFE_MODE) {
                builder.append("FLAG_VM_SAFE_MODE");
                builder.append(delimiter);
            }
        }
        if (sdkVersion >= Build.VERSION_CODES.DONUT) {
            if ((flags & ApplicationInfo.FLAG_RESIZEABLE_FOR_SCREENS) == ApplicationInfo.FLAG_RESIZEABLE_FOR_SCREENS) {
                builder.append("FLAG_RESIZEABLE_FOR_SCREENS");
                builder.append(delimiter);
            }
            if ((flags & ApplicationInfo.FLAG_SUPPORTS_LARGE_SCREENS) == ApplicationInfo.FLAG_SUPPORTS_LARGE_SCREENS) {
                builder.append("FLAG_SUPPORTS_LARGE_SCREENS");
                builder.append(delimiter);
            }
            if ((flags & ApplicationInfo.FLAG_SUPPORTS_NORMAL_SCREENS) == ApplicationInfo.FLAG_SUPPORTS_NORMAL_SCREENS) {
                builder.append("FLAG_SUPPORTS_NORMAL_SCREENS");
                builder.append(delimiter);
            }
            if ((flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) == ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) {
                builder.append("FLAG_SUPPORTS_SCREEN_DENSITIES");
                builder.append(delimiter);
            }
            if ((flags & ApplicationInfo.FLAG_SUPPORTS_SMALL_SCREENS) == ApplicationInfo.FLAG_SUPPORTS_SMALL_SCREENS) {
                builder.append("FLAG_SUPPORTS_SMALL_SCREENS");
                builder.append(delimiter);
            }
            if ((flags & ApplicationInfo.FLAG_TEST_ONLY) == ApplicationInfo.FLAG_TEST_ONLY) {
                builder.append("FLAG_TEST_ONLY");
                builder.append(delimiter);
            }
            if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
                builder.append("FLAG_UPDATED_SYSTEM_APP");
                builder.append(delimiter);
            }
        }
        // The checks from here on have no SDK gate and run on every device.
        if ((flags & ApplicationInfo.FLAG_ALLOW_CLEAR_USER_DATA) == ApplicationInfo.FLAG_ALLOW_CLEAR_USER_DATA) {
            builder.append("FLAG_ALLOW_CLEAR_USER_DATA");
            builder.append(delimiter);
        }
        if ((flags & ApplicationInfo.FLAG_ALLOW_TASK_REPARENTING) == ApplicationInfo.FLAG_ALLOW_TASK_REPARENTING) {
            builder.append("FLAG_ALLOW_TASK_REPARENTING");
            builder.append(delimiter);
        }
        if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
            builder.append("FLAG_DEBUGGABLE");
            builder.append(delimiter);
        }
        if ((flags & ApplicationInfo.FLAG_FACTORY_TEST) == ApplicationInfo.FLAG_FACTORY_TEST) {
            builder.append("FLAG_FACTORY_TEST");
            builder.append(delimiter);
        }
        if ((flags & ApplicationInfo.FLAG_HAS_CODE) == ApplicationInfo.FLAG_HAS_CODE) {
            builder.append("FLAG_HAS_CODE");
            builder.append(delimiter);
        }
        if ((flags & ApplicationInfo.FLAG_PERSISTENT) == ApplicationInfo.FLAG_PERSISTENT) {
            builder.append("FLAG_PERSISTENT");
            builder.append(delimiter);
        }
        if ((flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
            builder.append("FLAG_SYSTEM");
            builder.append(delimiter);
        }
        // Strip the trailing delimiter, if any flag was appended
        if (builder.length() >= delimiter.length()) {
            // For example, with one flag appended the builder holds "FLAG_SYSTEM, " (13 chars) and
            // is cut by 2 to "FLAG_SYSTEM"; with no flags it is empty, shorter than the delimiter,
            // and stays empty.
            builder.setLength(builder.length() - delimiter.length());
        }
        return builder.toString();
    }
}

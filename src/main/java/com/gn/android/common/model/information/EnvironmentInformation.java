/*
 * Gathers the external storage state and the standard system directories from
 * android.os.Environment into a map; the class holds no state.
 */
package com.gn.android.common.model.information;

import android.os.Environment;

import java.util.HashMap;

/**
 * Environment information for the android SDK.
 *
 */
public final class EnvironmentInformation {

    /**
     * @return The storage state and folders of the environment as a map.
     */
    public static HashMap<String, Object> getEnvironmentInformation() {
        final HashMap<String, Object> infos = new HashMap<String, Object>();
        // The state is a string constant of Environment, while the directories are stored as File
        // objects and the emulated and removable answers as Boolean values, not as text.
        infos.put("external storage state", Environment.getExternalStorageState());
        infos.put("external storage directory", Environment.getExternalStorageDirectory());
        infos.put("external storage emulated", Environment.isExternalStorageEmulated());
        infos.put("external storage removable", Environment.isExternalStorageRemovable());
        infos.put("data directory", Environment.getDataDirectory());
        infos.put("root directory", Environment.getRootDirectory());
        infos.put("download cache directory", Environment.getDownloadCacheDirectory());
        return infos;
    }
}

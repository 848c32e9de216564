package com.gn.android.common.model.information;

import java.util.HashMap;

/**
 * Information about the operating system the app runs on.
 */
public final class OSInformation {

    /**
     * @return The name, version and architecture of the operating system as a map.
     */
    public static HashMap<String, Object> getOsInformation() {
        final HashMap<String, Object> infos = new HashMap<String, Object>();
        infos.put("name", System.getProperty("os.name"));
        infos.put("version", System.getProperty("os.version"));
        infos.put("architecture", System.getProperty("os.arch"));
        return infos;
    }
}

package com.gn.android.common.model.information;

import java.util.HashMap;

/**
 * Information about the runtime of the app: its processors and its memory.
 */
public final class RuntimeInformation {

    /**
     * @return The processor count and the memory figures of the runtime, in bytes, as a map.
     */
    public static HashMap<String, Object> getInformation() {
        final Runtime runtime = Runtime.getRuntime();
        final HashMap<String, Object> infos = new HashMap<String, Object>();
        infos.put("available processors", runtime.availableProcessors());
        infos.put("free memory", runtime.freeMemory());
        infos.put("max memory", runtime.maxMemory());
        infos.put("total memory", runtime.totalMemory());
        return infos;
    }
}

package com.gn.android.common.model.information;

import android.content.Context;

import com.gn.common.exception.ArgumentNullException;

import java.util.HashMap;
import java.util.Map;

/**
 * This facade provides some information regarding the android platform.
 *
 */
public final class Information {

    public final Context context;

    /**
     * @param context
     *            - The context to use.
     */
    public Information(final Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }
        this.context = context;
    }

    /**
     * @return The features that the system provides, as a map.
     */
    public HashMap<String, Object> getAvailableSystemFeatures() {
        return new FeatureInformation(this.context).getSystemAvailableFeatures();
    }

    /**
     * @return The information about this app, as a map.
     */
    public HashMap<String, Object> getAppInformation() {
        return new AppInformation(this.context).getAppInformation();
    }

    /**
     * @return The information about the display, as a map.
     */
    public HashMap<String, Object> getDisplayInformation() {
        return new DisplayInformation(this.context).getDisplayInformation();
    }

    /**
     * @return The information about the environment, as a map.
     */
    public HashMap<String, Object> getEnvironmentInformation() {
        return EnvironmentInformation.getEnvironmentInformation();
    }

    /**
     * @return The secure settings of the system, as a map.
     */
    public HashMap<String, Object> getSecureSettings() {
        return new SecureSettings(this.context.getContentResolver()).getSettings();
    }

    /**
     * @return The system settings, as a map.
     */
    public HashMap<String, Object> getSystemSettings() {
        return new SystemSettings(this.context.getContentResolver()).getSettings();
    }

    /**
     * @return The information about the runtime, as a map.
     */
    public HashMap<String, Object> getRuntimeInformation() {
        return RuntimeInformation.getInformation();
    }

    /**
     * @return The information about the memory, as a map.
     */
    public HashMap<String, Object> getMemoryInformation() {
        return new MemoryInformation(this.context).getInformation();
    }

    /**
     * @return The information about the sensors, as a map.
     */
    public HashMap<String, Object> getSensorInformation() {
        return SensorInformation.getAllSensorsInfos(this.context);
    }

    /**
     * @param prefix
     *            - The prefix to use.
     * @param information
     *            - The other information.
     * @return The information with the handed over prefix.
     */
    public static HashMap<String, Object> prefixInformation(final String prefix, final HashMap<String, Object> information) {
        final HashMap<String, Object> infos;

        if (information == null) {
            throw new ArgumentNullException();
        }

        infos = new HashMap<String, Object>();
        for (final Map.Entry<String, Object> entry : information.entrySet()) {
            infos.put(prefix + "/" + entry.getKey(), entry.getValue());
        }
        return infos;
    }
}

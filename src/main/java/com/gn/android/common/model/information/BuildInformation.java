/*
 * Collects the static fields of android.os.Build into a map keyed by short lowercase names; the
 * class holds no state.
 */
package com.gn.android.common.model.information;

import android.annotation.TargetApi;
import android.os.Build;

import com.gn.android.common.model.version.AndroidVersionManager;

import java.util.HashMap;

/**
 * Build information for the android SDK.
 *
 */
public final class BuildInformation {

    /**
     * @return The relevant build information as a map.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(15)
    public static HashMap<String, Object> getBuildInformation() {
        final HashMap<String, Object> infos;
        int sdkVersion;

        sdkVersion = AndroidVersionManager.getVersionSdkNumber();

        infos = new HashMap<String, Object>();
        // Each field is read only at the SDK levels where this code expects it. The gates are
        // separate ifs, so a newer device passes every gate that applies.
        if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
            infos.put("serial", Build.SERIAL);
        }
        if (sdkVersion >= Build.VERSION_CODES.FROYO) {
            infos.put("bootloader", Build.BOOTLOADER);
            // CPU_ABI2, and CPU_ABI below, are read only before LOLLIPOP, so newer devices get
            // neither ABI entry.
            if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
                infos.put("cpu abi2", Build.CPU_ABI2);
            }
            infos.put("hardware", Build.HARDWARE);
            // RADIO is read only before ICE_CREAM_SANDWICH, so later devices have no radio key.
            if (sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                infos.put("radio", Build.RADIO);
            }
        }
        if (sdkVersion >= Build.VERSION_CODES.DONUT) {
            if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
                infos.put("cpu abi", Build.CPU_ABI);
            }
            infos.put("manufacturer", Build.MANUFACTURER);
        }
        if (sdkVersion >= Build.VERSION_CODES.CUPCAKE) {
            infos.put("display", Build.DISPLAY);
        }

        infos.put("board", Build.BOARD);
        infos.put("brand", Build.BRAND);
        infos.put("device", Build.DEVICE);
        infos.put("fingerprint", Build.FINGERPRINT);
        infos.put("host", Build.HOST);
        infos.put("id", Build.ID);
        infos.put("model", Build.MODEL);
        infos.put("product", Build.PRODUCT);
        infos.put("tags", Build.TAGS);
        // TIME is the build timestamp in milliseconds, stored as a boxed Long rather than a
        // formatted date.
        infos.put("time", Build.TIME);
        infos.put("type", Build.TYPE);
        infos.put("user", Build.USER);
        return infos;
    }
}

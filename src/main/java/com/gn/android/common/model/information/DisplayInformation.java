/*
 * Copies the size and density values of the display metrics, taken from the context's resources,
 * into a map; the values are read again on every call.
 */
package com.gn.android.common.model.information;

import android.content.Context;
import android.util.DisplayMetrics;

import com.gn.common.exception.ArgumentNullException;

import java.util.HashMap;

/**
 * Display information for the android SDK. The constructor requires a non-null context.
 */
public final class DisplayInformation {

    public final Context context;

    public DisplayInformation(final Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }
        this.context = context;
    }

    /**
     * @return The metrics of the display as a map.
     */
    public HashMap<String, Object> getDisplayInformation() {
        // density is the scale factor densityDpi / 160, so a 480 dpi screen gives 3.0, while
        // scaledDensity also includes the user's font scale.
        final DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        final HashMap<String, Object> infos = new HashMap<String, Object>();
        infos.put("width pixels", metrics.widthPixels);
        infos.put("height pixels", metrics.heightPixels);
        infos.put("density", metrics.density);
        infos.put("density dpi", metrics.densityDpi);
        infos.put("scaled density", metrics.scaledDensity);
        infos.put("xdpi", metrics.xdpi);
        infos.put("ydpi", metrics.ydpi);
        return infos;
    }

}
